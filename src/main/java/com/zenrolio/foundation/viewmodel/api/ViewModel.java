/*
 * Declares no methods and serves as the common type for view models.
 */
package com.zenrolio.foundation.viewmodel.api;

public interface ViewModel {
}
