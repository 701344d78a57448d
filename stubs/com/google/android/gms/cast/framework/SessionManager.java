/*
 * Stand-in for the Google Cast framework (com.google.android.gms.cast.framework), which no
 * registry serves. There is no cast device here, so no session ever starts: the listeners are
 * kept but never called, and there is no current session.
 */
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> sessionClass) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> sessionClass) {
        listeners.remove(listener);
    }

    /** The connected session; always null, as no device is ever found. */
    public CastSession getCurrentCastSession() {
        return null;
    }
}
