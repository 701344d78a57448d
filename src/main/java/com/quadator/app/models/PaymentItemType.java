/*
 * Three plain constants for kinds of payable item, with no fields or lookup.
 */
package com.quadator.app.models;

public enum PaymentItemType {
    PACKAGE, SONG, TOPUP;
}
