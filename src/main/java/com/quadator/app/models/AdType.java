/*
 * Ad kinds, each with a display name string that is separate from Enum.name().
 */
package com.quadator.app.models;

public enum AdType {

    MOBILE_INTERSTITIAL_AD("InterstitialAd"), AUDIO_AD("Audio");

    public final String name;

    AdType(String name) {
        this.name = name;
    }
}
