/*
 * Checks that the account flows refuse bad requests from a local server, with the messages the
 * screens show. The refusals covered are a wrong password or unknown phone at login, a wrong SMS
 * code at sign-up, and a password change with the wrong old password. They also cover auto-login
 * from another device or with a bare uid, and logging out or closing an account through another
 * user's session. Each test starts the server, reads the app's shared preferences through one
 * field, and then closes the host and stops the server. Refusals are read from the last toast,
 * from the uid left empty, or from the stored token left unchanged.
 */
package com.mvc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.alletix.library.cache.Push0Cache;
import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.TestUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/** The refusals the account jobs rest on, with the messages the screens show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountRulesTest {

    private final ScreenHost host = new ScreenHost().consented();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
        // Fetched once per test and reused to see what a login stored or left out.
        prefs = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /**
     * The result of the wait is ignored, so each caller asserts the toast text itself.
     */
    private void tryLogIn(String phone, String password) throws Exception {
        host.type("et_login_phone", phone);
        host.type("et_login_password", password);
        host.click("tv_login_login");
        host.waitFor(() -> !ScreenHost.toast().isEmpty());
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
        host.open(new Intent(host.app, LoginActivity.class));
        // Switches to the phone form and ticks the terms box, so the form can be submitted.
        host.click("ll_login_with_phone");
        ((CheckBox) host.find("checkbox0")).setChecked(true);
        tryLogIn("13800000001", "wrong-pass");
        assertEquals("帐号或密码错误", ScreenHost.toast());
        tryLogIn("13811112222", "travel123");
        assertEquals("用户不存在", ScreenHost.toast());
        assertTrue(host.front() instanceof LoginActivity);
        // An empty uid shows that neither attempt stored a session.
        assertEquals("", prefs.getString(PrefKeys.UID_KEY, ""));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        host.startSignUp("13900000008");
        String code = host.smsCode("13900000008");
        // Keeps the first five characters and replaces the sixth, so the typed code always differs
        // from the real one. For example, 123450 becomes 123451 and 123457 becomes 123450. The
        // code must have at least six characters.
        host.type("et_phone_code", code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        assertTrue(host.waitFor(() -> "验证码错误".equals(ScreenHost.toast())));
        assertTrue(host.front() instanceof RegisterActivity);
        assertEquals("", prefs.getString(PrefKeys.UID_KEY, ""));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndRetiresIt() throws Exception {
        TestUser.logIn(host.app, "13800000002", "travel456");
        // the password screen as the settings open it
        Intent change = new Intent(host.app, EditOrResetPWDActivity.class);
        Info info = new Info();
        info.setCodeActivity(2);
        info.setPhoneNum("13800000002");
        change.putExtra("info", info);
        host.open(change);
        host.type("et_edit_password_old", "not-the-old");
        host.type("et_edit_password_new1", "fresh456");
        host.type("et_edit_password_new2", "fresh456");
        host.click("tv_include_done");
        // The refusal leaves the screen open, so the old-password field can be typed again below.
        assertTrue(host.waitFor(() -> "原密码不正确".equals(ScreenHost.toast())));
        host.type("et_edit_password_old", "travel456");
        host.click("tv_include_done");
        // A null front activity means the screen closed after the change was accepted.
        assertTrue(host.waitFor(() -> host.front() == null));
        // The retired password now gets status -2 and the new one gets 1.
        assertEquals("-2", TestUser.logIn(host.app, "13800000002", "travel456").getLoginStatus());
        assertEquals("1", TestUser.logIn(host.app, "13800000002", "fresh456").getLoginStatus());
    }

    /** ApiClient.checkAutoLogin as the app runs it with a stored session and no password (pwd = mobileID, salt "1"): true when a new token came */
    private boolean autoLogIn(GuideApi api) {
        // Any change in the stored access token counts as a new login. A call that leaves the
        // token as it was returns false.
        String before = prefs.getString(PrefKeys.ACCESS_TOKEN_KEY, "");
        api.checkAutoLogin(false);
        return !before.equals(prefs.getString(PrefKeys.ACCESS_TOKEN_KEY, ""));
    }

    @Test
    public void autoLoginTakesTheUidOnlyFromTheDeviceOfALiveLogIn() throws Exception {
        // The first login happens with device-a's push token stored.
        Push0Cache.putToken(host.app, "device-a");
        TestUser.logIn(host.app, "13800000001", "travel123");
        assertEquals("1001", prefs.getString(PrefKeys.MOBILE_ID_KEY, ""));
        GuideApi api = new GuideApi(host.app);
        assertTrue(autoLogIn(api));
        Push0Cache.putToken(host.app, "device-b");
        // The same session with device-b's token stored gets no new token.
        assertFalse(autoLogIn(api));
        Push0Cache.putToken(host.app, "device-a");
        // another user's bare uid, never logged in
        prefs.edit().putString(PrefKeys.UID_KEY, "1002").putString(PrefKeys.MOBILE_ID_KEY, "1002").commit();
        assertFalse(autoLogIn(api));
        // another user's session (its own token) sending that uid to the log-out ends nothing
        String own = prefs.getString(PrefKeys.ACCESS_TOKEN_KEY, "");
        // This gives a second user's token. Logging out uid 1001 with that token must leave 1001's
        // session alive, which the restored token, uid and mobile id prove when auto-login
        // succeeds.
        TestUser.logIn(host.app, "13800000002", "travel456");
        api.userLogout("1001");
        prefs.edit().putString(PrefKeys.ACCESS_TOKEN_KEY, own).putString(PrefKeys.UID_KEY, "1001").putString(PrefKeys.MOBILE_ID_KEY, "1001").commit();
        assertTrue(autoLogIn(api));
        // the settings' log-out sends the mobileID with the session's token
        api.userLogout("1001");
        // The same log-out made with 1001's own token ends that session.
        assertFalse(autoLogIn(api));
    }

    @Test
    public void anAccountIsClosedOnlyByItsOwnSession() throws Exception {
        TestUser.logIn(host.app, "13800000002", "travel456");
        // User 1001's id is stored while 1002's session is active. The later login by 1001 still
        // returning 1 shows that the account was not closed.
        prefs.edit().putString(PrefKeys.USER_ID, "1001").commit();
        new GuideApi(host.app).userOff("android");
        assertEquals("1", TestUser.logIn(host.app, "13800000001", "travel123").getLoginStatus());
    }
}
