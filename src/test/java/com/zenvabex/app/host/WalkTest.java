package com.zenvabex.app.host;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinix.view.CityActivity;
import com.lorvinix.view.PromotionsListActivity;
import com.mvc.account.LoginActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** The walk from the start on a 360 x 740 dp phone, by finger: each control touched measures more than 0 px, lies on the screen and takes the touch itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WalkTest {

    private final AppLauncher host = new AppLauncher();

    @Test
    public void fromTheStartEachTabAndTheSignInTakeAFinger() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication());
        try {
            host.start();
            finger("tvDysAgree");
            assertTrue(String.valueOf(host.front()), host.front() instanceof CityActivity);
            finger(words("北京"));
            assertTrue(String.valueOf(host.front()), host.front() instanceof HomepageActivity2);
            // D圈's title bar: its search box opens the search
            finger("mixture_fragment_layout_1");
            assertTrue(String.valueOf(host.front()), host.front() instanceof SearchActivity);
            for (int i = 0; i < 3 && !(host.front() instanceof HomepageActivity2); i++) {
                host.step("back"); // the keyboard goes down first
            }
            // the stream's promotion card: its title opens the promotions
            finger(words("北京前门酒店限时八折"));
            assertTrue(String.valueOf(host.front()), host.front() instanceof PromotionsListActivity);
            host.step("back");
            for (String tab : new String[] {"btn_home_homepage", "btn_home_homepage", "btn_home_discovery", "btn_home_map", "btn_home_me"}) {
                finger(tab);
            }
            finger("tvLogin");
            assertTrue(String.valueOf(host.front()), host.front() instanceof LoginActivity);
            finger("ll_login_with_phone");
            finger("et_login_phone");
            finger("tv_login_login");
        } finally {
            LocalServer.stop();
        }
    }

    private void finger(String idName) throws Exception {
        finger(host.find(idName), idName);
    }

    private void finger(View v) throws Exception {
        finger(v, ((TextView) v).getText().toString());
    }

    /** The shown text view whose whole text is words, in the dialog or on the front screen: unlike ScreenHost.holding, also one that measures 0 px, so that finger reports it. */
    private View words(String words) {
        View root = host.dialog() != null ? host.dialog().getWindow().getDecorView() : host.front().getWindow().getDecorView();
        for (TextView v : ScreenHost.all(root, TextView.class)) {
            if (v.isShown() && v.getText().toString().trim().equals(words)) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + words);
    }

    /** A finger on the middle of the view, through its window: fails where it measures 0 px, lies off the screen, or another view takes the touch; then lets time pass. */
    private void finger(View v, String what) throws Exception {
        assertTrue(what + " is not shown", v.isShown());
        assertTrue(what + " measures " + v.getWidth() + "x" + v.getHeight() + " px", v.getWidth() > 0 && v.getHeight() > 0);
        Rect screen = new Rect();
        v.getWindowVisibleDisplayFrame(screen);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        Rect place = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
        assertTrue(what + " at " + place + " is off the screen " + screen, screen.contains(place));
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        View took = root;
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        for (Object target; took instanceof ViewGroup && (target = first.get(took)) != null; ) {
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            took = (View) child.get(target);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        boolean own = took == v || isIn(took, v) || !v.isClickable() && isIn(v, took);
        assertTrue(what + " is covered: the touch reached " + took, own);
        host.settle(3000);
    }

    private static boolean isIn(View v, View group) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }
}
