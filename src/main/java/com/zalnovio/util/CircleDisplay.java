/*
 * Custom view that paints a background ring and a wedge from twelve o'clock whose sweep is
 * value/maxValue of a full turn. An optional inner disc hollows the wedge into a band, and the
 * value is drawn as centred text. showValue sets the value, then either animates phase from 0 to 1
 * or sets phase to 1 at once; onDraw scales both the sweep and the printed number by phase. On
 * touch, the finger's angle round the centre becomes a value rounded to stepSize, reported while
 * dragging and again on lift.
 */
package com.zalnovio.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Draws a value as a ring filled clockwise from the top. With touch enabled, dragging round the
 * ring picks a value in steps of stepSize and tells the SelectionListener.
 */
public class CircleDisplay extends View {

    public interface SelectionListener {
        /**
         * originDegrees is always ORIGIN; widthDegrees is the current sweep in degrees.
         */
        void onSelectionUpdate(float originDegrees, float widthDegrees);

        /**
         * Called only when the finger lifts, with the final stepped value and its sweep.
         */
        void onValueSelected(float value, float arcLength);
    }

    /**
     * Canvas angles start at three o'clock and run clockwise, so 270 degrees is twelve o'clock.
     */
    private static final float ORIGIN = 270f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    private float value = 0f;
    private float maxValue = 100f;
    /**
     * Fraction from 0 to 1 of the value currently drawn; it is 1 whenever no animation is running.
     */
    private float phase = 1f;
    private int animDuration = 1000;
    /**
     * Share of the radius the band keeps: the inner disc gets radius * (1 - percent / 100), so 50
     * leaves an inner disc of half the outer radius.
     */
    private float valueWidthPercent = 50f;
    private boolean drawText = true;
    private boolean drawInnerCircle = true;
    private int formatDigits = 0;
    private boolean touchEnabled = true;
    private String unit = "";
    private float stepSize = 1f;
    private SelectionListener selectionListener;

    public CircleDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setColor(Color.rgb(224, 224, 224));
        valuePaint.setColor(Color.rgb(21, 101, 192));
        innerPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size is given in dp and converted through the display metrics, which needs the
        // resources that super has set up.
        setTextSize(24f);
    }

    public void showValue(float toShow, float total, boolean animated) {
        value = toShow;
        maxValue = total;
        // A zero or negative duration skips the animator and draws the final state directly.
        if (animated && animDuration > 0) {
            // value and maxValue are already set, so even the first animated frame uses the new
            // numbers; each call starts a new animator.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animDuration);
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            phase = 1f;
            invalidate();
        }
    }

    private float sweep() {
        // value is capped at maxValue so the wedge never exceeds a full turn, and maxValue of 0 or
        // less draws no wedge instead of dividing by zero. Example: value 34.43, max 100, phase 1
        // gives about 124 degrees.
        return maxValue > 0 ? 360f * Math.min(value, maxValue) / maxValue * phase : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the shorter side and is centred, so a non-square view leaves margins along
        // its longer axis.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        box.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // useCenter true draws a pie slice; the inner disc drawn next cuts it into a band.
        canvas.drawArc(box, ORIGIN, sweep(), true, valuePaint);
        if (drawInnerCircle) {
            canvas.drawCircle(cx, cy, radius * (1f - valueWidthPercent / 100f), innerPaint);
        }
        if (drawText) {
            // The number counts up with the animation because it is value * phase; with
            // formatDigits 2, value 34.43 and unit "%", it reads "34.43 %".
            String text = String.format(Locale.US, "%." + formatDigits + "f %s", value * phase, unit);
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the text is centred vertically on cy.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        // Screen y grows downward, so atan2 angles run clockwise like the canvas: right is 0,
        // bottom 90 and top -90.
        double degrees = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        // Shifting by ORIGIN and adding 720 keeps the remainder positive: top gives (-90 - 270 +
        // 720) % 360 = 0, right gives 90 and bottom gives 180.
        float fromTop = (float) ((degrees - ORIGIN + 720) % 360);
        // Example: maxValue 100 and stepSize 5 with the finger at the right: 90 / 360 * 100 = 25,
        // 25 / 5 rounds to 5, times 5 gives 25.
        value = Math.round(fromTop / 360f * maxValue / stepSize) * stepSize;
        phase = 1f;
        invalidate();
        if (selectionListener != null) {
            // Down and move events report the changing sweep; only the lift reports a chosen
            // value.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                selectionListener.onValueSelected(value, sweep());
            } else {
                selectionListener.onSelectionUpdate(ORIGIN, sweep());
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * None of these setters calls invalidate, so each change shows at the next draw.
     */
    public void setAnimDuration(int durationMillis) {
        animDuration = durationMillis;
    }

    public void setValueWidthPercent(float percentOfRadius) {
        valueWidthPercent = percentOfRadius;
    }

    public void setTextSize(float sizeDp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics()));
    }

    public void setDrawText(boolean enabled) {
        drawText = enabled;
    }

    public void setDrawInnerCircle(boolean enabled) {
        drawInnerCircle = enabled;
    }

    public void setFormatDigits(int digits) {
        formatDigits = digits;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setUnit(String unitText) {
        unit = unitText;
    }

    public void setStepSize(float step) {
        stepSize = step;
    }
}
