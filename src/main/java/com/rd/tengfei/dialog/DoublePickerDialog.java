/*
 * A bottom-sheet dialog with two wheel pickers. Each wheel has its own item list and unit label.
 * Turning a wheel reports an index, which updates selected1 or selected2. Confirm hands both
 * current values to the OnDoublePickListener and cancels the dialog. The binding is only built in
 * onCreate, so showFor calls show() before it positions the wheels.
 */
package com.rd.tengfei.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.rd.runlucky.bdnotification.R;

import com.rd.runlucky.bdnotification.binding.PickerDialogBinding;
import com.rd.tengfei.dialog.base.BaseBottomDialog;

import java.util.List;

public class DoublePickerDialog extends BaseBottomDialog {

    private OnDoublePickListener listener;
    private Context context;
    private String title = "";
    private List<String> items1;
    private List<String> items2;
    private PickerDialogBinding binding;
    /**
     * These are the values reported on confirm if neither wheel is moved. The constructor seeds
     * them with each list's first item, or leaves them empty when a list is empty.
     */
    private String selected1 = "", selected2 = "";
    private String unit1 = "", unit2 = "";

    public interface OnDoublePickListener {
        void onPick(String val1, String val2);
    }

    public DoublePickerDialog(Context context, String dialogTitle, String firstUnit, String secondUnit,
                              List<String> firstItems, List<String> secondItems, OnDoublePickListener pickListener) {
        super(context);
        this.context = context;
        this.title = dialogTitle;
        this.unit1 = firstUnit;
        this.unit2 = secondUnit;
        this.items1 = firstItems;
        this.items2 = secondItems;
        this.listener = pickListener;
        // Both lists must be non-null, since isEmpty is called on them directly.
        if (!firstItems.isEmpty()) {
            this.selected1 = firstItems.get(0);
        }
        if (!secondItems.isEmpty()) {
            this.selected2 = secondItems.get(0);
        }
    }

    private void setupFirstWheel() {
        binding.startPicker.setItems(items1);
        binding.startPicker.setCentreTextEnd(unit1);
        binding.startPicker.setIndicatorTextColor(Color.TRANSPARENT);
        binding.startPicker.setCenterTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        binding.startPicker.setOuterTextColor(ContextCompat.getColor(context, R.color.text_gray));
        binding.startPicker.setTextSize(16f);
        binding.startPicker.setListener(this::onFirstSelected);
    }

    private void setupSecondWheel() {
        binding.endPicker.setItems(items2);
        binding.endPicker.setCentreTextEnd(unit2);
        binding.endPicker.setIndicatorTextColor(Color.TRANSPARENT);
        binding.endPicker.setCenterTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        binding.endPicker.setOuterTextColor(ContextCompat.getColor(context, R.color.text_gray));
        binding.endPicker.setTextSize(16f);
        binding.endPicker.setListener(this::onSecondSelected);
    }

    private void onFirstSelected(int index) {
        // An index outside the list leaves the previous selection unchanged.
        if (index >= 0 && index < items1.size()) {
            selected1 = items1.get(index);
        }
    }

    private void onSecondSelected(int index) {
        if (index >= 0 && index < items2.size()) {
            selected2 = items2.get(index);
        }
    }

    private void onCancelClick(View v) {
        cancel();
    }

    /**
     * cancel() rather than dismiss() also fires any cancel listener registered on the dialog.
     */
    private void onConfirmClick(View v) {
        String val1 = selected1;
        String val2 = selected2;
        if (listener != null) {
            listener.onPick(val1, val2);
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists only from this point on, so the wheel setup and showFor's
        // setInitPosition calls must run after the dialog has been created.
        binding = PickerDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setupFirstWheel();
        setupSecondWheel();
        // The title bar receives the title plus this dialog's cancel and confirm handlers.
        binding.titleBar.setData(title, this::onCancelClick, this::onConfirmClick);
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.startPicker.a();
        binding.endPicker.a();
    }

    public void showFor(String target1, String target2) {
        // Showing first triggers onCreate on the first call, so the binding is non-null for the
        // positioning below.
        super.show();
        int index1 = 0, index2 = 0;
        // For example, with items1 = ["1","2","3"] and target1 = "2", selected1 becomes "2" and
        // the wheel starts at index 1. A target not in the list leaves index 0 and keeps the
        // current selected1.
        if (items1.contains(target1)) {
            selected1 = target1;
            index1 = items1.indexOf(target1);
        }
        if (items2.contains(target2)) {
            selected2 = target2;
            index2 = items2.indexOf(target2);
        }
        binding.startPicker.setInitPosition(index1);
        binding.endPicker.setInitPosition(index2);
    }
}
