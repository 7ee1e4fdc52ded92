/*
 * Draws a vertical bar chart of labeled counts with a gradient fill, grid lines at the top and
 * half values, and thinned-out X labels. setData keeps the list, finds the largest count and the
 * longest label, and schedules a redraw; onSizeChanged records the view size. Each onDraw runs
 * drawYLabels first. That step measures the Y label text, resets leftMargin and labelHeight and
 * calls updateLayout, so drawBaseline and drawBars then use fresh bar geometry. Values of 1000 and
 * above are shown in thousands with a k suffix.
 */
package com.rd.tengfei.view.columnarchar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.tengfei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 数值柱状图
 */
public class MoreNumberColumnarChartView extends View {
    /**
     * Gradient colors from top to bottom. updateLayout stretches them from y 0 down to baselineY.
     */
    private static final int[] GRADIENT_COLORS = {Color.parseColor("#FF5B04"), Color.parseColor("#FFCA8B")};

    private int viewWidth, viewHeight;
    private TextPaint labelPaint;       // X、Y轴文本画笔
    private TextPaint measurePaint;     // 测量画笔（用于获取文本高度）

    private Paint axisPaint;            // 轴线画笔
    private Paint tickPaint;            // 刻度线/基线画笔
    private Paint barPaint;             // 柱子画笔
    private Context context;
    // 尺寸定义
    private final int labelPadding = UnitConverter.dpToPx(getContext(), 5f);
    /**
     * These are starting values used until updateLayout runs. Field initializers run after the
     * super constructor returns, so getContext() is already usable for the dp conversions.
     */
    private float barWidth = UnitConverter.dpToPx(getContext(), 15f);
    private float leftMargin = UnitConverter.dpToPx(getContext(), 20f);  // Y轴标签边距
    private float bottomMargin = UnitConverter.dpToPx(getContext(), 10f);    // X轴标签边距（右边距也用这个）
    private final float verticalPadding = UnitConverter.dpToPx(getContext(), 10f); // 顶部预留空间
    private int baselineY = 0;       // 画布底部Y坐标
    /**
     * barSpacing holds the bar thickness, which is barPaint's stroke width, while barWidth holds
     * the gap between neighboring bars. Once updateLayout has run, the two stay in a 4:1 ratio.
     */
    private float barSpacing = 0;  // 柱子线宽
    private float labelWidth = 0;
    private float labelHeight = 0;
    /**
     * An X label is shown only every labelInterval bars. It starts at 1 and is recomputed in
     * updateLayout from the widest label.
     */
    private int labelInterval = 1;

    // 数据模型
    private List<ColumnLabelData> data = new ArrayList<>();
    /**
     * A value of zero makes all three draw methods return early, so an empty or all-zero list
     * draws no chart.
     */
    private int maxValue = 0;           // Y轴最大刻度值
    private float maxLabelWidth = 0;    // X轴标签最大宽度

    public MoreNumberColumnarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The paints must exist before setData, which measures the labels with labelPaint.
        initPaints();
    }

    public MoreNumberColumnarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * 绘制柱子
     */
    private void drawBars(Canvas canvas) {
        // Each bar's height is count/maxValue of the usable height. For example, with maxValue 80
        // a count of 20 gets a quarter of yLabelRectDiff.
        if (maxValue <= 0 || data.isEmpty()) return;

        int count = data.size();
        for (int i = 0; i < count; i++) {
            // Bars run left to right in list order. The first center sits one gap plus half a bar
            // from leftMargin, and each next center is one bar plus one gap further on. For
            // example, a 10px gap and 40px bars give centers at leftMargin+30, +80 and +130.
            ColumnLabelData item = data.get(i);
            float ratio = item.getCount() * 1.0f / maxValue;

            //算上上下的padding的高度
            float contentHeight = viewHeight - verticalPadding * 2;

            // 文字的取值范围减掉了一个padding是文字的高度
            float yLabelRectDiff = contentHeight - labelHeight - labelPadding * 2;
            //每一个值对应的顶部位置
            float centerX = leftMargin + barWidth + barSpacing / 2f + (barSpacing + barWidth) * i;


            // Because baselineY is viewHeight - labelHeight, bottomY sits 2·labelHeight +
            // 2·labelPadding above the view bottom. A full-height bar then ends exactly at maxY
            // from drawYLabels, before that line's 10px nudge.
            float bottomY = baselineY - labelHeight - labelPadding * 2;
            float realDiff = yLabelRectDiff * ratio;

            //绘制值柱子
            canvas.drawLine(centerX, bottomY, centerX, bottomY - realDiff, barPaint);

            // 绘制刻度线（基线上方）
            if (tickPaint.getStrokeWidth() * 2 < barSpacing) {

                // 空隙小于两根线宽度时，不绘制刻度线
                float bottom = baselineY - labelHeight - labelPadding;
                // A short 10px tick rises from the base line at each bar center. It is left out
                // when the bar is 12px or less wide, which is twice the 6px tick stroke.
                float top = bottom - 10;
                canvas.drawLine(centerX, bottom, centerX, top, tickPaint);
            }

            // 绘制X轴标签（第一个、最后一个或按间隔显示）
            if (i == 0 || i == count - 1 || (i % labelInterval == 0)) {
                // 避免最后一个标签与倒数第二个重叠
                if (i >= count - 1 || labelInterval + i <= count - 1) {
                    // A non-last label is dropped when its next step would pass the end. With 8
                    // bars and interval 3, the candidates are 0, 3, 6 and 7; 6 is dropped because
                    // 6+3 > 7, leaving 0, 3 and 7. The text is centered on the bar with its
                    // baseline at baselineY.
                    String label = item.getText().replace("-", ".");
                    canvas.drawText(label, centerX, baselineY, labelPaint);
                }
            }
        }

    }

    /**
     * 绘制基线
     */
    private void drawBaseline(Canvas canvas) {
        if (maxValue <= 0) return;
        // The base line lies labelPadding below the bars' bottom, leaving a small gap. It spans
        // the same width as the grid lines.
        float bottom = baselineY - labelHeight - labelPadding;
        float right = viewWidth - bottomMargin;
        canvas.drawLine(leftMargin, bottom, right, bottom, tickPaint);
    }

    /**
     * 绘制Y轴标签
     */
    @SuppressLint("DefaultLocale")
    private void drawYLabels(Canvas canvas) {
        if (maxValue <= 0) return;

        // 两个显示的值，需要把较长的那个转成字符串然后获取宽度
        String topValueText;
        String middleValueText;
        // 大于等于1000时以k为单位显示
        if (maxValue >= 1000 && maxValue < 10000) {
            // For example, 1234 gives top "1.2k" and middle "0.6k". From 10000 up the decimals are
            // truncated, so 25600 gives "25k" and "12k". Below 1000 the value and its floored half
            // are used, so 7 gives "7" and "3".
            float thousands = maxValue / 1000f;
            topValueText = String.format(Locale.ENGLISH, "%.1f", thousands) + "k";
            middleValueText = String.format(Locale.ENGLISH, "%.1f", thousands / 2f) + "k";
        } else if (maxValue >= 10000) {
            int thousands = (int) (maxValue / 1000f);
            topValueText = thousands + "k";
            middleValueText = (int) (thousands / 2f) + "k";
        } else {
            topValueText = String.valueOf(maxValue);
            middleValueText = String.valueOf((int) Math.floor(maxValue / 2f));
        }
        // Only the longer string is measured, so the left margin fits both labels.
        String maxValueString = topValueText.length() < middleValueText.length() ? middleValueText : topValueText;
        // 测量了高度，最后一条Y轴的位置可以确定了,这个值后面用来写标签和画坐标轴的横线
        Rect rect = new Rect();
        // The text is measured with the 10dp measurePaint but drawn with the 8dp labelPaint, so
        // the reserved width and height are a little larger than the drawn text.
        measurePaint.getTextBounds(maxValueString, 0, maxValueString.length(), rect);
        // 宽度用来确定左侧边距，
        labelWidth = rect.width();
        labelHeight = rect.height();
        leftMargin = labelWidth;
        // The layout is recomputed on every draw because leftMargin depends on the label text.
        // This is why onDraw must call drawYLabels before drawBaseline and drawBars.
        updateLayout();
        // realTotalDiff matches yLabelRectDiff in drawBars. So maxY lands on the top of a
        // full-height bar and middleY on the half-height point, rounded up by ceil.
        float realTotalDiff = viewHeight - verticalPadding * 2 - labelHeight - labelPadding * 2;
        float middleDiff = (float) Math.ceil(realTotalDiff / 2);
        float maxY = baselineY - labelHeight - labelPadding * 2 - realTotalDiff;
        float middleY = baselineY - labelHeight - labelPadding * 2 - middleDiff;

        //最大数值标签换算回的实际值
        float maxYReally = topValueText.contains("k") ? NumberUtils.parseFloat(topValueText.replace("k", "")) * 1000 : NumberUtils.parseFloat(topValueText);
        //中间数值标签换算回的实际值
        float middleYReally = middleValueText.contains("k") ? NumberUtils.parseFloat(middleValueText.replace("k", "")) * 1000 : NumberUtils.parseFloat(middleValueText);
        // Each label line moves 10px down when its rounded text is below the real value and 10px
        // up when it is above. For example, maxValue 1234 shows 1200, so the top line moves down;
        // its middle text 600 is below 617, so the middle line moves down too.
        if (maxYReally < maxValue) {
            //标签数值偏小，下移10个像素点
            maxY = maxY + 10;
        } else if (maxYReally > maxValue) {
            //标签数值偏大，上移10个像素点
            maxY = maxY - 10;
        }

        // 中间刻度文字需要位置要调整
        if (middleYReally < maxValue / 2f) {
            //标签数值偏小，下移10个像素点
            middleY = middleY + 10;
        } else if (middleYReally > maxValue) {
            //标签数值偏大，上移10个像素点
            middleY = middleY - 10;
        }

        // Y轴标签
        canvas.drawText(topValueText, labelWidth / 2f, maxY, labelPaint);
        // Both Y labels are centered at labelWidth/2, inside the left margin that equals
        // labelWidth.
        canvas.drawText(middleValueText, labelWidth / 2f, middleY, labelPaint);
        // 绘制刻度线（Y轴上）
        canvas.drawLine(leftMargin, maxY, viewWidth - bottomMargin, maxY, axisPaint);

        // 绘制刻度线（Y轴上）
        canvas.drawLine(leftMargin, middleY, viewWidth - bottomMargin, middleY, axisPaint);

    }


    /**
     * 初始化画笔
     */
    private void initPaints() {
        // Y轴轴线画笔
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setColor(ContextCompat.getColor(context, R.color.plaintCharWhite));
        axisPaint.setStrokeWidth(2);
        // 刻度线画笔
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(ContextCompat.getColor(context, R.color.plaintCharWhite));
        tickPaint.setStrokeWidth(6);
        // 坐标轴文本画笔
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(ContextCompat.getColor(context, R.color.plaintCharWhite));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(UnitConverter.dpToPx(context, 8f));

        // Y轴文本画笔
        measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        measurePaint.setColor(ContextCompat.getColor(context, R.color.plaintCharWhite));
        measurePaint.setTextAlign(Paint.Align.CENTER);
        measurePaint.setTextSize(UnitConverter.dpToPx(context, 10f));
        // 柱子画笔
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeCap(Paint.Cap.BUTT);
        // barSpacing is still 0 here. updateLayout sets the real stroke width and the gradient
        // shader once data and size are known.
        barPaint.setStrokeWidth(barSpacing);
    }

    /**
     * 根据数据更新布局参数
     */
    private void updateLayout() {
        float size = data.size() * 1.0f;
        // With no data it returns at once, so the division below never uses zero bars and the
        // earlier geometry is kept.
        if (size <= 0) return;
        float totalWidth = viewWidth - leftMargin - bottomMargin;
        // The drawable width is split into 5n+1 equal units: n bars of 4 units each and n+1 gaps
        // of one unit. For example, 360px and 7 bars give a 10px gap and 40px bars.
        barWidth = totalWidth / (size * 5 + 1);
        barSpacing = barWidth * 4;
        // Before drawYLabels has measured anything, labelHeight is 0 and baselineY equals
        // viewHeight.
        baselineY = (int) (viewHeight - labelHeight);

        //更新画笔
        barPaint.setStrokeWidth(barSpacing);
        // 计算标签显示间隔（避免重叠）
        labelInterval = (int) Math.ceil(maxLabelWidth / barSpacing);
        // For the labelInterval just set, a 50px widest label with 40px bars gives ceil(1.25) = 2,
        // so every second bar gets a label.
        Shader shader = new LinearGradient(0, 0, 0, baselineY, GRADIENT_COLORS, null, Shader.TileMode.MIRROR);
        // The shader uses view coordinates, so a short bar shows only the lower end of the
        // gradient.
        barPaint.setShader(shader);

    }

    /**
     * 设置数据
     */
    public void setData(List<ColumnLabelData> items) {
        // The caller's list is stored as it is, so later changes to it appear on the next draw.
        this.data = items;
        // 计算最大值和标签最大宽度
        maxValue = 0;
        String maxLabel = "";

        // 标签
        for (ColumnLabelData item : items) {
            if (maxValue < item.getCount()) {
                maxValue = item.getCount();
            }

            String label = item.getText();
            // The longest label is chosen by character count, not by pixel width.
            if (label.length() > maxLabel.length()) {
                maxLabel = label;
            }
        }

        // 计算X轴标签最大宽度
        maxLabelWidth = labelPaint.measureText(maxLabel);

        //解决首尾字数大（天）空出一半的情况，其余剩下的留给两侧做整体留白
        float calculateWidth = maxLabelWidth / 2;
        // bottomMargin is never reset, so it only grows. A later data set with shorter labels
        // keeps the wider right margin.
        if (bottomMargin < calculateWidth) {
            bottomMargin = calculateWidth;
        }

        // 重新绘制
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 按顺序绘制各元素
        drawYLabels(canvas);    // Y轴标签
        drawBaseline(canvas);   // 基线
        drawBars(canvas);       // 柱子
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The size is stored before updateLayout reads it. With no data yet, updateLayout returns
        // without changing anything.
        this.viewHeight = h;
        this.viewWidth = w;
        // 重新计算布局
        updateLayout();
    }
}
