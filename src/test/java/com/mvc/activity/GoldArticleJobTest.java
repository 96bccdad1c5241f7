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

    /** A gold list of three trading days (the server's data with the older two days gone) is drawn: the gold chart shows the three days' dates (it failed before: the chart read five days, and its thread ended on the fourth). */
    @Test
    public void aGoldListOfThreeDaysIsDrawn() throws Exception {
        LocalServer.restartWith(host.app, "tools.json", json -> {
            com.google.gson.JsonObject tools = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            com.google.gson.JsonArray gold = tools.getAsJsonArray("gold");
            while (gold.size() > 3) {
                gold.remove(3);
            }
            return tools.toString();
        });
        ToolGoldHome a = host.open(new Intent(host.app, ToolGoldHome.class));
        assertTrue(host.waitFor(10000, () -> a.goldList != null && a.goldList.size() == 3));
        View chart = host.find("lcv_gold");
        java.util.List<String> drawn = new java.util.ArrayList<String>();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawn.add(text);
            }
        };
        assertTrue(host.waitFor(10000, () -> {
            drawn.clear();
            chart.draw(canvas);
            return drawn.contains(a.goldList.get(0).getG_datetime()) && drawn.contains(a.goldList.get(2).getG_datetime());
        }));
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
