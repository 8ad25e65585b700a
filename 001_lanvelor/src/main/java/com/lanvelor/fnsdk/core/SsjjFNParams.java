package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/**
 * Named values passed to and from SDK calls: strings, and objects such as a product.
 */
public class SsjjFNParams {

    private HashMap<String, Object> values = new HashMap<>();

    /**
     * Strings and objects share one map, so put and putObj with the same key replace each other.
     */
    public void put(String key, String value) {
        values.put(key, value);
    }

    /**
     * A stored object comes back as its toString; a missing key gives null.
     */
    public String get(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public void putObj(String key, Object value) {
        values.put(key, value);
    }

    public Object getObj(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
