/*
 * Describes a theme thumbnail: its name, preview and icon images, and button style.
 */
package com.zenrolio.calculator.themes2;

import com.zenrolio.calculator.themes.ScreenFormat;
import com.zenrolio.foundation.layout.NamedChoice;

public interface ThemeThumbnail {

	String getName();

	NamedChoice getPreviewImage();

	ScreenFormat getButtonStyle();
	
	NamedChoice getIconImage();
}
