package com.mvc.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 地区列表 (RegionListActivity, as the home's 热门地区 更多 opens it: code 1, the destination's id) shows its regions on the screen; the home's 浏览历史 更多 (CountryHistoryActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegionListJobTest {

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
    public void theGridShowsTheRegions() {
        host.open(new Intent(host.app, RegionListActivity.class).putExtra("code", 1).putExtra("cityId", "101"));
        GridView grid = (GridView) host.find("gv_regionlist");
        // laid out on the screen: 北京's country's other regions
        assertTrue(host.text(), host.waitFor(() -> grid.getChildCount() == 2 && host.text().contains("上海") && host.text().contains("成都")));
    }

    /** CountryHistoryActivity as the home stream's history card opens it (the viewed ids): its 浏览历史 row, on the screen, opens the whole browsing history. */
    @Test
    public void theVisitedRegionsLeadToTheWholeHistory() {
        host.open(new Intent(host.app, CountryHistoryActivity.class).putStringArrayListExtra("historyid", new java.util.ArrayList<>(java.util.Arrays.asList("101"))));
        assertTrue(host.find("rl_into_history").getHeight() > 0);
        host.click("rl_into_history");
        assertTrue(host.waitFor(() -> host.front() instanceof BrowsedHistoryActivity));
    }
}
