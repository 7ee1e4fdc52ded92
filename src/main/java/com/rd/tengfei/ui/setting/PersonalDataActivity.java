package com.rd.tengfei.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MenuBinding;
import com.rd.tengfei.dialog.SinglePickerDialog;
import com.rd.tengfei.ui.base.BaseActivity;

/**
 * ================================================
 * 个人资料
 * <p>
 * Gender, height (cm), weight (kg) and step goal of the user: each choice is saved and sent to the
 * watch with the rest of the user's data.
 */
public class PersonalDataActivity extends BaseActivity {

    private MenuBinding binding;
    private UserBean user;
    private SinglePickerDialog sexDialog;
    private SinglePickerDialog heightDialog;
    private SinglePickerDialog weightDialog;
    private SinglePickerDialog goalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MenuBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.personal_data, true);
        user = getBleSpUtils().getUser();
        sexDialog = new SinglePickerDialog(this, PickerOptions.getGenderOptions(this),
                getString(R.string.my_sex), "", this::onSexPicked);
        heightDialog = new SinglePickerDialog(this, PickerOptions.getHeightOptions(),
                getString(R.string.my_height), getString(R.string.cm), this::onHeightPicked);
        weightDialog = new SinglePickerDialog(this, PickerOptions.getWeightOptions(),
                getString(R.string.my_weight), getString(R.string.kg), this::onWeightPicked);
        goalDialog = new SinglePickerDialog(this, PickerOptions.getRangeOptions4000To20000(),
                getString(R.string.my_step_goal), "", this::onGoalPicked);
        binding.menuItem1.setName(R.string.my_sex);
        binding.menuItem2.setName(R.string.my_height);
        binding.menuItem3.setName(R.string.my_weight);
        binding.menuItem4.setName(R.string.my_step_goal);
        binding.menuItem1.setOnClickListener(this);
        binding.menuItem2.setOnClickListener(this);
        binding.menuItem3.setOnClickListener(this);
        binding.menuItem4.setOnClickListener(this);
        refreshUser();
    }

    private void refreshUser() {
        binding.menuItem1.setHint(user.getSexText(this));
        binding.menuItem2.setHint(user.getHeight() + getString(R.string.cm));
        binding.menuItem3.setHint(user.getWeight() + getString(R.string.kg));
        binding.menuItem4.setHint(String.valueOf(user.getStep_goal()));
    }

    private void onSexPicked(String value) {
        user.setSexText(this, value);
        saveUser();
    }

    private void onHeightPicked(String value) {
        user.setHeight(NumberUtils.toInt(value));
        saveUser();
    }

    private void onWeightPicked(String value) {
        user.setWeight(NumberUtils.toInt(value));
        saveUser();
    }

    private void onGoalPicked(String value) {
        user.setStep_goal(NumberUtils.toInt(value));
        saveUser();
    }

    /**
     * Saved in any case; the watch gets it only while one is paired.
     */
    private void saveUser() {
        getBleSpUtils().saveUser(user);
        refreshUser();
        if (DeviceCommandDispatcher.sendUserInfo(this, getApp().getChangesDeviceEvent(), user)) {
            ToastUtils.showSuccess(2131755463);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.menuItem1) {
            sexDialog.showFor(user.getSexText(this));
        } else if (v == binding.menuItem2) {
            heightDialog.showFor(String.valueOf(user.getHeight()));
        } else if (v == binding.menuItem3) {
            weightDialog.showFor(String.valueOf(user.getWeight()));
        } else if (v == binding.menuItem4) {
            goalDialog.showFor(String.valueOf(user.getStep_goal()));
        }
    }
}
