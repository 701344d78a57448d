/*
 * Starts a payment request in the background by passing the stored PaymentRequest and
 * StatusCallback to MpesaPayments.requestStkPush.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.payments.MpesaPayments;
import com.quadator.app.datarepos.payments.PaymentRequest;

public class ModelActionTask extends AsyncTask<String, String, String>{
    PaymentRequest request;
    StatusCallback callback;

    public ModelActionTask(PaymentRequest request, StatusCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // The outcome is reported only through the StatusCallback; doInBackground always returns
        // null.
        MpesaPayments.getInstance().requestStkPush(this.request, this.callback);
        return null;
    }
}
