/*
 * Turns a list of TempBean readings into a line chart on a hellocharts LineChartView. setTempData
 * records the display unit and, for a non-empty list, runs aggregateDailyTemps. That method
 * removes repeated timestamps, converts readings to Fahrenheit if asked, and averages readings
 * sharing a formatted minute. It then drops repeated labels, derives a padded Y range, and passes
 * the entries to buildChart, which stores the result in chartData. viewportMin, viewportMax and
 * pointCount are kept for refreshChart, which must be called afterwards to push chartData to the
 * view; before any build it does nothing.
 */
package com.rd.tengfei.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rd.rdbluetooth.bean.litepal.TempBean;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.UnitConverter;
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

public class TemperatureChart {
    private Context context;

    /**
     * 图表显示的数据
     */
    private LineChartData chartData = null;

    /**
     * Read by convertTemperature; replaced on every setTempData call, even one whose list is null
     * or empty.
     */
    private DistanceUnit tempUnit = DistanceUnit.Celsius;

    /**
     * 图表控件
     */
    private LineChartView chartView;

    /**
     * 线条颜色
     */
    private int lineColor = Color.parseColor("#FFFF44");

    /**
     * 点的形状
     */
    private ValueShape pointShape = ValueShape.CIRCLE;

    /**
     * 线条是否填充
     */
    private boolean lineFilled = false;

    /**
     * 是否显示坐标线
     */
    private boolean showAxisLines = false;

    /**
     * 只有一个数据点时的显示设置
     */
    private boolean singlePointLabels = true;

    /**
     * 多个数据点时的显示设置
     */
    private boolean multiPointLabels = true;

    /**
     * 是否显示体温刻度轴
     */
    private boolean showSecondaryAxis = true;

    /**
     * 根据数据构建折线图
     * <p>
     *
     * @param values 多个点的数值
     * @param step   刻度间隔
     */
    private synchronized void buildChart(float start, float end, java.util.ArrayList<LabelFloatEntry> values, float step) {

        // Builds one cubic line with x positions 0 to n-1, each labeled by its entry's label, and
        // a left axis ticked from start to end every step. Any exception is only printed; if it
        // occurs before chartData is reassigned, the previous chart data stays.
        try {
            /**
             * 配置信息
             */
            List<PointValue> lineList0 = new ArrayList<>();
            List<PointValue> lineList1 = new ArrayList<>();
            List<PointValue> lineList2 = new ArrayList<>();
            List<AxisValue> xLabels = new ArrayList<>();//时间标签
            List<AxisValue> xValues = new ArrayList<>();//体温刻度

            String[] labelStrings = null;
            float[] numStrings0 = null;
            float[] numStrings1 = null;
            float[] numStrings2 = null;
            //如果值的数量是1的话，增加一个空的点
            if (values.size() == 1) {
                // A single value gets a second point at x = 1 with value 0 and an empty label, so
                // the bottom axis has two positions instead of one.
                labelStrings = new String[]{values.get(0).getLabel(), ""};
                numStrings0 = new float[]{values.get(0).getValue(), 0f};
                numStrings1 = new float[]{values.get(0).getValue(), 0f};
                numStrings2 = new float[]{values.get(0).getValue(), 0f};
            } else {
                labelStrings = new String[values.size()];
                numStrings0 = new float[values.size()];
                numStrings1 = new float[values.size()];
                numStrings2 = new float[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    labelStrings[i] = values.get(i).getLabel();
                    numStrings0[i] = values.get(i).getValue();
                    numStrings1[i] = values.get(i).getValue();
                    numStrings2[i] = values.get(i).getValue();
                }
            }


            // 时间标签
            for (int i = 0; i < labelStrings.length; i++) {
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel(labelStrings[i]);
                xLabels.add(axisValue);
            }


            // 体温刻度
            for (int i = (int) start; i <= (int) end; i = (int) (i + step)) {
                // Ticks run from (int) start to (int) end in steps of (int) step.
                // aggregateDailyTemps always passes a step of 1 or at least 4, so the loop
                // advances; start 35, end 40 and step 1 give ticks 35 through 40.
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel("" + i);
                xValues.add(axisValue);
            }

            // 根据值数量构建曲线上的点
            for (int i = 0; i < numStrings0.length; i++) {
                lineList0.add(new PointValue(i, numStrings0[i]));
            }

            // 根据值数量构建曲线上的点
            for (int i = 0; i < numStrings1.length; i++) {
                lineList1.add(new PointValue(i, numStrings1[i]));
            }

            // 根据值数量构建曲线上的点
            for (int i = 0; i < numStrings2.length; i++) {
                lineList2.add(new PointValue(i, numStrings2[i]));
            }
            /**
             * 配置线
             */
            List<Line> lines = new ArrayList<>();
            //配置点线图
            Line pointLine0 = new Line(lineList0);
            // 设置颜色
            pointLine0.setColor(lineColor);
            //设置点风格
            pointLine0.setStrokeWidth(3);
            pointLine0.setShape(pointShape);
            pointLine0.setCubic(true);
            // 曲线是否填充
            pointLine0.setFilled(lineFilled);
            // With one value only points are drawn, and singlePointLabels decides whether they
            // show. With several values points are hidden, and multiPointLabels decides whether
            // the connecting line shows.
            if (values.size() == 1) {
                pointLine0.setPointRadius(3);
                pointLine0.setHasLines(false);
                pointLine0.setHasLabels(false);
                pointLine0.setHasPoints(singlePointLabels);
            } else {
                //如果数据值的数量多于1
                pointLine0.setHasPoints(false);
                pointLine0.setPointRadius(1);
                pointLine0.setHasLines(multiPointLabels);
                pointLine0.setHasLabels(false);
            }
            pointLine0.setHasLabelsOnlyForSelected(false);
            pointLine0.setAreaTransparency(20);
            lines.add(pointLine0);

            chartData = new LineChartData();
            chartData.setLines(lines);

            /**
             * 配置轴
             */
            Axis axisX = new Axis();
            // showAxisLines switches tilted labels here; the axis line itself is always shown by
            // setHasLines(true).
            axisX.setHasTiltedLabels(showAxisLines);
            axisX.setTextColor(ContextCompat.getColor(context, R.color.white));
            axisX.setTextSize(12);
            axisX.setHasLines(true);
            axisX.setLineColor(ContextCompat.getColor(context, R.color.white));
            //添加时间标签
            axisX.setValues(xLabels);
            chartData.setAxisXBottom(axisX);

            // The left axis labels come from the tick values built from start, end and step, not
            // from the data values.
            if (showSecondaryAxis) {
                Axis axisY = new Axis();
                axisY.setHasLines(true);
                axisY.setTextSize(12);
                axisY.setTextColor(ContextCompat.getColor(context, R.color.white));
                axisY.setLineColor(ContextCompat.getColor(context, R.color.white));
                axisY.setValues(xValues);
                chartData.setAxisYLeft(axisY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by aggregateDailyTemps and read by refreshChart for the vertical bounds and the
     * horizontal window. They keep their last values when later data is null or empty.
     */
    private int viewportMin = 0;
    private int viewportMax = 0;
    private int pointCount = 0;

    /**
     * 聚合体温数据并生成图表数据
     *
     * @param tempList 体温记录
     */
    private synchronized void aggregateDailyTemps(List<TempBean> tempList) {
        ArrayList<LabelFloatEntry> displayLabelData = new ArrayList<LabelFloatEntry>();
        long dataDate = 0;
        if (tempList.size() > 0) {
            List<TempBean> tempBeans = new ArrayList<>();

            long currentDate = 0;

            //倒序遍历并去除时间重复的记录
            for (int i = tempList.size() - 1; i >= 0; i--) {
                // Walks from the end so the last occurrence in list order is kept for each
                // timestamp: dates A, B, A give A (from the last element), then B. Comparing with
                // currentDate skips runs of equal neighbours, and the scan of tempBeans catches
                // repeats that are not adjacent. Kept records pass through convertTemperature
                // first.
                if (currentDate != tempList.get(i).getWatchDate()) {
                    currentDate = tempList.get(i).getWatchDate();

                    boolean isExists = false;
                    if (tempBeans.size() > 0) {
                        for (TempBean temp : tempBeans) {
                            if (temp.getWatchDate() == tempList.get(i).getWatchDate()) {
                                isExists = true;
                                break;
                            }
                        }
                        if (!isExists) {
                            tempBeans.add(convertTemperature(tempList.get(i)));
                        }
                    } else {
                        tempBeans.add(convertTemperature(tempList.get(i)));
                    }
                }
            }

            List<TempBean> records;
            LabelFloatEntry labelFloatEntry;

            // tempBeans holds distinct watch dates, so each record forms a group with every other
            // record whose formatDateTimeMinutes string is equal. A group of one keeps its value,
            // and a larger group takes the mean: same-minute readings of 36.5 and 36.9 both yield
            // entries of 36.7. Each entry is labeled with formatHourMinute of its own record.
            for (int i = 0; i < tempBeans.size(); i++) {
                TempBean temp = tempBeans.get(i);
                records = new ArrayList<TempBean>();
                if (temp.getWatchDate() != dataDate) {
                    records.add(temp);
                    for (TempBean temp2 : tempBeans) {
                        if (temp.getWatchDate() != temp2.getWatchDate()) {
                            String d1 = DateUtils.formatDateTimeMinutes(temp.getWatchDate());
                            String d2 = DateUtils.formatDateTimeMinutes(temp2.getWatchDate());
                            if (d1.equals(d2)) {
                                records.add(temp2);
                            }
                        }
                    }
                    dataDate = temp.getWatchDate();
                }

                if (records.size() < 2) {
                    labelFloatEntry = new LabelFloatEntry();
                    labelFloatEntry.label = DateUtils.formatHourMinute(records.get(0).getWatchDate());
                    labelFloatEntry.value = records.get(0).getWatchTemp();
                    displayLabelData.add(labelFloatEntry);
                } else {
                    labelFloatEntry = new LabelFloatEntry();
                    labelFloatEntry.label = DateUtils.formatHourMinute(records.get(0).getWatchDate());
                    float maxHr = 0;

                    float minHr = 11110;
                    float totalHr = 0;
                    for (int j = 0; j < records.size(); j++) {
                        maxHr = Math.max(records.get(j).getWatchTemp(), maxHr);
                        minHr = Math.min(records.get(j).getWatchTemp(), minHr);
                        totalHr += records.get(j).getWatchTemp();
                    }
                    float avgHr = totalHr / records.size();
                    labelFloatEntry.value = avgHr;
                    displayLabelData.add(labelFloatEntry);
                }
            }

            /**
             * 筛选重复数据
             */
            String lastTxt = "";
            // Keeps only the first entry for each label, in order of first appearance. Same-minute
            // duplicates from the grouping collapse to one, as do any other entries whose labels
            // are equal.
            ArrayList<LabelFloatEntry> displayData = new ArrayList<LabelFloatEntry>();
            for (int j = 0; j < displayLabelData.size(); j++) {
                if (!displayLabelData.get(j).getLabel().equals(lastTxt)) {
                    lastTxt = displayLabelData.get(j).getLabel();
                    if (displayData.size() > 0) {
                        boolean exists = false;
                        for (LabelFloatEntry k : displayData) {
                            if (k.getLabel().equals(displayLabelData.get(j).getLabel())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            displayData.add(displayLabelData.get(j));
                        } else {
                            continue;
                        }
                    } else {
                        displayData.add(displayLabelData.get(j));
                    }
                }
            }

            /**
             * 计算Y轴数据
             */
            if (displayData.isEmpty()) {
                return;
            }
            //获取最大值最小值
            LinkedList temp = new LinkedList();
            if (displayData.size() >= 2) {
                for (int i = 0; i < displayData.size(); i++) {
                    temp.add(displayData.get(i).getValue());
                }
            } else {
                temp.add(displayData.get(0).getValue());
            }
            // Bounds are rounded outward to whole numbers, then padded by repair on both sides.
            // Readings from 36.2 to 37.4 give max 38, min 36, avgValue (38 - 36) / 7 = 0 and
            // repair 1, so the range is 35 to 39, then 40 after the extra line. Min 30 and max 50
            // give avgValue 2, repair 4, and a range of 26 to 54 with ticks every 4.
            int maxValue = (int) Math.ceil(NumberUtils.parseNumber("" + Collections.max(temp)));
            int minValue = (int) Math.floor(NumberUtils.parseNumber("" + Collections.min(temp)));
            int avgValue = (maxValue - minValue) / 7;

            //给左右补全个数
            int repair;
            // Integer division makes avgValue 0 for spreads under 7, so narrow data gets a padding
            // and tick step of 1.
            if (avgValue <= 1) {
                repair = 1;
            } else if (avgValue < 1) {
                repair = avgValue * 3;
            } else {
                repair = avgValue * 2;
            }
            viewportMin = minValue - repair;
            viewportMax = maxValue + repair;

            // Counts only real entries; the extra point buildChart adds for a single value is not
            // included, so pointCount stays 1 in that case.
            pointCount = displayData.size();

            //如果差值是1则Y轴要加多一条线
            if (repair == 1) {
                viewportMax += 1;
            }

            buildChart(viewportMin, viewportMax, displayData, repair);
        }
    }

    /**
     * 刷新图表
     */
    public void refreshChart() {
        if (chartData == null) {
            return;
        }

        // Zoom is disabled, so the user moves through the data only by horizontal container
        // scrolling.
        chartView.setInteractive(true);

        chartView.setZoomType(ZoomType.HORIZONTAL);//缩放类型
        chartView.setMaxZoom(4f);//最大缩放
        chartView.setZoomEnabled(false);//是否可以缩放
        chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//横向滚动

        chartData.setValueLabelBackgroundColor(0);
        chartData.setValueLabelBackgroundEnabled(false);
        chartData.setValueLabelTextSize(8);

        chartData.finish();

        chartView.setLineChartData(chartData);
        chartView.setVisibility(View.VISIBLE);
        // The maximum viewport is copied from the view after the data is set, with only bottom and
        // top replaced by the padded range. It is applied before the current viewport, which is
        // derived from the same copy.
        Viewport v = new Viewport(chartView.getMaximumViewport());
        v.bottom = viewportMin;
        v.top = viewportMax;
        chartView.setMaximumViewport(v);

        //超过7个点时只显示最后的部分
        if (pointCount > 7) {
            // Shows the last seven positions: with 10 points the window spans x = 3 to 9. With
            // seven or fewer points the full width is shown.
            v.left = pointCount - 7;
            v.right = pointCount - 1;
        }

        chartView.setCurrentViewport(v);
        chartView.postInvalidate(); // 刷新
    }

    private TempBean convertTemperature(TempBean bean) {
        // Only Fahrenheit builds a new bean, copying the address and watch date with the converted
        // temperature and leaving the caller's bean unchanged. Any other unit returns the same
        // instance.
        if (tempUnit == DistanceUnit.Fahrenheit) {
            TempBean temp = new TempBean();
            temp.setAddress(bean.getAddress());
            temp.setWatchDate(bean.getWatchDate());

            float temperature = UnitConverter.celsiusToFahrenheit(bean.getWatchTemp());
            temp.setWatchTemp(temperature);

            return temp;
        }

        return bean;
    }


    public TemperatureChart(LineChartView lineChartView, Context context) {
        this.chartView = lineChartView;
        this.context = context;
    }

    /**
     * 设置体温数据及显示单位
     *
     * @param list 体温记录
     * @param unit 显示单位
     */
    public void setTempData(List<TempBean> list, DistanceUnit unit) {
        tempUnit = unit;
        // A null or empty list returns after the unit is stored, without clearing the previous
        // chart.
        if (list == null) return;
        if (list.isEmpty()) {
            return;
        }
        aggregateDailyTemps(list);
    }


    public void setLineColor(int color) {
        // Takes a color resource id and resolves it through the context. The color is applied only
        // when buildChart next runs.
        lineColor = ContextCompat.getColor(context, color);
    }
}
