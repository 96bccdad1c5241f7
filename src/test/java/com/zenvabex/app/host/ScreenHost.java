package com.zenvabex.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinix.util.SdkInitializer;
import com.mvc.account.LoginActivity;
import com.mvc.util.HomeUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PrefKeys;

/** Opens one screen with the Intent its starter builds and hosts what it starts, as a device does (AppLauncher hosts the launcher's screens here too); acts on views by id name or by the words they show. */
public final class ScreenHost {

    public final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> stack = new ArrayDeque<>();
    /** class name of the last screen the app started */
    public String started;
    /** the last intent the app started, one for an outside app (a picker) too: a test answers it with receiveResult */
    public Intent sent;
    private final StringBuilder serverLog = new StringBuilder();
    /** held here: the log manager keeps loggers only weakly, and a collected one would drop the handler */
    private final Logger serverLogger = Logger.getLogger("server");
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

    public ScreenHost() {
        serverLogger.addHandler(log);
        SoftKeyboard.watch(this);
        // the player plays any source the app gives it, as a device's does (Robolectric's, only those a test names): ten seconds each
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /** A user who agreed to the privacy terms at an earlier start: FanApplication.onCreate then starts the SDKs; bound services are real, as AppLauncher has them. */
    public ScreenHost consented() {
        app.getSharedPreferences("yinsiname", 0).edit().putInt("yinsiclick", 1).commit();
        refuseUndeclaredServices(app);
        SdkInitializer.initAll();
        System.setProperty("robolectric.bindRealServices", "true");
        return this;
    }

    /** The push library binds its own services (those its own component check lists), which our manifest does not declare (no manifest merge):
     *  a device refuses the bind; Robolectric answers it with a null component, on which the library's onServiceConnected throws on the main
     *  thread (a test error) */
    static void refuseUndeclaredServices(Application app) {
        for (String s : new String[] {"com.taobao.accs.ChannelService", "com.taobao.accs.data.MsgDistributeService", "org.android.agoo.accs.AgooService",
                "org.android.agoo.client.MessageReceiverService", "com.umeng.message.UmengIntentService", "com.umeng.message.UmengMessageIntentReceiverService",
                "com.umeng.message.UmengMessageCallbackHandlerService", "com.umeng.message.UmengDownloadResourceService"}) {
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, s));
        }
    }

    /** A screen in the stack, with the screen that started it for a result and the request code (null and -1 when none asked) */
    private static final class Screen {
        final ActivityController<? extends Activity> c;
        final Activity resultTo;
        final int requestCode;

        Screen(ActivityController<? extends Activity> c, Activity resultTo, int requestCode) {
            this.c = c;
            this.resultTo = resultTo;
            this.requestCode = requestCode;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        Activity a = bringUp(intent, null, -1);
        settle();
        return (T) a;
    }

    /** Shows intent's screen as a device does: the front screen pauses, a new one comes up on top, the old one stops. With CLEAR_TOP
     *  the screens above one of that class in the stack finish and it takes the intent (onNewIntent) if SINGLE_TOP, else a new one takes
     *  its place; with SINGLE_TOP alone the front screen of that class takes it. from: the screen that asked for its result, or null. */
    @SuppressWarnings("unchecked")
    private Activity bringUp(Intent intent, Activity from, int requestCode) {
        ComponentName name = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        if (name == null) {
            throw new IllegalStateException("no screen of the app takes it (another app's)");
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(name.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Screen kept = null;
        for (Screen s : stack) {
            boolean same = s.c.get().getClass() == cls && !s.c.get().isFinishing();
            if (same && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || s == stack.peek() && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
                kept = s;
                break;
            }
        }
        for (Screen s : stack) {
            if (kept == null || s == kept) {
                break;
            }
            s.c.get().finish();
        }
        if (kept != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
            kept.c.get().finish();
            kept = null;
        }
        Screen front = stack.peek();
        if (front != null) {
            front.c.pause();
        }
        if (kept != null) {
            if (kept != front) {
                kept.c.restart();
            }
            kept.c.newIntent(intent).resume();
            System.out.println("[host] brought forward " + cls.getSimpleName() + " (onNewIntent)");
            for (Screen s; (s = stack.peek()) != kept; ) {
                stack.pop();
                if (s == front) {
                    s.c.stop();
                }
                s.c.destroy();
                handBack(s);
            }
            return kept.c.get();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        followFocus(c.get());
        c.visible().topActivityResumed(true);
        stack.push(new Screen(c, from, requestCode));
        if (front != null) {
            front.c.stop();
        }
        System.out.println("[host] started " + cls.getSimpleName());
        return c.get();
    }

    /** A device's getCurrentFocus is the window's focused view (Robolectric's, only what a test set): the screen's is followed, from
     *  before its window is shown */
    private static void followFocus(Activity a) {
        View decor = a.getWindow().getDecorView();
        shadowOf(a).setCurrentFocus(decor.findFocus());
        decor.getViewTreeObserver().addOnGlobalFocusChangeListener((was, now) -> shadowOf(a).setCurrentFocus(now));
    }

    /** Logs a user in as LoginActivity does: the login, then the profile it fetches after (HomeUtil.refreshUserAsync). */
    public void logIn(String phone, String password) {
        TestUser.logIn(app, phone, password);
        SharedPreferences prefs = app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        HomeUtil.refreshUserAsync("", app, prefs);
        waitFor(10000, () -> "1".equals(prefs.getString(PrefKeys.EXTRA_IS_FULL_REG, "")));
    }

    /** Logs in on the login screen as the Me tab opens it (phone and password), and waits until the screen has closed and the profile is saved. */
    public void logInOnScreen(String phone, String password) {
        open(new Intent(app, LoginActivity.class));
        click("ll_login_with_phone");
        type("et_login_phone", phone);
        type("et_login_password", password);
        ((CheckBox) find("checkbox0")).setChecked(true);
        click("tv_login_login");
        SharedPreferences prefs = app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        waitFor(() -> !(front() instanceof LoginActivity) && !prefs.getString(PrefKeys.PHONE_BIND_KEY, "").isEmpty());
    }

    /** Opens the sign-up as the login screen's "register" does, and has the SMS code sent to phone. */
    public void startSignUp(String phone) {
        open(new Intent(app, LoginActivity.class));
        click("tv_login_register");
        ((CheckBox) find("checkbox0")).setChecked(true);
        type("et_register_phone", phone);
        click("tv_register_next");
        waitFor(() -> shows("twobtndialog_rightbtn"));
        click("twobtndialog_rightbtn");
        waitFor(() -> shows("et_phone_code") && smsCode(phone) != null);
    }

    /** The last code the server's SMS stand-in wrote to its log for phone (or its captcha for "captcha"), or null. */
    public String smsCode(String phone) {
        synchronized (serverLog) {
            Matcher m = Pattern.compile("(SMS to )?" + phone + ": code (\\d+)").matcher(serverLog);
            String c = null;
            while (m.find()) {
                c = m.group(2);
            }
            return c;
        }
    }

    /** Whether the server stand-in has logged a line holding text since this host was made. */
    public boolean served(String text) {
        synchronized (serverLog) {
            return serverLog.indexOf(text) >= 0;
        }
    }

    /** How many requests for route (a log line's first word) holding text the server stand-in has logged since this host was made (at level FINE). */
    public long servedCount(String route, String text) {
        synchronized (serverLog) {
            return serverLog.toString().lines().filter(line -> line.startsWith(route + " ") && line.contains(text)).count();
        }
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.peek().c.get();
    }

    public boolean waitFor(BooleanSupplier cond) {
        return waitFor(10000, cond);
    }

    /** Lets main-thread messages run and background threads work until cond holds or ms pass; true if it held. */
    public boolean waitFor(long ms, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle();
        }
        return true;
    }

    /** A little time passes: background threads work, main-thread messages and timers run, started screens come up, finished ones go. */
    private void settle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        host();
    }

    /** Brings up the screens the app started and takes down those that finished; true if anything changed. */
    boolean host() {
        boolean changed = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
            sent = next;
            started = next.getComponent() != null ? next.getComponent().getClassName() : started;
            int requestCode = requestCode(next);
            try {
                bringUp(next, requestCode >= 0 ? front() : null, requestCode);
            } catch (RuntimeException | LinkageError e) {
                // a screen that can't come up is reported, the one before stays in front
                System.out.println("[host] could not start " + next + ": " + e);
            }
        }
        return takeDown() || changed;
    }

    /** The request code next was started with (startActivityForResult), or -1 (startActivity). */
    private int requestCode(Intent next) {
        ShadowActivity.IntentForResult r = null;
        while (front() != null && (r = shadowOf(front()).getNextStartedActivityForResult()) != null && r.intent != next) {
            // a start taken by a test itself
        }
        return r != null && r.intent == next ? r.requestCode : -1;
    }

    /** Takes down the screens that finished, as a device does: one behind the front one is destroyed; the front one pauses, the one
     *  below comes back (with the result, onActivityResult, if it asked for one), then the finished one stops and is destroyed. */
    private boolean takeDown() {
        boolean changed = false;
        for (Screen s : new ArrayList<>(stack)) {
            if (s != stack.peek() && s.c.get().isFinishing()) {
                stack.remove(s);
                s.c.destroy();
                handBack(s);
                changed = true;
            }
        }
        while (!stack.isEmpty() && stack.peek().c.get().isFinishing()) {
            Screen done = stack.pop();
            done.c.pause();
            if (!stack.isEmpty()) {
                stack.peek().c.restart();
                handBack(done);
                stack.peek().c.resume();
            }
            done.c.stop().destroy();
            changed = true;
        }
        return changed;
    }

    /** A finished screen's result goes to the screen that started it for a result, if that one is still there. */
    private static void handBack(Screen done) {
        if (done.resultTo != null && !done.resultTo.isDestroyed()) {
            ShadowActivity shadow = shadowOf(done.c.get());
            shadowOf(done.resultTo).internalCallDispatchActivityResult(null, done.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /** The dialog the front screen shows (the last it showed that is still up), or null: one of a screen behind it is not in front. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (shown.get(i).isShowing() && c != null && c == front()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The front window's views: the front screen's dialog, else the screen. */
    public View window() {
        if (front() == null) {
            throw new IllegalStateException("no screen is shown");
        }
        return (dialog() != null ? dialog().getWindow() : front().getWindow()).getDecorView();
    }

    /** The shown view with that id name, in the dialog shown over the screen first. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = dialog() != null ? shown(window(), id) : null;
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

    public void click(String idName) {
        View v = find(idName);
        if (!v.isLaidOut()) {
            settle(); // what has just come up is laid out before a finger reaches it
        }
        tappable(v, idName).performClick();
        settle();
    }

    /** A finger taps only what is shown and has a size: a view that is not shown or measures 0 px in a direction is refused. */
    static View tappable(View v, String idName) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new IllegalStateException(idName + " can't be tapped: " + (v.isShown() ? v.getWidth() + "x" + v.getHeight() + " px" : "not shown"));
        }
        return v;
    }

    /** The back key, as a device takes it: the keyboard first (it goes down and the key goes no further), else the front screen's dialog, else the screen (onKeyDown first, as HomepageActivity2's tabs need). */
    public void back() {
        if (front() != null && !SoftKeyboard.back(front())) {
            if (dialog() != null) {
                dialog().onBackPressed();
            } else {
                front().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                front().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            }
        }
        settle();
    }

    /** A finger pulls the shown view down from its top (as to refresh it), through the screen's window. */
    public void pull(String idName) {
        pull(find(idName));
        settle();
    }

    /** The same on a view, any screen's, with no time passing after (the refresh it starts not yet answered). */
    public static void pull(View v) {
        drag(v, 300);
    }

    /** A finger drags the view from its top by dy twice (down, or up if negative), through the screen's window, with no time passing after. */
    public static void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View screen = v.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, actions[i], at[0] + 10, at[1] + 10 + (i > 0 ? dy * Math.min(i, 2) : 0), 0));
        }
    }

    /** Taps the view showing text (all its text, else a part: on those words) in the front window, as a finger does: the clickable view or link holding it takes the touch. */
    public void tap(String text) {
        touch(holding(text), text);
        settle();
    }

    /** The first view of the front window that shows text on the screen: all its text, else a part. */
    public TextView holding(String text) {
        List<TextView> views = all(window(), TextView.class);
        for (boolean whole : new boolean[] {true, false}) {
            for (TextView v : views) {
                String t = v.getText().toString().trim();
                if ((whole ? t.equals(text) : t.contains(text)) && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
                    return v;
                }
            }
        }
        throw new IllegalStateException("no view shows " + text + " on " + front() + (dialog() != null ? "'s dialog" : ""));
    }

    /** A finger's tap, through the view's window, on the words of its text (a link in a sentence) or else the middle of its part on the screen; refused where the keyboard covers them. */
    public static void touch(TextView v, String words) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        float x = r.exactCenterX();
        float y = r.exactCenterY();
        int i = v.getText().toString().indexOf(words);
        Layout l = v.getLayout();
        if (i >= 0 && l != null && v.getText().length() > words.length()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            int mid = i + words.length() / 2;
            int line = l.getLineForOffset(mid);
            x = at[0] + v.getTotalPaddingLeft() - v.getScrollX() + l.getPrimaryHorizontal(mid);
            y = at[1] + v.getTotalPaddingTop() - v.getScrollY() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f;
        }
        Rect frame = new Rect();
        v.getWindowVisibleDisplayFrame(frame);
        if (y >= frame.bottom) {
            throw new IllegalStateException("the keyboard covers " + v.getText());
        }
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
        }
    }

    public void type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        settle();
    }

    /** The text of the last toast shown, or "". */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : text(t);
    }

    /** A toast's text: the app's toasts are a text view, or ToastUtil's layout with toast_msg, or a plain text toast. */
    static String text(Toast t) {
        View v = t.getView() instanceof ViewGroup ? t.getView().findViewById(com.zenvabex.app.R.id.toast_msg) : t.getView();
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(t), "text"));
    }

    /** Prints each shown view of the front screen (class, id name, text), as AppLauncher's "screen" does: for finding one's way. */
    public void print() {
        AppLauncher.print(window(), 1);
    }

    /** All text shown on the front screen, one view a line. */
    public String text() {
        return text(front().getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Each row of a list, bound as the list binds it (rows off screen too). */
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            rows.add(h.itemView);
        }
        return rows;
    }

    /** The text of each row of the front screen's lists. */
    public String rowText() {
        StringBuilder sb = new StringBuilder();
        for (RecyclerView r : all(front().getWindow().getDecorView(), RecyclerView.class)) {
            for (View row : rows(r)) {
                sb.append(text(row)).append("--\n");
            }
        }
        return sb.toString();
    }

    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /** Taps home's nav item titled title on whichever page of the nav pager holds it. */
    public static void tapNav(View pager, String title) {
        for (AdapterView<?> page : all(pager, AdapterView.class)) {
            for (int i = 0; i < page.getChildCount(); i++) {
                if (text(page.getChildAt(i)).contains(title)) {
                    page.performItemClick(page.getChildAt(i), i, page.getItemIdAtPosition(i));
                    return;
                }
            }
        }
    }

    /** Each view lies across the first one's middle line. */
    public static boolean inRow(View... views) {
        Rect first = new Rect(), r = new Rect();
        views[0].getGlobalVisibleRect(first);
        for (View v : views) {
            v.getGlobalVisibleRect(r);
            if (r.top > first.centerY() || r.bottom < first.centerY()) {
                return false;
            }
        }
        return true;
    }

    /** The views of a type under v, in layout order. */
    public static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }

    public void close() {
        serverLogger.removeHandler(log);
        for (Screen s = stack.poll(), front = s; s != null; s = stack.poll()) {
            try {
                // the front screen is shown, those behind it stopped
                if (s == front) {
                    s.c.pause().stop();
                }
                s.c.destroy();
            } catch (RuntimeException ignored) {
                // a screen that was already taken down
            }
        }
    }
}
