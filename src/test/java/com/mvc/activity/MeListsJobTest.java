package com.mvc.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;

/** The Me tab's 我的此刻, 收藏 (此刻) and 我的约伴, opened as HolderMeItem opens them: the user's rows laid out on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeListsJobTest {

    private final ScreenHost host = new ScreenHost();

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
    }
}
