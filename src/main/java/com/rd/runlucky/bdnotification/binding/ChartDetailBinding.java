/*
 * Wraps the chart_detail layout so callers reach its columnar chart, three value texts, unit text
 * and caption through typed final fields instead of repeated lookups. Either inflate builds the
 * view tree and passes it to bind, or a caller passes an existing tree to bind directly. bind
 * resolves each id in a fixed order and constructs the holder only when every view is found. The
 * fields are set once in the private constructor, so a binding always refers to the views of one
 * tree.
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

public final class ChartDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoreTimeColumnarChartView chart;

  @NonNull
  public final FontTextView valueText1;

  @NonNull
  public final FontTextView valueText2;

  @NonNull
  public final FontTextView valueText3;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final FontTextView captionText;

  private ChartDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MoreTimeColumnarChartView chart, @NonNull FontTextView valueText1,
      @NonNull FontTextView valueText2, @NonNull FontTextView valueText3,
      @NonNull TextView unitText, @NonNull FontTextView captionText) {
    this.rootView = rootView;
    this.chart = chart;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.unitText = unitText;
    this.captionText = captionText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching is
    // left to the explicit addView below, so with attachToParent true the parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chart_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chart;
      MoreTimeColumnarChartView chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.valueText1;
      FontTextView valueText1 = rootView.findViewById(id);
      if (valueText1 == null) {
        break missingId;
      }

      id = R.id.valueText2;
      FontTextView valueText2 = rootView.findViewById(id);
      if (valueText2 == null) {
        break missingId;
      }

      id = R.id.valueText3;
      FontTextView valueText3 = rootView.findViewById(id);
      if (valueText3 == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.captionText;
      FontTextView captionText = rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout; any other root type
      // throws ClassCastException here even when all ids were found.
      return new ChartDetailBinding((LinearLayout) rootView, chart, valueText1, valueText2,
          valueText3, unitText, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
