/*
 * Holds one row's picture and two text views for view reuse.
 */
package com.seldavio.cn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class Item1{
	ImageView iv_pic;
	TextView tv_temp;
	TextView tv_week;
}
