package com.zenrolio.foundation.android.platform;

import com.zenrolio.foundation.android.activity.ActivityProvider;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.IndexResolver;

/**
 * What a view built outside the main layout needs from its activity.
 */
public interface LayoutHost extends ActivityProvider {
    IndexResolver getIndexResolver();

    ElementFactory getElementFactory();
}
