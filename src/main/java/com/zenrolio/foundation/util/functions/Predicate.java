/*
 * A yes-or-no test on a single value of type T.
 */
package com.zenrolio.foundation.util.functions;

public interface Predicate<T> {
    boolean test(T value);
}
