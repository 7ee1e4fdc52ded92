/*
 * Lets the user choose which apps' notifications are forwarded. The screen has a master switch
 * (firstMenu) for all apps, a battery switch (secondMenu), and a list whose extra last row opens
 * NotificationsOtherActivity. Each toggle changes the adapter's beans. updateSelectAllState then
 * re-derives the master switch and saves the watch flags through BleSpUtils and the list through
 * NotificationSettings. Turning on the phone or SMS app, or turning on all apps, first goes
 * through permission requests, and state changes only in the success callback. A hint line with a
 * clickable span opens the system notification-listener settings, and each resume shows a dialog
 * while that access is off.
 */
package com.rd.tengfei.ui.notifications;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.main.AppNotificationListenerService;
import com.rd.rdbluetooth.main.BleServiceLauncher;
import com.rd.rdbluetooth.utils.DataChangeListener;
import com.rd.rdbluetooth.utils.NotificationSettings;
import com.rd.rdutils.appdetect.PageNameResolver;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MenuListBinding;
import com.rd.tengfei.adapter.AppNotificationAdapter;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.ui.base.permission.PermissionType;

import java.util.ArrayList;

public class NotificationsActivity extends BaseActivity implements DataChangeListener {

  /**
   * 使用 ViewBinding 获取布局控件
   */
  private MenuListBinding binding;

  private WatchBean watchBean;

  private AppNotificationAdapter adapter;

  private NotificationSettings helper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // watchBean must be loaded before initView, which reads its flags to set both switches.
    binding = MenuListBinding.inflate(LayoutInflater.from(this));
    setContentView(binding.getRoot());
    watchBean = getBleSpUtils().getWatch();
    initView();
    setupPrivacyHint();
  }

  private void setupPrivacyHint() {
    final Resources resources = getResources();
    String labelStart = resources.getString(R.string.notification_access_link);
    // The link text becomes the middle of the final label, which reads hint, then link, then end
    // string.
    SpannableStringBuilder builder = new SpannableStringBuilder(labelStart);
    ClickableSpan privacyLinkSpan = new PrivacyLinkSpan();
    builder.setSpan(privacyLinkSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Overrides drawing so the link appears in colorAccent with no underline.
    UnderlineSpan underlineSpan = new UnderlineSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(resources.getColor(R.color.colorAccent));
        ds.setUnderlineText(false);
      }
    };
    builder.setSpan(underlineSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    String labelMiddle = resources.getString(R.string.notification_access_hint);
    String labelEnd = resources.getString(R.string.notification_access_end);
    // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent highlight
    // hides the tap background.
    binding.label.setMovementMethod(LinkMovementMethod.getInstance());
    binding.label.setHighlightColor(Color.TRANSPARENT);
    binding.label.setText(labelMiddle);
    binding.label.append(builder);
    binding.label.append(labelEnd);
  }

  private class PrivacyLinkSpan extends ClickableSpan {
    @Override
    public void onClick(View v) {
      AppNotificationListenerService.openNotificationSettings(NotificationsActivity.this);
    }
  }

  private boolean areAllAppsChecked() {
    // An empty list counts as not all checked, so the master switch stays off when there are no
    // apps. Example: checks [true, false] return false and [true, true] return true.
    ArrayList<AppNotificationBean> notifications = adapter.getNotifications();
    if (notifications.isEmpty()) {
      return false;
    }

    for (AppNotificationBean app : notifications) {
      if (!app.isCheck()) {
        return false;
      }
    }

    return true;
  }

  private void updateSelectAllState() {
    // If the master switch was on, any single change turns it off. If it was off, it turns on only
    // when every app is now checked.
    if (binding.firstMenu.isSwitchChecked()) {
      binding.firstMenu.setCheck(false);
      watchBean.setCheckApp(binding.firstMenu.isSwitchChecked());
    } else {
      boolean allChecked = areAllAppsChecked();
      binding.firstMenu.setCheck(allChecked);
      watchBean.setCheckApp(allChecked);
    }
    // The watch flags and the full list are both saved on every change.
    getBleSpUtils().saveWatch(watchBean);
    helper.saveNotificationList(adapter.getNotifications());
  }

  private void onAppPermissionResult(AppNotificationBean clickedApp, int position, PermissionType type, boolean isSuccess) {
    if (isSuccess) {
      clickedApp.setCheck(true);
      adapter.notifyItemChanged(position);
      updateSelectAllState();
    }
  }

  private void onAppSettingsResult(AppNotificationBean clickedApp, int position, PermissionType type, boolean isSuccess) {
    if (isSuccess) {
      // Unlike the phone path, the SMS path also notifies the BLE service through
      // BleServiceLauncher before checking the item.
      BleServiceLauncher.sendSmsPermissionChange(this);
      clickedApp.setCheck(true);
      adapter.notifyItemChanged(position);
      updateSelectAllState();
    }
  }

  /**
   * 切换应用通知状态
   * 处理需要权限或特殊设置的应用
   * @param clickedApp 点击的应用通知项
   * @param position 点击的位置
   */
  private void toggleAppWithPermission(AppNotificationBean clickedApp, int position) {
    if (clickedApp == null) {
      return;
    }

    // Turning an app off needs no permission and takes effect at once.
    if (clickedApp.isCheck()) {
      clickedApp.setCheck(false);
      adapter.notifyItemChanged(position);
      updateSelectAllState();
      return;
    }

    // Turning an app on is deferred: the item is checked only if the request succeeds, and
    // otherwise it stays off.
    getPermissionHelper().requestPermission(
        (type, isSuccess) -> {
          onAppPermissionResult(clickedApp, position, type, isSuccess);
        });
  }

  private void toggleAppWithSettings(AppNotificationBean clickedApp, int position) {
    if (clickedApp == null) {
      return;
    }

    if (clickedApp.isCheck()) {
      clickedApp.setCheck(false);
      adapter.notifyItemChanged(position);
      updateSelectAllState();
      return;
    }

    getPermissionHelper().requestPermissionWithSettings(
        (type, isSuccess) -> {
          onAppSettingsResult(clickedApp, position, type, isSuccess);
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Checked on every resume, so returning from system settings without granting access shows the
    // dialog again.
    boolean enabled = AppNotificationListenerService.isNotificationListenerEnabled(this);
    if (!enabled) {
      AppNotificationListenerService.showPermissionDialog(this, true);
    }
  }

  @Override
  public void onDataChanged() {

  }

  private void onBatteryClick(View view) {
    // The switch changes only on API 23 and later; on older versions the click is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      binding.secondMenu.setCheck(!binding.secondMenu.isSwitchChecked());
      binding.secondMenu.isSwitchChecked();
      watchBean.setIgnoreBattery(binding.secondMenu.isSwitchChecked());
      getBleSpUtils().saveWatch(watchBean);
    }
  }

  private void onCheckAppClick(View view) {
    // Runs two requests in sequence: the plain permission, then the one with settings.
    // onCheckAppPermissionResult flips the master switch only when both succeed.
    getPermissionHelper().requestPermission(NotificationsActivity.this::onCheckAppAllResult);
  }

  private void onAppItemClick(int position) {
    // The row after the last app has a position equal to the list size. Example: with 5 apps,
    // position 5 opens the other-apps screen, 0 to 4 toggle an app, and any other value is
    // ignored.
    if (adapter.getNotifications().size() == position) {
      //other app
      openActivity(NotificationsOtherActivity.class, false);
    } else if (position >= 0 && position < adapter.getNotifications().size()) {
      AppNotificationBean clickedApp = adapter.getNotifications().get(position);
      // Only the first package in PHONE_PACKAGES and the first in SMS_PACKAGES take a permission
      // path; every other app flips directly.
      if (clickedApp.getPageName().equals(PageNameResolver.PHONE_PACKAGES[0])) {
        toggleAppWithPermission(clickedApp, position);
        return;
      }

      if (clickedApp.getPageName().equals(PageNameResolver.SMS_PACKAGES[0])) {
        toggleAppWithSettings(clickedApp, position);
        return;
      }

      clickedApp.setCheck(!clickedApp.isCheck());
      adapter.notifyItemChanged(position);
      updateSelectAllState();
    }
  }

  private void onCheckAppPermissionResult(PermissionType type, boolean isSuccess) {
    if (isSuccess) {
      // The new switch value drives selectAll, so the apps end up all checked or all unchecked to
      // match it.
      binding.firstMenu.setCheck(!binding.firstMenu.isSwitchChecked());
      adapter.selectAll(binding.firstMenu.isSwitchChecked());
      helper.saveNotificationList(adapter.getNotifications());
      watchBean.setCheckApp(binding.firstMenu.isSwitchChecked());
      getBleSpUtils().saveWatch(watchBean);
    }
  }


  private void onCheckAppAllResult(PermissionType type, boolean isSuccess) {
    if (isSuccess) {
      getPermissionHelper().requestPermissionWithSettings(NotificationsActivity.this::onCheckAppPermissionResult);
    }
  }

  /**
   * 初始化界面视图
   * 设置标题栏、开关和应用列表
   */
  private void initView() {
    binding.secondMenu.setCheck(watchBean.isIgnoreBattery());
    binding.firstMenu.setCheck(watchBean.isCheckApp());
    binding.titleBar.initWithActivity(this, R.string.notifications, true);
    binding.secondMenu.setOnClickListener(this::onBatteryClick);
    binding.firstMenu.setOnClickListener(this::onCheckAppClick);
    adapter = new AppNotificationAdapter(this::onAppItemClick);
    binding.list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    binding.list.setAdapter(adapter);
    helper = new NotificationSettings(this, this);
    // The list is filled from NotificationSettings only after the adapter is attached, and the
    // helper gets this activity as its DataChangeListener.
    adapter.setNotificationList(helper.getNotificationList());
  }


}
