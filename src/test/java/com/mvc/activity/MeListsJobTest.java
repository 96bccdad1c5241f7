package com.mvc.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.TextView;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/** The Me tab's 我的此刻, 收藏 (此刻) and 我的约伴, opened as HolderMeItem opens them: the user's rows laid out on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeListsJobTest {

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

    /** The list's rows on the screen (a list of no height has none). */
    private boolean shows(String list, String text) {
        return host.waitFor(() -> ScreenHost.text(host.find(list)).contains(text));
    }

    @Test
    public void myLivesAreShown() {
        host.logIn("13800000001", "travel123");
        host.open(new Intent(host.app, PlMeLiveActivity.class));
        assertTrue(host.text(), shows("lv_live", "考山路晚上很热闹"));
    }

    /** With no user yet (no uid), 我的此刻 lists no one's reports. */
    @Test
    public void noUserListsNoLives() {
        host.open(new Intent(host.app, PlMeLiveActivity.class));
        assertFalse(host.text(), host.waitFor(3000, () -> ScreenHost.text(host.find("lv_live")).contains("浅草寺")));
    }

    @Test
    public void aCollectedLiveIsShown() {
        host.logIn("13800000001", "travel123");
        new GuideApi(host.app).favoriteOrigin("7001", "1001", "live");
        new GuideApi(host.app).likeLiveZan("7002", "1001");
        host.open(new Intent(host.app, PlMeLiveCollectActivity.class).putExtra("type", ""));
        assertTrue(host.text(), shows("lv_live", "浅草寺今天人不多"));
        // a report only liked is on the 赞 page, not here
        assertFalse(ScreenHost.text(host.find("lv_live")).contains("故宫午门排队"));
    }

    @Test
    public void myPartnerPostIsShown() {
        host.logIn("13800000002", "travel456");
        host.open(new Intent(host.app, PartnerMine.class));
        assertTrue(host.text(), shows("partner_listView", "逛美术馆"));
        // 返回 and 我的约伴 in a title bar above the list, 返回 a finger's height (a bare word over an empty title); 返回 closes the list
        android.view.View back = host.find("partner_back");
        assertTrue(host.waitFor(() -> back.getRight() <= host.holding("我的约伴").getLeft() && back.getHeight() >= 88));
        host.click("partner_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof PartnerMine)));
    }

    /** 我 -> 收藏 -> 文章 and 我 -> 赞过 (CollectFragment in the 我 tab's pager): the article's row whole on the screen, above home's bottom bar;
     *  a finger on the row opens the article (the tap was hung on an empty box of the row). */
    @Test
    public void theMeTabsCollectedAndLikedArticlesAreShown() {
        host.logIn("13800000001", "travel123");
        new GuideApi(host.app).collectArticle("5001", "1001", false);
        new GuideApi(host.app).zanArticle("5004", "1001");
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101")
                .putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        host.click("rl_btn_me");
        host.tap("收藏");
        assertTrue(host.waitFor(() -> whole("文章")));
        host.tap("文章");
        assertTrue(host.text(), host.waitFor(() -> whole("北京胡同一日游")));
        host.tap("赞过");
        assertTrue(host.waitFor(() -> whole("文章")));
        host.tap("文章");
        assertTrue(host.text(), host.waitFor(() -> whole("曼谷大皇宫参观须知")));
        host.tap("曼谷大皇宫参观须知");
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.ArticleActivity
                && "曼谷大皇宫参观须知".equals(((com.mvc.info.Info) host.front().getIntent().getSerializableExtra("info")).getSubject())));
    }

    private boolean whole(String title) {
        // the frames a device draws run the pager's scroll to the tapped tab
        host.front().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        android.view.View pages = host.find("viewPager");
        TextView v;
        try {
            v = host.holding(title);
        } catch (IllegalStateException e) {
            return false;
        }
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        int[] bar = new int[2];
        host.find("rl_btn_me").getLocationInWindow(bar);
        return pages.getScrollX() % pages.getWidth() == 0 && r.height() == v.getHeight() && r.bottom <= bar[1];
    }
}
