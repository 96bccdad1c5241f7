/*
 * Detail task that acts only on code 1, opening PersionActivity for the item's user with a fixed
 * flag value. Back goes to DetailTask, which finishes the host Activity. The Activity argument is
 * accepted but not kept.
 */
package com.lorvinix.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvirix.ArticleUtil;
import com.mvc.info.Info;
import com.lorvinix.view.PersionActivity;

public class PersonDetailTask extends DetailTask {

	public PersonDetailTask(Context context, int type, int code, Info info,
							Intent intent, ArticleUtil articleUtil, Activity activity) {
		super(context, type, code, info, intent, articleUtil);
	}

	@Override
	public void handleClick() {
		switch (taskCode) {
		case 1://Code_ClickDetail
			if(info!=null){
				Info mInfo  = new Info();
				mInfo.setUid(info.getUid());
				mInfo.flag = "\u662f";
				new PersionActivity();
				articleUtil.startActivityWithInfo(mInfo, intent, PersionActivity.class);
			}
			break;
		}

	}

	@Override
	public void onCodeChanged(int requestCommand) {
		
	}

	@Override
	public void onBack() {
		super.onBack();
	}

}
