/*
 * Serializable wrapper that fixes one value of any type at construction, with no setter.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class ValueHolder<T> implements Serializable {
    T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
