package com.zenvabex.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.common.base.Optional;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The soft keyboard's part, as a device plays it (registered in robolectric.properties, at work where a ScreenHost is): while the input method is up
 * (the app asked for it: showSoftInput, which a finger in a box sends, or toggleSoftInput), a window's visible frame
 * (View.getWindowVisibleDisplayFrame, which Robolectric takes from the display's rectangle) ends a keyboard's height higher, and the
 * front window lays out again (its global layout listeners run); a hide request (hideSoftInputFromWindow, toggleSoftInput) or back
 * gives the height back, and so does its screen's pause. The window itself keeps its size.
 */
@Implements(Display.class)
public class SoftKeyboard extends ShadowDisplay {

    @RealObject
    private Display display;

    /** The display's rectangle less the keyboard, two fifths of its height as a phone's, while it is up and a host watches it (the input
     *  method shadow's own state, reset for each test: a test that builds its screens itself has none). Robolectric's View takes its
     *  window's frames from this rectangle, the whole frame too. */
    @Implementation
    protected void getRectSize(Rect outSize) {
        Point size = new Point();
        display.getSize(size);
        Optional<?> watched = ReflectionHelpers.getStaticField(ShadowInputMethodManager.class, "visibilityChangeHandler");
        boolean up = watched.isPresent() && ReflectionHelpers.<Boolean>getStaticField(ShadowInputMethodManager.class, "softInputVisible");
        outSize.set(0, 0, size.x, size.y - (up ? size.y * 2 / 5 : 0));
    }

    /** The host's front window lays out again each time the keyboard comes up or goes down; it goes down when its screen pauses (another comes up, or it closes).
     *  The window the keyboard moved up comes back down with it, whatever window is in front then (the app's loading dialog, shown as it hides the keyboard). */
    static void watch(ScreenHost host) {
        View[] moved = new View[1];
        shadowOf(host.app.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(up -> {
            if (moved[0] != null) {
                moved[0].findViewById(android.R.id.content).scrollTo(0, 0);
                moved[0].requestLayout();
            }
            if (host.front() != null) {
                moved[0] = host.window();
                pan(host.window(), up);
                host.window().requestLayout();
            }
        });
        host.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity a) {
                a.findViewById(android.R.id.content).scrollTo(0, 0);
                a.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(a.getWindow().getDecorView().getWindowToken(), 0);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /** A window that asks for no resize (adjustPan, or unspecified, where a device pans too) moves up, as a device pans it, until its
     *  focused box stands above the keyboard once the window has laid out again; it comes back down with the keyboard. */
    private static void pan(View window, boolean up) {
        View content = window.findViewById(android.R.id.content);
        int adjust = ((WindowManager.LayoutParams) window.getLayoutParams()).softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        content.scrollTo(0, 0);
        if (up && adjust != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE && adjust != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    View focus = window.findFocus();
                    Rect seen = new Rect(), box = new Rect();
                    window.getWindowVisibleDisplayFrame(seen);
                    if (focus != null && focus.getGlobalVisibleRect(box) && box.bottom > seen.bottom) {
                        content.scrollTo(0, box.bottom - seen.bottom);
                    }
                }
            });
        }
    }

    /** Back while the keyboard is up takes it down and goes no further, as on a device; false when it was down. */
    public static boolean back(Activity front) {
        InputMethodManager imm = front.getSystemService(InputMethodManager.class);
        return shadowOf(imm).isSoftInputVisible() && imm.hideSoftInputFromWindow(front.getWindow().getDecorView().getWindowToken(), 0);
    }
}
