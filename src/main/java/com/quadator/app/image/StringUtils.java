package com.quadator.app.image;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Utility method that checks to see whether the
     * String in question is blank or not. This method
     * covers for null, empty and "null" filled Strings
     */
    public static boolean isBlank(String string) {
        if (string == null) {
            return true;
        }

        if (TextUtils.isEmpty(string)) {
            return true;
        }

        // After trimming, only the literal "null", in any case, counts as blank; a string of only
        // spaces returns false.
        string = string.trim();

        return string.equalsIgnoreCase("null");
    }


    /**
     * Filter null or empty input into a non-null
     * safeString so as not to display the cruel nature of "null"
     */
    public static String toSafeString(Object input) {
        String realInput = input + "".trim();
        return isBlank(realInput) ? "" : String.valueOf(input);
    }

    /**
     * Utility method that joins a set of strings.
     *
     * Normally used by TextViews
     */
    public static String join(String separator, String ... strings) {
        // Each string is followed by the separator; the trailing one is cut off below.
        StringBuilder formatter = new StringBuilder();
        for (String string : strings) {
            formatter.append(string);
            formatter.append(separator);
        }

        // Drop the trailing separator
        return formatter.toString().substring(0, Math.max(0, formatter.length() - separator.length()));
    }
}
