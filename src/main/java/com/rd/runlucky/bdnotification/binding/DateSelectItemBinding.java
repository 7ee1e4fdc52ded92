/*
 * Binds the date_select_item layout, exposing its date selector and title bar as final fields.
 * Both inflate overloads produce a detached tree, optionally add it to the given parent, and pass
 * it to bind. bind searches for the date selector and then the title bar, and throws naming
 * whichever id is absent first.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.dateselect.DateSelectRecyclerViewItem;
import com.rd.tengfei.view.item.TitleBarItem;

public final class DateSelectItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateSelectRecyclerViewItem dateSelectItem;

  @NonNull
  public final TitleBarItem titleBar;

  private DateSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull DateSelectRecyclerViewItem dateSelectItem, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.dateSelectItem = dateSelectItem;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: no parent is consulted and nothing is attached, so the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_select_item, parent, false);
    // Only reached with attachToParent true; the parent must then be non-null, because it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSelectItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dateSelect;
      DateSelectRecyclerViewItem dateSelectItem = rootView.findViewById(id);
      if (dateSelectItem == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new DateSelectItemBinding((LinearLayout) rootView, dateSelectItem, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
