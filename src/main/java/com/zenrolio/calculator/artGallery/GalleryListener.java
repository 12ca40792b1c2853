/*
 * Binder subtype notified by onGalleryClosed(), which ArtGalleryController calls when its gallery
 * closes.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.foundation.binding.core.Binder;

public interface GalleryListener extends Binder {
	void onGalleryClosed();
}
