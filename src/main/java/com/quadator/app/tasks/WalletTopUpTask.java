/*
 * Background task that starts a PesaPal wallet top-up. It builds the amount, phone and current
 * user's remote id into request params and passes them to PesapalPayments.startPesapalPayment,
 * whose PesaPalStartPayResponse arrives through the ResultCallback.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.models.PesaPalStartPayResponse;
import com.quadator.app.models.User;

import java.util.HashMap;

public class WalletTopUpTask extends AsyncTask<String, String, String> {

    String phone;

    String amount;

    ResultCallback<PesaPalStartPayResponse> callback;

    public WalletTopUpTask(String phone, String amount, ResultCallback<PesaPalStartPayResponse> callback) {
        this.phone = phone;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, Object> requestParams = new HashMap<>();

        requestParams.put("amount", amount);

        requestParams.put("phone", phone);

        // This is read when the task runs, not at construction, so User.get() must return a user
        // by then.
        requestParams.put("user", User.get().getRemoteId());

        com.quadator.app.datarepos.payments.PesapalPayments.getInstance().startPesapalPayment(requestParams,
                callback);

        return null;
    }
}
