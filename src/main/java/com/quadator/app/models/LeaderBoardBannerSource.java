/*
 * Two banner source constants with no attached data or lookup.
 */
package com.quadator.app.models;

public enum LeaderBoardBannerSource {
    GOOGLE, QUADATOR
}
