/*
 * Typed view holder for the notification_item layout. bind finds the icon, menu item, title bar
 * and subtitle views under the root, in that order, and throws a NullPointerException naming the
 * first id it cannot find. inflate builds the layout and hands its root to bind.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.item.TitleBarItem;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class NotificationItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MenuItem menuItem;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final AutoFitTextView tvSubtitle;

  /**
   * Private; only bind calls it, once all four views have been found.
   */
  private NotificationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull MenuItem menuItem, @NonNull TitleBarItem titleBar,
      @NonNull AutoFitTextView tvSubtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.menuItem = menuItem;
    this.titleBar = titleBar;
    this.tvSubtitle = tvSubtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's own root; addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return straight to the exception below, with id still holding the
    // failed lookup.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.menuItem;
      MenuItem menuItem = rootView.findViewById(id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AutoFitTextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new NotificationItemBinding((LinearLayout) rootView, icon, menuItem, titleBar,
          tvSubtitle);
    }
    // Names the missing id as package:id/name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
