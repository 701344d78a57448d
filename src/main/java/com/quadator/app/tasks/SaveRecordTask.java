/*
 * Background task that verifies a promo-code offer by calling PromoRepository.verifyPromoCode off
 * the main thread. The outcome comes back only through the TokenCallback, either as onFailure with
 * a reason or as onAuthenticated with the PromoCode.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.TokenCallback;
import com.quadator.app.datarepos.promo.PromoRepository;
import com.quadator.app.models.PromoCodeOffer;

public class SaveRecordTask extends AsyncTask<String, String, String> {

    /**
     * callback object
     */
    private final TokenCallback callback;

    /**
     * data to use in verification
     */
    private final PromoCodeOffer model;

    /**
     * constructor
     *
     * @param model    to pass
     * @param callback to send
     */
    public SaveRecordTask(PromoCodeOffer model, TokenCallback callback) {
        this.model = model;
        this.callback = callback;
    }


    @Override
    protected String doInBackground(String... strings) {

        PromoRepository.getInstance().verifyPromoCode(this.model, this.callback);
        return null;

    }

}
