/*
 * Turns a list of BOBean readings into a hellocharts line chart. setData hands the readings to
 * prepareEntries, which averages readings sharing an hour:minute label, drops duplicate labels and
 * derives a y-axis step and range. buildChart then builds a LineChartData with axes and stores it
 * in chartData. render pushes that data into the LineChartView and sets the viewports, so it must
 * run after setData and does nothing while chartData is null. Styling fields are read in
 * buildChart, so setters must run before setData.
 */
package com.rd.tengfei.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.rd.rdbluetooth.bean.litepal.BOBean;
import com.rd.rdutils.DateUtils;
import com.rd.runlucky.bdnotification.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class WatchChartBuilder {
    private final Context context;
    private final LineChartView chartView;
    private LineChartData chartData = null;

    private int lineColor = Color.parseColor("#fc00f2");
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;

    private boolean axisLinesVisible = false;

    /**
     * singleItemLabels toggles the point of a one-entry chart; multiItemLabels toggles the curve
     * of a multi-entry chart.
     */
    private boolean singleItemLabels = true;
    private boolean multiItemLabels = true;

    /**
     * Decides whether buildChart adds the left y axis.
     */
    private boolean xAxisLabelsVisible = true;

    /**
     * Bottom and top y bounds of the viewport, set by prepareEntries and applied in render.
     */
    private int minViewportX = 0;
    private int maxViewportX = 0;

    /**
     * Number of distinct labels; render uses it to show the last seven points.
     */
    private int dataCount = 0;

    public WatchChartBuilder(LineChartView chartView, Context context) {
        this.chartView = chartView;
        this.context = context;
    }

    /**
     * X positions are entry indexes with each label as tick text. Y labels run from maxMin to
     * maxMax every everyY units: 86, 100 and 4 give 86, 90, 94 and 98.
     */
    private synchronized void buildChart(int maxMin, int maxMax,ArrayList<ValueEntry> valueEntries, int everyY) {
        try {
            List<PointValue> values = new ArrayList<PointValue>();//坐标点
            List<lecho.lib.hellocharts.model.AxisValue> xAxisValues = new ArrayList<>();
            List<lecho.lib.hellocharts.model.AxisValue> yAxisValues = new ArrayList<>();
            // A single entry is paired with a point at x 1 labelled "0" with value 0, so the line
            // always has two points.
            if (valueEntries.size() == 1) {
                String[] x = {valueEntries.get(0).getLabel(), "0"};
                int[] y = {valueEntries.get(0).getValue(), 0};
                //y为实际值，x为 x轴的label
                for (int i = 0; i < 2; ++i) {
                    lecho.lib.hellocharts.model.AxisValue axisValue = new lecho.lib.hellocharts.model.AxisValue(i);//这里参数传递的是横坐标刻度值
                    axisValue.setLabel(x[i]);//设置刻度标记，x[i]为刻度标记数字
                    xAxisValues.add(axisValue);
                }
                //坐标点的集合
                for (int i = 0; i < 2; i++) {
                    PointValue value = new PointValue(i, y[i]);
                    values.add(value);
                }
            } else {
                String[] x = new String[valueEntries.size()];
                int[] y = new int[valueEntries.size()];
                for (int i = 0; i < valueEntries.size(); i++) {
                    x[i] = valueEntries.get(i).getLabel();
                }
                for (int i = 0; i < valueEntries.size(); i++) {
                    y[i] = valueEntries.get(i).getValue();
                }
                //y为实际值，x为 x轴的label
                for (int i = 0; i < valueEntries.size(); ++i) {
                    lecho.lib.hellocharts.model.AxisValue axisValue = new lecho.lib.hellocharts.model.AxisValue(i);//这里参数传递的是横坐标刻度值
                    axisValue.setLabel(x[i]);//设置刻度标记，x[i]为刻度标记数字
                    xAxisValues.add(axisValue);
                }
                //坐标点的集合
                for (int i = 0; i < valueEntries.size(); i++) {
                    PointValue value = new PointValue(i, y[i]);
                    values.add(value);
                }
            }

            //计算纵坐标
            for (int i = maxMin; i <= maxMax; i += everyY) {
                lecho.lib.hellocharts.model.AxisValue axisValue = new lecho.lib.hellocharts.model.AxisValue(i);//这里参数传递的是纵坐标刻度值
                axisValue.setLabel(i + "");//设置刻度标记
                yAxisValues.add(axisValue);
            }

            ArrayList<Line> lines = new ArrayList<>();
            Line line = new Line(values);
            line.setColor(lineColor);//设置曲线颜色
            line.setStrokeWidth(3);//设置曲线的宽度
            line.setShape(pointShape);//设置图标形状
            line.setCubic(true);

            line.setFilled(filled);

            // One entry is drawn as a lone point; several entries are drawn as a curve without
            // points.
            if (valueEntries.size() == 1) {
                line.setPointRadius(3);
                line.setHasLines(false);
                line.setHasLabels(false);

                line.setHasPoints(singleItemLabels);//设置曲线的坐标标注


            } else {
                line.setHasPoints(false);//设置曲线的坐标标注
                line.setPointRadius(1);//设置点的宽度
                line.setHasLines(multiItemLabels);
                line.setHasLabels(false);

            }
            line.setHasLabelsOnlyForSelected(false);//设置图表上的数据标记
            line.setAreaTransparency(20);
            lines.add(line);

            chartData = new LineChartData();

            chartData.setLines(lines);

            int bgTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorChartBg);


            lecho.lib.hellocharts.model.Axis axisX = new lecho.lib.hellocharts.model.Axis();//x轴
            // Tilting of the x labels follows axisLinesVisible.
            axisX.setHasTiltedLabels(axisLinesVisible);
            axisX.setTextColor(bgTextColor);//设置字体颜色
            axisX.setTextSize(12);//设置字体大小

            axisX.setHasLines(true);
            axisX.setLineColor(bgTextColor);//x轴的线色

            axisX.setValues(xAxisValues);  //设置X轴的刻度
            chartData.setAxisXBottom(axisX);  //x 轴分割线

            if (xAxisLabelsVisible) {
                lecho.lib.hellocharts.model.Axis axisY = new lecho.lib.hellocharts.model.Axis();  //Y轴

                axisY.setHasLines(true);
                axisY.setTextSize(12);//设置字体大小
                axisY.setTextColor(bgTextColor);//设置字体颜色
                axisY.setLineColor(bgTextColor);//y轴的线色
                axisY.setValues(yAxisValues);  //设置Y轴的刻度
                chartData.setAxisYLeft(axisY);  //y 轴分割线
            }
        } catch (Exception e) {//防止抛出异常,添加安全网
            e.printStackTrace();
        }
    }

    private synchronized void prepareEntries(List<BOBean> watchBos) {
        List<ValueEntry> listTwo = new ArrayList<ValueEntry>();
        if (watchBos != null && watchBos.size() >= 1) {
            // Walks from the last reading to the first, so entries come out in reverse input
            // order.
            for (int j = watchBos.size() - 1; j >= 0; j--) {//把所有相同时分的bo值取出来求取平均数
                BOBean base = watchBos.get(j);
                // Base is added once up front and the inner loop skips it, adding only the other
                // readings with its key. A lone reading averages to itself, and a pair of values
                // 96 and 98 averages over [96,98] = 97 with integer division.
                List<BOBean> smallList = new ArrayList<BOBean>();
                smallList.add(base);
                // Compares every pair, so the work grows with the square of the number of
                // readings.
                for (BOBean other : watchBos) {
                    String baseKey = DateUtils.formatHourMinute(base.getWatchDate());
                    String otherKey = DateUtils.formatHourMinute(other.getWatchDate());
                    if (other != base && baseKey.equals(otherKey)) {
                        smallList.add(other);
                    }
                }

                if (smallList.size() == 1) {
                    ValueEntry entry = new ValueEntry();
                    entry.label = DateUtils.formatHourMinute(smallList.get(0).getWatchDate());
                    entry.value = smallList.get(0).getWatchBO();
                    String s = DateUtils.formatHourMinute(smallList.get(0).getWatchDate());
                    listTwo.add(entry);
                } else {
                    ValueEntry entry = new ValueEntry();
                    entry.label = DateUtils.formatHourMinute(smallList.get(0).getWatchDate());
                    int bo = 0;
                    for (int i2 = 0; i2 < smallList.size(); i2++) {
                        bo += smallList.get(i2).getWatchBO();
                    }
                    entry.value = bo / smallList.size();

                    listTwo.add(entry);
                }
            }
        }
        // Every reading in a group produced an equal entry, so n readings in one minute give n
        // copies. This pass keeps the first entry per label; key1 skips runs of the same label
        // before the full scan.
        String key1 = "";
        ArrayList<ValueEntry> values = new ArrayList<ValueEntry>();
        for (int i = 0; i < listTwo.size(); i++) {
            if (!listTwo.get(i).getLabel().equals(key1)) {
                key1 = listTwo.get(i).getLabel();
                if (values.size() > 0) {
                    boolean flag = false;
                    for (ValueEntry se : values) {
                        if (se.getLabel().equals(listTwo.get(i).getLabel())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        values.add(listTwo.get(i));
                    }
                } else {
                    values.add(listTwo.get(i));
                }
            }
        }

        // Nothing to chart: chartData keeps its previous value.
        if (values.isEmpty()) {
            return;
        }

        //创建一个LinkedList集合对象
        LinkedList<Integer> list = new LinkedList<Integer>();
        if (values.size() >= 2) {
            for (int i = 0; i < values.size(); i++) {
                list.add(values.get(i).getValue());
            }
        } else {
            list.add(values.get(0).getValue());
        }

        Object min = Collections.min(list);
        int min_value = Integer.parseInt(String.valueOf(min));
        Object max = Collections.max(list);
        int max_value = Integer.parseInt(String.valueOf(max));
        // The step m grows with the spread. Integer v = 0 gives 1, v of 1 or 2 gives 4v, and 3 or
        // more gives 2v. For values 90..99, v = 1 and m = 4, so maxMin = 86 and the top is
        // min(103, 100) = 100.
        int v = (max_value - min_value) / 7;//v的值为纵坐标需要
        int m;
        if (v == 0) {
            m = v + 1;
        } else if (v >= 2.5) {
            m = v * 2;
        } else {
            m = v * 4;
        }

        int maxMin = min_value - m;
        // The bottom is clamped to at least 1 and the top to at most 100, while buildChart still
        // gets the unclamped maxMin for its labels.
        minViewportX = maxMin <= 1 ? 1 : maxMin;
        maxViewportX = (max_value + m) > 100 ? 100 : (max_value + m);
        dataCount = values.size();
        // With step 1 the top is raised by one: values 95..98 give maxMin 94 and top 99 + 1 = 100,
        // so the labels run 94 to 100.
        if (m == 1) {
            maxViewportX++;
        }
        buildChart(maxMin, maxViewportX, values, m);
    }

    public void render() {
        if (chartData == null) {
            return;
        }
        // Only horizontal scrolling is enabled; zoom is configured but switched off.
        chartView.setInteractive(true);
        chartView.setZoomType(ZoomType.HORIZONTAL);
        chartView.setMaxZoom(4f);//最大方法比例
        chartView.setZoomEnabled(false);
        chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chartData.setValueLabelBackgroundColor(0);
        chartData.setValueLabelBackgroundEnabled(false);
        chartData.setValueLabelTextSize(8);
        chartData.finish();
        //给图表设置完数据
        chartView.setLineChartData(chartData);
        chartView.setVisibility(View.VISIBLE);
        // Copies the maximum viewport computed from the data and overrides only its y bounds.
        Viewport v = new Viewport(chartView.getMaximumViewport());
        v.bottom = minViewportX;
        v.top = maxViewportX;

        //设置图表的可视区间大小
        chartView.setMaximumViewport(v);

        //设置当前图表所显示的区域
        if (dataCount > 7) {
            v.left = dataCount - 7;
            v.right = dataCount - 1;
        }
        chartView.setCurrentViewport(v);
        chartView.postInvalidate();
    }

    /**
     * Null or empty input leaves chartData untouched, so a later render shows the previous chart
     * or nothing.
     */
    public void setData(List<BOBean> watchBos) {
        if (watchBos == null) {
            return;
        }
        if (watchBos.isEmpty()) {
            return;
        }
        prepareEntries(watchBos);
    }


    /**
     * Takes a color resource id, not a color value, and affects only charts built afterwards.
     */
    public void setLineColor(int color) {
        this.lineColor = androidx.core.content.ContextCompat.getColor(context, color);
    }

}
