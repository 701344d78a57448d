/*
 * Formats a millisecond duration as a clock string, using one shared buffer and formatter. Shorter
 * than an hour it prints "mm:ss", otherwise "h:mm:ss". Hours wrap at 24, so whole days are
 * dropped.
 */
package com.quadator.app.image;

import java.util.Formatter;
import java.util.Locale;

/**
 * Duration Formatter Utility
 */

public abstract class DurationFormatter {

    /**
     * The formatter appends into this builder, so it must be emptied before each format.
     */
    private static StringBuilder sFormatBuilder = new StringBuilder();
    private static Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());


    public static String formatDuration(long duration) {
        if (duration < 0) {
            return "--:--";
        }

        // For example, 3,725,000 ms gives 5 s, 2 min and 1 h, printed as "1:02:05". 65,000 ms
        // prints as "01:05".
        long secondsPart = (duration % (1000 * 60)) / 1000;
        long minutesPart = (duration % (3600 * 1000)) / (1000 * 60);
        long hoursPart = (duration % (86400 * 1000)) / (3600 * 1000);

        sFormatBuilder.setLength(0);

        return hoursPart > 0 ?
                sFormatter.format("%d:%02d:%02d", hoursPart, minutesPart, secondsPart).toString() :
                sFormatter.format("%02d:%02d", minutesPart, secondsPart).toString();
    }
}
