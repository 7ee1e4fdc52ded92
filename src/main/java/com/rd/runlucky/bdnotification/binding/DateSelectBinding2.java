/*
 * Gives typed access to the date selection item and title bar of the date_select2 layout. The
 * one-argument inflate delegates with no parent and no attachment, and the three-argument one
 * inflates and optionally attaches. Both end in bind, which checks the date selector first and the
 * title bar second.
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

public final class DateSelectBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateSelectRecyclerViewItem dateSelectItem;

  @NonNull
  public final TitleBarItem titleBar;

  private DateSelectBinding2(@NonNull LinearLayout rootView,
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
  public static DateSelectBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no layout to derive layout params from, so the returned
    // root carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateSelectBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_select2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSelectBinding2 bind(@NonNull View rootView) {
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

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DateSelectBinding2((LinearLayout) rootView, dateSelectItem, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
