package com.mvc.util.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mvc.util.permission.source.Source;

/**
 * Opens this app's page in the system settings, where the user can grant permissions that were
 * refused for good.
 */
public class Setting {

    private final Source source;

    Setting(Source source) {
        this.source = source;
    }

    private Intent intent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", source.getContext().getPackageName(), null));
        return intent;
    }

    public void start() {
        source.startActivity(intent());
    }

    public void start(int requestCode) {
        source.startActivityForResult(intent(), requestCode);
    }
}
