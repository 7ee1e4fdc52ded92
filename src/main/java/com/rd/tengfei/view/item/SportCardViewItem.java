/*
 * Card summarizing a workout. It shows a sport name, distance, distance unit, a per-unit caption,
 * time, calories and the text given to setTextPeiSu. Sport name, unit and caption can start from
 * HomeMotionDataView attributes. The setters then overwrite single views, with setSportModel and
 * setUnit choosing localized strings from a SportType or a DistanceUnit.
 */
package com.rd.tengfei.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdmap.sport.enums.SportType;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.StatsTextBinding2;

public class SportCardViewItem extends LinearLayout {

    private StatsTextBinding2 binding;

    public SportCardViewItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);

    }

    private void initViews(Context context, AttributeSet attributeSet) {
        binding = StatsTextBinding2.bind(inflate(context, R.layout.watch_sport_card, this));
        // Indices 0, 1 and 2 fill autoFitSecond, autoFitThird and captionText. setSportModel and
        // setUnit later write to these same views.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HomeMotionDataView);
        if (typedArray != null) {
            if (typedArray.hasValue(0)) {
                binding.autoFitSecond.setText(typedArray.getString(0));
            }
            if (typedArray.hasValue(1)) {
                binding.autoFitThird.setText(typedArray.getString(1));
            }
            if (typedArray.hasValue(2)) {
                binding.captionText.setText(typedArray.getString(2));
            }
        }
        typedArray.recycle();
    }


    /**
     * Passes the given default style attribute to the superclass, then initializes the same way as
     * the two-argument constructor.
     */
    public SportCardViewItem(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context, attributeSet);
    }

    public void setSportCalories(String str) {
        binding.subtitleText.setText(str);
    }

    public void setSportModel(SportType sportType) {
        // Only five sport types have labels; any other value leaves the previous text. Like any
        // enum switch, a null sportType throws NullPointerException.
        switch (sportType) {
            case Go:
                binding.autoFitSecond.setText(R.string.app_walk);
                return;
            case IndoorRunning:
                binding.autoFitSecond.setText(R.string.app_treadmill_running);
                return;
            case Cycling:
                binding.autoFitSecond.setText(R.string.app_cycling);
                return;
            case Run:
                binding.autoFitSecond.setText(R.string.app_outdoor_run);
                return;
            case Mountaineering:
                binding.autoFitSecond.setText(R.string.app_climb);
                return;
        }
    }

    public void setSportTime(String str) {
        binding.valueText.setText(str);
    }

    public void setTextDistance(String str) {
        binding.autoFitFirst.setText(str);
    }

    public void setTextPeiSu(String str) {
        binding.titleText.setText(str);
    }

    public void setUnit(DistanceUnit distanceUnit) {
        // Imperial gets the mile unit and the per-mile caption. Every other value, null included,
        // falls to kilometers, because null never equals Imperial.
        if (distanceUnit == DistanceUnit.Imperial) {
            this.binding.autoFitThird.setText(getContext().getResources().getString(R.string.app_unit_mi));
            this.binding.captionText.setText(getContext().getResources().getString(R.string.app_mile_cost));
        } else {
            this.binding.autoFitThird.setText(getContext().getResources().getString(R.string.app_unit_km));
            this.binding.captionText.setText(getContext().getResources().getString(R.string.app_kilometer_cost));
        }
    }
}
