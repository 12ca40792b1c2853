/*
 * Holds one named settings segment: the selector name/value pairs it requires and the providers to
 * use when it is chosen. score matches those pairs against a caller's map of SelectorValue
 * entries.
 */
package com.zenrolio.foundation.ads.settings;

import java.util.Map;
import java.util.Set;

public class AdSegment {
    private final String name;
    private final Map selectors;
    private final Iterable providers;

    public AdSegment(String name, Map selectors, Iterable providers) {
        this.name = name;
        this.selectors = selectors;
        this.providers = providers;
    }

    // Returns the summed weight of all matching selectors, or -1 if any selector does not match
    public int score(Map selectors) {
        // A caller map with fewer entries than this segment requires cannot cover every selector,
        // so it is rejected early.
        if (selectors.size() < this.selectors.size()) {
            return -1;
        }

        int score = 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.selectors.entrySet()) {
            // Keys are lowercased before lookup, so the caller's map must use lowercase keys,
            // while values compare case-insensitively; e.g. Country=US against country mapped to
            // (us, weight 3) adds 3. A segment with no selectors scores 0.
            String selectorKey = ((String) entry.getKey()).toLowerCase();
            SelectorValue expected = (SelectorValue) selectors.get(selectorKey);
            if (expected != null && expected.getValue().equalsIgnoreCase((String) entry.getValue())) {
                score += expected.getWeight();
                continue;
            }
            return -1;
        }

        return score;
    }

    public Iterable getProviders() {
        return this.providers;
    }

    public String getName() {
        return this.name;
    }
}
