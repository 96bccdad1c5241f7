/*
 * Checks the data-binding classes in two passes. First it reads the mapper's private table of
 * layout ids, makes a binding for each through DataBindingUtil.inflate and setContentView, and
 * records which abstract binding class each layout yields. Then it lists the compiled classes of
 * this package and, for each abstract ViewDataBinding subclass, requires that some layout made it
 * and calls each of its static inflate methods. Every binding goes through check, which adds
 * problems to the shared broken set; the default component is set at the start and cleared after
 * the test.
 */
package com.zenvabex.app.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.DataBinderMapperImpl;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvabex.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import unnamed.BindingComponent;

/**
 * Every binding of the package, made by its own static inflate methods and by DataBindingUtil, holds in
 * each view field a distinct view of the field's type with the id its layout gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LayoutInflater inflater = activity.getLayoutInflater();
    /**
     * Sorted, so the failure message lists problems in a stable order.
     */
    private final TreeSet<String> broken = new TreeSet<>();

    @Test
    public void everyBindingHoldsItsOwnViews() throws Exception {
        // the app's component, for the bindings whose adapters are instance methods
        DataBindingUtil.setDefaultComponent(new BindingComponent());
        Map<Class<?>, Integer> layoutOf = new HashMap<>();
        // The table's keys are the layout ids the mapper knows; it is private, so it is read by
        // reflection.
        Field lookupField = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookupField.setAccessible(true);
        SparseIntArray lookup = (SparseIntArray) lookupField.get(null);
        for (int i = 0; i < lookup.size(); i++) {
            int layout = lookup.keyAt(i);
            String name = activity.getResources().getResourceEntryName(layout);
            // No expected class is passed, so any binding class passes this step.
            ViewDataBinding b = check(name + " DataBindingUtil.inflate", null,
                    () -> DataBindingUtil.inflate(inflater, layout, new FrameLayout(activity), false));
            if (b != null) {
                // Maps the generated concrete class back to its abstract binding class, the key
                // checked in the second pass.
                layoutOf.put(abstractOf(b.getClass()), layout);
                // Only layouts whose inflate worked are also tried as a content view.
                check(name + " DataBindingUtil.setContentView", null, () -> DataBindingUtil.setContentView(activity, layout));
            }
        }
        File dir = new File(BindingsTest.class.getResource("BindingsTest.class").toURI()).getParentFile();
        // The same package in the main classes output, e.g.
        // .../test-classes/com/zenvabex/app/databinding becomes
        // .../classes/com/zenvabex/app/databinding.
        String classes = dir.getPath().replace("test-classes", "classes");
        for (String file : new File(classes).list()) {
            Class<?> c = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            // Nested classes, concrete implementations and non-binding classes are skipped.
            if (file.contains("$") || !Modifier.isAbstract(c.getModifiers()) || !ViewDataBinding.class.isAssignableFrom(c)) {
                continue;
            }
            if (!layoutOf.containsKey(c)) {
                broken.add(c.getSimpleName() + ": no layout of the mapper makes it");
            }
            int made = 0;
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] p = m.getParameterTypes();
                // Only public static methods returning exactly this class count as makers.
                if (!Modifier.isStatic(m.getModifiers()) || !Modifier.isPublic(m.getModifiers()) || m.getReturnType() != c) {
                    continue;
                }
                // The two accepted shapes are (LayoutInflater) and (LayoutInflater, ViewGroup,
                // boolean); other static methods are ignored and don't count toward made.
                if (p.length == 1 && p[0] == LayoutInflater.class) {
                    check(c.getSimpleName() + "." + m.getName(), c, () -> (ViewDataBinding) m.invoke(null, inflater));
                    made++;
                } else if (p.length == 3 && p[0] == LayoutInflater.class && p[1] == ViewGroup.class && p[2] == boolean.class) {
                    check(c.getSimpleName() + "." + m.getName(), c,
                            () -> (ViewDataBinding) m.invoke(null, inflater, new FrameLayout(activity), false));
                    made++;
                }
            }
            if (made == 0) {
                broken.add(c.getSimpleName() + ": no static inflate method");
            }
        }
        assertTrue(broken.size() + " broken:\n" + String.join("\n", broken), broken.isEmpty());
    }

    @After
    public void noDefaultComponent() {
        DataBindingUtil.setDefaultComponent(null);
    }

    /**
     * Lets the lambdas throw any Throwable, including the checked exceptions of reflective calls.
     */
    private interface Maker {
        ViewDataBinding make() throws Throwable;
    }

    /** Makes a binding and records what is wrong with it: an error, another class, a missing, mistyped, shared or misnamed view. */
    private ViewDataBinding check(String label, Class<?> expected, Maker maker) {
        ViewDataBinding b;
        try {
            b = maker.make();
        } catch (Throwable t) {
            // m.invoke wraps the method's own error in InvocationTargetException; the innermost
            // cause is what gets recorded.
            while (t.getCause() != null) {
                t = t.getCause();
            }
            broken.add(label + ": " + t);
            return null;
        }
        if (b == null || expected != null && !expected.isInstance(b)) {
            broken.add(label + ": made " + (b == null ? null : b.getClass().getSimpleName()));
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        // Walks from the concrete class up to, but not including, ViewDataBinding, gathering the
        // keys of each class's static sViewsWithIds table; a class without the field is skipped.
        for (Class<?> k = b.getClass(); k != ViewDataBinding.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("sViewsWithIds");
                f.setAccessible(true);
                SparseIntArray table = (SparseIntArray) f.get(null);
                for (int i = 0; table != null && i < table.size(); i++) {
                    ids.add(table.keyAt(i));
                }
            } catch (ReflectiveOperationException ignored) {
                // this class of the chain has no table
            }
        }
        // Compares by identity, so two fields holding the same view object are caught even if
        // views define equals.
        Map<View, String> seen = new IdentityHashMap<>();
        // getFields includes inherited public fields, so the abstract class's view fields are
        // checked on the concrete binding.
        for (Field f : b.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !View.class.isAssignableFrom(f.getType())) {
                continue;
            }
            String problem = null;
            try {
                View v = (View) f.get(b);
                Integer named = idNamed(f.getName());
                if (v == null) {
                    problem = "null";
                } else if (!f.getType().isInstance(v)) {
                    problem = "a " + v.getClass().getSimpleName();
                } else if (seen.containsKey(v)) {
                    problem = "the view of " + seen.get(v);
                } else if (named != null && ids.contains(named) && v.getId() != named) {
                    problem = "id " + (v.getId() == View.NO_ID ? "none" : activity.getResources().getResourceEntryName(v.getId()));
                }
                // Recorded even when a problem was found, so a later field sharing the view names
                // this one.
                seen.put(v, f.getName());
            } catch (ReflectiveOperationException e) {
                problem = e.toString();
            }
            if (problem != null) {
                broken.add(label + ": " + f.getName() + " is " + problem);
            }
        }
        return b;
    }

    /**
     * Returns the value of the R.id field with the same name, or null if there is none.
     */
    private static Integer idNamed(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Climbs superclasses until an abstract one; for a binding class this stops at ViewDataBinding
     * at the latest, since that class is abstract.
     */
    private static Class<?> abstractOf(Class<?> c) {
        while (!Modifier.isAbstract(c.getModifiers())) {
            c = c.getSuperclass();
        }
        return c;
    }
}
