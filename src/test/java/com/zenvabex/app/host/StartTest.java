package com.zenvabex.app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorvinix.view.CityActivity;
import com.mvc.activity.FanBrowserYinSi;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.SplashActivity;
import com.talterio.BrowseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start path against the server stand-in: launcher, privacy consent (the policy read from it), the destination picker (none saved yet), a pick, home and its stream, another pick from home; a second start goes straight home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void firstStartAsksConsentAndADestinationThenHomeAndASecondStartGoesHome() throws Exception {
        AppLauncher host = new AppLauncher();
        LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            host.start();
            assertTrue(host.front() instanceof SplashActivity);
            assertNotNull("the privacy dialog", host.dialog());
            // the policy, opened from the dialog's link, closes with back onto the dialog
            host.step("tap 《隐私政策》");
            host.step("wait 2000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof FanBrowserYinSi);
            host.step("back");
            host.step("wait 1000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof SplashActivity && host.dialog() != null);
            host.step("click tvDysAgree");
            host.step("wait 3000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof CityActivity);
            host.step("click titleText");
            host.step("wait 3000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof HomepageActivity2);
            assertNotNull("the home tabs", host.find("btn_home_homepage"));
            // the first tap on 目的地 takes down the tip and offers the country list; the second opens the destination's stream
            host.step("click btn_home_homepage");
            host.step("wait 2000");
            host.step("click btn_home_homepage");
            host.step("wait 3000");
            assertEquals("北京", ((TextView) host.find("tv_hsf_cityName")).getText().toString());
            // below the destination's head rows (its places among them)
            android.support.v7.widget.RecyclerView stream = (android.support.v7.widget.RecyclerView) host.find("recyclerViewHsl");
            int live = 0;
            while (stream.getAdapter().getItemViewType(live) != 94) {
                live++;
            }
            stream.scrollToPosition(live);
            host.step("wait 500");
            assertNotNull("a live report of the server's data", host.find("tv_discovery_fragment_subject"));
            // 切换国家: the picker starts home with CLEAR_TOP | SINGLE_TOP, so this home comes back (onNewIntent) and loads the pick's stream
            Activity home = host.front();
            host.step("tap 切换国家");
            host.step("wait 3000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof CityActivity);
            host.step("tap 成都");
            host.step("wait 3000");
            assertSame(home, host.front());
            assertEquals("成都", ((TextView) host.find("tv_hsf_cityName")).getText().toString());
            String hot = ScreenHost.text(host.find("gv_regionlist"));
            assertTrue(hot, hot.contains("北京") && !hot.contains("成都"));
            android.widget.GridView tiles = (android.widget.GridView) host.find("gv_regionlist");
            assertTrue(tiles.getChildCount() > 1 && tiles.getChildAt(1).getTop() == tiles.getChildAt(0).getTop());

            AppLauncher again = new AppLauncher();
            again.start();
            again.step("wait 5000");
            assertTrue(String.valueOf(again.front()), again.front() instanceof HomepageActivity2);
        } finally {
            LocalServer.stop();
        }
    }

    /** On D圈 a finger on a channel's tab turns the pager to that channel's page, whose words then take a finger (the pager's scroll ends as the screen is drawn). */
    @Test
    public void aChannelsTabOnDQuanShowsItsPageToTheFinger() throws Exception {
        AppLauncher host = new AppLauncher();
        LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            host.start();
            for (String step : new String[] {"click tvDysAgree", "wait 3000", "tap 北京", "wait 3000", "tap 东京", "wait 3000", "tap 东京到箱根怎么走最方便？", "wait 3000"}) {
                host.step(step);
            }
            assertTrue(String.valueOf(host.front()), host.front() instanceof com.mvc.activity.AnswerQuestionActivity);
        } finally {
            LocalServer.stop();
        }
    }

    @Test
    public void decliningThePolicyOpensBrowseModeWithTheServersMaps() throws Exception {
        AppLauncher host = new AppLauncher();
        LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            host.start();
            host.step("click tvDysAgreeNot");
            host.step("wait 3000");
            assertTrue(String.valueOf(host.front()), host.front() instanceof BrowseActivity);
            assertNotNull("a lazy map of the server's data", host.find("tvVhlmlTitle"));
        } finally {
            LocalServer.stop();
        }
    }
}
