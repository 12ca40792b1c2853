/*
 * Shares view handling for ad units built around one Android view and its ViewControl accessor.
 * Showing state is read directly from the view's visibility. hide sets the accessor style to
 * invisible. show first strips focus from the accessor's tag view and its descendants, then makes
 * it visible. abortRequest does nothing, and getEvents returns the listener given at construction.
 */
package com.zenrolio.foundation.android.advertising.units;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.ads.control.AdEventSource;
import com.zenrolio.foundation.android.imageview.ViewControl;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.Visibility;

/**
 * Common functionality for ad units.
 */
public abstract class AdUnitBase implements AdController {

	/**
	 * Original android view containing ad.
	 */
	private final View view;
	
	private final ViewControl viewAccessor;
	private AdEventSource listener;

	protected AdUnitBase(View view, AdEventSource listener) {
		
		this.view = view;
		this.viewAccessor = new ViewControl(view);
		this.listener = listener;
	}

	@Override
	public LayoutNode getView() {
		return viewAccessor;
	}

	@Override
	public boolean isShowing() {
		// An ad counts as showing only while the wrapped view is VISIBLE. No separate load state is
		// kept.
		return view.getVisibility() == View.VISIBLE;
	}

	@Override
	public void abortRequest() {
		// Do nothing
	}

	@Override
	public AdEventSource getEvents() {
		return listener;
	}
	
	@Override
	public void hide(boolean quickly) {
		// The quickly flag is not used; the style change is immediate.
		viewAccessor.setStyle(Visibility.INVISIBLE);
	}
	
    @Override
    public void show() {
        // The view to unfocus comes from the accessor's tag, not from the view field.
        View adView = (View) viewAccessor.getTag();
        disableFocus(adView);
        viewAccessor.setStyle(Visibility.VISIBLE);
    }

    /**
     * Clears both focus flags, then recurses depth first through ViewGroup children. A WebView is
     * checked first, so its children are not walked; instead its settings stop it from taking
     * initial focus.
     */
    private static void disableFocus(View view) {
        
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        if (view instanceof WebView) {
            
            disableWebViewFocus((WebView) view);
            
        } else if (view instanceof ViewGroup) {
            
            ViewGroup container = (ViewGroup) view;
            for (int i = 0; i < container.getChildCount(); i++) {
                
                View child = container.getChildAt(i);
                disableFocus(child);
            }
        }
    }

    private static void disableWebViewFocus(WebView view) {
        
        view.getSettings().setNeedInitialFocus(false);
    }
}
