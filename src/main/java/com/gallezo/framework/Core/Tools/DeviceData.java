package com.gallezo.framework.Core.Tools;

public class DeviceData {
    // 设备用户ID, filled by the device code before it emits GET_DEVICE_INFO
    public static String USER_ID;
}
