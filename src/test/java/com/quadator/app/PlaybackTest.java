/*
 * Exercises music playback end to end. A tap on an album row starts MediaService, and because
 * Robolectric only records started services, the test builds that service itself from the recorded
 * intent. The shadow MediaPlayer reports every stream as 5000 ms long and records what it is asked
 * to play. The tests then drive the mini player, full player, queue screen, notification and cast
 * adapter. They check the queue, position and state held by the application's PlaylistManager,
 * plus the play logs, plays and favourites the server records. Every test calls playFromAlbum
 * first, since it sets main, service and, through the create listener, audio.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.google.android.gms.cast.framework.CastSession;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.fragments.AddToPlaylistFragment;
import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.PlayerFloatingFragment;
import com.quadator.app.fragments.PlayerFragment;
import com.quadator.app.fragments.PlayerQueueFragment;
import com.quadator.app.fragments.SongDownloadFragment;
import com.quadator.app.fragments.SubscriptionRequiredFragment;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.player.CastPlaybackAdapter;
import com.quadator.app.managers.player.MediaService;
import com.quadator.app.managers.player.PlaylistManager;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList2;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PlaybackTest extends AppTest {

    /**
     * Shadow of the most recently created MediaPlayer. The create listener replaces it on each new
     * player, so it follows whichever stream was set up last.
     */
    private ShadowMediaPlayer audio;
    /**
     * Built in playFromAlbum from the intent the app started; the test calls onStartCommand on it
     * directly where needed.
     */
    private MediaService service;
    private MainActivity main;

    /** The host's audio device: it plays whatever stream it is handed, five seconds long. */
    @Before
    public void audioDevice() {
        // MediaInfo(5000, 0) gives every source a 5000 ms duration with no preparation delay. This
        // is why the full player shows "00:05" and why idling 5500 ms ends a track.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> audio = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private static PlaylistManager manager() {
        return QuadaTorApplication.getPlaylistManager();
    }

    /** Opens the album from its link and taps its song row; returns once the song plays. */
    private void playFromAlbum(int row, String songId) {
        storeUser("1");
        main = startMain(new Intent().setData(Uri.parse("album/1")));
        // Album 1 holds songs 1, 2 and 13 in that order, so row 0 is song 1, row 1 is song 2 and
        // row 2 is song 13.
        row(waitForScreen(main, AlbumFragment.class), row).itemView.performClick();
        // The one-element array lets the lambda hand back the intent it found. The service is then
        // created and given that intent with start id 1, which begins playback.
        Intent[] next = new Intent[1];
        waitFor("the media service", () -> (next[0] = shadowOf(app).getNextStartedService()) != null);
        service = Robolectric.buildService(MediaService.class, next[0]).create().startCommand(0, 1).get();
        waitForAudio(songId);
    }

    private void waitForAudio(String songId) {
        // Playing alone is not enough: the source must end in this song's .wav name. Otherwise a
        // wait for the next song could pass while the previous one is still playing.
        waitFor("song " + songId + " playing", () -> audio != null && audio.isReallyPlaying()
                && audio.getSourceUri().toString().endsWith("/song-" + songId + ".wav"));
    }

    private static List<String> queue() {
        List<String> ids = new ArrayList<>();
        // Remote ids in queue order, for comparison with List.of(...) in the assertions.
        for (PlaylistTrack track : manager().getItems()) ids.add(track.getSong().getRemoteId());
        return ids;
    }

    /**
     * Depth-first search for the first RecyclerView that uses a SongAdapter and already has items.
     * It returns null while nothing qualifies, so callers can keep waiting during loading.
     */
    private static RecyclerView songList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SongAdapter
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = songList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static RecyclerView.ViewHolder row(Fragment screen, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out and bound, so
        // both conditions are waited on before the row is looked up once more.
        waitFor("row " + position, () -> songList(screen.requireView()) != null
                && songList(screen.requireView()).findViewHolderForAdapterPosition(position) != null);
        return songList(screen.requireView()).findViewHolderForAdapterPosition(position);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    private String playLogs() {
        return server.testOnlyRecords("play-logs").toString();
    }

    /** The plays the server counts for the song. */
    private int plays(String songId) throws JSONException {
        // Reads data.total_plays from the server's song endpoint each time it is called, so two
        // calls give a before-and-after count.
        return new JSONObject(api("song/" + songId + "/")).getJSONObject("data").getInt("total_plays");
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        // Down time and event time are the same instant. Idling the main looper after each event
        // lets the list's touch handling react before the next event arrives.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by the given time, which is how the tests let 5000 ms
        // tracks run out without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private PlayerFragment openFullPlayer() {
        PlayerFloatingFragment mini = waitForScreen(main, PlayerFloatingFragment.class);
        mini.requireView().performClick();
        return waitForScreen(main, PlayerFragment.class);
    }

    private PlayerQueueFragment openQueue() {
        click(openFullPlayer(), R.id.btn_view_queue);
        return waitForScreen(main, PlayerQueueFragment.class);
    }

    @Test
    public void songTapPlaysTheListAndLogsEachState() {
        // Tapping row 1 queues the whole album and starts at its second track, so the queue is 1,
        // 2, 13.
        playFromAlbum(1, "2");
        assertEquals(List.of("1", "2", "13"), queue());
        waitFor("started log", () -> playLogs().contains("\"started\""));
        assertTrue(api("user/1/recent-plays/").contains("Dusty Highway"));

        // The service runs in the foreground with a notification whose extras carry the song title
        // and the media session.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Dusty Highway", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));

        click(waitForScreen(main, PlayerFloatingFragment.class), R.id.media_play_pause);
        waitFor("paused log", () -> playLogs().contains("\"paused\""));
        assertFalse(audio.isReallyPlaying());

        // Sending the notification's delete intent to onStartCommand acts as the user dismissing
        // it; playback must then stop and be logged as stopped.
        service.onStartCommand(shadowOf(notification.deleteIntent).getSavedIntent(), 0, 2);
        waitFor("stopped log", () -> playLogs().contains("\"stopped\""));
        assertEquals(PlaybackState.STOPPED, manager().getCurrentPlaybackState());
    }

    @Test
    public void playAllPlaysTheAlbumFromItsFirstSong() {
        // Starting from the last song, play all must restart the same queue at position 0 rather
        // than adding the album again.
        playFromAlbum(2, "13");
        click(waitForScreen(main, AlbumFragment.class), R.id.btn_play_all);
        waitForAudio("1");
        assertEquals(List.of("1", "2", "13"), queue());
        assertEquals(0, manager().getCurrentPosition());
    }

    @Test
    public void contextMenuPlayPutsTheSongAfterTheCurrentOne() {
        playFromAlbum(0, "1");
        // A second MainActivity opens album 2 while album 1 plays, so the long press acts on a
        // song outside the current queue.
        MainActivity other = startMain(new Intent().setData(Uri.parse("album/2")));
        row(waitForScreen(other, AlbumFragment.class), 0).itemView.performLongClick();
        View menu = waitForScreen(other, SongContextMenuDialog.class).requireView();
        waitFor("the menu's play", () -> withText(menu, other.getString(R.string.context_play)) != null);
        tapRow(menu, other.getString(R.string.context_play));
        // Playing from the context menu inserts song 3 right after the current song 1 and moves to
        // it, with the rest of the queue after it: 1, 3, 2, 13 at position 1.
        waitForAudio("3");
        assertEquals(List.of("1", "3", "2", "13"), queue());
        assertEquals(1, manager().getCurrentPosition());
    }

    @Test
    public void miniPlayerControlsThePlayback() {
        playFromAlbum(0, "1");
        assertEquals(View.VISIBLE, main.findViewById(R.id.floating_player_container).getVisibility());
        PlayerFloatingFragment mini = waitForScreen(main, PlayerFloatingFragment.class);
        assertEquals("Sunrise Walk", text(mini, R.id.song_name));
        // The queue counter counts from 1, so position 0 of 3 reads "#1 of 3".
        assertEquals("Playing #1 of 3 tracks", text(mini, R.id.queue_info));

        click(mini, R.id.media_next);
        waitForAudio("2");
        assertEquals("Playing #2 of 3 tracks", text(mini, R.id.queue_info));

        click(mini, R.id.media_previous);
        waitForAudio("1");
        click(mini, R.id.media_play_pause);
        waitFor("pause", () -> manager().getCurrentPlaybackState() == PlaybackState.PAUSED && !audio.isReallyPlaying());
        click(mini, R.id.media_play_pause);
        waitForAudio("1");

        click(mini, R.id.btn_download);
        // The download button opens the download screen, with the current song passed as the
        // "song" argument.
        assertEquals("1", waitForScreen(main, SongDownloadFragment.class).requireArguments()
                .getSerializable("song", Song.class).getRemoteId());
    }

    @Test
    public void fullPlayerActsOnTheCurrentSong() {
        playFromAlbum(1, "2");
        PlayerFragment player = openFullPlayer();
        assertEquals(View.GONE, main.findViewById(R.id.floating_player_container).getVisibility());
        assertEquals("Dusty Highway", text(player, R.id.song_name));

        SeekBar seekBar = player.requireView().findViewById(R.id.media_seekbar);
        // The seek bar listener is driven by hand, as a drag to 3000 ms would call it. The audio
        // position then shows that the seek reached the player.
        SeekBar.OnSeekBarChangeListener seeking = shadowOf(seekBar).getOnSeekBarChangeListener();
        seeking.onStartTrackingTouch(seekBar);
        seeking.onProgressChanged(seekBar, 3000, true);
        seeking.onStopTrackingTouch(seekBar);
        waitFor("the seek", () -> audio.getCurrentPositionRaw() >= 3000);
        // A second of idle time lets the screen refresh the bar from the player's position; the
        // maximum reads "00:05" from the 5000 ms duration.
        idleFor(1000);
        assertTrue(seekBar.getProgress() >= 3000);
        assertEquals("00:05", text(player, R.id.media_duration_max));

        click(player, R.id.btn_favorite);
        waitFor("the favourite", () -> api("user/1/favorites-info/").contains("\"2\""));

        click(player, R.id.btn_add_playlist);
        assertNotNull(waitForScreen(main, AddToPlaylistFragment.class));

        click(player, R.id.btn_view_queue);
        waitForScreen(main, PlayerQueueFragment.class);
        // The first pop goes from the queue back to the full player, and the second leaves it,
        // after which the mini player container must be visible again.
        main.getSupportFragmentManager().popBackStack();
        waitForScreen(main, PlayerFragment.class);
        main.getSupportFragmentManager().popBackStack();
        waitFor("the mini player", () -> shown(main, PlayerFragment.class) == null
                && main.findViewById(R.id.floating_player_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void queueReordersFromTheHandleJumpsAndSaves() throws JSONException {
        playFromAlbum(0, "1");
        PlayerQueueFragment queueScreen = openQueue();
        RecyclerView list = songList(queueScreen.requireView());
        View first = row(queueScreen, 0).itemView, handle = first.findViewById(R.id.btn_reorder);
        // The touch point is the centre of the reorder handle horizontally and the centre of the
        // first row vertically.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Moving 0.8 and then 1.2 row heights drags the first row just over one row down, so on
        // release songs 1 and 2 swap places.
        touch(list, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 0.8f);
        touch(list, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 1.2f);
        touch(list, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.2f);
        assertEquals(List.of("2", "1", "13"), queue());
        // The playing song 1 moved with its row, so the current position follows it to 1.
        assertEquals(1, manager().getCurrentPosition());

        int plays = plays("13");
        row(queueScreen, 2).itemView.performClick();
        waitForAudio("13");
        assertEquals(2, manager().getCurrentPosition());
        // Tapping a queue row must count exactly one play. The 300 ms real-time wait gives any
        // extra request time to reach the server before the count is read again.
        long answered = System.currentTimeMillis() + 300;
        waitFor("any other request", () -> System.currentTimeMillis() > answered);
        assertEquals("one tap, one play", plays + 1, plays("13"));

        shadowOf(main).clickMenuItem(R.id.action_save_playlist);
        AddToPlaylistFragment save = waitForScreen(main, AddToPlaylistFragment.class);
        // Saving from the queue menu hands all three queued songs to the add-to-playlist screen.
        assertEquals(3, ((SongList2) save.requireArguments().getSerializable("songs")).getSongs().size());
    }

    @Test
    public void swipingTheCurrentSongAwayLoadsTheNextPaused() {
        playFromAlbum(0, "1");
        PlayerQueueFragment queueScreen = openQueue();
        // Playback is paused from the full player first, so the test can check that the next song
        // is loaded without playing.
        click(openFullPlayer(), R.id.media_play_pause);
        waitFor("pause", () -> manager().getCurrentPlaybackState() == PlaybackState.PAUSED);
        main.getSupportFragmentManager().popBackStack();
        queueScreen = waitForScreen(main, PlayerQueueFragment.class);
        RecyclerView list = songList(queueScreen.requireView());
        View first = row(queueScreen, 0).itemView;
        float y = first.getTop() + first.getHeight() / 2f;
        // The swipe runs from a quarter of the list's width to its right edge in 20-pixel moves,
        // so the list receives one continuous gesture on the first row.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() / 4f, y);
        for (int x = list.getWidth() / 4 + 20; x <= list.getWidth(); x += 20) touch(list, MotionEvent.ACTION_MOVE, x, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth(), y);
        // Idling a second gives the removal time to finish before the adapter count is checked.
        idleFor(1000);
        waitFor("the removal", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("2", "13"), queue());
        // Removing the current track makes song 2 current. It stays paused because playback was
        // paused before the swipe.
        waitFor("the next song loaded", () -> manager().getCurrentPlaybackState() == PlaybackState.PAUSED
                && manager().getCurrentTrack().getSong().getRemoteId().equals("2"));
        assertFalse(audio.isReallyPlaying());
    }

    @Test
    public void nextAndPreviousStopAtTheEndsOfTheQueue() {
        playFromAlbum(0, "1");
        PlayerFloatingFragment mini = waitForScreen(main, PlayerFloatingFragment.class);
        // On the first track there is nothing before it, so previous is disabled.
        assertFalse(mini.requireView().findViewById(R.id.media_previous).isEnabled());
        click(mini, R.id.media_next);
        waitForAudio("2");
        // 5500 ms passes the 5000 ms length, so song 2 ends and the queue moves on its own to song
        // 13.
        idleFor(5500);
        waitForAudio("13");
        assertFalse(mini.requireView().findViewById(R.id.media_next).isEnabled());
        assertTrue(mini.requireView().findViewById(R.id.media_previous).isEnabled());
        // When the last track ends, playback stops and the position stays on it, index 2, rather
        // than wrapping to the start.
        idleFor(5500);
        waitFor("the end", () -> manager().getCurrentPlaybackState() == PlaybackState.STOPPED);
        assertEquals(2, manager().getCurrentPosition());
    }

    @Test
    public void failedStreamTellsTheUserAndStops() {
        playFromAlbum(0, "1");
        // A song with only remote id 99 is refused with "No such song". This must stop playback
        // and must not open the subscription screen.
        Song missing = new Song();
        missing.setRemoteId("99");
        manager().playSong(missing);
        waitFor("the refusal", () -> "No such song".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PlaybackState.STOPPED, manager().getCurrentPlaybackState());
        assertNull(shown(main, SubscriptionRequiredFragment.class));
    }

    @Test
    public void subscribersOnlySongOffersASubscriptionUntilPaid() {
        playFromAlbum(0, "1");
        // Song 14 is refused until a subscription is recorded: the first attempt opens the
        // subscription screen with a toast, and after testOnlySubscribe the same call plays it.
        Song premium = new Song();
        premium.setRemoteId("14");
        manager().playSong(premium);
        waitFor("the subscription offer", () -> shown(main, SubscriptionRequiredFragment.class) != null);
        assertEquals("Subscribe to play this song", ShadowToast.getTextOfLatestToast());

        server.testOnlySubscribe("1", "1");
        manager().playSong(premium);
        waitForAudio("14");
    }

    @Test
    public void audioErrorIsLoggedAndTheNextSongPlays() {
        playFromAlbum(0, "1");
        openFullPlayer();
        waitFor("started log", () -> playLogs().contains("\"started\""));
        // A player error must be logged as "error", and playback moves on to the next song, 2.
        audio.invokeErrorListener(1, 0);
        waitForAudio("2");
        waitFor("error log", () -> playLogs().contains("\"error\""));
    }

    @Test
    public void castSessionTakesThePlaybackOverAndHandsItBack() {
        playFromAlbum(0, "1");
        // The first media player registered with the manager is the cast adapter. Starting a
        // session moves playback to the remote client, so local audio stops while the manager
        // still reports PLAYING. Ending the session resumes song 1 locally.
        CastPlaybackAdapter cast = (CastPlaybackAdapter) manager().getMediaPlayers().get(0);
        CastSession session = new CastSession();
        cast.onSessionStarted(session, "living-room");
        waitFor("the cast device playing", () -> session.getRemoteMediaClient().isPlaying());
        assertFalse(audio.isReallyPlaying());
        assertEquals(PlaybackState.PLAYING, manager().getCurrentPlaybackState());

        cast.onSessionEnded(session, 0);
        waitForAudio("1");
    }
}
