/*
 * Two plain payment method constants with no fields or lookup helper.
 */
package com.quadator.app.models;

public enum PaymentMethod {
    MPESA, PAYPAL
}
