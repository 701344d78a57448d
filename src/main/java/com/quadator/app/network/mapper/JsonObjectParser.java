/*
 * Parses one JSON object string into the given class using a fresh Moshi instance, optionally
 * registering a type adapter. A null input returns null.
 */
package com.quadator.app.network.mapper;

import androidx.annotation.NonNull;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public abstract class JsonObjectParser {

    public static <T> T fromJson(String json, @NonNull Class<T> tClass) {
        return fromJson(json,tClass,null);
    }

    public static <T> T fromJson(String json, @NonNull Class<T> tClass, Object typeAdapter) {
        if (json == null) return null;
        Moshi.Builder builder = new Moshi.Builder();
        if (typeAdapter != null) builder.add(typeAdapter);
        JsonAdapter<T> adapter = builder.build().adapter(tClass);
        T data = null;
        // Only IOException, which covers Moshi's malformed-JSON error, is caught and yields null.
        // A JsonDataException from a type mismatch reaches the caller.
        try {
            data = adapter.fromJson(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
}
