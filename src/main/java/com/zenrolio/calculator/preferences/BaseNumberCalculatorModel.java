/*
 * Base class for model implementations. It keeps the logger and app info passed in, and logs the
 * app's package, version, store name and user id while constructing.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.foundation.rating.AppInfo;
import com.zenrolio.foundation.util.logging.Logger;

public abstract class BaseNumberCalculatorModel {
    private final AppInfo config;
    private final Logger log;

    protected BaseNumberCalculatorModel(Logger logger, AppInfo config) {
        logger.debug("Constructing BaseNumberCalculatorModel - start");
        this.log = logger;
        this.config = config;
        logConfiguration(logger, config);
        logger.debug("Constructing BaseNumberCalculatorModel - done");
    }

    /**
     * Called from the constructor, so every subclass instance writes these three log lines once.
     */
    private static void logConfiguration(Logger log, AppInfo config) {
        log.info("%s Version %s", config.getPackageName(), config.getVersionName());
        log.info("Platform: %s", config.getStoreName());
        log.info("AppId: %s", config.getUserId());
    }
}
