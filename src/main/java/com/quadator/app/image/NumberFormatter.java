package com.quadator.app.image;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Util class to touch numbers or even convert numbers for UI display.
 */
public abstract class NumberFormatter {

    /**
     * The map is sorted by threshold, so floorEntry finds the largest suffix not above the value.
     */
    private static final NavigableMap<Long, String> SUFFIXES = new TreeMap<>();


    /**
     * Suffixes used for abbreviated numbers
     */
    static {
        SUFFIXES.put(1000L, "K");
        SUFFIXES.put(1000000L, "M");
        SUFFIXES.put(1000000000L, "G");
        SUFFIXES.put(1000000000000L, "T");
        SUFFIXES.put(1000000000000000L, "P");
        SUFFIXES.put(1000000000000000000L, "E");
    }


    /**
     * Utility method that converts any object to a decimal format,
     * parsing its string form as a double value.
     */
    public static String formatDecimal(Object object) {
        if (object == null) {
            return null;
        }

        try {
            double doubleValue = Double.parseDouble(String.valueOf(object));

            final DecimalFormat formatter = new DecimalFormat("###,###,###.##");
            return formatter.format(doubleValue);
        } catch (Exception e) {
            // Values that don't parse as numbers come back unchanged as their string form.
            return String.valueOf(object);
        }
    }


    /**
     * Util method that converts the given value
     * into a short name, hence the suffix
     */
    public static String abbreviate(long value) {
        // Negating Long.MIN_VALUE overflows, so it is shifted up by one first.
        if (value == Long.MIN_VALUE) return abbreviate(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + abbreviate(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one extra digit for a decimal. Examples: 1234 gives 12, shown as "1.2K"; 15000
        // gives 150, shown as "15K"; 999999 gives 9999, shown as "999K".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 in the unit and only when the tenths digit is not zero.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
