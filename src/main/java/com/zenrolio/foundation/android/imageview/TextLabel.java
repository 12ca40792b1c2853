/*
 * Layout element backed by a TextLabelView, sized by measuring its text. The label is GONE while
 * the text is null or empty and becomes visible again when text appears. setSize and measure keep
 * a height and compute the width by setting the text size to height times 0.85 and measuring. That
 * result is cached until the height or text changes. setBounds always uses this stored size, not
 * the one passed in.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.zenrolio.foundation.android.ui.TextLabelView;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.layout.BaseLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.layout.ValueSupplier;
import com.zenrolio.foundation.layout.ViewElement;

public class TextLabel extends ViewControl implements ViewElement {

    private final TextLabelView label;
    private final float baseScale = 0.85f;
    private String text;
    private Size size = Size.ZERO;
    private Point2 position = Point2.ZERO;
    /**
     * These cache keys start as 0 and null. A first measurement at height 0 with null text
     * therefore returns Size.ZERO from the cache without measuring.
     */
    float lastScale;
    Size cachedSize = Size.ZERO;
    String lastText;

    public TextLabel(Context context, Typeface font, int color, String name) {
        super(new TextLabelView(context));
        this.scaleFactor = baseScale;
        label = (TextLabelView) getViewInstance();
        label.setTypeface(font, 0);
        label.setTextColor(color);
        label.setEnabled(false);
        // Because this.text is still null, this always runs and takes the view's current text. An
        // empty one hides the label.
        matchesName(label.getText());
        // A null name is stored as an empty string.
        setName(name == null ? "" : name);
    }

    public TextLabel(Context context, String name) {
        super(new TextLabelView(context));
        this.scaleFactor = baseScale;
        label = (TextLabelView) getViewInstance();
        label.setEnabled(false);
        matchesName(label.getText());
        setName(name == null ? "" : name);
    }

    public TextLabel(Context context, Typeface textTypeface, String name) {
        this(context, textTypeface, Color.BLACK, name);
    }

    /**
     * Sets the label text when it differs from the current one and returns true only then. A null
     * current text always counts as a change, even if the new text is also null. Null or empty
     * text hides the view. Going from empty to non-empty makes it visible before the text is set.
     */
    @Override
    public boolean matchesName(String text) {
        boolean wasChanged = false;
        if (this.text == null || !this.text.equals(text)) {
            if (StringHelper.isNullOrEmpty(text)) {
                label.setVisibility(View.GONE);
            } else {
                if (StringHelper.isNullOrEmpty(this.text)) {
                    label.setVisibility(View.VISIBLE);
                }
                label.setText(text);
            }
            this.text = text;
            wasChanged = true;
        }
        return wasChanged;
    }

    @Override
    public void setSpacing(int color) {
        // The int named color is applied as the text color.
        label.setTextColor(color);
    }

    @Override
    public void setBehavior(ValueSupplier typeface) {
        label.setTypeface((Typeface) typeface.get(), 0);
    }

    @Override
    public final String getName2() {
        // For example, name "title" with null text gives "title - '(null)'".
        return StringHelper.safeFormat("%1$s - '%2$s'",
                getName(), (text != null ? text : "(null)"));
    }

    @Override
    public final Size measure() {
        return measureAtScale(size.height);
    }

    @Override
    public final Size getSize() {
        return size;
    }

    @Override
    public final void setSize(Size size) {
        // Only the height is kept; the width is replaced by the measured width. For example, a
        // Size of 500 by 20 with text measuring 120 is stored as 120 by 20.
        this.size = scaleSize(size);
    }

    private Size scaleSize(Size size) {
        return measureAtScale(size.height);
    }

    private float scaleFactor;

    // Measurement is cached for the last scale and text
    private Size measureAtScale(float scale) {
        // A cache hit needs the same float height and equal text, with both null counting as
        // equal.
        if (scale == lastScale && (text == null ? lastText == null : text.equals(lastText))) {
            return cachedSize;
        }

        lastScale = scale;

        float width = 0;
        if (!StringHelper.isNullOrEmpty(text)) {
            // Text size is 0.85 times the height; for example, height 20 gives text size 17.
            label.setTextSize(scaleFactor * scale);
            width = label.measureText();
        }
        lastText = text;
        // Empty text yields width 0 but keeps the height.
        cachedSize = new Size(width, scale);

        return cachedSize;
    }

    @Override
    public final Point2 getPosition() {
        return position;
    }

    @Override
    public final void setPosition(Point2 position) {
        this.position = position;
    }

    @Override
    public final void updatePosition(Point2 margin) {
        BaseLayout.applyOffset(this, margin);
    }

    @Override
    public final void setView(LayoutNode view) {
        attachTo(view);
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public final void invalidate() {
        BaseLayout.relayout(this);
    }

    @Override
    public LayoutElement resize(float width, float height) {
        setSize(new Size(width, height));
        return this;
    }

    @Override
    public void setBounds(Point2 edge, Size size) {
        // The passed size is dropped in favour of the measured size from setSize or resize.
        super.setBounds(edge, getSize());
    }

    @Override
    public final LayoutNode getView() {
        return this;
    }

    @Override
    public String toString() {
        return BaseLayout.describe(this);
    }
}
