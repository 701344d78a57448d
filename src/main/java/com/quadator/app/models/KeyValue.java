/*
 * Serializable pair of a string key and a string value, both mutable and null until set.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class KeyValue implements Serializable{
    String key;
    String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
