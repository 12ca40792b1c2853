/*
 * Wraps an ArtGalleryController, so showGallery() runs its show(), including the early return when
 * that method's host conditions are not met.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.artGallery.ArtGalleryController;

public class GalleryProvider extends BaseProvider {

	private ArtGalleryController gallery;

	public GalleryProvider(ArtGalleryController galleryController) {
		this.gallery = galleryController;
	}

	public void showGallery() {
		gallery.show();
	}
}
