package com.mvc.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefKeys;

/** The destination's hot live topics, as the live tab's topic button opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlLiveHotTagJobTest {

    private final ScreenHost host = new ScreenHost();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    private PtrFrameLayout open(String destination) throws Exception {
        LocalServer.start(host.app);
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, destination).commit();
        host.open(new Intent(host.app, PlLiveHotTagActivity.class));
        return (PtrFrameLayout) host.find("new_pl_refresh");
    }

    /** Lets time pass a frame (16 ms) at a time, running a task that is due in each (the header's scroller posts itself again at once,
     *  so the looper can't be idled through it), until the refresh has ended, or 10 s pass; true if it ended. */
    private static boolean refreshEnds(PtrFrameLayout refresh) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (refresh.isRefreshing() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
            Duration next = main.getNextScheduledTaskTime();
            if (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis()) {
                main.runOneTask();
            }
        }
        return !refresh.isRefreshing();
    }

    /** A pull while the device is offline ends its refresh: the header closes again (it stayed refreshing). */
    @Test
    public void aPullWhileOfflineEndsTheRefresh() throws Exception {
        PtrFrameLayout refresh = open("101");
        ListView list = (ListView) host.find("new_pl_list");
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ScreenHost.pull(list);
        assertTrue(refresh.isRefreshing());
        assertTrue(refreshEnds(refresh));
    }

    /** A pull on a destination that has no topics ends its refresh too. */
    @Test
    public void aPullOnADestinationWithNoTopicsEndsTheRefresh() throws Exception {
        PtrFrameLayout refresh = open("102");
        ScreenHost.pull(host.find("new_pl_list"));
        assertTrue(refresh.isRefreshing());
        assertTrue(refreshEnds(refresh));
    }
}
