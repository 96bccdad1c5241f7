package com.mvc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorvinix.view.ArticleActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.InfoNodeActivity;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** Home in waterfall mode (its own class: home keeps the destination of the first test that opened it in a JVM). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WaterfallStreamJobTest {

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

    /** 曼谷 (cinfo flow_type "2") shows its stream as a waterfall: its article and its report as cards (HolderArticle1, HolderLive1); the article opens. */
    @Test
    public void aWaterfallDestinationShowsArticleAndReportCards() {
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "202")
                .putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        RecyclerView list = StreamLikeJobTest.stream(host);
        View report = StreamLikeJobTest.row(host, list, 239).findViewById(com.zenvabex.app.R.id.relativeLayoutVhCard0);
        assertTrue(ScreenHost.text(report), host.waitFor(() -> report.getHeight() > 0 && ScreenHost.text(report).contains("芒果糯米饭")));
        View article = StreamLikeJobTest.row(host, list, 240).findViewById(com.zenvabex.app.R.id.relativeLayoutVhCard0);
        assertTrue(ScreenHost.text(article), host.waitFor(() -> article.getHeight() > 0 && ScreenHost.text(article).contains("曼谷大皇宫参观须知")));
        article.performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleActivity));
    }

    /** 曼谷's waterfall heads with its places as hot tags (HolderHotTag0, the item's hottagnew); a tag opens the place's node page. */
    @Test
    public void aWaterfallDestinationsHotTagsOpenTheirPlaces() {
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "202")
                .putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        ViewGroup tags = StreamLikeJobTest.row(host, StreamLikeJobTest.stream(host), 242).findViewById(com.zenvabex.app.R.id.linearLayoutVhnode);
        assertTrue(ScreenHost.text(tags), host.waitFor(() -> tags.getChildCount() == 1 && ScreenHost.text(tags).equals("大皇宫\n") && tags.getChildAt(0).getHeight() > 0));
        tags.getChildAt(0).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof InfoNodeActivity));
        assertEquals("8003", host.front().getIntent().getStringExtra("nid"));
    }
}
