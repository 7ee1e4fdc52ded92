/*
 * Binds the DateSelectRecyclerViewItem and TitleBarItem of the date_select_bar layout to final
 * fields. A binding is reached either by inflating through inflate or by calling bind on a root
 * inflated elsewhere. Every path goes through bind, so each returned binding has both views
 * non-null.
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

public final class DateSelectBarBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, because bind throws before reaching the constructor if the
   * dateSelect id is not found under the root.
   */
  @NonNull
  public final DateSelectRecyclerViewItem dateSelect;

  @NonNull
  public final TitleBarItem titleBar;

  private DateSelectBarBinding(@NonNull LinearLayout rootView,
      @NonNull DateSelectRecyclerViewItem dateSelect, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.dateSelect = dateSelect;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateSelectBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateSelectBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root LayoutParams that match
    // parent, yet returns the layout root itself for bind.
    View root = inflater.inflate(R.layout.date_select_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSelectBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.dateSelect;
      DateSelectRecyclerViewItem dateSelect = rootView.findViewById(id);
      if (dateSelect == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new DateSelectBarBinding((LinearLayout) rootView, dateSelect, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the id in package:type/entry form. For example, the name ends in
    // id/titleBar when only the title bar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
