/*
 * Defines what permission code needs from whatever hosts a request (launching intents, rationale
 * queries, a Context) and adds two special-permission checks built on that Context. Subclasses
 * supply the four abstract methods. The final checks use an AppOpsManager, a PackageManager and
 * the target SDK value, each fetched from getContext on first use and then reused.
 */
package com.mvc.util.permission.source;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;

public abstract class Source {

    /**
     * Zero means not yet read; getTargetSdkVersion fills it in.
     */
    private int targetSdkVersion = 0;

    private AppOpsManager appOpsManager;

    private PackageManager packageManager;

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract Context getContext();

    public abstract boolean shouldShowRationale(String permission);

    private AppOpsManager getAppOpsManager() {
        if (appOpsManager == null) {
            appOpsManager = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
        }
        return appOpsManager;
    }

    private PackageManager getPackageManager() {
        if (packageManager == null) {
            packageManager = getContext().getPackageManager();
        }
        return packageManager;
    }

    private int getTargetSdkVersion() {
        // Re-reads whenever the cached value is below 14, so the initial 0 triggers one read; for
        // example, a target of 26 is cached and later calls skip the lookup.
        if (targetSdkVersion < 14) {
            targetSdkVersion = getContext().getApplicationInfo().targetSdkVersion;
        }
        return targetSdkVersion;
    }

    public final boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = getContext();
            // Asks AppOps about the overlay op by its string name for this app's uid and package;
            // any mode other than MODE_ALLOWED counts as denied.
            int result = getAppOpsManager().checkOpNoThrow(OP_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } else {
            return true;
        }
    }

    public final boolean canRequestPackageInstalls() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Apps targeting below 26 read the op through the int-code checkOpNoThrow overload,
            // found by reflection; if reflection or invocation throws, the check reports true.
            if (getTargetSdkVersion() < 26) {
                try {
                    Method method = AppOpsManager.class.getDeclaredMethod("checkOpNoThrow", int.class, int.class, String.class);
                    int invoke = (int) method.invoke(getAppOpsManager(), OP_REQUEST_INSTALL_PACKAGES, Process.myUid(), getContext().getPackageName());
                    return invoke == AppOpsManager.MODE_ALLOWED;
                } catch (Exception ignore) {
                    return true;
                }
            } else {
                return getPackageManager().canRequestPackageInstalls();
            }
        } else {
            return true;
        }
    }

    /**
     * op code for SYSTEM_ALERT_WINDOW permissions
     */
    private static final String OP_SYSTEM_ALERT_WINDOW = "android:system_alert_window";

    /**
     * op code for REQUEST_INSTALL_PACKAGES permissions
     */
    private static final int OP_REQUEST_INSTALL_PACKAGES = 66;

}
