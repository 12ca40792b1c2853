/*
 * History panel screen that builds its own content from a snapshot of the calculator and animates
 * itself open and closed. buildContentArea, reached through createItem, stacks four pieces in one
 * fit layout: a whitened capture of the screen's rightmost column, a title image placed over the
 * logo, the history list and a clear-history button. It also records the pieces the animations
 * later drive. animateIn fades the panel and fade view in, fades the return view out, slides the
 * clear button up and staggers the list rows once laid out. animateOut reverses the fades, runs
 * the caller's completion at the end and hands its animator set to the completion listener.
 */
package com.zenrolio.calculator.droidphone.clipboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.calculator.themes.ThemeImages;
import com.zenrolio.calculator.ui.ScreenLayoutFactory;
import com.zenrolio.calculator.ratePrompt.HistoryScreen;
import com.zenrolio.foundation.android.devices.DeviceQuirks;
import com.zenrolio.foundation.android.imageview.ListPanel;
import com.zenrolio.foundation.layout.Activatable;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutUtils;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

public class HistoryTransition extends HistoryScreen {

	private final LayoutNode sourceView;
	/**
	 * Used as a width fraction: the panel is heightRatio of the source width, and
	 * HistoryController passes 0.45.
	 */
	private float heightRatio;
	private LayoutNode fadeView;

	private ContainerLayout contentArea;
	private LayoutElement overlayAnimation;
	/**
	 * 13% of the panel height; it is both the clear button's slide-in distance and the size of its
	 * box in the margins.
	 */
	private float slideDistance;
	/**
	 * Set once the staggered row animation is installed, so later layout passes do not install it
	 * again.
	 */
	private boolean layoutDone;
	private LayoutNode returnView;
	private final LayoutElement layoutInfo;
	private LayoutNode targetView;
	private ListPanel animatedLayout;
	/**
	 * Background bitmap kept for releaseSnapshot, which HistoryController calls once the panel is
	 * showing.
	 */
	private Bitmap snapshot;
	/**
	 * Receives the animator set started by animateOut, so the owner can cancel it.
	 */
	private ValueAction<Animator> completionListener;

	public HistoryTransition(
			Calculator calculator,
			ScreenLayoutFactory displayMode,
			Activatable historyOptions,
			LayoutNode snapshot,
			LayoutElement layoutInfo,
			float heightRatio,
			LayoutNode fadeView,
			LayoutNode returnView,
			LayoutNode targetView,
			ValueAction<Animator> completionListener) {
		super(calculator, displayMode, historyOptions);
		this.sourceView = snapshot;
		this.layoutInfo = layoutInfo;
		this.heightRatio = heightRatio;
		this.fadeView = fadeView;
		this.returnView = returnView;
		this.targetView = targetView;
		this.completionListener = completionListener;
		this.layoutDone = false;
	}

	@Override
	protected LayoutElement createItem(LayoutView container) {
		return buildContentArea(container);
	}

	@Override
	public void showOperations() {
		((View) returnView.getTag()).setVisibility(View.INVISIBLE);
		super.showOperations();
	}

	@Override
	public void hideOperations() {
		super.hideOperations();
		((View) returnView.getTag()).setVisibility(View.VISIBLE);
	}

	@Override
	public void animateIn() {
		final AnimatorSet historyOpenAnimation = new AnimatorSet();
		// All four animators start together, and their own durations and delays give the order:
		// the return view fades out in 300 ms, the fade view fades in over 300 ms, the content
		// fades in over 750 ms, and the clear button slides for 300 ms after a 600 ms delay.
		historyOpenAnimation.playTogether(
				buildStepAnimation(4),
				buildContentFadeIn(),
				buildSlideInAnimation(),
				buildFadeIn());
		historyOpenAnimation.start();
		// The row animation is installed after the open animation starts, on the first layout pass
		// that has visible rows.
		runWhenLaidOut();
	}

	@Override
	public void animateOut(Action completion) {
		final AnimatorSet animationSet = new AnimatorSet();
		animationSet.playTogether(
				buildStepAnimation(0),
				buildCloseAnimation(completion),
				buildFadeOut());
		animationSet.start();
		// Called after start, so the owner always holds a set that is already running.
		completionListener.invoke(animationSet);
	}

	private LayoutElement buildContentArea(LayoutView container) {
		contentArea = new FitLayout(container, "HistoryContentArea");
		Size sourceSize = layoutInfo.getSize();
		// Example: a 1000 x 1600 source with ratio 0.45 gives a 450 x 1600 background at x 550,
		// the rightmost column of the screen.
		int backgroundHeight = Size.round(sourceSize.height);
		int backgroundWidth = Size.round(sourceSize.width * heightRatio);
		int backgroundX = Point2.truncate(sourceSize.width - backgroundWidth);
		// backgroundY is the source view's bottom edge; the list's top margin, header, sits 2
		// pixels below it.
		float backgroundY = sourceView.getPosition2().y + sourceView.getSize4().height;
		contentArea.addChild(snapshotBackground(backgroundX, 0, backgroundWidth, backgroundHeight).resize(backgroundWidth, backgroundHeight));
		contentArea.addChild(buildHeaderTile(returnView.getSize4(), backgroundHeight, backgroundWidth));
		
		float header = backgroundY + 2;
		float aditionalMargin = 2;
		// For a height of 1600, slideDistance is 208 and listHeight is 1392, the offset handed to
		// the clear button's wrapper.
		slideDistance = backgroundHeight * 0.13f; 
		float listWidth = backgroundWidth;
		float listHeight = backgroundHeight - slideDistance;
		float footerHeight = backgroundHeight - header;
		contentArea.addChild(LayoutUtils.wrapWithMargins(createHistoryList(), backgroundWidth, backgroundHeight, 0, header, listWidth, aditionalMargin + footerHeight));
		overlayAnimation = LayoutUtils.wrapWithMargins(buildTitleAnimation(), backgroundWidth, backgroundHeight, 0, listHeight, slideDistance, slideDistance);
		contentArea.addChild(overlayAnimation);
		// getListView is cast to ListPanel; runWhenLaidOut later reads it for the visible count
		// and installs the row animation on it.
		animatedLayout = (ListPanel) getListView();
		animatedLayout.setOverScrollEnabled(false);
		return contentArea.resize(backgroundWidth, backgroundHeight);
	}

	private LayoutElement buildHeaderTile(Size size, int backgroundHeight, int backgroundWidth) {
		LayoutElement headerTileImage = createImage(ThemeImages.historyTitleImage, FitMode.FitEnd);

		// The logo's position is shifted by how much larger the return view is than the panel.
		// Example: a logo at (600, 40) with a 1000 x 1600 return view and a 450 x 1600 panel lands
		// at (50, 40), then moves down by 15% of the logo height.
		float headerTileLeft = targetView.getPosition2().x - (size.width - backgroundWidth);
		float headerTileTop = targetView.getPosition2().y - (size.height - backgroundHeight);
		float headerTileMargin = 0.15f * targetView.getSize4().height;
		headerTileTop += headerTileMargin;

		LayoutElement headerTile = LayoutUtils.wrapWithLayout(headerTileImage, new Size(backgroundWidth, backgroundHeight),
				new Point2(headerTileLeft, headerTileTop), new Size(targetView.getSize4().width, targetView.getSize4().height));
		return headerTile;
	}

	/**
	 * Captures sourceView, copies a column width pixels wide starting at x, turns it into a white
	 * mask and shows it at 0.75 alpha.
	 */
	private LayoutElement snapshotBackground(int x, int y, int width, int height) {
		View screenView = (View) sourceView.getTag();
		// The capture is sized by the view's layout params; x is turned into the view's own
		// coordinates by subtracting its left edge.
		Bitmap fullScreenBackground = captureView(screenView);
		int actualHeight = fullScreenBackground.getHeight();
		int[] pixels = new int[width * actualHeight];
		int destY = screenView.getTop();
		// The stride equals width, so pixels holds exactly width columns for every captured row.
		fullScreenBackground.getPixels(pixels, 0, width, x - screenView.getLeft(), 0, width, actualHeight);
		// The full capture is recycled right after copying; only the column in pixels is kept.
		fullScreenBackground.recycle();
		invertPixels(pixels);
		snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Rows outside the copied block stay opaque white.
		snapshot.eraseColor(Color.WHITE);
		// Copied rows start at the view's top offset within the panel, and the row count is capped
		// at the panel height. Example: top 200, capture height 1600 and panel height 1600 write
		// 1400 rows.
		snapshot.setPixels(pixels, 0, width, 0, destY - y, width, Math.min(actualHeight, height - (destY - y)));		
		LayoutNode animationImage = getContext().createBlank(false);
		BitmapDrawable drawable = new BitmapDrawable(screenView.getContext().getResources(), snapshot);
		((View) animationImage.getTag()).setBackgroundDrawable(drawable);
		animationImage.setAlpha(0.75f);
		return new ContentLayout(animationImage);
	}

	// White pixels: opaque where the source was transparent, transparent elsewhere
	private void invertPixels(int[] pixels) {
		for (int i = 0; i < pixels.length; i++) {
			// Only fully transparent source pixels count as transparent; any nonzero alpha, even
			// 1, becomes a transparent white pixel.
			byte alpha = (byte) (pixels[i] >>> 24);
			byte inv = (byte) ((alpha == 0x00) ? 0xFF : 0x00);
			// Casting 0xFF to byte gives -1, which widens to all one bits, so shifting left by 24
			// yields alpha 0xFF; 0x00 yields alpha 0.
			pixels[i] = (inv << 24) | 0xFF << 16 | 0xFF << 8 | 0xFF;
		}
	}

	public void releaseSnapshot() {
		if (snapshot != null) {
			snapshot.recycle();
		}
	}

	private Bitmap captureView(View screenView) {
		Bitmap fullScreenBackground = Bitmap.createBitmap(screenView.getLayoutParams().width, screenView.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(fullScreenBackground);
		// The view is laid out again with its own current bounds before it is drawn into the
		// canvas.
		screenView.layout(screenView.getLeft(), screenView.getTop(), screenView.getRight(), screenView.getBottom());
		screenView.draw(canvas);
		return fullScreenBackground;
	}

	private LayoutElement buildTitleAnimation() {
		return createButton(new Action() {
			@Override
			public void invoke() {
				// The button clears history through the screen's onClear and is resized to 100 x
				// 100 before the margins place it.
				onClear();
			}
		}, FitMode.FitStart, CalculatorButtons.clearHistoryButton).resize(100f, 100f);
	}

	@Override
	public boolean isCompact() {
		return false;
	}

	@Override
	protected float scaleX(float screenScale) {
		// Horizontal factor 0.98 and vertical factor 1.4 of the screen scale, so a screen scale of
		// 2.0 gives 1.96 and 2.8.
		return 0.98f * screenScale;
	}

	@Override
	protected float scaleY(float screenScale) {
		return 1.4f * screenScale;
	}

	protected LayoutElement createHistoryList() {
		// Protected hook; buildContentArea places whatever this returns as the list, and later
		// casts getListView to ListPanel.
		return createListView();
	}

	private void runWhenLaidOut() {
		ViewTreeObserver observer = ((View) animatedLayout.getTag()).getViewTreeObserver();
		// Without an observer, no row animation is installed.
		if (observer == null)
			return;
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int count = animatedLayout.getVisibleCount();
				// Waits for a layout pass with visible rows; the zero check also guards the
				// division below.
				if (count == 0 || layoutDone)
					return;
				// Each row slides in from the right by the list's width. Example: 5 visible rows
				// give 150 ms per row after a 150 ms offset, about 750 ms in total, and fill-after
				// keeps the rows at their end position.
				Animation animation = new TranslateAnimation(animatedLayout.getSize4().width, 0, 0, 0);
				animation.setDuration(750 / count);
				animation.setStartOffset(150);
				animation.setFillAfter(true);
				LayoutAnimationController controller = new LayoutAnimationController(animation);
				animatedLayout.setLayoutAnimation(controller);
				layoutDone = true;
				((View) animatedLayout.getTag()).getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	private Animator buildSlideInAnimation() {
		final View view = (View) overlayAnimation.getView().getTag();
		// Hidden until the delayed start fires, so the button is not seen at rest during the 600
		// ms wait.
		view.setVisibility(View.INVISIBLE);
		ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationY", slideDistance, 0f);
		animation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animator) {
				view.setVisibility(View.VISIBLE);
			}
		});
		animation.setDuration(300);
		animation.setStartDelay(600);
		return animation;
	}

	private Animator buildFadeIn() {
		ValueAnimator fadeAnimation = ValueAnimator.ofFloat(0f, 1f);
		fadeAnimation.addUpdateListener(alphaListener(fadeView));
		fadeAnimation.setDuration(300);
		fadeAnimation.setStartDelay(0);
		return fadeAnimation;
	}

	private Animator buildContentFadeIn() {
		ValueAnimator fadeAnimation = ValueAnimator.ofFloat(0f, 1f);
		// The version check comes first, so setLayerType is reached only on ICS MR1 and later, and
		// only when DeviceQuirks asks for a software layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && DeviceQuirks.needsSoftwareLayer()) {
			View view = (View) contentArea.getView().getTag();
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		fadeAnimation.addUpdateListener(alphaListener(contentArea.getView()));
		fadeAnimation.setDuration(750);
		fadeAnimation.setStartDelay(0);
		return fadeAnimation;
	}

	private Animator buildFadeOut() {
		ValueAnimator fadeAnimation = ValueAnimator.ofFloat(1f, 0f);
		fadeAnimation.addUpdateListener(alphaListener(fadeView));
		fadeAnimation.setDuration(300);
		fadeAnimation.setStartDelay(0);
		return fadeAnimation;
	}

	private Animator buildCloseAnimation(final Action completion) {
		// The content fades out over 300 ms. onAnimationEnd also fires when the animator is
		// cancelled, so the completion runs even if HistoryController cancels the set.
		ValueAnimator closeAnimation = ValueAnimator.ofFloat(1f, 0f);
		closeAnimation.addUpdateListener(alphaListener(contentArea.getView()));
		closeAnimation.setDuration(300);
		closeAnimation.setStartDelay(0);
		closeAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				completion.invoke();
			}
		});
		return closeAnimation;
	}

	// 0 fades the return view in, any other value fades it out
	private Animator buildStepAnimation(int value) {
		ValueAnimator stepAnimation;
		int duration;
		// animateOut passes 0, bringing the return view back to full over 450 ms; animateIn passes
		// 4, fading it out over 300 ms.
		if (value == 0) {
			stepAnimation = ValueAnimator.ofFloat(0f, 1f);
			duration = 450;
		} else {
			stepAnimation = ValueAnimator.ofFloat(1f, 0f);
			duration = 300;
		}
		stepAnimation.addUpdateListener(alphaListener(returnView));
		stepAnimation.setDuration(duration);
		stepAnimation.setStartDelay(0);
		return stepAnimation;
	}

	/**
	 * The animated value is applied as the node's alpha.
	 */
	private ValueAnimator.AnimatorUpdateListener alphaListener(final LayoutNode view) {
		return new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// getAnimatedValue returns an Object, and every animator using this listener is
				// built with ofFloat, so the Float cast holds.
				float alpha = (Float) animation.getAnimatedValue();
				view.setAlpha(alpha);
			}
		};
	}
}
