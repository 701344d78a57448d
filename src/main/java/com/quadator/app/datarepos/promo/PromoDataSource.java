package com.quadator.app.datarepos.promo;

import com.quadator.app.callback.TokenCallback;
import com.quadator.app.models.PromoCodeOffer;

/**
 * Checks a promo code offer. Success and failure are both reported only through the TokenCallback.
 */
public interface PromoDataSource {

    /**
     * Verifies the code specific to an action such as playing
     * a song, and returns the validated promo code for the action
     * or the failure message through the callback
     *
     * @param code the code to verify
     */
    void verifyPromoCode(PromoCodeOffer code, TokenCallback callback);
}
