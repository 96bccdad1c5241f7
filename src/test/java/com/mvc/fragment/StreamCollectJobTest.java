/*
 * Logs in user 13800000002, stores destination 202 and the screen size, and opens home's stream
 * through StreamLikeJobTest's helpers. Collect state is read from the color of the
 * GradientDrawable on the card's picture: gray on a type-239 card, then yellow on a type-240 card
 * after its tap. Finally it opens the collection screen and checks that its entry leads to the
 * collected article.
 */
package com.mvc.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;

import com.mvc.activity.CollectActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.ToMeDetailActivity;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** An article card of home's stream (HolderArticle1, 曼谷's waterfall): its 收藏 collects the article, listed under 我 -> 收藏 -> 文章. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StreamCollectJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void aStreamCardsCollectListsItsArticle() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000002", "travel456");
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "202")
                .putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        RecyclerView list = StreamLikeJobTest.stream(host);
        // This wait's result is not asserted; row below waits again for the view type it needs.
        host.waitFor(20000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // a live report's card (HolderLive1, which sets no 收藏 picture) shows the gray one: not collected
        ImageView live = StreamLikeJobTest.row(host, list, 239).findViewById(R.id.imgInclCollect);
        // 0xFF9E9E9E, a gray, is what this test takes as not collected.
        assertTrue(live.isShown() && live.getDrawable() instanceof GradientDrawable && ((GradientDrawable) live.getDrawable()).getColor().getDefaultColor() == 0xFF9E9E9E);
        // The click goes to the container around the picture, not the picture itself.
        StreamLikeJobTest.row(host, list, 240).findViewById(R.id.llInclCollect).performClick();
        // The yellow check after the toast fetches the row again on every poll, so a rebound view
        // is still the one read.
        assertTrue(host.waitFor(() -> "收藏成功".equals(ScreenHost.toast())));
        // the card's 收藏 picture turns yellow (sda_list_collect_yellow)
        assertTrue(host.waitFor(() -> ((ImageView) StreamLikeJobTest.row(host, list, 240).findViewById(R.id.imgInclCollect)).getDrawable() instanceof GradientDrawable
                && ((GradientDrawable) ((ImageView) StreamLikeJobTest.row(host, list, 240).findViewById(R.id.imgInclCollect)).getDrawable()).getColor().getDefaultColor() == 0xFFFDD835));
        host.open(new Intent(host.app, CollectActivity.class));
        host.click("relativeLayout_collect_issue");
        // Passes only if the collection entry opens ToMeDetailActivity listing the collected
        // title.
        assertTrue(host.text(), host.waitFor(() -> host.front() instanceof ToMeDetailActivity && host.text().contains("曼谷大皇宫参观须知")));
    }
}
