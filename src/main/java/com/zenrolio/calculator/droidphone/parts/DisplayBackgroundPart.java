/*
 * Builds the calculator display background as a theme image stretched with FitXy inside a content
 * layout, and passes that layout to the superclass. On API 11 and later the image's Android view
 * is switched to a software layer.
 */
package com.zenrolio.calculator.droidphone.parts;

import android.os.Build;
import android.view.View;

import com.zenrolio.calculator.themes.ThemeImages;
import com.zenrolio.calculator.ui.panels.ScreenComponent;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ResourceKey;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.transport.handler.wrappers.DelegatingHandler;

public class DisplayBackgroundPart extends DelegatingHandler implements ScreenComponent {

	private static final ResourceKey backgroundImage = ThemeImages.calculatorDisplayImage;

	public DisplayBackgroundPart(ElementFactory factory) {
	    super(createBackgroundView(factory));
	}

	private static LayoutElement createBackgroundView(ElementFactory factory) {
		LayoutNode image = factory.createImageElement(backgroundImage, FitMode.FitXy);
		// View.setLayerType exists only from API 11, so older platforms skip this step.
		if (Build.VERSION.SDK_INT > 10) {
			View bgView = (View) image.getTag();
			bgView.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
		}
		ContentLayout root = new ContentLayout(image, "DisplayBackground");
		return root;
	}
}
