// Stand-in for Firebase Auth's phone provider. No SMS service is reached: each verification makes
// a six-digit code, writes it to the device log as its "SMS", and only that code signs in
// (FirebaseAuth.signInWithCredential).
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    static final String TAG = "PhoneAuthStandIn";

    private static final PhoneAuthProvider instance = new PhoneAuthProvider();

    private final SecureRandom random = new SecureRandom();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Open verifications: verification id to {phone number, code}.
     */
    private final Map<String, String[]> pending = new HashMap<>();

    public static abstract class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    /**
     * The callbacks run later on the main thread, as they would after a round trip. A number that
     * is not 7 to 15 digits (an optional leading "+" and spaces aside) fails.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks,
                                  ForceResendingToken token) {
        final String digits = phoneNumber == null ? "" : phoneNumber.replace(" ", "");
        if (!digits.matches("\\+?[0-9]{7,15}")) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phoneNumber));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (pending) {
            pending.put(verificationId, new String[]{digits, code});
        }
        Log.i(TAG, "SMS to " + digits + ": your verification code is " + code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    /**
     * Returns the phone number when the credential's code is the one sent for its verification id,
     * and closes that verification; else null.
     */
    String verify(PhoneAuthCredential credential) {
        synchronized (pending) {
            String[] sent = credential.verificationId == null ? null : pending.get(credential.verificationId);
            if (sent == null || !sent[1].equals(credential.code)) {
                return null;
            }
            pending.remove(credential.verificationId);
            return sent[0];
        }
    }
}
