// Stand-in for TimePickerDialog (com.jzxiang, not served): which fields the picker offers.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL, ALL_NO_MINUTE
}
