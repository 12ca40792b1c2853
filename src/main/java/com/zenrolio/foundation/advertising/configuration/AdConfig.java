/*
 * Base for ad network settings that hold a key, show rate, timeout, type name and an optional
 * fixed size. It also keeps a static registry that maps each config class to its factory class.
 * Building any subclass fails unless its factory was registered first, so registrars must run
 * before configs are created.
 */
package com.zenrolio.foundation.advertising.configuration;

import com.zenrolio.foundation.layout.Size;

import java.util.HashMap;

public abstract class AdConfig {

	private static HashMap factories = new HashMap();

	private final String key;
	private final float showRate;
	private final int timeoutSeconds;
	private final String typeName;
	private final Size size;

	protected AdConfig(String key, float showRate, int timeoutSeconds,
			String typeName, Size size) {
		this.key = key;
		this.showRate = showRate;
		this.typeName = typeName;
		this.timeoutSeconds = timeoutSeconds;
		// Throws RuntimeException when no factory is registered; typeName is assigned before this
		// call so the message can name it.
		getFactoryClass();
		this.size = size;
	}

	public final String getKey() {
		return key;
	}

	public float getShowRate() {
		return showRate;
	}

	public String getTypeName() {
		return typeName;
	}

	public Class getFactoryClass() {
		// The lookup uses the exact runtime class, so a subclass of a registered config is not
		// found.
		Class<?> factoryClass = (Class<?>) factories.get(getClass());
		if (factoryClass == null)
			throw new RuntimeException(
					"Factory for ad configuration '" + getTypeName() + "' was not registered");
		return factoryClass;
	}

	public static void registerFactory(Class<?> configClass, Class<?> factoryClass) {
		factories.put(configClass, factoryClass);
	}

	public final int getTimeoutSeconds() {
		return timeoutSeconds;
	}

	public static boolean fitsWithin(Size ad, Size window) {
		if (ad.width <= window.width && ad.height <= window.height)
			return true;
		return false;
	}

	public AdConfig withSize(Size fixedSize) {
		return this;
	}

	public abstract AdConfig withShowRateAndTimeout(float showRate, int timeoutSeconds);

	public Size getSize() {
		return size;
	}

	public abstract String getDisplayName();

}
