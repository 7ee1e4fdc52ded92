package com.rd.tengfei.view.dateselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.rd.runlucky.bdnotification.R;

import com.rd.runlucky.bdnotification.binding.DateListBinding;

/**
 * Composite view: date selector, a top area for extra views, and a vertically scrolling list.
 */
public class DateSelectRecyclerViewItem extends LinearLayout {

    private DateListBinding binding;

    public DateSelectRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 1. Bind the layout using the ViewBinding class
        // The inflated view is passed to the bind method
        View rootView = inflate(context, R.layout.view_date_select_recycler, this);
        binding = DateListBinding.bind(rootView);

        // 2. Setup RecyclerView LayoutManager
        setupLayoutManager(context);
    }

    private void setupLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Adds a view to the top layout space.
     * @param view The view to add.
     */
    public void addContentView(View view) {
        binding.weekLayout.addView(view);
    }

    /**
     * Registers the activity for handling the calendar date selection result.
     * @param owner The activity that registers the launcher.
     */
    public void registerActivity(ComponentActivity owner) {
        binding.dateSelectView.registerCalendarLauncher(owner);
    }

    /**
     * Gets the currently selected date string.
     * @return The selected date string.
     */
    public String getYmd() {
        return binding.dateSelectView.getYmd();
    }

    /**
     * Sets the adapter for the RecyclerView.
     * @param adapter The adapter for the list items.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the listener to be called when the date is changed.
     * @param listener The DateChangeListener implementation.
     */
    public void setDateChangeListener(DateChangeListener listener) {
        binding.dateSelectView.setOnDateSelectListener(listener);
    }

    /**
     * Sets the date string in the component.
     * @param ymd The date string to display.
     */
    public void setYmd(String ymd) {
        binding.dateSelectView.setYmd(ymd);
    }
}
