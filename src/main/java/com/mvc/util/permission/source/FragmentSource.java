/*
 * Wraps a framework android.app.Fragment as a Source, forwarding launches, result requests and
 * rationale queries to the fragment and exposing its host Activity as the context.
 */
package com.mvc.util.permission.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class FragmentSource extends Source {
    private Fragment fragment;

    public FragmentSource(Fragment fragment) {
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
        // The host Activity serves as the context, so Source's lazily cached managers are taken
        // from it.
        return fragment.getActivity();
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
