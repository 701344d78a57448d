/*
 * Stand-in for the Google Cast framework (com.google.android.gms.cast.framework), which no
 * registry serves: a session with a cast device. None is ever created here, as there is no
 * device.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
