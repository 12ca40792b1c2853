/*
 * Supplies the ad segments that apply to a given screen size.
 */
package com.zenrolio.foundation.ads.settings;

import com.zenrolio.foundation.layout.Size;

public interface AdSegmentLoader {
    Iterable loadSegments(Size screenSize);
}
