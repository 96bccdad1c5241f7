package com.mvc.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinix.util.SdkInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PrefKeys;

/** The host's part for the account tests: opens a screen by its intent, brings up the screens it starts, lets time pass, acts on views by id name. */
public final class ScreenHost {

    public final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final StringBuilder serverLog = new StringBuilder();
    private final Handler log = new Handler() {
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

    /** A user who agreed to the privacy terms at an earlier start: FanApplication.onCreate then starts the SDKs. */
    public ScreenHost() {
        app.getSharedPreferences("yinsiname", 0).edit().putInt("yinsiclick", 1).commit();
        SdkInitializer.initAll();
        Logger.getLogger("server").addHandler(log);
        // a bound service (the home screen's FanService) is created and its own binder handed over, as AppLauncher does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle(0);
        return front();
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Logs in on the login screen as the Me tab opens it (phone and password), and waits until the screen has closed and the profile is saved. */
    public void logIn(String phone, String password) throws Exception {
        open(new Intent(app, LoginActivity.class));
        click("ll_login_with_phone");
        type("et_login_phone", phone);
        type("et_login_password", password);
        ((CheckBox) find("checkbox0")).setChecked(true);
        click("tv_login_login");
        SharedPreferences prefs = app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        waitFor(() -> !(front() instanceof LoginActivity) && !prefs.getString(PrefKeys.PHONE_BIND_KEY, "").isEmpty());
    }

    /** Lets ms pass: main-thread messages and timers run, started screens come up, finished ones go. */
    public void settle(long ms) throws Exception {
        long left = ms;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, left), TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
            }
            left -= 100;
        } while (left > 0);
    }

    /** Lets time pass until cond holds (10 s at most); returns whether it holds. */
    public boolean waitFor(BooleanSupplier cond) throws Exception {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            settle(100);
        }
        return cond.getAsBoolean();
    }

    /** The shown view with that id name, in the dialog shown over the screen first. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? shown(d.getWindow().getDecorView(), id) : null;
        v = v != null ? v : shown(front().getWindow().getDecorView(), id);
        if (v == null) {
            throw new IllegalStateException("no view " + idName + " on " + front());
        }
        return v;
    }

    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), id);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    public boolean shows(String idName) {
        try {
            find(idName);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void click(String idName) throws Exception {
        find(idName).performClick();
        settle(0);
    }

    public void type(String idName, String text) throws Exception {
        ((TextView) find(idName)).setText(text);
        settle(0);
    }

    /** The text of the last toast shown (the app's toasts are a text view, or ToastUtil's layout with toast_msg), or "". */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        View v = t.getView() instanceof ViewGroup ? t.getView().findViewById(com.zenvabex.app.R.id.toast_msg) : t.getView();
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Prints each shown view of the front screen (class, id name, text): for finding one's way. */
    public void print() {
        print(front().getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException ignored) {
            // an id made in code
        }
        System.out.println(indent + v.getClass().getSimpleName() + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /** The last code the server's SMS stand-in wrote to its log for phone, or null. */
    public String smsCode(String phone) {
        synchronized (serverLog) {
            Matcher m = Pattern.compile("SMS to " + phone + ": code (\\d+)").matcher(serverLog);
            String c = null;
            while (m.find()) {
                c = m.group(1);
            }
            return c;
        }
    }

    /** Opens the sign-up as the login screen's "register" does, and has the SMS code sent to phone. */
    public void startSignUp(String phone) throws Exception {
        open(new Intent(app, LoginActivity.class));
        click("tv_login_register");
        ((CheckBox) find("checkbox0")).setChecked(true);
        type("et_register_phone", phone);
        click("tv_register_next");
        waitFor(() -> shows("twobtndialog_rightbtn"));
        click("twobtndialog_rightbtn");
        waitFor(() -> shows("et_phone_code") && smsCode(phone) != null);
    }

    public void close() {
        Logger.getLogger("server").removeHandler(log);
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that was already taken down
            }
        }
    }
}
