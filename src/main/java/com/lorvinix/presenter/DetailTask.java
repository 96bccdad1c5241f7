/*
 * Default detail task. It stores the list type, task code, item Info, intent and ArticleUtil, and
 * passes no user session to BaseTask. A click maps the task code to one action, and back finishes
 * the context as an Activity.
 */
package com.lorvinix.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvirix.ArticleUtil;
import com.mvc.info.Info;
import com.lorvinix.base.BaseTask;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.PersionActivity;

public class DetailTask extends BaseTask{


	public DetailTask(Context context, int type, int code, Info info,
			Intent intent, ArticleUtil articleUtil) {
		super(context, null);
		this.listType = type;
		this.taskCode = code;
		this.info = info;
		this.intent = intent;
		this.articleUtil = articleUtil;
	}

	@Override
	public void handleClick() {
		// Codes 5 and 7 only show a toast, 1 opens the person page for the item's user, and 6
		// finishes the screen; other codes do nothing.
		switch (taskCode) {
		case 5:
			ToastUtil.getInstance().showShortToastBottom(" CODE_TO_DETAIL !");
			break;
		case 1:
			if(info!=null){
				Info mInfo  = new Info();
				mInfo.setUid(info.getUid());
				mInfo.flag = "\u662f";
				new PersionActivity();
				articleUtil.startActivityWithInfo(mInfo, intent, PersionActivity.class);
			}
			break;
		case 6:
			((Activity) context).finish();
			break;
		case 7:
			ToastUtil.getInstance().showShortToastBottom(" CODE_SHARE");
			break;
		}
	}

	@Override
	public void onCodeChanged(int requestCommand) {
		
	}

	@Override
	public void onBack() {
		((Activity) context).finish();
	}







}
