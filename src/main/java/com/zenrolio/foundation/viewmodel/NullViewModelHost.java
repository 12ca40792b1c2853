/*
 * A ViewModelHost with no view model: getViewModel returns null, reset does nothing and initialize
 * always returns true.
 */
package com.zenrolio.foundation.viewmodel;

import com.zenrolio.foundation.viewmodel.api.ViewModel;
import com.zenrolio.foundation.viewmodel.api.ViewModelHost;

public class NullViewModelHost implements ViewModelHost {
	public ViewModel getViewModel() {
		return null;
	}

	public void reset() {
	}

	public boolean initialize() {
		return true;
	}
}
