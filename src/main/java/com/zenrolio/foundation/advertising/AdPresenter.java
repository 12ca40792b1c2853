/*
 * A pausable ad presenter that takes layout nodes through onEvent and can be dismissed.
 */
package com.zenrolio.foundation.advertising;

import com.zenrolio.foundation.layout.LayoutNode;

public interface AdPresenter extends Pausable {
	
	void onEvent(LayoutNode ad);
	
	void dismiss();
	
}
