/*
 * Supplies device and app facts through instance getters backed by static fields that the static
 * setters fill in, so every instance shares one set of values. The setters must run before the
 * getters, which otherwise return null. Only the sandboxed flag passed to the constructor differs
 * between instances. getTag and getUrl read the platform Build constants to describe the device.
 */
package com.zenrolio.foundation.android.behavior;

import com.zenrolio.foundation.util.StringHelper;

public abstract class DeviceInfo implements SupportFeatures
{
	private final boolean sandboxed;

	private static String versionName;
	private static String packageName;
	private static String deviceId;
	/**
	 * Becomes true on any setDeviceId call, including one with null, and isVisible reports only
	 * this flag.
	 */
	private static boolean deviceIdSet = false;

	protected DeviceInfo(boolean sandboxed)
	{
		this.sandboxed = sandboxed;
	}

	public boolean isEnabled()
	{
		// Returns the flag that was passed to the constructor.
		return this.sandboxed;
	}

	public static void setVersionName(String versionName)
	{
		DeviceInfo.versionName = versionName;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public String getValue()
	{
		return deviceId;
	}
	
	public String getVersionName()
	{
		return DeviceInfo.versionName;
	}

	public static void setPackageName(String packageName)
	{
		DeviceInfo.packageName = packageName;
	}

	public static void setDeviceId(String deviceId)
	{
		DeviceInfo.deviceId = deviceId;
		DeviceInfo.deviceIdSet = true;
	}

	public boolean isVisible()
	{
		return deviceIdSet;
	}

	public String getTag()
	{
		return StringHelper.safeFormat("Android (SDK Version = %d, Manufacturer = %s)", 
			android.os.Build.VERSION.SDK_INT, android.os.Build.MANUFACTURER);
	}

	public String getUrl()
	{
		String makerName = android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER;
		String modelName = android.os.Build.MODEL == null ? "" : android.os.Build.MODEL; 

		// The maker is prefixed unless the model already starts with it, ignoring case: "samsung"
		// with "SM-G991B" gives "samsung SM-G991B", while "HTC" with "HTC One" stays "HTC One".
		if (!StringHelper.isNullOrEmpty(makerName) && !modelName.toLowerCase().startsWith(makerName.toLowerCase()))
			modelName = makerName + " " + modelName;

		// Upper-cases only the first character, so "samsung SM-G991B" becomes "Samsung SM-G991B";
		// an empty name is returned unchanged.
		return modelName.length() > 0 ? modelName.substring(0, 1).toUpperCase() + modelName.substring(1) : modelName;
	}
}
