/* Stand-in for the circular progress widget (com.vaibhavlakhera.circularprogressview), which the Maven registry
   does not serve: a View that draws a grey ring and, over it, an arc for progress out of a total of 100.
   Only the members the app calls. */
package com.vaibhavlakhera.circularprogressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {
    private static final int TOTAL = 100;

    private final Paint totalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 8f * context.getResources().getDisplayMetrics().density;
        totalPaint.setStyle(Paint.Style.STROKE);
        totalPaint.setStrokeWidth(width);
        totalPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#012875"));
    }

    /** Sets the progress (clamped to 0..100) without animation. */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /** Sets the progress (clamped to 0..100); with animate the arc moves there from the current value. */
    public void setProgress(int progress, boolean animate) {
        int valid = Math.max(0, Math.min(TOTAL, progress));
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofInt(this.progress, valid);
            animator.setDuration(300);
            animator.addUpdateListener(a -> {
                this.progress = (Integer) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            this.progress = valid;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = totalPaint.getStrokeWidth() / 2;
        oval.set(pad, pad, getWidth() - pad, getHeight() - pad);
        canvas.drawArc(oval, 270f, 360f, false, totalPaint);
        if (progress > 0) {
            canvas.drawArc(oval, 270f, 360f * progress / TOTAL, false, progressPaint);
        }
    }
}
