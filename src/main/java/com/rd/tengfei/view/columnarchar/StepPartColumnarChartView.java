/*
 * Draws a 24-hour bar chart of step counts with two horizontal value gridlines. setData stores the
 * samples and the maximum, then requests a redraw; onSizeChanged records the view size, computes
 * column spacing and baseline, and builds the paints. On each draw the value axis runs first
 * because it resets leftMargin to fit its top label and recomputes the layout that the hour axis
 * and bars then use. Each sample becomes one thick vertical line, placed in the column for the
 * hour of its watch date and scaled against maxStep.
 */
package com.rd.tengfei.view.columnarchar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rd.rdbluetooth.bean.litepal.StepPartBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.runlucky.bdnotification.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StepPartColumnarChartView extends View {
    // 画笔 Paint
    private Paint axisPaint, gridPaint, barPaint;
    private TextPaint hourLabelPaint, valueLabelPaint;
    // 列宽/刻度间距
    private int columnSpacing = 0;

    private int tickLength;// 刻度线长度
    private int textPadding = UnitConverter.dpToPx(getContext(),3);  // 文字左边距
    /**
     * Y of the bars' bottom edge; computeLayout sets it to the height minus two and a half column
     * spacings, leaving room below for the hour axis and its labels.
     */
    private int chartBaseline;
    /**
     * Starts at 20dp but is replaced on each draw by the top value label's width plus textPadding,
     * so every layout value depends on that label text.
     */
    private float leftMargin = UnitConverter.dpToPx(getContext(),20);
    private int viewWidth;
    /**
     * Value that maps to full bar height; when it is zero or negative the axes and bars are not
     * drawn.
     */
    private int maxStep;
    private int viewHeight;// View 宽高
    private Context context;
    /**
     * Gradient stops for the bars, running from the top of the view down to the baseline.
     */
    private static final int[] barColors = {
            Color.parseColor("#FF5B04"), // Start color
            Color.parseColor("#FFCA8B")  // End color
    };
    public StepPartColumnarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public StepPartColumnarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StepPartColumnarChartView(Context context) {
        super(context);
        this.context = context;
    }

    private List<StepPartBean>stepList = new ArrayList<>();
    /**
     * Replaces the samples and the scale; postInvalidate allows this to be called off the UI
     * thread. The list is kept by reference.
     */
    public void setData(List<StepPartBean> stepList,int maxStep){
        this.stepList = stepList;
        this.maxStep = maxStep;
        postInvalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run first: it updates leftMargin and calls computeLayout, and the two calls after
        // it rely on those values.
        drawValueAxis(canvas);
        drawHourAxis(canvas);
        drawBars(canvas);
    }

    private void drawBars(Canvas canvas) {
        // Nothing to scale against or draw when maxStep is not positive or the list is empty.
        if(maxStep<=0||stepList.isEmpty())return ;
        for (int i = 0; i < stepList.size(); i++) {
            float dataValue = stepList.get(i).getWatchStep();
            // Height is the step share of the span between the baseline and one spacing below the
            // top; e.g. 500 of 1000 with baseline 497 and spacing 41 gives 0.5*456=228.
            int barHeight = (int) (dataValue / maxStep * (chartBaseline-columnSpacing));
            // Column index is the hour of the sample's watch date, so samples that share an hour
            // are drawn over one another.
            int index =  NumberUtils.toInt(DateUtils.formatHour(stepList.get(i).getWatchDate()));
            // Offset a quarter column right of the hour's position; e.g. leftMargin 60, spacing 41
            // and hour 10 give 60+410+10.25=480.25.
            float startX = leftMargin+index * (columnSpacing)+columnSpacing/4f;
            // A line drawn with barPaint's wide stroke forms the bar, rising from the baseline by
            // barHeight.
            canvas.drawLine(startX, chartBaseline, startX, chartBaseline - barHeight, barPaint);
        }
    }
    private void drawHourAxis(Canvas canvas) {
        if(maxStep<=0)return;
        final float startX =leftMargin;
        // The axis sits two spacings above the bottom, pushed down by one tick length.
        float lineY = viewHeight-columnSpacing*2+tickLength;
        // 绘制水平轴线
        canvas.drawLine(startX-tickLength, lineY, viewWidth-startX/2f, lineY, axisPaint);
        // 绘制 24 个小时刻度和文字
        for (int i = 0; i < 24; i++) {
            // 绘制文字（每12小时一个标签）
            if (i % 12 == 0) {
                // Only hours 0 and 12 pass the modulo test, giving 00:00 and 12:00.
                String label = String.format(Locale.ENGLISH,"%02d:00", i);
                canvas.drawText(label, startX + i * columnSpacing, viewHeight-columnSpacing, hourLabelPaint);
            }
            // The last tick is labelled 23:59 rather than 23:00 to mark the end of the day.
            if (i == 23) {
                String label = "23:59";
                canvas.drawText(label, startX + i * columnSpacing, viewHeight-columnSpacing, hourLabelPaint);
            }

            // 绘制刻度线
            float tickX = startX + i * columnSpacing-tickLength/2f;
            // Vertical segment two tick lengths tall; with height 600, spacing 41 and tick 8 the
            // base is 518, so it spans y 524 up to 508.
            canvas.drawLine(tickX, viewHeight-columnSpacing*2+tickLength/2f+2, tickX, viewHeight-columnSpacing*2+tickLength/2f-tickLength*2+2, axisPaint);
        }

    }
    private void drawValueAxis(Canvas canvas) {
        if(maxStep<=0)return;
        String maxValueTxt = "";// 最大步数
        String lastValueTxt = "";// 最大步数的一半

        // Small maxima are shown as plain integers; e.g. 750 gives 750 and 375.
        if(maxStep<1000){
            maxValueTxt = String.valueOf(maxStep);
            lastValueTxt = ""+(int)Math.floor(maxStep/2f);
        }else if(maxStep>=1000&&maxStep<10000){
            // Values from 1000 to 9999 get one decimal and a k suffix; e.g. 3000 gives 3.0k and
            // 1.5k.
            float maxK = maxStep / 1000f;
            maxValueTxt = String.format(Locale.ENGLISH,"%.1f",maxK)+"k";
            float lastK = (float) (maxK / 2f);
            lastValueTxt = String.format(Locale.ENGLISH,"%.1f",lastK)+"k";
        }else if(maxStep>=10000){
            // From 10000 up, thousands are truncated to whole numbers; e.g. 12345 gives 12k and
            // 6k, and 15000 gives 15k and 7k.
            int maxK = (int) Math.floor(maxStep / 1000f);
            maxValueTxt = maxK+"k";
            int lastK = (int)(maxK/2f);
            lastValueTxt = lastK+"k";
        }
        float textWidth = valueLabelPaint.measureText(maxValueTxt);
        // The top label's width sets the margin, so a wider label such as 12k leaves less width
        // for the columns after computeLayout.
        leftMargin = textWidth + textPadding;
        computeLayout();
        // The ratio is always 1, so the top gridline lands exactly one column spacing below the
        // view's top.
        float yMaxValue = (maxStep)/(float)(maxStep)*(chartBaseline-columnSpacing);
        // The half line is rounded up; e.g. baseline 497 and spacing 41 give 456, half 228, and a
        // line at y 269.
        float yLastValue = (float) Math.ceil(yMaxValue/2f);
        float maxLineY = chartBaseline - yMaxValue;// 最大值
        float lastLineY = chartBaseline-yLastValue;// 最大值的一半

        float maxLabelY = maxLineY;
        float lastLabelY = lastLineY;
        float shift = 10f;

        // Parses each label back into a number, treating the k suffix as thousands, so rounding in
        // the label can be compared with the true value.
        float maxInputValue = maxValueTxt.contains("k")?NumberUtils.toFloat(maxValueTxt.replace("k", ""))*1000f:NumberUtils.toFloat(maxValueTxt);
        float lastInputValue = lastValueTxt.contains("k")?NumberUtils.toFloat(lastValueTxt.replace("k", ""))*1000f:NumberUtils.toFloat(lastValueTxt);
        // 标签显示的取整值与实际值不同时，上下微调标签位置
        if (maxInputValue < maxStep) {
            // The label shows less than the real maximum, e.g. 12k for 12345, so it moves 10px
            // down, below its gridline.
            maxLabelY += shift;
        } else if (maxInputValue > maxStep) {
            maxLabelY -= shift;
        }

        // Same check for the half label against maxStep/2; e.g. 12345 gives 6k against 6172.5, so
        // that label also moves down.
        if (lastInputValue < maxStep/2f) {
            lastLabelY += shift;
        } else if (lastInputValue > maxStep/2f) {
            lastLabelY -= shift;
        }

        // Centred at half the label width so the labels fill the margin from x 0; they are
        // measured with valueLabelPaint and drawn with hourLabelPaint, both set to 10dp.
        canvas.drawText(maxValueTxt, textWidth / 2f, maxLabelY, hourLabelPaint);
       canvas.drawText(lastValueTxt, textWidth / 2f,lastLabelY, hourLabelPaint);

        // Gridlines start textPadding left of the plotting area and stop half a margin short of
        // the right edge.
        canvas.drawLine(leftMargin-textPadding, maxLineY, viewWidth-leftMargin/2f, maxLineY, gridPaint);
        canvas.drawLine(leftMargin- textPadding, lastLineY, viewWidth-leftMargin/2f, lastLineY, gridPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the default measurement; the layout values are derived later in onSizeChanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    // 初始化画笔
    private void initPaints() {
        // 网格线画笔
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setColor(ContextCompat.getColor(context,R.color.text_gray));
        gridPaint.setStrokeWidth(2);

        // 坐标轴线画笔
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(ContextCompat.getColor(context,R.color.chart_axis));
        axisPaint.setStrokeWidth(6);

        // text
        hourLabelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        hourLabelPaint.setColor(ContextCompat.getColor(context,R.color.text_gray));
        hourLabelPaint.setTextAlign(Paint.Align.CENTER); // 文字居中
        hourLabelPaint.setTextSize(UnitConverter.dpToPx(context,10));
        valueLabelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        valueLabelPaint.setColor(ContextCompat.getColor(context,R.color.text_gray));
        valueLabelPaint.setTextAlign(Paint.Align.CENTER); // 文字居中
        valueLabelPaint.setTextSize(UnitConverter.dpToPx(context,10));


        // The gradient below spans y 0 to chartBaseline and mirrors beyond it, using the baseline
        // from the last computeLayout, so this must run after it.
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeCap(Paint.Cap.BUTT);
        // Bar thickness is two thirds of the column spacing at the last size change; e.g. spacing
        // 41 gives about 27.3px.
        barPaint.setStrokeWidth(columnSpacing/1.5f);
        // 创建线性渐变
        LinearGradient gradient = new LinearGradient(
                0, 0,
                0, chartBaseline,
                barColors,
                null,
                Shader.TileMode.MIRROR
        );

        // 设置到画笔
        barPaint.setShader(gradient);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewHeight = h;
        viewWidth = w;
        // Layout runs before the paints because the bar stroke width and gradient read
        // columnSpacing and chartBaseline.
        computeLayout();
        initPaints();
    }
    private void computeLayout() {

        // 23 gaps between 24 ticks fill the width left after a margin on each side; e.g. width
        // 1080 and margin 60 give spacing 41 and tick length 8.
        tickLength = (int)((viewWidth-leftMargin*2)/(23f)/5f);  // 刻度线长度
        columnSpacing = (int) ((viewWidth-leftMargin*2)/(23f));
        // 计算基线位置（预留空间给文字）
        chartBaseline = (int) (viewHeight - columnSpacing * 2.5);
    }

}
