/*
 * Turns heart rate readings into a three-series hellocharts line chart of the maximum, minimum and
 * average rate per label, and shows it in a LineChartView. setData drops null or empty input and
 * calls prepareData. prepareData removes beans with repeated watch dates, merges beans whose watch
 * dates format to the same label, derives a Y step and range, and has buildChart store a
 * LineChartData in chartData. render hands chartData to the view and fixes the viewport from minY,
 * maxY and dataCount, so colors must be set before setData, and setData must precede render.
 */
package com.rd.tengfei.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rd.rdbluetooth.bean.litepal.HeartRateBean;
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

public class HeartRateChart {

    /**
     * Default colors: primary for the maximum line, tertiary for the minimum line and secondary
     * for the average line; they are only read inside buildChart.
     */
    private int primaryColor = Color.parseColor("#FFFF44");
    private int secondaryColor = Color.parseColor("#00FFC4");
    private int tertiaryColor = Color.parseColor("#9AC2FF");


    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean axisLabelsVisible = false;
    /**
     * firstLabelVisible shows points when there is a single entry; labelsVisible shows lines when
     * there are several.
     */
    private boolean firstLabelVisible = true;
    private boolean labelsVisible = true;
    /**
     * Decides whether buildChart adds the left Y axis with its tick labels.
     */
    private boolean xAxisLabelsVisible = true;

    /**
     * Null until setData produces at least one entry; render does nothing while it is null.
     */
    private LineChartData chartData = null;

    private LineChartView chartView;
    private Context context;

    /**
     * Y bounds for the viewport, kept as ints here. minY is never below 0, and both bounds are
     * also passed to buildChart as the tick range.
     */
    private int minY = 0;
    private int maxY = 0;

    /**
     * Number of merged entries; render uses it to show only the last seven.
     */
    private int dataCount = 0;

    public HeartRateChart(LineChartView chartView, Context context) {
        this.chartView = chartView;
        this.context = context;
    }


    /**
     * Builds chartData from the merged entries: each entry's list index is its x position and its
     * date string is the x label. With seriesNum 3 it draws maximum, then minimum, then average;
     * any index past 1 reuses the average values. Y ticks run from min to max in steps of ySize,
     * which must be positive for the loop to end. Exceptions are printed and not rethrown.
     */
    private synchronized void buildChart(int min, int max, ArrayList<HeartRateDaily> heartRateDailyList, int seriesNum, int ySize) {

        try {
            List<PointValue> c1Values = new ArrayList<>();
            List<PointValue> c2Values = new ArrayList<>();
            List<PointValue> c3Values = new ArrayList<>();

            List<AxisValue> xElementList = new ArrayList<>();

            int[] y1Nums = new int[]{};
            int[] y2Nums = new int[]{};
            int[] y3Nums = new int[]{};
            // One entry is padded with a second x position labelled "0" where all three series are
            // 0, giving the axis two positions.
            if (heartRateDailyList.size() == 1) {

                String[] xNums = {heartRateDailyList.get(0).getDate(), "0"};
                y1Nums = new int[]{heartRateDailyList.get(0).getMaximum(), 0};
                y2Nums = new int[]{heartRateDailyList.get(0).getAverage(), 0};
                y3Nums = new int[]{heartRateDailyList.get(0).getMinimum(), 0};
                for (int i = 0; i < xNums.length; i++) {
                    AxisValue axisValue = new AxisValue(i);
                    axisValue.setLabel(xNums[i]);
                    xElementList.add(axisValue);
                }

                for (int i = 0; i < xNums.length; i++) {
                    c1Values.add(new PointValue(i, y1Nums[i]));
                    c2Values.add(new PointValue(i, y2Nums[i]));
                    c3Values.add(new PointValue(i, y3Nums[i]));
                }

            } else {
                String[] xNums = new String[heartRateDailyList.size()];
                y1Nums = new int[heartRateDailyList.size()];
                y2Nums = new int[heartRateDailyList.size()];
                y3Nums = new int[heartRateDailyList.size()];
                for (int i = 0; i < heartRateDailyList.size(); i++) {
                    xNums[i] = heartRateDailyList.get(i).getDate();
                    y1Nums[i] = heartRateDailyList.get(i).getMaximum();
                    y2Nums[i] = heartRateDailyList.get(i).getAverage();
                    y3Nums[i] = heartRateDailyList.get(i).getMinimum();
                }

                for (int i = 0; i < heartRateDailyList.size(); i++) {
                    AxisValue axisValue = new AxisValue(i);
                    axisValue.setLabel(xNums[i]);
                    xElementList.add(axisValue);
                }

                for (int i = 0; i < heartRateDailyList.size(); i++) {
                    c1Values.add(new PointValue(i, y1Nums[i]));
                    c2Values.add(new PointValue(i, y2Nums[i]));
                    c3Values.add(new PointValue(i, y3Nums[i]));
                }

            }

            List<AxisValue> yElementList = new ArrayList<>();

            // Example: min 28, max 136 and step 16 give ticks 28, 44, 60, 76, 92, 108, 124; the
            // next value, 140, exceeds max.
            for (int i = min; i <= max; i += ySize) {
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel(i + "");
                yElementList.add(axisValue);
            }


            List<Line> lineList = new ArrayList<>();

            for (int i = 0; i < seriesNum; ++i) {
                Line line;

                // Series order and color: index 0 is the maximum with primaryColor, index 1 is the
                // minimum with tertiaryColor, and higher indices are the average with
                // secondaryColor.
                if (0 == i) {
                    line = new Line(c1Values);
                    line.setColor(primaryColor);
                    line.setStrokeWidth(3);
                } else if (1 == i) {
                    line = new Line(c3Values);
                    line.setColor(tertiaryColor);
                    line.setStrokeWidth(3);
                } else {
                    line = new Line(c2Values);
                    line.setColor(secondaryColor);
                    line.setStrokeWidth(3);
                }
                line.setShape(pointShape);
                line.setCubic(true);
                line.setFilled(filled);

                // One entry: lines off, and points on only if firstLabelVisible is set. Several
                // entries: points off, and lines on only if labelsVisible is set.
                if (heartRateDailyList.size() == 1) {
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
                lineList.add(line);
            }

            // Replaces any earlier chart data; an exception before this line leaves the previous
            // chartData in place.
            this.chartData = new LineChartData();
            this.chartData.setLines(lineList);

            Axis xAxis = new Axis();
            xAxis.setHasTiltedLabels(axisLabelsVisible);
            xAxis.setTextColor(ContextCompat.getColor(this.context, R.color.text_gray));
            xAxis.setTextSize(12);
            xAxis.setHasLines(true);
            xAxis.setLineColor(ContextCompat.getColor(this.context, R.color.text_gray));
            xAxis.setValues(xElementList);
            this.chartData.setAxisXBottom(xAxis);

            // Without this axis, the tick list is computed but never shown.
            if (xAxisLabelsVisible) {
                Axis yAxis = new Axis();
                yAxis.setHasLines(true);
                yAxis.setTextSize(12);
                yAxis.setTextColor(ContextCompat.getColor(this.context, R.color.text_gray));
                yAxis.setLineColor(ContextCompat.getColor(this.context, R.color.text_gray));
                yAxis.setValues(yElementList);
                this.chartData.setAxisYLeft(yAxis);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reduces raw beans to one HeartRateDaily per label, computes the Y step and range, and calls
     * buildChart. rawValues is checked for null here as well, and an empty result returns before
     * any field changes.
     */
    private synchronized void prepareData(List<HeartRateBean> rawValues) {

        ArrayList<HeartRateDaily> heartRateDailyList = new ArrayList();
        if (rawValues != null && rawValues.size() >= 1) {


            // 先去掉时间完全相同的重复记录
            List<HeartRateBean> filterList = new ArrayList<>();
            long lastWatchDate = 0;
            long previousTime = 0;

            // Scans from the end, so of beans sharing one exact watch date the last in the input
            // wins, and filterList is in reverse input order. Example: dates A, B, A keep the
            // third bean and B, as [A, B].
            for (int i = rawValues.size() - 1; i >= 0; i--) {
                // Skips adjacent repeats quickly; the contains loop handles repeats that are not
                // adjacent.
                if (rawValues.get(i).getWatchDate() != previousTime) {

                    previousTime = rawValues.get(i).getWatchDate();

                    if (filterList.size() > 0) {
                        boolean isContain = false;
                        for (HeartRateBean heartRateBean : filterList) {
                            if (heartRateBean.getWatchDate() == rawValues.get(i).getWatchDate()) {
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
                // Collects this bean and every other bean whose watch date differs but gives the
                // same formatHourMinute string.
                HeartRateBean sourceBean = filterList.get(i);
                List<HeartRateBean> sameBeanList = new ArrayList<>();
                long watchDate = sourceBean.getWatchDate();
                if (watchDate != lastWatchDate) {
                    lastWatchDate = watchDate;
                    sameBeanList.add(sourceBean);
                    for (HeartRateBean bean : filterList) {
                        if (sourceBean.getWatchDate() != bean.getWatchDate()
                                && DateUtils.formatHourMinute(sourceBean.getWatchDate())
                                .equals(DateUtils.formatHourMinute(bean.getWatchDate()))) {
                            sameBeanList.add(bean);
                        }
                    }
                }

                // A lone bean sets maximum, minimum and average to its single rate.
                if (sameBeanList.size() < 2) {

                    HeartRateDaily heartRateDaily = new HeartRateDaily();
                    heartRateDaily.date = DateUtils.formatHourMinute(sameBeanList.get(0).getWatchDate());
                    heartRateDaily.maximum = sameBeanList.get(0).getWatchHeartRate();
                    heartRateDaily.minimum = sameBeanList.get(0).getWatchHeartRate();
                    heartRateDaily.average = sameBeanList.get(0).getWatchHeartRate();
                    heartRateDailyList.add(heartRateDaily);

                } else {

                    // A group gives its highest rate, its lowest rate and its truncated mean.
                    // Example: 70, 80 and 95 sum to 245, so the average is 81, the maximum 95 and
                    // the minimum 70. Every member yields the same values, and the grouping below
                    // keeps just one of them.
                    HeartRateDaily heartRateDaily = new HeartRateDaily();
                    heartRateDaily.date = DateUtils.formatHourMinute(sameBeanList.get(0).getWatchDate());
                    int agHr = 0;

                    // 取 最大的 心跳数 和 最小的 心跳数
                    int maxHr = 0;
                    // Starting value for the running minimum; any lower rate replaces it.
                    int minHr = 11110;
                    for (int j = 0; j < sameBeanList.size(); j++) {
                        agHr = agHr + sameBeanList.get(j).getWatchHeartRate();
                        maxHr = Math.max(sameBeanList.get(j).getWatchHeartRate(), maxHr);
                        minHr = Math.min(sameBeanList.get(j).getWatchHeartRate(), minHr);
                    }

                    // The list holds at least two beans in this branch, so there is no division by
                    // zero; integer division drops the fraction.
                    int averageHr = agHr / sameBeanList.size();

                    heartRateDaily.maximum = maxHr;
                    heartRateDaily.minimum = minHr;
                    heartRateDaily.average = averageHr;

                    heartRateDailyList.add(heartRateDaily);


                }
            }

        }

        ArrayList<HeartRateDaily> groupHeartRateList = new ArrayList<>();
        String currentDate = "";

        // Keeps the first entry for each date string, in order; later entries whose label was
        // already kept are dropped.
        for (int i = 0; i < heartRateDailyList.size(); i++) {
            if (!heartRateDailyList.get(i).getDate().equals(currentDate)) {
                currentDate = heartRateDailyList.get(i).getDate();
                if (groupHeartRateList.size() > 0) {
                    boolean isContain = false;
                    for (HeartRateDaily HeartRateBean : groupHeartRateList) {
                        if (HeartRateBean.getDate().equals(heartRateDailyList.get(i).getDate())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        groupHeartRateList.add(heartRateDailyList.get(i));
                    }
                } else {
                    groupHeartRateList.add(heartRateDailyList.get(i));
                }
            }
        }

        heartRateDailyList = groupHeartRateList;

        String temp2 = "";


        // Stops before Collections.max, which throws on an empty list; chartData and the bounds
        // keep their earlier values.
        if (heartRateDailyList.isEmpty()) {
            return;
        }

        LinkedList<Integer> maxlist = new LinkedList<>();
        LinkedList<Integer> minlist = new LinkedList<>();

        // The range uses the highest maximum and the lowest minimum across all entries; each
        // average lies between its own entry's minimum and maximum.
        if (heartRateDailyList.size() >= 2) {
            for (int i = 0; i < heartRateDailyList.size(); i++) {
                maxlist.add(heartRateDailyList.get(i).getMaximum());
                minlist.add(heartRateDailyList.get(i).getMinimum());
            }
        } else {
            maxlist.add(heartRateDailyList.get(0).getMaximum());
            minlist.add(heartRateDailyList.get(0).getMinimum());
        }

        int maximum = Integer.parseInt(temp2 + Collections.max(maxlist));
        int minimum = Integer.parseInt(temp2 + Collections.min(minlist));

        // Y轴刻度间隔
        int v_count = (maximum - minimum) / 7;
        // Integer division by 7: a spread from 60 to 120 gives v = 8.
        int v = v_count;

        // Step rule: 1 when v is 0, 4v when v is 1 or 2, and 2v from 3 up, because an int only
        // reaches 2.5 at 3. Example: v = 8 gives a step of 16.
        int ySizeVible = 1; //最小为 1
        if (v == 0) {
            ySizeVible = 1;
        } else if (v >= 2.5) {
            ySizeVible = 2 * v;
        } else {
            ySizeVible = 4 * v;
        }

        // The bottom gets two steps of room and is clamped at 0: 60 - 32 = 28. The clamped minY,
        // not minValue, is what goes to buildChart.
        int minValue = minimum - (ySizeVible * 2);
        this.minY = minValue;
        if (this.minY <= 0) {
            this.minY = 0;
        }

        // The top gets one step of room: 120 + 16 = 136.
        maxY = (maximum + ySizeVible);

        dataCount = heartRateDailyList.size();

        // A step of 1 adds one unit to maxY, which is also used as the upper bound for the ticks.
        if (ySizeVible == 1) {
            maxY = maxY + 1;
        }

        // Three series: maximum, minimum, then average.
        buildChart(minY, maxY, heartRateDailyList, 3, ySizeVible);
    }


    /**
     * Ignores null or empty input and keeps any earlier chart; otherwise rebuilds chartData
     * without drawing it.
     */
    public void setData(List<HeartRateBean> rawValues) {
        if (rawValues == null) {
            return;
        }
        if (rawValues.isEmpty()) {
            return;
        }

        this.prepareData(rawValues);
    }


    /**
     * Arguments are color resource ids resolved with the stored context; call this before setData
     * for the new colors to appear.
     */
    public void setColors(int color1, int color2, int color3) {
        this.primaryColor = ContextCompat.getColor(this.context, color1);
        this.secondaryColor = ContextCompat.getColor(this.context, color2);
        this.tertiaryColor = ContextCompat.getColor(this.context, color3);
    }


    /**
     * Pushes chartData into the view and returns at once when no data was ever built. Zoom is
     * disabled, and horizontal container scrolling is enabled.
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


        // Copies the view's maximum viewport after the data is set and overrides only its bottom
        // and top with minY and maxY.
        Viewport v = new Viewport(this.chartView.getMaximumViewport());
        v.bottom = minY;
        v.top = maxY;

        this.chartView.setMaximumViewport(v);
        // With more than seven entries, the current window covers the last seven x positions; for
        // example, 12 entries give left 5 and right 11.
        if (dataCount > 7) {
            v.left = dataCount - 7;
            v.right = dataCount - 1;
        }

        this.chartView.setCurrentViewport(v);
        this.chartView.postInvalidate();
    }
}
