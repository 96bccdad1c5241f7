package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** A destination's travel partners, from the partner list as HolderTopNav opens it: its banner, a partner's page, filtering (the server lists only those that match). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartnerFilterJobTest {

    private final ScreenHost host = new ScreenHost().consented();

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
    public void listShowsItsBannerAndARowOpensThePartner() throws Exception {
        // the screen width as SplashActivity stores it (the banner's width)
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "201").putInt("phone_wid_origin", 720).commit();
        host.open(new Intent(host.app, PartnerPlaceActivity.class).putExtra("code", 0));
        ViewGroup list = (ViewGroup) host.find("recyclerView_partnerFragment");
        assertTrue(host.waitFor(10000, () -> list.getChildCount() > 2));
        // the destination's banner row first, its three pictures laid out above a dots strip sized to its dots
        View banner = list.getChildAt(0).findViewById(com.zenvabex.app.R.id.partenr_toppic);
        int dots = banner.findViewById(com.zenvabex.app.R.id.m_grid_btn).getHeight();
        assertEquals(3, ((ViewPager) banner.findViewById(com.zenvabex.app.R.id.m_viewpager)).getAdapter().getCount());
        assertTrue(dots > 0 && banner.findViewById(com.zenvabex.app.R.id.m_viewpager).getHeight() > dots);
        // a title bar: 返回, the 约伴(n) title and 发布约伴 in a row, 重新加载 gone, the list the rest of the screen (it kept 486 px)
        assertTrue(host.find("ll_back").getTop() == host.find("partner_count").getTop() && host.find("partner_count").getTop() == host.find("partner_gotoadd").getTop());
        assertTrue(!host.shows("tv_plList_loadAgain") && list.getHeight() > 900);
        host.click("linearLayout_p_l_a_n");
        assertTrue(host.waitFor(10000, () -> host.front() instanceof PartnerDetail && host.text().contains("逛美术馆")));
    }

    @Test
    public void filterByStartPlace() throws Exception {
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "201").commit();
        host.open(new Intent(host.app, PartnerPlaceActivity.class).putExtra("code", 0));
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains("逛美术馆") && host.rowText().contains("泡温泉")));
        // laid out on the screen, the partner row and the list's end (a row took the whole list)
        assertTrue(host.waitFor(() -> ((android.view.ViewGroup) host.find("recyclerView_partnerFragment")).getChildCount() > 1));
        host.click("rl_right_filter");
        assertTrue(host.front() instanceof PartnerFilterActivity);
        host.click("rl_filter_startplace");
        assertTrue(host.front() instanceof PartnerFilterTypeActivity);
        GridView places = (GridView) host.find("filter_startplace_place_grid");
        places.performItemClick(null, 1, 1);
        assertTrue(host.waitFor(10000, () -> host.front() instanceof PartnerFilterActivity));
        assertEquals("北京", String.valueOf(((TextView) host.find("partner_filter_startplace_detail")).getText()));
        host.click("partner_filter_done");
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.front() instanceof PartnerPlaceActivity && !host.rowText().contains("逛美术馆")));
        assertTrue(host.rowText().contains("泡温泉"));
        // 广州 (the grid's fourth): no partner starts there; the no-result panel, with its words, covers 北京's rows
        host.click("rl_right_filter");
        host.click("rl_filter_startplace");
        ((GridView) host.find("filter_startplace_place_grid")).performItemClick(null, 3, 3);
        assertTrue(host.waitFor(10000, () -> host.front() instanceof PartnerFilterActivity));
        host.click("partner_filter_done");
        assertTrue(host.waitFor(10000, () -> host.front() instanceof PartnerPlaceActivity && host.shows("ll_filter_noresult")));
        assertEquals("没有符合条件的约伴", String.valueOf(((TextView) host.find("tv_filter_noresult")).getText()));
        View panel = host.find("ll_filter_noresult"), list = host.find("recyclerView_partnerFragment");
        int[] p = new int[2], l = new int[2];
        panel.getLocationOnScreen(p);
        list.getLocationOnScreen(l);
        assertTrue(panel.getBackground() != null && p[1] <= l[1] && p[1] + panel.getHeight() >= l[1] + list.getHeight());
    }

    /** A partner published on the form as PartnerAddHelper opens it (its inputs told apart by their hints) is listed by the filter on its start place. */
    @Test
    public void aPublishedPartnerIsFoundByItsStartPlace() throws Exception {
        host.logIn("13800000001", "travel123");
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "201").commit();
        com.lorvinix.model.PartnerModel add = new com.lorvinix.model.PartnerModel();
        add.setCode(2);
        PartnerUpdateMine form = host.open(new Intent(host.app, PartnerUpdateMine.class).putExtra("info", add).putExtra("parentId", "201"));
        String[] inputs = {"startplace", "出发地", "成都", "destination", "目的地", "东京", "description", "约伴说明", "一起去看红叶"};
        for (int i = 0; i < inputs.length; i += 3) {
            TextView input = (TextView) host.find("et_partner_update_" + inputs[i]);
            assertEquals(inputs[i + 1], String.valueOf(input.getHint()));
            assertTrue(input.getWidth() > input.getRootView().getWidth() / 2);
            host.type("et_partner_update_" + inputs[i], inputs[i + 2]);
        }
        for (String day : new String[] {"tv_partner_update_starttime", "tv_partner_update_backtime"}) {
            host.click(day);
            ((android.app.AlertDialog) host.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(host.waitFor(() -> host.dialog() == null));
        }
        assertEquals(host.find("tv_partner_update_back").getTop(), host.find("tv_partner_update_submit").getTop());
        host.click("tv_partner_update_submit");
        assertTrue(ScreenHost.toast(), host.waitFor(10000, () -> form.isFinishing()));
        host.open(new Intent(host.app, PartnerPlaceActivity.class).putExtra("code", 0));
        host.click("rl_right_filter");
        host.click("rl_filter_startplace");
        // 成都, the grid's sixth place
        ((GridView) host.find("filter_startplace_place_grid")).performItemClick(null, 5, 5);
        assertTrue(host.waitFor(10000, () -> host.front() instanceof PartnerFilterActivity));
        host.click("partner_filter_done");
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.front() instanceof PartnerPlaceActivity
                && !host.rowText().contains("泡温泉") && host.rowText().contains("一起去看红叶")));
    }

    /** A time filter over the turn of two past years, as the partner list passes it, shows both years; before, the back date lost its year ("2020年12月28日~1月3日"). */
    @Test
    public void aTimeFilterOverTwoPastYearsShowsBothYears() throws Exception {
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "201").commit();
        com.lorvinix.model.PartnerModel filter = new com.lorvinix.model.PartnerModel();
        filter.setPartner_filter_time("2020年12月28日");
        filter.setPartner_filter_backtime("2021年01月03日");
        host.open(new Intent(host.app, PartnerFilterActivity.class).putExtra("code", 0).putExtra("info", filter));
        assertEquals("2020年12月28日~2021年1月3日", String.valueOf(((TextView) host.find("partner_filter_time_detail")).getText()));
    }

    /** A tap on the located city (拉萨, none of the start places) leaves the start-place screen up and a place still choosable; before, it read places[-1] and crashed. */
    @Test
    public void aLocatedCityThatIsNoStartPlaceLeavesTheChoiceOpen() throws Exception {
        // the located city as the partner screen stores it
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "201").putString("gps", "拉萨").commit();
        host.open(new Intent(host.app, PartnerPlaceActivity.class).putExtra("code", 0));
        host.click("rl_right_filter");
        host.click("rl_filter_startplace");
        assertTrue(host.front() instanceof PartnerFilterTypeActivity);
        assertTrue(host.waitFor(() -> "拉萨".equals(String.valueOf(((TextView) host.find("filter_startplace_tx_gps")).getText()))));
        host.click("filter_startplace_tx_gps");
        assertTrue(host.front() instanceof PartnerFilterTypeActivity && !host.front().isFinishing());
        ((GridView) host.find("filter_startplace_place_grid")).performItemClick(null, 1, 1);
        assertTrue(host.waitFor(10000, () -> host.front() instanceof PartnerFilterActivity));
        assertEquals("北京", String.valueOf(((TextView) host.find("partner_filter_startplace_detail")).getText()));
    }

    /** 东京's 约伴 list opened again two days after it was cached, with 曼谷's list cached today in between, asks the server for 东京's cities again (one time for all cities' caches took 东京's as fresh). */
    @Test
    public void aCitysDaysOldCacheIsAskedAgainAfterAnotherCityIsCached() throws Exception {
        for (String[] city : new String[][] {{"201", "东京"}, {"202", "曼谷"}}) {
            unnamed.RegionInfo region = new unnamed.RegionInfo();
            region.setId(Long.valueOf(city[0]));
            region.setName(city[1]);
            com.mvc.util.RegionUtil.getInstance().saveRegion(region);
        }
        java.util.logging.Logger.getLogger("server").setLevel(java.util.logging.Level.FINE);
        android.content.SharedPreferences prefs = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        long now = System.currentTimeMillis() / 1000;
        java.util.function.BooleanSupplier cachedNow = () -> prefs.getAll().entrySet().stream()
                .anyMatch(e -> e.getKey().startsWith("yueban_desc") && e.getValue() instanceof Long && (Long) e.getValue() >= now);
        host.open(new Intent(host.app, PartnerPlaceActivity.class).putExtra("code", 1).putExtra("parentId", "201"));
        assertTrue(host.waitFor(cachedNow));
        // two days pass
        for (java.util.Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith("yueban_desc")) {
                prefs.edit().putLong(e.getKey(), (Long) e.getValue() - 2 * 24 * 3600).commit();
            }
        }
        host.open(new Intent(host.app, PartnerPlaceActivity.class).putExtra("code", 1).putExtra("parentId", "202"));
        assertTrue(host.waitFor(cachedNow));
        assertEquals(1, host.servedCount("guide:hotcity", "fid=201"));
        host.open(new Intent(host.app, PartnerPlaceActivity.class).putExtra("code", 1).putExtra("parentId", "201"));
        assertTrue(host.waitFor(() -> host.servedCount("guide:hotcity", "fid=201") == 2));
    }
}
