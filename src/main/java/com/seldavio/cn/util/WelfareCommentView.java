/*
 * A LinearLayout that inflates the comment layout into itself and caches its three text views.
 * setData fills them with user name, content and time from an Info. The time text comes from the
 * given WelfareUtil's getTime applied to getcTime.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

/**
 *福利评论view
 * */
public class WelfareCommentView extends LinearLayout {

	TextView tv_userName, tv_time, tv_content;

	public WelfareCommentView(Context context) {
		// Delegating here makes init run exactly once, in the two-argument constructor.
		this(context, null);
	}

	public WelfareCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context)
				.inflate(R.layout.welfare_comment_layout, this);
		tv_userName = (TextView) findViewById(R.id.welfareComment_userName);
		tv_time = (TextView) findViewById(R.id.welfareComment_time);
		tv_content = (TextView) findViewById(R.id.welfareComment_content);
	}

	/**
	 * 设置数据
	 * */
	public void setData(Info welfareList, WelfareUtil mWelfareUtil) {
		// A null item leaves the previously shown texts in place.
		if (welfareList != null) {
			tv_userName.setText(welfareList.getUser_name());
			tv_content.setText(welfareList.getContent());
			tv_time.setText(mWelfareUtil.getTime(welfareList.getcTime()));

		}
	}

}
