package com.zenvabex.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part, played by Robolectric: starts the manifest's launcher activity in a fresh app, brings
 * up each activity and service that the app starts, lets main-thread messages and timers run as time
 * passes, and acts out the user steps of the file named by -Dsteps (one a line):
 * {@code click <id>}, {@code tap <text>}, {@code type <id> <text>}, {@code back}, {@code wait <ms>}, {@code screen},
 * {@code shot <file.png>}. Run: {@code mvn -B test -Dtest=AppLauncher -Dsteps=FILE}. The screens' stack is ScreenHost's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    private final ScreenHost screens = new ScreenHost();
    private final PrintStream out = System.out;
    private Application app;
    /** how many toasts were shown as the last step began, and as this one began: screen prints those since the last step */
    private int toastsAtLastStep, toastsAtStep;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        List<String> lines = steps == null ? new ArrayList<>() : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
        LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            start();
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                out.println("> " + line);
                step(line);
            }
        } finally {
            LocalServer.stop();
        }
    }

    /** Starts the launcher activity named by the manifest. */
    public void start() {
        // a bound service is created and its own binder handed to the caller, as on a device
        System.setProperty("robolectric.bindRealServices", "true");
        app = RuntimeEnvironment.getApplication();
        ScreenHost.refuseUndeclaredServices(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        screens.open(launch);
        settle(0);
    }

    public void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        toastsAtLastStep = toastsAtStep;
        toastsAtStep = shadowOf(app).getShownToasts().size();
        switch (w[0]) {
            case "click":
                ScreenHost.tappable(find(w[1]), w[1]).performClick();
                settle(0);
                break;
            case "tap":
                String text = line.substring(w[0].length()).trim();
                ScreenHost.touch(screens.holding(text), text);
                settle(0);
                break;
            case "type":
                View e = find(w[1]);
                // a finger in the box focuses it, and the screen reports the focus of its window (getCurrentFocus), as on a device
                e.requestFocus();
                shadowOf(front()).setCurrentFocus(front().getWindow().getDecorView().findFocus());
                ((EditText) e).setText(w.length > 2 ? w[2] : "");
                settle(0);
                break;
            case "back":
                screens.back();
                settle(0);
                break;
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            case "screen":
                screen();
                break;
            case "shot":
                shot(w[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    public Activity front() {
        return screens.front();
    }

    /** The dialog shown over the front screen, if any. */
    public Dialog dialog() {
        return screens.dialog();
    }

    /** Lets time pass in steps of 100 ms, on the main thread's clock and in real time (background threads and the app's own time checks see it pass): main-thread messages and timers run, and the front screen is drawn after each, as a device draws its frames (what moves as it is drawn, a pager's scroll, goes on). */
    public void settle(long ms) {
        long left = ms;
        do {
            long slice = Math.min(100, left);
            try {
                Thread.sleep(slice > 0 ? slice : 5);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(slice, TimeUnit.MILLISECONDS);
            host();
            if (front() != null) {
                picture();
            }
            left -= slice;
        } while (left > 0);
    }

    /** Brings up what the app started (screens as ScreenHost does, services) and takes down what it finished. */
    private void host() {
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = screens.host();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
                changed = true;
            }
            if (!changed) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            out.println("[host] started service " + cls.getSimpleName());
        } catch (Exception | LinkageError e) {
            out.println("[host] could not start service " + intent + ": " + e);
        }
    }

    /** The shown view with that id name, in the dialog first, then on the front screen. */
    public View find(String idName) {
        if (app.getResources().getIdentifier(idName, "id", app.getPackageName()) == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        return screens.find(idName);
    }

    /** Prints each shown view of the front screen (class, id name and text), and the toasts shown since the last step began. */
    public void screen() {
        Activity a = front();
        out.println("[screen] " + (a == null ? "-" : a.getClass().getSimpleName()) + (dialog() != null ? " + dialog" : ""));
        print(screens.window(), 1);
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (Toast t : toasts.subList(toastsAtLastStep, toasts.size())) {
            out.println("  [toast] \"" + ScreenHost.text(t) + '"');
        }
    }

    static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), depth + 1);
            }
        }
    }

    /** Writes a picture of the front screen (with its dialog) to a PNG file. */
    public void shot(String file) throws Exception {
        Bitmap bitmap = picture();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        out.println("[shot] " + file);
    }

    /** The front screen with its dialog, drawn. */
    private Bitmap picture() {
        View decor = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
