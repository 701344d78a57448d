/*
 * Reports either a failure reason or an authenticated PromoCode with message.
 */
package com.quadator.app.callback;

import com.quadator.app.models.PromoCode;

public interface TokenCallback {

    void onFailure(String reason);

    void onAuthenticated(PromoCode promoCode, String message);
}
