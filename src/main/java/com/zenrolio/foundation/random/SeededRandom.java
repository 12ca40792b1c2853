/*
 * Wraps a java.util.Random whose seed is the current time from a TimestampSource. The source is
 * read, in milliseconds, only once, on the first call. Every later call reuses the same generator.
 */
package com.zenrolio.foundation.random;

import com.zenrolio.foundation.time.Timestamp;
import com.zenrolio.foundation.time.TimestampSource;

import java.util.Random;

public class SeededRandom implements RandomSource {
    private final TimestampSource seedSource;

    public SeededRandom(TimestampSource seedSource) {
        this.seedSource = seedSource;
    }

    @Override
    public int nextInt2(int maximum) {
        // Random.nextInt(bound) returns a value from 0 up to maximum minus one and throws
        // IllegalArgumentException when maximum is zero or negative.
        return this.getRandom().nextInt(maximum);
    }

    private Random random;

    private Random getRandom() {
        // The lazy creation is unsynchronized and happens on first use, not at construction.
        if (this.random == null) {
            Timestamp now = this.seedSource.now();
            this.random = new Random(now.toMillis());
        }

        return this.random;
    }
}
