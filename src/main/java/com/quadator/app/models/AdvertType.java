/*
 * Advert media kinds, each with a lowercase label that detect matches against.
 */
package com.quadator.app.models;

public enum AdvertType {

    IMAGE("image"), VIDEO("video");

    public final String label;

    AdvertType(String label) {
        this.label = label;
    }

    /**
     * Matches the label or the constant name ignoring case, so "Video" gives VIDEO; null or
     * unknown input gives null.
     */
    public static AdvertType detect(String label) {
        if (label == null) {
            return null;
        }

        for (AdvertType feedType : AdvertType.values()) {
            if ((feedType.label.equalsIgnoreCase(label)) || (feedType.name().equalsIgnoreCase(label))) {
                return feedType;
            }
        }
        return null;
    }
}
