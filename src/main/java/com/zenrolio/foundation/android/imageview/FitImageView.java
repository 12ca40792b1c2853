/*
 * An ImageView that, once a drawable is set, scales it uniformly to fit inside its frame and
 * aligns it left or right, vertically centred, by rewriting the image matrix on each frame change.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.zenrolio.foundation.layout.FitMode;

public class FitImageView extends ImageView {

	private FitMode.HorizontalFitMode fitMode;

	public FitImageView(final Context context, final FitMode.HorizontalFitMode fitMode) {
		super(context);
		this.fitMode = fitMode;
		setScaleType(ScaleType.MATRIX); // required for using Image Matrix.
	}

	@Override
	protected boolean setFrame(final int l, final int t, final int r, final int b) {
		// Images load after layout starts; until one is set the frame is taken as is.
		if (getDrawable() == null) {
			return super.setFrame(l, t, r, b);
		}

		final float boundingWidth = r - l;
		final float boundingHeight = b - t;

		final float imageWidth = getDrawable().getIntrinsicWidth();
		final float imageHeight = getDrawable().getIntrinsicHeight();

		final float horizontalRatio = boundingWidth / imageWidth;
		final float verticalRatio = boundingHeight / imageHeight;

		// The smaller ratio keeps the whole image visible: a 400x100 image in a 200x100 frame
		// gives ratios 0.5 and 1, so 0.5 is used and the result is 200x50.
		final float ratio = Math.min(horizontalRatio, verticalRatio);

		// Calculate scaled imaged width and height
		final float scaleWidth = ratio * imageWidth;
		final float scaleHeight = ratio * imageHeight;

		final Matrix matrix = getImageMatrix();
		matrix.setScale(ratio, ratio, 0, 0);

		// For that 200x50 result both modes shift the image down by 25. FitRightCenter also shifts
		// it right by 200 - 200 = 0. Other modes leave the image at the top-left corner.
		switch (fitMode) {
		case FitLeftCenter:
			matrix.postTranslate(0, (boundingHeight - scaleHeight) / 2);
			break;
		case FitRightCenter:
			matrix.postTranslate(boundingWidth - scaleWidth, (boundingHeight - scaleHeight) / 2);
			break;
		}

		setImageMatrix(matrix);

		return super.setFrame(l, t, r, b);
	}

}
