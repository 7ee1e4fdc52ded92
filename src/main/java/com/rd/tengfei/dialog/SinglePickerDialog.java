/*
 * A bottom-sheet dialog with one wheel picker over a list of strings and a unit label. The wheel
 * reports indexes that update selectedItem. Confirm passes that value to the OnPickListener and
 * cancels the dialog. It can be opened at a position with showAt or at a value with showFor. Both
 * call show() first so onCreate has built the binding before the wheel is positioned.
 */
package com.rd.tengfei.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.rd.runlucky.bdnotification.R;

import com.rd.runlucky.bdnotification.binding.LoopPickerBinding;
import com.rd.tengfei.dialog.base.BaseBottomDialog;

import java.util.ArrayList;

public class SinglePickerDialog extends BaseBottomDialog {

    private Context context;
    /**
     * This is the value reported on confirm if the wheel is never moved. It is seeded from the
     * first item, or left empty when the list is empty.
     */
    private String selectedItem = "";
    private ArrayList<String> items;
    private OnPickListener listener;
    private LoopPickerBinding binding;
    private String title;
    private String unit;

    public interface OnPickListener {
        void onPick(String val);
    }

    public SinglePickerDialog(Context context, ArrayList<String> itemList, String dialogTitle, String unitLabel, OnPickListener pickListener) {
        super(context);
        this.context = context;
        this.items = itemList;
        this.title = dialogTitle;
        this.unit = unitLabel;
        this.listener = pickListener;
        // The list must be non-null, since isEmpty is called on it directly.
        if (!itemList.isEmpty()) {
            this.selectedItem = itemList.get(0);
        }
    }

    private void setupWheel() {
        binding.loopViewPickerTime.setItems(items);
        binding.loopViewPickerTime.setCentreTextEnd(unit);
        binding.loopViewPickerTime.setIndicatorTextColor(Color.TRANSPARENT);
        binding.loopViewPickerTime.setCenterTextColor(ContextCompat.getColor(context, R.color.picker_selected_text));
        binding.loopViewPickerTime.setOuterTextColor(ContextCompat.getColor(context, R.color.text_gray));
        binding.loopViewPickerTime.setTextSize(16f);
        binding.loopViewPickerTime.setListener(this::onItemSelected);
    }

    private void onItemSelected(int index) {
        // An index outside the list keeps the last valid selection.
        if (index >= 0 && index < items.size()) {
            selectedItem = items.get(index);
        }
    }

    private void onCancelClick(View v) {
        cancel();
    }

    private void onConfirmClick(View v) {
        // Confirm reports the last value tracked by the listener rather than reading the wheel
        // again.
        String result = selectedItem;
        if (listener != null) {
            listener.onPick(result);
        }
        cancel();
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        // This reads straight from the wheel, so it needs the binding and can only be called once
        // the dialog has been shown.
        return binding.loopViewPickerTime.getSelectedItem();
    }

    /**
     * The list must be non-empty and the position non-negative. Only positions past the end are
     * reset. For example, with 5 items, position 7 becomes 0 and selects the first item.
     */
    public void showAt(int position) {
        super.show();
        if (position >= items.size()) {
            position = 0;
        }
        selectedItem = items.get(position);
        binding.loopViewPickerTime.setInitPosition(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created here and stays null until the first show().
        binding = LoopPickerBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setupWheel();
        binding.titlebarPickerTime.setData(title, this::onCancelClick, this::onConfirmClick);
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.loopViewPickerTime.a();
    }

    /**
     * The lookup is by value. With items ["a","b","c"], target "c" gives index 2. A missing target
     * falls back to index 0, so the first item becomes the selection, and the list must not be
     * empty.
     */
    public void showFor(String target) {
        super.show();
        int index = 0;
        if (items.contains(target)) {
            index = items.indexOf(target);
        }
        selectedItem = items.get(index);
        binding.loopViewPickerTime.setInitPosition(index);
    }
}
