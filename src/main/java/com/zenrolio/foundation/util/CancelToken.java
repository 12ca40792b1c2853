/*
 * Resettable flag holder; calling reset sets the private cancelled flag to true.
 */
package com.zenrolio.foundation.util;

import com.zenrolio.foundation.util.common.Resettable;

public class CancelToken implements Resettable {
    private boolean cancelled = false;

    @Override
    public void reset() {
        cancelled = true;
    }
}
