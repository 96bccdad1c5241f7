package com.mvc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mvc.account.LoginActivity;
import com.zenvabex.app.host.ScreenHost;
import com.mvc.activity.HomepageActivity2;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.TestUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DbSchema;
import unnamed.GuideApi;
import unnamed.PrefKeys;

/** Log out from the settings the Me tab opens: the session is dropped and the Me tab offers the login; closing the account from them; their 个人信息收集清单. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LogoutJobTest {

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

    /** Logs 13800000003 in on the login screen and opens the settings from the Me tab. */
    private SharedPreferences openSettings() {
        host.logInOnScreen("13800000003", "travel789");
        SharedPreferences prefs = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        prefs.edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        host.click("rl_btn_me");
        assertTrue(host.waitFor(() -> host.shows("tvSetting")));
        host.click("tvSetting");
        assertTrue(host.waitFor(() -> host.shows("tv_setting_logOutSetting")));
        return prefs;
    }

    @Test
    public void logOutFromSettings() throws Exception {
        SharedPreferences prefs = openSettings();
        host.click("tv_setting_logOutSetting");
        host.click("twobtndialog_leftbtn");
        assertTrue(host.waitFor(() -> prefs.getString(PrefKeys.USER_ID, "x").isEmpty()));
        // back on the Me tab, which asks a logged-out user to log in
        assertTrue(host.waitFor(() -> host.front() instanceof LoginActivity));
        assertEquals("", prefs.getString(PrefKeys.MOBILE_ID, ""));
        // the server ended the log-in's auto-login (the log-out sent the uid with the session's token): the uid with that token
        // (the auto-login's path when no password hash is kept, which the log-out leaves) logs no one in
        prefs.edit().putString(PrefKeys.UID_KEY, "1003").putString(PrefKeys.MOBILE_ID_KEY, "1003").putString(PrefKeys.ACCESS_TOKEN_KEY, "")
                .putString(PrefKeys.passwordKey, "").commit();
        new GuideApi(host.app).checkAutoLogin(false);
        assertEquals("", prefs.getString(PrefKeys.ACCESS_TOKEN_KEY, ""));
    }

    /** After an update from an earlier database version (its upgrade rebuilds the tables), the log-out still ends on the login. */
    @Test
    public void logOutAfterTheDatabaseIsUpgraded() {
        SQLiteDatabase old = host.app.openOrCreateDatabase(DbSchema.databaseName, 0, null);
        old.setVersion(792);
        old.close();
        openSettings();
        host.click("tv_setting_logOutSetting");
        host.click("twobtndialog_leftbtn");
        assertTrue(host.waitFor(() -> host.front() instanceof LoginActivity));
    }

    /** 清除缓存: 清空 wipes it and a dialog says 清空完毕, whose 确定 closes it. */
    @Test
    public void clearingTheCacheEndsWithItsDialog() {
        openSettings();
        host.click("tv_setting_save1Setting");
        host.click("twobtndialog_leftbtn");
        assertTrue(host.waitFor(() -> host.shows("onebtndialog_btn")));
        assertEquals("清空完毕", ScreenHost.text(host.find("onebtndialog_hint")).trim());
        assertEquals("确定", ScreenHost.text(host.find("onebtndialog_btn")).trim());
        host.click("onebtndialog_btn");
        assertTrue(host.waitFor(() -> !host.shows("onebtndialog_btn")));
    }

    /** 账户管理's 注销 (its captcha, a wrong code first, then 是): the app logs out, and the closed account's phone logs in no more. */
    @Test
    public void closingTheAccountEndsItsLogIn() throws Exception {
        SharedPreferences prefs = openSettings();
        host.click("ll_account_manager");
        assertTrue(host.waitFor(() -> host.shows("relativelLayoutAmfLogout")));
        host.click("relativelLayoutAmfLogout");
        assertTrue(host.waitFor(() -> host.smsCode("captcha") != null));
        // the dialog has shown that captcha (its token taken, its input cleared) once its picture is set
        ImageView picture = (ImageView) host.find("img_captcha");
        assertTrue(host.waitFor(() -> picture.getDrawable() != null));
        // a wrong code is refused and a new captcha shown (which clears the input); the new one's code passes
        // (the dialog's views are kept: its loading dialog, shown later, is what find looks in)
        TextView code = (TextView) host.find("et_input_captcha");
        View ensure = host.find("tv_ensure");
        // an input box with its hint beside the picture, 取消 and 确定 in a row
        assertEquals("验证码", String.valueOf(code.getHint()));
        assertTrue(code.getHeight() > 60 && code.getTop() == picture.getTop() && ensure.getTop() == host.find("tv_cancel").getTop());
        host.type("et_input_captcha", host.smsCode("captcha") + "0");
        ensure.performClick();
        assertTrue(host.waitFor(() -> "验证失败".equals(ScreenHost.toast()) && code.length() == 0));
        code.setText(host.smsCode("captcha"));
        ensure.performClick();
        assertTrue(host.waitFor(() -> host.shows("twobtndialog_rightbtn")));
        host.click("twobtndialog_rightbtn");
        assertTrue(host.waitFor(() -> host.front() instanceof HomepageActivity2 && prefs.getString(PrefKeys.USER_ID, "x").isEmpty()));
        assertEquals("-1", TestUser.logIn(host.app, "13800000003", "travel789").getLoginStatus());
    }

    /** 个人信息收集清单: a finger on 个人基本信息 opens the user's name and phone; 返回 closes that page. */
    @Test
    public void thePersonalInfoListShowsTheUsersBaseInfo() {
        openSettings();
        host.click("linearLayoutSettingXinXi");
        assertTrue(host.waitFor(() -> host.shows("tvXxplUser")));
        ((View) host.find("tvXxplUser").getParent()).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.XinXiActivity));
        assertTrue(host.text(), host.waitFor(() -> host.text().contains("青禾\n13800000003")));
        host.click("xin_xi_layout_1");
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.XinXiPersionListActivity));
    }

    /** back while the keyboard is up over the captcha dialog (a finger in its box) takes the keyboard down and leaves the dialog; the next back closes the dialog. */
    @Test
    public void backOverTheCaptchaTakesTheKeyboardDownFirst() {
        openSettings();
        host.click("ll_account_manager");
        assertTrue(host.waitFor(() -> host.shows("relativelLayoutAmfLogout")));
        host.click("relativelLayoutAmfLogout");
        assertTrue(host.waitFor(() -> host.shows("et_input_captcha")));
        ScreenHost.touch((TextView) host.find("et_input_captcha"), "");
        org.robolectric.shadows.ShadowInputMethodManager keyboard = org.robolectric.Shadows.shadowOf(host.app.getSystemService(android.view.inputmethod.InputMethodManager.class));
        assertTrue(keyboard.isSoftInputVisible());
        host.back();
        assertTrue(!keyboard.isSoftInputVisible() && host.shows("et_input_captcha"));
        host.back();
        assertTrue(!host.shows("et_input_captcha"));
    }
}
