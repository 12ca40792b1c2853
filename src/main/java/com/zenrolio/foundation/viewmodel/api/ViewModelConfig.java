/*
 * Adds no members to ViewModelOptions; ViewModelHolder takes it as its configuration.
 */
package com.zenrolio.foundation.viewmodel.api;

public interface ViewModelConfig extends ViewModelOptions {
}
