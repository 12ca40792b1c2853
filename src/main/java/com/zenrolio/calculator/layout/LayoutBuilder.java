/*
 * Builds the advertising layout of the calculator screen as a tree of layout elements.
 * createController resolves each view part from the ObjectRegistry by class and casts it to
 * AdHost, or to SeparatorDigitPad, to get its element. It then places each element by rectangles
 * in a 3840 by 2400 reference space. Each static helper builds one block (display, controls area,
 * keypad rows or operations column) in its own reference size, and the caller positions that
 * block. The returned AdSession exposes the finished root and runs the listener's GalleryAction as
 * soon as a listener is set.
 */
package com.zenrolio.calculator.layout;

import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.calculator.droidphone.parts.ArtistLinkPart;
import com.zenrolio.calculator.artGallery.GalleryAction;
import com.zenrolio.calculator.ui.panels.AnimatedContentView;
import com.zenrolio.calculator.ui.panels.BracketedExpressionPanel;
import com.zenrolio.calculator.ui.panels.ButtonPanelSecondaryView;
import com.zenrolio.calculator.ui.panels.ButtonPanelView;
import com.zenrolio.calculator.ui.panels.CalculatorKeyView;
import com.zenrolio.calculator.ui.panels.ContentPanel;
import com.zenrolio.calculator.ui.panels.ExpressionResultButton;
import com.zenrolio.calculator.ui.panels.GalleryLogoPanel;
import com.zenrolio.calculator.ui.panels.InlineDisplay;
import com.zenrolio.calculator.ui.panels.KeyPanelView;
import com.zenrolio.calculator.ui.panels.LeftOperandButton;
import com.zenrolio.calculator.ui.panels.LogoComponent;
import com.zenrolio.calculator.ui.panels.PercentKeyView;
import com.zenrolio.calculator.ui.panels.PlainExpressionButton;
import com.zenrolio.calculator.ui.panels.ScreenComponent;
import com.zenrolio.calculator.ui.panels.SecondaryResultButton;
import com.zenrolio.calculator.ui.panels.SeparatorDigitPad;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.AdSession;
import com.zenrolio.foundation.binding.core.BinderProvider;
import com.zenrolio.foundation.binding.core.ControllerFactory;
import com.zenrolio.foundation.binding.core.ObjectRegistry;
import com.zenrolio.foundation.transport.handler.wrappers.ExtendedHandler;
import com.zenrolio.foundation.transport.handler.wrappers.HybridHandler;
import com.zenrolio.foundation.rating.billing.BillingClient;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.HorizontalSplitLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutUtils;
import com.zenrolio.foundation.layout.VerticalSplitLayout;

public class LayoutBuilder implements ControllerFactory {
	/**
	 * resources makes the tinted background for the right-edge cover, and features decides whether
	 * the two handler views are placed.
	 */
	private ElementFactory resources;
	private BillingClient features;

	public LayoutBuilder(ElementFactory resources, BillingClient features) {
		this.resources = resources;
		this.features = features;
	}

	@Override
	public AdSession createController(final LayoutNode node, ObjectRegistry registry) {
		// The root fits the given node and receives, in order, the key view, the optional
		// right-edge cover and the content panel.
		ContainerLayout root = new FitLayout(node, "fullScreenView");
		LayoutElement keyView = ((AdHost) registry.resolve(CalculatorKeyView.class)).getView2();
		
		root.addChild(keyView.resize(3840, 2400));
		ContentPanel content = (ContentPanel) registry.resolve(ContentPanel.class);
		AnimatedContentView logo = (AnimatedContentView) registry.resolve(AnimatedContentView.class);
		
		// Each rectangle gives the reference width and height, then x, y, width and height. The
		// logo covers x 3240 to 3840 across the top 150 units. The controls area starts at y 551
		// and, with a height of 1850, reaches 2401. The artist link spans x 1800 to 3300 over the
		// bottom 240 units.
		logo.addContent(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(LogoComponent.class)).getView2(),
				3840, 2400, 3240f, 0f, 600f, 150f));
		logo.addContent(LayoutUtils.wrapWithMargins(buildControlsArea(registry), 3840, 2400, 0f, 551, 3840, 1850));
		logo.addContent(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(ArtistLinkPart.class)).getView2(),
				3840, 2400, 1800f, 2160f, 1500f, 240f));
		// The animated view holding those three pieces is the first content given to the panel.
		// The later setContent calls follow in the order written.
		content.setContent(logo.getView2().resize(3840, 2400));

		// When getTitle() is true, the HybridHandler and ExtendedHandler views get the same
		// bottom-left rectangle, x 0 to 2051 and y 2106 to 2400.
		if (this.features.getTitle()) {
			content.setContent(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(HybridHandler.class))
					.getView2(), 3840, 2400, 0f, 2106, 2051, 294));
			content.setContent(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(ExtendedHandler.class))
					.getView2(), 3840, 2400, 0f, 2106, 2051, 294));
		}
		LayoutElement display = buildDisplay(registry);

		// The display block runs from y 135 to 551 and ends where the controls area begins. The
		// gallery logo panel takes the top-left 600 by 150, mirroring the logo on the right.
		content.setContent(LayoutUtils.wrapWithMargins(display, 3840, 2400, 0f, 135f, 3840, 416f));
		content.setContent(LayoutUtils.wrapWithMargins(((AdHost) registry.resolve(GalleryLogoPanel.class))
				.getView2(), 3840, 2400, 0f, 0f, 600f, 150f));
		// A positive width adds a black tinted cover on the right edge and narrows the content.
		// With 97, the cover starts at x 3743 and is 113 wide, running 16 past 3840, while the
		// content is resized to 3743 wide.
		int sideMenuWidth = getSideMenuWidth();
		if (sideMenuWidth > 0) {
			ContentLayout menuLeftBackground = new ContentLayout(
					this.resources.createTinted(ThemeColors.blackColor), "KindleMenuHider");
			root.addChild(LayoutUtils.wrapWithMargins(menuLeftBackground, 3840, 2400, 3840 - sideMenuWidth, 0f,
					sideMenuWidth + 16, 2400));
		}

		root.addChild(content.getView2().resize(3840 - sideMenuWidth, 2400));
		// show and hide do nothing. setListener triggers the gallery action at once rather than
		// storing the listener.
		return new AdSession() {
			@Override
			public LayoutElement getView() {
				return root;
			}

			@Override
			public void show() {
			}

			@Override
			public void hide() {
			}

			@Override
			public void setListener(BinderProvider listener) {
				runAction(listener);

			}

		};
	}

	/**
	 * The provider must supply a GalleryAction binder, and the cast and execute happen on every
	 * setListener call.
	 */
	private void runAction(BinderProvider controller) {
		GalleryAction action = (GalleryAction) controller.getBinder(GalleryAction.class);
		action.execute();
	}

	// Width covered by the menu hider on the right edge; 0 on other devices.
	private int getSideMenuWidth() {
		// The first series is checked first: large gives 97 and small gives 70. A first-series
		// screen that is neither large nor small falls through to the second-series check, where
		// small gives 64 and large gives 80; anything else gets 0.
		if (com.zenrolio.foundation.android.device.DeviceInfo.isFirstDeviceSeries())
			if (com.zenrolio.foundation.android.device.DeviceInfo.isLargeScreen())
				return 97;
			else if (com.zenrolio.foundation.android.device.DeviceInfo.isSmallScreen())
				return 70;

		if (com.zenrolio.foundation.android.device.DeviceInfo.isSecondDeviceSeries()) {
			if (com.zenrolio.foundation.android.device.DeviceInfo.isSmallScreen())
				return 64;
			else if (com.zenrolio.foundation.android.device.DeviceInfo.isLargeScreen()) {
				return 80;
			}
		}
		return 0;
	}

	private static LayoutElement buildDisplay(ObjectRegistry registry) {
		// The display block uses a 100 by 100 reference. ScreenComponent fills all of it. The
		// bracketed expression panel spans 2.9 to 97.1 across and 4 to 30.2 down. InlineDisplay
		// spans the same width from 18 to 100 down, so it overlaps the panel between 18 and 30.2.
		Object expressionDisplay = registry.resolve(ScreenComponent.class);
		LayoutElement expressionView = ((AdHost) expressionDisplay).getView2();
		LayoutElement display = getDisplayView(registry);
		Object screenDisplay = registry.resolve(InlineDisplay.class);
		LayoutElement screenView = ((AdHost) screenDisplay).getView2();
		ContainerLayout displayContainer = new FitLayout(null, "CalculatorDisplay");
		displayContainer.addChild(LayoutUtils.wrapWithMargins(expressionView, 100f, 100f, 0f, 0f, 100f, 100f));
		displayContainer.addChild(LayoutUtils.wrapWithMargins(display, 100f, 100f, 2.9f, 4f, 94.2f, 26.2f));
		displayContainer.addChild(LayoutUtils.wrapWithMargins(screenView, 100f, 100f, 2.9f, 18f, 94.2f, 82f));
		return displayContainer;
	}

	private static LayoutElement getDisplayView(ObjectRegistry registry) {
		Object panel = registry.resolve(BracketedExpressionPanel.class);
		LayoutElement displayView = ((AdHost) panel).getView2();
		return displayView;
	}

	private static LayoutElement buildControlsArea(ObjectRegistry registry) {
		// In the 3840 by 1850 controls space, the keypad covers x 2200 to 3325 and y 100 to 1600.
		// The operations column covers x 3400 to 3784 and y 75 to 1795.
		ContainerLayout mainArea = new FitLayout(null, "controlsArea");
		mainArea.addChild(LayoutUtils.wrapWithMargins(buildNumberKeypad(registry), 3840, 1850, 2200f, 100f, 1125f,
				1500f));
		mainArea.addChild(LayoutUtils.wrapWithMargins(buildOperationsColumn(registry), 3840, 1850, 3400f, 75f, 384f,
				1720f));
		return mainArea;
	}

	private static LayoutElement buildNumberKeypad(ObjectRegistry registry) {
		// Rows are added in the order clear, 7-9, 4-6, 1-3, then 0. Their heights sum to 270 + 4 ×
		// 308 = 1502 against the 1500 that the controls area gives the keypad, and each row is
		// 1125 wide to match.
		ContainerLayout keypad = new VerticalSplitLayout(null, "NumberKeypadRows");
		keypad.addChild(buildClearRow(registry).resize(1125, 270));
		keypad.addChild(build7To9Row(registry).resize(1125, 308));
		keypad.addChild(build4To6Row(registry).resize(1125, 308));
		keypad.addChild(build1To3Row(registry).resize(1125, 308));
		keypad.addChild(build0ToBackspaceRow(registry).resize(1125, 308));

		return keypad;
	}

	private static LayoutElement build0ToBackspaceRow(ObjectRegistry registry) {
		// This row holds digit 0, the separator view and the decimal view, each taking 33.33 of
		// the row's width. SeparatorDigitPad is resolved again in every digit row.
		Object panel = registry.resolve(SeparatorDigitPad.class);
		LayoutElement digit0 = ((SeparatorDigitPad) panel).getDigitView(0);
		LayoutElement dot = ((SeparatorDigitPad) panel).getSeparatorView();
		LayoutElement decimalButton = ((SeparatorDigitPad) panel).getDecimalView();
		ContainerLayout row = new HorizontalSplitLayout(null, "0ToBackspaceButtonRow");

		row.addChild(digit0.resize(33.33f, 100f));
		row.addChild(dot.resize(33.33f, 100f));
		row.addChild(decimalButton.resize(33.33f, 100f));
		return row;
	}

	private static LayoutElement build1To3Row(ObjectRegistry registry) {
		Object panel = registry.resolve(SeparatorDigitPad.class);
		LayoutElement digit1 = ((SeparatorDigitPad) panel).getDigitView(1);
		LayoutElement digit2 = ((SeparatorDigitPad) panel).getDigitView(2);
		LayoutElement digit3 = ((SeparatorDigitPad) panel).getDigitView(3);
		ContainerLayout row = new HorizontalSplitLayout(null, "1To3ButtonRow");

		row.addChild(digit1.resize(33.33f, 100f));
		row.addChild(digit2.resize(33.33f, 100f));
		row.addChild(digit3.resize(33.33f, 100f));
		return row;
	}

	private static LayoutElement build4To6Row(ObjectRegistry registry) {
		Object panel = registry.resolve(SeparatorDigitPad.class);
		LayoutElement digit4 = ((SeparatorDigitPad) panel).getDigitView(4);
		LayoutElement digit5 = ((SeparatorDigitPad) panel).getDigitView(5);
		LayoutElement digit6 = ((SeparatorDigitPad) panel).getDigitView(6);
		ContainerLayout row = new HorizontalSplitLayout(null, "4To6ButtonRow");

		row.addChild(digit4.resize(33.33f, 100f));
		row.addChild(digit5.resize(33.33f, 100f));
		row.addChild(digit6.resize(33.33f, 100f));
		return row;
	}

	private static LayoutElement build7To9Row(ObjectRegistry registry) {
		Object panel = registry.resolve(SeparatorDigitPad.class);
		LayoutElement digit7 = ((SeparatorDigitPad) panel).getDigitView(7);
		LayoutElement digit8 = ((SeparatorDigitPad) panel).getDigitView(8);
		LayoutElement digit9 = ((SeparatorDigitPad) panel).getDigitView(9);
		ContainerLayout row = new HorizontalSplitLayout(null, "7To9ButtonRow");

		row.addChild(digit7.resize(33.33f, 100f));
		row.addChild(digit8.resize(33.33f, 100f));
		row.addChild(digit9.resize(33.33f, 100f));
		return row;
	}

	private static LayoutElement buildClearRow(ObjectRegistry registry) {
		// PlainExpressionButton takes two thirds of the row and LeftOperandButton the remaining
		// third: 66.67 + 33.33 = 100.
		ContainerLayout clearRow = new HorizontalSplitLayout(null, "ClearButtonRow");
		LayoutElement cleanButton = ((AdHost) registry.resolve(PlainExpressionButton.class)).getView2();
		Object key = registry.resolve(LeftOperandButton.class);
		LayoutElement backspaceButton = ((AdHost) key).getView2();
		clearRow.addChild(cleanButton.resize(66.67f, 100f));

		clearRow.addChild(backspaceButton.resize(33.33f, 100f));
		return clearRow;
	}

	private static LayoutElement buildOperationsColumn(ObjectRegistry registry) {
		// Six parts stack in this order with heights 280 + 280 + 300 + 260 + 280 + 320 = 1720,
		// which is exactly the column height given in the controls area. Each is 384 wide to
		// match.
		LayoutElement modes = ((AdHost) registry.resolve(PercentKeyView.class)).getView2();
		LayoutElement memory = ((AdHost) registry.resolve(ExpressionResultButton.class)).getView2();
		LayoutElement basicOps = ((AdHost) registry.resolve(ButtonPanelView.class)).getView2();
		LayoutElement advancedOps = ((AdHost) registry.resolve(ButtonPanelSecondaryView.class))
				.getView2();
		LayoutElement constsOps = ((AdHost) registry.resolve(KeyPanelView.class)).getView2();
		LayoutElement bottomDisplay = ((AdHost) registry.resolve(SecondaryResultButton.class)).getView2();
		ContainerLayout opsColumn = new VerticalSplitLayout(null, "OperationsColumn");
		opsColumn.addChild(modes.resize(384, 280));
		opsColumn.addChild(memory.resize(384, 280));
		opsColumn.addChild(basicOps.resize(384, 300));
		opsColumn.addChild(advancedOps.resize(384, 260));
		opsColumn.addChild(constsOps.resize(384, 280));
		opsColumn.addChild(bottomDisplay.resize(384, 320));
		return opsColumn;
	}

}
