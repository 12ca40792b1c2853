/*
 * GalleryObserver whose attach ignores both of its arguments, so attaching it changes neither the
 * scheduler nor the ad host.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding2.LayoutScheduler;

public class NullGalleryObserver implements GalleryObserver {

	@Override
	public void attach(LayoutScheduler screenCreator, AdHost navigator) {
	}
}
