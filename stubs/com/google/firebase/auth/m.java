// Stand-in for Firebase Auth's invalid-credentials exception (written m by its caller): the code
// given for a verification does not match the one that was sent.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class m extends FirebaseException {

    public m(String message) {
        super(message);
    }
}
