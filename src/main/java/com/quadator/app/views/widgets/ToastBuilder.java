/*
 * A fluent helper for long, centred toasts: create it with a context, set the message, then show.
 * show builds the toast only when none exists yet, so a message set after the first build or show
 * appears only once build is called again.
 */
package com.quadator.app.views.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastBuilder {
    Context context;
    String message;
    Toast toast;

    private ToastBuilder(Context context) {
        this.context = context;
    }

    public static ToastBuilder create(Context context){
        return new ToastBuilder(context);
    }
    
    /**
     * A failure while showing is printed, not thrown to the caller.
     */
    private void showToast() {
        try {
            if (toast != null) {
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(){
        if(toast == null){
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        showToast();
    }

    public ToastBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ToastBuilder setMessageResId(int stringResId){
        if(context != null && stringResId != 0){
            this.message = context.getString(stringResId);
        }
        return this;
    }

    public ToastBuilder build() {
        // Returns null when there is no context, so a chained call after build needs a context.
        if(context == null) return null;
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        return this;
    }
}
