/*
 * Moshi adapter that builds a PromoCode from an OfferDto, copying the id, offer type and offer
 * value, and storing the expiry as a date parsed by DateUtils.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.image.DateUtils;
import com.quadator.app.models.PromoCode;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class OfferMapper {


	@FromJson
	PromoCode toOffer(OfferDto dto) {
		PromoCode offer = new PromoCode();
		offer.setRemoteId(dto.remoteId);
		offer.setOfferType(dto.offer);
		offer.setOfferValue(dto.offerValue);
		// The expiry text goes through DateUtils.parseDate before it is stored.
		offer.setExpiresOn(DateUtils.parseDate(dto.expires));
		return offer;
	}

	@ToJson
	public String toLabel(PromoCode promoCode) {
		return "";
	}

}
