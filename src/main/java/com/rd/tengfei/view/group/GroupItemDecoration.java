/*
 * Adds group headers to a list. getItemOffsets pushes down each item that the adapter marks as a
 * group start by one band height. onDraw paints the band and the group title into that gap above
 * each such visible child. Both take their height from bandHeight, so the gap and the band match.
 */
package com.rd.tengfei.view.group;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws each group's title on a 32dp grey band above the group's first item in a list whose
 * adapter is a GroupRecyclerAdapter.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint bandPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupItemDecoration() {
        bandPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(0xFF666666);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        GroupRecyclerAdapter<?, ?> adapter = (GroupRecyclerAdapter<?, ?>) parent.getAdapter();
        // Views with no adapter position get no gap.
        if (position != RecyclerView.NO_POSITION && adapter.isGroupStart(position)) {
            outRect.top = bandHeight(parent);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GroupRecyclerAdapter<?, ?> adapter = (GroupRecyclerAdapter<?, ?>) parent.getAdapter();
        DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
        int bandHeight = bandHeight(parent);
        // Given in sp, so the title follows the user's font size setting.
        textPaint.setTextSize(14 * metrics.scaledDensity);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float left = parent.getPaddingLeft();
        float right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !adapter.isGroupStart(position)) {
                continue;
            }
            float bottom = child.getTop();
            // The band fills the gap reserved above the child, from the child's top up one band
            // height.
            float top = bottom - bandHeight;
            canvas.drawRect(left, top, right, bottom, bandPaint);
            // Centres the text vertically: with a 64 px band, ascent -28 and descent 7, the
            // baseline lands at top + 32 + 10.5.
            float baseline = top + bandHeight / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2;
            canvas.drawText(String.valueOf(adapter.getGroupTitle(position)), left + 16 * metrics.density, baseline, textPaint);
        }
    }

    private static int bandHeight(RecyclerView parent) {
        // 32 dp cut to whole pixels, for example 96 at density 3.
        return (int) (32 * parent.getResources().getDisplayMetrics().density);
    }
}
