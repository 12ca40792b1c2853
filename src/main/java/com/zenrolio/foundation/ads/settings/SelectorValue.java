package com.zenrolio.foundation.ads.settings;

/**
 * One value that a segment's selector is matched against, with the weight a match adds to the
 * segment's score.
 */
public class SelectorValue {
    private final String value;
    private final int weight;

    public SelectorValue(String value, int weight) {
        this.value = value;
        this.weight = weight;
    }

    public String getValue() {
        return this.value;
    }

    public int getWeight() {
        return this.weight;
    }
}
