/*
 * Registers the calculator's services in a ManagedContainer by binding interfaces to
 * implementation classes or to fixed instances. CalculatorModule.bind runs first, then the
 * bindings in this file, then FoundationServices.register, and AppService is bound last. The
 * gallery, key-handling and behavior bindings are not registered directly. They sit inside a
 * ConfigurationApplier instance, so they only enter a container when that applier's apply method
 * is called and is passed one.
 */
package com.zenrolio.calculator.droidphone;

import com.zenrolio.calculator.droidphone.clipboard.CopyPasteMenu;
import com.zenrolio.calculator.droidphone.clipboard.FlipAnimator;
import com.zenrolio.calculator.droidphone.parts.ColorFadeBehavior;
import com.zenrolio.calculator.droidphone.parts.DisplayBackgroundPart;
import com.zenrolio.calculator.droidphone.parts.IntroBehavior;
import com.zenrolio.calculator.droidphone.parts.ThemeGalleryPart;
import com.zenrolio.calculator.input.CalculatorKeyHandler;
import com.zenrolio.calculator.input.DefaultKeyActions;
import com.zenrolio.calculator.input.KeyActions;
import com.zenrolio.calculator.input.KeyHandler;
import com.zenrolio.calculator.themes.ThemeFactory;
import com.zenrolio.calculator.layout.CalculatorModule;
import com.zenrolio.calculator.artGallery.GalleryAction;
import com.zenrolio.calculator.artGallery.GalleryComponent;
import com.zenrolio.calculator.artGallery.GalleryGate;
import com.zenrolio.calculator.artGallery.GalleryListener;
import com.zenrolio.calculator.artGallery.GalleryModule;
import com.zenrolio.calculator.ui.panels.AppBackgroundView;
import com.zenrolio.calculator.ui.panels.ButtonMetrics;
import com.zenrolio.calculator.ui.panels.CalculatorKeyView;
import com.zenrolio.foundation.android.resources.ResourceResolver;
import com.zenrolio.foundation.android.services.AppService;
import com.zenrolio.foundation.android.services.AppServiceImpl;
import com.zenrolio.foundation.android.views.DefaultBindingMarker;
import com.zenrolio.foundation.android.orientation.DefaultOrientationController;
import com.zenrolio.foundation.binding.BindingMarker;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.registration.ConfigurationApplier;
import com.zenrolio.foundation.bootstrap.FoundationServices;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.layout.ChoiceFactory;
import com.zenrolio.foundation.layout.IndexResolver;
import com.zenrolio.foundation.layout.ResourceLookup;
import com.zenrolio.foundation.binding2.LayoutScheduler;

public class AppBindings
{
    public static void registerServices(ManagedContainer container)
    {
        CalculatorModule.bind(container);

        // One ResourceResolver is built over the generated R class of the resources package and
        // registered as an instance. Every request for IndexResolver therefore gets this same
        // object. IndexResolver is the type that ReminderTextFormatter and ThemedResourceProvider
        // take in their constructors to turn resource names into ids.
        ResourceResolver resourceResolver = new ResourceResolver(com.zenrolio.calculator.droidphone.artcalculatorresources.R.class);
        container.register(IndexResolver.class).toInstance(resourceResolver);

        container.register(ChoiceFactory.class).to(ThemeFactory.class);
        // ThemedDrawableFactory extends ThemedResourceProvider, so theme colors, images, button
        // styles and fonts are all looked up through the theme-caching logic in that class.
        container.register(ResourceLookup.class).to(ThemedDrawableFactory.class);
        container.register(com.zenrolio.calculator.ui.panels.ScreenComponent.class).to(DisplayBackgroundPart.class);

        container.register(CalculatorKeyView.class).to(AppBackgroundView.class);
        container.register(GalleryModule.class).to(FlipAnimator.class);

        container.register(com.zenrolio.foundation.binding.Displayable.class).to(DefaultOrientationController.class);

        // The applier is registered as an object rather than run here. The registrations inside
        // apply go into whatever container is passed to it, which need not be the one this method
        // received.
        container.register(ConfigurationApplier.class).toInstance(new ConfigurationApplier()
        {
            @Override
            public void apply(ManagedContainer container)
            {
                // This gate's isEnabled returns false on every call, and its markShown and attach
                // methods do nothing.
                container.register(GalleryGate.class).toInstance(new GalleryGate()
                {
                    @Override
                    public boolean isEnabled()
                    {
                        return false;
                    }

                    @Override
                    public void markShown()
                    {
                    }

                    @Override
                    public void attach(LayoutScheduler scheduler, AdHost adHost)
                    {
                    }
                });
                container.register(GalleryComponent.class).to(CopyPasteMenu.class);
                container.register(ButtonMetrics.class).to(ThemeGalleryPart.class);
                container.register(KeyActions.class).to(DefaultKeyActions.class);
                container.register(KeyHandler.class).to(CalculatorKeyHandler.class);
                container.register(GalleryAction.class).to(IntroBehavior.class);
                container.register(GalleryListener.class).to(ColorFadeBehavior.class);
                container.register(BindingMarker.class).to(DefaultBindingMarker.class);
            }
        });

        // Foundation services are registered after all the app-specific bindings above, and before
        // the AppService binding.
        FoundationServices.register(container);

        container.register(AppService.class).to(AppServiceImpl.class);
    }
}
