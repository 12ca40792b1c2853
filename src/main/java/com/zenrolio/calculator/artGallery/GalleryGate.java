/*
 * Binder subtype that declares an isEnabled() query and a markShown() call.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.foundation.binding.core.Binder;

public interface GalleryGate extends Binder {
	boolean isEnabled();

	void markShown();
}
