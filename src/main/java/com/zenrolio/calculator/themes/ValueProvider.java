package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.util.functions.Event;

/**
 * Gives the event raised whenever the theme is set, with whether it changed.
 */
public interface ValueProvider {

	Event getValue();
}
