package com.selvirix;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvinix.util.config.ConfigUtil;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.TestUser;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.Ui;

import org.junit.After;
import unnamed.GuideApi;
import unnamed.PrefKeys;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Commenting on an article: the comment screen as the article page's comment list opens it (PresenterHtmlCommentList); deleting one's own comment on the article page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleCommentTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    private static Intent comments(Application app) {
        Info info = new Info();
        info.setIdString("5002");
        info.setCodeActivity(44);
        info.setTypeClass(44);
        return new Intent(app, ArticleCommentActivity.class).putExtra("info", info);
    }

    private static ArticleCommentActivity open(Application app) {
        return Robolectric.buildActivity(ArticleCommentActivity.class, comments(app)).setup().get();
    }

    @Test
    public void aSentCommentIsListedForTheNextReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        com.hjq.toast.ToastUtils.init(app);
        // as the start does (SplashActivity.initApp): the remote config, whose switches open the comment list
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        TestUser.logIn(app, "13800000001", "travel123");
        // as the app does after a log-in (HomeUtil.refreshUserAsync): the user's info, with the phone binding, is stored
        new ApiResponseParser(app).parseUserInfoAndSave(new GuideApi(app).getUserInfo("1001"),
                app.getSharedPreferences(PrefKeys.PREFS_NAME, 0), true);
        ScreenHost host = new ScreenHost();
        ArticleCommentActivity writer = host.open(comments(app));
        assertTrue(host.waitFor(() -> host.text().contains("暂无评论")));
        // 返回 and the title in one bar at the top; at the foot the box at full width with 发送 beside it
                View back = host.find("tv_aca_back"), title = host.holding("评论"), box = host.find("et_aacl_comment"), send = host.find("tv_aacl_send");
        assertTrue(back.getTop() < title.getBottom() && title.getTop() < back.getBottom());
        assertTrue(box.getWidth() * 3 > host.window().getWidth() * 2 && box.getRight() <= send.getLeft() && send.getTop() < box.getBottom() && box.getTop() < send.getBottom());
        host.type("et_aacl_comment", "西瓜卡真方便");
        host.click("tv_aacl_send");
        assertTrue(host.waitFor(() -> ScreenHost.text(writer.findViewById(R.id.lv_aca)).contains("西瓜卡真方便")));
        host.click("tv_aca_back");
        assertTrue(host.waitFor(writer::isFinishing));
        host.close();

        ArticleCommentActivity reader = open(app);
        assertTrue(Ui.until(() -> ScreenHost.text(reader.findViewById(R.id.lv_aca)).contains("西瓜卡真方便")));
    }

    /** A new comment's row names its writer (not the phone number) and the head counts it at once. */
    @Test
    public void aNewCommentShowsItsWritersNameAndTheHeadCountsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        new GuideApi(app).articleComment("5002", "1002", "先写的一条", "", "");
        TestUser.logIn(app, "13800000001", "travel123");
        new ApiResponseParser(app).parseUserInfoAndSave(new GuideApi(app).getUserInfo("1001"),
                app.getSharedPreferences(PrefKeys.PREFS_NAME, 0), true);
        ArticleCommentActivity writer = open(app);
        assertTrue(Ui.until(() -> ScreenHost.text(writer.findViewById(R.id.lv_aca)).contains("1条评论")));
        ((EditText) writer.findViewById(R.id.et_aacl_comment)).setText("西瓜卡真方便");
        writer.findViewById(R.id.tv_aacl_send).performClick();
        assertTrue(Ui.until(() -> ScreenHost.text(writer.findViewById(R.id.lv_aca)).contains("西瓜卡真方便")));
        String shown = ScreenHost.text(writer.findViewById(R.id.lv_aca));
        assertTrue(shown, shown.contains("小舟") && !shown.contains("13800000001") && shown.contains("2条评论"));
    }

    /** The comment screen opens on 最热 (its order "zan"): the most liked comment comes first. */
    @Test
    public void theMostLikedCommentComesFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        TestUser.logIn(app, "13800000001", "travel123");
        GuideApi api = new GuideApi(app);
        api.articleComment("5002", "1001", "先写的一条", "", "");
        api.zanComments(new org.json.JSONObject(api.articleComment("5002", "1001", "后写的一条", "", "")).getString("msg"), "1002", "article");
        ArticleCommentActivity reader = open(app);
        assertTrue(Ui.until(() -> ScreenHost.text(reader.findViewById(R.id.lv_aca)).contains("先写的一条")));
        String shown = ScreenHost.text(reader.findViewById(R.id.lv_aca));
        assertTrue(shown, shown.indexOf("后写的一条") < shown.indexOf("先写的一条"));
    }

    @Test
    public void aCommentNoticeOpensThatCommentAndItsReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        TestUser.logIn(app, "13800000001", "travel123");
        GuideApi api = new GuideApi(app);
        api.articleComment("5001", "1001", "另一条", "", "");
        String cid = new org.json.JSONObject(api.articleComment("5001", "1001", "胡同很安静", "", "")).getString("msg");
        // InformationActivity opens an "articlecomment" notice with the article and the comment
        Info info = new Info();
        info.setIdString("5001");
        info.setCid_(cid);
        info.setTypeClass(27);
        info.setCodeActivity(1);
        org.robolectric.android.controller.ActivityController<ArticleCommentFromRemindActivity> c = Robolectric.buildActivity(
                ArticleCommentFromRemindActivity.class, new Intent(app, ArticleCommentFromRemindActivity.class).putExtra("info", info));
        ArticleCommentFromRemindActivity a = c.create().start().postCreate(null).resume().get();
        // the comment box takes the focus as on a device (Robolectric's activity keeps no focus of its own)
        org.robolectric.Shadows.shadowOf(a).setCurrentFocus(a.findViewById(R.id.et_aacl_comment));
        c.visible();
        assertTrue(Ui.until(() -> ScreenHost.text(a.findViewById(R.id.lv_acfra)).contains("胡同很安静")));
        assertTrue(!ScreenHost.text(a.findViewById(R.id.lv_acfra)).contains("另一条"));
    }

    /** Signed out, the notice's comment box is hidden and takes no focus: the screen still opens on the comment. */
    @Test
    public void aCommentNoticeOpensSignedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        String cid = new org.json.JSONObject(new GuideApi(app).articleComment("5001", "1001", "胡同很安静", "", "")).getString("msg");
        Info info = new Info();
        info.setIdString("5001");
        info.setCid_(cid);
        info.setTypeClass(27);
        info.setCodeActivity(1);
        ArticleCommentFromRemindActivity a = Robolectric.buildActivity(ArticleCommentFromRemindActivity.class,
                new Intent(app, ArticleCommentFromRemindActivity.class).putExtra("info", info)).setup().get();
        assertTrue(Ui.until(() -> ScreenHost.text(a.findViewById(R.id.lv_acfra)).contains("胡同很安静")));
    }

    @Test
    public void itsWriterDeletesACommentFromTheArticlePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        // the remote config, whose switches open the comment list
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        TestUser.logIn(app, "13800000001", "travel123");
        GuideApi api = new GuideApi(app);
        api.articleComment("5002", "1001", "胡同很安静", "", "");
        Intent i = new Intent(app, com.lorvinix.view.ArticleActivity.class);
        Info info = new Info();
        info.setCodeActivity(3);
        info.setIdString("5002");
        com.lorvinix.view.ArticleActivity a = Robolectric.buildActivity(com.lorvinix.view.ArticleActivity.class, i.putExtra("info", info)).setup().get();
        // the page's script reports its end (the comments load), then a tap on its first comment: the writer's own offers 删除
        assertTrue(Ui.until(() -> a.getContent() != null));
        a.getViewModel().onHtmlEnd(0, "");
        assertTrue(Ui.until(() -> {
            a.getViewModel().onPrompt("itemComment", "0");
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.linearLayout_aca_delete).getVisibility() == android.view.View.VISIBLE;
        }));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout_aca_delete).performClick();
        assertTrue(Ui.until(() -> !api.getArticleCommentsList("", "1001", "5002", "1", false).contains("胡同很安静")));
    }

    /** The article page's comment row opens the write box and, past three comments, its 查看全部评论 the article's comment screen: the page reports a tap by the tapped element's id (page.js tapped, as the place page does); it reported none. */
    @Test
    public void theArticlePageOpensTheCommentBoxAndAllItsComments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        TestUser.logIn(app, "13800000001", "travel123");
        GuideApi api = new GuideApi(app);
        for (String n : new String[] {"一", "二", "三", "四"}) {
            api.articleComment("5002", "1001", "第" + n + "条", "", "");
        }
        // the page (no web engine runs here) hangs tapped on its body, and the write row reports itself
        String page = new String(app.getAssets().open("articleDetail.html").readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("<body onclick=\"tapped(event)\">")
                && page.matches("(?s).*<div [^>]*id=\"commentTopWrite\" onclick=\"[^\"]*tell\\(this.id[^>]*><img [^>]*><span id=\"commentTopSpan\".*"));
        Intent i = new Intent(app, com.lorvinix.view.ArticleActivity.class);
        Info info = new Info();
        info.setCodeActivity(3);
        info.setIdString("5002");
        com.lorvinix.view.ArticleActivity a = Robolectric.buildActivity(com.lorvinix.view.ArticleActivity.class, i.putExtra("info", info)).setup().get();
        assertTrue(Ui.until(() -> a.getContent() != null));
        a.getViewModel().onHtmlEnd(0, "");
        a.getViewModel().onPrompt("commentTopWrite", "");
        assertTrue(a.findViewById(R.id.linearLayout_all_comment).isShown());
        // the 查看全部评论 row (HtmlParse's comment1114AllMore) opens the comment screen on the article
        a.getViewModel().onPrompt("comment1114AllMore", "");
        Intent all = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertTrue(ArticleCommentActivity.class.getName().equals(all.getComponent().getClassName()));
        ArticleCommentActivity list = Robolectric.buildActivity(ArticleCommentActivity.class, all).setup().get();
        assertTrue(Ui.until(() -> ScreenHost.text(list.findViewById(R.id.lv_aca)).contains("第四条")));
    }

    /** 写评论 on the article page brings the keyboard (ArticleCommentPresenter.openCommentBox): the window pans as a device's does, so the
     *  box's 发送 stands above the keyboard, and a finger on it sends the comment; with the keyboard down the box goes. */
    @Test
    public void aCommentIsSentByAFingerAboveTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        com.hjq.toast.ToastUtils.init(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        ScreenHost host = new ScreenHost();
        host.logIn("13800000001", "travel123");
        Info info = new Info();
        info.setCodeActivity(3);
        info.setIdString("5002");
        com.lorvinix.view.ArticleActivity a = host.open(new Intent(app, com.lorvinix.view.ArticleActivity.class).putExtra("info", info));
        assertTrue(host.waitFor(() -> a.getContent() != null));
        a.getViewModel().onHtmlEnd(0, "");
        a.getViewModel().onPrompt("commentTopWrite", "");
        View send = host.find("article_layout_0121_2");
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(host.waitFor(() -> send.getGlobalVisibleRect(seen) && seen.bottom <= host.window().getHeight() * 3 / 5));
        host.type("et_all_comment", "胡同里的早餐很好吃");
        host.tap("发送");
        assertTrue(host.waitFor(() -> "评论成功".equals(ScreenHost.toast())));
        assertTrue(new GuideApi(app).getArticleCommentsList("", "1001", "5002", "1", false).contains("胡同里的早餐很好吃"));
        com.zenvabex.app.host.SoftKeyboard.back(host.front());
        assertTrue(host.waitFor(() -> !host.shows("et_all_comment")));
        host.close();
    }
}
