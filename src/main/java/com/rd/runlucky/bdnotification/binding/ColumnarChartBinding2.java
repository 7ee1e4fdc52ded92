/*
 * Holds typed references to the chart, one value text, the unit text and the caption of the
 * columnar_chart2 layout. inflate creates the tree detached and hands it to bind, which looks the
 * four views up in order and fails on the first one absent.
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
import com.rd.tengfei.view.columnarchar.MoreTimeColumnarChartView;

public final class ColumnarChartBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoreTimeColumnarChartView chart;

  @NonNull
  public final FontTextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final FontTextView captionText;

  private ColumnarChartBinding2(@NonNull LinearLayout rootView,
      @NonNull MoreTimeColumnarChartView chart, @NonNull FontTextView valueText,
      @NonNull TextView unitText, @NonNull FontTextView captionText) {
    this.rootView = rootView;
    this.chart = chart;
    this.valueText = valueText;
    this.unitText = unitText;
    this.captionText = captionText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColumnarChartBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.columnar_chart2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColumnarChartBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chart;
      MoreTimeColumnarChartView chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      // The field named valueText is filled from the valueText4 id, and the caption below from
      // captionText2, so renaming ids in the layout needs matching changes here rather than in the
      // field names.
      id = R.id.valueText4;
      FontTextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.captionText2;
      FontTextView captionText = rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      return new ColumnarChartBinding2((LinearLayout) rootView, chart, valueText, unitText,
          captionText);
    }
    // getResourceName turns the numeric id that stopped the search into its package:type/name
    // form, so the exception message names the view missing from the layout, for example the
    // unitText entry when only the chart and value text were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
