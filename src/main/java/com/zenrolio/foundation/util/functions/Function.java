/*
 * A one-argument function from a value A to a result R.
 */
package com.zenrolio.foundation.util.functions;

public interface Function<A, R> {
    R apply(A value);
}
