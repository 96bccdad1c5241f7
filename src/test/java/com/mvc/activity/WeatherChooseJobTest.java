/*
 * Drives the weather screen through one ScreenHost against a LocalServer that each test starts and
 * the teardown stops. One test stores destination 101, opens the weather pager, taps its title to
 * reach the city chooser, picks the second city and checks that the pager comes back on page 1
 * with that city's range. The other cuts the network and checks that a pull leaves the refreshing
 * state again.
 */
package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.lorvinix.model.WeatherModel;
import com.mvc.pullre.RefreshableView;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** A destination with two weather cities (北京: 北京, 延庆): the weather page's title opens the city chooser, which lists both; a pick shows that city's weather. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherChooseJobTest {

    private final ScreenHost host = new ScreenHost();

    @After
    public void tearDown() {
        // Runs after each test, even a failed one, so the next test starts with no open screen and
        // no server.
        host.close();
        LocalServer.stop();
    }

    @Test
    public void thePickedCityShowsItsWeather() throws Exception {
        LocalServer.start(host.app);
        // commit writes the destination id synchronously, so it is stored before the activity
        // starts.
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        // as home's 天气 nav entry opens it (HolderTopNav)
        WeatherModel nav = new WeatherModel();
        nav.setFid("101");
        ToolWeatherViewPageActivity page = host.open(new Intent(host.app, ToolWeatherViewPageActivity.class).putExtra("info", nav));
        // -6~3° is the first city's range; waiting for it together with the title means the page
        // has loaded before the tap.
        assertTrue(host.waitFor(() -> host.shows("ll_middle") && host.text().contains("-6~3°")));
        host.click("ll_middle");
        // A child count of 2 means both rows are laid out, so getChildAt(1) below is the second
        // city.
        assertTrue(host.waitFor(() -> host.front() instanceof ToolWeatherChooseActivity && ((ListView) host.find("lv_choose_city")).getChildCount() == 2));
        ListView cities = (ListView) host.find("lv_choose_city");
        assertTrue(ScreenHost.text(cities), ScreenHost.text(cities).contains("北京") && ScreenHost.text(cities).contains("延庆"));
        // Position 1 and id 1 select the second row, which is 延庆.
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        // Comparing by identity checks that the chooser returned to the same pager activity rather
        // than opening a new one.
        assertTrue(host.waitFor(() -> host.front() == page));
        ViewPager pager = (ViewPager) host.find("weatherpaper");
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem gives the fragment for page 1, and its view carries that city's name and
        // range.
        String shown = ScreenHost.text(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView());
        assertTrue(shown, shown.contains("延庆") && shown.contains("-13~-2°"));
    }

    /** A pull on the weather while the device is offline says so, and the refresh header closes again (it stayed refreshing). */
    @Test
    public void aPullWhileOfflineEndsTheRefresh() throws Exception {
        LocalServer.start(host.app);
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        WeatherModel nav = new WeatherModel();
        nav.setFid("101");
        host.open(new Intent(host.app, ToolWeatherViewPageActivity.class).putExtra("info", nav));
        assertTrue(host.waitFor(() -> host.shows("ll_middle") && host.text().contains("-6~3°")));
        // With no active network, connectivity checks report offline before the pull.
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RefreshableView refresh = (RefreshableView) host.find("weather_refresh");
        host.pull("tv_today");
        // Checking refreshing right after the pull proves the header entered that state, so the
        // wait below shows it really left it.
        assertEquals(RefreshableView.STATE_REFRESHING, refresh.getRefreshState());
        assertTrue(host.waitFor(() -> refresh.getRefreshState() == RefreshableView.STATE_REFRESH_NORMAL));
    }
}
