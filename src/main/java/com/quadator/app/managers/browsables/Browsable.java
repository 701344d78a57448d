/*
 * Holds a slash-separated deep-link path and splits it into a type, an optional parameter and any
 * further segments the first time one of them is read. BrowsablePage then checks the type and
 * parameter for validity.
 */
package com.quadator.app.managers.browsables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Browsable {

    String path;
    String type;
    String param;
    /**
     * Set before parsing starts and never reset, so parse runs at most once; a path given to
     * setPath after a getter has run is not re-parsed.
     */
    private boolean parsed = false;
    List<String> segments = new ArrayList<>();

    public static boolean isPathValid(String path) {
        return true;
    }

    public Browsable(String path) {
        setPath(path);
    }

    private void parse() {
        parsed = true;
        String path = getPath();
        if (path == null) {
            return;
        }
        try {
            // Example: "/album/42/tracks/" splits into ["", "album", "42", "tracks"]; removing
            // empty, null and single-space entries leaves type album, param 42 and segments
            // [tracks].
            List<String> parts = new ArrayList<>(Arrays.asList(this.path.split("/")));
            parts.removeAll(Arrays.asList("", null, " "));

            int size = parts.size();
            if (size > 0) {
                type = parts.get(0);
                if (size > 1) {
                    param = parts.get(1);
                }
                // Drop the type and the param, keep the remaining segments
                parts.remove(0);
                // Needed for a path with only a type, such as "artists", where the first removal
                // already empties the list.
                if (!parts.isEmpty()) {
                    parts.remove(0);
                }
                for (String part : parts) {
                    segments.add(part);
                }
            }
        } catch (Exception ex) {

        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        if (!parsed) {
            parse();
        }
        return type;
    }

    public String getParam() {
        if (!parsed) {
            parse();
        }
        return param;
    }

    public boolean isValid() {
        if (getPath() == null) {
            return false;
        }
        if (!parsed) {
            parse();
        }

        return BrowsablePage.isValid(getType(), getParam());
    }

    public List<String> getSegments() {
        if (!parsed) {
            parse();
        }
        return segments;
    }
}
