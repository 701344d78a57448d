/*
 * Layout variants that adapters switch on to choose a row layout.
 */
package com.quadator.app.views.adapter;

public enum ContentViewHolderType {
    BIG, GRID, MEDIUM, SMALL, POPUP_ITEM, SONG_QUEUE, MOOD_MEDIUM, MOOD_GRID
}
