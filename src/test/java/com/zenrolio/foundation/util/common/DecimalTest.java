/*
 * Checks Decimal arithmetic, rounding and equality. It covers exact decimal sums, division and
 * square root rounded to given places, rounding when the first nonzero digit lies one place past
 * the scale, and equals and hashing that ignore scale.
 */
package com.zenrolio.foundation.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.RoundingMode;
import java.util.HashSet;

import org.junit.Test;

public class DecimalTest {

    @Test
    public void arithmeticKeepsDecimalDigitsExact() {
        // 0.1+0.2 compares equal to 0.3, which binary doubles would not give; compare returns 0
        // for equal values.
        assertEquals(0, new Decimal("0.1").add(new Decimal("0.2")).compare(new Decimal("0.3")));
        assertEquals("3.3333", new Decimal(10).divide(new Decimal(3)).round(4, RoundingMode.DOWN).toString());
        assertEquals(0, new Decimal(2).sqrt().multiply(new Decimal(2).sqrt()).round(20, RoundingMode.HALF_UP).compare(new Decimal(2)));
        assertTrue(new Decimal("1e29").isAboveMinMagnitude());
    }

    @Test
    public void roundsWhenTheFirstDigitSitsJustPastThePlaces() {
        assertEquals("1", new Decimal("0.5").round(0, RoundingMode.HALF_UP).toString());
        // The 5 in 0.000005 sits at the sixth place, one past the five kept, and HALF_UP carries
        // it up to 0.00001.
        assertEquals("0.00001", new Decimal("0.000005").round(5, RoundingMode.HALF_UP).toString());
    }

    @Test
    public void equalityIgnoresScaleAndNull() {
        assertFalse(new Decimal("1").equals(null));
        HashSet set = new HashSet();
        set.add(new Decimal("1.0"));
        assertTrue(set.contains(new Decimal("1.00")));
    }
}
