/*
 * Shows the user's profile page: the name and round avatar, a grid of menu entries that open other
 * screens, and up to three QR-code entries whose visibility follows the connected device. A tap on
 * the avatar requests camera permission and then shows a PhotoPickDialog. The picked file is
 * written into the user record, saved through BleSpUtils and redrawn. onEventReceived is the
 * single entry point for state changes. It is first called with the app's stored device event when
 * the view is created, and it routes device and other events to the QR or name refresh. The
 * binding must exist before listeners are attached, and the user is reloaded from storage on every
 * resume.
 */
package com.rd.tengfei.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.rdbluetooth.bean.QrAppListBean;
import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.statusbar.StatusBarHelper;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.MenuGridBinding;
import com.rd.tengfei.dialog.avatar.PhotoPickDialog;
import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.ui.base.permission.PermissionType;
import com.rd.tengfei.ui.qrcode.QrCodeActivity;
import com.rd.tengfei.ui.setting.AboutActivity;
import com.rd.tengfei.ui.setting.PersonalDataActivity;
import com.rd.tengfei.ui.setting.PrivacyPolicyActivity;
import com.rd.tengfei.ui.setting.SettingActivity;
import com.rd.tengfei.ui.setting.UserHelpActivity;

import java.io.File;

/**
 * 个人中心/我的页面 Fragment
 * 显示用户信息、快捷功能菜单和各个设置入口
 */
public class ProfileFragment extends BaseFragment {

  /** 头像选择对话框 */
  private PhotoPickDialog avatarDialog;
  /** 使用 ViewBinding 获取布局控件 */
  private MenuGridBinding binding;
  /** 当前用户信息 */
  private UserBean user;

  /** 隐藏二维码相关的菜单项 */
  private void hideStatusIcons() {
    // Events can arrive before onCreateView has inflated the layout, so a missing binding makes
    // this a no-op.
    if (binding == null) {
      return;
    }
    binding.menuItem4.setVisibility(View.GONE);
    binding.menuItem5.setVisibility(View.GONE);
    binding.menuItem6.setVisibility(View.GONE);
  }

  /** 刷新状态 */
  private void refreshState() {
    // Replays the app's last stored device event, which may be null; a null event only hides the
    // QR items.
    onEventReceived(getBaseActivity().getApp().getChangesDeviceEvent());
  }

  /**
   * 刷新用户名称显示
   * 如果用户名为空则显示默认文本
   */
  @SuppressLint("DefaultLocale")
  private void refreshUserName() {
    // user is set only in onResume, so a call before the first resume (for example through
    // refreshState) returns here. The name itself is read fresh from storage, not from the cached
    // user.
    if (binding == null || user == null) {
      return;
    }
    UserBean bean = getBaseActivity().getBleSpUtils().getUser();
    // An empty name shows the not_set string instead.
    if (NumberUtils.isEmpty(bean.getName())) {
      binding.titleText.setText(R.string.not_set);
    } else {
      binding.titleText.setText(bean.getName());
    }
    //刷新头像
    loadAvatar();
  }

  /** 绑定视图事件监听器 */
  private void initListeners() {
    StatusBarHelper.fitViewToStatusBar(getBaseActivity(), binding.divider);
    binding.contentLayout.setOnClickListener(this);
    binding.menuItem2.setOnClickListener(this);
    binding.menuItem7.setOnClickListener(this);
    binding.menuItem8.setOnClickListener(this);
    binding.menuItem3.setOnClickListener(this);
    binding.menuItem1.setOnClickListener(this);
    binding.menuItem4.setOnClickListener(this);
    binding.menuItem5.setOnClickListener(this);
    binding.menuItem6.setOnClickListener(this);
    binding.image.setOnClickListener(this);

    // The dialog is created here, so it exists only after onCreateView; its callback receives the
    // picked file.
    avatarDialog = new PhotoPickDialog(getBaseActivity(), this::onAvatarSelected);
  }

  /**
   * 头像选择完成回调
   * @param file 选中的头像文件
   */
  private void onAvatarSelected(File file) {
    // Stores the absolute path so loadAvatar and later loads of the user can find the same file;
    // the record is saved before the redraw.
    user.setAvatar(file.getAbsolutePath());
    getBaseActivity().getBleSpUtils().saveUser(user);
    // 刷新头像
    loadAvatar();
  }

  /**
   * 权限请求结果回调
   * @param type 权限类型
   * @param isSuccess 是否成功
   */
  private void onPermissionResult(PermissionType type, boolean isSuccess) {
    // A denied permission does nothing, and the type argument is not used.
    if (isSuccess) {
      // 权限通过，显示头像选择对话框
      avatarDialog.show();
    }
  }

  /**
   * 刷新方式显示状态
   * 根据二维码列表配置显示不同的菜单项
   * @param show 是否显示方式选项
   */
  private void updateQrVisibility(boolean show) {
    // Starts from all three QR items hidden, so each call replaces the previous visibility.
    // Example: show true with a stored list whose isTypeSort() is true ends with items 5 and 6
    // visible and item 4 hidden.
    hideStatusIcons();

    if (!show || binding == null) {
      return;
    }

    QrAppListBean qrList = getBaseActivity().getBleSpUtils().getQrCodeAppList();
    // With no stored list, only the single default entry, menuItem4, is shown.
    if (qrList == null) {
      binding.menuItem4.setVisibility(View.VISIBLE);
      return;
    }

    if (qrList.isTypeSort()) {
      binding.menuItem5.setVisibility(View.VISIBLE);
      binding.menuItem6.setVisibility(View.VISIBLE);
    } else {
      binding.menuItem4.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 设备变更事件处理
   * @param event 设备变更事件
   */
  private void onDeviceChanged(ChangesDeviceEvent event) {
    if (binding == null) {
      return;
    }
    // The device platform decides whether QR entries are offered at all.
    boolean show = event.getDevicePlatform().isQrCode();
    updateQrVisibility(show);
  }

  private void loadAvatar() {
    // A sex value of 0 passes the my_head_women_def placeholder and any other value
    // my_head_men_def, together with the stored avatar path.
    if(user.getSex() == 0){
      com.rd.rdutils.gilde.ImageLoader.showRoundImageWithPlaceholder(getBaseActivity(), user.getAvatar(), R.mipmap.my_head_women_def, binding.image);
    }else{
      com.rd.rdutils.gilde.ImageLoader.showRoundImageWithPlaceholder(getBaseActivity(), user.getAvatar(), R.mipmap.my_head_men_def, binding.image);
    }
  }

  public void onEventReceived(EventBean event) {
    // With no event there is no device state, so the QR entries stay hidden.
    if (event == null) {
      hideStatusIcons();
      return;
    }

    if (event instanceof ChangesDeviceEvent) {
      ChangesDeviceEvent deviceEvent = (ChangesDeviceEvent) event;
      // Only BLE state 3 goes on to the platform check. Any other state hides the QR entries, and
      // state -2 also deletes the stored QR app list, so a later update finds none.
      if (deviceEvent.getBleStatus().getState() == 3) {
        onDeviceChanged(deviceEvent);
      } else {
        hideStatusIcons();
        if (deviceEvent.getBleStatus().getState() == -2) {
          getBaseActivity().getBleSpUtils().removeQrCodeAppList();
        }
      }
    } else if (event instanceof OtherEvent) {
      int state = ((OtherEvent) event).getState();
      switch (state) {
        // 1008 reloads the name and avatar. 1015 shows the QR entries without the platform check.
        // Other states are ignored.
        case 1008:
          // 刷新用户信息
          refreshUserName();
          break;
        case 1015:
          // 显示二维码入口
          updateQrVisibility(true);
          break;
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwarded so the dialog, which is created in initListeners, can finish a pick it started
    // through an activity.
    super.onActivityResult(requestCode, resultCode, data);
    // 将结果传递给头像选择对话框
    avatarDialog.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 点击事件处理
   * 处理个人信息设置入口、权限请求和各项功能菜单的跳转
   * @param v 被点击的视图
   */
  @Override
  @SuppressLint("NonConstantResourceId")
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.contentLayout:
        // 个人信息设置
        getBaseActivity().openActivity(PersonalDataActivity.class, false);
        break;
      case R.id.menuItem22:
        // 帮助中心
        getBaseActivity().openActivity(UserHelpActivity.class, false);
        break;
      case R.id.menuItem7:
        // 关于应用
        getBaseActivity().openActivity(AboutActivity.class, false);
        break;
      case R.id.menuItem8:
        // 隐私政策
        getBaseActivity().openActivity(PrivacyPolicyActivity.class, false);
        break;
      case R.id.menuItem32:
        // 应用设置
        getBaseActivity().openActivity(SettingActivity.class, false);
        break;
      // The QR_TYPE_KEY extra tells QrCodeActivity which listing to use: "0" here, and "1" or "2"
      // for the two sorted variants below.
      case R.id.menuItem42:
        // 二维码相关入口：默认显示方式
        getBaseActivity()
            .startActivityWithExtra("QR_TYPE_KEY", "0", QrCodeActivity.class);
        break;
      case R.id.menuItem5:
        // 二维码相关入口：时间排序显示方式
        getBaseActivity()
            .startActivityWithExtra("QR_TYPE_KEY", "1", QrCodeActivity.class);
        break;
      case R.id.menuItem6:
        // 二维码相关入口：字母排序显示方式
        getBaseActivity()
            .startActivityWithExtra("QR_TYPE_KEY", "2", QrCodeActivity.class);
        break;
      case R.id.image:
        // 请求权限后选择头像
        getBaseActivity()
            .getPermissionHelper()
            .requestCameraPermission(ProfileFragment.this::onPermissionResult);
        break;
      default:
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating first matters, because initListeners and refreshState both use binding.
    binding = MenuGridBinding.inflate(inflater, container, false);
    initListeners();
    refreshState();
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloaded each time the page is shown, so changes saved elsewhere while it was hidden appear
    // on return.
    user = getBaseActivity().getBleSpUtils().getUser();
    refreshUserName();
  }
}
