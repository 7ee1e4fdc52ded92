/*
 * Decides the first screen at launch. A launcher start on top of an existing task closes at once.
 * Otherwise a stored flag either sends the user straight to MainActivity or shows a privacy dialog
 * that cannot be cancelled and whose callbacks land here. Agreeing stores the flag under the same
 * file and key that routeByAgreement reads; refusing only closes the activity and stores nothing.
 */
package com.rd.tengfei.ui.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.gyf.barlibrary.ImmersionBar;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.EmptyLayoutBinding;
import com.rd.tengfei.dialog.PrivacyPolicyDialog;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.ui.main.MainActivity;
import com.rd.tengfei.ui.setting.PrivacyPolicyActivity;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity implements PrivacyPolicyDialog.PrivacyPolicyListener {
    private EmptyLayoutBinding binding;
    private ImmersionBar immersionBar;

    /**
     * 根据用户协议决定跳转方式
     */
    private void routeByAgreement() {
        SharedPreferences prefs = getSharedPreferences("APP_AGREE_AGREEMENT", MODE_PRIVATE);
        // A missing key reads as false, so a fresh install always shows the dialog.
        final boolean agreed = prefs.getBoolean("IS_AGREE_AGREEMENT", false);

        if (agreed) {
            openActivity(MainActivity.class, true);
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * 初始化沉浸式状态栏
     */
    private void initImmersionBar() {
        immersionBar = ImmersionBar.b0(this);
        immersionBar.J(R.color.start_status_bar);
        immersionBar.L(true, 0.2f);
        immersionBar.W(true, 0.2f);
        immersionBar.E();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(false);
        binding = EmptyLayoutBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Other activities in the task plus a launcher MAIN intent mean a relaunch from the home
        // screen; finishing here returns to the running task instead of stacking a second start
        // screen.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        initImmersionBar();
        routeByAgreement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when onCreate returned early, and onDestroy still runs after that finish.
        if (immersionBar != null) {
            immersionBar.n();
        }
    }

    // ==================== 隐私政策对话框回调 ====================

    private void saveAgreement(boolean agreed) {
        getSharedPreferences("APP_AGREE_AGREEMENT", MODE_PRIVATE)
                .edit()
                .putBoolean("IS_AGREE_AGREEMENT", agreed)
                .apply();
    }

    private void showPrivacyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, this);
        // Back presses and outside touches cannot close the dialog, so the user must answer
        // through onAgree or onRefuse.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onPolicyClick() {
        // The dialog stays open underneath, so the user can still choose after reading the policy
        // page.
        openActivity(PrivacyPolicyActivity.class, false);
    }

    @Override
    public void onAgree() {
        saveAgreement(true);
        openActivity(MainActivity.class, true);
    }

    @Override
    public void onRefuse() {
        finish();
    }
}
