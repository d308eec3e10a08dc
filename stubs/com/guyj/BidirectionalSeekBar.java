// Stand-in for BidirectionalSeekBar: a range bar with two thumbs (0..999) dragged by touch.
package com.guyj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BidirectionalSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int leftProgress, int rightProgress);
    }

    // The callers map 1000 steps onto the video and treat 999 as its end.
    private static final int MAX = 999;
    private static final int NONE = 0, LEFT = 1, RIGHT = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    // The thumbs move independently and may cross; the listener gets them as they are.
    private int leftProgress = 0;
    private int rightProgress = MAX;
    private int dragging = NONE;
    private OnSeekBarChangeListener listener;

    public BidirectionalSeekBar(Context context) {
        this(context, null);
    }

    public BidirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 10 * density;
        trackPaint.setColor(Color.parseColor("#CCCCCC"));
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(Color.parseColor("#2196F3"));
        rangePaint.setStrokeWidth(3 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(Color.parseColor("#2196F3"));
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(2 * density);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(radius * 2 + 2 * thumbBorderPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + radius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - radius;
    }

    private float xOf(int progress) {
        return trackStart() + progress * (trackEnd() - trackStart()) / MAX;
    }

    private int progressOf(float x) {
        float length = trackEnd() - trackStart();
        if (length <= 0) {
            return 0;
        }
        int p = Math.round((x - trackStart()) * MAX / length);
        return Math.max(0, Math.min(MAX, p));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float xl = xOf(leftProgress);
        float xr = xOf(rightProgress);
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, trackPaint);
        canvas.drawLine(Math.min(xl, xr), cy, Math.max(xl, xr), cy, rangePaint);
        for (float x : new float[]{xl, xr}) {
            canvas.drawCircle(x, cy, radius, thumbPaint);
            canvas.drawCircle(x, cy, radius, thumbBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; on a tie, left of the thumbs takes the left one.
                float dl = Math.abs(x - xOf(leftProgress));
                float dr = Math.abs(x - xOf(rightProgress));
                if (dl < dr) {
                    dragging = LEFT;
                } else if (dr < dl) {
                    dragging = RIGHT;
                } else {
                    dragging = x < xOf(leftProgress) ? LEFT : RIGHT;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(x);
                dragging = NONE;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        int p = progressOf(x);
        if (dragging == LEFT && p != leftProgress) {
            leftProgress = p;
        } else if (dragging == RIGHT && p != rightProgress) {
            rightProgress = p;
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(leftProgress, rightProgress);
        }
    }
}
