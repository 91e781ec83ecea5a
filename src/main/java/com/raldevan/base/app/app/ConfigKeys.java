/*
 * Enum of two keys: application context and a readiness flag.
 */
package com.raldevan.base.app.app;

public enum  ConfigKeys {
    APPLICATION_CONTEXT,
    CONFIG_READY
}
