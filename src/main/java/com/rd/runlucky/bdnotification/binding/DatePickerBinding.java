/*
 * Binds the date_picker layout. inflate builds the view tree and hands its root to bind, which
 * finds the dateList and titleBar children by ID and keeps them with the root in one immutable
 * holder. If a child is missing, bind throws a NullPointerException naming that ID, so a caller
 * gets either every field set or no object at all.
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

public final class DatePickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateSelectRecyclerViewItem dateList;

  @NonNull
  public final TitleBarItem titleBar;

  private DatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull DateSelectRecyclerViewItem dateList, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.dateList = dateList;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, so the returned view is the layout's own
    // root. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last tried. If titleBar is absent, the break leaves R.id.titleBar in
    // id, and the message names it.
    missingId: {
      id = R.id.dateList;
      DateSelectRecyclerViewItem dateList = rootView.findViewById(id);
      if (dateList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new DatePickerBinding((LinearLayout) rootView, dateList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
