/*
 * A callback that receives a result value and its Status in a single call.
 */
package com.google.firebase.auth.m0.a;

import com.google.android.gms.common.api.Status;

interface v1<ResultT> {
    void a(ResultT resultT, Status status);
}
