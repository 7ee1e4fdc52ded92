/*
 * Turns an inflated chart layout into typed references to its line chart and its label. Callers
 * either inflate the layout here, which then calls bind, or pass an existing root to bind; both
 * paths run the same presence checks and fail with the name of the missing id.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rd.runlucky.bdnotification.R;

import lecho.lib.hellocharts.view.LineChartView;

public final class ChartBinding {
    private final LinearLayout rootView;

    public final LineChartView chart;

    public final TextView label;

    private ChartBinding(LinearLayout rootView, LineChartView chart, TextView label) {
        this.rootView = rootView;
        this.chart = chart;
        this.label = label;
    }

    /**
     * The chart is looked up before the label, and id moves forward just before each lookup. A
     * missing chart is therefore reported as chart even if the label is also absent. The root must
     * be a LinearLayout or the cast throws ClassCastException.
     */
    public static ChartBinding bind(View rootView) {
        int id = R.id.chart;
        LineChartView chart = rootView.findViewById(R.id.chart);
        if (chart != null) {
            id = R.id.chartLabel;
            TextView label = rootView.findViewById(R.id.chartLabel);
            if (label != null) {
                return new ChartBinding((LinearLayout) rootView, chart, label);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ChartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChartBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false still uses parent to build layout params; attaching happens
        // separately below and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
