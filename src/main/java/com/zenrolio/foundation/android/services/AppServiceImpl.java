/*
 * An empty AppService implementation that adds no members or behaviour.
 */
package com.zenrolio.foundation.android.services;

public class AppServiceImpl implements AppService {
}
