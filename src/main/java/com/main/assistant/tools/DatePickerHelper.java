/*
 * Factory methods that return unbuilt builders from the pickerview library, so each screen can add
 * its own settings before calling build. The options builder already carries the title; the time
 * builder carries nothing beyond the listener.
 */
package com.main.assistant.tools;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

/**
 * Builders for the option and date pickers, set up the same way on every screen.
 */
public class DatePickerHelper {

    public static OptionsPickerView.Builder createOptionsPickerBuilder(Context context, String title,
            OptionsPickerView.OnOptionsSelectListener listener) {
        return new OptionsPickerView.Builder(context, listener).setTitleText(title);
    }

    public static TimePickerView.Builder createTimePickerBuilder(Context context,
            TimePickerView.OnTimeSelectListener listener) {
        return new TimePickerView.Builder(context, listener);
    }
}
