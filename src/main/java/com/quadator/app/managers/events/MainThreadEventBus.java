/*
 * Otto bus whose post always delivers on the main thread. A call already on the main looper posts
 * at once; a call from any other thread is queued through a Handler bound to the main looper.
 */
package com.quadator.app.managers.events;

import android.os.Handler;
import android.os.Looper;

/**
 * Event bus that always delivers posted events on the main thread.
 */
public class MainThreadEventBus extends com.squareup.otto.Bus{
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run(){
                    // MainThreadEventBus.super reaches Otto's post from inside the anonymous
                    // Runnable, which has no post of its own.
                    MainThreadEventBus.super.post(event);
                }
            });
        }
    }
}
