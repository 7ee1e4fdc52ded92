/*
 * Typed view holder for the notification_summary layout. bind requires five ids under the root, in
 * order, and throws a NullPointerException naming the first missing one. The cover text view is
 * checked and then dropped; the title bar and three text views are kept. inflate builds the layout
 * and passes its root to bind.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class NotificationSummaryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarItem titleBar;

  @NonNull
  public final TextView tvSuggest1;

  @NonNull
  public final TextView tvSuggest2;

  @NonNull
  public final TextView tvSuggest3;

  // viewCover is only checked for presence, not kept
  private NotificationSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView viewCover,
      @NonNull TitleBarItem titleBar, @NonNull TextView tvSuggest1, @NonNull TextView tvSuggest2,
      @NonNull TextView tvSuggest3) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvSuggest1 = tvSuggest1;
    this.tvSuggest2 = tvSuggest2;
    this.tvSuggest3 = tvSuggest3;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view is returned unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the inflated result; addView attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cover view is looked up under the tvCover id.
      id = R.id.tvCover;
      TextView viewCover = rootView.findViewById(id);
      if (viewCover == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarItem titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The tvSuggest fields are filled from the tv_summary ids 1 to 3.
      id = R.id.tv_summary_1;
      TextView tvSuggest1 = rootView.findViewById(id);
      if (tvSuggest1 == null) {
        break missingId;
      }

      id = R.id.tv_summary_2;
      TextView tvSuggest2 = rootView.findViewById(id);
      if (tvSuggest2 == null) {
        break missingId;
      }

      id = R.id.tv_summary_3;
      TextView tvSuggest3 = rootView.findViewById(id);
      if (tvSuggest3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise it throws ClassCastException.
      return new NotificationSummaryBinding((LinearLayout) rootView, viewCover, titleBar,
          tvSuggest1, tvSuggest2, tvSuggest3);
    }
    // Reports the missing id as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
