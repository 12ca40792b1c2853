/*
 * Declares a choice identified by a name, with an enabled flag.
 */
package com.zenrolio.foundation.layout;

public interface NamedChoice {
    String getName();
    boolean isEnabled();
}
