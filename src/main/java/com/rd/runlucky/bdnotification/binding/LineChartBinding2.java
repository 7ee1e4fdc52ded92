/*
 * Binds the line_chart2 layout: a LinearLayout root holding a hellocharts LineChartView and a
 * TextView. inflate() creates the view without attaching it, optionally adds it to the parent,
 * then passes it to bind(), which checks both ids and keeps the root for getRoot().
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

public final class LineChartBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChartView chartViewLine;

  @NonNull
  public final TextView geographicCoordinates;

  private LineChartBinding2(@NonNull LinearLayout rootView, @NonNull LineChartView chartViewLine,
      @NonNull TextView geographicCoordinates) {
    this.rootView = rootView;
    this.chartViewLine = chartViewLine;
    this.geographicCoordinates = geographicCoordinates;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineChartBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's own layout_ attributes from the XML are not turned
    // into layout params until the view is added somewhere with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineChartBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.line_chart2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineChartBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.chart_view_line;
      // The chart is checked before the text view; if both are missing, the error names
      // chart_view_line.
      LineChartView chartViewLine = rootView.findViewById(id);
      if (chartViewLine == null) {
        break missingId;
      }

      id = R.id.geographic_coordinates;
      TextView geographicCoordinates = rootView.findViewById(id);
      if (geographicCoordinates == null) {
        break missingId;
      }

      return new LineChartBinding2((LinearLayout) rootView, chartViewLine, geographicCoordinates);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
