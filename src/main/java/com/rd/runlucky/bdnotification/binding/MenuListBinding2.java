/*
 * Binds the menu_list2 screen, a LinearLayout with a title bar and several menu rows, to typed
 * fields. The one-argument inflate forwards with no parent. The three-argument inflate builds the
 * tree and calls bind, which requires five children by id in a fixed order before building the
 * holder. If any lookup returns null, bind throws, naming that view's resource name.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.item.TitleBarItem;

/**
 * Five menu views are required, but menuFirst is only checked, not kept.
 */
public final class MenuListBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuItem menuAppList;

  @NonNull
  public final MenuItem menuManual;

  @NonNull
  public final MenuItem menuSecond;

  @NonNull
  public final TitleBarItem titleBar;

  /**
   * menuFirst is dropped after this constructor; only its presence matters.
   */
  private MenuListBinding2(@NonNull LinearLayout rootView, @NonNull MenuItem menuFirst,
      @NonNull MenuItem menuSecond, @NonNull MenuItem menuAppList, @NonNull MenuItem menuManual,
      @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.menuAppList = menuAppList;
    this.menuManual = menuManual;
    this.menuSecond = menuSecond;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not resolved and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.menu_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListBinding2 bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run menuFirst, menuSecond, menuAppList, menuManual, titleBar; the first null ends
    // the block and is the id reported.
    missingId: {
      id = R.id.menuFirst;
      MenuItem menuFirst = rootView.findViewById(id);
      if (menuFirst == null) {
        break missingId;
      }

      id = R.id.menuSecond;
      MenuItem menuSecond = rootView.findViewById(id);
      if (menuSecond == null) {
        break missingId;
      }

      id = R.id.menuAppList;
      MenuItem menuAppList = rootView.findViewById(id);
      if (menuAppList == null) {
        break missingId;
      }

      id = R.id.menuManual;
      MenuItem menuManual = rootView.findViewById(id);
      if (menuManual == null) {
        break missingId;
      }

      // The title bar is looked up last, so it is reported only when all four menu rows are
      // present.
      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments follow the constructor order. All four menus are MenuItem, so a swap would
      // compile and quietly wire the wrong row to a field.
      return new MenuListBinding2((LinearLayout) rootView, menuFirst, menuSecond, menuAppList,
          menuManual, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
