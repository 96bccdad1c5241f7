// Stand-in for TimePickerDialog (com.jzxiang, not served): the callback of a confirmed pick.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
