/*
 * Holds a server list whose items are raw maps, with content_type naming what they contain. The
 * items key may be absent, which is why the field is marked @Nullable.
 */
package com.quadator.app.network.mapper;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

public class DynamicListDto {
    @Json(name = "items")
    @Nullable
    public List<Map> items;
    @Json(name = "content_type")
    public String contentType;
}
