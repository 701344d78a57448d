/*
 * Holds one key/value configuration entry sent by the server, along with its id and comments.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class ConfigDto {

    @Json(name = "id")
    public String configId;
    @Json(name = "key")
    public String metaKey;
    @Json(name = "value")
    public String metaValue;
    @Json(name = "comments")
    public String comments;

}
