package com.zenrolio.calculator.products.base;

import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.rating.config.Identity;

/**
 * A calculator product: who it is (the feedback address, its version and the feedback subject)
 * and the services it adds to the application's container.
 */
public abstract class BaseCalculatorProduct implements Identity {

    public abstract void registerServices(ManagedContainer container);
}
