/*
 * Supplies ad segments for a screen size and can clear what it holds.
 */
package com.zenrolio.foundation.ads.settings;

import com.zenrolio.foundation.layout.Size;

public interface AdSegmentRepository {
    Iterable loadSegments(Size screenSize);

    void clear();
}
