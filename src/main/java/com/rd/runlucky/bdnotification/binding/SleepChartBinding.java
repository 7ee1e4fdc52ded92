/*
 * Collects a LinearLayout container, a SleepColumnarChartView and three TextView labels from a
 * view tree the caller has already inflated. bind is the only way to build an instance. It
 * resolves the five ids in order and throws NullPointerException naming the first id not found.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.rd.runlucky.bdnotification.R;

import com.rd.tengfei.view.columnarchar.SleepColumnarChartView;

public final class SleepChartBinding {
  /**
   * Found by the id container, which is separate from the root passed to bind. findViewById would
   * return the root itself, though, if the root carried that id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SleepColumnarChartView chart;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  private SleepChartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull SleepColumnarChartView chart, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel) {
    this.container = container;
    this.chart = chart;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  public static SleepChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The chart is looked up by id chart2, and the field name drops the suffix.
      id = R.id.chart2;
      SleepColumnarChartView chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      // thirdLabel is read from the id unitText, so the field name and the layout id differ.
      id = R.id.unitText;
      TextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // have succeeded.
      return new SleepChartBinding((LinearLayout) rootView, container, chart, firstLabel,
          secondLabel, thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
