package com.mvc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mvc.activity.ArticleListActivity;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A destination's article list opens on 近期热门 (ArticleRecentHotListFragment): each article once, and again once on the next visit, with no new content announced. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleRecentHotJobTest {

    private final ScreenHost host = new ScreenHost();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void eachArticleIsListedOnceOnEveryVisit() throws Exception {
        LocalServer.start(host.app);
        for (int visit = 1; visit <= 2; visit++) {
            org.robolectric.shadows.ShadowToast.reset();
            host.open(new Intent(host.app, ArticleListActivity.class).putExtra("id", "101"));
            assertTrue(host.waitFor(() -> ScreenHost.text(host.find("rv_fragment")).contains("北京胡同一日游")));
            // the list's own load-more and refresh have answered
            host.waitFor(3000, () -> false);
            String listed = ScreenHost.text(host.find("rv_fragment"));
            assertEquals(listed, listed.indexOf("北京胡同一日游"), listed.lastIndexOf("北京胡同一日游"));
            if (visit == 2) {
                assertFalse(ScreenHost.toast(), ScreenHost.toast().startsWith("发现"));
            }
            host.front().finish();
            assertTrue(host.waitFor(() -> host.front() == null));
        }
    }

    /** The list's load-more finds page 2 empty and asks again 1.5 s later; with the server gone by then, the footer offers a retry (it kept loading). */
    @Test
    public void aLoadMoreWhoseSecondAskFailsOffersARetry() throws Exception {
        LocalServer.start(host.app);
        java.util.logging.Logger.getLogger("server").setLevel(java.util.logging.Level.FINE);
        host.open(new Intent(host.app, ArticleListActivity.class).putExtra("id", "101"));
        assertTrue(host.waitFor(() -> host.served("destination=101, page=2")));
        host.waitFor(300, () -> false);
        LocalServer.stop();
        assertTrue(host.waitFor(5000, () -> ScreenHost.text(host.find("rv_fragment")).contains(host.app.getString(com.zenvabex.app.R.string.res_load_fail_retry))));
    }
}
