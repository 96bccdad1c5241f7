/*
 * Holds one row's picture and three text views for view reuse.
 */
package com.seldavio.cn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class Item{
	ImageView iv_pic;
	TextView tv_temp;
	TextView tv_fenge;
	TextView tv_week;
}
