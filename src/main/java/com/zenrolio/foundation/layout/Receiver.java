/*
 * Declares a callback that receives the sending object.
 */
package com.zenrolio.foundation.layout;

public interface Receiver {
    void receive(Object sender);
}
