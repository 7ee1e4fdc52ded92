package com.rd.rdutils.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker over a list of strings that loops from the last item round to the first. Seven rows
 * show; the middle one is the selection, drawn in the centre colour with centreTextEnd after it
 * (a unit, say) between two lines in the indicator colour, the others in the outer colour.
 * Dragging or flinging turns the wheel; when it comes to rest on an item the listener gets that
 * item's index.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height as a multiple of the text size.
     */
    private static final float ROW_SPACING = 2.2f;
    private static final int IDLE = 0;
    private static final int FLINGING = 1;
    private static final int SETTLING = 2;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector detector;
    private List<String> items = new ArrayList<>();
    private String centreTextEnd = "";
    private OnItemSelectedListener listener;
    private int itemHeight;
    /**
     * How far the wheel has turned, in pixels; itemHeight per item.
     */
    private int offset;
    private int state = IDLE;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        outerPaint.setColor(Color.GRAY);
        indicatorPaint.setColor(Color.LTGRAY);
        setTextSize(16f);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                state = IDLE;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which turns the wheel toward
                // later items.
                offset += (int) distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Bounds of half the int range leave the wheel effectively endless. wrap maps any
                // offset to an item.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                state = FLINGING;
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setCentreTextEnd(String centreTextEnd) {
        this.centreTextEnd = centreTextEnd;
        invalidate();
    }

    /**
     * Colour of the two lines around the selection.
     */
    public void setIndicatorTextColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    /**
     * Text size in sp; the rows grow with it.
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        // This keeps the same item selected after a size change. For example, offset 3 * old
        // height becomes 3 * new height.
        int selected = itemHeight > 0 ? Math.round((float) offset / itemHeight) : 0;
        // For example, 16 sp at a scaled density of 2 is 32 px, which gives rows of 70 px (70.4
        // truncated).
        itemHeight = (int) (px * ROW_SPACING);
        offset = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the item in the middle row, or -1 with no items.
     */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return -1;
        }
        return wrap(Math.round((float) offset / itemHeight));
    }

    /**
     * Turns the wheel to position at once, without telling the listener.
     */
    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        state = IDLE;
        // position need not be in range, because wrap maps any value, including negatives, onto
        // the items.
        offset = position * itemHeight;
        invalidate();
    }

    /**
     * Stops the wheel where it is.
     */
    public void a() {
        scroller.forceFinished(true);
        state = IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must run first so that a fling on ACTION_UP sets FLINGING before the check
        // below. A fling then settles later in computeScroll.
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && state == IDLE) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (state == IDLE) {
            return;
        }
        // A fling that ends hands over to settle, and a settle that ends notifies the listener.
        // IDLE stops here.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (state == FLINGING) {
            settle();
        } else {
            state = IDLE;
            notifySelected();
        }
    }

    /**
     * Moves to the nearest item, then tells the listener.
     */
    private void settle() {
        // This rounds to the nearest row. For example, offset 100 with rows of 70 gives a target
        // of 70.
        int target = Math.round((float) offset / itemHeight) * itemHeight;
        if (target == offset) {
            state = IDLE;
            notifySelected();
        } else {
            scroller.startScroll(0, offset, 0, target - offset);
            state = SETTLING;
            postInvalidateOnAnimation();
        }
    }

    private void notifySelected() {
        if (listener != null && !items.isEmpty()) {
            listener.onItemSelected(getSelectedItem());
        }
    }

    private int wrap(int index) {
        int size = items.size();
        // Java % keeps the sign: -1 % 7 = -1, and adding 7 gives 6. An empty list would divide by
        // zero, so callers check first.
        return (index % size + size) % size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, indicatorPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, indicatorPaint);
        if (items.isEmpty()) {
            return;
        }
        // first is the item at the middle row (rounded down), shift how far the wheel is past it.
        int first = offset >= 0 ? offset / itemHeight : -((-offset + itemHeight - 1) / itemHeight);
        int shift = offset - first * itemHeight;
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        // Ascent is negative, so this moves the baseline down far enough to centre the glyphs on
        // the row.
        float textOffset = -(metrics.ascent + metrics.descent) / 2;
        // One extra row each side fills the edges while the wheel turns.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            String text = items.get(wrap(first + i));
            float rowCenter = centerY + i * itemHeight - shift;
            // Only a row within half a row of the centre gets the centre paint, so at most one row
            // does.
            if (Math.abs(rowCenter - centerY) < itemHeight / 2f) {
                canvas.drawText(centreTextEnd == null ? text : text + centreTextEnd, centerX, rowCenter + textOffset, centerPaint);
            } else {
                canvas.drawText(text, centerX, rowCenter + textOffset, outerPaint);
            }
        }
    }
}
