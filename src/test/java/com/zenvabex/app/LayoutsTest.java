/*
 * Inflates each layout named by R.layout into a new FrameLayout parent in a Robolectric activity,
 * collecting each failure so one assertion reports every broken layout at once.
 */
package com.zenvabex.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates in an activity with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflating so layouts that read theme attributes resolve them.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        List<String> broken = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            try {
                inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
            } catch (Throwable t) {
                // Inflation wraps errors in further exceptions; the innermost cause names the real
                // problem.
                while (t.getCause() != null) {
                    t = t.getCause();
                }
                broken.add(f.getName() + ": " + t);
            }
        }
        assertTrue(broken.size() + " layouts fail:\n" + String.join("\n", broken), broken.isEmpty());
    }
}
