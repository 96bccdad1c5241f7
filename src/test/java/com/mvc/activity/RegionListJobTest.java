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
        // 返回 and the search bar in one row above the grid, a finger's height (返回, 搜索 and 删除 were bare words under it); 搜索 opens the box
        android.view.View back = host.find("tv_back"), search = host.find("relativeLayout_regionlist_search");
        assertTrue(host.waitFor(() -> back.getHeight() >= 88 && back.getBottom() <= host.find("ll_regionlist").getTop() && search.getHeight() >= 80));
        host.click("relativeLayout_regionlist_search");
        assertTrue(host.waitFor(() -> host.find("et_regionsearch").getWidth() * 2 > host.window().getWidth()));
    }

    /** A cache file left empty within its day (a write cut short): the regions are fetched and shown (the loading animation stayed, with no grid). */
    @Test
    public void anEmptyCacheFileStillShowsTheRegions() throws Exception {
        java.io.File cache = new com.mvc.util.DetailCache(host.app).getLookFile("101", "hotregionlist", "hotregionlist");
        cache.getParentFile().mkdirs();
        cache.createNewFile();
        host.app.getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putLong("101_hotregionlist", System.currentTimeMillis() / 1000).commit();
        host.open(new Intent(host.app, RegionListActivity.class).putExtra("code", 1).putExtra("cityId", "101"));
        GridView grid = (GridView) host.find("gv_regionlist");
        assertTrue(host.text(), host.waitFor(() -> grid.getChildCount() == 2 && host.text().contains("上海") && host.text().contains("成都")));
    }

    /** CountryHistoryActivity as the home stream's history card opens it (the viewed ids): its 浏览历史 row, on the screen, opens the whole browsing history. */
    @Test
    public void theVisitedRegionsLeadToTheWholeHistory() {
        host.open(new Intent(host.app, CountryHistoryActivity.class).putStringArrayListExtra("historyid", new java.util.ArrayList<>(java.util.Arrays.asList("101"))));
        assertTrue(host.find("rl_into_history").getHeight() > 0);
        // the back picture, 返回 and the title in a title bar over the list, a finger's height (they were stacked words)
        android.view.View home = host.find("tv_homepage_history_back");
        assertTrue(host.waitFor(() -> host.find("img_homepage_history_back").getRight() <= home.getLeft() && home.getRight() <= host.holding("浏览过的地区").getLeft() && home.getHeight() >= 88));
        host.click("rl_into_history");
        assertTrue(host.waitFor(() -> host.front() instanceof BrowsedHistoryActivity));
        // a title bar (返回 and 浏览历史 in one row, a finger's height; 返回 was a bare word over 暂无数据), 返回 closes the screen
        android.view.View back = host.find("tv_back");
        assertTrue(host.waitFor(() -> back.getRight() <= host.holding("浏览历史").getLeft() && back.getHeight() >= 88));
        host.click("tv_back");
        assertTrue(host.waitFor(() -> host.front() instanceof CountryHistoryActivity));
    }
}
