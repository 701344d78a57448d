package com.quadator.app.image;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    private static final String TAG = "d";

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "hh:mm a";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";


    public static String formatDate(Date date, String format) {
        // Uses the default locale; a null date throws.
        return new SimpleDateFormat(format).format(date.getTime());
    }

    /**
     * Obtain the year in a parsable date
     */
    public static int getYear(String date) {
        Date parsableDate = parseDate(date);
        if (parsableDate == null) {
            return 0;
        }

        // Date.getYear() counts from 1900, so 1900 is added back; an unparsable or null date gives
        // 0.
        return parsableDate.getYear() + 1900;
    }


    /**
     * Parse date
     */
    public static Date parseDate(String date) {
        return parseDateWithPattern(date, DATE_FORMAT);
    }


    /**
     * Parse date time to date object
     */
    public static Date parseDateTime(String dateTime) {
        return parseDateWithPattern(dateTime, DATE_TIME_FORMAT);
    }

    /**
     * Parse time to date object
     */
    public static Date parseTime(String dateTime) {
        return parseDateWithPattern(dateTime, TIME_FORMAT);
    }


    /**
     * Generic date parsing helper
     */
    public static Date parseDateWithPattern(String dateTime, String format) {
        // Null input and parse failures both return null instead of throwing.
        if (dateTime == null) {
            return null;
        }

        try {
            return new SimpleDateFormat(format, Locale.getDefault())
                    .parse(dateTime);
        } catch (Exception ignored) {
        }

        return null;
    }


    /**
     * Utility method to convert timestamp
     * to local time
     */
    public static Date toLocalTime(Date date) {
        long utcMillis = date.getTime();
        TimeZone tz = TimeZone.getDefault();

        // The raw offset excludes daylight saving, so the savings are added in summer.
        // Example: a +1h zone with 1h savings gives a net shift of +2h in summer.
        int offset = tz.getRawOffset();
        if (tz.inDaylightTime(new Date(utcMillis))) {
            utcMillis += tz.getDSTSavings();
        }

        return new Date(utcMillis + offset);
    }


    /**
     * Convert utc time stamp
     * to it's local equivalent time
     */
    public static long toLocalMillis(long utcMillis) {
        TimeZone tz = TimeZone.getDefault();
        // Same calculation as toLocalTime, applied to raw milliseconds.
        int offset = tz.getRawOffset();

        if (tz.inDaylightTime(new Date(utcMillis))) {
            utcMillis += tz.getDSTSavings();
        }

        return utcMillis + offset;
    }

    /**
     * Convert the given dateTime
     * to a time-ago String
     */
    public static String reformatDateTime(String dateTime) {
        try {
            // Expects "yyyy-MM-dd HH:mm:ss"; any parse failure is logged and returns null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(dateTime);
            return getTimeAgo(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Obtain time-ago String
     */
    public static String getTimeAgo(Date date) {
        return new org.ocpsoft.prettytime.PrettyTime(new Date()).format(date);
    }
}
