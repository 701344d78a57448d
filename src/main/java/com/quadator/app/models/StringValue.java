/*
 * Mutable wrapper around one string, built empty or with a starting value; the value stays null
 * until set.
 */
package com.quadator.app.models;

public class StringValue {
    String value;

    public StringValue() {
    }

    public String getValue() {
        return value;
    }

    public StringValue(String value) {
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
