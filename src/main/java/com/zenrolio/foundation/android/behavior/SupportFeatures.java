/*
 * Joins Options and Provider into one type, which DeviceInfo implements.
 */
package com.zenrolio.foundation.android.behavior;

public interface SupportFeatures extends com.zenrolio.foundation.rating.config.Options, com.zenrolio.foundation.rating.config.Provider
{
}
