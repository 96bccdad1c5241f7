/*
 * Detail task whose click acts only for task code 5. It opens BillboardDetailActivity with the
 * original Info and intent through ArticleUtil. Every other code, code changes and back presses do
 * nothing.
 */
package com.lorvinix.presenter;

import android.content.Context;
import android.content.Intent;

import com.selvirix.ArticleUtil;
import com.mvc.info.Info;
import com.lorvinix.view.BillboardDetailActivity;

public class BillboardTask extends DetailTask {

	public BillboardTask(Context context, int type, int code, Info info,
			Intent intent, ArticleUtil articleUtil) {
		super(context, type, code, info, intent, articleUtil);
	}

	@Override
	public void handleClick() {
		switch (taskCode) {
		case 5:
			new BillboardDetailActivity();
			articleUtil.startActivityWithInfo(info, intent,  BillboardDetailActivity.class);
			break;
		}

	}

	@Override
	public void onCodeChanged(int requestCommand) {
	}

	@Override
	public void onBack() {

	}

}
