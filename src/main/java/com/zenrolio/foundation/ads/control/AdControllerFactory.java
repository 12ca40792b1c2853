/*
 * Builds an AdController from an AdConfig; each implementation decides how the controller is made.
 */
package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.advertising.configuration.AdConfig;

public interface AdControllerFactory {
    AdController createController(AdConfig adUnit);
}
