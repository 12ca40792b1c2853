/*
 * Parses the tx, ty and td parameters as integers and hands them to the ak object from
 * clientWrapper.i().r, but only after an Activity is found through clientWrapper.i().c.
 */
package com.google.ads;

import android.app.Activity;
import android.webkit.WebView;

import java.util.HashMap;

public class ab implements o {
	public void a(com.google.ads.internal.d_2 clientWrapper,
			HashMap params, WebView target) {
		Activity activity = (Activity) clientWrapper.i().c.a();
		if (activity == null) {
			com.google.ads.util.b_2
					.e("Activity was null while responding to touch gmsg.");
			return;
		}
		String tX = (String) params.get("tx");
		String tY = (String) params.get("ty");
		String tD = (String) params.get("td");
		// Integer.parseInt also throws NumberFormatException for a null string, so absent and
		// malformed parameters end the same way, with no dispatch.
		try {
			int x = Integer.parseInt(tX);
			int y = Integer.parseInt(tY);
			int duration = Integer.parseInt(tD);
			ak touchEventDispatcher = (ak) clientWrapper.i().r
					.a();
			if (touchEventDispatcher != null)
				touchEventDispatcher.a(x, y, duration);
		} catch (NumberFormatException e) {
			com.google.ads.util.b_2.e(
					"Could not parse touch parameters from gmsg.");
		}
	}
}
