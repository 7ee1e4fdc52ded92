/*
 * Wraps the layout_calendar layout in an immutable holder for its calendar, title bar and text
 * views. Both inflate overloads create the view tree and send its root through bind. bind resolves
 * the children in a fixed order and either returns a fully populated binding or throws on the
 * first id it cannot find. The binding keeps no state beyond these view references and adds no
 * behaviour of its own.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.haibin.calendarview.CalendarView;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class CalendarBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  private CalendarBinding(@NonNull LinearLayout root, @NonNull CalendarView calendarView,
      @NonNull TitleBarItem titleBar, @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.root = root;
    this.calendarView = calendarView;
    this.titleBar = titleBar;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // Example: if the calendar is found but titleBar is not, id still holds R.id.titleBar at the
    // break. Neither text view is looked up. The message becomes the fixed prefix plus a name in
    // package:id/titleBar form.
    int id;
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.textFirst;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textSecond;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      // The constructor is private, so this line is the only place a binding is created, and it
      // runs only after all four checks pass.
      return new CalendarBinding((LinearLayout) rootView, calendarView, titleBar, textFirst,
          textSecond);
    }
    // getResourceName turns the numeric id into a readable name, so the failure message points at
    // the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With a null parent, the inflater does not apply the root's layout_ attributes. The view gets
   * layout params only when a container later adds it or the caller sets them.
   */
  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's root, which bind
    // requires as its starting point.
    View root = inflater.inflate(R.layout.layout_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
