package com.quadator.app.image;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Starts activities with optional extras from maps or a single serializable value. The map-based
 * variants convert every key and value to a String before adding it to the intent.
 */
public class IntentHelper {
    /**
     * Start activity helper
     */
    public static void startActivity(Activity activity, Class<?> nextActivity) {
        // Delegates with an empty map, so no extras are added.
        startActivityWithExtras(activity, nextActivity, new HashMap<String, Object>());
    }


    /**
     * Start activity with extra helper
     */
    public static void startActivityWithExtras(Activity activity,
                                               Class<?> nextActivity,
                                               HashMap<String, Object> extras) {
        Intent nextIntent = new Intent(activity, nextActivity);
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                // Values lose their type: an Integer 5 arrives as "5", and a null value arrives as
                // the text "null".
                nextIntent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        activity.startActivity(nextIntent);
    }


    /**
     * Start activity with extra helper
     */
    public static void startActivityWithWeakExtras(Activity activity,
                                                   Class<?> nextActivity,
                                                   WeakHashMap<String, Object> extras) {
        Intent nextIntent = new Intent(activity, nextActivity);
        if (extras != null) {
            // A `WeakHashMap` can drop entries whose keys are no longer strongly referenced, so
            // only surviving entries become extras.
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                nextIntent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        activity.startActivity(nextIntent);
    }


    /**
     * Start activity with a single extra
     */
    public static void startActivityWithExtra(Activity activity,
                                              Class<?> nextActivity,
                                              String key,
                                              Serializable value) {
        Intent nextIntent = new Intent(activity, nextActivity);
        // The value keeps its serializable type here, unlike the map variants.
        nextIntent.putExtra(key, value);

        activity.startActivity(nextIntent);
    }
}
