package com.mvc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Sign up with a new phone and the SMS code from the login screen's "register": the new user is logged in and the screens close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterJobTest {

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
    public void signUpWithPhoneAndSmsCode() throws Exception {
        host.startSignUp("13900000009");
        assertTrue(host.front() instanceof RegisterActivity);
        host.type("et_phone_code", host.smsCode("13900000009"));
        SharedPreferences prefs = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        // the uid and the name are stored one after the other: wait for both
        assertTrue(ScreenHost.toast(), host.waitFor(() -> !prefs.getString(PrefKeys.UID_KEY, "").isEmpty()
                && !prefs.getString(PrefKeys.USERNAME_KEY, "").isEmpty()));
        assertEquals("user0009", prefs.getString(PrefKeys.USERNAME_KEY, ""));
        assertFalse(prefs.getString(PrefKeys.ACCESS_TOKEN_KEY, "").isEmpty());
        assertTrue(host.waitFor(() -> host.front() == null));
        // the screen closed, its 加载中… went with it
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof com.mvc.util.LoadingDialog && d.isShowing()));
    }
}
