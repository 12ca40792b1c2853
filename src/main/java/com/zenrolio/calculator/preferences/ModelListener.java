package com.zenrolio.calculator.preferences;

/**
 * In the async model, the listener runs once loading has finished.
 */
public interface ModelListener {
    void subscribe(e.a_2 listener);
}
