/*
 * Binds the bar chart view and two text views of the layout_columnar_chart layout to final fields.
 * inflate creates the tree and hands it to bind. bind checks the ids one at a time and either
 * builds the binding or throws with the resource name of the first missing view. The only shared
 * state is the id variable inside bind, which tracks which lookup is in progress.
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
import com.rd.tengfei.view.columnarchar.StepPartColumnarChartView;

public final class ColumnarChartBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final StepPartColumnarChartView chartView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  private ColumnarChartBinding(@NonNull LinearLayout root,
      @NonNull StepPartColumnarChartView chartView, @NonNull TextView textFirst,
      @NonNull TextView textSecond) {
    this.root = root;
    this.chartView = chartView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static ColumnarChartBinding bind(@NonNull View rootView) {
    // Left unassigned at declaration; every path that reaches the throw has first passed through
    // at least one assignment below.
    int id;
    missingId: {
      id = R.id.chartView;
      StepPartColumnarChartView chartView = rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.textView;
      // textFirst is looked up under R.id.textView, not under its own field name.
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.chartText;
      // textSecond is looked up under R.id.chartText. Example: if the chart and textView are
      // present but chartText is absent, the message ends with the name of chartText.
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      // The constructor runs only after all three lookups succeed, so no field of the binding can
      // be null.
      return new ColumnarChartBinding((LinearLayout) rootView, chartView, textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ColumnarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColumnarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the inflated root. Attaching, when requested,
    // happens through addView afterwards.
    View root = inflater.inflate(R.layout.layout_columnar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
