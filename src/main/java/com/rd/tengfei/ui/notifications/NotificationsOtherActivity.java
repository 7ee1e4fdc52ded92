/*
 * Lists the apps outside the main notification list and lets the user toggle them, with a progress
 * bar in the title bar until onDataChanged. onCreate builds the NotificationSettings helper before
 * initView, because the adapter is built with the helper's AppListLoader. onDataChanged hides the
 * progress bar and fills the adapter from the stored other list. Each change in the adapter calls
 * refreshList, which saves the adapter's current list.
 */
package com.rd.tengfei.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rd.rdbluetooth.utils.AppListLoader;
import com.rd.rdbluetooth.utils.DataChangeListener;
import com.rd.rdbluetooth.utils.NotificationSettings;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ListTitleBinding;
import com.rd.tengfei.adapter.OtherAppNotificationAdapter;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.view.item.TitleBarItem;

/**
 * 其他应用通知设置界面
 *
 * 功能：
 *   - 显示加载进度
 */
public class NotificationsOtherActivity extends BaseActivity implements DataChangeListener {

  /** 使用 ViewBinding 获取布局控件 */
  private ListTitleBinding binding;

  /** 应用通知适配器 */
  private OtherAppNotificationAdapter adapter;

  /** 通知设置管理工具类 */
  private NotificationSettings helper;

  private AppListLoader notifyInfo;

  private void initHelper() {
    helper = new NotificationSettings(this, this);
    notifyInfo = helper.getAppLoader();
  }

  private void refreshList() {
    helper.saveOtherNotificationList(adapter.getOtherApps());
  }

  /**
   * 初始化界面视图
   * 设置标题栏、进度条、适配器和应用加载器
   */
  private void initView() {
    // 显示进度条，表示正在加载
    binding.titleBar.initWithActivity(this, R.string.notifications, true);
    binding.titleBar.setVisibilityRight(TitleBarItem.RightViewType.ProgressBar);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.list.setLayoutManager(layoutManager);
    // 创建适配器并设置到列表视图
    adapter = new OtherAppNotificationAdapter(notifyInfo, this::refreshList);
    binding.list.setAdapter(adapter);
  }

  /**
   * 数据变化回调
   * 应用列表加载完成后隐藏进度条，并更新适配器数据
   */
  @Override
  public void onDataChanged() {
    // 隐藏加载进度条
    binding.titleBar.setVisibilityRight(TitleBarItem.RightViewType.GONE);
    // The helper is registered as listener before initView creates the adapter. A callback that
    // comes in between finds no adapter and only hides the bar.
    if (adapter != null) {
      // 更新适配器数据
      adapter.setOtherApps(helper.getOtherNotificationList().getList());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ListTitleBinding.inflate(LayoutInflater.from(this));
    setContentView(binding.getRoot());
    initHelper();
    initView();
  }
}
