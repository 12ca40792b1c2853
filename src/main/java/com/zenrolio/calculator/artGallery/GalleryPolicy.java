/*
 * Binder subtype that declares an isPending() query and a dismiss() command.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.foundation.binding.core.Binder;

public interface GalleryPolicy extends Binder {
	boolean isPending();

	void dismiss();
}
