/*
 * Robolectric tests of the lazy-map list for a city and of the map API calls behind it, each run
 * against a local server started before the test and stopped after it. The list helper opens the
 * list screen for a city id and keyword and waits for a bound map row; the screen test then
 * follows a row tap through the chooser screen to the map screen. The other test calls the URL
 * builders directly for search, likes and an unknown map. The static waitFor is also called from
 * the map screen tests of this package.
 */
package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.TestUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.PlayMapUrls;

/** Lazy maps: the map list of a city, opening a map from it (to the screen its type asks for), and the rules of search and likes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LazyMapJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        // Location is granted before any screen opens, so the chooser screen goes straight on to
        // the map instead of stopping at its location dialog.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Polls the condition for up to 10 s of real time; each miss sleeps 20 ms and then advances
     * the paused main looper by 100 ms, so posted and delayed work runs. A timeout does not fail
     * here: callers assert the condition afterwards.
     */
    static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private RecyclerView list(String cid, String keyword) throws Exception {
        Intent i = new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", cid).putExtra("keyword", keyword);
        Activity a = Robolectric.buildActivity(LazyMapStrategyListActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.listView);
        // Waiting for the title view, not only a child, means a map row has been bound from the
        // server's answer.
        waitFor(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tvVhlmlTitle) != null);
        return rv;
    }

    @Test
    public void cityMapListOpensTheMapOnTheScreenOfItsType() throws Exception {
        RecyclerView rv = list("101", "");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("北京中轴线懒人地图", ((TextView) rv.getChildAt(0).findViewById(R.id.tvVhlmlTitle)).getText().toString());
        // the count line is laid out under the list (the refresh layout took the rest of the column)
        TextView count = rv.getRootView().findViewById(R.id.countText);
        assertEquals("共找到1个地点", count.getText().toString());
        assertTrue(count.getHeight() > 0);
        // a pull on the list reloads it (its refresh layout held nothing: a touch under the rows crashed the page)
        com.mvc.newrefresh.Saila refresh = rv.getRootView().findViewById(R.id.refreshLayout);
        // The first load may still be refreshing; waiting for it to end makes the check after the
        // pull prove that the pull started a refresh.
        waitFor(() -> !refresh.isRefreshing());
        com.zenvabex.app.host.ScreenHost.pull(rv);
        assertTrue(refresh.isRefreshing());

        rv.getChildAt(0).findViewById(R.id.relativeLayoutVhlml).performClick();
        // getNextStartedActivity removes the intent it returns, so the next one read is the one
        // the chooser starts.
        Intent which = shadowOf(app).getNextStartedActivity();
        assertEquals(LazyMapStrategyActivity_Which.class.getName(), which.getComponent().getClassName());
        Robolectric.buildActivity(LazyMapStrategyActivity_Which.class, which).setup();
        // The chooser starts the map screen only after its own request returns, hence the wait
        // with peek, which leaves the intent in place.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent map = shadowOf(app).getNextStartedActivity();
        // the map's type "1" (Baidu) from the server chooses the screen
        assertEquals(LazyMapStrategyActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("6001", ((com.lorvinix.model.MapModel) map.getSerializableExtra("model")).getIdString());
    }

    @Test
    public void searchFindsOnlyMatchingMapsAndALikeCountsOncePerUser() throws Exception {
        PlayMapUrls api = new PlayMapUrls();
        // The keyword "下町" matches exactly one map, id 6002; "巴黎" matches none.
        JSONObject hit = new JSONObject(api.buildPlayMapListUrl("", "下町", "1", null));
        assertEquals(1, hit.getJSONArray("msg").length());
        assertEquals("6002", hit.getJSONArray("msg").getJSONObject(0).getString("id"));
        assertEquals(0, new JSONObject(api.buildPlayMapListUrl("", "巴黎", "1", null)).getJSONArray("msg").length());

        // A like needs a logged-in user: the first "1" gives status 1, a repeat gives status -1
        // with msg still "1".
        assertNotNull(TestUser.logIn(app, "13800000001", "travel123"));
        assertEquals("1", new JSONObject(api.buildPlayMapZanUrl("6001", "1001", "1")).getString("status"));
        JSONObject again = new JSONObject(api.buildPlayMapZanUrl("6001", "1001", "1"));
        assertEquals("-1", again.getString("status"));
        assertEquals("1", again.getString("msg"));
        // the map's heart on a liked map sends "del": the like is taken back
        assertEquals("0", new JSONObject(api.buildPlayMapZanUrl("6001", "1001", "del")).getString("msg"));
        // An unknown map id answers with a message instead of map data.
        assertEquals("地图不存在", new JSONObject(api.buildPlayMapUrl("9999", "1001")).getString("msg"));
    }
}
