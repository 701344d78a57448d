/*
 * Mutable description of what a promo code grants: the code text, the content type it applies to,
 * the offer value as a string and the promo code type. Every field starts null, and nothing ties
 * the value to the type.
 */
package com.quadator.app.models;

public class PromoCodeOffer {
    String code;
    ContentType contentType;
    String value;
    PromoCodeType type;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public PromoCodeType getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setType(PromoCodeType type) {
        this.type = type;
    }
}
