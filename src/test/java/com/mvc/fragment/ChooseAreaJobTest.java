package com.mvc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lorvinix.model.RegionModel;
import com.lorvinix.util.location.AreasMatchUtil;
import com.lorvinix.util.location.BaiduLocationUtil0605;
import com.mvc.activity.HomepageActivity2;
import com.mvc.util.DetailCache;
import com.zenvabex.app.host.AppLauncher;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.PrefKeys;

/** Home with no destination chosen opens the country picker (ChooseAreaFragment): the server's regions, a row a continent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseAreaJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void homeWithoutDestinationListsTheRegionsByContinent() throws Exception {
        LocalServer.start(host.app);
        host.open(new Intent(host.app, HomepageActivity2.class));
        RecyclerView list = (RecyclerView) host.find("recyclerView_chooseFragment");
        // the location row, then the continents
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        // every row laid out, each shorter than the list (the first row took the whole list)
        assertTrue(host.waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount()
                && list.getChildAt(0).getHeight() < list.getHeight()));
        assertTrue(host.text().contains("东京"));
    }

    /** From the start: the first start's pick (北京), then the picker that the first 目的地 tap offers: a pick there (曼谷) streams that
     *  destination (the stream read the feed id home had kept for 北京, not the pick). */
    @Test
    public void aPickInThePickerStreamsThatDestination() throws Exception {
        LocalServer.start(host.app);
        AppLauncher start = new AppLauncher();
        start.start();
        start.step("wait 3000");
        start.step("click titleText");
        start.step("wait 3000");
        start.step("click btn_home_homepage");
        start.step("wait 2000");
        GridView asia = null;
        for (GridView grid : ScreenHost.all(start.front().getWindow().getDecorView(), GridView.class)) {
            asia = ScreenHost.text(grid).contains("曼谷") ? grid : asia;
        }
        int i = 0;
        while (!ScreenHost.text(asia.getChildAt(i)).contains("曼谷")) {
            i++;
        }
        asia.performItemClick(asia.getChildAt(i), i, asia.getItemIdAtPosition(i));
        start.step("wait 3000");
        assertEquals("曼谷", ((TextView) start.find("tv_hsf_cityName")).getText().toString());
        RecyclerView stream = (RecyclerView) start.find("recyclerViewHsl");
        StringBuilder rows = new StringBuilder();
        for (int row = 0; row < stream.getAdapter().getItemCount(); row++) {
            stream.scrollToPosition(row);
            start.step("wait 100");
            rows.append(ScreenHost.text(stream));
        }
        assertTrue(rows.toString(), rows.toString().contains("芒果糯米饭") && !rows.toString().contains("故宫午门"));
        // the stream's refresh button, a bare circle, reads its word
        android.graphics.Rect button = new android.graphics.Rect(), word = new android.graphics.Rect();
        start.find("img_hsf_rightBottomRefresh").getGlobalVisibleRect(button);
        boolean worded = false;
        for (TextView t : ScreenHost.all(start.front().getWindow().getDecorView(), TextView.class)) {
            worded |= "刷新".contentEquals(t.getText()) && t.isShown() && t.getGlobalVisibleRect(word) && button.contains(word);
        }
        assertTrue(worded);
    }

    /** The chooser's own search (搜索国家): with none found, its text stands below the location permission tip (it was drawn over it);
     *  it lists the destinations of that name (they came without search_type region: none) and a tap picks one. */
    @Test
    public void theChoosersSearchSaysNoneBelowTheTipAndPicksADestination() throws Exception {
        LocalServer.start(host.app);
        host.open(new Intent(host.app, HomepageActivity2.class));
        RecyclerView list = (RecyclerView) host.find("recyclerView_chooseFragment");
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        host.click("relativeLayout_regionlist_search");
        host.type("et_regionsearch", "zzz");
        assertTrue(host.waitFor(() -> host.shows("ll_noresult") && host.shows("relativeLayoutLTW")));
        android.view.View none = host.find("ll_noresult"), tip = host.find("relativeLayoutLTW");
        assertTrue(none.getTop() + " " + tip.getBottom(), none.getTop() >= tip.getBottom());
        host.type("et_regionsearch", "bangkok");
        assertTrue(host.waitFor(() -> ScreenHost.text(list).contains("曼谷\nBangkok")));
        // a tap on the row (its names stood outside the 0 px row that takes the tap) picks it
        host.tap("Bangkok");
        host.waitFor(2000, () -> false);
        host.click("btn_home_homepage");
        if (!host.waitFor(3000, () -> host.shows("tv_hsf_cityName"))) {
            host.click("btn_home_homepage");
        }
        assertTrue(host.waitFor(() -> host.shows("tv_hsf_cityName") && "曼谷".equals(((TextView) host.find("tv_hsf_cityName")).getText().toString())));
    }

    /** A space typed after a search leaves the query as it was: the results stay (the whole region list took their place). */
    @Test
    public void aSpaceAfterTheSearchKeepsItsResults() throws Exception {
        LocalServer.start(host.app);
        host.open(new Intent(host.app, HomepageActivity2.class));
        RecyclerView list = (RecyclerView) host.find("recyclerView_chooseFragment");
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        host.click("relativeLayout_regionlist_search");
        host.type("et_regionsearch", "bangkok");
        assertTrue(host.waitFor(() -> ScreenHost.text(list).contains("曼谷\nBangkok")));
        host.type("et_regionsearch", "bangkok ");
        host.waitFor(1000, () -> false);
        assertTrue(ScreenHost.text(list), ScreenHost.text(list).contains("曼谷\nBangkok") && !ScreenHost.text(list).contains("东京"));
    }

    /** A later visit whose saved region list is empty still lists the regions (the loading cover stayed over an empty picker). */
    @Test
    public void aLaterVisitWithAnEmptySavedListStillListsTheRegions() throws Exception {
        LocalServer.start(host.app);
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putBoolean("isFirstInArea", false).commit();
        new DetailCache(host.app).writeRegionFile("", "_region_", "list_", "data_");
        host.open(new Intent(host.app, HomepageActivity2.class));
        RecyclerView list = (RecyclerView) host.find("recyclerView_chooseFragment");
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
    }

    /** The region the picker's 当前定位 shows for the province and city names the location SDK gives (AreasMatchUtil, as LocationButtonUtil hands them on). */
    private String located(String province, String city) {
        AtomicReference<Object> got = new AtomicReference<>();
        AreasMatchUtil m = new AreasMatchUtil(host.app);
        m.setListener(new BaiduLocationUtil0605.BaiDuInterface() {
            public void onModelReceived(Object model) {
                got.set(model == null ? "" : model);
            }

            public void onLocated(BDLocation result) {
            }
        });
        m.setLocation("中国", province, city);
        m.startMatching();
        assertTrue(host.waitFor(() -> got.get() != null));
        return got.get() instanceof RegionModel ? ((RegionModel) got.get()).getTagTitle() : null;
    }

    @Test
    public void aLocatedCityIsMatchedToItsRegionElseItsProvince() throws Exception {
        LocalServer.start(host.app);
        assertEquals("成都", located("四川省", "成都市"));
        assertEquals("上海", located("上海市", "浦东新区"));
        assertEquals(null, located("四川省", "绵阳市"));
    }
}
