/*
 * Shows one notification and can open whatever it refers to. newInstance stores the Notification
 * as a serializable argument, and onCreate reads it back into the notification field.
 * onViewCreated binds the views, sets the toolbar and fills the title, description, relative date
 * and the open button. Pressing the button calls openTarget. openTarget maps the notification's
 * type to a destination fragment and shows it through MainActivity.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.image.DateUtils;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Event;
import com.quadator.app.models.Notification;
import com.quadator.app.models.NotificationType;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;

public class NotificationFragment extends ToolbarFragment {

    @Bind(R.id.notification_title)
    TextView titleView;

    @Bind(R.id.notification_description)
    TextView descriptionView;

    @Bind(R.id.notification_date)
    TextView dateView;

    @Bind(R.id.btn_open)
    Button openView;


    Notification notification;

    /**
     * Writes the notification into the bound views, so it must run after ButterKnife.bind. The
     * open button is visible only when the type is non-null and not GENERAL. For example, ALBUM
     * shows it, while GENERAL or null hides it with GONE, which also removes it from the layout.
     */
    private void bindNotification() {
        titleView.setText(notification.getTitle());
        descriptionView.setText(notification.getDescription());
        dateView.setText(DateUtils.getTimeAgo(notification.getDate()));
        boolean hasAction = notification.getNotificationType() != null
                && notification.getNotificationType() != NotificationType.GENERAL;
        openView.setVisibility(hasAction ? View.VISIBLE : View.GONE);
    }

    public static NotificationFragment newInstance(Notification notification) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        // The key "notification" must match the one read back in onCreate(Bundle).
        bundle.putSerializable("notification", notification);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For a typed notification, builds a stub model with only its remote id, set from getTypeId,
     * and passes it to the matching fragment's newInstance. SUBSCRIPTIONS and MY_ACCOUNT_TOPUP
     * need no id. Any other type, GENERAL included, reaches default: nothing is shown and null is
     * returned. Otherwise the fragment is shown and returned.
     */
    public static BaseFragment openTarget(Notification notification) {
        ToolbarFragment fragment = null;
        switch (notification.getNotificationType()) {
            case SONG:
                Song song = new Song();
                song.setRemoteId(notification.getTypeId());
                fragment = PlayerFragment.newInstance(song);
                break;
            case ARTIST:
                Artist artist = new Artist();
                artist.setRemoteId(notification.getTypeId());
                fragment = ArtistFragment.newInstance(artist);

                break;
            case ALBUM:
                Album album = new Album();
                album.setRemoteId(notification.getTypeId());
                fragment = AlbumFragment.newInstance(album);
                break;
            case PLAYLIST:
                Playlist playlist = new Playlist();
                playlist.setRemoteId(notification.getTypeId());
                fragment = PlaylistFragment.newInstance(playlist);
                break;
            case EVENT:
                Event event = new Event();
                event.setRemoteId(notification.getTypeId());
                fragment = EventFragment.newInstance(event);
                break;
            case SUBSCRIPTIONS:
                fragment = SubscriptionsFragment.newInstance();
                break;

            case MY_ACCOUNT_TOPUP:
                fragment = TopupFragment.newInstance();
                break;
            default:
                fragment = null;
                break;
        }

        if (fragment != null)
            MainActivity.showFragment(fragment, true);

        return fragment;
    }

    @Override
    public String getTitle() {
        // Returns the notification string resource, which onViewCreated also uses as the toolbar
        // title.
        return getString(R.string.notification);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without arguments, notification stays null. The serialized value is read back under the
        // same key that newInstance wrote.
        Bundle args = getArguments();
        if (args != null) {
            notification = (Notification) args.getSerializable("notification");
        }
    }

    @OnClick(R.id.btn_open)
    public void onOpen() {
        // Goes through the static openTarget, so navigation is identical whether it starts here or
        // elsewhere. The returned fragment is not used.
        NotificationFragment.openTarget(notification);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        clearViews(container);
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The third argument passed to setupToolbar is false.
        setupToolbar(view, getTitle(), false);

        bindNotification();

    }
}
