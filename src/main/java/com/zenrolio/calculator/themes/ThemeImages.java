/*
 * Declares the image ResourceKeys that themes are asked for, each built from an exact resource
 * name by createTransient or createPersistent. Only the display, title and bare background keys
 * are persistent. Menu, branding, history, help and divider images are transient.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.layout.ResourceKey;

public class ThemeImages extends ResourceKey {

	/**
	 * None of the transient names is in CachedTheme's required image list, so a theme can lack any
	 * of them and still pass hasRequiredImages.
	 */
	public static final ResourceKey dividerImage = createTransient("divider");
	public static final ResourceKey menuButtonImage = createTransient("menu_button");
	public static final ResourceKey menuTabImage = createTransient("menu_tab");
	public static final ResourceKey menuDividerImage = createTransient("menu_divider");
	public static final ResourceKey menuHelpImage = createTransient("ic_menu_help");
	public static final ResourceKey menuSendImage = createTransient("ic_menu_send");
	public static final ResourceKey menuStarImage = createTransient("ic_menu_star");
	public static final ResourceKey menuHapticImage = createTransient("ic_menu_haptic");
	public static final ResourceKey menuPurchaseImage = createTransient("ic_menu_purchase");
	/**
	 * Names must match resource names exactly, including prefixes like ic_menu_ and zenrolio_.
	 */
	public static final ResourceKey backdropImage = createTransient("zenrolio_backdrop");
	public static final ResourceKey logoImage = createTransient("zenrolio_logo");

	/**
	 * Of the persistent names, only calculator_display and app_title appear in CachedTheme's
	 * required image list. The bare background names here differ from its app_bare_background.
	 */
	public static final ResourceKey calculatorDisplayImage = createPersistent("calculator_display");
	public static final ResourceKey calculatorLandscapeDisplayImage = createPersistent("calculator_landscape_display");
	public static final ResourceKey calculatorPortraitDisplayImage = createPersistent("calculator_portrait_display");
	public static final ResourceKey appTitleImage = createPersistent("app_title");
	public static final ResourceKey appBarePortraitBackgroundImage = createPersistent("app_bare_portrait_background");
	public static final ResourceKey appBareLandscapeBackgroundImage = createPersistent("app_bare_landscape_background");
	public static final ResourceKey appBareBackgroundBodyImage = createPersistent("app_bare_background_body");

	/**
	 * History display pieces: the landscape layout uses a header and a body, and the portrait
	 * layout uses a header, a midsection and a footer.
	 */
	public static final ResourceKey historyDisplayLandscapeHeaderImage = createTransient("history_display_landscape_header");
	public static final ResourceKey historyDisplayLandscapeBodyImage = createTransient("history_display_landscape_body");
	public static final ResourceKey historyDisplayPortraitHeaderImage = createTransient("history_display_portrait_header");
	public static final ResourceKey historyDisplayPortraitMidsectionImage = createTransient("history_display_portrait_midsection");
	public static final ResourceKey historyDisplayPortraitFooterImage = createTransient("history_display_portrait_footer");
	public static final ResourceKey historyTitleImage = createTransient("history_title");

	/**
	 * Help page resources: one image, three text entries, a page background, a dimming overlay,
	 * and an overlay split into top, middle and bottom pieces.
	 */
	public static final ResourceKey helpImage1 = createTransient("help_image_1");
	public static final ResourceKey helpText1 = createTransient("help_text_1");
	public static final ResourceKey helpText2 = createTransient("help_text_2");
	public static final ResourceKey helpText3 = createTransient("help_text_3");
	public static final ResourceKey helpPageBackgroundImage = createTransient("help_page_background");
	public static final ResourceKey helpDimmingOverlayImage = createTransient("help_dimming_overlay");
	public static final ResourceKey helpOverlayTopImage = createTransient("help_overlay_top");
	public static final ResourceKey helpOverlayMiddleImage = createTransient("help_overlay_middle");
	public static final ResourceKey helpOverlayBottomImage = createTransient("help_overlay_bottom");

	public static final ResourceKey listDividerImage = createTransient("list_divider");

}
