/*
 * Sets a view's height to the status bar height, trying three sources in turn: the platform
 * dimension resource looked up by name, the same dimension read by reflection on the internal
 * resource class, and finally a 20dp estimate. Each source returns 0 when it fails, which moves
 * the lookup on to the next source.
 */
package com.rd.rdutils.statusbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/** 状态栏辅助类. */
public class StatusBarHelper {

  /** 后备的状态栏高度计算方法. */
  private static double getFallbackStatusBarHeight(Context ctx) {
    // 按 20dp 计算
    final float density = ctx.getResources().getDisplayMetrics().density;
    // Rounds up so the estimate is never a fraction too short; for density 2.625, 2.625 × 20 =
    // 52.5 becomes 53 pixels.
    return Math.ceil(density * 20.0F);
  }

  /** 反射获取状态栏高度的方法. */
  private static int getReflectedStatusBarHeight(Context ctx) {
    int result = 0;
    try {
      // Reads the resource id from a public static field of the platform's internal dimension
      // class, then resolves it to pixels like the resource path does.
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      result = ctx.getResources().getDimensionPixelSize(x);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /** 获取资源文件中状态栏高度的方法. */
  private static int getResourceStatusBarHeight(Context ctx) {
    int result = 0;
    int resourceId =
        ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when no such resource exists, so the size lookup is skipped and 0 is
    // returned.
    if (resourceId > 0) {
      result = ctx.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /** 调整视图的高度到状态栏的高度. */
  public static void fitViewToStatusBar(final Context ctx, final View view) {
    // The work is posted to the view's message queue, so it runs later on the UI thread rather
    // than inside this call.
    view.post(
        () -> {
          int statusBarHeight = getResourceStatusBarHeight(ctx); // 从系统资源获取
          if (statusBarHeight == 0) { // 如果没有, 进入其它的计算方法
            statusBarHeight = getReflectedStatusBarHeight(ctx);
            if (statusBarHeight == 0) { // 都无法获取, 使用默认值
              statusBarHeight = (int) getFallbackStatusBarHeight(ctx);
            }
          }

          // The cast requires the view to sit inside a LinearLayout; with any other parent's
          // params it throws ClassCastException. Setting the params again triggers a new layout
          // pass.
          LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
              view.getLayoutParams();
          param.height = statusBarHeight;
          view.setLayoutParams(param);
        });
  }
}
