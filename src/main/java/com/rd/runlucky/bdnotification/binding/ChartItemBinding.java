/*
 * Wraps the chart_item layout, a LinearLayout holding a line chart and its title. inflate builds
 * the view tree from R.layout.chart_item and hands its root to bind, which looks both views up by
 * ID and keeps them with the root in an immutable holder. Binding an inflated view and inflating a
 * new one both end in bind, so a layout lacking either view fails the same way.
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

import lecho.lib.hellocharts.view.LineChartView;

public final class ChartItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChartView chartView;

  @NonNull
  public final TextView titleText;

  private ChartItemBinding(@NonNull LinearLayout rootView, @NonNull LineChartView chartView,
                           @NonNull TextView titleText) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the parent only supplies layout params; attaching
    // is done by hand below. This means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.chart_view;
      LineChartView chartView = rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.chart_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ChartItemBinding((LinearLayout) rootView, chartView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
