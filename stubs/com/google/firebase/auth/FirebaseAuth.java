// Stand-in for Firebase Auth: signs in only with a credential whose code PhoneAuthProvider sent.
// The user id is derived from the phone number, so the same number always gets the same user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String phoneNumber = PhoneAuthProvider.getInstance().verify(credential);
        if (phoneNumber == null) {
            source.setException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid"));
        } else {
            String uid = UUID.nameUUIDFromBytes(phoneNumber.getBytes(StandardCharsets.UTF_8)).toString();
            FirebaseUser user = new FirebaseUser(uid, phoneNumber);
            synchronized (this) {
                currentUser = user;
            }
            source.setResult(new AuthResult(user));
        }
        return source.getTask();
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
