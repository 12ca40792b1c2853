/*
 * Registers an action to run once the model is ready.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.foundation.util.functions.Action;

public interface ModelListener {
    void subscribe(Action listener);
}
