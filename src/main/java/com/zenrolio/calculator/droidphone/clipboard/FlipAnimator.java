/*
 * Tilts the host's view backward about its bottom edge when the header action fires, and lays it
 * flat again when the footer or body action fires. Two animators share the view's rotationX:
 * flipOut goes to 30 degrees over 300 ms with deceleration, and flipBack returns to 0 over 100 ms.
 * Each start cancels the other animator, so the two never drive the rotation at the same time.
 */
package com.zenrolio.calculator.droidphone.clipboard;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zenrolio.calculator.artGallery.GalleryModule;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import com.zenrolio.foundation.util.functions.Action;

public class FlipAnimator implements GalleryModule {

	@Override
	public void attach(LayoutScheduler scheduler, AdHost host) {
		LayoutView content = (LayoutView) host.getView2().getView();
		final View view = (View) content.getTag();

		final ObjectAnimator flipOut = ObjectAnimator.ofFloat(view, "rotationX", 30f);
		flipOut.setDuration(300);
		flipOut.setInterpolator(new DecelerateInterpolator());
		
		final ObjectAnimator flipBack = ObjectAnimator.ofFloat(view, "rotationX", 0f);
		flipBack.setDuration(100);
		
		content.getHeader().add(new Action() {

			@Override
			public void invoke() {
				flipBack.cancel();
				// The pivot is reset to the current height on each start, so the bottom edge stays
				// fixed even if the view has been resized.
				ViewHelper.setPivotY(view, view.getHeight());
				flipOut.start();
			}
		});
		
		Action reverseAnimation = new Action() {
			@Override
			public void invoke() {
				flipOut.cancel();
				ViewHelper.setPivotY(view, view.getHeight());
				flipBack.start();
			}
		};

		content.getFooter().add(reverseAnimation);
		content.getBody().add(reverseAnimation);	
	}

}
