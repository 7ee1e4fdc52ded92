package com.rd.rdutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * ECG trace on paper-like grid. The grid has small squares (thin lines, heartGridLineColor) grouped
 * five by five into large squares (heartGridBorderColor, heartGridBorder pixels wide). Paper runs
 * at heartSpeed mm per second (25 unless set) and the width shows showSeconds seconds (4 unless
 * set), so it holds showSeconds * heartSpeed small squares of 1 mm. Samples are spread evenly over
 * the width, pointCount of them, and scaled from min at the bottom to max at the top.
 * Live use: addData appends samples and the newest pointCount are shown, the trace moving left,
 * until stopDrawing; clearData empties the trace and takes samples again. setData shows one strip.
 */
public class EcgView extends View {
    private final Paint gridLinePaint = new Paint();
    private final Paint gridBorderPaint = new Paint();
    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<Integer> points = new ArrayList<>();
    private int max = 1000;
    private int min = -1000;
    private int pointCount = 500;
    private float heartSpeed = 25f;
    private int showSeconds = 4;
    private boolean drawing = true;

    public EcgView(Context context) {
        this(context, null);
    }

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridLinePaint.setColor(0xFFF8D0D0);
        gridLinePaint.setStrokeWidth(1);
        gridBorderPaint.setColor(0xFFEC6868);
        gridBorderPaint.setStrokeWidth(density);
        heartPaint.setColor(0xFF333333);
        heartPaint.setStyle(Paint.Style.STROKE);
        heartPaint.setStrokeJoin(Paint.Join.ROUND);
        heartPaint.setStrokeWidth(1.5f * density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    /**
     * Empties the trace and takes samples again after stopDrawing.
     */
    public void clearData() {
        points.clear();
        drawing = true;
        invalidate();
    }

    public void addData(ArrayList<Integer> data) {
        // After stopDrawing, incoming samples are dropped, not buffered.
        if (!drawing) {
            return;
        }
        points.addAll(data);
        keepNewest();
        invalidate();
    }

    /**
     * Holds the trace as it is; later samples are dropped until clearData.
     */
    public void stopDrawing() {
        drawing = false;
    }

    /**
     * Paper speed in mm per second.
     */
    public void setHeartSpeed(float heartSpeed) {
        this.heartSpeed = heartSpeed;
        invalidate();
    }

    /**
     * Number of samples across the width; refresh redraws at once.
     */
    public void setPointCount(int pointCount, boolean refresh) {
        this.pointCount = pointCount;
        // Lowering pointCount drops the oldest samples at once. Raising it does not bring them
        // back.
        keepNewest();
        if (refresh) {
            invalidate();
        }
    }

    public void setShowSeconds(int showSeconds) {
        this.showSeconds = showSeconds;
        invalidate();
    }

    public void setData(int[] data) {
        points.clear();
        for (int value : data) {
            points.add(value);
        }
        keepNewest();
        invalidate();
    }

    public void setHeartGridBorderColor(int color) {
        gridBorderPaint.setColor(color);
        invalidate();
    }

    public void setHeartGridLineColor(int color) {
        gridLinePaint.setColor(color);
        invalidate();
    }

    public void setHeartColor(int color) {
        heartPaint.setColor(color);
        invalidate();
    }

    /**
     * Width in pixels of the large squares' lines.
     */
    public void setHeartGridBorder(int width) {
        gridBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Width in pixels of the trace.
     */
    public void setHeartLineBorder(int width) {
        heartPaint.setStrokeWidth(width);
        invalidate();
    }

    private void keepNewest() {
        if (points.size() > pointCount) {
            // The oldest samples are removed in place, so at most pointCount remain.
            points.subList(0, points.size() - pointCount).clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Pixels per small square (1 mm). For example, 1000 px / (4 s * 25 mm/s) = 10 px. With no
        // width yet, or a negative speed, the result is 0 or negative and the grid is skipped.
        float square = width / (showSeconds * heartSpeed);
        if (square > 0) {
            // Thin lines first, so the large squares' lines are drawn over them.
            for (int pass = 0; pass < 2; pass++) {
                Paint paint = pass == 0 ? gridLinePaint : gridBorderPaint;
                for (int i = 0; i * square <= width; i++) {
                    // Every fifth line (i % 5 == 0) bounds a large square and is drawn only on
                    // pass 1 with the border paint. All other lines are drawn on pass 0.
                    if ((i % 5 == 0) == (pass == 1)) {
                        canvas.drawLine(i * square, 0, i * square, height, paint);
                    }
                }
                for (int i = 0; i * square <= height; i++) {
                    if ((i % 5 == 0) == (pass == 1)) {
                        canvas.drawLine(0, i * square, width, i * square, paint);
                    }
                }
            }
        }
        // A line needs two samples, and max == min would divide by zero below.
        if (points.size() < 2 || max == min) {
            return;
        }
        // With 500 samples on 998 px they sit 2 px apart. Fewer samples than pointCount fill only
        // the left part, and Math.max covers a pointCount of 1.
        float step = width / Math.max(1, pointCount - 1);
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float x = i * step;
            // min maps to the bottom and max to the top, and values outside that range go off the
            // view. For example, min -1000, max 1000, height 200 and value 0 give y 100.
            float y = height - (points.get(i) - min) * height / (max - min);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, heartPaint);
    }
}
