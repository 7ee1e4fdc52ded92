/*
 * Binds the date_select_sleep screen, a LinearLayout holding a title bar and a sleep-period item,
 * to typed fields. The one-argument inflate delegates with no parent. The three-argument inflate
 * builds the tree and passes it to bind, which looks up both children by id and throws, naming the
 * first one missing.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.dateselect.DateSelectSleepViewItem;
import com.rd.tengfei.view.item.TitleBarItem;

public final class DateSelectSleepBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateSelectSleepViewItem contentSleepPeriod;

  @NonNull
  public final TitleBarItem titleBar;

  private DateSelectSleepBinding(@NonNull LinearLayout rootView,
      @NonNull DateSelectSleepViewItem contentSleepPeriod, @NonNull TitleBarItem titleBar) {
    this.rootView = rootView;
    this.contentSleepPeriod = contentSleepPeriod;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateSelectSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateSelectSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false resolves layout params without attaching; if attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.date_select_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSelectSleepBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // contentSleepPeriod is looked up before titleBar, so if both are missing only
    // contentSleepPeriod is named.
    missingId: {
      id = R.id.contentSleepPeriod;
      DateSelectSleepViewItem contentSleepPeriod = rootView.findViewById(id);
      if (contentSleepPeriod == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new DateSelectSleepBinding((LinearLayout) rootView, contentSleepPeriod, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
