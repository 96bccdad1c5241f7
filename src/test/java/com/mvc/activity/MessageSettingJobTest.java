package com.mvc.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** Notice settings, opened as the settings page opens them: a switch turned on is saved once the server agrees, and turned off again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageSettingJobTest {

    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theReplySwitchIsSaved() {
        SharedPreferences prefs = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        host.open(new Intent(host.app, MessageSettingActivity.class));
        host.click("ss_message_reply");
        assertTrue(host.waitFor(() -> prefs.getBoolean("setting_reply", false)));
        host.click("ss_message_reply");
        assertTrue(host.waitFor(() -> !prefs.getBoolean("setting_reply", true)));
    }
}
