/*
 * Stores a thumbnail's name, button style and images in fields fixed at construction and returns
 * them unchanged. The static buttonStyleSelector wraps getButtonStyle in a Function, so code
 * holding thumbnails as plain Objects can map them to their ScreenFormat.
 */
package com.zenrolio.calculator.themes2;

import com.zenrolio.calculator.themes.ScreenFormat;
import com.zenrolio.foundation.layout.NamedChoice;

import com.zenrolio.foundation.util.functions.Function;

public class ThemeThumbnailImpl implements ThemeThumbnail {

	private final String name;
	private final ScreenFormat buttonStyle;
	private final NamedChoice previewImage;
	private final NamedChoice iconImage;

	public ThemeThumbnailImpl(String name, ScreenFormat buttonStyle,
		NamedChoice previewImage, NamedChoice iconImage) {
		this.name = name;
		this.buttonStyle = buttonStyle;
		this.previewImage = previewImage;
		this.iconImage = iconImage;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public NamedChoice getPreviewImage() {
		return previewImage;
	}

	@Override
	public NamedChoice getIconImage() {
		return iconImage;
	}

	@Override
	public ScreenFormat getButtonStyle() {
		return buttonStyle;
	}

	public static final Function buttonStyleSelector = new Function() {

		@Override
		public Object apply(Object item) {
			// The cast throws ClassCastException for any item that is not a ThemeThumbnail.
			return getButtonStyle((ThemeThumbnail) item);
		}

		public ScreenFormat getButtonStyle(ThemeThumbnail theme) {
			return theme.getButtonStyle();
		}
	};
}
