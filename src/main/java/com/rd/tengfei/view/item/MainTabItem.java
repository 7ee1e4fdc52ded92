/*
 * Bottom tab button made of a checkable icon and a label. The icon background, title and initial
 * checked state come from the MainTab styleable attributes. setCk keeps the icon's checked state
 * and the label's selected state in step.
 */
package com.rd.tengfei.view.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.CheckBoxItemBinding;

public class MainTabItem extends LinearLayout {

    private CheckBoxItemBinding binding;

    public MainTabItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        initViews(context, attributeSet);
    }

    @SuppressLint({"Recycle", "CustomViewStyleable"})
    private void initViews(Context context, AttributeSet attributeSet) {
        binding = CheckBoxItemBinding.bind(inflate(context, R.layout.watch_main_tab, this));

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MainTab);
        // Index 1 is the background drawable, falling back to watch_tabhealth when unset. Index 2
        // is the title, which is null when unset.
        int bgResId = typedArray.getResourceId(1, R.drawable.watch_tabhealth);
        String title = typedArray.getString(2);
        binding.tvItem.setText(title);
        binding.ckItem.setBackgroundResource(bgResId);
        // Initial checked state comes from index 0 and is false when unset.
        setCk(typedArray.getBoolean(0, false));
    }


    public void setCk(boolean checked) {
        binding.ckItem.setChecked(checked);
        // Setting selected on the label lets any state-based styling on it follow the checkbox.
        binding.tvItem.setSelected(checked);
    }
}
