/*
 * Static logging helpers gated by the ENABLED constant. logInfo routes through logDebug, and
 * logError and logDebug pass a single space and their values to StringUtils.join.
 */
package com.quadator.app.util;

import com.quadator.app.image.StringUtils;

public final class Logger {

    static final boolean ENABLED = true;

    static final String INFO_TAG = "LOG_INFO_TAG";

    static final String ERROR_TAG = "LOG_ERROR_TAG";

    static final String DEBUG_TAG = "LOG_DEBUG_TAG";

    public static void logInfo(String... values) {
        logDebug(values);
    }

    public static void logError(String... values) {
        if (ENABLED) {
            String message = StringUtils.join(" ", values);
        }
    }

    public static void logDebug(String... values) {
        if (ENABLED) {
            String message = StringUtils.join(" ", values);
        }
    }

    public static void logSilently(String values) {

    }
}
