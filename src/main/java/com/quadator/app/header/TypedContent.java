/*
 * Pairs a ContentType with a value of any type T. Both parts can be replaced through setters, and
 * neither is checked, so either may be null.
 */
package com.quadator.app.header;

import com.quadator.app.models.ContentType;

public class TypedContent<T> {
    ContentType type;
    T value;

    public TypedContent(ContentType type, T value) {
        this.type = type;
        this.value = value;
    }

    public ContentType getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public void setType(ContentType type) {
        this.type = type;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
