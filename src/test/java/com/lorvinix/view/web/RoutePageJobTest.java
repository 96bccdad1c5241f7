package com.lorvinix.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvinix.model.FormModel;
import com.lorvinix.view.PaoMianWebView;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.GuideApi;

/** A route's page (HtmlActivity2): the addresses its view model hands the page's script (the route, its comments), a comment sent from the page and a like. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoutePageJobTest {

    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
        com.hjq.toast.ToastUtils.init(host.app); // as the app's SdkInitializer does once the user agrees
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theRoutesDataAndItsComments() throws Exception {
        host.logIn("13800000002", "travel456");
        FormModel route = new FormModel();
        route.setIdString("6001");
        HtmlActivity2 page = host.open(new Intent(host.app, HtmlActivity2.class).putExtra("pa0", "HangXianZhuYe").putExtra("model", route));
        PaoMianWebView web = page.getBinding().webView;
        // the page has loaded: its script is given the route's address (page data 06005)
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/h_2.html");
        assertTrue(host.waitFor(() -> script(web).contains("06005")));
        JSONObject m = get(address(script(web))).getJSONObject("msg");
        assertEquals("上海 东京 经济舱 1 1280 7001", m.getJSONObject("start_region_info").getString("name_cn") + " " + m.getJSONObject("end_region_info").getString("name_cn")
                + " " + m.getJSONObject("cabin_info").getString("name_cn") + " " + m.getString("is_round_trip") + " " + m.getString("price") + " " + m.getString("show_deal_id"));
        // the script has drawn it: then the comments' address
        web.mBehavior.onPrompt("parseEnd0", "0");
        String comments = address(script(web));
        // 写评论 on the page brings the comment panel and the keyboard over the page dimmed under it, where a finger takes them away;
        // again, the text, a finger on 发送; with the keyboard down the panel goes
        assertFalse(host.shows("commentInput"));
        web.mBehavior.onPrompt("comtsTopWrite", "");
        assertTrue(host.waitFor(() -> host.shows("blackAlphaText")) && host.find("blackAlphaText").getHeight() > host.window().getHeight() / 2);
        host.click("blackAlphaText");
        assertFalse(host.shows("commentInput") || host.shows("blackAlphaText"));
        web.mBehavior.onPrompt("comtsTopWrite", "");
        host.type("commentInput", "周二的票最便宜");
        host.tap("发送");
        assertTrue(host.waitFor(() -> "评论成功".equals(ScreenHost.toast())));
        com.zenvabex.app.host.SoftKeyboard.back(host.front());
        assertTrue(host.waitFor(() -> !host.shows("commentInput")));
        assertTrue(script(web).contains("addNewComment1"));
        JSONObject c = get(comments).getJSONObject("msg").getJSONArray("comments").getJSONObject(0);
        assertEquals("周二的票最便宜 0", c.getString("content") + " " + c.getString("zan"));
        // the row's like (status 0: not liked yet); the same user's second like is not counted
        web.mBehavior.onPrompt("comtsZanStatus0", c.getString("id"));
        assertTrue(host.waitFor(() -> "1".equals(get(comments).optJSONObject("msg").optJSONArray("comments").optJSONObject(0).optString("zan"))));
        JSONObject again = new JSONObject(new GuideApi(host.app).zanRouteIndexComment(c.getString("id"), page.getUtil().getUserToken(), "add"));
        assertEquals("-1 1", again.getString("status") + " " + again.getString("msg"));
        assertEquals("1", get(comments).getJSONObject("msg").getJSONArray("comments").getJSONObject(0).getString("iszan"));
    }

    /** The page's price table (its sheet data, then hxSheetOut): a bottom sheet with the date and platform price rows; 确定 closes it. */
    @Test
    public void thePagesPriceSheetShowsItsRowsAndCloses() {
        FormModel route = new FormModel();
        route.setIdString("6001");
        HtmlActivity2 page = host.open(new Intent(host.app, HtmlActivity2.class).putExtra("pa0", "HangXianZhuYe").putExtra("model", route));
        PaoMianWebView web = page.getBinding().webView;
        web.mBehavior.onPrompt("sheetData0120", "[{\"time\":\"2026-12-20\",\"types\":[{\"title\":\"平台A\"}]},"
                + "{\"time\":\"2026-12-21\",\"types\":[{\"title\":\"平台A\",\"price\":\"1300\",\"show_deal_id\":\"7001\"}]}]");
        web.mBehavior.onPrompt("hxSheetOut", "");
        assertTrue(host.waitFor(() -> host.shows("mRecyclerViewSheet") && host.find("mRecyclerViewSheet").getHeight() > 0));
        String sheet = ScreenHost.text(host.find("mRecyclerViewSheet"));
        assertTrue(sheet, sheet.contains("基于1个平台的比价") && sheet.contains("平台A") && sheet.contains("1300"));
        assertTrue(host.find("imgSheetClose").getHeight() > 0);
        host.click("tvEnsure");
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** A tap on another user's comment on the page: a menu of 举报 and 回复 (no 删除); 举报, a reason: the report is sent. */
    @Test
    public void aCommentsMenuReportsIt() {
        host.logIn("13800000002", "travel456");
        FormModel route = new FormModel();
        route.setIdString("6001");
        HtmlActivity2 page = host.open(new Intent(host.app, HtmlActivity2.class).putExtra("pa0", "HangXianZhuYe").putExtra("model", route));
        page.getBinding().webView.mBehavior.onPrompt("comtsitem", "{\"id\":\"1\",\"uid\":\"1001\",\"name\":\"u1\"}");
        assertTrue(host.waitFor(() -> host.shows("linearLayout_aca_report")));
        String menu = ScreenHost.text(host.find("linearLayout_aca_report").getRootView());
        assertEquals("回复\n举报\n取消\n", menu);
        host.click("linearLayout_aca_report");
        host.click("tv_reort_1");
        assertTrue(host.waitFor(() -> "提交成功".equals(ScreenHost.toast())));
    }

    private static String script(PaoMianWebView web) {
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
    }

    /** the address the script is asked to load (httpRequestStart) */
    private static String address(String script) {
        Matcher a = Pattern.compile("httpRequestStart\\(\"([^\"]+)\"\\)").matcher(script);
        assertTrue(script, a.find());
        return a.group(1);
    }

    /** what the page's script reads from the address */
    private static JSONObject get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
