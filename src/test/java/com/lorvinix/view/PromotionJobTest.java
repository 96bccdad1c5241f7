package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lorvinix.model.PromotionsModel;
import com.lorvinix.util.config.ConfigUtil;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

import unnamed.DataCache;
import unnamed.GuideApi;

/** The promotions calendar: this month's promotions, and one promotion's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionJobTest {

    private Application app;
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theCalendarListsThisMonthsPromotions() {
        // PromotionsListViewModel starts the calendar with no extras; it opens on the current month
        PromotionsCalendarActivity a = host.open(new Intent(app, PromotionsCalendarActivity.class));
        assertTrue(host.waitFor(10000, () -> a.getBinding().recyclerView.getAdapter().getItemCount() > 0));
        String rows = host.rowText();
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        assertTrue(rows, rows.contains(month.getYear() + "年" + month.getMonthValue() + "月18日 · 1个促销\n--\n东京\n上海往返东京机票促销"));
        assertTrue(rows, rows.contains("北京前门酒店限时八折"));
        // the month above the day's list, which takes the screen below it (the calendar has no pages: 0 high)
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", a.getBinding().monthText.getText().toString());
        assertTrue(a.getBinding().monthText.getHeight() > 0);
        assertTrue(a.getBinding().recyclerView.getHeight() > a.getBinding().getRoot().getHeight() / 2);
        assertTrue(ScreenHost.inRow(host.holding("东京"), host.find("icon")));
        // the right arrow moves to the next month and lists its days
        host.click("rightImage");
        LocalDate next = month.plusMonths(1);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", a.getBinding().monthText.getText().toString());
        assertTrue(host.waitFor(10000, () -> host.rowText().contains(next.getYear() + "年" + next.getMonthValue() + "月18日")));
        // its share opens the share sheet
        host.click("iconImage");
        assertTrue(host.shows("share_wx"));
    }

    /** The promotions list as D圈's promotions card opens it (no extras): its rows under the refresh layout the screen drives, which a pull on the list refreshes. */
    @Test
    public void theListShowsThePromotionsAndAPullRefreshesThem() throws Exception {
        // the list holds the next 30 days from today: the monthly 东京 promotion (on the 18th) is served on today's day, so it is
        // among them whatever the date (on the 19th of a 31-day month the next 18th is 30 days away)
        int today = LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).getDayOfMonth();
        LocalServer.restartWith(app, "promotions.json", json -> json.replace("\"monthly_day\": \"18\"", "\"monthly_day\": \"" + today + "\""));
        PromotionsListActivity a = host.open(new Intent(app, PromotionsListActivity.class));
        assertTrue(host.waitFor(10000, () -> ScreenHost.text(a.getBinding().listView).contains("上海往返东京机票促销")));
        // its two routes at 历史新低 (flights.json), none priced high
        assertTrue(ScreenHost.text(a.getBinding().listView).contains("2条航线全网最低\n0条航线价格偏高"));
        // the title row with its month title, and (logged out) the log-in prompt over the list
        assertTrue(a.getBinding().monthText.getText().toString().startsWith("促销日历"));
        assertTrue(a.getBinding().monthText.getHeight() > 0);
        assertTrue(a.getBinding().headerLayout.getHeight() > 0);
        // a row's day beside its place
        assertTrue(ScreenHost.inRow(host.holding(String.format("%02d", today)), host.holding("东京")));
        assertTrue(a.getBinding().listView.getHeight() > a.getBinding().getRoot().getHeight() / 2);
        ScreenHost.pull(a.getBinding().listView);
        assertTrue(a.getBinding().refreshLayout.isRefreshing());
    }

    /** The list page's back and calendar actions, as a tap on them reaches the view model (logged in: the log-in prompt stops the calendar). */
    @Test
    public void theListsBackClosesItAndItsCalendarOpensTheCalendar() {
        host.logIn("13800000001", "travel123");
        PromotionsListActivity a = host.open(new Intent(app, PromotionsListActivity.class));
        assertTrue(a.getBinding().leftImage.getHeight() > 0 && a.getBinding().closeImage.getHeight() > 0);
        host.click("leftImage");
        assertTrue(host.waitFor(() -> host.front() instanceof PromotionsCalendarActivity));
        host.front().finish();
        PromotionsListActivity b = host.open(new Intent(app, PromotionsListActivity.class));
        host.click("closeImage");
        assertTrue(b.isFinishing());
    }

    /** Logged in, the list takes its share title from the calendar's share (the next promotion's) and asks whether the user shared the calendar: after a few visits the share prompt covers the list, until the user has. */
    @Test
    public void theSharePromptShowsUntilTheUserHasShared() {
        host.logIn("13800000001", "travel123");
        PromotionsListActivity a = host.open(new Intent(app, PromotionsListActivity.class));
        assertTrue(host.waitFor(10000, () -> !"最全的机票促销信息，尽在云游旅行社区".equals(a.getShareTitle())));
        assertTrue(a.getShareTitle().endsWith("促销"));
        PromotionsListActivity b = a;
        for (int visit = 0; visit < 4 && b.getBinding().bannerLayout.getVisibility() != View.VISIBLE; visit++) {
            b.finish();
            PromotionsListActivity next = b = host.open(new Intent(app, PromotionsListActivity.class));
            host.waitFor(3000, () -> next.getBinding().bannerLayout.getVisibility() == View.VISIBLE);
        }
        assertTrue(b.getBinding().bannerLayout.getHeight() > 0);
        b.finish();
        new GuideApi(app).recordDcalendarShareUid("1001", "5001");
        PromotionsListActivity c = host.open(new Intent(app, PromotionsListActivity.class));
        assertTrue(host.waitFor(10000, () -> c.getViewModel().getHasBrowsed()));
        assertEquals(View.GONE, c.getBinding().bannerLayout.getVisibility());
    }

    /** Logged in, the list fetches the next promotion's share picture (the server's imgurl); the prompt's icon opens the sheet with it, whose 朋友圈 goes to WeChat (not installed here: its hint). */
    @Test
    public void theListsShareToFriendsCarriesThePromotionsPicture() {
        // the app's files folder on external storage, made by the system on a device (Robolectric puts it elsewhere)
        new java.io.File(unnamed.PrefKeys.DIR_APP_ROOT).mkdirs();
        host.consented(); // the WeChat hint is a toast
        host.logIn("13800000001", "travel123");
        PromotionsListActivity a = host.open(new Intent(app, PromotionsListActivity.class));
        java.io.File picture = new java.io.File(unnamed.PrefKeys.SHARE_IMAGE_DIR + a.getViewModel().getShareImageName());
        assertTrue(host.waitFor(10000, () -> picture.exists()));
        assertTrue(picture.length() > 0);
        a.getBinding().iconImage.performClick();
        assertTrue(host.waitFor(() -> host.shows("share_wx_friend")));
        host.find("share_wx_friend").findViewById(com.zenvabex.app.R.id.imgIcon).performClick();
        assertTrue(host.waitFor(() -> org.robolectric.Shadows.shadowOf(app).getShownToasts().stream().anyMatch(t -> t.getView() != null && ScreenHost.text(t.getView()).contains("请先安装微信客户端"))));
    }

    /** every script the page is given (Robolectric's WebView keeps only the last) */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class Scripts extends org.robolectric.shadows.ShadowWebView {
        static final java.util.List<String> RUN = new java.util.concurrent.CopyOnWriteArrayList<String>();

        @org.robolectric.annotation.Implementation
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            RUN.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @Test
    @Config(shadows = Scripts.class)
    public void aPromotionOpensWithItsDetail() throws Exception {
        // AppUtil opens a promotion's link with its id under "info"
        PromotionsModel info = new PromotionsModel();
        info.setIdString("5001");
        PromotionsActivity0910 a = host.open(new Intent(app, PromotionsActivity0910.class).putExtra("info", info));
        assertTrue(host.waitFor(10000, () -> a.getViewModel().getSubject() != null));
        assertEquals("上海往返东京机票促销", a.getViewModel().getSubject());
        assertEquals("东京机票促销", a.getShareTitle());
        assertTrue(a.getViewModel().getHtmlContent().contains("每月18日开抢"));
        // the page's web view gets the height below the head (measured: a web view's bounds stay 0 under Robolectric)
        assertTrue(a.getBinding().webView.getMeasuredHeight() > 0);
        // a tap on the page reports the id tapped (the page's body hands it to page.js tapped): 查看全部航线价格's opens 航线价格
        String page = org.robolectric.Shadows.shadowOf(a.getBinding().webView).getLastLoadedUrl().replace("file:///android_asset/", "");
        assertTrue(new String(app.getAssets().open(page).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<body onclick=\"tapped(event)\">"));
        // the page drawn (its script's html_end): the price analysis block gets its routes and 查看全部航线价格 (no routes hid it)
        a.getBinding().webView.mBehavior.onPrompt("html_end", "");
        assertTrue(host.waitFor(10000, () -> String.join("\n", Scripts.RUN).contains("\"IDHangXianJiaGe\",\"")));
        String scripts = java.net.URLDecoder.decode(String.join("\n", Scripts.RUN), "UTF-8");
        assertTrue(scripts, scripts.contains("setHtmlById(\"IDHangXianJiaGe\"") && scripts.contains("查看全部航线价格") && !scripts.contains("visAndInvis(\"IDHangXianJiaGe\",\"0\")"));
        a.getBinding().webView.mBehavior.onPrompt("hxAllButton", "");
        assertTrue(host.waitFor(() -> host.front() instanceof HangXianJiaGeActivity));
    }

    /** A pushed promotion (PushReceiver's info with the push's data URL) with three routes: the price analysis shows each route once. */
    @Test
    @Config(shadows = Scripts.class)
    public void aPushedPromotionShowsEachRouteOnce() throws Exception {
        // the push's data file on its file host: the promotion's detail under newinfo
        byte[] data = new JSONObject().put("newinfo", new JSONObject(new DataCache().fetchCalendarInfo("5001", "", "", "")).getJSONObject("msg"))
                .toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        com.sun.net.httpserver.HttpServer files = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/dc5001.json", ex -> {
            ex.sendResponseHeaders(200, data.length);
            ex.getResponseBody().write(data);
            ex.close();
        });
        files.start();
        Scripts.RUN.clear();
        try {
            PromotionsModel info = new PromotionsModel();
            info.setIdString("5001");
            info.setFileUrl("http://127.0.0.1:" + files.getAddress().getPort() + "/dc5001.json");
            info.setTypeApi("1");
            PromotionsActivity0910 a = host.open(new Intent(app, PromotionsActivity0910.class).putExtra("info", info));
            assertTrue(host.waitFor(10000, () -> a.getViewModel().getSubject() != null));
            a.getBinding().webView.mBehavior.onPrompt("html_end", "");
            assertTrue(host.waitFor(10000, () -> String.join("\n", Scripts.RUN).contains("\"IDHangXianJiaGe\",\"")));
            String scripts = java.net.URLDecoder.decode(String.join("\n", Scripts.RUN), "UTF-8");
            assertTrue(scripts, scripts.contains("id='hxp2'") && !scripts.contains("id='hxp3'"));
        } finally {
            files.stop(0);
        }
    }

    /** Logged in, the page's 晒单 opens the post types with nothing under "info", also after its 晒单说明 opened the article under it. */
    @Test
    public void aPromotionsShaiDanOpensWithoutTheArticleOpenedBefore() {
        host.logIn("13800000001", "travel123");
        PromotionsModel info = new PromotionsModel();
        info.setIdString("5001");
        PromotionsActivity0910 a = host.open(new Intent(app, PromotionsActivity0910.class).putExtra("info", info));
        assertTrue(host.waitFor(10000, () -> a.getViewModel().getSubject() != null));
        a.getBinding().webView.mBehavior.onPrompt("noSd0910Des", "");
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleActivity));
        host.front().finish();
        assertTrue(host.waitFor(() -> host.front() == a));
        a.getBinding().webView.mBehavior.onPrompt("noSd0910", "");
        assertTrue(host.waitFor(() -> host.front() instanceof ShaiDanOptionsActivity));
        assertTrue(!host.front().getIntent().hasExtra("info"));
    }

    /** A promotion whose text quotes a dollar price (|quote|…$5起|/quote|) opens with that text (it failed before: the quote's "$5" was read as a group reference, "No group 5", and the detail never came). */
    @Test
    public void aPromotionQuotingADollarPriceOpensWithItsText() {
        PromotionsModel info = new PromotionsModel();
        info.setIdString("5004");
        PromotionsActivity0910 a = host.open(new Intent(app, PromotionsActivity0910.class).putExtra("info", info));
        assertTrue(host.waitFor(10000, () -> a.getViewModel().getSubject() != null));
        assertEquals("上海往返洛杉矶机票促销", a.getViewModel().getSubject());
        assertTrue(a.getViewModel().getHtmlContent(), a.getViewModel().getHtmlContent().contains("<p class='quoteContent'>燃油附加费往返$5起</p>"));
    }

    /** The promotion page's title row (back, the page's name, share) over the subject and its tabs; the share's sheet offers 生成长图 on this page, which draws the promotion's routes (the server's long-picture lists) into one picture and hands it to the gallery. */
    @Test
    public void aPromotionsShareSheetDrawsItsLongPicture() {
        PromotionsModel info = new PromotionsModel();
        info.setIdString("5001");
        PromotionsActivity0910 a = host.open(new Intent(app, PromotionsActivity0910.class).putExtra("info", info));
        assertTrue(host.waitFor(10000, () -> a.getViewModel().getSubject() != null));
        assertEquals("海鸥旅行-促销", a.getBinding().dateText.getText().toString());
        assertTrue(a.getBinding().leftImage.getHeight() > 0 && a.getBinding().rightImage.getHeight() > 0);
        assertTrue(a.getBinding().tabIndicator.getHeight() > 0 && ScreenHost.text(a.getBinding().tabIndicator).contains("价格分析"));
        host.click("rightImage");
        assertTrue(host.waitFor(() -> host.shows("share_draw_long_pic")));
        host.find("share_draw_long_pic").findViewById(com.zenvabex.app.R.id.imgIcon).performClick();
        java.io.File picture = new java.io.File(app.getCacheDir(), "云途/东方航空.jpeg");
        assertTrue(host.waitFor(20000, () -> org.robolectric.Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && picture.getPath().equals(i.getData().getPath()))));
        android.graphics.Bitmap drawn = android.graphics.BitmapFactory.decodeFile(picture.getPath());
        assertEquals(a.getWindow().getDecorView().getWidth(), drawn.getWidth());
        assertTrue(drawn.getHeight() > drawn.getWidth());
        host.click("leftImage");
        assertTrue(a.isFinishing());
    }

    /** A comment's heart on the promotion page (the page's prompt): the like is kept, and a second tap takes it back. */
    @Test
    public void aCommentIsLikedOnThePromotionPage() throws Exception {
        // the remote config, whose switches open the comment list
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        host.logIn("13800000001", "travel123");
        GuideApi api = new GuideApi(app);
        api.articleComment("5101", "1001", "零点抢到了", "", "");
        PromotionsModel info = new PromotionsModel();
        info.setIdString("5001");
        PromotionsActivity0910 a = host.open(new Intent(app, PromotionsActivity0910.class).putExtra("info", info));
        assertTrue(host.waitFor(10000, () -> a.getViewModel().getSubject() != null));
        // the page's script reports it has drawn the detail: the comments follow
        a.getBinding().webView.mBehavior.onPrompt("html_end", "");
        assertTrue(host.waitFor(10000, () -> a.getViewModel().getCommentList() != null && !a.getViewModel().getCommentList().isEmpty()));
        a.getBinding().webView.mBehavior.onPrompt("commentRightZanImg", "0");
        assertTrue(host.waitFor(() -> "1 1".equals(likes(api))));
        a.getBinding().webView.mBehavior.onPrompt("commentRightZanImg", "0");
        assertTrue(host.waitFor(() -> "0 0".equals(likes(api))));
    }

    /** The page's 写评论 (the page's prompt) opens the comment box under the page with the keyboard; what is typed there and sent by a finger on 发送 is kept as the promotion's comment, and the box empties. */
    @Test
    public void aCommentWrittenOnThePromotionPageIsKept() {
        // the remote config, whose switches open the comment list
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        host.logIn("13800000001", "travel123");
        PromotionsModel info = new PromotionsModel();
        info.setIdString("5001");
        PromotionsActivity0910 a = host.open(new Intent(app, PromotionsActivity0910.class).putExtra("info", info));
        assertTrue(host.waitFor(10000, () -> a.getViewModel().getSubject() != null));
        assertTrue(!host.shows("weekText"));
        a.getBinding().webView.mBehavior.onPrompt("html_end", ""); // the page drawn: its loading closes
        a.getBinding().webView.mBehavior.onPrompt("commentTopWrite", "0");
        assertTrue(host.waitFor(() -> host.shows("weekText") && a.getBinding().searchEdit.getHeight() > 0));
        host.type("searchEdit", "零点抢到了");
        host.tap("发送"); // the keyboard is up: the box and its 发送 above it
        assertTrue(host.waitFor(() -> a.getBinding().searchEdit.getText().length() == 0));
        assertTrue(new GuideApi(app).getArticleCommentsList("", "1001", "5101", "1", false).contains("零点抢到了"));
    }

    /** The promotion page's comment count (N评论) turns to the comments and opens the comment box; its bar to the next promotion (the server's x_id) opens that one in place of this one. */
    @Test
    public void theCommentsAndTheNextPromotionOpenFromThePromotionPage() {
        // the remote config, whose switches open the comment list
        new ConfigUtil().fetchConfigData(true, false, 0, true, "test");
        host.logIn("13800000001", "travel123");
        PromotionsModel info = new PromotionsModel();
        info.setIdString("5001");
        PromotionsActivity0910 a = host.open(new Intent(app, PromotionsActivity0910.class).putExtra("info", info));
        assertTrue(host.waitFor(10000, () -> a.getViewModel().getSubject() != null));
        a.getBinding().webView.mBehavior.onPrompt("html_end", "");
        assertTrue(host.waitFor(10000, () -> "评论".equals(a.getBinding().commentCountText.getText().toString())));
        assertTrue(!host.shows("weekText"));
        host.click("commentCountText");
        assertTrue(host.waitFor(() -> host.shows("weekText")));
        assertEquals(2, a.getViewModel().getSelectedTab());
        host.click("itemLayout");
        assertTrue(a.isFinishing());
        assertTrue(host.waitFor(10000, () -> host.front() instanceof PromotionsActivity0910 && host.front() != a
                && ((PromotionsActivity0910) host.front()).getViewModel().getSubject() != null));
        PromotionsActivity0910 next = (PromotionsActivity0910) host.front();
        assertEquals("北京前门酒店限时八折", next.getViewModel().getSubject());
    }

    /** the first comment's likes and whether user 1001 liked it, as the page's comment list reads them */
    private static String likes(GuideApi api) {
        try {
            JSONObject c = new JSONObject(api.getArticleCommentsList("", "1001", "5101", "1", false)).getJSONObject("msg").getJSONArray("comments").getJSONObject(0);
            return c.getString("favors") + " " + c.getString("iszan");
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** A monthly promotion is listed in each month on its day; one of a fixed day only in its own month. */
    @Test
    public void monthlyPromotionsRecurAndFixedOnesStayOnTheirDay() throws Exception {
        GuideApi api = new GuideApi(app);
        JSONObject dec2025 = new JSONObject(api.getDcalendarList("2025-12-01", "31", "1", null, "", "1")).getJSONObject("msg").getJSONObject("list");
        assertEquals(3, dec2025.length());
        assertEquals("5003", dec2025.getJSONArray("2025-12-20").getJSONObject(0).getString("id"));
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        JSONObject now = new JSONObject(api.getDcalendarList(month.toString(), "" + month.lengthOfMonth(), "1", null, "", "1")).getJSONObject("msg").getJSONObject("list");
        assertEquals(2, now.length());
        assertEquals("5001", now.getJSONArray(month.withDayOfMonth(18).toString()).getJSONObject(0).getString("id"));
    }

    @Test
    public void promotionDetailCarriesItsSubjectAndUnknownOnesAreRefused() throws Exception {
        JSONObject msg = new JSONObject(new DataCache().fetchCalendarInfoByType("5001", "")).getJSONObject("msg");
        assertEquals("上海往返东京机票促销", msg.getJSONObject("a_info").getString("subject"));
        assertEquals("东京", msg.getString("inode_name"));
        assertEquals("0", new JSONObject(new DataCache().fetchCalendarInfoByType("9999", "")).getString("status"));
    }
}
