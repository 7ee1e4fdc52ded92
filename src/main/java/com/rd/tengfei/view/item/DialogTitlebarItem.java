/*
 * Title bar for dialogs that inflates a header layout into itself. setData then sets the title
 * text and attaches two click listeners, one on the binding root and one on the header view.
 */
package com.rd.tengfei.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.HeaderBinding;

public class DialogTitlebarItem extends LinearLayout {
    private HeaderBinding binding;

    public DialogTitlebarItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }


    private void initViews(Context context, AttributeSet attributeSet) {
        binding = HeaderBinding.bind(inflate(context, R.layout.app_dialog_titlebar, this));

    }

    /**
     * Relies on the binding created in the constructor. Passing a null listener to
     * setOnClickListener removes the listener that view had before.
     */
    public void setData(String title, OnClickListener onClickListener1, OnClickListener onClickListener2) {
        binding.autoFitText.setText(title);
        binding.root.setOnClickListener(onClickListener1);
        binding.header.setOnClickListener(onClickListener2);
    }

}
