/*
 * Moshi adapter that copies a ConfigDto into a RemoteConfig, carrying over its id, key, value and
 * comments unchanged.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Event;
import com.quadator.app.network.RemoteConfig;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class ConfigMapper {

    @FromJson
    RemoteConfig toRemoteConfig(ConfigDto dto) {
        RemoteConfig config = new RemoteConfig();
        config.setRemoteId(dto.configId);
        config.setMetaKey(dto.metaKey);
        config.setMetaValue(dto.metaValue);
        config.setComments(dto.comments);
        return config;
    }

    @ToJson
    public String encodeEvent(Event event) {
        return "";
    }
}
