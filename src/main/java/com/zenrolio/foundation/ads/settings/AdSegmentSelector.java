/*
 * Chooses, from a fixed list of segments, the one whose selectors best match a caller's selector
 * map.
 */
package com.zenrolio.foundation.ads.settings;

import java.util.Iterator;
import java.util.Map;

public class AdSegmentSelector {
    private Iterable segments;

    public AdSegmentSelector(Iterable segments) {
        this.segments = segments;
    }

    // Picks the highest-scoring segment; on a tie the later segment wins
    public AdSegment selectSegment(Map selectors) {
        AdSegment bestSegment = null;
        // Starting at 0 lets a 0-score segment win but never a -1 one; with no segments or only -1
        // scores the result is null.
        int bestScore = 0;

        AdSegment segment;
        int score;
        // The update step commits segment as best; the else branch restores the previous best so
        // that commit changes nothing. Example: scores 2, 5, 5 select the third segment.
        for (Iterator i$ = this.segments.iterator(); i$.hasNext(); bestSegment = segment) {
            segment = (AdSegment) i$.next();
            score = segment.score(selectors);
            if (score >= bestScore) {
                bestScore = score;
            } else {
                score = bestScore;
                segment = bestSegment;
            }

            bestScore = score;
        }

        return bestSegment;
    }
}
