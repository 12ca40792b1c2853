/*
 * Declares no members; ViewModelConfig extends it.
 */
package com.zenrolio.foundation.viewmodel.api;

public interface ViewModelOptions {
}
