/*
 * Declares no members beyond those inherited from AdHost.
 */
package com.zenrolio.foundation.transport.handler.wrappers;

import com.zenrolio.foundation.binding.core.AdHost;

public interface ExtendedHandler extends AdHost {

}
