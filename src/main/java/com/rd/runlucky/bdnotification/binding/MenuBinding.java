/*
 * Gives typed access to the menu layout: four MenuItem rows and a TitleBarItem. inflate builds the
 * tree, optionally attaches it and passes it to bind. bind resolves menuItem1 through menuItem4
 * and then the title bar, in that order. It throws a NullPointerException naming the first id it
 * cannot find, so a returned object has all five views. The root must be a LinearLayout and is
 * returned by getRoot.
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

public final class MenuBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields menuItem1 to menuItem4 match the ids of the same names, in order.
   */
  @NonNull
  public final MenuItem menuItem1;

  @NonNull
  public final MenuItem menuItem2;

  @NonNull
  public final MenuItem menuItem3;

  @NonNull
  public final MenuItem menuItem4;

  @NonNull
  public final TitleBarItem titleBar;

  private MenuBinding(@NonNull LinearLayout rootView, @NonNull MenuItem menuItem1,
      @NonNull MenuItem menuItem2, @NonNull MenuItem menuItem3, @NonNull MenuItem menuItem4,
      @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params; it must be non-null when attachToParent is true.
   */
  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first break, so if menuItem2 and titleBar were both absent, the
      // message would name menuItem2.
      id = R.id.menuItem1;
      MenuItem menuItem1 = rootView.findViewById(id);
      if (menuItem1 == null) {
        break missingId;
      }

      id = R.id.menuItem2;
      MenuItem menuItem2 = rootView.findViewById(id);
      if (menuItem2 == null) {
        break missingId;
      }

      id = R.id.menuItem3;
      MenuItem menuItem3 = rootView.findViewById(id);
      if (menuItem3 == null) {
        break missingId;
      }

      id = R.id.menuItem4;
      MenuItem menuItem4 = rootView.findViewById(id);
      if (menuItem4 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new MenuBinding((LinearLayout) rootView, menuItem1, menuItem2, menuItem3, menuItem4,
          titleBar);
    }
    // Reached only through a break; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
