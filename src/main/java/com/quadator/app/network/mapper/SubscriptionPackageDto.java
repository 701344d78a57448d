/*
 * Maps one subscription package's JSON keys to fields; both prices decode as doubles, while the
 * duration stays as text.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class SubscriptionPackageDto {


	@Json(name = "id")
	public String remoteId;

	@Json(name = "name")
	public String name;

	@Json(name = "description")
	public String description;

	@Json(name = "duration")
	public String duration;

	@Json(name = "price_local")
	public double priceLocal;

	@Json(name = "price_international")
	public double priceInternational;

}
