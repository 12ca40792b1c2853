/*
 * Marker subtype of Binder that declares no members of its own.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.foundation.binding.core.Binder;

public interface GalleryModule extends Binder {
}
