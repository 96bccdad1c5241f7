package com.lorvinix.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.lorvinix.model.CoordModel;
import com.mvc.editor.RichEditor;
import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 写点评 on a place page (CoordDetailPresenter, 1031: the editor with the place's extras): a review typed, scored and sent is listed in the place's 点评. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceReviewJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void aReviewSentIsListedOnThePlace() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        CoordModel info = new CoordModel();
        info.setCodeActivity(1);
        info.setIdString("8002");
        info.setCoord_keyid("8002");
        info.setCoord_origin("1");
        info.setCoord_score("4");
        info.setCoord_name("浅草寺");
        CoordDianPingEditorActivity editor = host.open(new Intent(host.app, CoordDianPingEditorActivity.class).putExtra("info", info));
        String review = "雷门的大灯笼很壮观，仲见世通的小吃值得一逛，清晨人少适合拍照，晚上点灯后也很美。";
        RichEditor page = editor.getEditor();
        // the editor page loads: it shows the score picked on the place page
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor/editor.html");
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("dianPingScore(\"4\")"));
        page.setHtml(review);
        // what the editor page's script reports: the score shown and the text's length
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        chrome.onJsPrompt(page, "", "score", "4", new JsPromptResult(r -> { }));
        chrome.onJsPrompt(page, "", "content", review, new JsPromptResult(r -> { }));
        host.tap("提交");
        // sent and accepted: the editor asks its page for the share text
        assertTrue(host.waitFor(10000, () -> "javascript:shareText()".equals(shadowOf(page).getLastEvaluatedJavascript())));
        Info place = new Info();
        place.setIdString("8002");
        place.setCoord_origin("1");
        host.open(new Intent(host.app, CoordDianPingListActivity.class).putExtra("info", place));
        assertTrue(host.text(), host.waitFor(10000, () -> host.rowText().contains("小舟") && host.text().contains("雷门的大灯笼")));
        // the avatar beside the name over the review, which a finger opens
        assertTrue(ScreenHost.inRow(host.find("viewholder_dianping_list_item_2"), host.holding("小舟")));
        host.tap("雷门的大灯笼");
        assertTrue(host.waitFor(() -> host.front() instanceof CoordDianPingDetailActivity));
    }

    /** On a device whose language writes decimals with a comma (German), a review scored 4 is sent with score 4 (it failed before: every score became 1). */
    @Test
    @Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
    public void aReviewScoredOnACommaDecimalDeviceKeepsItsScore() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        CoordModel info = new CoordModel();
        info.setCodeActivity(1);
        info.setCoord_keyid("8002");
        info.setCoord_origin("1");
        CoordDianPingEditorActivity editor = host.open(new Intent(host.app, CoordDianPingEditorActivity.class).putExtra("info", info));
        String review = "雷门的大灯笼很壮观，仲见世通的小吃值得一逛，清晨人少适合拍照，晚上点灯后也很美。";
        RichEditor page = editor.getEditor();
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor/editor.html");
        page.setHtml(review);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        chrome.onJsPrompt(page, "", "score", "4", new JsPromptResult(r -> { }));
        chrome.onJsPrompt(page, "", "content", review, new JsPromptResult(r -> { }));
        host.tap("提交");
        assertTrue(host.waitFor(10000, () -> "javascript:shareText()".equals(shadowOf(page).getLastEvaluatedJavascript())));
        String tips = new unnamed.GuideApi(host.app).getTips("1001", "8002", "1", "1");
        assertTrue(tips, tips.contains("\"score\":\"4.0\""));
    }

    /** 图片 below the review: the platform's picker, the picture uploaded (Qiniu's form upload), the row counts it and the review's page gets it. */
    @Test
    public void aPictureAddedToTheReviewIsUploaded() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        shadowOf(host.app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CoordModel info = new CoordModel();
        info.setCodeActivity(1);
        info.setCoord_keyid("8002");
        info.setCoord_origin("1");
        CoordDianPingEditorActivity editor = host.open(new Intent(host.app, CoordDianPingEditorActivity.class).putExtra("info", info));
        RichEditor page = editor.getEditor();
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor/editor.html");
        host.tap("图片");
        // the page answers that the cursor is in plain text (a picture may go there)
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertTrue(host.waitFor(() -> host.sent != null && Intent.ACTION_GET_CONTENT.equals(host.sent.getAction())));
        Intent pick = host.sent;
        java.io.File picked = new java.io.File(host.app.getCacheDir(), "picked.jpg");
        android.graphics.Bitmap square = android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            square.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        assertTrue(host.text(), host.waitFor(() -> host.text().contains("上传中... 1 / 1")));
        assertTrue(host.waitFor(() -> host.served("upload zuobiao/") && !host.shows("uploadTipText")));
        assertTrue(host.shows("addPhotoButton") && !host.shows("retryText"));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("insertLocalPic('file://"));
        // a few words: the title counts the words still needed
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        chrome.onJsPrompt(page, "", "content", "人很多。", new JsPromptResult(r -> { }));
        assertTrue(host.text(), host.text().contains("还需输入26字"));
        // the review, as the page holds it with the picture, sent: the place's reviews give it with its picture
        String review = "雷门的大灯笼很壮观，仲见世通的小吃值得一逛，清晨人少适合拍照，晚上点灯后也很美。";
        page.setHtml(review + "<img src=\"" + js.split("'")[1] + "\" alt=\"\"/><br/>");
        chrome.onJsPrompt(page, "", "score", "4", new JsPromptResult(r -> { }));
        chrome.onJsPrompt(page, "", "content", review, new JsPromptResult(r -> { }));
        host.tap("提交");
        assertTrue(host.waitFor(10000, () -> "javascript:shareText()".equals(shadowOf(page).getLastEvaluatedJavascript())));
        String tips = new unnamed.GuideApi(host.app).getTips("1001", "8002", "1", "1");
        assertTrue(tips, tips.contains("|imgurl=" + com.selvirix.ArticleConstants.apiServerTwoUrl + "files/zuobiao/"));
    }

    @Test
    public void aDeletedReviewIsBroughtBackFromThePlacePage() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        String id = new org.json.JSONObject(new unnamed.BillboardUrl(host.app).buildTipsSubmit("1001", "8002", "1", "", "4", "浅草寺人很多")).getString("msg");
        // the 点评 list's 删除 (BaseRecyclerViewAdapter.deleteTip)
        new unnamed.GuideApi(host.app).deleteTips(id, "tips", "1001");
        Info coord = new Info();
        coord.setCoord_origin("1");
        coord.setCoord_keyid("8002");
        CoordDetailActivity page = host.open(new Intent(host.app, CoordDetailActivity.class).putExtra("coord", coord));
        assertTrue(host.waitFor(10000, () -> "恢复点评".contentEquals(page.getBinding().addressText.getText())));
        host.tap("恢复点评");
        assertTrue(host.waitFor(10000, () -> "查看点评".contentEquals(page.getBinding().addressText.getText())));
        assertTrue(new unnamed.GuideApi(host.app).getTips("1001", "8002", "1", "1").contains("浅草寺人很多"));
    }

    /** 写点评 opens the editor; its 返回 (a finger on the title bar's word) returns to the place's page (onRestart refreshes the page's state, no editor again). */
    @Test
    public void backFromTheEditorReturnsToThePlacePage() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        Info coord = new Info();
        coord.setCoord_origin("1");
        coord.setCoord_keyid("8002");
        CoordDetailActivity page = host.open(new Intent(host.app, CoordDetailActivity.class).putExtra("coord", coord));
        assertTrue(host.waitFor(10000, () -> "写点评".contentEquals(page.getBinding().addressText.getText())));
        host.tap("写点评");
        assertTrue(host.waitFor(10000, () -> host.front() instanceof CoordDianPingEditorActivity));
        host.tap("返回");
        assertTrue(host.waitFor(() -> host.front() == page));
        host.waitFor(2000, () -> host.front() != page);
        assertTrue(String.valueOf(host.front()), host.front() == page);
    }

    /** A place's reviews on its page: CoordData reads guide:coordinateinfo with parseCoordDetail, whose 点评 section counts msg.tips and shows its first reviews. */
    @Test
    public void thePlacePageShowsItsReviews() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        new unnamed.BillboardUrl(host.app).buildTipsSubmit("1001", "8002", "1", "", "4", "浅草寺人很多");
        java.util.ArrayList empty = new java.util.ArrayList();
        String page = new com.mvc.parse.CoordParser().parseCoordDetail(new unnamed.GuideApi(host.app).getCoordinateInfo("8002", "1", "1001", false),
                new com.mvc.util.EmojiCodec(host.app), 1080, 3f, empty, "0", empty, empty, "0", empty, "0", empty, "0", empty, "0").getContent();
        assertTrue(page, page.contains("点评(1)") && page.contains("浅草寺人很多"));
    }

    /** A live report without descrip (no pictures, no place) in the page's 此刻 section: the page is built and lists it. */
    @Test
    public void thePlacePageListsALiveReportWithoutDescrip() throws Exception {
        LocalServer.start(host.app);
        java.util.ArrayList empty = new java.util.ArrayList();
        java.util.ArrayList<com.mvc.bean.InfoNodeListAllBean.MsgBean.LiveBean> lives = new java.util.ArrayList<>();
        com.mvc.bean.InfoNodeListAllBean.MsgBean.LiveBean live = new com.mvc.bean.InfoNodeListAllBean.MsgBean.LiveBean();
        live.setLogid("7001");
        live.setUsername("阿岚");
        live.setSubject("雷门前排队的人不多");
        lives.add(live);
        String page = new com.mvc.parse.CoordParser().parseCoordDetail(new unnamed.GuideApi(host.app).getCoordinateInfo("8002", "1", "1001", false),
                new com.mvc.util.EmojiCodec(host.app), 1080, 3f, empty, "0", empty, lives, "1", empty, "0", empty, "0", empty, "0").getContent();
        assertTrue(page, page != null && page.contains("雷门前排队的人不多"));
    }

    /** The share page a published review opens (CoordShareTipsActivity, extras as CoordDianPingViewModel gives them): 微博 shares a picture of the review card (the share stand-in answers that nothing was shared). */
    @Test
    public void theReviewCardIsSharedAsAPicture() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        host.open(new Intent(host.app, com.mvc.activity.CoordShareTipsActivity.class).putExtra("url", "").putExtra("content", "人不多，值得去")
                .putExtra("score", "4").putExtra("username", "阿岚").putExtra("location", "东京").putExtra("placename", "浅草寺").putExtra("origin", "1").putExtra("keyid", "8002"));
        assertTrue(host.find("coord_li_pic").getHeight() > 0);
        android.view.View later = host.holding("以后再说"), now = host.holding("立即");
        assertTrue(later.getTop() == now.getTop() && later.getHeight() >= host.app.getResources().getDisplayMetrics().density * 48);
        host.tap("以后再说");
        assertTrue(host.dialog() == null || !host.dialog().isShowing());
        // a title bar (返回, 分享), the five share buttons in a row
        assertTrue(ScreenHost.inRow(host.holding("返回"), host.holding("分享")));
        assertTrue(ScreenHost.inRow(host.holding("微信好友"), host.holding("朋友圈"), host.holding("微博"), host.holding("QQ好友"), host.holding("QQ空间")));
        host.tap("微博");
        assertTrue(host.waitFor(() -> ScreenHost.toast().startsWith("分享失败")));
    }
}
