/*
 * Detail task that reopens the host article screen for the item it was built with. On click it
 * copies the log id, user id, avatar URL and subject into a fresh Info with activity code 0. It
 * then passes that Info and the stored intent to ArticleUtil. Code changes and back presses are
 * ignored.
 */
package com.lorvinix.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvirix.ArticleUtil;
import com.mvc.info.Info;
import com.lorvinix.view.ArticleActivity;

public class ArticleDetailTask extends DetailTask {

    /**
     * Host screen given at construction; its runtime class is both the check and the screen that
     * gets launched.
     */
    private Activity hostActivity=null;
    public ArticleDetailTask(Context context, int type, int code, Info info,
                            Intent intent, ArticleUtil articleUtil, Activity activity)
    {
        super(context, type, code, info, intent, articleUtil);
        hostActivity = activity;

    }
    @Override
    public void handleClick() {
        String msg =  " TaskClickDetail="+hostActivity;
        // Does nothing unless the host is an ArticleActivity and an item was supplied; taskCode is
        // not read here.
        if(hostActivity instanceof ArticleActivity && info != null){
                Info detailInfo  = new Info();
                detailInfo.setIdString(info.getLogId());
                detailInfo.setUid(info.getUid());
                detailInfo.setAvatarurl(info.getAvatarurl());
                detailInfo.setSubject(info.getSubject());
                detailInfo.setCodeActivity(0);
                articleUtil.startActivityWithInfo(detailInfo, intent, hostActivity.getClass());

        }

    }

    @Override
    public void onCodeChanged(int requestCommand) {

    }

    @Override
    public void onBack() {

    }

}
