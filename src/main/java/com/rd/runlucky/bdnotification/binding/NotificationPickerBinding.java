/*
 * Typed view holder for the notification_picker layout. bind finds the menu item, the two
 * NumberPicker views and the title bar under the root, in that order, and throws a
 * NullPointerException naming the first id it cannot find. inflate builds the layout and passes
 * its root to bind.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.item.TitleBarItem;

/** 带两个数字选择器的布局. */
public final class NotificationPickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuItem menuItem;

  @NonNull
  public final NumberPicker npHour;

  @NonNull
  public final NumberPicker npMinute;

  @NonNull
  public final TitleBarItem titleBar;

  /**
   * Private; reached only from bind, once all four views exist.
   */
  private NotificationPickerBinding(@NonNull LinearLayout rootView, @NonNull MenuItem menuItem,
      @NonNull NumberPicker npHour, @NonNull NumberPicker npMinute,
      @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.menuItem = menuItem;
    this.npHour = npHour;
    this.npMinute = npMinute;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; attaching goes through addView and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The menuItem field comes from the pickerMenuItem id.
      id = R.id.pickerMenuItem;
      MenuItem menuItem = rootView.findViewById(id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.npHour;
      NumberPicker npHour = rootView.findViewById(id);
      if (npHour == null) {
        break missingId;
      }

      id = R.id.npMinute;
      NumberPicker npMinute = rootView.findViewById(id);
      if (npMinute == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise it throws ClassCastException.
      return new NotificationPickerBinding((LinearLayout) rootView, menuItem, npHour, npMinute,
          titleBar);
    }
    // The message ends with the failed id's name as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
