/*
 * A read-only holder: nothing in it sets code or data, and getData() returns the map itself, which
 * may be null.
 */
package com.selredex.power.nnine.entity;

import java.util.Map;

/**
 * Answer of the filing (ICP) lookup: code 200 on success; data holds text fields, "list" being
 * the records as JSON text.
 */
public class ProviderModel {

    private int code;
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
