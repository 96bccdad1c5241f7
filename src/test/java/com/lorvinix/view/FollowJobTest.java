package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.host.ScreenHost;
import com.mvc.activity.DynamicConcernAndFansActivity;
import com.mvc.activity.DynamicRecommendFriendsActivity;
import com.mvc.info.Info;
import com.mvc.util.LoadingDialog;
import com.zenvabex.app.host.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Follow another user from their page: the user then stands in one's follow list, and the page shows the fan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FollowJobTest {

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
    public void followShowsInTheFollowList() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        // a user's page as UrlRouter opens it
        Intent page = new Intent(host.app, PersionActivity.class);
        Info user = new Info();
        user.setFlag("是");
        user.setUid("1003");
        page.putExtra("info", user);
        host.open(page);
        assertTrue(host.waitFor(() -> host.shows("llAddConcern")));
        host.click("llAddConcern");
        assertTrue(host.waitFor(() -> host.shows("llConcerned")));
        // opened again, the page asks the server whether the user is followed (guide:checkfollow): 已关注
        host.open(page);
        assertTrue(host.waitFor(() -> host.shows("llConcerned") && !host.shows("llAddConcern")));
        // the follow list as the Me tab's follow count opens it
        Intent list = new Intent(host.app, DynamicConcernAndFansActivity.class);
        Info mine = new Info();
        mine.setCode(1);
        mine.setUidQlist("1001");
        mine.setBooleanPl(true);
        list.putExtra("info", mine);
        host.open(list);
        ListView follows = (ListView) host.find("lv_dcf");
        assertTrue(host.waitFor(() -> follows.getAdapter() != null && follows.getAdapter().getCount() == 1));
        TextView name = follows.getAdapter().getView(0, null, follows).findViewById(R.id.tv_dcf_name);
        assertEquals("青禾", String.valueOf(name.getText()));
        assertTrue(host.waitFor(() -> String.valueOf(((TextView) host.find("tv_dynamicTab_left")).getText()).contains("1")));
        // a title bar: 返回 and the tabs 关注 n / 粉丝 n side by side in one row; a row: avatar (a picture, a size), the name, 已关注 at the right
                View back = host.find("tv_dcaf_back"), left = host.find("tv_dynamicTab_left"), right = host.find("tv_dynamicTab_right");
        assertTrue(back.getTop() == left.getTop() && left.getTop() == right.getTop() && back.getRight() <= left.getLeft() && left.getRight() <= right.getLeft());
        View row = follows.getChildAt(0), head = row.findViewById(R.id.img_dcf_head), named = row.findViewById(R.id.tv_dcf_name);
        View followed = row.findViewById(R.id.relativeLayout_dcf_beenConcerned);
        assertTrue(head.getWidth() > 0 && head.getRight() <= named.getLeft() && named.getRight() <= followed.getLeft() && followed.getTop() < named.getBottom());

        // back on the page, 已关注 asks 取消关注 in a sheet; taking it the page offers 关注 again
        host.click("tv_dcaf_back");
        assertTrue(host.waitFor(() -> host.front() instanceof PersionActivity));
        host.click("llConcerned");
        assertTrue(host.waitFor(() -> host.shows("relativeLayout_ddpa_dialog_cancelConcern")));
        View unfollow = host.find("relativeLayout_ddpa_dialog_cancelConcern");
        assertTrue(ScreenHost.text(unfollow).contains("取消关注") && unfollow.getHeight() > 0);
        unfollow.performClick();
        assertTrue(host.waitFor(() -> host.shows("llAddConcern")));
    }

    /** A follow list longer than a page: pulled up at its end, the next page joins the list with the list's notice (the request's thread had added it unnoticed, which a layout meanwhile throws on). */
    @Test
    public void theNextPageOfFollowsJoinsTheList() throws Exception {
        host.logIn("13800000001", "travel123");
        java.util.logging.Logger.getLogger("server").setLevel(java.util.logging.Level.FINE);
        for (int i = 0; i < 21; i++) {
            String phone = "1390001" + (1000 + i), signUp = server.AppServer.baseUrl() + "app/appsignup.html?phone=" + phone;
            get(signUp + "&eventtype=sendmessage");
            String uid = new org.json.JSONObject(get(signUp + "&validatecode=" + host.smsCode(phone))).getJSONObject("register").getString("uid");
            new unnamed.GuideApi(host.app).follow("1001", uid, "");
        }
        Info mine = new Info();
        mine.setCode(1);
        mine.setUidQlist("1001");
        mine.setBooleanPl(true);
        host.open(new Intent(host.app, DynamicConcernAndFansActivity.class).putExtra("info", mine));
        ListView follows = (ListView) host.find("lv_dcf");
        assertTrue(host.waitFor(() -> follows.getAdapter() != null && follows.getAdapter().getCount() == 20));
        ScreenHost.drag(follows, -300);
        follows.setSelection(19);
        assertTrue(host.waitFor(() -> follows.getFooterViewsCount() == 1));
        // the page is asked for a second later; its answer is in before the main thread runs again
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (long end = System.currentTimeMillis() + 10000; !host.served("page=2, uid=1001") && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        // the rows the list counts are the adapter's until it hears of a change (a layout in between throws)
        assertEquals(follows.getAdapter().getCount(), follows.getCount());
        assertTrue(host.waitFor(() -> follows.getFooterViewsCount() == 0 && follows.getAdapter().getCount() == 21));
    }

    private static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Logged out, a user's page offers 关注 alone (not 已关注 beside it). */
    @Test
    public void aLoggedOutVisitorIsOfferedFollowAlone() throws Exception {
        Info user = new Info();
        user.setFlag("是");
        user.setUid("1003");
        host.open(new Intent(host.app, PersionActivity.class).putExtra("info", user));
        assertTrue(host.waitFor(() -> host.shows("llAddConcern")));
        assertTrue(!host.shows("llConcerned"));
    }

    @Test
    public void theRecommendedUsersAreListed() {
        host.logIn("13800000001", "travel123");
        // as the own page's 动态 tab opens it (HomeUtil.startActivityIfLogin)
        host.open(new Intent(host.app, DynamicRecommendFriendsActivity.class));
        // laid out on the screen
        assertTrue(host.text(), host.waitFor(() -> host.text().contains("阿岚")));
        // 返回 and the search box in one row above the list (they were stacked words); 返回 closes it
        assertTrue(host.waitFor(() -> host.find("tv_drfa_back").getRight() <= host.find("relativeLayout_drfa_search").getLeft() && host.find("relativeLayout_drfa_search").getTop() < host.find("tv_drfa_back").getBottom() && host.find("tv_drfa_back").getHeight() >= 88));
        host.click("tv_drfa_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof DynamicRecommendFriendsActivity)));
    }

    /** The fans tab, as the Me tab's fan count opens it (code 2): a follower is listed, and a tap opens their page. */
    @Test
    public void theFansTabListsAFollower() throws Exception {
        host.logIn("13800000003", "travel789");
        new unnamed.GuideApi(host.app).follow("1003", "1001", "");
        host.logIn("13800000001", "travel123");
        Intent list = new Intent(host.app, DynamicConcernAndFansActivity.class);
        Info mine = new Info();
        mine.setCode(2);
        mine.setUidQlist("1001");
        mine.setBooleanPl(true);
        list.putExtra("info", mine);
        host.open(list);
        assertTrue(host.waitFor(() -> host.shows("lv_dcf") && ((ListView) host.find("lv_dcf")).getChildCount() == 1));
        ListView fans = (ListView) host.find("lv_dcf");
        assertTrue(ScreenHost.text(fans.getChildAt(0)).contains("青禾") && fans.getChildAt(0).getHeight() > 0);
        fans.performItemClick(fans.getChildAt(0), 0, 0);
        assertTrue(host.waitFor(() -> host.front() instanceof PersionActivity));
    }

    /** The fans tab made again (a turn of the screen): one list, listing the follower again (the tab the system kept back had lost whose list it was). */
    @Test
    public void theFansTabListsTheFollowerAfterATurn() throws Exception {
        host.logIn("13800000003", "travel789");
        new unnamed.GuideApi(host.app).follow("1003", "1001", "");
        host.logIn("13800000001", "travel123");
        Info mine = new Info();
        mine.setCode(2);
        mine.setUidQlist("1001");
        mine.setBooleanPl(true);
        android.app.Activity first = host.open(new Intent(host.app, DynamicConcernAndFansActivity.class).putExtra("info", mine));
        assertTrue(host.waitFor(() -> host.shows("lv_dcf") && ((ListView) host.find("lv_dcf")).getChildCount() == 1));
        first.recreate();
        assertTrue(host.waitFor(() -> host.front() != first && host.shows("lv_dcf") && ((ListView) host.find("lv_dcf")).getChildCount() == 1));
        assertTrue(ScreenHost.text(((ListView) host.find("lv_dcf")).getChildAt(0)).contains("青禾"));
        assertEquals(1, ScreenHost.all(host.front().getWindow().getDecorView(), ListView.class).size());
    }

    /** From the follow list, a finger on 粉丝 (no fan) says so, with none of the follows under it. */
    @Test
    public void theFansTabShowsNoFollowUnderIt() throws Exception {
        host.logIn("13800000001", "travel123");
        new unnamed.GuideApi(host.app).follow("1001", "1003", "");
        Info mine = new Info();
        mine.setCode(1);
        mine.setUidQlist("1001");
        mine.setBooleanPl(true);
        host.open(new Intent(host.app, DynamicConcernAndFansActivity.class).putExtra("info", mine));
        assertTrue(host.waitFor(() -> host.text().contains("青禾")));
        host.click("tv_dynamicTab_right");
        assertTrue(host.waitFor(() -> host.text().contains("还没有粉丝")));
        assertTrue(host.text(), !host.text().contains("青禾"));
    }

    /** A user who follows no one and has no fans: each tab says so and its 加载中… closes. */
    @Test
    public void emptyFollowAndFansListsCloseTheirLoading() throws Exception {
        host.logIn("13800000002", "travel456");
        for (int code = 1; code <= 2; code++) {
            Intent list = new Intent(host.app, DynamicConcernAndFansActivity.class);
            Info mine = new Info();
            mine.setCode(code);
            mine.setUidQlist("1002");
            mine.setBooleanPl(true);
            host.open(list.putExtra("info", mine));
            assertTrue(host.waitFor(() -> ((TextView) host.find("tv_dcf_listNull")).getText().length() > 0));
            assertTrue(host.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing())));
        }
    }

    /** The own page's 收藏 tab: its list tabs carry their words; a tap on 晒单 shows the collected 晒单 list (ShaiDanListFragment512). */
    @Test
    public void theOwnCollectionsShaiDanTabShowsItsList() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        Intent page = new Intent(host.app, PersionActivity.class);
        Info user = new Info();
        user.setFlag("是");
        user.setUid("1001");
        host.open(page.putExtra("info", user));
        android.support.v4.view.ViewPager pages = ScreenHost.all(host.front().getWindow().getDecorView(), android.support.v4.view.ViewPager.class).get(0);
        pages.setCurrentItem(2);
        assertTrue(host.waitFor(() -> host.shows("tvCflShaidan") && host.find("tvCflShaidan").getHeight() > 0));
        assertEquals("晒单", ((TextView) host.find("tvCflShaidan")).getText().toString());
        host.click("tvCflShaidan");
        // the 晒单 list's fragment (shaidan_fragment_layout) in the tab's container, its view model started
        assertTrue(host.waitFor(() -> ScreenHost.all(host.front().getWindow().getDecorView(), View.class).stream()
                .anyMatch(v -> v.getId() == R.id.mRecyclerViewPfl && ((View) v.getParent().getParent()).getId() == R.id.FrameLayoutCflContainer)));
    }
}
