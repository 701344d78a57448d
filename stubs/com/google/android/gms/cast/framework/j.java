/*
 * Stand-in for the Google Cast framework (com.google.android.gms.cast.framework), which no
 * registry serves. Written from this app's callers, under the names they use: the options
 * provider the manifest names, from which CastContext reads its options.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface j {
    /** The cast options. */
    d_2 b(Context context);

    /** Session providers beside the cast one; may be null. */
    List<o> a(Context context);
}
