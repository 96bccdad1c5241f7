/*
 * Drives the settings screens against a local server, with the ScreenHost field opening screens,
 * typing into views by id and waiting for results. setUp starts the server for the host's
 * application before each test, and tearDown closes the host and then stops the server. Both tests
 * start with openSettings, which logs in 13800000003 with travel789 and taps from the homepage's 我
 * tab into settings. One test changes that password and proves the new one logs in; the other
 * checks the password and phone on the phone-change form.
 */
package com.mvc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mvc.activity.HomepageActivity2;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.TestUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** Change the password from the settings: the new password then logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PasswordJobTest {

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
    public void changePasswordFromSettings() throws Exception {
        openSettings();
        // openSettings returns right after tapping tvSetting, so the row is waited for rather than
        // assumed.
        assertTrue(host.waitFor(() -> host.shows("linearlayout_me_changePwd")));
        host.click("linearlayout_me_changePwd");
        assertTrue(host.front() instanceof EditOrResetPWDActivity);
        // The old password must match the one openSettings logged in with.
        host.type("et_edit_password_old", "travel789");
        host.type("et_edit_password_new1", "newpass1");
        host.type("et_edit_password_new2", "newpass1");
        host.click("tv_include_done");
        // Passing the latest toast as the message means a refused change reports the app's own
        // words instead of a bare timeout.
        assertTrue(ScreenHost.toast(), host.waitFor(() -> !(host.front() instanceof EditOrResetPWDActivity)));
        assertEquals("操作成功", ScreenHost.toast());
        // the screen closed, its 加载中… went with it
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof com.mvc.util.LoadingDialog && d.isShowing()));
        // A fresh log-in with the new password must report login status "1".
        assertEquals("1", TestUser.logIn(host.app, "13800000003", "newpass1").getLoginStatus());
    }

    /** 账户管理's 手机号 (修改手机号): a wrong password is refused and no code sent; with the right one, a phone in use is refused. */
    @Test
    public void changingThePhoneChecksThePassword() throws Exception {
        openSettings();
        assertTrue(host.waitFor(() -> host.shows("ll_account_manager")));
        host.click("ll_account_manager");
        assertTrue(host.waitFor(() -> host.shows("rl_phone")));
        host.click("rl_phone");
        assertTrue(host.waitFor(() -> host.shows("et_register_login_pwd")));
        ((android.widget.CheckBox) host.find("checkbox0")).setChecked(true);
        host.type("et_register_phone", "13900000009");
        host.type("et_register_login_pwd", "wrongpass");
        host.click("tv_register_next");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> "密码不正确".equals(ScreenHost.toast())));
        // A refused password must leave no SMS code recorded for 13900000009.
        assertEquals(null, host.smsCode("13900000009"));
        // 13800000001 is a phone already registered, so with the right password the form must
        // refuse it.
        host.type("et_register_phone", "13800000001");
        host.type("et_register_login_pwd", "travel789");
        host.click("tv_register_next");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> "该手机号已注册".equals(ScreenHost.toast())));
    }

    /** Logs 13800000003 in on the log-in screen and opens 我's settings. */
    private void openSettings() {
        host.logInOnScreen("13800000003", "travel789");
        host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        host.click("rl_btn_me");
        assertTrue(host.waitFor(() -> host.shows("tvSetting")));
        host.click("tvSetting");
    }
}
