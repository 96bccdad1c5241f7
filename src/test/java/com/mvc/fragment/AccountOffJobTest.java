package com.mvc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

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

/** Closing one's account from the settings' 账户管理: after the captcha and the confirm the app logs out, and the account logs in no more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountOffJobTest {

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
    public void aClosedAccountLogsInNoMore() throws Exception {
        host.logInOnScreen("13800000003", "travel789");
        SharedPreferences prefs = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        prefs.edit().putString(PrefKeys.KEY_DESTINATION_ID, "101").commit();
        host.open(new Intent(host.app, HomepageActivity2.class));
        host.click("rl_btn_me");
        assertTrue(host.waitFor(() -> host.shows("tvSetting")));
        host.click("tvSetting");
        assertTrue(host.waitFor(() -> host.shows("ll_account_manager")));
        host.click("ll_account_manager");
        assertTrue(host.waitFor(() -> host.shows("relativelLayoutAmfLogout")));
        host.click("relativelLayoutAmfLogout");
        assertTrue(host.waitFor(() -> host.smsCode("captcha") != null));
        host.type("et_input_captcha", host.smsCode("captcha"));
        host.click("tv_ensure");
        assertTrue(host.waitFor(() -> host.shows("twobtndialog_rightbtn")));
        host.click("twobtndialog_rightbtn");
        assertTrue(host.waitFor(() -> host.front() instanceof HomepageActivity2 && prefs.getString(PrefKeys.USER_ID, "x").isEmpty()));
        assertEquals("-1", TestUser.logIn(host.app, "13800000003", "travel789").getLoginStatus());
    }
}
