/*
 * A pressable image view that draws its bitmap and a progress arc. While a finger stays down, the
 * arc grows clockwise from twelve o'clock. Touch down resets the arc and posts step messages to
 * the inner handler every 20 ms. Each step redraws and adds 10 degrees, so 36 steps fill the ring,
 * and a finish message then calls onFinished. Release or cancel clears pending messages and zeroes
 * the sweep before the finish message, so the arc is erased and onFinished does not fire. The
 * handler is created with the view, so its messages run on the looper of the constructing thread.
 */
package com.rd.tengfei.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.rd.runlucky.bdnotification.R;

public class RoundAnimationView extends AppCompatImageView {
    private int viewHeight = 0;
    private int viewWidth = 0;
    private Bitmap bitmap = null;
    private Paint bitmapPaint;
    private Paint circlePaint;
    private Paint arcPaint;
    private RecordListener recordListener;

    private boolean running = false;
    private AnimationHandler handler = new AnimationHandler();

    private int resId;
    private float strokeWidth;
    /**
     * Arc length in degrees: 0 on start and on stop, raised by 10 per step, and left at 360 once
     * the ring is full until the next touch resets it.
     */
    private float sweepAngle;
    private float circleRadius;
    private int circleColor;
    private int arcColor;

    public RoundAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
        // The paints read strokeWidth and the colors, so the attributes must be loaded first.
        initPaints();
    }

    /**
     * Half of the shorter side minus half of half the stroke; a 200x100 view with a 10 px stroke
     * gives (100 - 5) / 2 = 47.5.
     */
    private void updateRadius(){
        if(viewHeight < viewWidth){
            circleRadius = (viewHeight - strokeWidth / 2) / 2;
        }else{
            circleRadius = (viewWidth - strokeWidth / 2) / 2;
        }

    }

    private void initPaints(){
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        bitmapPaint = new Paint();
    }
    /**
     * Clears queued step and finish messages so a repeated press restarts from zero instead of
     * running two step chains, then reports onStarted before the first step 20 ms later.
     */
    private void startAnimation(){
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        running = true;
        sweepAngle = 0;
        if(null != recordListener){
            recordListener.onStarted();
        }
        handler.sendEmptyMessageDelayed(1,20);
    }

    private void stopAnimation(){
        running = false;
        sweepAngle = 0;

        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    /**
     * Stroke width and arc color are assigned only when their attribute is present; otherwise
     * those fields keep 0. The bitmap is decoded once, from src or else ic_camera.
     */
    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundAnimationView,0,0);
        resId = typedArray.getResourceId(R.styleable.RoundAnimationView_src,R.drawable.ic_camera);
        float density = context.getResources().getDisplayMetrics().density;
        if(typedArray.hasValue(R.styleable.RoundAnimationView_strokeWidth)){
            strokeWidth = typedArray.getDimension(R.styleable.RoundAnimationView_strokeWidth,5 * density);
        }
        if(typedArray.hasValue(R.styleable.RoundAnimationView_ringColor)){
            arcColor = typedArray.getColor(R.styleable.RoundAnimationView_ringColor, 0xFFFFFFFF);
        }
        // Alpha is zero, so the base circle paints nothing visible.
        circleColor = 0x00000000;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public interface RecordListener{
        void onStarted();
        void onFinished();
    }

    /**
     * At 350 degrees the next step reaches 360 and sends the finish message instead of another
     * delayed step.
     */
    private void advanceAnimation(){
        if (running) {
            //移除消息队列，确保不会同时有两条处理消息
            handler.removeMessages(1);
            handler.removeMessages(2);
            sweepAngle += 10;
            if(sweepAngle >= 360){
                handler.sendEmptyMessage(3);
            }else {
                handler.sendEmptyMessageDelayed(1,20);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke so the stroke stays inside the view. A 100x100 view with a 10
        // px stroke gives the rect (5, 5, 95, 95), which also holds the stretched bitmap and the
        // arc that starts at -90 degrees.
        float strokeWidth = this.strokeWidth / 2;
        RectF pathOval = new RectF();
        pathOval.left = strokeWidth;
        pathOval.top = strokeWidth;
        pathOval.right = viewWidth - strokeWidth;
        pathOval.bottom = viewHeight - strokeWidth;
        canvas.drawBitmap(bitmap, null, pathOval,bitmapPaint);

        //画底环
        canvas.drawCircle(circleRadius, circleRadius,circleRadius, circlePaint);

        // 画动画弧
        canvas.drawArc(pathOval, -90, sweepAngle, false, arcPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        updateRadius();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                startAnimation();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopAnimation();
                // Sweep is already 0 here, so this only redraws an empty arc and skips onFinished.
                handler.sendEmptyMessage(3);
                break;
            default:
                return true;
        }
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setOnRecordListener(RecordListener recordListener){
        this.recordListener = recordListener;
    }

    private class AnimationHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1: // animation step
                case 2:
                    invalidate();
                    advanceAnimation();
                    break;
                case 3: // animation finished
                    invalidate();
                    // Only a full ring reports completion, not the redraw sent on release.
                    if(sweepAngle >=360){
                        if(null != recordListener){
                            recordListener.onFinished();
                        }
                    }
                    break;
            }
        }
    }
}
