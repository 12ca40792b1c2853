package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.ads.control.AdController;

/**
 * Shows or hides AdController instances with an animation; a quick hide is shorter.
 */
public interface AdHost {
	void showAnimated(AdController adController);

	void hideAnimated(AdController adController, boolean quickly);
}
