/*
 * Each setter stores its value and calls invalidate, so the next onDraw redraws with it. onDraw
 * works out the ring's size and stroke again from the view's current size every time, so a resized
 * view needs no extra call. The text is drawn in the progress colour.
 */
package com.zenrolio.foundation.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 1) over a full track, with an
 * optional line of text in its centre. Indeterminate, it shows a quarter of the ring whatever the
 * progress.
 */
public class CountdownView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float progress;
    private boolean indeterminate;
    private boolean textVisible = true;
    private String text = "";

    public CountdownView(Context context) {
        super(context);
        trackPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped: 1.4 becomes 1, and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setTextVisible(boolean visible) {
        textVisible = visible;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The ring is a tenth of the view thick and sits inside the view's square.
        float stroke = size / 10;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // The ring is inset by half a stroke, so the stroke's outer edge touches the square. A
        // 200x100 view gives size 100, stroke 10, left 55 and top 5, and the ring spans 55..145 by
        // 5..95.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        ring.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        float sweep = indeterminate ? 90 : 360 * progress;
        // -90 starts the arc at twelve o'clock; a progress of 0.25 gives a 90-degree sweep to
        // three o'clock.
        canvas.drawArc(ring, -90, sweep, false, progressPaint);
        if (textVisible && text.length() > 0) {
            // Ascent is negative and descent positive, so this centres the glyphs vertically: with
            // ascent -30 and descent 8 the baseline sits 11 below the middle.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }
}
