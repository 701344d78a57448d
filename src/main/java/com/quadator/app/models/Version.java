/*
 * Serializable three-part version number set once in the constructor; there are no setters and no
 * comparison or parsing methods.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class Version implements Serializable {

    int major;
    int minor;
    int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public int getMajor() {
        return major;
    }
}
