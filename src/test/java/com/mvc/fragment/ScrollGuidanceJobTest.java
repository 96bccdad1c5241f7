package com.mvc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mvc.activity.HomepageActivity2;
import com.selvirix.ArticleConstants;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** HomepageStreamFragment.scrollDown_guidance: a user who read a lazy map and, at a later start, had never scrolled the stream down gets GuidanceDialog's scroll-down tip once the stream loads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScrollGuidanceJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theScrollDownTipShowsOnceTheStreamLoadsAndGoesForGood() throws Exception {
        LocalServer.start(host.app);
        // as earlier starts left them: a lazy map read (BlackAlphaController.markMapRead), no scroll down (SplashActivity: 2), the screen size
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "201").putInt("ReadMap0715", 1)
                .putInt(ArticleConstants.scrollRecord, 2).putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        StreamLikeJobTest.stream(host);
        assertTrue(host.waitFor(10000, () -> host.shows("tv_sdgl_i_know")));
        host.click("tv_sdgl_i_know");
        assertFalse(host.shows("tv_sdgl_i_know"));
        assertEquals(1, host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).getInt(ArticleConstants.scrollRecord, -1));
    }
}
