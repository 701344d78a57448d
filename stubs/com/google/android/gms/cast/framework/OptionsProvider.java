/*
 * Stand-in for the Google Cast framework (com.google.android.gms.cast.framework), which no
 * registry serves. Written from this app's callers: the options provider the manifest names,
 * from which CastContext reads its options.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    /** The cast options. */
    CastOptions getCastOptions(Context context);

    /** Session providers beside the cast one; may be null. */
    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
