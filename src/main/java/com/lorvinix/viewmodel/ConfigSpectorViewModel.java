/*
 * Fills a diagnostic screen from stored configuration data. onCreate reads a status string and a
 * long from a private SharedPreferences file, shows the current clock time in valueText, and
 * writes the status, the stored long and the first line of a cached file into editText. Each
 * binding access is null-checked, so a missing binding or view only skips that step. A load closes
 * the screen.
 */
package com.lorvinix.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.databinding.ConfigSpectorLayoutBinding;
import com.mvc.application.FanApplication;
import com.mvc.util.DetailCache;
import com.lorvinix.base.BaseViewModel;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.ConfigSpectorActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

public final class ConfigSpectorViewModel
        extends BaseViewModel<ConfigSpectorActivity, ConfigSpectorLayoutBinding> {

    public ConfigSpectorViewModel(@Nullable Context context, @Nullable UserSession userSession) {
        super(context, userSession);
    }

    @Override public void onCreate() {
        super.onCreate();

        // Missing keys fall back to defaults: an empty status and -1 for the time, so a fresh
        // install shows "status: " and "time: -1".
        SharedPreferences pref =
                FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE);

        String status = pref.getString("ConfigApiStatus", "");
        long time = pref.getLong("lasttime", -1);
        // Formats the moment onCreate runs, not the stored time, with milliseconds, e.g. 2 ms past
        // noon gives "... 12:00:00 002".
        String timeInfo =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date(System.currentTimeMillis()));
        ConfigSpectorLayoutBinding binding = getBinding();
        if (binding != null) {
            TextView textView = binding.valueText;
            if (textView != null) {
                textView.setText(timeInfo);
            }
        }

        // The stored time is shown as its raw long value, with no formatting.
        String msg = "status: " + status + "\n";
        msg += "time: " + time;

        DetailCache detailCache = new DetailCache();
        // The first line of this cached file is appended after a blank line, giving "status:
        // X\ntime: Y\n\n<line>".
        File configTemp = detailCache.getLookFile("config_html_0909", "", "");
        String html = detailCache.readFirstLine(configTemp);

        msg += "\n\n" + html;

        binding = getBinding();
        if (binding != null) {
            EditText editText = binding.editText;
            if (editText != null) {
                editText.setText(msg);
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Finishes the attached activity when getView() is not null.
     */
    @Override public void onLoad() {
        ConfigSpectorActivity activity = getView();
        if (activity != null) {
            activity.finish();
        }
    }
}
