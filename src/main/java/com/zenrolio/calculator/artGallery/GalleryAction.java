/*
 * Binder subtype that adds a single no-argument execute() operation.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.foundation.binding.core.Binder;

public interface GalleryAction extends Binder {
	void execute();
}
