/*
 * A compound view of three NumberPickers for the hour, minute and second within one day, kept in
 * step with a millisecond count. Each constructor first takes an optional start time, from an XML
 * attribute or an argument, and then inflates the layout. The inflate step then finds the pickers,
 * sets their ranges and shows the stored fields. Turning a picker updates its field, rebuilds the
 * millisecond count from all three fields and notifies the listener. setTimeMillis pushes a new
 * time into the pickers once they exist.
 */
package com.lanmetro.base.ui.widget.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.lanmetro.base.ui.R;

import java.util.concurrent.TimeUnit;

public class QBU_24HourTimePicker extends RelativeLayout
        implements  NumberPicker.OnValueChangeListener {

    /**
     * Holds the value as last passed to setTimeMillis, or as read from XML, until a picker change
     * replaces it with whole seconds within one day.
     */
    long mTimeMillis = 0;
    NumberPicker mHourPicker;
    NumberPicker mMinutePicker;
    NumberPicker mSecondPicker;
    TextView mHintTextView;

    int mHour;
    int mMinute;
    int mSecond;

    private TimeChangeListener mListener;

    public QBU_24HourTimePicker(Context context) {
        super(context);
        inflate();
    }

    public QBU_24HourTimePicker(Context context, long defaultTimeMillis) {
        super(context);
        // The pickers are still null here, so this only fills the hour, minute and second fields,
        // and the inflate step then shows them.
        setTimeMillis(defaultTimeMillis);
        inflate();
    }


    public QBU_24HourTimePicker(Context context, AttributeSet attrs) {
        super(context,attrs);
        getDefaultValue(attrs);
        inflate();
    }

    public QBU_24HourTimePicker(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        getDefaultValue(attrs);
        inflate();
    }

    public QBU_24HourTimePicker(Context context, AttributeSet attrs,int defStyleAttr, @StyleRes int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
        getDefaultValue(attrs);
        inflate();
    }

    // Reads the initial time from XML and splits it into hour, minute and second within a day.
    private void getDefaultValue( AttributeSet set){
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.QBU_24HourTimePicker,0,0);
        mTimeMillis = typedArray.getInteger(R.styleable.QBU_24HourTimePicker_defaultTimeMillis, 0);
        typedArray.recycle();
        // A zero or negative value leaves all three fields at 0. For example, 3,723,000 ms gives 1
        // h, 2 min and 3 s, while 90,000,000 ms (25 h) gives hour 1 because whole days are
        // subtracted.
        if(mTimeMillis > 0){
          mHour  = (int) (TimeUnit.MILLISECONDS.toHours(mTimeMillis)
                    - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(mTimeMillis)));
          mMinute = (int) (TimeUnit.MILLISECONDS.toMinutes(mTimeMillis)
                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mTimeMillis)));
          mSecond = (int) (TimeUnit.MILLISECONDS.toSeconds(mTimeMillis) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mTimeMillis)));
        }
    }

    private void inflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_hour_minute_second_picker, this);
        // Called directly so the pickers are looked up and set up as soon as the layout is
        // attached to this view.
        onFinishInflate();
    }

    public void setTimeMillis(long timeMillis){
        this.mTimeMillis = timeMillis;
        toTimes(timeMillis);
        // The null checks allow this call before inflation, as the millisecond constructor does.
        if(mHourPicker != null) {
            mHourPicker.setValue(mHour);
        }

        if(mMinutePicker != null) {
            mMinutePicker.setValue(mMinute);
        }

        if(mSecondPicker != null) {
            mSecondPicker.setValue(mSecond);
        }
    }


    public long getTimeMills(){
        return mTimeMillis;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHourPicker = findViewById(R.id.qbu_number_picker_hours);
        mHourPicker.setMaxValue(23);
        mHourPicker.setMinValue(0);
        mHourPicker.setValue(mHour);
        mHourPicker.setOnValueChangedListener(this);

        mMinutePicker = findViewById(R.id.qbu_number_picker_minutes);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setValue(mMinute);
        mMinutePicker.setOnValueChangedListener(this);

        mSecondPicker = findViewById(R.id.qbu_number_picker_seconds);
        mSecondPicker.setMaxValue(59);
        mSecondPicker.setMinValue(0);
        mSecondPicker.setValue(mSecond);
        mSecondPicker.setOnValueChangedListener(this);

        mHintTextView = findViewById(R.id.qbu_number_picker_hint);
    }


    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if( picker == mHourPicker){
            mHour = newVal;
        } else if (picker == mMinutePicker) {
            mMinute = newVal;
        } else if (picker == mSecondPicker) {
            mSecond = newVal;
        }
        // The value is rebuilt from the fields, so any whole days or leftover milliseconds in an
        // earlier value are dropped. For example, a value of 1,500 ms becomes 1,000 ms.
        mTimeMillis = toMillis();

        if(mListener != null){
            mListener.OnTimeChangeListener(mHour, mMinute, mSecond, toMillis());
        }
    }

    /**
     * Keeps only the time within one day: each unit is its total count minus what the next larger
     * unit already covers.
     */
    private void toTimes(long timeMillis) {
        mHour = (int) (TimeUnit.MILLISECONDS.toHours(timeMillis)
                - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeMillis)));
        mMinute = (int) (TimeUnit.MILLISECONDS.toMinutes(timeMillis)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMillis)));
        mSecond = (int) (TimeUnit.MILLISECONDS.toSeconds(timeMillis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMillis)));
    }

    private int toMillis() {
        // The largest result, 23:59:59, is 86,399,000, which fits in an int.
        return mHour * 3600000 + mMinute * 60000 + mSecond * 1000;
    }

    public void setTimeChangeListener(TimeChangeListener listener){
        mListener = listener;
    }

    public interface TimeChangeListener {
        void OnTimeChangeListener(int hour, int minute, int second, int timeMillis);
    }

}
