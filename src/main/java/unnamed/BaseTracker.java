/*
 * Base for trackers that hold a Context only through a weak reference, so they do not keep it
 * alive, plus an optional SharedPreferences that only setPrefs fills. It also checks whether a
 * timestamp falls on today's calendar day.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

public class BaseTracker {

    //--------------------------------------------------------------------------
    // Variables
    //--------------------------------------------------------------------------
    //当前上下文
    @Nullable
    private WeakReference<Context> contextRef;
    //存储
    @Nullable
    private SharedPreferences prefs;

    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------
    public BaseTracker(@Nullable Context context) {
        // With a null context, contextRef stays null rather than wrapping null, so callers must
        // null-check the reference itself before calling get.
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    @Nullable
    public final WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public final void setContextRef(@Nullable WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Nullable
    public final SharedPreferences getPrefs() {
        return prefs;
    }

    public final void setPrefs(@Nullable SharedPreferences prefs) {
        this.prefs = prefs;
    }


    /**
     * Compares the yyyyMMdd strings of now and of time1 (epoch milliseconds) in the default time
     * zone. For example, 23:59 yesterday and 00:01 today give different strings, so the result is
     * false.
     */
    public final boolean isSameDay(long time1) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        long date2 = System.currentTimeMillis();
        return kotlin.text.StringsKt.equals(format.format(new Date(date2)), format.format(new Date(time1)), true);
    }

}
