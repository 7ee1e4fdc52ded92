/*
 * Binds the line chart and text view of the layout_line_chart layout to final fields. inflate
 * produces the tree, and bind validates it by finding both children by id. Binding succeeds only
 * when both are present; otherwise the resource name of the missing id goes into a
 * NullPointerException. The root LinearLayout is kept for callers that need to add it to a
 * container.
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

public final class LineChartBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LineChartView chartView;

  @NonNull
  public final TextView textView;

  private LineChartBinding(@NonNull LinearLayout root, @NonNull LineChartView chartView,
      @NonNull TextView textView) {
    this.root = root;
    this.chartView = chartView;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static LineChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chartView;
      // The chart view type comes from the hellocharts library. The assignment compiles because
      // findViewById is generic in its return type.
      LineChartView chartView = rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      // Example: if the chart is present but no view has R.id.textView, id now holds R.id.textView
      // and the exception names it.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new LineChartBinding((LinearLayout) rootView, chartView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LineChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout_ attributes are not applied, and the caller attaches
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.layout_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
