/*
 * Serializable record with a key, title, label and description, built by chaining setters.
 * SampleDataFactory uses it for chart filters and search categories, setting only title and
 * description there.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class Category implements Serializable {
    String key;
    String title;
    String label;
    String description;

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter returns this, so calls chain as new Category().setTitle(..).setDescription(..).
     */
    public Category setTitle(String title) {
        this.title = title;
        return this;
    }

    public Category setLabel(String label) {
        this.label = label;
        return this;
    }

    public Category setKey(String key) {
        this.key = key;
        return this;
    }

    public Category setDescription(String description) {
        this.description = description;
        return this;
    }

}
