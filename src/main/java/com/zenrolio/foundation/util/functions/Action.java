package com.zenrolio.foundation.util.functions;

/**
 * A piece of work that takes nothing and returns nothing.
 */
public interface Action {
    void invoke();
}
