/*
 * Carries one offer's raw JSON fields as strings, including the expiry text that OfferMapper turns
 * into a date.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class OfferDto {


	@Json(name = "id")
	public String remoteId;

	@Json(name = "offer")
	public String offer;

	@Json(name = "offer_value")
	public String offerValue;

	@Json(name = "expires")
	public String expires;

}
