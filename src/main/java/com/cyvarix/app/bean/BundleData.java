/*
 * Wraps one parameter map as a single Serializable object; getMap and setMap share the map
 * reference, and serializing works only if every value in the map is serializable too.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Request parameters handed to the trademark sale list.
 */
public class BundleData implements Serializable {
    private HashMap<String, Object> map;

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }
}
