/*
 * Wraps a row with a button and two alternative layouts and switches between them to show a
 * loading state; the click listener given to the constructor is attached to the button.
 */
package com.rd.tengfei.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.runlucky.bdnotification.binding.ProgressButtonBinding;

public class ProgressViewHolder extends RecyclerView.ViewHolder {
    private ProgressButtonBinding binding;

    public ProgressViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        binding = ProgressButtonBinding.bind(itemView);
        binding.button.setOnClickListener(listener);
    }

    public void setLoading(boolean isLoading) {
        // secondLayout shows while loading and firstLayout otherwise, so exactly one is visible
        // after each call.
        if (isLoading) {
            binding.secondLayout.setVisibility(View.VISIBLE);
            binding.firstLayout.setVisibility(View.GONE);
        } else {
            binding.secondLayout.setVisibility(View.GONE);
            binding.firstLayout.setVisibility(View.VISIBLE);
        }
    }
}
