/*
 * Holds an advert object as Moshi reads it, with each field bound to the JSON key named in its
 * @Json annotation.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class AdvertDto {
    @Json(name = "id")
    public String advertId;
    @Json(name = "title")
    public String title;
    @Json(name = "type")
    public String type;
    @Json(name = "mobile_landscape")
    public String mobileLandscape;

}
