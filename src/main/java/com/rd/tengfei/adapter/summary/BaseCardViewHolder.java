/*
 * Base holder for the home summary cards that keeps the hosting activity, which subclasses use for
 * device settings, unit settings and opening detail screens.
 */
package com.rd.tengfei.adapter.summary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.tengfei.ui.base.BaseFragmentActivity;

public class BaseCardViewHolder extends RecyclerView.ViewHolder {
    protected BaseFragmentActivity activity;
    public BaseCardViewHolder(BaseFragmentActivity activity, View itemView) {
        super(itemView);
        this.activity=activity;
    }
}
