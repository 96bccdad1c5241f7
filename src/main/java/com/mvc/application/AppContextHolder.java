package com.mvc.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.mvc.activity.HomepageActivity2;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities. Base activities add themselves in onCreate and kill (remove)
 * themselves in onDestroy; the top of the stack is the activity in front.
 */
public class AppContextHolder {

    private static AppContextHolder instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppContextHolder() {
    }

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The activity in front, or null when none is open. */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** The activity right below the one in front (the page the user came from), or null. */
    public synchronized Activity previousActivity() {
        return activityStack.size() < 2 ? null : activityStack.get(activityStack.size() - 2);
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    public Activity peekTopActivity() {
        return currentActivity();
    }

    public synchronized int getActivityCount() {
        return activityStack.size();
    }

    /** True when another activity stays open below the one in front. */
    public synchronized boolean hasActivities() {
        return activityStack.size() > 1;
    }

    public synchronized boolean isActivityRunning(Activity activity) {
        return activity != null && activityStack.contains(activity) && !activity.isFinishing();
    }

    /** An activity that can still show a dialog: not null, not finishing, not destroyed. */
    public boolean isActivityValid(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Removes the activity from the stack and finishes it if it is still open. */
    public synchronized void killActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized void killActivitiesOf(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                killActivity(activity);
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        killActivitiesOf(cls);
    }

    /**
     * Called when memory runs low: closes the activities hidden behind the one in front, except the
     * home screen.
     */
    public synchronized void finishSpecialActivities() {
        Activity top = currentActivity();
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != top && !(activity instanceof HomepageActivity2)) {
                killActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /** Opens the home screen above whatever is open. */
    public void toMainActivity(Context context) {
        Intent intent = new Intent(context, HomepageActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Closes every activity and starts the app again from its launcher screen. */
    public void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        finishAllActivity();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /** Closes every activity and ends the process. */
    public void exitApp(Context context) {
        finishAllActivity();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void runGarbageCollection() {
        System.gc();
    }
}
