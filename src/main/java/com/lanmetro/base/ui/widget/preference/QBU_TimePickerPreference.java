/*
 * Keeps the chosen time in mTimeMillis and persists it as a long. The dialog fragment builds a
 * QBU_24HourTimePicker starting at that value. On OK it passes the picked value to the change
 * listener, then to setTimeMillis, which stores it, persists it and refreshes the preference.
 */
package com.lanmetro.base.ui.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.lanmetro.base.ui.widget.timepicker.QBU_24HourTimePicker;

/**
 * Preference holding a time of day in milliseconds (0 to 23:59:59), picked in a 24-hour
 * hour/minute/second dialog.
 */
public class QBU_TimePickerPreference extends DialogPreference {

    /**
     * Kept in step with storage by onSetInitialValue and setTimeMillis.
     */
    private long mTimeMillis = 0;

    public QBU_TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_TimePickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getTimeMillis() {
        return mTimeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        mTimeMillis = timeMillis;
        persistLong(timeMillis);
        // Lets the preference screen redraw, such as an updated summary.
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an int and boxed as Long, which the cast in onSetInitialValue
        // needs. For example, 3600000 means 01:00:00.
        return (long) a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // A persisted value takes priority over the default. With neither, the time is 0, which is
        // 00:00:00.
        mTimeMillis = getPersistedLong(defaultValue == null ? 0 : (Long) defaultValue);
    }

    /**
     * The caller adds the "key" argument before showing it.
     */
    public DialogFragment CreateDialogFragment() {
        // PreferenceDialogFragmentCompat finds its preference through the "key" argument, so
        // getPreference fails without it.
        return new TimePickerDialogFragment();
    }

    public static class TimePickerDialogFragment extends PreferenceDialogFragmentCompat {

        private QBU_24HourTimePicker mPicker;

        @Override
        protected View onCreateDialogView(Context context) {
            // The picker opens at the preference's current time.
            mPicker = new QBU_24HourTimePicker(context, ((QBU_TimePickerPreference) getPreference()).getTimeMillis());
            return mPicker;
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            QBU_TimePickerPreference preference = (QBU_TimePickerPreference) getPreference();
            // Read even on Cancel, but stored only on a positive result.
            long timeMillis = mPicker.getTimeMills();
            // callChangeListener is true when no listener is set. A listener returning false
            // vetoes the change.
            if (positiveResult && preference.callChangeListener(timeMillis)) {
                preference.setTimeMillis(timeMillis);
            }
        }
    }
}
