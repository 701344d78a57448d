/*
 * Fetches payment instructions in the background through MpesaPayments.fetchPaymentInstructions
 * and delivers them as a KeyValue to the supplied ResultCallback.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.payments.MpesaPayments;
import com.quadator.app.models.KeyValue;

public class ModelCallbackTask extends AsyncTask<String, String, String> {
    ResultCallback<KeyValue> callback;

    public ModelCallbackTask(ResultCallback<KeyValue> callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // No parameters are sent; the callback is the only input.
        MpesaPayments.getInstance().fetchPaymentInstructions(callback);
        return null;
    }
}
