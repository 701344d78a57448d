/*
 * Playback states, each carrying a lowercase label such as "started" for PLAYING.
 */
package com.quadator.app.models;

public enum StreamEvent {
    PLAYING("started"), PAUSED("paused"), STOPPED("stopped"), ENDED("ended"), ERROR("error");

    public final String label;

    StreamEvent(String label) {
        this.label = label;
    }
}
