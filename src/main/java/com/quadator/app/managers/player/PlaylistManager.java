package com.quadator.app.managers.player;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.RemoveFromQueueEvent;
import com.quadator.app.managers.events.SongAddedEvent;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.Song;
import com.quadator.app.tasks.AllSongsForItemTask;
import com.quadator.app.tasks.ArtistSongsTask;
import com.quadator.app.tasks.PlaylistSongsTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The play queue of the app, played by {@link MediaService}. Songs, and the songs of an album,
 * artist or playlist, replace the queue; playSong plays a song within it. Songs put into or taken
 * out of the queue are posted as SongAddedEvent and RemoveFromQueueEvent.
 */
public class PlaylistManager extends ListPlaylistManager<PlaylistTrack> {
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public PlaylistManager(Application application) {
    super(application, MediaService.class);
  }

  /**
   * Plays just this song.
   */
  public void play(Song song) {
    play(Collections.singletonList(song), 0, 0);
  }

  public void play(Playlist playlist) {
    new PlaylistSongsTask(playlist, null, playLoadedSongs()).execute();
  }

  public void play(Artist artist) {
    new ArtistSongsTask(artist, null, playLoadedSongs()).execute();
  }

  /**
   * Plays the album's songs.
   */
  public void play(Album album) {
    new AllSongsForItemTask(album, null, playLoadedSongs()).execute();
  }

  /**
   * Plays the loaded songs from the first, on the main thread. No songs change nothing.
   */
  private ListCallback<Song> playLoadedSongs() {
    return new ListCallback<Song>() {
      @Override
      public void onItems(final List<Song> list) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (list != null && !list.isEmpty()) play(list, 0, 0);
          }
        });
      }
    };
  }

  /**
   * Makes the songs the queue and plays the one at index from position (ms). Null entries are
   * left out; an index outside the list starts at the first song.
   */
  public void play(List<Song> songs, int index, int position) {
    List<PlaylistTrack> tracks = new ArrayList<>();
    int start = 0;
    for (int i = 0; i < songs.size(); i++) {
      if (songs.get(i) == null) continue;
      if (i == index) start = tracks.size();
      tracks.add(new PlaylistTrack(songs.get(i)));
    }
    setParameters(tracks, start);
    play(position, false);
  }

  public void playSongs(List<Song> songs, int index, int position) {
    play(songs, index, position);
  }

  /**
   * Plays the song within the queue: where it already is, or else put in after the current track.
   */
  public void playSong(Song song) {
    int index = indexOf(song);
    if (index < 0) {
      index = getCurrentPosition() + 1;
      getItems().add(index, new PlaylistTrack(song));
      EventBus.post(new SongAddedEvent(song, index));
    }
    setCurrentPosition(index);
    play(0, false);
  }

  private int indexOf(Song song) {
    List<PlaylistTrack> tracks = getItems();
    for (int i = 0; i < tracks.size(); i++) {
      if (isSameSong(tracks.get(i).getSong(), song)) return i;
    }
    return -1;
  }

  private boolean isSameSong(Song first, Song second) {
    return first != null && second != null && TextUtils.equals(first.getRemoteId(), second.getRemoteId());
  }

  /**
   * Swaps the two tracks, as the queue list does; the current track stays current.
   */
  public void moveItem(int fromPosition, int toPosition) {
    Collections.swap(getItems(), fromPosition, toPosition);
    if (getCurrentPosition() == fromPosition) {
      setCurrentPosition(toPosition);
    } else if (getCurrentPosition() == toPosition) {
      setCurrentPosition(fromPosition);
    }
  }

  /**
   * Takes the track out of the queue. When it was the current one, the track after it is loaded
   * paused in its place.
   */
  public void removeItem(int position) {
    int current = getCurrentPosition();
    PlaylistTrack removed = getItems().remove(position);
    if (position < current) {
      setCurrentPosition(current - 1);
    } else if (position == current) {
      setCurrentPosition(current);
      play(0, true);
    }
    EventBus.post(new RemoveFromQueueEvent(removed.getSong(), position));
  }

  /**
   * Whether this song is the current track and is playing.
   */
  public boolean isPlaying(Song song) {
    PlaylistTrack track = getCurrentItem();
    return track != null && isSameSong(track.getSong(), song)
        && getCurrentPlaybackState() == com.devbrackets.android.playlistcore.data.PlaybackState.PLAYING;
  }

  public PlaylistTrack getCurrentTrack() {
    return getCurrentItem();
  }

  /**
   * Makes the song current. When it is the current track's song, the track takes the song's
   * details and keeps its stream; any other song is played within the queue.
   */
  public void updateCurrentSong(Song song) {
    PlaylistTrack track = getCurrentItem();
    if (track == null || !isSameSong(track.getSong(), song)) {
      playSong(song);
      return;
    }
    PlaylistTrack updated = new PlaylistTrack(song);
    updated.setSongStream(track.getSongStream());
    getItems().set(getCurrentPosition(), updated);
    onItemChanged();
  }

  /**
   * Stops playback and empties the queue.
   */
  public void reset() {
    invokeStop();
    setParameters(new ArrayList<PlaylistTrack>(), 0);
    onItemChanged();
  }
}
