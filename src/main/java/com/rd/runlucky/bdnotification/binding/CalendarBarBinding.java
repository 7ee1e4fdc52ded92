/*
 * Wraps the calendar_bar layout and exposes its CalendarBreatheViewItem and TitleBarItem as
 * non-null fields. The one-argument inflate delegates to the three-argument inflate, which
 * inflates the layout and then calls bind. bind looks up calendar before titleBar, so when both
 * are absent the error names calendar.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.calendarview.CalendarBreatheViewItem;
import com.rd.tengfei.view.item.TitleBarItem;

public final class CalendarBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarBreatheViewItem calendar;

  @NonNull
  public final TitleBarItem titleBar;

  private CalendarBarBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarBreatheViewItem calendar, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller supplies them when it adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each break leaves the block with id still holding the id whose lookup failed, skipping the
    // return and reaching the throw below.
    missingId: {
      id = R.id.calendar;
      CalendarBreatheViewItem calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be the layout's LinearLayout root. Any other
      // view class throws ClassCastException.
      return new CalendarBarBinding((LinearLayout) rootView, calendar, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
