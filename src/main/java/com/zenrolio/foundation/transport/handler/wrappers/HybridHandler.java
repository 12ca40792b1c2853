/*
 * Combines AdControl and AdHost into one type and adds no members.
 */
package com.zenrolio.foundation.transport.handler.wrappers;

import com.zenrolio.foundation.advertising.mediation.AdControl;
import com.zenrolio.foundation.binding.core.AdHost;

public interface HybridHandler extends AdControl, AdHost {

}
