/*
 * GalleryCallback whose onGalleryReady does nothing with the screen it is given.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.calculator.ui.CalculatorScreen;

public class NullGalleryCallback implements GalleryCallback {
	@Override
	public void onGalleryReady(CalculatorScreen galleryScreen) {
	}
}
