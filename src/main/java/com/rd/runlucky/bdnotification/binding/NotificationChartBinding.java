/*
 * Holds typed references to the views of the notification_chart layout. bind looks up each
 * required id under a given root in a fixed order and throws a NullPointerException naming the
 * first id it cannot find; otherwise it builds the binding through the private constructor.
 * inflate creates the layout and then calls bind, so both entry points run the same checks.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.rdutils.view.FontTextView;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.columnarchar.MoreNumberColumnarChartView;

public final class NotificationChartBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoreNumberColumnarChartView chartView;

  @NonNull
  public final FontTextView tvInfo1;

  @NonNull
  public final FontTextView tvInfo2;

  @NonNull
  public final FontTextView tvInfo3;

  @NonNull
  public final TextView tvSuggestedAction;

  @NonNull
  public final FontTextView tvTotal;

  @NonNull
  public final FontTextView tvTotalCount;

  /**
   * Private, so every instance comes from bind after all seven views have been found.
   */
  private NotificationChartBinding(@NonNull LinearLayout rootView,
      @NonNull MoreNumberColumnarChartView chartView, @NonNull FontTextView tvInfo1,
      @NonNull FontTextView tvInfo2, @NonNull FontTextView tvInfo3,
      @NonNull TextView tvSuggestedAction, @NonNull FontTextView tvTotal,
      @NonNull FontTextView tvTotalCount) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
    this.tvSuggestedAction = tvSuggestedAction;
    this.tvTotal = tvTotal;
    this.tvTotalCount = tvTotalCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout's own root, which bind
    // needs; the parent still supplies layout params, and addView does the attaching.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.notification_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationChartBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the error path can report which one failed.
    int id;
    // Each break leaves this block and skips the return, landing on the error path below.
    missingId: {
      id = R.id.chartView;
      MoreNumberColumnarChartView chartView = rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.tv_info_1;
      FontTextView tvInfo1 = rootView.findViewById(id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_suggest_3;
      FontTextView tvInfo2 = rootView.findViewById(id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_info_3;
      FontTextView tvInfo3 = rootView.findViewById(id);
      if (tvInfo3 == null) {
        break missingId;
      }

      id = R.id.tv_suggested_action;
      TextView tvSuggestedAction = rootView.findViewById(id);
      if (tvSuggestedAction == null) {
        break missingId;
      }

      id = R.id.tv_total;
      FontTextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      FontTextView tvTotalCount = rootView.findViewById(id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new NotificationChartBinding((LinearLayout) rootView, chartView, tvInfo1, tvInfo2,
          tvInfo3, tvSuggestedAction, tvTotal, tvTotalCount);
    }
    // getResourceName gives the full name in the form package:id/name, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
