package com.zenrolio.foundation.android.advertising.units;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenrolio.foundation.ads.ArtfulAdKeys;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.ads.control.AdEventSource;
import com.zenrolio.foundation.android.advertising.DensityConverter;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.layout.Visibility;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import com.zenrolio.foundation.util.functions.Event;

/**
 * Adds close button to the ad unit.
 */
public class CloseableAdUnit implements AdController {
    
    private final static Logger logger = LoggerFactory.createLogger("CloseableAdUnit");
    /**
     * Shared by all instances. The first context passed in fixes the density used for every later
     * padding calculation.
     */
    private static DensityConverter sizeCalculator;
    private final AdController adUnit;
    private final LayoutView container;

    public CloseableAdUnit(final AdController adUnit, 
            final ElementFactory layoutProvider) {
        
        this.adUnit = adUnit;
        
        // Ad view itself
        View adView = getAdView();
        
        // We need to know original ad view size
        Context context = adView.getContext();
        // The ad view must already have layout params with exact pixel sizes. WRAP_CONTENT or
        // MATCH_PARENT are negative constants and would make the sums below wrong.
        ViewGroup.LayoutParams lp = adView.getLayoutParams();
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(lp);
        
        // Outer padding is the space between the original solid ad area and the whole view border.
        int outerPadding = getOuterPadding(context);
        
        // Inner padding is the space below the main ad view.
        int innerPadding = getInnerPadding(context);
        
        // We calculate the fixed sizes for the original ad, the button margin and the 'x' button.
        int adHeight = rLayoutParams.height;
        int adWidth  = rLayoutParams.width;
        // Example: adHeight 100 px gives a margin of 10 and a button of 31. At 6 px outer and 4 px
        // inner padding with adWidth 320, the window is 6+320+10+31+10+6 = 383 by 110.
        int buttonMargin = getMarginFromSize(adHeight);
        int buttonSize   = getCloseButtonSize(adHeight);
        
        // Window height is ad height plus outer padding and inner padding.
        int windowHeight = adHeight + outerPadding + innerPadding;
        
        // Window width is ad width plus outer paddings plus button size plus button margins.
        // The layout is:  [PAD][AD][<margin><close button><margin>][PAD]
        int windowWidth = outerPadding + adWidth + buttonMargin + 
                buttonSize + buttonMargin + outerPadding;

        // This is the resulting container that wraps ad unit and adds close button.
        this.container = layoutProvider.createBlank(true);
        View containerView = (View) container.getTag();
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(windowWidth, windowHeight);
        containerView.setLayoutParams(p);

        // First draw the background (container area).
        FitLayout layout = new FitLayout(container);
        
        // The background is stretched over the whole window.
        LayoutView bgSource = layoutProvider.createImageElement(ArtfulAdKeys.containerAd, FitMode.FitXy);
        ContentLayout bg = new ContentLayout(bgSource);
        layout.addChild(bg.resize(windowWidth, windowHeight));
        
        // And now draw ad unit on top of it, offset by the outer padding.
        ContentLayout ad = new ContentLayout(adUnit.getView());
        layout.addChild(ad.wrapWithMargins(windowWidth, windowHeight, 
                /* ad starts at */ outerPadding, outerPadding, 
                /* and has size */ adWidth, adHeight));
        
        // And finally draw button above everything.
        LayoutView buttonSource = layoutProvider.createImageElement(ArtfulAdKeys.closeAd, FitMode.FitCenter);
        ContentLayout closeButton = new ContentLayout(buttonSource);
        // The button gets a box buttonSize wide and adHeight tall, and FitCenter places the image
        // inside that box.
        layout.addChild(closeButton.wrapWithMargins(windowWidth, windowHeight, 
                // The button is positioned after outer padding,
                // ad view and button margin.
                outerPadding + adWidth + buttonMargin, 
                // Top aligned with the ad view.
                outerPadding,
                buttonSize, adHeight));
        
        // Finally update the position of all children.
        layout.setSize(new Size(windowWidth, windowHeight));
        layout.setView(null);
        // Child positions are computed from the origin of the container.
        layout.updatePosition(Point2.ZERO);
    }

    private static int getOuterPadding(Context context) {

        return Size.round(getSizeCalculator(context).dpToPixels(3));
    }
    
    private static int getInnerPadding(Context context) {
        
        return Size.round(getSizeCalculator(context).dpToPixels(2));
    }

    private static DensityConverter getSizeCalculator(Context context) {
        if (sizeCalculator == null) {
            sizeCalculator = new DensityConverter(context);
        }
        return sizeCalculator;
    }

    private View getAdView() {
        return (View) adUnit.getView().getTag();
    }

    /**
     * Cast truncates toward zero: 0.1 * 55 = 5.5 gives 5.
     */
    private static int getMarginFromSize(float size) {
        // This is button margin
        return (int) (0.1f * size);
    }

    private static int getCloseButtonSize(float size) {
        
        // This is button size;
        return (int)(0.31f * size);
    }

    /**
     * Reverses the constructor's sizing. With 6/4 px padding, a 383x110 window gives adHeight 100,
     * button 31, margin 10 and width 383-31-20-12 = 320.
     */
    public static Size calculateContentSize(Context context, Size windowSize) {

        // This function determines content size for the given window size.
        
        int outerPadding = getOuterPadding(context);
        int innerPadding = getInnerPadding(context);
        
        // The button size and margin are truncated to whole pixels, so the result can differ by a
        // pixel from the exact proportion.
        float adHeight = windowSize.height - outerPadding - innerPadding;
        float adWidth  = windowSize.width;
        float buttonSize = getCloseButtonSize(adHeight);
        float buttonMargin = getMarginFromSize(adHeight);
        
        Size contentSize = new Size(adWidth - buttonSize - buttonMargin*2 - 2*outerPadding, adHeight);
        return contentSize;
    }

    @Override
    public void requestAd() {
        adUnit.requestAd();
    }

    @Override
    public void abortRequest() {
        adUnit.abortRequest();
    }

    @Override
    public void hide(boolean quickly) {
        if (isShowing()) {
            container.setStyle(Visibility.INVISIBLE);
            adUnit.hide(quickly);
        }
    }

    @Override
    public void show() {
        if (!isShowing()) {
            container.setStyle(Visibility.VISIBLE);
            adUnit.show();
        }
    }

    @Override
    public AdEventSource getEvents() {
        return adUnit.getEvents();
    }

    @Override
    public LayoutNode getView() {
        return container;
    }

    @Override
    public boolean isShowing() {
        // Reads the container's visibility, not the wrapped unit's.
        return ((View) container.getTag()).getVisibility() == View.VISIBLE;
    }
    
    /**
     * @return The container's overlay event, used as the dismiss event.
     */
    public Event getDismissEvent() {
        return container.getOverlay();
    }
}
