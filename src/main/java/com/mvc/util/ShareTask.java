package com.mvc.util;

import android.app.Activity;

import com.lorvinix.presenter.TaskShare;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;

import unnamed.UserSession;

/**
 * 分享一条此刻：opens the common share sheet (TaskShare) for the live's page, with the live's
 * picture (imgOrigin, the logo when it has none) as the share image. CommonDialogService runs it
 * when the long-picture preview of a just-posted live is tapped.
 */
public class ShareTask {
    private static final String DEFAULT_IMAGE = "http://www.seagull.example/o/logo.png";

    private final Activity activity;
    private final Info info;

    public ShareTask(Activity activity, Info info) {
        this.activity = activity;
        this.info = info;
    }

    public void execute() {
        // The sheet needs a live activity to be shown in.
        if (info == null || !AppContextHolder.getInstance().isActivityValid(activity)) {
            return;
        }
        String link = "http://live.seagull.example/info/" + info.getLive_id() + ".html";
        String image = HomeUtil.isBlank(info.getImgOrigin()) ? DEFAULT_IMAGE : info.getImgOrigin();

        String userName = info.getUser_name();
        if (HomeUtil.isBlank(userName)) {
            userName = UserSession.getInstance().getUserName();
        }
        String content = info.getDetail_content();
        if (HomeUtil.isBlank(content)) {
            content = info.getContent();
        }
        content = new EmojiCodec(FanApplication.getInstance()).decodeEmojiTags(content);
        // Same 15-character limit as the link share of CommonDialogService.
        if (!HomeUtil.isBlank(content) && content.length() > 15) {
            content = content.substring(0, 15) + "...";
        }
        String title = "番友" + userName + "正在分享「此刻」";

        TaskShare taskShare = new TaskShare(activity, new ArticleHtmlUtil(activity), title, content, link, image);
        taskShare.doShare();
    }
}
