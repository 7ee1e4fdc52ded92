/*
 * Shows a time as zero-padded "HH:MM" in the title text, with an optional subtitle, inside an
 * inflated layout. Hour, minute and subtitle can be set from XML styleable attributes at
 * construction. setTime later replaces hour and minute from strings. Both paths end in
 * updateTimeText, which builds the text through getHour and getMinute.
 */
package com.rd.tengfei.view.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rd.rdutils.NumberUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.IconTextBinding;

import java.util.Locale;

public class BreatheTimeItem extends RelativeLayout {
    private int hour = 0;
    private int minute = 0;
    private IconTextBinding binding;

    public BreatheTimeItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        initViews(context, attributeSet);
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        binding = IconTextBinding.bind(inflate(context, R.layout.watch_breathe_time, this));
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.BreatheTimeItem);
        // Positions in the BreatheTimeItem styleable array are read as 0 for hour, 1 for minute
        // and 2 for subtitle. An absent attribute leaves the field default of 0, or the layout's
        // own subtitle text.
        if (typedArray.hasValue(2)) {
            binding.subtitleText.setText(typedArray.getString(2));
        }
        if (typedArray.hasValue(0)) {
            hour = typedArray.getInteger(0, 0);
        }
        if (typedArray.hasValue(1)) {
            minute = typedArray.getInteger(1, 0);
        }
        // The array must not be read after recycle, so all reads come before it.
        typedArray.recycle();
        updateTimeText();
    }

    @SuppressLint("SetTextI18n")
    private void updateTimeText() {
        // For example, hour 7 and minute 5 render as "07:05".
        binding.titleText.setText(getHour() + ":" + getMinute());
    }

    public void setTime(String hour, String minute) {
        this.hour = NumberUtils.toInt(hour);
        this.minute = NumberUtils.toInt(minute);
        updateTimeText();
    }

    public String getHour() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. "%02d" only pads up to
        // two characters, so 123 stays "123".
        return String.format(Locale.ENGLISH, "%02d", this.hour);
    }


    public String getMinute() {
        return String.format(Locale.ENGLISH, "%02d", this.minute);
    }
}
