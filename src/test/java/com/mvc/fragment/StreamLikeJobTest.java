package com.mvc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.QaaQuestionActivity;
import com.lorvinix.view.BillboardDetailActivity;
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
        // the first report, below the destination's head rows
        row(host, stream(host), 94);
        assertTrue(host.waitFor(() -> host.shows("llLiveZanContainer")));
        host.click("llLiveZanContainer");
        assertEquals("已赞", ScreenHost.toast());
        assertTrue(String.valueOf(host.front()), host.front() instanceof HomepageActivity2);
    }

    /** 东京's stream lists its place as an info node, its partners and its answered question (HolderNode, HolderYueban, HolderAnswer); the answer opens its question. */
    @Test
    public void theStreamShowsTheDestinationsPlacesPartnersAndAnswers() {
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "201")
                .putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        RecyclerView list = stream(host);
        View node = row(host, list, 232).findViewById(com.zenvabex.app.R.id.mTagViewVhnode);
        assertTrue(ScreenHost.text(node), host.waitFor(() -> node.getHeight() > 0 && ScreenHost.text(node).equals("浅草寺\n")));
        assertTrue(ScreenHost.text(row(host, list, 119)).contains("泡温泉"));
        View answer = row(host, list, 93);
        assertTrue(answer.findViewById(com.zenvabex.app.R.id.tv_discovery_fragment_content).getHeight() > 0);
        assertTrue(ScreenHost.text(answer).contains("新宿坐小田急"));
        answer.findViewById(com.zenvabex.app.R.id.tv_discovery_fragment_subject).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof QaaQuestionActivity && host.text().contains("新宿坐小田急")));
    }

    /** The destination's top lists head its stream (the toplist array, HolderArticleBind: the list's name); a tap opens that list's page. */
    @Test
    public void theStreamsTopListRowOpensTheList() {
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "201")
                .putInt("phone_wid_origin", 720).putFloat("phone_density", 2f).commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        View top = row(host, stream(host), 146);
        String name = ((TextView) top.findViewById(com.zenvabex.app.R.id.titleText)).getText().toString();
        // 东京's newest-updated list, or 北京's when home kept the destination of an earlier test of this class
        assertTrue(name, name.equals("东京交通问答榜") || name.equals("城市漫步文章榜"));
        top.performClick();
        assertTrue(host.waitFor(10000, () -> host.front() instanceof BillboardDetailActivity && ((BillboardDetailActivity) host.front()).getAdapter() != null));
        assertEquals(name, ((BillboardDetailActivity) host.front()).getAdapter().getItems().get(0).getSubject());
    }

    /** Home's stream, once its tab is shown. */
    static RecyclerView stream(ScreenHost host) {
        host.click("btn_home_homepage");
        if (!host.waitFor(3000, () -> host.shows("recyclerViewHsl"))) {
            host.click("btn_home_homepage");
        }
        return (RecyclerView) host.find("recyclerViewHsl");
    }

    /** The first row of that view type, scrolled onto the screen. */
    static View row(ScreenHost host, RecyclerView list, int type) {
        int[] at = {-1};
        assertTrue(host.waitFor(() -> {
            for (int i = 0; at[0] < 0 && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                at[0] = list.getAdapter().getItemViewType(i) == type ? i : -1;
            }
            return at[0] >= 0;
        }));
        list.scrollToPosition(at[0]);
        assertTrue(host.waitFor(() -> list.getLayoutManager().findViewByPosition(at[0]) != null));
        return list.getLayoutManager().findViewByPosition(at[0]);
    }
}
