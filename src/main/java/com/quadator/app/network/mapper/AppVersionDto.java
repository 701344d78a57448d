/*
 * Holds version information from the server: the version name, the update type string and
 * comments.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class AppVersionDto {

    @Json(name = "version")
    public String versionName;

    @Json(name = "type")
    public String updateType;

    @Json(name = "comments")
    public String comments;
}
