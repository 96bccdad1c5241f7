package com.mvc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** Log in with phone and password from the Me tab's login screen: the session is saved and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginJobTest {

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

    @Test
    public void phoneAndPasswordLogIn() throws Exception {
        host.open(new Intent(host.app, LoginActivity.class));
        host.click("ll_login_with_phone");
        host.type("et_login_phone", "13800000001");
        host.type("et_login_password", "travel123");
        ((CheckBox) host.find("checkbox0")).setChecked(true);
        host.click("tv_login_login");
        SharedPreferences prefs = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        assertTrue(ScreenHost.toast(), host.waitFor(() -> "1001".equals(prefs.getString(PrefKeys.UID_KEY, ""))));
        assertEquals("小舟", prefs.getString(PrefKeys.USERNAME_KEY, ""));
        assertFalse(prefs.getString(PrefKeys.ACCESS_TOKEN_KEY, "").isEmpty());
        assertEquals(host.app.getString(R.string.login_successfully), ScreenHost.toast());
        assertTrue(host.waitFor(() -> host.front() == null || !(host.front() instanceof LoginActivity)));
    }
}
