/*
 * Supplies random integers below an upper bound given to nextInt2.
 */
package com.zenrolio.foundation.random;

public interface RandomSource {
    int nextInt2(int maximum);
}
