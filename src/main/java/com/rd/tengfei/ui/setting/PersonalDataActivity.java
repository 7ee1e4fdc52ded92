/*
 * Edits the user's profile from the stored UserBean. Six menu rows each open one editor: a text
 * dialog for the name, CalendarActivity for the birthday, and SinglePickerDialogs for gender,
 * height, weight and step goal. Each editor's callback changes one field of the shared user object
 * and calls saveUser. saveUser stores the user, redraws every row and sends the whole record to
 * the watch. A new birthday also sets the age, worked out by ageOn. All dialogs and the result
 * launcher are built in onCreate, before any click can reach them.
 */
package com.rd.tengfei.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MenuPanelBinding;
import com.rd.tengfei.dialog.EdtiTextDialog;
import com.rd.tengfei.dialog.SinglePickerDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.Calendar;

/**
 * ================================================
 * 个人资料
 * <p>
 * Name, gender, birthday (with the age it gives), height (cm), weight (kg) and step goal of the
 * user: each choice is saved and sent to the watch with the rest of the user's data.
 */
public class PersonalDataActivity extends BaseActivity {

    private MenuPanelBinding binding;
    /**
     * The one copy every callback changes; saveUser persists it and the rows are drawn from it.
     */
    private UserBean user;
    private EdtiTextDialog nameDialog;
    private ActivityResultLauncher<Intent> birthdayLauncher;
    private SinglePickerDialog sexDialog;
    private SinglePickerDialog heightDialog;
    private SinglePickerDialog weightDialog;
    private SinglePickerDialog goalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MenuPanelBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The layout is shared with SportSettingActivity, whose rows show by default.
        binding.getRoot().findViewById(R.id.sport_rows).setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.personal_rows).setVisibility(View.VISIBLE);
        binding.titleBar.initWithActivity(this, R.string.personal_data, true);
        user = getBleSpUtils().getUser();
        nameDialog = new EdtiTextDialog(this, getString(R.string.my_name));
        nameDialog.setTextInputListener(this::onNameEntered);
        // Registered in onCreate because AndroidX requires registration before the activity is
        // started; the callback receives CalendarActivity's result.
        birthdayLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBirthdayChosen);
        sexDialog = new SinglePickerDialog(this, PickerOptions.getGenderOptions(this),
                getString(R.string.my_sex), "", this::onSexPicked);
        heightDialog = new SinglePickerDialog(this, PickerOptions.getHeightOptions(),
                getString(R.string.my_height), getString(R.string.cm), this::onHeightPicked);
        weightDialog = new SinglePickerDialog(this, PickerOptions.getWeightOptions(),
                getString(R.string.my_weight), getString(R.string.kg), this::onWeightPicked);
        goalDialog = new SinglePickerDialog(this, PickerOptions.getRangeOptions4000To20000(),
                getString(R.string.my_step_goal), "", this::onGoalPicked);
        binding.firstMenu.setName(R.string.my_name);
        binding.secondMenu.setName(R.string.my_sex);
        binding.thirdMenu.setName(R.string.my_birthday);
        binding.menuFour.setName(R.string.my_height);
        binding.menuFive.setName(R.string.my_weight);
        binding.menuSix.setName(R.string.my_step_goal);
        binding.firstMenu.setOnClickListener(this);
        binding.secondMenu.setOnClickListener(this);
        binding.thirdMenu.setOnClickListener(this);
        binding.menuFour.setOnClickListener(this);
        binding.menuFive.setOnClickListener(this);
        binding.menuSix.setOnClickListener(this);
        // Fills the row hints from the stored user before any edit.
        refreshUser();
    }

    private void refreshUser() {
        binding.firstMenu.setHint(user.getName());
        binding.secondMenu.setHint(user.getSexText(this));
        binding.thirdMenu.setHint(user.getBirthday());
        // The unit is appended after the number; for example, 170 and "cm" show as "170cm".
        binding.menuFour.setHint(user.getHeight() + getString(R.string.cm));
        binding.menuFive.setHint(user.getWeight() + getString(R.string.kg));
        binding.menuSix.setHint(String.valueOf(user.getStep_goal()));
    }

    private void onNameEntered(String name) {
        user.setName(name);
        saveUser();
    }

    private void onBirthdayChosen(ActivityResult result) {
        // Back or cancel gives RESULT_CANCELED, so neither birthday nor age changes.
        if (result.getResultCode() == RESULT_OK) {
            // CalendarActivity returns the tapped day under this key as "yyyy-MM-dd".
            String birthday = result.getData().getStringExtra("CHOOSE_DATE_KEY");
            user.setBirthday(birthday);
            user.setAge(ageOn(birthday));
            saveUser();
        }
    }

    /**
     * Whole years from the birthday ("yyyy-MM-dd") to today.
     */
    private static int ageOn(String birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(DateUtils.parseDateToMillis(birthday));
        Calendar today = Calendar.getInstance();
        // Example: today in year Y and a birthday in Y - 30 on a later month and day; the
        // difference is 30, the birthday moved into year Y is after today, so the result is 29.
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // one less until this year's birthday
        born.set(Calendar.YEAR, today.get(Calendar.YEAR));
        if (born.after(today)) {
            age--;
        }
        return age;
    }

    private void onSexPicked(String value) {
        // The picked value is the displayed gender label; getSexText gives that label back for
        // hints and preselection.
        user.setSexText(this, value);
        saveUser();
    }

    private void onHeightPicked(String value) {
        // The picker strings are bare numbers; the dialog shows the unit separately, so the value
        // parses directly.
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
        // No toast when the send reports failure; the save and the row refresh have already
        // happened.
        if (DeviceCommandDispatcher.sendUserInfo(this, getApp().getChangesDeviceEvent(), user)) {
            ToastUtils.showSuccess(R.string.save_success);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.firstMenu) {
            nameDialog.show();
        } else if (v == binding.secondMenu) {
            sexDialog.showFor(user.getSexText(this));
        } else if (v == binding.thirdMenu) {
            // Passes the current birthday so the calendar opens on it; an empty birthday makes
            // CalendarActivity open on today.
            birthdayLauncher.launch(new Intent(this, CalendarActivity.class).putExtra("CHOOSE_INIT_DATE", user.getBirthday()));
        } else if (v == binding.menuFour) {
            // showFor preselects the current value, turned into the same plain number string the
            // picker lists.
            heightDialog.showFor(String.valueOf(user.getHeight()));
        } else if (v == binding.menuFive) {
            weightDialog.showFor(String.valueOf(user.getWeight()));
        } else if (v == binding.menuSix) {
            goalDialog.showFor(String.valueOf(user.getStep_goal()));
        }
    }
}
