/*
 * Declares a set exposing exactly four named choices through separate getters.
 */
package com.zenrolio.foundation.layout;

public interface ChoiceSet {
    NamedChoice getFirst();
    NamedChoice getSecond();
    NamedChoice getThird();
    NamedChoice getFourth();
}
