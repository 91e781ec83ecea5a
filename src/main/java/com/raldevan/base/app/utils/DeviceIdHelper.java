/*
 * Reads a saved random UUID from SpUtils under "device_uuid", and creates and saves one when the
 * stored value is missing or empty.
 */
package com.raldevan.base.app.utils;

import java.util.UUID;

/**
 * A random id made on first use and kept in SpUtils.
 */
public class DeviceIdHelper {

    public static String getDeviceId() {
        String id = SpUtils.getInstance().getStringValue("device_uuid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpUtils.getInstance().putString("device_uuid", id);
        }
        return id;
    }
}
