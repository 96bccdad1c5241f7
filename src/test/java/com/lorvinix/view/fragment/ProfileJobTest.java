/*
 * Drives the Me tab of a session logged in through the login screen, against a local server
 * started before each test and stopped after it, and checks the name, signature and follow count
 * the tab shows.
 */
package com.lorvinix.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenvabex.app.host.ScreenHost;
import com.mvc.activity.HomepageActivity2;
import com.zenvabex.app.host.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** The Me tab of a logged-in user shows the profile the server keeps: name, signature, follow counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileJobTest {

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

    /**
     * Reads a text view found by its id name; String.valueOf turns a null text into "null" rather
     * than throwing.
     */
    private String text(String id) {
        return String.valueOf(((TextView) host.find(id)).getText());
    }

    @Test
    public void meTabShowsTheProfile() throws Exception {
        host.logInOnScreen("13800000003", "travel789");
        // Written before the homepage opens, so the destination id is already stored whenever the
        // homepage reads it.
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        host.click("rl_btn_me");
        // The profile comes from the server after the tab opens, so this waits until the name view
        // is shown and filled; asserting earlier could read an empty view.
        assertTrue(host.waitFor(() -> host.shows("tvVhMeUserName") && !text("tvVhMeUserName").isEmpty()));
        assertEquals("青禾", text("tvVhMeUserName"));
        assertEquals("慢慢走", text("tvSignature"));
        assertEquals("0 关注", text("tvVhMeDegree"));
    }
}
