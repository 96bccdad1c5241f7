/*
 * Groups three image views, one of them marked for resending, and one status text view.
 */
package com.seldavio.cn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class Holder {

	ImageView del;

	/**
	 * 重新发送
	 */
	ImageView reload;
	ImageView img_fail;
	TextView send_status;
}
