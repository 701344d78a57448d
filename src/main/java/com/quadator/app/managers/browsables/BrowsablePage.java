/*
 * Lists the page names a deep-link path may start with and whether each needs a second segment
 * naming a specific item; lookups ignore case.
 */
package com.quadator.app.managers.browsables;

public enum BrowsablePage {
    SONG("song", true), SONGS("songs", false), ARTIST("artist", true),
    ALBUM("album", true), ARTISTS("artists", false), PLAYLIST("playlist", true),
    PLAYLISTS("playlists", false), EVENT("event", true), EVENTS("events", false),
    MY_MUSIC("my-music", false), MY_ACCOUNT_TOPUP("my-account-topup", false),
    SUBSCRIPTIONS("subscriptions", false);

    final String page;
    final boolean requiresParam;

    BrowsablePage(String page, boolean requiresParam) {
        this.page = page;
        this.requiresParam = requiresParam;
    }


    public String getPage() {
        return page;
    }

    public static boolean exists(String pageName) {
        return find(pageName) != null;
    }

    /**
     * Linear case-insensitive match on the page string, so "Album" finds ALBUM; null or unknown
     * names give null.
     */
    public static BrowsablePage find(String pageName) {
        if (pageName == null) {
            return null;
        }
        for (BrowsablePage browsablePage : BrowsablePage.values()) {
            if (browsablePage != null) {
                if (browsablePage.getPage().equalsIgnoreCase(pageName)) {
                    return browsablePage;
                }
            }
        }
        return null;
    }

    /**
     * Unknown names fail, list pages pass with any param, and item pages need a non-empty param:
     * isValid("album", null) is false while isValid("songs", null) is true.
     */
    public static boolean isValid(String pageName, String page) {
        BrowsablePage browsablePage = find(pageName);
        if (browsablePage == null) {
            return false;
        }
        if (!browsablePage.requiresParam) {
            return true;
        }
        return page != null && !page.equals("");
    }
}
