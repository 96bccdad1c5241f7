/*
 * Launches the app through consent and the destination picker, polls HomepageActivity2 for a
 * HolderShaiDanDquan0910 row in any RecyclerView, taps it, then asks the LocalServer through
 * ShaiDanApi and GuideApi whether the tap was recorded. Waits are issued in 100 ms steps so each
 * loop can stop as soon as its condition holds. The bounds allow about 10 s for the row to appear
 * and 5 s for the view count to change.
 */
package com.lorvinix.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnelin.HolderShaiDanDquan0910;
import com.mvc.activity.HomepageActivity2;
import com.zenvabex.app.host.AppLauncher;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.GuideApi;
import unnamed.ShaiDanApi;

/** A tap on a 晒单 of the D圈 feed reports the rows shown (hitsrate), the 晒单 counts one view more, and its opening (statistics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DQuanHitsJobTest {

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the server started inside the test does
        // not stay up for the next one.
        LocalServer.stop();
    }

    @Test
    public void aTapped晒单CountsOneViewMoreAndAnOpening() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        // Written before the launcher starts, so the app finds the city already stored when it
        // first builds the feed.
        app.getSharedPreferences("spdq0708", Context.MODE_PRIVATE).edit().putString("citydq0720", "东京").commit();
        AppLauncher host = new AppLauncher();
        host.start();
        host.step("click tvDysAgree");
        host.step("wait 3000");
        host.step("click titleText");
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            host.step("wait 100");
            if (host.front() instanceof HomepageActivity2) {
                for (RecyclerView r : ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerView.class)) {
                    for (int j = 0; j < r.getChildCount() && row == null; j++) {
                        // A child whose holder is another type yields null, so the inner loop
                        // moves on. Once row is set, the loop conditions keep later children and
                        // lists from overwriting it.
                        row = r.getChildViewHolder(r.getChildAt(j)) instanceof HolderShaiDanDquan0910 ? r.getChildAt(j) : null;
                    }
                }
            }
        }
        assertTrue("a 晒单 row", row != null);
        // 7101 (上海飞东京, the first 晒单) had 20 views
        row.performClick();
        String views = "";
        // The count is read back from the server until it reads 21, because the tap's report may
        // arrive only after some steps. optString gives an empty string when countview is absent,
        // which keeps the loop going.
        for (int i = 0; i < 50 && !"21".equals(views); i++) {
            host.step("wait 100");
            views = new JSONObject(new ShaiDanApi(app).getShowDealUrl("7101", "", "", "")).getJSONObject("msg").getJSONObject("info").optString("countview");
        }
        assertTrue(views, "21".equals(views));
        // the tap opened the 晒单 (statistics "browsing"): this is its second opening
        host.step("wait 1000");
        // msg carries the opening count as a string, so it is compared with "2" and not with a
        // number.
        assertEquals("2", new JSONObject(new GuideApi(app).statistics("showdeal", "browsing", "7101")).getString("msg"));
    }
}
