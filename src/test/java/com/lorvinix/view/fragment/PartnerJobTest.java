/*
 * Tests travel-partner features against the LocalServer, which setUp starts and tearDown stops
 * around each test. waitFor polls a condition while idling the main looper, so work posted to the
 * main thread runs during the wait. One test hosts PartnerFragment0512 in a bare FragmentActivity
 * to list a user's collected partners. The other drives PartnerAddHelper's profile check and calls
 * GuideApi.allowYueBan directly.
 */
package com.lorvinix.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mvc.activity.PartnerDetail;
import com.mvc.util.PartnerAddHelper;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.TestUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.GuideApi;

/** Travel partners: the user's collected partners, and the checks before publishing one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartnerJobTest {

    private Application app;
    /** Held as the app's screens hold theirs: its handler reaches it through a weak reference only. */
    private PartnerAddHelper helper;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Polls for up to 10 s of wall-clock time. Each round sleeps 20 ms so background threads can
     * progress, then idles the main looper by 100 ms so posted callbacks run. On timeout it
     * returns quietly, leaving the caller's next assertion to report the failure.
     */
    static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void collectedPartnersAreListedAndOpenAndNoneSaysNoData() throws Exception {
        assertNotNull(TestUser.logIn(app, "13800000001", "travel123"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Lists the collected partners of user 1001, who has none, so the fragment should fill its
        // error text.
        PartnerFragment0512<Object, Object> f = PartnerFragment0512.Companion.newInstance("1001", "yueban", "", true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TextView empty = f.getView().findViewById(R.id.tvPflError);
        // The error text starts empty and is set only after the list request finishes, hence the
        // wait.
        waitFor(() -> empty.getText().length() > 0);
        assertEquals("没有数据", empty.getText().toString());

        // one the partner rows' collect box sent (GuideApi.favorite) is listed (PartnerListAdapter, row 119) and the row opens it
        new GuideApi(app).favorite("3002", "1002", "");
        PartnerFragment0512<Object, Object> g = PartnerFragment0512.Companion.newInstance("1002", "yueban", "", true);
        // replace removes the first fragment, so only g's list is in the content view.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, g).commitNow();
        RecyclerView list = g.getView().findViewById(R.id.mRecyclerViewPfl);
        // Waits for exactly one row, the partner 1002 collected just before.
        waitFor(() -> ScreenHost.rows(list).size() == 1);
        View row = ScreenHost.rows(list).get(0);
        assertTrue(ScreenHost.text(row).contains("元旦从北京出发去东京泡温泉"));
        row.performClick();
        // Robolectric records started activities, and the next one must be PartnerDetail.
        assertEquals(PartnerDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishingAsksAUserWithoutAvatarToCompleteTheProfileAndAdminsAreRefused() throws Exception {
        assertNotNull(TestUser.logIn(app, "13800000001", "travel123"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Assigned to the field, not a local, so the helper stays strongly reachable while waitFor
        // runs its callbacks.
        helper = new PartnerAddHelper(host, "1001");
        helper.loadUserInfo();
        Dialog[] asked = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Any showing dialog that contains the two-button hint view counts as the prompt.
                if (d.isShowing() && d.findViewById(R.id.twobtndialog_hint) != null) {
                    asked[0] = d;
                }
            }
            return asked[0] != null;
        });
        assertNotNull("the complete-your-profile dialog", asked[0]);
        assertEquals(app.getString(R.string.partner_info_text1), ((TextView) asked[0].findViewById(R.id.twobtndialog_hint)).getText().toString());

        GuideApi api = new GuideApi(app);
        // status is read as a string: "1" for user 1001 and "0" for 9999.
        assertEquals("1", new JSONObject(api.allowYueBan("1001")).getString("status"));
        assertEquals("0", new JSONObject(api.allowYueBan("9999")).getString("status"));
    }
}
