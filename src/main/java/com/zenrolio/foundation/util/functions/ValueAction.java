package com.zenrolio.foundation.util.functions;

/**
 * A callback that takes one value.
 */
public interface ValueAction<T> {
    void invoke(T value);
}
