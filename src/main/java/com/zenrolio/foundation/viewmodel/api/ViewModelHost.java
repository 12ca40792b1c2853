/*
 * Hands out a view model, initializes it and resets it.
 */
package com.zenrolio.foundation.viewmodel.api;

public interface ViewModelHost {
	ViewModel getViewModel();

	boolean initialize();

	void reset();
}
