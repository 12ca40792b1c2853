/*
 * Creates ad controllers by resolving, from the container, the factory class named in each
 * AdConfig and delegating creation to it. A runtime failure in either resolution or creation is
 * logged and turns into a null result.
 */
package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.logging.Logger;

public class ContainerAdFactory implements AdControllerFactory {
    private Logger logger;
    private ContainerResolver container;

    public ContainerAdFactory(Logger log, ContainerResolver container) {
        this.logger = log;
        this.container = container;
    }

    @Override
    public AdController createController(AdConfig adProvider) {
        // Stays null if any step throws, so callers must handle a null controller.
        AdController controller = null;

        try {
            Class factoryClass = adProvider.getFactoryClass();
            AdControllerFactory factoryInstance = (AdControllerFactory) this.container.resolve(factoryClass);
            controller = factoryInstance.createController(adProvider);
        } catch (RuntimeException exception) {
            // The log key is the prefix joined to the ad type name, e.g. a type name X logs as
            // ErrorInitializingX.
            this.logger.logException("ErrorInitializing" + adProvider.getTypeName(), exception);
        }

        return controller;
    }
}
