/*
 * Maps each permission to a display label, with several permissions sharing one label, and returns
 * the labels without repeats.
 */
package com.mvc.util.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The names shown to the user for runtime permissions, one per kind.
 */
public class PermissionNames {

    public static List<String> getNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<String>();
        for (String permission : permissions) {
            String name = getName(permission);
            // Duplicates are dropped in first-seen order, so READ and WRITE external storage yield
            // a single label.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private static String getName(String permission) {
        // A switch on a null string throws NullPointerException, so the list must hold no null.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "\u5b58\u50a8";
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
                return "\u7535\u8bdd";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "\u4f4d\u7f6e\u4fe1\u606f";
            case Manifest.permission.CAMERA:
                return "\u76f8\u673a";
            case Manifest.permission.RECORD_AUDIO:
                return "\u9ea6\u514b\u98ce";
            default:
                // Unmapped permissions show their raw permission string.
                return permission;
        }
    }
}
