package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvinix.model.FormModel;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;

/** A 晒单's page, opened as its list row opens it: its like and favourite are kept and read back when it opens again; its comments are listed and liked; its author edits and deletes it; a 爆料's 价格反馈 (the comment it posts, the answer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShaiDanDetailJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    private FormModel open(String id) {
        FormModel m = new FormModel();
        m.setIdString(id);
        ShaiDanDiscloseDetailActivity d = host.open(new Intent(host.app, ShaiDanDiscloseDetailActivity.class).putExtra("model", m));
        assertTrue(host.waitFor(() -> !d.getViewModel().getMixtureList().isEmpty() && host.shows("llInclZan")));
        return d.getViewModel().getMixtureList().get(0).getFormModel();
    }

    /** A 爆料's page (7001, a plain one: its head row 210) shows its route and price. */
    @Test
    public void aScoopsPageShowsItsRouteAndPrice() {
        open("7001");
        assertEquals("上海", ((android.widget.TextView) host.find("tvInsddiChuFa")).getText().toString());
        assertEquals("东京", ((android.widget.TextView) host.find("tvInsddiFanHui")).getText().toString());
        assertEquals("1280", ((android.widget.TextView) host.find("tvInsddiPrice")).getText().toString());
        assertTrue(host.find("relativeLayoutInsddi").isShown());
    }

    @Test
    public void aLikeAndAFavouriteAreReadBack() {
        FormModel shown = open("7101");
        host.click("llInclZan");
        assertTrue(host.waitFor(() -> "1".equals(shown.getStatusZan())));
        host.click("tvInclCollect");
        assertTrue(host.waitFor(() -> "1".equals(shown.getStatusCollect())));

        FormModel again = open("7101");
        assertEquals("1", again.getNumZan());
        assertEquals("1", again.getStatusZan());
        assertEquals("1", again.getStatusCollect());
        // a pull on the page reloads it (its refresh layout held nothing: a touch under the rows crashed the page)
        com.mvc.newrefresh.Saila refresh = (com.mvc.newrefresh.Saila) host.find("refreshLayout");
        assertTrue(host.waitFor(() -> !refresh.isRefreshing()));
        ScreenHost.pull(host.find("recyclerView"));
        assertTrue(refresh.isRefreshing());
    }

    /** The page's 评论 opens its comment list (LiveCommentListActivity, typeClass 1): the server's comments on it show; a heart on one is kept (read back when the list opens again). */
    @Test
    public void itsCommentsAreListedFromItsCommentButtonAndALikeIsKept() throws Exception {
        // as the start does (SplashActivity.initApp): the remote config, whose switches open the comment list
        new com.lorvinix.util.config.ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        new unnamed.ShaiDanApi(host.app).addComment("7101", "1001", "", "理赔三天到账");
        openComments();
        assertEquals("", likes());
        host.click("relativeLayout_aci_zan");
        assertTrue(host.waitFor(() -> "1".equals(likes())));
        openComments();
        assertEquals("1", likes());
    }

    private void openComments() {
        open("7101");
        host.click("llInclComment");
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.front() instanceof com.mvc.activity.LiveCommentListActivity && host.rowText().contains("理赔三天到账")));
    }

    /** The count beside the comment's heart (its row below the list's order header) */
    private String likes() {
        android.support.v7.widget.RecyclerView.ViewHolder row = ((android.support.v7.widget.RecyclerView) host.find("recyclerComments")).findViewHolderForAdapterPosition(1);
        return ((android.widget.TextView) row.itemView.findViewById(R.id.tv_aci_zanNum)).getText().toString();
    }

    /** The head's rows hold their words (a plain 爆料's head 7001, a blue one's 7004): a finger on 关注 follows its author (已关注 shows), on 写评论 opens the comment bar, on a comment shown under it opens the comment list. */
    @Test
    public void theHeadsFollowCommentRowAndCommentsTakeAFinger() throws Exception {
        new com.lorvinix.util.config.ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        for (String[] c : new String[][] {{"7001", "价格还在吗", "commentText1"}, {"7004", "还能买到吗", "keywordText"}}) {
            new unnamed.ShaiDanApi(host.app).addComment(c[0], "1001", "", c[1]);
            open(c[0]);
            ShaiDanDiscloseDetailActivity page = (ShaiDanDiscloseDetailActivity) host.front();
            onScreen("relativeLayoutInclConcern");
            host.tap("关注");
            assertTrue(host.waitFor(() -> host.shows("relativeLayoutInclBeenConcerned")));
            host.click("relativeLayoutInclBeenConcerned");
            android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(host.app).getLatestPopupWindow();
            assertTrue(pop != null && pop.isShowing());
            pop.dismiss();
            onScreen("imgVhsdhCommentMyAvatar");
            host.tap("写评论");
            assertTrue(page.getBinding().secondLayout.isShown());
            // the keyboard it brought down again (back), which had panned the head's rows off the screen
            assertTrue(com.zenvabex.app.host.SoftKeyboard.back(host.front()));
            assertTrue(host.waitFor(() -> !page.getBinding().thirdTextView.isShown()));
            onScreen(c[2]);
            host.tap(c[1]);
            assertTrue(host.waitFor(() -> host.front() instanceof com.mvc.activity.LiveCommentListActivity));
        }
    }

    /** A finger on the name of a comment shown under the head opens its writer's page (it opened a user "uid"). */
    @Test
    public void aCommentersNameUnderTheHeadOpensTheirPage() {
        new unnamed.ShaiDanApi(host.app).addComment("7004", "1001", "", "还能买到吗");
        open("7004");
        onScreen("keywordText");
        android.widget.TextView first = (android.widget.TextView) host.find("keywordText");
        ((android.text.Spanned) first.getText()).getSpans(0, 0, android.text.style.ClickableSpan.class)[0].onClick(first);
        assertTrue(host.waitFor(() -> host.front() instanceof PersionActivity));
        assertEquals("1001", ((com.mvc.info.Info) host.front().getIntent().getSerializableExtra("info")).getUid());
    }

    /** A finger on the name of a comment shown under a plain 爆料's head (7001, its head row 210) opens its writer's page (it ended on the view's missing number tag). */
    @Test
    public void aCommentersNameUnderAPlainHeadOpensTheirPage() {
        new unnamed.ShaiDanApi(host.app).addComment("7001", "1001", "", "价格还在吗");
        open("7001");
        onScreen("commentText1");
        android.widget.TextView first = (android.widget.TextView) host.find("commentText1");
        ((android.text.Spanned) first.getText()).getSpans(0, 0, android.text.style.ClickableSpan.class)[0].onClick(first);
        assertTrue(host.waitFor(() -> host.front() instanceof PersionActivity));
        assertEquals("1001", ((com.mvc.info.Info) host.front().getIntent().getSerializableExtra("info")).getUid());
    }

    /** Scrolls the page's list to bring the view to its middle (the head row is taller than the screen). */
    private void onScreen(String idName) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) host.find("recyclerView");
        int[] v = new int[2];
        int[] r = new int[2];
        host.find(idName).getLocationInWindow(v);
        rv.getLocationInWindow(r);
        rv.scrollBy(0, v[1] - r[1] - rv.getHeight() / 2);
    }

    @Test
    public void aScoopsPriceFeedbackIsCommentedByAUserAndAnsweredToAnAdministrator() {
        open("7004");
        host.click("tvVhsdhFeedBack");
        host.click("tvDialogEnsure");
        assertTrue(host.waitFor(() -> "评论成功".equals(ScreenHost.toast())));
        host.logIn("13800000004", "travel000");
        // UserUtil's uid, which the check of an administrator asks the server with, as a sign-up or a bound account's log-in keeps it (a phone log-in keeps none)
        new com.lorvinix.util.UserUtil().saveValue(com.lorvinix.util.UserUtil.UserKey.Uid, "1004");
        open("7004");
        host.click("tvVhsdhFeedBack");
        host.click("tvDialogEnsure");
        assertTrue(host.waitFor(() -> "反馈成功".equals(ScreenHost.toast())));
    }

    /** A 爆料 of a route the server holds (7004, 北京-东京 one way, route 6002): its head shows the route's low-price graph, handed the route's prices once
     *  the page is ready; the graph's tap (the page's hxgraphs prompt) opens the route's page on that route, whose 发送 keeps a comment. */
    @Test
    public void aScoopsLowPriceGraphOpensItsRoutesPage() {
        open("7004");
        assertTrue(host.shows("relativeLayoutVhsdhGraph") && host.shows("tvVhsdhDividerGraph"));
        com.lorvinix.view.PaoMianWebView graph = (com.lorvinix.view.PaoMianWebView) host.find("mWebView");
        org.robolectric.Shadows.shadowOf(graph).getWebViewClient().onPageFinished(graph, "file:///android_asset/h_4.html");
        String script = String.valueOf(org.robolectric.Shadows.shadowOf(graph).getLastEvaluatedJavascript());
        assertTrue(script, script.contains("createGraphData0(\"%5B%7B%22price%22%3A%221020%22") && script.contains("%22price%22%3A%22980%22"));
        graph.mBehavior.onPrompt("hxgraphs", "");
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.web.HtmlActivity2));
        com.lorvinix.view.web.HtmlActivity2 route = (com.lorvinix.view.web.HtmlActivity2) host.front();
        assertEquals("6002", ((com.lorvinix.model.Base) route.getIntent().getSerializableExtra("model")).getIdString());
        com.lorvinix.view.PaoMianWebView web = route.getBinding().webView;
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/h_2.html");
        web.mBehavior.onPrompt("comtsTopWrite", "");
        host.type("commentInput", "北京出发周三最便宜");
        host.tap("发送");
        assertTrue(host.waitFor(() -> "评论成功".equals(ScreenHost.toast())));
    }

    @Test
    public void itsRelatedDealsAreListedAndTheLoadMoreAsksTheNextPage() {
        open("7101");
        ShaiDanDiscloseDetailActivity d = (ShaiDanDiscloseDetailActivity) host.front();
        assertTrue(d.getViewModel().getMixtureList().stream().anyMatch(m -> m.getViewType() == 213 && "7103".equals(m.getIdString())));
        // the load-more's call (ShaiDanDetailData.fetchXiangGuan): page 1 is the detail's, page 2 past the two others
        GuideApi api = new GuideApi(host.app);
        assertTrue(api.getShowAndBrokeRelated("", "7101", "showdeal", "1").contains("7103"));
        assertFalse(api.getShowAndBrokeRelated("", "7101", "showdeal", "2").contains("7103"));
    }

    /** Below the page, a 爆料's related 爆料 and a 晒单's related 晒单 show as rows (text, time), and a tap opens that one's page. */
    @Test
    public void itsRelatedRowsShowAndOpenTheirPage() {
        String[][] cases = {{"7001", "HolderDiscloseRelate", "上海往返东京，含税往返1080元，十月出发。", "7003"}, {"7101", "HolderShaiDanRelate", "航班延误险理赔到账200元。", "7103"}};
        for (String[] c : cases) {
            open(c[0]);
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) host.find("recyclerView");
            rv.scrollToPosition(2);
            assertTrue(host.waitFor(() -> rv.findViewHolderForAdapterPosition(2) != null));
            android.support.v7.widget.RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(2);
            assertEquals(c[1], row.getClass().getSimpleName());
            assertTrue(row.itemView.getHeight() > 0);
            assertTrue(ScreenHost.text(row.itemView), ScreenHost.text(row.itemView).startsWith(c[2]));
            if (c[0].equals("7001")) {
                assertFalse(((android.widget.TextView) row.itemView.findViewById(R.id.tvVhsdhTime)).getText().toString().isEmpty());
            }
            row.itemView.performClick();
            assertTrue(host.waitFor(() -> host.front().getIntent().getSerializableExtra("model") instanceof FormModel
                    && c[3].equals(((FormModel) host.front().getIntent().getSerializableExtra("model")).getIdString())));
        }
    }

    @Test
    public void itsAuthorDeletesItFromTheShareSheetAndOthersAreOfferedReportOnly() {
        open("7101");
        host.click("tvInclShare");
        assertTrue(host.shows("share_report"));
        assertFalse(host.shows("share_delete"));

        open("7102");
        android.app.Activity page = host.front();
        host.click("tvInclShare");
        assertFalse(host.shows("share_report"));
        host.find("share_delete").findViewById(R.id.imgIcon).performClick();
        host.click("twobtndialog_rightbtn");
        assertTrue(host.waitFor(page::isFinishing));
        assertFalse(new GuideApi(host.app).getUserShowDealList("1001", "1", "", false).contains("北京到东京单程890元"));
    }

    @Test
    public void itsAuthorEditsItFromTheShareSheet() {
        System.setProperty("robolectric.bindRealServices", "true");
        host.logIn("13800000003", "travel789");
        open("7103");
        host.click("tvInclShare");
        host.find("share_edit").findViewById(R.id.imgIcon).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof ShaiDanPublishActivity));
        assertEquals("航班延误险理赔到账200元。", ((android.widget.TextView) host.find("etSdpii")).getText().toString());
        host.type("etSdpii", "航班延误险理赔到账300元。");
        host.click("firstTextView");
        assertTrue(host.waitFor(() -> new GuideApi(host.app).getUserShowDealList("1003", "1", "1003", false).contains("到账300元")));
        assertFalse(new GuideApi(host.app).getUserShowDealList("1003", "1", "1003", false).contains("到账200元"));
    }
    /** The page's comment bar: a comment typed there (a finger in the box brings the keyboard) is sent by a finger on its 发送 (the page's count goes up) and counted when the page opens again. */
    @Test
    public void aCommentTypedInTheBarIsSent() {
        FormModel first = open("7101");
        int before = Integer.parseInt("0" + first.getNumComment());
        ShaiDanDiscloseDetailActivity page = (ShaiDanDiscloseDetailActivity) host.front();
        ScreenHost.touch((android.widget.TextView) host.find("editText"), "");
        host.type("editText", "提前一个月订果然便宜");
        host.tap("发送"); // the keyboard is up: the bar above it
        assertTrue(host.waitFor(() -> "评论成功".equals(ScreenHost.toast())));
        assertEquals(String.valueOf(before + 1), page.getBinding().firstTextView.getText().toString());
        assertEquals(String.valueOf(before + 1), open("7101").getNumComment());
    }

    /** A 爆料 of type 1 (the blue page): 发送 shows once the keyboard is up, which a finger in the comment box brings; the comment sent is listed under it. */
    @Test
    public void aType1ScoopsCommentIsSentOnceAFingerInTheBoxBringsTheKeyboard() {
        open("7004");
        assertFalse(host.shows("tvSdddSend"));
        ScreenHost.touch((android.widget.TextView) host.find("editText"), "");
        assertTrue(host.waitFor(() -> host.shows("tvSdddSend")));
        host.type("editText", "北京出发也有这个价");
        host.tap("发送");
        assertTrue(host.waitFor(() -> "评论成功".equals(ScreenHost.toast())));
        // under the writer's name (it read the stored password's hash)
        assertTrue(host.rowText(), host.rowText().contains("小舟: 北京出发也有这个价"));
    }

    /** A 爆料 of type 1 (the blue page): its bar shows the counts in place of 发送, and its like and collect icons like and collect it; the share sheet's 微信好友 fills the mini program card (DiscloseShareWxUtil) from the 爆料. */
    @Test
    public void aType1ScoopsBarLikesAndCollectsItAndItsWeChatShareFillsTheCard() throws Exception {
        FormModel shown = open("7004");
        ShaiDanDiscloseDetailActivity page = (ShaiDanDiscloseDetailActivity) host.front();
        com.zenvabex.app.databinding.ShaidanDiscloseDetailBinding bar = page.getBinding();
        assertTrue(page.isTransparent() && bar.firstLayout.isShown() && !bar.seventhTextView.isShown());
        bar.thirdImage.performClick();
        assertTrue(host.waitFor(() -> "1".equals(shown.getStatusZan())
                && java.util.Objects.equals(shown.getNumZan(), bar.secondTextView.getText().toString())));
        bar.firstImage.performClick();
        assertTrue(host.waitFor(() -> "1".equals(shown.getStatusCollect())));

        // WeChat on the phone (the sheet's 微信好友 asks the WeChat SDK, which looks for its package)
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        org.robolectric.Shadows.shadowOf(host.app.getPackageManager()).installPackage(weChat);
        host.click("tvInclShare");
        host.find("share_wx").findViewById(R.id.imgIcon).performClick();
        java.lang.reflect.Field f = ShaiDanDiscloseDetailActivity.class.getDeclaredField("shareUtil");
        f.setAccessible(true);
        assertTrue(host.waitFor(() -> {
            try {
                com.lorvinix.util.share.DiscloseShareWxUtil card = (com.lorvinix.util.share.DiscloseShareWxUtil) f.get(page);
                return card != null && "北京".contentEquals(card.getDepartureText().getText()) && "980".contentEquals(card.getPriceText().getText())
                        && "3条".contentEquals(card.getRouteCountText().getText());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** After 发送 (the keyboard goes down while the loading dialog shows) the page comes back down with the keyboard: the sent comment, under the head, takes a finger (it opens the comment list). */
    @Test
    public void afterSendThePageComesBackDownAndTheSentCommentTakesAFinger() throws Exception {
        new com.lorvinix.util.config.ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        open("7001");
        android.view.View content = host.front().findViewById(android.R.id.content);
        ScreenHost.touch((android.widget.TextView) host.find("editText"), "");
        assertTrue(host.waitFor(() -> content.getScrollY() > 0));
        host.type("editText", "周三出发更便宜");
        host.tap("发送");
        assertTrue(host.waitFor(() -> "评论成功".equals(ScreenHost.toast())));
        assertEquals(0, content.getScrollY());
        host.tap("周三出发更便宜");
        assertTrue(host.waitFor(() -> host.front() instanceof com.mvc.activity.LiveCommentListActivity));
    }
}
