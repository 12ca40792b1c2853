package com.zenrolio.calculator.ui;

import com.zenrolio.foundation.binding.core.BindingCatalog;
import com.zenrolio.foundation.binding.core.Enableable;
import com.zenrolio.foundation.container.ManagedContainer;

/**
 * Binds the screen's services into the container and lists the parts of the main screen; the
 * flag picks the wide layout.
 */
public interface ScreenFactory {

	BindingCatalog createScreen(Enableable wide, ManagedContainer container);
}
