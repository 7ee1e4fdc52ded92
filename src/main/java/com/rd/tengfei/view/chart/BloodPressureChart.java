/*
 * Turns a list of blood pressure readings into a two-series hellocharts line chart and shows it in
 * a LineChartView. setData rejects null or empty input and calls prepareData. prepareData drops
 * beans with repeated watch dates and merges beans whose watch dates format to the same label into
 * one high/low point. It then picks a Y tick step and range and has buildChart store a
 * LineChartData in chartData. render hands chartData to the view and sets the viewport from minY,
 * maxY and dataCount, so setColors must come before setData, and setData before render.
 */
package com.rd.tengfei.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rd.rdbluetooth.bean.litepal.BPBean;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Holds one chart's state between setData and render; each successful setData replaces chartData
 * and the Y range.
 */
public class BloodPressureChart {

    /**
     * Default colors for the high line (series 0) and the low line (series 1); setColors replaces
     * them, and they are only read while buildChart runs.
     */
    private int primaryColor = Color.parseColor("#24bfff");
    private int secondaryColor = Color.parseColor("#00FFC4");

    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean axisLabelsVisible = false;
    /**
     * firstLabelVisible decides whether points are drawn when there is a single entry;
     * labelsVisible decides whether lines are drawn when there are several.
     */
    private boolean firstLabelVisible = true;
    private boolean labelsVisible = true;
    /**
     * Decides whether buildChart adds the left Y axis with its tick labels.
     */
    private boolean xAxisLabelsVisible = true;

    /**
     * Stays null until setData yields at least one entry; render does nothing while it is null.
     */
    private LineChartData chartData = null;

    private LineChartView chartView;
    private Context context;

    /**
     * Viewport bounds and entry count written by prepareData and read by render; minY is kept at 1
     * or above even when the tick labels start lower.
     */
    private float minY = 0f;
    private float maxY = 0f;
    private int dataCount = 0;

    public BloodPressureChart(LineChartView chartView, Context context) {
        this.chartView = chartView;
        this.context = context;
    }

    /**
     * Builds chartData from the merged entries: each entry's list index is its x position and its
     * date string is the x label. Series 0 plots getHigh and series 1 plots getLow; any index past
     * 0 reuses the low values. Y ticks run from min to max in steps of ySize, which must be
     * positive for the loop to end. Exceptions are printed and not rethrown.
     */
    private synchronized void buildChart(int min, int max, ArrayList<BloodPressureDaily> BloodPressureDailyList, int seriesNum, int ySize) {

        try {

            List<PointValue> c1Values = new ArrayList<PointValue>();
            List<PointValue> c2Values = new ArrayList<PointValue>();

            List<AxisValue> labels = new ArrayList<AxisValue>();

            List<AxisValue> yList = new ArrayList<AxisValue>();


            // A single entry is padded with a second x position labelled "0" where both series are
            // 0, so the axis has two positions instead of one.
            if (BloodPressureDailyList.size() == 1) {

                String[] xNums = {BloodPressureDailyList.get(0).getDate(), "0"};
                int[] y1Nums = {BloodPressureDailyList.get(0).getHigh(), 0};
                int[] y2Nums = {BloodPressureDailyList.get(0).getLow(), 0};
                for (int i = 0; i < xNums.length; i++) {
                    AxisValue axisValue = new AxisValue(i);
                    axisValue.setLabel(xNums[i]);
                    labels.add(axisValue);
                }

                for (int i = 0; i < xNums.length; i++) {
                    c1Values.add(new PointValue(i, y1Nums[i]));
                    c2Values.add(new PointValue(i, y2Nums[i]));
                }

            } else {

                String[] xNums = new String[BloodPressureDailyList.size()];
                int[] y1Nums = new int[BloodPressureDailyList.size()];
                int[] y2Nums = new int[BloodPressureDailyList.size()];
                for (int i = 0; i < BloodPressureDailyList.size(); i++) {
                    xNums[i] = BloodPressureDailyList.get(i).getDate();
                    y1Nums[i] = BloodPressureDailyList.get(i).getHigh();
                    y2Nums[i] = BloodPressureDailyList.get(i).getLow();
                }

                for (int i = 0; i < BloodPressureDailyList.size(); i++) {
                    AxisValue axisValue = new AxisValue(i);
                    axisValue.setLabel(xNums[i]);
                    labels.add(axisValue);
                }

                for (int i = 0; i < BloodPressureDailyList.size(); i++) {
                    c1Values.add(new PointValue(i, y1Nums[i]));
                    c2Values.add(new PointValue(i, y2Nums[i]));
                }

            }


            // Example: min 50, max 160 and ySize 20 give ticks 50, 70, 90, 110, 130, 150; the next
            // value, 170, passes max and the loop stops.
            for (int i = min; i <= max; i += ySize) {
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                yList.add(axisValue);
            }


            List<Line> lines = new ArrayList<Line>();

            for (int i = 0; i < seriesNum; ++i) {
                Line line;

                if (i == 0) {
                    line = new Line(c1Values);
                    line.setColor(primaryColor);
                } else {
                    line = new Line(c2Values);
                    line.setColor(secondaryColor);
                }

                line.setStrokeWidth(3);
                line.setShape(pointShape);
                line.setCubic(true);
                line.setFilled(filled);

                // With one entry the lines are hidden and only points show, and only if
                // firstLabelVisible is set. With several entries the points are hidden and the
                // curved lines carry the data.
                if (BloodPressureDailyList.size() == 1) {
                    line.setPointRadius(3);
                    line.setHasLines(false);
                    line.setHasLabels(false);
                    line.setHasPoints(firstLabelVisible);
                } else {
                    line.setHasPoints(false);
                    line.setPointRadius(1);
                    line.setHasLines(labelsVisible);
                    line.setHasLabels(false);
                }

                line.setHasLabelsOnlyForSelected(false);
                line.setAreaTransparency(20);
                lines.add(line);
            }

            // A fresh LineChartData replaces any earlier one; an exception before this line leaves
            // the previous chartData in place.
            this.chartData = new LineChartData();
            this.chartData.setLines(lines);

            Axis xAxis = new Axis();
            xAxis.setHasTiltedLabels(axisLabelsVisible);
            xAxis.setTextColor(ContextCompat.getColor(this.context, R.color.text_gray));
            xAxis.setTextSize(12);
            xAxis.setHasLines(true);
            xAxis.setLineColor(ContextCompat.getColor(this.context, R.color.text_gray));
            xAxis.setValues(labels);
            this.chartData.setAxisXBottom(xAxis);

            // Without this axis, yList is computed but never shown.
            if (xAxisLabelsVisible) {
                Axis yAxis = new Axis();
                yAxis.setHasLines(true);
                yAxis.setTextSize(12);
                yAxis.setTextColor(ContextCompat.getColor(this.context, R.color.text_gray));
                yAxis.setLineColor(ContextCompat.getColor(this.context, R.color.text_gray));
                yAxis.setValues(yList);
                this.chartData.setAxisYLeft(yAxis);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reduces the raw readings to one BloodPressureDaily per label, derives the Y step and range,
     * and calls buildChart. If nothing survives, it returns early and chartData, minY, maxY and
     * dataCount keep their earlier values.
     */
    private synchronized void prepareData(List<BPBean> rawValues) {

        ArrayList<BloodPressureDaily> BloodPressureDailyList = new ArrayList<BloodPressureDaily>();
        if (rawValues.size() >= 1) {
            // 先去掉时间完全相同的重复记录
            List<BPBean> filterList = new ArrayList<>();
            long lastWatchDate = 0;
            long previousTime = 0;

            // Walks the input from the end, so of several beans sharing one exact watch date the
            // last one in the input is kept, and filterList ends up in reverse input order.
            // Example: dates A, B, A give [A (the third bean), B].
            for (int i = rawValues.size() - 1; i >= 0; i--) {
                // This check only skips back-to-back repeats; the contains scan below catches
                // repeats that are further apart.
                if (rawValues.get(i).getWatchDate() != previousTime) {

                    previousTime = rawValues.get(i).getWatchDate();

                    if (filterList.size() > 0) {
                        boolean isContain = false;
                        for (BPBean bpBean : filterList) {
                            if (bpBean.getWatchDate() == rawValues.get(i).getWatchDate()) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            filterList.add(rawValues.get(i));
                        }
                    } else {
                        filterList.add(rawValues.get(i));
                    }

                }
            }


            // 合并格式化后时间相同的记录
            for (int i = 0; i < filterList.size(); i++) {
                // For each bean, sameBeanList gathers the bean itself plus every other bean whose
                // watch date differs but gives the same formatHourMinute string.
                BPBean sourceBean = filterList.get(i);
                List<BPBean> sameBeanList = new ArrayList<>();
                long watchDate = sourceBean.getWatchDate();
                if (watchDate != lastWatchDate) {
                    lastWatchDate = watchDate;
                    sameBeanList.add(sourceBean);
                    for (BPBean bpBean : filterList) {
                        if (sourceBean.getWatchDate() != bpBean.getWatchDate()
                                && DateUtils.formatHourMinute(sourceBean.getWatchDate())
                                .equals(DateUtils.formatHourMinute(bpBean.getWatchDate()))) {
                            sameBeanList.add(bpBean);
                        }
                    }
                }

                // A bean with no partner keeps its own high and low values.
                if (sameBeanList.size() < 2) {
                    BloodPressureDaily bloodPressureDaily = new BloodPressureDaily();
                    bloodPressureDaily.date = DateUtils.formatHourMinute(sameBeanList.get(0).getWatchDate());
                    bloodPressureDaily.high = sameBeanList.get(0).getWatchHp();
                    bloodPressureDaily.low = sameBeanList.get(0).getWatchLp();
                    BloodPressureDailyList.add(bloodPressureDaily);
                } else {
                    // Every member of a group yields an entry with the same label and the same
                    // merged values, and the grouping step below keeps only the first. Example:
                    // 120/80 and 130/75 under one label both become 130/75.
                    BloodPressureDaily bloodPressureDaily = new BloodPressureDaily();
                    bloodPressureDaily.date = DateUtils.formatHourMinute(sameBeanList.get(0).getWatchDate());

                    // 取 最大的 高压 和 最小的 低压
                    int maxHp = 0;
                    // Starting value for the running minimum; any lower getWatchLp replaces it.
                    int minLp = 11110;
                    for (int j = 0; j < sameBeanList.size(); j++) {
                        maxHp = Math.max(sameBeanList.get(j).getWatchHp(), maxHp);
                        minLp = Math.min(sameBeanList.get(j).getWatchLp(), minLp);
                    }

                    bloodPressureDaily.high = maxHp;
                    bloodPressureDaily.low = minLp;

                    BloodPressureDailyList.add(bloodPressureDaily);
                }
            }

        }


        ArrayList<BloodPressureDaily> groupBloodPressureList = new ArrayList<>();
        String currentDate = "";

        // Keeps the first entry for each date string and drops later ones, preserving order. The
        // currentDate test skips adjacent repeats, and the scan catches the rest.
        for (int i = 0; i < BloodPressureDailyList.size(); i++) {
            if (!BloodPressureDailyList.get(i).getDate().equals(currentDate)) {
                currentDate = BloodPressureDailyList.get(i).getDate();
                if (groupBloodPressureList.size() > 0) {
                    boolean isContain = false;
                    for (BloodPressureDaily BloodPressureDaily : groupBloodPressureList) {
                        if (BloodPressureDaily.getDate().equals(BloodPressureDailyList.get(i).getDate())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        groupBloodPressureList.add(BloodPressureDailyList.get(i));
                    }
                } else {
                    groupBloodPressureList.add(BloodPressureDailyList.get(i));
                }
            }
        }

        BloodPressureDailyList = groupBloodPressureList;


        // 获取有效数字
        if (BloodPressureDailyList.isEmpty()) {
            // Returns before Collections.max, which throws on an empty list.
            return;
        }

        String temp1 = "";

        LinkedList<Integer> maxlist = new LinkedList<>();
        LinkedList<Integer> minlist = new LinkedList<>();

        // Both branches fill the lists the same way, so the Y range spans the highest high and the
        // lowest low across all entries.
        if (BloodPressureDailyList.size() >= 2) {
            for (int i = 0; i < BloodPressureDailyList.size(); i++) {
                maxlist.add(BloodPressureDailyList.get(i).getHigh());
                minlist.add(BloodPressureDailyList.get(i).getLow());
            }
        } else {
            maxlist.add(BloodPressureDailyList.get(0).getHigh());
            minlist.add(BloodPressureDailyList.get(0).getLow());
        }


        int maximum = Integer.parseInt(temp1 + Collections.max(maxlist));
        int minimum = Integer.parseInt(temp1 + Collections.min(minlist));

        // Y轴刻度间隔
        int v_count = (maximum - minimum) / 7;
        // Integer division by 7: a spread from 70 to 140 gives v = 10.
        int v = v_count;

        // Step rule: v of 0 gives 1, v of 1 or 2 gives 4v, and v of 3 or more gives 2v, because an
        // int only reaches 2.5 at 3. Example: v = 10 gives a step of 20.
        int ySizeVible = 1; //最小为 1
        if (v == 0) {
            ySizeVible = 1;
        } else if (v >= 2.5) {
            ySizeVible = 2 * v;
        } else {
            ySizeVible = 4 * v;
        }


        // Pads the range by one step on each side: 70 - 20 = 50 and 140 + 20 = 160. The viewport
        // bottom is kept at 1 or above, but buildChart receives the unclamped minValue for its
        // ticks.
        int minValue = minimum - ySizeVible;
        this.minY = minValue;
        if (this.minY <= 1) {
            this.minY = 1;
        }

        int maxValue = maximum + ySizeVible;
        maxY = maxValue;

        dataCount = BloodPressureDailyList.size();

        // A step of 1 gives the viewport one more unit at the top; maxValue passed to buildChart
        // is not raised, so no extra tick is added.
        if (ySizeVible == 1) {
            maxY = maxY + 1;
        }

        // Two series: high first, then low.
        buildChart(minValue, maxValue, BloodPressureDailyList, 2, ySizeVible);
    }


    /**
     * Null or empty input returns at once and keeps any earlier chart; otherwise chartData is
     * rebuilt but not drawn until render is called.
     */
    public void setData(List<BPBean> rawValues) {
        if (rawValues == null) {
            return;
        }
        if(rawValues.isEmpty()){
            return;
        }
        this.prepareData(rawValues);
    }


    /**
     * Takes color resource ids, not color ints, and resolves them with the stored context. Only
     * charts built after this call use the new colors.
     */
    public void setColors(int color1, int color2) {
        this.primaryColor = ContextCompat.getColor(this.context, color1);
        this.secondaryColor = ContextCompat.getColor(this.context, color2);
    }


    /**
     * Shows chartData in the view and does nothing until setData has produced data. Zoom is
     * switched off, while horizontal scrolling inside a scrolling parent is switched on.
     */
    public void render() {

        if (this.chartData == null) {
            return;
        }

        this.chartView.setInteractive(true);
        this.chartView.setZoomType(ZoomType.HORIZONTAL);
        this.chartView.setMaxZoom((float) 4);/* max zoom 4X */
        this.chartView.setZoomEnabled(false);
        this.chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        this.chartData.setValueLabelBackgroundColor(0);
        this.chartData.setValueLabelBackgroundEnabled(false);
        this.chartData.setValueLabelTextSize(8);

        this.chartData.finish();

        this.chartView.setLineChartData(this.chartData);
        this.chartView.setVisibility(View.VISIBLE);


        // Starts from the view's maximum viewport after the data is set and replaces only its
        // bottom and top with the range from prepareData.
        Viewport v = new Viewport(this.chartView.getMaximumViewport());
        v.bottom = minY;
        v.top = maxY;

        this.chartView.setMaximumViewport(v);
        // With more than seven entries, the current window shows the last seven x positions. For
        // 10 entries, left 3 and right 9 cover indices 3 to 9.
        if (dataCount > 7) {
            v.left = dataCount - 7;
            v.right = dataCount - 1;
        }

        this.chartView.setCurrentViewport(v);
        this.chartView.postInvalidate();
    }
}
