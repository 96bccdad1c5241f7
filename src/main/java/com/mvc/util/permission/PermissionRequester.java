/*
 * Builds permission flows on a Source that wraps a context, a platform fragment or a support
 * fragment. A runtime Request finds the permissions not yet granted and may pass the ones the
 * system wants explained to a Rationale. It then adds a RequestFragment to the activity, whose
 * result callback leads back to deliver, and deliver rechecks the grants and calls onGranted or
 * onDenied. Install reports whether packages may be installed and otherwise opens the system
 * setting, and Setting opens the app's details page.
 */
package com.mvc.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.mvc.util.permission.source.ContextSource;
import com.mvc.util.permission.source.FragmentSource;
import com.mvc.util.permission.source.Source;
import com.mvc.util.permission.source.SupportFragmentSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests: with(context).runtime().permission(...).rationale(...)
 * .onGranted(...).onDenied(...).start(), the settings page (setting()), and the install-packages
 * permission (install()). The system dialog is asked for through a headless fragment of the
 * calling activity, which receives the result.
 */
public class PermissionRequester {

    /**
     * Shared by every builder made here; it supplies the context, the rationale checks and the
     * activity starts.
     */
    private final Source source;

    private PermissionRequester(Source source) {
        this.source = source;
    }

    public static PermissionRequester with(Context context) {
        return new PermissionRequester(new ContextSource(context));
    }

    public static PermissionRequester with(Fragment fragment) {
        return new PermissionRequester(new FragmentSource(fragment));
    }

    public static PermissionRequester with(android.support.v4.app.Fragment fragment) {
        return new PermissionRequester(new SupportFragmentSource(fragment));
    }

    /**
     * from is the same as with(Context).
     */
    public static PermissionRequester from(Context context) {
        return with(context);
    }

    public Runtime runtime() {
        return new Runtime(source);
    }

    public Runtime request() {
        return runtime();
    }

    public Install install() {
        return new Install(source);
    }

    // ---- checks ----

    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty list counts as granted, and the first refused permission ends the loop with
        // false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every group must be fully granted; with no groups the answer is true.
     */
    public static boolean hasPermissions(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!hasPermissions(context, group)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, List<String> permissions) {
        return hasPermissions(context, permissions.toArray(new String[0]));
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    /** True when one of the refused permissions may no longer be asked for (only the settings page helps). */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        // Rationale checks need an Activity, so every other context answers false.
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : deniedPermissions) {
            // A permission counts when it is still refused and the system would show no rationale
            // for it. The platform also gives no rationale for a permission never requested, so
            // the answer means refused for good only after a request has been made.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        return hasAlwaysDeniedPermission(context, Arrays.asList(deniedPermissions));
    }

    public static boolean isPermanentlyDenied(Context context, List<String> deniedPermissions) {
        return hasAlwaysDeniedPermission(context, deniedPermissions);
    }

    public static boolean isPermanentlyDenied(Context context, String... deniedPermissions) {
        return hasAlwaysDeniedPermission(context, deniedPermissions);
    }

    // ---- runtime permissions ----

    public static class Runtime {
        private final Source source;

        Runtime(Source source) {
            this.source = source;
        }

        public Request permission(String... permissions) {
            // Copied into a new ArrayList so the request owns a list separate from the caller's
            // array.
            return new Request(source, new ArrayList<String>(Arrays.asList(permissions)));
        }

        /**
         * Groups are joined in order, and a permission that appears in two groups is listed twice.
         */
        public Request permission(String[]... groups) {
            List<String> list = new ArrayList<String>();
            for (String[] group : groups) {
                list.addAll(Arrays.asList(group));
            }
            return new Request(source, list);
        }

        public Setting setting() {
            return new Setting(source);
        }
    }

    public static class Request implements RequestExecutor {
        private final Source source;
        private final List<String> permissions;
        /**
         * rationale, granted and denied are optional, and a null one is skipped.
         */
        private Rationale<List<String>> rationale;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(Source source, List<String> permissions) {
            this.source = source;
            this.permissions = permissions;
        }

        public Request rationale(Rationale<List<String>> rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        /**
         * Example: CAMERA and RECORD_AUDIO are asked for and CAMERA is already granted, so missing
         * is [RECORD_AUDIO]. If the source says it needs a rationale and one is set, the rationale
         * gets [RECORD_AUDIO] and this request as executor; otherwise execute runs. With nothing
         * missing, onGranted fires at once.
         */
        public void start() {
            Context context = source.getContext();
            List<String> missing = deniedOf(context);
            if (missing.isEmpty()) {
                deliver();
                return;
            }
            List<String> explain = new ArrayList<String>();
            for (String permission : missing) {
                if (source.shouldShowRationale(permission)) {
                    explain.add(permission);
                }
            }
            if (rationale != null && !explain.isEmpty()) {
                rationale.showRationale(context, explain, this);
            } else {
                execute();
            }
        }

        /**
         * A null context marks every permission missing, so deliver then reports them all to
         * onDenied.
         */
        private List<String> deniedOf(Context context) {
            List<String> missing = new ArrayList<String>();
            for (String permission : permissions) {
                if (context == null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing;
        }

        /** Asks the system for the missing permissions; without an activity the result is given at once. */
        @Override
        public void execute() {
            Context context = source.getContext();
            // Before Android 6.0 permissions are granted at install, so deliver reports right
            // away. A non-Activity context cannot host the fragment, so the current grants are
            // reported without asking.
            if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                deliver();
                return;
            }
            FragmentManager fm = ((Activity) context).getFragmentManager();
            RequestFragment fragment = new RequestFragment();
            // The request lives only in this field, not in fragment arguments, so a fragment the
            // system recreates has none.
            fragment.request = this;
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state.
            fm.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
        }

        @Override
        public void cancel() {
            // Abandoning reports the current grants, so onDenied receives the permissions still
            // missing.
            deliver();
        }

        void deliver() {
            // Grants are checked again rather than read from the dialog's results; onGranted gets
            // the whole requested list and onDenied only the missing part.
            List<String> missing = deniedOf(source.getContext());
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.onAction(permissions);
                }
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }
    }

    /** Headless fragment that shows the system permission dialog and hands back its result. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionRequester";
        /**
         * This request code is matched in onRequestPermissionsResult so that results of other
         * requests are ignored.
         */
        private static final int CODE = 0x5a;
        Request request;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated without its request removes itself and asks for nothing.
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The whole requested list goes to the dialog, including permissions already
                // granted.
                requestPermissions(request.permissions.toArray(new String[0]), CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == CODE && request != null) {
                // Clearing request before delivering turns a repeated result callback into a
                // no-op, so the callbacks run once.
                Request done = request;
                request = null;
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                done.deliver();
            }
        }
    }

    // ---- install permission ----

    public static class Install {
        private final Source source;
        private File file;
        private Action<File> granted;
        private Action<File> denied;

        Install(Source source) {
            this.source = source;
        }

        public Install file(File file) {
            this.file = file;
            return this;
        }

        public Install onGranted(Action<File> granted) {
            this.granted = granted;
            return this;
        }

        public Install onDenied(Action<File> denied) {
            this.denied = denied;
            return this;
        }

        /** Hands the file to onGranted when this app may install packages; otherwise opens the setting for it. */
        public void start() {
            // When installing is allowed, onGranted gets the file, which is null if file() was
            // never called.
            if (source.canRequestPackageInstalls()) {
                if (granted != null) {
                    granted.onAction(file);
                }
                return;
            }
            // From Android 8.0 the unknown-sources page for this package is opened, and onDenied
            // runs right after without waiting for the user to return.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + source.getContext().getPackageName()));
                source.startActivity(intent);
            }
            if (denied != null) {
                denied.onAction(file);
            }
        }
    }
}
