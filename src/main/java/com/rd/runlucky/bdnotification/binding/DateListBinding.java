/*
 * Binds a date-selection list layout. bind looks up a DateSelectView, a LinearLayout and a
 * RecyclerView in turn, and throws a NullPointerException naming the first id with no view. The
 * root must be a LinearLayout. There is no inflate or getRoot, so the caller supplies and keeps
 * the root.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.dateselect.DateSelectView;

public final class DateListBinding {
  @NonNull
  public final DateSelectView dateSelectView;

  /**
   * Holds the LinearLayout found under the startLayout id.
   */
  @NonNull
  public final LinearLayout weekLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private DateListBinding(@NonNull LinearLayout rootView,
      @NonNull DateSelectView dateSelectView, @NonNull LinearLayout startLayout,
      @NonNull RecyclerView recyclerView) {
    this.dateSelectView = dateSelectView;
    this.weekLayout = startLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DateListBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dateSelectView;
      DateSelectView dateSelectView = rootView.findViewById(id);
      if (dateSelectView == null) {
        break missingId;
      }

      // Found under startLayout, but the constructor stores it in the weekLayout field.
      id = R.id.startLayout;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DateListBinding((LinearLayout) rootView, dateSelectView, startLayout,
          recyclerView);
    }
    // Reached only through a break; the name comes from the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
