/*
 * Receives the body of a posted payment request or the error that prevented it.
 */
package com.quadator.app.datarepos.payments;

public interface PaymentCallback {

    public void onSuccess(String message);

    public void onFailure(Throwable error);

}
