/*
 * Static shortcuts that build a typed toast, with the context taken from XUI.getContext(), and
 * show it at once. The static initializer runs once, when the class is first used, and sets the
 * shared ToastConfig: background alpha 200, the XUI default typeface, and cancelling the previous
 * toast whenever a new one is built. Toasts made directly through ToastFactory before that point
 * keep the defaults.
 */
package com.rd.rdutils.toast;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.StringRes;

import com.xuexiang.xui.XUI;

@SuppressLint("CheckResult")
public final class ToastUtils {

  static {
    ToastFactory.ToastConfig.getInstance()
        .setAlpha2(200) // 透明度
        .setTypeface(XUI.getDefaultTypeface()) // 指定字体
        .setKeepPrevious(false);               // 新的Toast显示时取消上一条
  }

  public static void init(Application application) {
    // Hands the application to XUI; every show method below takes its context from
    // XUI.getContext().
    XUI.init(application);
  }

  /**
   * 错误提示
   */
  public static void showError(@StringRes int messageResId) {
    // Uses the short-duration overload with the error icon shown.
    ToastFactory.createErrorToast(XUI.getContext(), messageResId).show();
  }

  /**
   * 消息提示
   */
  public static void showInfo(@StringRes int messageResId) {
    ToastFactory.createInfoToast(XUI.getContext(), messageResId).show();
  }

  /**
   * 成功提示
   */
  public static void showSuccess(@StringRes int messageResId) {
    ToastFactory.createSuccessToast(XUI.getContext(), messageResId).show();
  }

  /**
   * 成功提示
   */
  public static void showSuccess(CharSequence charSequence) {
    ToastFactory.createSuccessToast(XUI.getContext(), charSequence).show();
  }

  /**
   * 正常提示
   */
  public static void showNormal(@StringRes int messageResId) {
    ToastFactory.createNormalToast(XUI.getContext(), messageResId).show();
  }

  /**
   * 正常提示
   */
  public static void showNormal(CharSequence charSequence) {
    ToastFactory.createNormalToast(XUI.getContext(), charSequence).show();
  }

  /**
   * 警告提示
   */
  public static void showWarning(@StringRes int messageResId) {
    ToastFactory.createWarningToast(XUI.getContext(), messageResId).show();
  }
}
