package com.mvc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mvc.activity.HomepageActivity2;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** A logged-in user likes a live report in the destination's stream (HomepageStreamAdapter): the like is made, no activation screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StreamLikeJobTest {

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
    public void aLoggedInUserLikesAStreamReport() {
        host.logIn("13800000001", "travel123");
        // the destination and the screen size as SplashActivity stores them
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101")
                .putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        host.click("btn_home_homepage");
        if (!host.waitFor(3000, () -> host.shows("llLiveZanContainer"))) {
            host.click("btn_home_homepage");
        }
        assertTrue(host.waitFor(() -> host.shows("llLiveZanContainer")));
        host.click("llLiveZanContainer");
        assertEquals("已赞", ScreenHost.toast());
        assertTrue(String.valueOf(host.front()), host.front() instanceof HomepageActivity2);
    }
}
