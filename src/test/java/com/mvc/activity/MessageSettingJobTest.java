package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lorvinix.view.GxhActivity;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;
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

    /** The settings' 个性化推荐 switch (GxhActivity, opened with no extras as SettingFragment opens it): turned on, it is on at the next opening, and turned off again. */
    @Test
    public void thePersonalisationSwitchIsKept() {
        GxhActivity first = host.open(new Intent(host.app, GxhActivity.class));
        assertTrue(host.waitFor(() -> !first.getViewModel().getEnabled()));
        host.click("mSwitch817");
        assertTrue(host.waitFor(() -> "1".equals(psStatus())));
        GxhActivity again = host.open(new Intent(host.app, GxhActivity.class));
        assertTrue(host.waitFor(() -> ((android.widget.Switch) again.findViewById(com.zenvabex.app.R.id.mSwitch817)).isChecked()));
        host.click("mSwitch817");
        assertTrue(host.waitFor(() -> "0".equals(psStatus())));
    }

    private String psStatus() {
        try {
            return new JSONObject(new GuideApi(host.app).getUserInfo("1001")).getJSONObject("userinfo").getString("ps_status");
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** The settings' 图片加载模式 (SettingImageActivity, opened as SettingFragment opens it): the option tapped is kept and marked at the next opening. */
    @Test
    public void theImageLoadModeIsKept() {
        host.open(new Intent(host.app, SettingImageActivity.class));
        assertTrue(host.shows("img_auto_") && !host.shows("img_wifi_"));
        // 返回 and 图片加载模式 in a title bar, each mode a row of a finger's height (they were stacked 42 px words)
        assertTrue(host.waitFor(() -> host.find("tv_include_back_container").getRight() <= host.find("tv_include_itle").getLeft() && host.find("tv_include_back_container").getHeight() >= 88 && host.find("tv_wifi").getHeight() >= 88));
        host.click("tv_wifi");
        assertEquals(2, host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0).getInt(SettingImageActivity.imageLoadModeKey, 0));
        host.open(new Intent(host.app, SettingImageActivity.class));
        assertTrue(host.shows("img_wifi_") && !host.shows("img_auto_"));
        assertTrue(host.find("img_wifi_").getHeight() > 0);
    }

    /** The settings' hidden diagnostics page (ReferenceActivity, SettingFragment's title tapped twice): the device shown; its group switch, turned on, is on at the next opening. */
    @Test
    public void theDiagnosticsPageShowsTheDeviceAndKeepsItsSwitch() {
        host.open(new Intent(host.app, com.lorvinix.view.ReferenceActivity.class));
        assertTrue(host.find("tvRaDeviceInfo").getHeight() > 0 && host.find("btnRaAllow").getHeight() > 0);
        assertEquals("已关闭", ((TextView) host.find("btnRaAllow")).getText().toString());
        host.click("btnRaAllow");
        host.open(new Intent(host.app, com.lorvinix.view.ReferenceActivity.class));
        assertEquals("已开启", ((TextView) host.find("btnRaAllow")).getText().toString());
    }
}
