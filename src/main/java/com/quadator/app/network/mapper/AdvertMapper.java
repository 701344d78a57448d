/*
 * Moshi adapter that turns an AdvertDto into an Advert. The type string is resolved through
 * AdvertType.detect, and mobile_landscape is used as the advert URL.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Advert;
import com.quadator.app.models.AdvertType;
import com.squareup.moshi.FromJson;

public class AdvertMapper {

    @FromJson
    Advert toAdvert(AdvertDto dto) {
        Advert advert = new Advert();
        advert.setTitle(dto.advertId);
        advert.setDescription(dto.title);
        advert.setAdvertType(AdvertType.detect(dto.type));
        advert.setUrl(dto.mobileLandscape);
        return advert;
    }
}
