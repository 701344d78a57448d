/*
 * Parses a JSON array string into a List of the given class using a fresh Moshi instance. An
 * optional type adapter, such as SongMapper, can be registered so that each element is read as its
 * DTO and then converted.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.List;

public abstract class JsonListParser {

    public static <T> List<T> fromJsonList(String json, Class<T> elemClass) {
        return fromJsonList(json,elemClass,null);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> elemClass, Object typeAdapter) {
        // A null json string or class returns an empty list without parsing.
        if ((json == null) || (elemClass == null))
            return new ArrayList<>();
        Moshi.Builder builder = new Moshi.Builder();
        if (typeAdapter != null) builder.add(typeAdapter);
        JsonAdapter<List<T>> adapter = builder.build().adapter(Types.newParameterizedType(List.class,elemClass));
        List<T> list = new ArrayList<>();
        // A parse error is printed and the empty list is kept, so callers receive an empty list
        // instead of an exception.
        try {
            list = adapter.fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
