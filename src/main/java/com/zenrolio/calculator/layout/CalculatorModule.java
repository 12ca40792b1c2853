/*
 * Sets up the calculator screen in a dependency container. The static bind registers the screen
 * factory and the theme types. createScreen registers which class serves each interface for view
 * models, input, gallery and ad hooks, then builds a ContainerRegistry of view parts and their
 * providers. The advertising flag decides which layout class the registry records and which extra
 * parts are bound for that layout. The registry is returned as the screen's BindingCatalog, and
 * the chosen layout class later resolves parts from it by type.
 */
package com.zenrolio.calculator.layout;

import com.zenrolio.calculator.themes.ArtThemeCatalog;
import com.zenrolio.calculator.themes.DailyThemeRotator;
import com.zenrolio.calculator.themes.DailyThemeRotator2;
import com.zenrolio.calculator.themes.Lifecycle;
import com.zenrolio.calculator.themes.RandomThemeChooser;
import com.zenrolio.calculator.themes.ThemeRotationStore;
import com.zenrolio.calculator.themes.ThemeSupplier;
import com.zenrolio.calculator.themes.ThemeSwitcher;
import com.zenrolio.calculator.themes.ValueProvider;
import com.zenrolio.calculator.droidphone.EventfulThemeHost;
import com.zenrolio.calculator.droidphone.clipboard.HistoryController;
import com.zenrolio.calculator.droidphone.parts.ArtistLinkPart;
import com.zenrolio.calculator.droidphone.parts.TouchListenerPart;
import com.zenrolio.calculator.input.CalculatorKeyHandler;
import com.zenrolio.calculator.input.DefaultKeyActions;
import com.zenrolio.calculator.input.KeyActions;
import com.zenrolio.calculator.input.KeyHandler;
import com.zenrolio.calculator.ui.ScreenFactory;
import com.zenrolio.calculator.analytics.AdEventReporter;
import com.zenrolio.calculator.artGallery.GalleryCallback;
import com.zenrolio.calculator.artGallery.GalleryComponent;
import com.zenrolio.calculator.artGallery.GalleryModule;
import com.zenrolio.calculator.artGallery.GalleryObserver;
import com.zenrolio.calculator.artGallery.GalleryOptions;
import com.zenrolio.calculator.artGallery.GalleryPolicy;
import com.zenrolio.calculator.artGallery.NullGalleryCallback;
import com.zenrolio.calculator.artGallery.NullGalleryObserver;
import com.zenrolio.calculator.artGallery.NullGalleryPolicy;
import com.zenrolio.calculator.ui.panels.AllClearButton;
import com.zenrolio.calculator.ui.panels.AnimatedContentView;
import com.zenrolio.calculator.ui.panels.BracketedExpressionPanel;
import com.zenrolio.calculator.ui.panels.ButtonPanelSecondaryView;
import com.zenrolio.calculator.ui.panels.ButtonPanelView;
import com.zenrolio.calculator.ui.panels.CalculatorKeyView;
import com.zenrolio.calculator.ui.panels.ContentPanel;
import com.zenrolio.calculator.ui.panels.CurrentCalculationDisplay;
import com.zenrolio.calculator.ui.panels.ExpressionResultButton;
import com.zenrolio.calculator.ui.panels.FormattedResultDisplay;
import com.zenrolio.calculator.ui.panels.GalleryLogoPanel;
import com.zenrolio.calculator.ui.panels.HistoryHighlightBehavior;
import com.zenrolio.calculator.ui.panels.InlineDisplay;
import com.zenrolio.calculator.ui.panels.KeyPanelView;
import com.zenrolio.calculator.ui.panels.KeypadPanel;
import com.zenrolio.calculator.ui.panels.LeftOperandButton;
import com.zenrolio.calculator.ui.panels.LogoComponent;
import com.zenrolio.calculator.ui.panels.MenuView;
import com.zenrolio.calculator.ui.panels.PercentKeyView;
import com.zenrolio.calculator.ui.panels.PlainExpressionButton;
import com.zenrolio.calculator.ui.panels.PreviousCalculationDisplay;
import com.zenrolio.calculator.ui.panels.ScreenComponent;
import com.zenrolio.calculator.ui.panels.SecondaryResultButton;
import com.zenrolio.calculator.ui.panels.SeparatorDigitPad;
import com.zenrolio.calculator.ui.panels.ViewBase;
import com.zenrolio.calculator.providers.CalculatorDisplayPairProvider;
import com.zenrolio.calculator.providers.CalculatorDisplayProvider;
import com.zenrolio.calculator.providers.CurrentThemeProvider;
import com.zenrolio.calculator.providers.EngineStateProvider;
import com.zenrolio.calculator.providers.GalleryProvider;
import com.zenrolio.calculator.providers.HistoryEngineProvider;
import com.zenrolio.calculator.providers.MemoryProvider;
import com.zenrolio.calculator.providers.NavigationProvider;
import com.zenrolio.calculator.providers.PreviousDisplayProvider;
import com.zenrolio.calculator.providers.ReminderProvider;
import com.zenrolio.calculator.ratePrompt.HistoryMarker;
import com.zenrolio.calculator.ratePrompt.HistoryViewModel;
import com.zenrolio.calculator.themes2.ThemeProvider;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.calculator.viewmodel.DecimalEntryViewModel;
import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.foundation.advertising.mediation.AdListener2;
import com.zenrolio.foundation.binding.core.AdMarker;
import com.zenrolio.foundation.binding.core.BindingCatalog;
import com.zenrolio.foundation.binding.core.Enableable;
import com.zenrolio.foundation.binding.core.registration.ContainerRegistry;
import com.zenrolio.foundation.transport.handler.wrappers.ExtendedHandler;
import com.zenrolio.foundation.transport.handler.wrappers.HybridHandler;
import com.zenrolio.foundation.rating.billing.Listener;
import com.zenrolio.foundation.rating.billing.StoreHolder;
import com.zenrolio.foundation.container.ManagedContainer;

public class CalculatorModule implements ScreenFactory {

	@Override
	public BindingCatalog createScreen(Enableable advertisingEnabled, ManagedContainer container) {
		// The registry is built around HistoryEngineProvider and collects every part bound below.
		// It is the return value and also the place where the layout class is recorded.
		ContainerRegistry registry = new ContainerRegistry(HistoryEngineProvider.class);
		container.register(HistoryMarker.class).to(HistoryViewModel.class);
		container.register(EntryViewModel.class).to(DecimalEntryViewModel.class);
		container.register(GalleryOptions.class).to(HistoryController.class);
		// The gallery policy, observer and callback get their Null implementations, while
		// HistoryController serves GalleryOptions.
		container.register(GalleryPolicy.class).to(NullGalleryPolicy.class);
		container.register(KeyActions.class).to(DefaultKeyActions.class);
		// CalculatorKeyHandler's constructor takes exactly an EntryViewModel and a KeyActions, and
		// both are registered just above. So the key functions receive a DecimalEntryViewModel and
		// the DefaultKeyActions table.
		container.register(KeyHandler.class).to(CalculatorKeyHandler.class);
		container.register(GalleryObserver.class).to(NullGalleryObserver.class);
		container.register(GalleryCallback.class).to(NullGalleryCallback.class);
		container.register(Listener.class).to(EventfulThemeHost.class);
		// StoreHolder here, and ValueProvider in bind, point to another registered interface
		// instead of a class. Changing the Listener or ThemeSelector line therefore changes what
		// they resolve to as well.
		container.register(StoreHolder.class).redirectTo(Listener.class);
		container.register(AdListener2.class).to(AdEventReporter.class);
		// ArtistLinkPart appears twice: here as the class for ViewBase, and below as a registry
		// part with CurrentThemeProvider, which LayoutBuilder places along the bottom of the
		// screen.
		container.register(ViewBase.class).to(ArtistLinkPart.class);

		// LayoutBuilder resolves SeparatorDigitPad by its own type and takes from it the views for
		// the 0 row and the three other digit rows.
		registry.bind(SeparatorDigitPad.class).to(EngineStateProvider.class).as(GalleryModule.class);
		registry.bind(BracketedExpressionPanel.class).to(ReminderProvider.class);
		registry.bind(FormattedResultDisplay.class).to(MemoryProvider.class);
		registry.bind(CalculatorKeyView.class);
		registry.bind(ContentPanel.class);
		registry.bind(AnimatedContentView.class).as(TouchListenerPart.class);
		registry.bind(GalleryLogoPanel.class).to(GalleryProvider.class);
		registry.bind(ArtistLinkPart.class).to(CurrentThemeProvider.class);
		registry.bind(LogoComponent.class);
		// Of these GalleryModule parts, PlainExpressionButton and LeftOperandButton make up
		// LayoutBuilder's clear row, and the other six make up its operations column.
		registry.bind(PlainExpressionButton.class).as(GalleryModule.class);
		registry.bind(PercentKeyView.class).as(GalleryModule.class);
		registry.bind(LeftOperandButton.class).as(GalleryModule.class);
		registry.bind(ExpressionResultButton.class).as(GalleryModule.class);
		registry.bind(ButtonPanelView.class).as(GalleryModule.class);
		registry.bind(ButtonPanelSecondaryView.class).as(GalleryModule.class);
		registry.bind(KeyPanelView.class).as(GalleryModule.class);
		registry.bind(SecondaryResultButton.class).as(GalleryModule.class);
		// ExtendedHandler and HybridHandler are bound whatever the flag is, but LayoutBuilder
		// places them only when its BillingClient's getTitle() returns true.
		registry.bind(ExtendedHandler.class);
		// ScreenComponent fills the whole display block in LayoutBuilder.
		registry.bind(ScreenComponent.class);
		registry.bind(HybridHandler.class).to(AdMarker.class);
		// The layout is chosen once, when the screen is created. LayoutBuilder resolves almost
		// every part listed above by casting it, so removing or retyping a part breaks that layout
		// at runtime. The parts that only one layout places are bound with it, because their
		// binders need the views that layout shows.
		if (advertisingEnabled.isEnabled()) {
			// LayoutBuilder's buildDisplay resolves InlineDisplay, so this binding has to stay in
			// the same branch as setControllerType(LayoutBuilder.class).
			registry.bind(InlineDisplay.class).to(CalculatorDisplayProvider.class).as(GalleryComponent.class)
					.as(GalleryOptions.class);
			// Only the class is recorded here. LayoutBuilder's constructor also needs an
			// ElementFactory and a BillingClient, and neither is registered in this method.
			registry.setControllerType(LayoutBuilder.class);
		} else {
			registry.bind(AllClearButton.class).as(GalleryModule.class);
			registry.bind(KeypadPanel.class).as(GalleryModule.class);
			registry.bind(MenuView.class);
			registry.bind(CurrentCalculationDisplay.class).to(CalculatorDisplayPairProvider.class);
			registry.bind(PreviousCalculationDisplay.class).to(PreviousDisplayProvider.class);
			registry.bind(HistoryHighlightBehavior.class).to(NavigationProvider.class);
			registry.setControllerType(CalculatorScreenLayout.class);
		}
		return registry;
	}

	/**
	 * Static registration that does not depend on the advertising flag. ScreenFactory resolves to
	 * this class, so the container hands out this createScreen as the screen factory. The
	 * remaining lines choose the classes for the theme lifecycle, selector, catalog, rotation
	 * store and supplier.
	 */
	public static void bind(ManagedContainer container) {
		container.register(ScreenFactory.class).to(CalculatorModule.class);
		container.register(Lifecycle.class).to(DailyThemeRotator2.class);
		container.register(ThemeSelector.class).to(ThemeSwitcher.class);
		container.register(ValueProvider.class).redirectTo(ThemeSelector.class);
		container.register(ThemeProvider.class).to(ArtThemeCatalog.class);
		container.register(ThemeRotationStore.class).to(DailyThemeRotator.class);
		container.register(ThemeSupplier.class).to(RandomThemeChooser.class);
	}

}
