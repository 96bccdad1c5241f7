package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 坐标: a destination's places, opened as the top nav's "all" entry opens CoordActivity, lists that destination's places only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoordListJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theDestinationsPlacesAreListed() {
        host.open(new Intent(app, CoordActivity.class).putExtra("cityName", "东京").putExtra("regionId", "201").putExtra("classify", "all").putExtra("cityShowName", "东京"));
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains("浅草寺")));
        // laid out on the screen
        assertTrue(host.waitFor(() -> ((android.view.ViewGroup) host.find("coord_list")).getChildCount() > 0));
        assertFalse(host.rowText().contains("故宫博物院"));
    }

    /** The top nav's 坐标 of Beijing opens the list with the kind by name (HolderTopNav's scenic). */
    @Test
    public void aKindByNameListsThatKind() {
        host.open(new Intent(app, CoordActivity.class).putExtra("cityName", "北京").putExtra("regionId", "101").putExtra("classify", "scenic"));
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains("故宫博物院")));
    }

    /** The title's search names the destination and opens the search within it (SearchActivity, oid). */
    @Test
    public void theTitlesSearchOpensTheDestinationsSearch() {
        host.open(new Intent(app, CoordActivity.class).putExtra("cityName", "东京").putExtra("regionId", "201").putExtra("classify", "all").putExtra("cityShowName", "东京"));
        assertTrue(host.waitFor(10000, () -> host.rowText().contains("浅草寺")));
        assertTrue(host.find("relativeLayout_ca_search").getHeight() > 0);
        assertTrue(host.find("relativeLayout_ca_back").getHeight() > 0);
        assertEquals("在东京中搜索", ((android.widget.TextView) host.find("tv_ca_search_des")).getText().toString());
        host.click("relativeLayout_ca_search");
        assertTrue(host.waitFor(() -> host.front() instanceof SearchActivity));
        assertEquals("201", host.front().getIntent().getStringExtra("oid"));
    }

    /** The filter bar under the title: 排序 opens its popup (CoordOrderPop); a pick closes it and names the order on the bar. */
    @Test
    public void theOrderFilterOpensItsPopupAndAPickNamesTheOrder() throws Exception {
        CoordActivity a = host.open(new Intent(app, CoordActivity.class).putExtra("cityName", "东京").putExtra("regionId", "201").putExtra("classify", "all").putExtra("cityShowName", "东京"));
        assertTrue(host.waitFor(10000, () -> host.rowText().contains("浅草寺")));
        assertTrue(host.find("relativeLayout_ca_third").getHeight() > 0);
        host.click("relativeLayout_ca_third");
        java.lang.reflect.Field f = CoordActivity.class.getDeclaredField("orderPop");
        f.setAccessible(true);
        android.widget.PopupWindow pop = (android.widget.PopupWindow) f.get(a);
        assertTrue(host.waitFor(() -> pop.isShowing()));
        android.widget.ListView orders = ScreenHost.all(pop.getContentView(), android.widget.ListView.class).get(0);
        orders.getChildAt(2).performClick();
        assertTrue(host.waitFor(() -> !pop.isShowing()));
        assertEquals("点评最多", ((android.widget.TextView) host.find("tv_ca_third")).getText().toString());
    }
}
