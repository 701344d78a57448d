/*
 * Generic Sugar ORM record pairing a content-type string with a list of items of type T, with
 * plain accessors; toString prints both, the list through its own toString.
 */
package com.quadator.app.models;

import com.orm.SugarRecord;

import java.util.List;

public class DynamicListItem<T> extends SugarRecord {

    String contentType;
    List<T> items;

    public String getContentType() {
        return contentType;
    }

    public List<T> getItems() {
        return items;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "DynamicListItem{" +
                "contentType='" + contentType + '\'' +
                ", items=" + items +
                '}';
    }
}
