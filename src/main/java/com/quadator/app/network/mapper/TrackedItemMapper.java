/*
 * Moshi adapter that builds a DynamicList from a TrackedItemDto. The content type string is
 * resolved to a ContentType through ContentType.find, while the id, name and tracking id are
 * copied as they are.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.ContentType;
import com.quadator.app.models.DynamicList;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class TrackedItemMapper {
    @FromJson
    DynamicList toDynamicList(TrackedItemDto item) {
        DynamicList list = new DynamicList();
        list.setRemoteId(item.itemId);
        list.setName(item.name);
        list.setContentType(ContentType.find(item.contentType));
        list.setTrackingId(item.trackingId);
        return list;
    }

    @ToJson
    public String toLabel(DynamicList dynamicList) {
        return "";
    }
}
