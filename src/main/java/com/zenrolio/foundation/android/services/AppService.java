package com.zenrolio.foundation.android.services;

/**
 * The application's service, bound by the app after the foundation services.
 */
public interface AppService {
}
