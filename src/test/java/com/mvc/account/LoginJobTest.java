package com.mvc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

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
    public void phoneAndPasswordLogIn() throws Exception {
        host.logInOnScreen("13800000001", "travel123");
        SharedPreferences prefs = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        assertEquals(ScreenHost.toast(), "1001", prefs.getString(PrefKeys.UID_KEY, ""));
        assertEquals("小舟", prefs.getString(PrefKeys.USERNAME_KEY, ""));
        assertFalse(prefs.getString(PrefKeys.ACCESS_TOKEN_KEY, "").isEmpty());
        assertEquals("1", prefs.getString(PrefKeys.PHONE_BIND_KEY, ""));
        assertEquals(host.app.getString(R.string.login_successfully), ScreenHost.toast());
        assertTrue(host.front() == null);
    }

    /** The server's config switches the third-party buttons one by one (third_party_login: weibo, qq, wx; "0" hides);
     *  网络身份 says why no identity check happened. */
    @Test
    public void theConfigSwitchesEachThirdPartyButtonAndTheIdCheckSaysItsResult() throws Exception {
        new com.lorvinix.util.config.ConfigUtil().parseConfigData(
                "{\"status\":\"1\",\"msg\":{\"third_party_login\":{\"weibo\":\"0\",\"qq\":\"1\",\"wx\":\"1\"}}}", null);
        host.open(new android.content.Intent(host.app, LoginActivity.class));
        assertFalse(host.shows("ll_login_with_sina"));
        assertTrue(host.shows("ll_login_with_qq"));
        ((android.widget.CheckBox) host.find("checkbox0")).setChecked(true);
        host.click("ll_login_with_wangluoshenfen");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> ScreenHost.toast().contains("网络身份")));
    }

    /** 网络身份 before the terms are ticked: a sheet with the terms line, 取消 and 同意; its 同意 goes on with the check. */
    @Test
    public void theTermsSheetAsksBeforeAThirdPartyLogIn() throws Exception {
        host.open(new android.content.Intent(host.app, LoginActivity.class));
        host.click("ll_login_with_wangluoshenfen");
        assertTrue(host.waitFor(() -> host.shows("relativeLayoutTytklOk")));
        String sheet = ScreenHost.text(host.find("relativeLayoutTytklOk").getRootView());
        assertTrue(sheet, sheet.contains("服务协议") && sheet.contains("取消") && sheet.contains("同意"));
        host.click("relativeLayoutTytklOk");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> ScreenHost.toast().contains("网络身份")));
        // 微博 and the sheet's 同意: it says in Chinese that it did not happen, as QQ's 授权失败 does
        host.click("ll_login_with_sina");
        host.click("relativeLayoutTytklOk");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> ScreenHost.toast().startsWith("微博")));
    }
}
