/*
 * Empty scoped component built with a null ScopedComponent argument, registering no bindings.
 */
package com.zenrolio.calculator.bootstrap;

import com.zenrolio.foundation.module.ScopedComponent;

public class PlaceholderBootstrap extends ScopedComponent {
    
    public PlaceholderBootstrap() {
        super(null);
        initialize();
    }

    private void initialize() {
    }
}
