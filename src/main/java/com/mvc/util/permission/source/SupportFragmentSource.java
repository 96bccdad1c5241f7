/*
 * Wraps a support-library Fragment as a Source, passing launches, result requests and rationale
 * queries straight to the fragment.
 */
package com.mvc.util.permission.source;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

public class SupportFragmentSource extends Source {
    private Fragment fragment;

    public SupportFragmentSource(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public Context getContext() {
        // Uses the fragment's own getContext rather than its Activity, so Source's cached managers
        // come from whatever context the fragment is attached to.
        return fragment.getContext();
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
