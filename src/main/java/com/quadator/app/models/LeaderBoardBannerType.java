/*
 * Single-constant enum naming the full-width banner type, with no data.
 */
package com.quadator.app.models;

public enum LeaderBoardBannerType {
    FULL_WIDTH_BANNER
}
