/*
 * Full-width dialog with seven checkbox rows for picking days as a bitmask. showWithWeekMask shows
 * the dialog, then ticks each box from one bit of the mask. Tapping a row toggles its box. Tapping
 * the title text packs the boxes back into a mask, reports it through WeekSelectListener and
 * closes the dialog. Tapping the summary text closes it without reporting. The binding exists only
 * after the first show, because onCreate inflates it.
 */
package com.rd.tengfei.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdutils.NumberUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ListSettingsBinding;
import com.rd.tengfei.dialog.base.FullWidthDialog;

public class ClockWeekDialog extends FullWidthDialog implements View.OnClickListener {
    private Context context;
    private ListSettingsBinding binding;
    private WeekSelectListener listener;
    /**
     * Bits 0 to 6 each map to one checkbox. An eighth flag, passed as false, is appended when the
     * mask is packed.
     */
    private int weekMask;

    public ClockWeekDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setOnWeekSelectListener(WeekSelectListener listener) {
        this.listener = listener;
    }

    public void showWithWeekMask(int weekMask) {
        // show must come first: Dialog runs onCreate during the first show, and onCreate inflates
        // the binding. Setting the boxes before that would hit a null binding.
        super.show();
        this.weekMask = weekMask;

        // The bit-to-box order is: bit 0 to checkBox2, bit 1 to checkBox6, bit 2 to checkBox7, bit
        // 3 to checkBox5, bit 4 to checkBox1, bit 5 to checkBox3, bit 6 to checkBox4. For example,
        // a mask of 3 (bits 0 and 1) ticks only checkBox2 and checkBox6.
        binding.checkBox4.setChecked(NumberUtils.isBitSet(weekMask, 6));
        binding.checkBox2.setChecked(NumberUtils.isBitSet(weekMask, 0));
        binding.checkBox6.setChecked(NumberUtils.isBitSet(weekMask, 1));
        binding.checkBox7.setChecked(NumberUtils.isBitSet(weekMask, 2));
        binding.checkBox5.setChecked(NumberUtils.isBitSet(weekMask, 3));
        binding.checkBox1.setChecked(NumberUtils.isBitSet(weekMask, 4));
        binding.checkBox3.setChecked(NumberUtils.isBitSet(weekMask, 5));
    }

    @Override
    public void onClick(View view) {

        // Views without a case here are ignored. The title text acts as confirm and the summary
        // text as close.
        switch (view.getId()) {
            case R.id.row_layout_1:
                binding.checkBox1.setChecked(!binding.checkBox1.isChecked());
                break;
            case R.id.row_layout_2:
                binding.checkBox2.setChecked(!binding.checkBox2.isChecked());
                break;
            case R.id.row_layout_3:
                binding.checkBox3.setChecked(!binding.checkBox3.isChecked());
                break;
            case R.id.row_layout_4:
                binding.checkBox4.setChecked(!binding.checkBox4.isChecked());
                break;
            case R.id.row_layout_5:
                binding.checkBox5.setChecked(!binding.checkBox5.isChecked());
                break;
            case R.id.row_layout_6:
                binding.checkBox6.setChecked(!binding.checkBox6.isChecked());
                break;
            case R.id.row_layout_7:
                binding.checkBox7.setChecked(!binding.checkBox7.isChecked());
                break;
            case R.id.summary_text:
                dismiss();
                break;
            case R.id.title_text:
                // With no listener, weekMask is not rebuilt and the dialog just closes.
                if (listener != null) {
                    // The boxes are listed in the same order as bits 0 to 6 in showWithWeekMask,
                    // followed by false as an eighth flag. Changing either order changes which box
                    // means which bit.
                    weekMask = NumberUtils.bitsToInt(
                            binding.checkBox2.isChecked(),
                            binding.checkBox6.isChecked(),
                            binding.checkBox7.isChecked(),
                            binding.checkBox5.isChecked(),
                            binding.checkBox1.isChecked(),
                            binding.checkBox3.isChecked(),
                            binding.checkBox4.isChecked(), false);
                    listener.onWeekSelected(weekMask);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated here, on first show, so it is null until then.
        binding = ListSettingsBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        //设置点击事件
        binding.rowLayout4.setOnClickListener(this);
        binding.rowLayout2.setOnClickListener(this);
        binding.rowLayout6.setOnClickListener(this);
        binding.rowLayout7.setOnClickListener(this);
        binding.rowLayout5.setOnClickListener(this);
        binding.rowLayout1.setOnClickListener(this);
        binding.rowLayout3.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.summaryText.setOnClickListener(this);
    }
}
