/*
 * Looks up three required TextViews under a given root and throws a NullPointerException naming
 * the first missing id. Unlike the other bindings it has no inflate or getRoot, so the caller must
 * supply a view that is already inflated.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;

public final class NotificationStatsBinding {
  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  // the root view is not kept
  private NotificationStatsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSecond, @NonNull TextView tvThird, @NonNull TextView tvFirst) {
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFirst = tvFirst;
  }

  @NonNull
  public static NotificationStatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_first;
      TextView tvFirst = rootView.findViewById(id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = rootView.findViewById(id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView tvThird = rootView.findViewById(id);
      if (tvThird == null) {
        break missingId;
      }

      // Arguments follow the constructor's order (second, third, first), not the lookup order; the
      // cast still requires the root to be a LinearLayout even though it is not kept.
      return new NotificationStatsBinding((LinearLayout) rootView, tvSecond, tvThird, tvFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
