package com.zenrolio.foundation.android.devices;

import com.zenrolio.foundation.android.device.DeviceInfo;

/**
 * Devices whose hardware layers draw fades wrongly: the first tablet series.
 */
public class DeviceQuirks {
    public static boolean needsSoftwareLayer() {
        return DeviceInfo.isFirstDeviceSeries();
    }
}
