/*
 * GalleryPolicy that never reports pending work, ignores dismiss(), and does nothing on attach, so
 * isPending() from it is always false.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding2.LayoutScheduler;

public class NullGalleryPolicy implements GalleryPolicy {

	@Override
	public boolean isPending() {
		return false;
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void attach(LayoutScheduler screenCreator, AdHost navigator) {
	}
}
