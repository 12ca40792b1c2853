/*
 * Declares a factory building a named choice from a name, command and enabled flag.
 */
package com.zenrolio.foundation.layout;

public interface ChoiceFactory {
    NamedChoice create(String name, String command, boolean enabled);
}
