/*
 * An empty BindingMarker implementation that declares no members of its own.
 */
package com.zenrolio.foundation.android.views;

import com.zenrolio.foundation.binding.BindingMarker;

public class DefaultBindingMarker implements BindingMarker {
}
