/*
 * Stand-in for the Google Cast framework (com.google.android.gms.cast.framework), which no
 * registry serves: a provider of sessions of another kind, which this app does not add.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
