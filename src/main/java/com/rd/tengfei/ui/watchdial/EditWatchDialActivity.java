/*
 * Lets the user pick one of four clock positions for a custom dial before it is pushed. The dial
 * arrives under "EDIT_KEY", and its current time position highlights one of four tabs. Each tab
 * click updates the highlight, the preview view and the dial's stored positions together. The save
 * icon hands the edited dial to WatchDialActivity.downloadDialFromActivity as a custom dial and
 * closes the editor.
 */
package com.rd.tengfei.ui.watchdial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdutils.NumberUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.WatchDialEditBinding;
import com.rd.tengfei.ui.base.BaseActivity;

public class EditWatchDialActivity extends BaseActivity implements View.OnClickListener {

    private WatchDialEditBinding binding;
    private DialData dialData;

    /**
     * 更新切换背景
     *
     * @param position 选中的位置
     */

    private void updateTabColors(int position) {
        // All four tabs are reset to gray text on white first, so at most one tab is highlighted
        // afterwards. A position outside 1..4, such as 0, leaves all four unhighlighted.
        int defaultTextColor = ContextCompat.getColor(this, R.color.text_gray);
        int defaultBackground = ContextCompat.getColor(this, R.color.white);
        binding.typeEditFirst.setTextColor(defaultTextColor);
        binding.typeEditFirst.setBackgroundColor(defaultBackground);
        binding.typeEditSecond.setTextColor(defaultTextColor);
        binding.typeEditSecond.setBackgroundColor(defaultBackground);
        binding.typeEditThird.setTextColor(defaultTextColor);
        binding.typeEditThird.setBackgroundColor(defaultBackground);
        binding.typeEditFourth.setTextColor(defaultTextColor);
        binding.typeEditFourth.setBackgroundColor(defaultBackground);

        int selectedTextColor = ContextCompat.getColor(this, R.color.white);
        switch (position) {
            case 1:
                binding.typeEditFirst.setTextColor(selectedTextColor);
                binding.typeEditFirst.setBackgroundResource(R.drawable.shape_tab_selected);
                break;
            case 2:
                binding.typeEditSecond.setTextColor(selectedTextColor);
                binding.typeEditSecond.setBackgroundResource(R.drawable.shape_tab_selected);
                break;
            case 3:
                binding.typeEditThird.setTextColor(selectedTextColor);
                binding.typeEditThird.setBackgroundResource(R.drawable.shape_tab_selected);
                break;
            case 4:
                binding.typeEditFourth.setTextColor(selectedTextColor);
                binding.typeEditFourth.setBackgroundResource(R.drawable.shape_tab_selected);
                break;
            default:
                break;
        }
    }


    // --- UI操作 ---

    /** 确认编辑 */
    private void confirmDial(View v) {
        // Passes isCustom as true, so a Nordic watch would get the time position and local image.
        // On MTK, a dial format of 2 overwrites the positions with 5 before the push.
        WatchDialActivity.downloadDialFromActivity(this, dialData, true);
        // Closes the editor once the download page has been started.
        onBackPressed();
    }

    private void init() {
        // Same fallback as the download pages: an empty DialData keeps the getters callable when
        // the extra is missing.
        dialData = (DialData) getIntent().getSerializableExtra("EDIT_KEY");
        if (dialData == null) {
            dialData = new DialData();
        }
        binding.editViewEdit.setDialFormat(dialData.getDialFormat());
        updateTabColors(dialData.getTimePosition());
        binding.typeEditFirst.setOnClickListener(this);
        binding.typeEditSecond.setOnClickListener(this);
        binding.typeEditThird.setOnClickListener(this);
        binding.typeEditFourth.setOnClickListener(this);

        // The preview loads the remote image path, not the local copy, with the screen type parsed
        // to an int.
        binding.editViewEdit.loadDialImage(dialData.getImagePath(), NumberUtils.toInt(dialData.getScreenType()), false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Super's handling runs first; ids other than the four tabs fall through the switch with
        // no change.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.type_edit_first:
                updateTabColors(1);
                binding.editViewEdit.setDateNum(1);
                // Keeps the data in step with the highlighted tab, because this object is what
                // confirmDial sends.
                dialData.setAllPosition(1);
                break;
            case R.id.type_edit_second:
                updateTabColors(2);
                binding.editViewEdit.setDateNum(2);
                dialData.setAllPosition(2);
                break;
            case R.id.type_edit_third:
                updateTabColors(3);
                binding.editViewEdit.setDateNum(3);
                dialData.setAllPosition(3);
                break;
            case R.id.type_edit_fourth:
                updateTabColors(4);
                binding.editViewEdit.setDateNum(4);
                dialData.setAllPosition(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WatchDialEditBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titlebarEdit.initWithActivity(this, R.string.edit_dial, true);
        binding.titlebarEdit.setRightImage(R.mipmap.image_save);
        // The title bar's right image acts as the save button.
        binding.titlebarEdit.setOnImageView1ClickListener(v -> confirmDial(v));
        init();
    }
}
