package com.zenvabex.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mvc.util.HomeUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.PrefKeys;

/** Opens one screen with the Intent its starter builds and hosts what it starts, as AppLauncher does for the launcher. */
public final class ScreenHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** class name of the last screen the app started */
    public String started;

    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return (T) stack.peek().get();
    }

    /** Logs a user in as LoginActivity does: the login, then the profile it fetches after (HomeUtil.refreshUserAsync). */
    public void logIn(String phone, String password) {
        TestUser.logIn(app, phone, password);
        SharedPreferences prefs = app.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        HomeUtil.refreshUserAsync("", app, prefs);
        waitFor(10000, () -> "1".equals(prefs.getString(PrefKeys.EXTRA_IS_FULL_REG, "")));
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets main-thread messages run and background threads work until cond holds or ms pass; true if it held. */
    public boolean waitFor(long ms, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            host();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    private void host() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            started = next.getComponent().getClassName();
            try {
                open(next);
            } catch (RuntimeException e) {
                // as AppLauncher: a screen that can't come up is reported, the one before stays in front
                System.out.println("[host] could not start " + started + ": " + e);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
        }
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
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
    }
}
