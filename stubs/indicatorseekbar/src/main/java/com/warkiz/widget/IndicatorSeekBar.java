// Stand-in for the IndicatorSeekBar library (com.warkiz.widget), which the Maven registry does not serve.
// Only the members the app calls: a horizontal seek bar between min and max, optionally in tickCount
// steps, drawn as a track, the progress part of the track, tick marks and a thumb.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {

    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private int tickCount = 0;
    private Drawable thumbDrawable;
    private Drawable tickMarksDrawable;
    private OnSeekChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Colour of the track left of the thumb. */
    public int progressTrackColor = Color.DKGRAY;
    /** Colour of the track right of the thumb. */
    public int backgroundTrackColor = Color.LTGRAY;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMin(float min) {
        this.min = Math.min(min, max);
        setProgressInternal(progress, false);
    }

    public void setMax(float max) {
        this.max = Math.max(max, min);
        setProgressInternal(progress, false);
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    /** Number of tick marks; with 2 or more the progress snaps to them. 0 for a continuous bar. */
    public void setTickCount(int tickCount) {
        this.tickCount = Math.max(tickCount, 0);
        invalidate();
    }

    public int getTickCount() {
        return tickCount;
    }

    public void setProgress(float progress) {
        setProgressInternal(progress, false);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setThumbDrawable(Drawable drawable) {
        thumbDrawable = drawable;
        invalidate();
    }

    public void setTickMarksDrawable(Drawable drawable) {
        tickMarksDrawable = drawable;
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void setProgressInternal(float value, boolean fromUser) {
        float clamped = Math.max(min, Math.min(max, value));
        if (tickCount >= 2 && max > min) {
            float step = (max - min) / (tickCount - 1);
            clamped = min + Math.round((clamped - min) / step) * step;
        }
        boolean changed = clamped != progress;
        progress = clamped;
        invalidate();
        if (changed && listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = progress;
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    private float trackStart() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float width = trackEnd() - trackStart();
        float fraction = width <= 0 ? 0f : (event.getX() - trackStart()) / width;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                setProgressInternal(min + fraction * (max - min), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressInternal(min + fraction * (max - min), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgressInternal(min + fraction * (max - min), true);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** wrap_content is as tall as the thumb, 32dp, as the widget's own default. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float start = trackStart();
        float end = trackEnd();
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        float thumbX = start + fraction * (end - start);
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(backgroundTrackColor);
        canvas.drawLine(thumbX, y, end, y, paint);
        paint.setColor(progressTrackColor);
        canvas.drawLine(start, y, thumbX, y, paint);
        int half = getHeight() / 4;
        if (tickMarksDrawable != null && tickCount >= 2) {
            for (int i = 0; i < tickCount; i++) {
                int x = (int) (start + i * (end - start) / (tickCount - 1));
                tickMarksDrawable.setBounds(x - half / 2, (int) y - half / 2, x + half / 2, (int) y + half / 2);
                tickMarksDrawable.draw(canvas);
            }
        }
        if (thumbDrawable != null) {
            thumbDrawable.setBounds((int) thumbX - half, (int) y - half, (int) thumbX + half, (int) y + half);
            thumbDrawable.draw(canvas);
        } else {
            canvas.drawCircle(thumbX, y, half, paint);
        }
    }
}
