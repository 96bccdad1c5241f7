// Stand-in for TimePickerDialog (com.jzxiang, not served): a bottom dialog with the platform's date (and time) pickers, limited to the
// given range; "sure" hands the picked time in milliseconds to the callback.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private OnDateSetListener callBack;
    private String cancelText = "Cancel";
    private String sureText = "OK";
    private String titleText = "";
    /**
     * The cyclic flag, theme colour and wheel text colours and size are stored by the Builder but
     * never read here, because the platform pickers have no wheels to style; the library's dialog
     * draws its wheels with these settings.
     */
    private boolean cyclic = true;
    private long minMillseconds;
    private long maxMillseconds;
    private long currentMillseconds = System.currentTimeMillis();
    private int themeColor;
    private Type type = Type.ALL;
    private int wheelItemTextNormalColor;
    private int wheelItemTextSelectorColor;
    private int wheelItemTextSize;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(getActivity());
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(clamp(currentMillseconds));
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        if (minMillseconds > 0) {
            datePicker.setMinDate(minMillseconds);
        }
        if (maxMillseconds > 0) {
            datePicker.setMaxDate(maxMillseconds);
        }
        // With Type.ALL_NO_MINUTE the minute is set to 0 here and read back as 0 on confirm, but
        // the time picker still shows a minute field, whereas the library's dialog leaves the
        // minute wheel out.
        setHourMinute(timePicker, c.get(Calendar.HOUR_OF_DAY), type == Type.ALL ? c.get(Calendar.MINUTE) : 0);
        layout.addView(datePicker);
        layout.addView(timePicker);
        return new AlertDialog.Builder(getActivity())
                .setTitle(titleText)
                .setView(layout)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                hourOf(timePicker), type == Type.ALL ? minuteOf(timePicker) : 0);
                        currentMillseconds = clamp(picked.getTimeInMillis());
                        if (callBack != null) {
                            callBack.onDateSet(TimePickerDialog.this, currentMillseconds);
                        }
                    }
                })
                .create();
    }

    private long clamp(long millis) {
        if (minMillseconds > 0 && millis < minMillseconds) {
            return minMillseconds;
        }
        if (maxMillseconds > 0 && millis > maxMillseconds) {
            return maxMillseconds;
        }
        return millis;
    }

    @SuppressWarnings("deprecation")
    private static void setHourMinute(TimePicker p, int hour, int minute) {
        if (Build.VERSION.SDK_INT >= 23) {
            p.setHour(hour);
            p.setMinute(minute);
        } else {
            p.setCurrentHour(hour);
            p.setCurrentMinute(minute);
        }
    }

    @SuppressWarnings("deprecation")
    private static int hourOf(TimePicker p) {
        return Build.VERSION.SDK_INT >= 23 ? p.getHour() : p.getCurrentHour();
    }

    @SuppressWarnings("deprecation")
    private static int minuteOf(TimePicker p) {
        return Build.VERSION.SDK_INT >= 23 ? p.getMinute() : p.getCurrentMinute();
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            dialog.minMillseconds = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            dialog.maxMillseconds = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            dialog.currentMillseconds = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            dialog.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
