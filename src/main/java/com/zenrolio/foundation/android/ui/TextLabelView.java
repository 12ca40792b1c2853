/*
 * Draws a single line of text with its own anti-aliased paint, starting at the view's left edge.
 * The size and typeface setters change the paint only when the value differs, recompute the
 * baseline and then request a redraw.
 */
package com.zenrolio.foundation.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.zenrolio.foundation.layout.Size;

public class TextLabelView extends View {

	private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

	private String text = "";
	private float textSize = 0;
	private Typeface typeface;
	private int typefaceStyle;
	private int baseline;

	public TextLabelView(Context context) {
		super(context);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setTextSize(float textSize) {
		if (textSize != this.textSize) {
			paint.setTextSize(textSize);
			updateBaseline();
			this.textSize = textSize;
			invalidate();
		}
	}

	public void setTypeface(Typeface typeface, int typefaceStyle) {
		// Typefaces are compared by reference, so an equal but distinct instance still rebuilds
		// the paint.
		if (this.typeface != typeface || this.typefaceStyle != typefaceStyle) {
			paint.setTypeface(Typeface.create(typeface, typefaceStyle));
			updateBaseline();
			this.typeface = typeface;
			this.typefaceStyle = typefaceStyle;
			invalidate();
		}
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public float measureText() {
		return paint.measureText(text);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawText(text, 0, baseline, paint);
	}

	private void updateBaseline() {
		// The font's top is negative, above the baseline, so it is negated and scaled by 0.95.
		// Example: a top of -20 gives 19 px.
		baseline = Size.round(-paint.getFontMetrics().top * 0.95f);
	}
}
