/*
 * Reads the w, h, x and y parameters of a message map as integers and, only when the target view
 * is an ActivationOverlay, passes them to one of the clientWrapper a overloads, chosen by the a
 * parameter.
 */
package com.google.ads;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.ads.internal.ActivationOverlay;

import java.util.HashMap;

public class aa implements o {
	public void a(com.google.ads.internal.d_2 clientWrapper,
			HashMap params, WebView target) {
		if ((target instanceof ActivationOverlay)) {
			int width;
			int h;
			int x;
			int y;
			try {
				// A missing or empty value becomes -1. A value that does not parse, such as
				// "12px", throws and ends the whole call before any a overload runs.
				if (!TextUtils.isEmpty((CharSequence) params.get("w")))
					width = Integer.parseInt((String) params.get("w"));
				else
					width = -1;

				if (!TextUtils.isEmpty((CharSequence) params.get("h")))
					h = Integer.parseInt((String) params.get("h"));
				else
					h = -1;

				if (!TextUtils.isEmpty((CharSequence) params.get("x")))
					x = Integer.parseInt((String) params.get("x"));
				else
					x = -1;

				if (!TextUtils.isEmpty((CharSequence) params.get("y")))
					y = Integer.parseInt((String) params.get("y"));
				else
					y = -1;
			} catch (NumberFormatException e) {
				com.google.ads.util.b_2.d(
						"Invalid number format in activation overlay response.",
						e);
				return;
			}

			// Only the exact strings "1" and "0" pass true and false. Any other or missing a uses
			// the four-argument overload.
			if ((params.get("a") != null)
					&& (((String) params.get("a")).equals("1")))
				clientWrapper.a(null, true, x, y, width, h);
			else if ((params.get("a") != null)
					&& (((String) params.get("a")).equals("0")))
				clientWrapper.a(null, false, x, y, width, h);
			else
				clientWrapper.a(x, y, width, h);
		} else {
			com.google.ads.util.b_2
					.b("Trying to activate an overlay when this is not an overlay.");
		}
	}
}
