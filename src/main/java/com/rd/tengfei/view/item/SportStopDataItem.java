/*
 * Summary panel with two info rows, each made of an icon, a unit, a label and a value. At
 * construction setupItem runs once per row and reads that row's own set of SportStopDataItem
 * attributes. It shows only the parts whose attribute is set, and hides the whole row when none of
 * the four content attributes is given. The public setters change label or value text only, never
 * visibility, so a row hidden at construction stays hidden.
 */
package com.rd.tengfei.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.InfoRowBinding;
import com.rd.runlucky.bdnotification.binding.NestedPairBinding;

public class SportStopDataItem extends LinearLayout {
    private NestedPairBinding binding;

    public SportStopDataItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        binding = NestedPairBinding.bind(inflate(context, R.layout.watch_sport_stop_data, this));
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SportStopDataItem);

        setupItem(1, typedArray);
        setupItem(2, typedArray);

        typedArray.recycle();
    }

    private void setupItem(int no, TypedArray typedArray) {
        // Any number other than 2 selects the first row.
        InfoRowBinding itemBinding = no == 2 ? binding.second : binding.first;
        int iconAttr, unitAttr, labelAttr, valueAttr, labelSizeAttr, valueSizeAttr;

        // Row 1 uses indices 0, 10, 2, 6, 3 and 7, and row 2 uses 1, 11, 4, 8, 5 and 9. In both,
        // the order is icon, unit, label, value, label size, value size.
        if (no == 2) {
            iconAttr = 1;
            unitAttr = 11;
            labelAttr = 4;
            valueAttr = 8;
            labelSizeAttr = 5;
            valueSizeAttr = 9;
        } else {
            iconAttr = 0;
            unitAttr = 10;
            labelAttr = 2;
            valueAttr = 6;
            labelSizeAttr = 3;
            valueSizeAttr = 7;
        }

        // isBlank stays true only when none of icon, unit, label or value exists; the two size
        // attributes do not count.
        boolean isBlank = true;
        if (typedArray.hasValue(iconAttr)) {
            itemBinding.iconImage.setVisibility(VISIBLE);
            int drawableResId = typedArray.getResourceId(iconAttr, 0);
            itemBinding.iconImage.setImageResource(drawableResId);
            isBlank = false;

        } else {
            itemBinding.iconImage.setVisibility(GONE);
        }

        if (typedArray.hasValue(unitAttr)) {
            itemBinding.unitText.setVisibility(VISIBLE);
            String unitText = typedArray.getString(unitAttr);
            itemBinding.unitText.setText(unitText);
            isBlank = false;

        } else {
            itemBinding.unitText.setVisibility(GONE);
        }

        if (typedArray.hasValue(labelAttr)) {
            itemBinding.labelText.setVisibility(VISIBLE);
            String labelText = typedArray.getString(labelAttr);
            itemBinding.labelText.setText(labelText);
            isBlank = false;

        } else {
            itemBinding.labelText.setVisibility(GONE);
        }

        if (typedArray.hasValue(valueAttr)) {
            itemBinding.valueText.setVisibility(VISIBLE);
            String valueText = typedArray.getString(valueAttr);
            itemBinding.valueText.setText(valueText);
            isBlank = false;

        } else {
            itemBinding.valueText.setVisibility(GONE);
        }

        if (typedArray.hasValue(labelSizeAttr)) {
            // getDimension returns pixels, so setTextSize is given them in pixel units. The 24
            // default is never used, because the value is only read
            // when present.
            float labelSize = typedArray.getDimension(labelSizeAttr, 24f);
            itemBinding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        }

        // Handled the same way as the label size, in pixel units.
        if (typedArray.hasValue(valueSizeAttr)) {
            float valueSize = typedArray.getDimension(valueSizeAttr, 24f);
            itemBinding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        }

        // For example, row 2 with only index 8 set shows just its value text, and the row stays
        // visible.
        if (isBlank) {
            itemBinding.getRoot().setVisibility(GONE);
        } else {
            itemBinding.getRoot().setVisibility(VISIBLE);
        }

    }

    /**
     * setText1 and setText2 write the labels; setTextEnd1 and setTextEnd2 write the values from
     * string resources.
     */
    public void setText1(String str) {
        binding.first.labelText.setText(str);
    }

    public void setText2(String str) {
        binding.second.labelText.setText(str);
    }

    public void setTextEnd1(int resId) {
        // The text is set even on a view hidden at construction, and that view stays hidden.
        binding.first.valueText.setText(resId);
    }

    public void setTextEnd2(int resId) {
        binding.second.valueText.setText(resId);
    }
}
