/*
 * A two-argument function combining an A and a B into an R.
 */
package com.zenrolio.foundation.util.functions;

public interface Function2<A, B, R> {
    R apply(A first, B second);
}
