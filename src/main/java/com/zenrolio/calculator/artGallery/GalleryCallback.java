/*
 * Callback that receives a CalculatorScreen through onGalleryReady.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.calculator.ui.CalculatorScreen;

public interface GalleryCallback {

	void onGalleryReady(CalculatorScreen galleryScreen);

}
