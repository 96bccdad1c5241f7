/*
 * Runs the 晒单 collect and like flows against the local server as a logged-in user, driving screens
 * through one ScreenHost per test. JUnit builds a new instance per test method, so each test gets
 * its own host, started and logged in by setUp and closed with the server by tearDown. The helpers
 * work on whatever screen is in front: they open a list, act on its first row, and check the row
 * text shown, the collections screens or the server's list queries.
 */
package com.lorvinix.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mvc.activity.CollectActivity;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import unnamed.GuideApi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A 晒单 collected from a user's 晒单 list shows under 我的收藏's 晒单 (the Me tab's collections ask the same list); its collect taken back there, it is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShaiDanCollectJobTest {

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

    /**
     * Uses the first RecyclerView found in the front window and fails the test if it shows no row
     * in time; the cast fails if that list's rows use another holder type.
     */
    private com.dalnelin.BaseViewHolderBottom firstRow() {
        RecyclerView list = ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerView.class).get(0);
        assertTrue(host.waitFor(() -> list.getChildCount() > 0));
        return (com.dalnelin.BaseViewHolderBottom) list.getChildViewHolder(list.getChildAt(0));
    }

    /**
     * The same tap collects an uncollected 晒单 and takes back a collected one, which the test
     * relies on when it taps twice.
     */
    private void tapCollect() {
        firstRow().getLlCollect().performClick();
    }

    private void openUsers晒单() {
        // 阿岚's (1002) 晒单, as the user's page opens them
        host.open(new Intent(host.app, ShaiDanMineActivity.class).putExtra("type", ShaiDanMineActivity.Companion.getTypeShaiDan()).putExtra("uid", "1002"));
        assertTrue(host.waitFor(() -> host.rowText().contains("上海飞东京往返")));
    }

    /**
     * Opens a new collections screen each time, so the 晒单 list is fetched again rather than read
     * from a screen that is already open.
     */
    private void openCollected() {
        host.open(new Intent(host.app, CollectActivity.class));
        host.click("relativeLayoutClShaiDan");
    }

    @Test
    public void aCollected晒单IsListedInTheCollections() {
        openUsers晒单();
        tapCollect();
        openCollected();
        assertTrue(host.rowText(), host.waitFor(() -> host.rowText().contains("上海飞东京往返")));
        // Row 0 of the reopened collections list is the 晒单 collected above, so this tap takes its
        // collect back.
        tapCollect();
        openCollected();
        // The 3000 ms limit makes this a check of absence: the title must stay missing for the
        // whole wait, not just before the list loads.
        assertFalse(host.waitFor(3000, () -> host.rowText().contains("上海飞东京往返")));
    }

    @Test
    public void theMeTabs赞PageAsksTheLiked晒单() {
        openUsers晒单();
        firstRow().getLlZan().performClick();
        // the Me tab's 赞 page (ShaiDanListFragment512, classify "zan") asks this list
        assertTrue(host.waitFor(() -> String.valueOf(new GuideApi(host.app).requestUserShaiDanList("zan", "1001", "1", false)).contains("上海飞东京往返")));
        // The unfiltered query must not hold it, which shows that the "zan" query reflects the
        // like rather than listing every 晒单.
        assertFalse(String.valueOf(new GuideApi(host.app).requestUserShaiDanList("", "1001", "1", false)).contains("上海飞东京往返"));
    }
    /** The own page's 收藏 tab (CollectFragment): a 晒单 and a 爆料 collected on their pages show as rows of its 晒单 / 爆料 tabs, and a row's tap opens that one's page. */
    @Test
    public void collected晒单And爆料AreRowsOfTheOwnCollectionsTabsAndOpen() {
        // Each case holds the 晒单 or 爆料 id, the own page's tab to click, and the text its first row
        // must show.
        String[][] cases = {{"7101", "tvCflShaidan", "上海飞东京往返"}, {"7001", "tvCflDisclose", "上海往返东京特价机票"}};
        for (String[] c : cases) {
            com.lorvinix.model.FormModel m = new com.lorvinix.model.FormModel();
            m.setIdString(c[0]);
            ShaiDanDiscloseDetailActivity d = host.open(new Intent(host.app, ShaiDanDiscloseDetailActivity.class).putExtra("model", m));
            assertTrue(host.waitFor(() -> !d.getViewModel().getMixtureList().isEmpty() && host.shows("tvInclCollect")));
            host.click("tvInclCollect");
            assertTrue(host.waitFor(() -> "1".equals(d.getViewModel().getMixtureList().get(0).getFormModel().getStatusCollect())));
        }
        com.mvc.info.Info user = new com.mvc.info.Info();
        user.setFlag("是");
        user.setUid("1001");
        host.open(new Intent(host.app, PersionActivity.class).putExtra("info", user));
        // Index 2 selects the third page of the first ViewPager on the own page.
        ScreenHost.all(host.front().getWindow().getDecorView(), android.support.v4.view.ViewPager.class).get(0).setCurrentItem(2);
        for (String[] c : cases) {
            assertTrue(host.waitFor(() -> host.shows(c[1])));
            host.click(c[1]);
            assertTrue(host.waitFor(() -> host.shows("mRecyclerViewPfl") && ((RecyclerView) host.find("mRecyclerViewPfl")).getChildCount() > 0
                    && ScreenHost.text(((RecyclerView) host.find("mRecyclerViewPfl")).getChildAt(0)).contains(c[2])));
            android.view.View row = ((RecyclerView) host.find("mRecyclerViewPfl")).getChildAt(0);
            assertTrue(row.getHeight() > 0);
            // Kept so that after the detail page finishes, the test can check that control
            // returned to this same screen before the next case.
            android.app.Activity page = host.front();
            row.performClick();
            assertTrue(host.waitFor(() -> host.front() instanceof ShaiDanDiscloseDetailActivity
                    && c[0].equals(((com.lorvinix.model.FormModel) host.front().getIntent().getSerializableExtra("model")).getIdString())));
            host.front().finish();
            assertTrue(host.waitFor(() -> host.front() == page));
        }
    }
}
