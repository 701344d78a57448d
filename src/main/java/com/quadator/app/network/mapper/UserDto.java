/*
 * Holds a user record as Moshi reads it, with each field bound to its JSON key.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class UserDto {

    @Json(name = "id")
    public String userId;
    @Json(name = "fullnames")
    public String fullNames;
    @Json(name = "phone_no")
    public String phoneNo;
    /**
     * phone_verified and has_paid are read as ints, so the JSON must carry numbers there; a
     * boolean or null value makes Moshi throw.
     */
    @Json(name = "phone_verified")
    public int phoneVerified;
    @Json(name = "email")
    public String email;
    @Json(name = "picture")
    public String picture;
    @Json(name = "source")
    public String source;
    /**
     * Stored as a double, so fractional balances are kept; a missing key leaves 0.
     */
    @Json(name = "balance")
    public double balance;
    @Json(name = "has_paid")
    public int hasPaid;
    @Json(name = "next_payment_date")
    public String nextPaymentDate;
    @Json(name = "date_created")
    public String dateCreated;
}
