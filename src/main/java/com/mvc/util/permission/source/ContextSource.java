/*
 * Adapts a plain Context to the Source contract. When the Context is an Activity, launches and
 * rationale queries go straight to it. Otherwise intents get FLAG_ACTIVITY_NEW_TASK, and the
 * rationale query falls back to reflection on the PackageManager.
 */
package com.mvc.util.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class ContextSource extends Source {
    private Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    @Override
    public void startActivity(Intent intent) {
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            // Launching from a non-Activity context needs a new task, so the caller's intent is
            // changed in place before it starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Without an Activity there is no result callback, so the intent starts as a plain
            // new-task launch and requestCode is not passed on.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (context instanceof Activity) {
            return ((Activity) context).shouldShowRequestPermissionRationale(permission);
        } else {
            PackageManager pm = context.getPackageManager();
            Class cls = pm.getClass();
            try {
                // Looks up a public shouldShowRequestPermissionRationale(String) on the concrete
                // PackageManager class; any failure in lookup or invocation lands in the catch and
                // yields false.
                Method m = cls.getMethod("shouldShowRequestPermissionRationale", String.class);
                boolean isAccessible = m.isAccessible();
                if (!isAccessible) {
                    m.setAccessible(true);
                }
                return (boolean) m.invoke(pm, permission);
            } catch (Exception e) {
                return false;
            }
        }
    }

}
