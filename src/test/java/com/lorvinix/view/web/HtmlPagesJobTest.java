package com.lorvinix.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvinix.model.FormModel;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.MyInfoActivity;
import com.mvc.info.Info;
import com.mvc.util.AppUtil;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web pages under a title (全部此刻, a route's page, the in-app browser) give their web view the screen below it (measured: Robolectric gives a web view no frame). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HtmlPagesJobTest {

    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void allLivesFromTheMessagesScreen() {
        host.open(new Intent(host.app, MyInfoActivity.class));
        host.click("relativeLayoutMfAllLive");
        assertTrue(host.waitFor(() -> host.front() instanceof HtmlActivity1 && host.text().contains("全部此刻")));
        assertTrue(host.find("webViewHtml1").getMeasuredHeight() > 0);
    }

    @Test
    public void aRoutesLinkOpensItsPage() {
        host.open(new Intent(host.app, MyInfoActivity.class));
        assertTrue(AppUtil.getInstance().handleReturnUrl(host.front(), "http://live.travelsite.example/linepage/12.html", null));
        assertTrue(host.waitFor(() -> host.front() instanceof HtmlActivity2));
        assertEquals("12", ((FormModel) host.front().getIntent().getSerializableExtra("model")).getIdString());
        assertTrue(host.find("webView").getMeasuredHeight() > 0);
    }

    /** A forum thread's link (no '#' after the id) opens the thread in the app's article screen. */
    @Test
    public void aThreadsLinkOpensTheThread() {
        host.open(new Intent(host.app, MyInfoActivity.class));
        assertTrue(AppUtil.getInstance().handleReturnUrl(host.front(), "http://bbs.travelsite.example/thread-5001-1-1.html", null));
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleActivity));
        assertEquals("5001", ((Info) host.front().getIntent().getSerializableExtra("info")).getIdString());
    }

    /** FanBrowser as a home button's link opens it (OpenBrowserListener: the url): the page between its title bar and its back / forward / reload bar; 返回 closes it. */
    @Test
    public void theBrowserShowsThePageAndGoesBack() {
        host.open(new Intent(host.app, MyInfoActivity.class));
        host.front().startActivity(new Intent(host.front(), com.mvc.activity.FanBrowser.class).putExtra("url", "http://www.tripguide.example/index/privacy.html"));
        assertTrue(host.waitFor(() -> host.front() instanceof com.mvc.activity.FanBrowser));
        assertTrue(host.find("wb_fanBrowser").getMeasuredHeight() > 0 && host.find("tv_browser_upPage").getHeight() > 0);
        host.click("tv_title_left1");
        assertTrue(host.waitFor(() -> host.front() instanceof MyInfoActivity));
    }
}
