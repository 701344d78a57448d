/*
 * Base class for popups. Each one is a dialog without a title in the popup theme, sized to a fixed
 * width and wrapped height over a dimmed background, and shown under a tag equal to its class
 * name. Like BaseFragment, it is registered with EventBus only between onStart and onStop and can
 * build a "page" view event from its class name. mainHandler lets subclasses post work to the main
 * thread.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quadator.app.R;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.managers.events.EventBus;

public class PopupFragment extends DialogFragment {

    protected Handler mainHandler;

    public PopupFragment() {
        // Always the main looper, whichever thread creates the popup.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Page view for a popup, named from the class as in BaseFragment, e.g. "page:AddToPlaylist Screen".
     */
    public ContentViewEvent createPageEvent() {
        String pageName = "page:" + getClass().getSimpleName().replace("Fragment", " Screen");

        ContentViewEvent event = new ContentViewEvent();
        event.setContentName(pageName);
        event.setContentId(pageName);
        event.setContentType("page");

        return event;
    }

    public boolean showPopup(FragmentManager fragmentManager) {
        // The class simple name is the fragment tag; always returns true.
        show(fragmentManager, getClass().getSimpleName());
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style and theme are in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Popup);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns early when there is no dialog or no window to size.
        if (null == getDialog()) {
            return;
        }

        Window window = getDialog().getWindow();

        if (null == window) {
            return;
        }

        // Width comes from a dimension resource; height wraps the content.
        int width = getResources().getDimensionPixelSize(R.dimen.context_menu_width);

        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams wlp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The dim amount only takes effect with FLAG_DIM_BEHIND, added above; 0.8 darkens the
        // screen below strongly, on a scale from 0 (no dim) to 1 (opaque).
        wlp.dimAmount = 0.8f;

        window.setAttributes(wlp);
    }


}
