package com.zenrolio.foundation.viewmodel.api;

/**
 * Marker type with no members; its registration forwards to the ViewModelConfig registration.
 */
public interface ViewModelTag {
}
