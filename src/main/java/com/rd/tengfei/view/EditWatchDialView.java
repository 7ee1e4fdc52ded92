/*
 * Draws a watch dial preview. loadDialImage, setDateNum and setDialFormat store the image, the
 * time position and the format, then ask for a redraw. onDraw builds a clip from the current size
 * and paints the image inside it, or black while there is none. Unless the format hides it,
 * drawTime then prints the clock at the chosen position. Remote images arrive later through a
 * Glide target, which triggers its own redraw.
 */
package com.rd.tengfei.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Preview of a custom watch dial: the dial image cut to the watch screen (round for screen type 1,
 * a rounded rectangle otherwise) with the current time, and the date under it, at the chosen time
 * position (1 top, 2 bottom, 3 left, 4 right). Dials of format 2 carry their own time at a fixed
 * place, so no time is drawn over them.
 */
public class EditWatchDialView extends View {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private Bitmap dialBitmap;
    /**
     * Kept so the next load can cancel this request; a slow download for an old address then
     * cannot replace a newer dial.
     */
    private CustomTarget<Bitmap> dialTarget;
    private boolean round;
    private int dateNum = 1;
    private boolean showTime = true;

    public EditWatchDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setShadowLayer(2, 0, 1, 0x80000000);
    }

    /**
     * Shows the image at path: a local file when isLocal, otherwise a server address, which Glide
     * loads in the background.
     */
    public void loadDialImage(String path, int screenType, boolean isLocal) {
        round = screenType == 1;
        if (dialTarget != null) {
            // Cleared before every load, whether the new image is local or remote.
            Glide.with(this).clear(dialTarget);
            dialTarget = null;
        }
        if (isLocal) {
            // Decoded on the calling thread; a file that cannot be decoded gives null, and the
            // dial is then drawn black.
            dialBitmap = BitmapFactory.decodeFile(path);
        } else {
            dialTarget = Glide.with(this).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    dialBitmap = resource;
                    invalidate();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Glide may reuse the bitmap once it is cleared, so the reference is dropped
                    // and never drawn again.
                    dialBitmap = null;
                    invalidate();
                }
            });
        }
        invalidate();
    }

    /**
     * Time position, 1 to 4.
     */
    public void setDateNum(int dateNum) {
        this.dateNum = dateNum;
        invalidate();
    }

    public void setDialFormat(String dialFormat) {
        // Any value but "2", null included, shows the time.
        showTime = !"2".equals(dialFormat);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        clipPath.reset();
        if (round) {
            // The circle fits the smaller side, so a view that is not square still gets a true
            // circle.
            clipPath.addCircle(width / 2, height / 2, Math.min(width, height) / 2, Path.Direction.CW);
        } else {
            float corner = Math.min(width, height) / 8;
            rect.set(0, 0, width, height);
            clipPath.addRoundRect(rect, corner, corner, Path.Direction.CW);
        }
        // Saved and restored around the clip, so the clip does not outlive this draw.
        canvas.save();
        canvas.clipPath(clipPath);
        if (dialBitmap != null) {
            rect.set(0, 0, width, height);
            // A null source rect takes the whole bitmap, stretched to the view without keeping its
            // aspect ratio.
            canvas.drawBitmap(dialBitmap, null, rect, bitmapPaint);
        } else {
            canvas.drawColor(Color.BLACK);
        }
        if (showTime) {
            drawTime(canvas, width, height);
        }
        canvas.restore();
    }

    private void drawTime(Canvas canvas, float width, float height) {
        float centerX = width / 2;
        float centerY = height / 2;
        // Any other position value leaves the time at the centre.
        switch (dateNum) {
            case 1:
                centerY = height * 0.28f;
                break;
            case 2:
                centerY = height * 0.72f;
                break;
            case 3:
                centerX = width * 0.3f;
                break;
            case 4:
                centerX = width * 0.7f;
                break;
        }
        Date now = new Date();
        // Sizes follow the width: at 280 px the time is 40 px and the date 17.5 px, with the
        // date's baseline 26.25 px below the time's.
        float timeSize = width / 7;
        float dateSize = width / 16;
        textPaint.setTextSize(timeSize);
        // The y given is the text baseline, not the text's centre.
        canvas.drawText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(now), centerX, centerY, textPaint);
        textPaint.setTextSize(dateSize);
        // Locale.ENGLISH keeps the weekday abbreviation in English whatever the phone's language.
        canvas.drawText(new SimpleDateFormat("MM/dd EEE", Locale.ENGLISH).format(now), centerX, centerY + dateSize * 1.5f, textPaint);
    }
}
