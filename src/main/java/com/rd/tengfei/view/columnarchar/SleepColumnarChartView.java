/*
 * Draws a night's sleep on a fixed ten-hour axis labeled from 22:00 to 08:00. It shows a base line
 * with 11 hourly ticks, time labels on every second tick, two guide lines, and one rectangle per
 * ReportSleepData entry. Deep sleep fills down from the higher guide line and light sleep from the
 * lower one, so deep segments stand taller. onSizeChanged derives all spacing from the width and
 * builds the paints. onDraw places each segment by its start time and length as fractions of 600
 * minutes.
 */
package com.rd.tengfei.view.columnarchar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.history.ReportSleepData;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.tengfei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SleepColumnarChartView extends View {

    /**
     * One nineteenth of the width inside the padding. It serves as the inset for the lines and as
     * the unit for vertical positions.
     */
    private int sideMargin = 0;// Y轴标签宽度和基线上下距离
    /**
     * One tenth of the padded width, the distance between hour ticks. Integer division truncates
     * it.
     */
    private int hourSpacing = 0;// 小时标签间隔
    private final int padding = UnitConverter.dpToPx(getContext(), 22f);// 水平内边距

    private List<ReportSleepData> sleepData = new ArrayList<>();


    /**
     * chartBottom is the bottom edge of every sleep rectangle, at h - 2.5·sideMargin. That is half
     * a sideMargin above the base line.
     */
    private int viewHeight, viewWidth, chartBottom;

    private Paint baselinePaint, gridPaint, deepSleepPaint, lightSleepPaint;
    private TextPaint labelPaint;
    private RectF sleepRect;
    private Context context;

    public SleepColumnarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paints are not built here; onSizeChanged creates them.
        this.context = context;
    }

    public SleepColumnarChartView(Context context) {
        super(context);
        this.context = context;
    }

    public SleepColumnarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initPaints() {
        baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        baselinePaint.setStrokeWidth(6);
        baselinePaint.setColor(ContextCompat.getColor(context, R.color.calorie));
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(2);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.NavigationBarTitleColor));
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(ContextCompat.getColor(context, R.color.calorie));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(UnitConverter.dpToPx(context, 10f));

        deepSleepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deepSleepPaint.setColor(ContextCompat.getColor(context, R.color.calorie));
        lightSleepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightSleepPaint.setColor(ContextCompat.getColor(context, R.color.NavigationBarTitleColor));

        sleepRect = new RectF();
    }

    public void setSleepData(List<ReportSleepData> sleepData) {

        // Serializes the whole list to JSON for the log on every call before storing it.
        LogUtils.log("sleepValues=" + new Gson().toJson(sleepData));
        this.sleepData = sleepData;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制基线
        float baseline = viewHeight - sideMargin * 2;
        // Lines run from sideMargin to right, while ticks and labels start at padding. right also
        // caps the segment ends below.
        final float right = viewWidth - sideMargin;
        canvas.drawLine(sideMargin, baseline, right, baseline, baselinePaint);
        // 深睡和浅睡区域的上边线
        canvas.drawLine(sideMargin, sideMargin * 2.5f, right, sideMargin * 2.5f, gridPaint);
        // The lower guide line, at sideMargin + chartBottom/2 with integer halving, marks the tops
        // of light-sleep rectangles. The line above, at 2.5·sideMargin, marks the tops of
        // deep-sleep rectangles.
        canvas.drawLine(sideMargin, sideMargin + chartBottom / 2, right, sideMargin + chartBottom / 2, gridPaint);

        // 绘制小时刻度，每隔一个刻度绘制时间标签
        for (int i = 0; i < 10 + 1; i++) {
            baselinePaint.setAlpha(255);
            if (i % 2 == 0) {
                labelPaint.setAlpha(255);
                // The hour wraps past midnight: i=0 gives 22:00, i=2 gives 00:00 and i=10 gives
                // 08:00. Each label's baseline sits sideMargin above the view bottom, below the
                // base line.
                canvas.drawText(String.format(Locale.ENGLISH, "%02d:00", (i + 22 >= 24 ? i - 2 : i + 22)), padding + hourSpacing * i, viewHeight - sideMargin, labelPaint);
            }
            float startX = padding + hourSpacing * i;
            canvas.drawLine(startX, baseline, startX, baseline - 10, baselinePaint);
        }
        // 绘制每条数据
        for (int i = 0; i < sleepData.size(); i++) {
            //数据范围是600，简单计算，所有的值=比例*总和+偏移量
            float startX = padding + sleepData.get(i).getStartTime() / 600f * (viewWidth - padding * 2);
            // For example, with 948px between the paddings, startTime 120 and sleepTime 60 give
            // startX = padding + 189.6 and a segment 94.8px wide.
            float endX = startX + (sleepData.get(i).getSleepTime() / 600f * (viewWidth - padding * 2));
            // 超出右边界的部分截断
            if (startX > right) {
                startX = right;
            }
            // Only the right side is capped. If both ends pass right, the segment collapses to
            // zero width at right.
            if (endX > right) {
                endX = right;
            }
            if (sleepData.get(i).isDeepSleep()) {
                // Deep segments reach 1px further left than their computed start.
                sleepRect.set(startX - 1, sideMargin * 2.5f, endX, chartBottom);
                canvas.drawRect(sleepRect, deepSleepPaint);
            } else {
                sleepRect.set(startX, sideMargin + chartBottom / 2, endX, chartBottom);
                canvas.drawRect(sleepRect, lightSleepPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paints are created here, on each size change, so onDraw needs at least one size
        // change first. For example, if w is 1080 and padding is 66px, 948px gives sideMargin 49
        // and hourSpacing 94; with h 600, chartBottom is (int) 477.5 = 477.
        viewHeight = h;
        viewWidth = w;
        // 计算布局参数
        sideMargin = (w - padding * 2) / 19;
        hourSpacing = (w - padding * 2) / 10;
        // 计算图表底部位置
        chartBottom = (int) (h - sideMargin * 2.5);
        // 初始化
        initPaints();
    }

}
