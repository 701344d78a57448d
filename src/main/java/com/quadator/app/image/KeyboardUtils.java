/*
 * Hides or shows the soft keyboard for a view. Showing waits for a delay on a background thread
 * and then requests the keyboard on the UI thread.
 */
package com.quadator.app.image;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Utility method that forces the keyboard to
     * go off, from a certain EditText
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(final Context context, final View edittext) {
        // Uses a fixed 100 ms delay before showing.
        showKeyboardDelayed(context, edittext, 100);
    }
    public static void showKeyboardDelayed(final Context context, final View view, final int delayMillis) {
        AsyncTask<Void, Void, Void> async = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    // Sleeping here keeps the UI thread free while waiting. An interruption ends
                    // the wait early, and the keyboard is still shown.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                InputMethodManager keyboard = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // This runs on the UI thread after the delay.
                keyboard.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        };

        async.execute();
    }
}
