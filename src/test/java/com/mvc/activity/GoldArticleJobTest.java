package com.mvc.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvinix.view.ArticleActivity;
import com.mvc.newrefresh.Saila;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gold screen (ToolGoldHome): its 详情 (tv_goldPrice_raiders) opens its article, a fixed id the server holds; its prices refresh and fold. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoldArticleJobTest {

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
    public void theDetailLinkOpensTheGoldArticle() {
        host.open(new Intent(host.app, ToolGoldHome.class));
        // 返回, 金价 and 详情 in one title bar, 详情 a finger's height (返回 and 详情 were stacked bare words)
        assertTrue(host.waitFor(() -> host.find("tv_goldPrice_back").getTop() == host.find("tv_goldPrice_raiders").getTop() && host.find("tv_goldPrice_back").getRight() <= host.holding("金价").getLeft() && host.find("tv_goldPrice_raiders").getHeight() >= 88));
        host.click("tv_goldPrice_raiders");
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleActivity
                && String.valueOf(((ArticleActivity) host.front()).getContent()).contains("以其当日报价为准")));
    }

    /** A pull on the prices (the panel the refresh layout takes the height of) fetches them again. */
    @Test
    public void aPullOnThePricesRefreshesThem() {
        host.open(new Intent(host.app, ToolGoldHome.class));
        Saila refresh = (Saila) host.find("swipeRefreshLayout_toolGoldHome");
        assertTrue(host.waitFor(() -> !refresh.isRefreshing() && refresh.getHeight() > 0));
        ScreenHost.pull(host.find("tv_goldHome_goldValue"));
        assertTrue(refresh.isRefreshing());
    }

    /** The toggle row (relativeLayout_click: 收起 and its arrow) folds the buy prices away: a finger on the arrow. */
    @Test
    public void theToggleFoldsTheBuyPricesAway() {
        host.open(new Intent(host.app, ToolGoldHome.class));
        View buy = host.find("relativeLayout_goldHome_beenHide");
        assertTrue(host.waitFor(() -> buy.getHeight() > 0 && ((TextView) host.find("tv_goldHome_goldBuy")).length() > 0));
        View arrow = host.find("tv_goldHome_show");
        int[] at = new int[2];
        arrow.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            arrow.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + arrow.getWidth() / 2, at[1] + arrow.getHeight() / 2, 0));
        }
        assertTrue(host.waitFor(() -> buy.getHeight() == 0));
    }
}
