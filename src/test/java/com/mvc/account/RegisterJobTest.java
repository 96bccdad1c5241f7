package com.mvc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.zenvabex.app.host.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PrefKeys;

/** Sign up with a new phone and the SMS code from the login screen's "register": the new user is logged in and the screens close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterJobTest {

    private final ScreenHost host = new ScreenHost();
    private final StringBuilder serverLog = new StringBuilder();
    private final Handler sms = new Handler() {
        @Override
        public void publish(LogRecord r) {
            synchronized (serverLog) {
                serverLog.append(r.getMessage()).append('\n');
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void setUp() throws Exception {
        Logger.getLogger("server").addHandler(sms);
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
        Logger.getLogger("server").removeHandler(sms);
    }

    /** The code the server's SMS stand-in wrote to its log for phone. */
    String code(String phone) {
        synchronized (serverLog) {
            Matcher m = Pattern.compile("SMS to " + phone + ": code (\\d+)").matcher(serverLog);
            String c = null;
            while (m.find()) {
                c = m.group(1);
            }
            return c;
        }
    }

    @Test
    public void signUpWithPhoneAndSmsCode() throws Exception {
        host.open(new Intent(host.app, LoginActivity.class));
        host.click("tv_login_register");
        assertTrue(host.front() instanceof RegisterActivity);
        ((CheckBox) host.find("checkbox0")).setChecked(true);
        host.type("et_register_phone", "13900000009");
        host.click("tv_register_next");
        assertTrue(host.waitFor(() -> host.shows("twobtndialog_rightbtn")));
        host.click("twobtndialog_rightbtn");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> host.shows("et_phone_code") && code("13900000009") != null));
        host.type("et_phone_code", code("13900000009"));
        SharedPreferences prefs = host.app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        assertTrue(ScreenHost.toast(), host.waitFor(() -> !prefs.getString(PrefKeys.UID_KEY, "").isEmpty()));
        assertEquals("user0009", prefs.getString(PrefKeys.USERNAME_KEY, ""));
        assertFalse(prefs.getString(PrefKeys.ACCESS_TOKEN_KEY, "").isEmpty());
        assertTrue(host.waitFor(() -> host.front() == null));
    }
}
