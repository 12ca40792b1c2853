package com.zenrolio.foundation.android.advertising.units;

import android.view.View;
import android.widget.RelativeLayout;

import com.zenrolio.foundation.android.advertising.DensityConverter;
import com.zenrolio.foundation.layout.Size;

public class AdSizeHelper {
    
    /**
     * Set given ad size for the ad view, converted to pixels.
     * Does nothing if the size is null.
     * 
     * @param adView Ad view to set size to.
     * @param adSize Size to set (Points unit, not pixels).
     */
    public static void setAdSize(View adView, Size adSize) {
        if (adSize != null) {
            DensityConverter converter = new DensityConverter(adView.getContext());
            Size adSizeInPixels = converter.toPixels(adSize);
            // Width and height are rounded separately after conversion. The new RelativeLayout
            // params replace any existing ones, so rules set earlier are dropped.
            int w = Size.round(adSizeInPixels.width);
            int h = Size.round(adSizeInPixels.height);
            adView.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        }
    }
}
