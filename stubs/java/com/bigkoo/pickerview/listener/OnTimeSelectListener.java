package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's {@code OnTimeSelectListener} (not served by any registry): told the date the
 * user confirmed in a {@link com.bigkoo.pickerview.view.TimePickerView}.
 */
public interface OnTimeSelectListener {

    /**
     * @param date the chosen day (time of day 00:00)
     * @param v    the view that confirmed the choice
     */
    void onTimeSelect(Date date, View v);
}
