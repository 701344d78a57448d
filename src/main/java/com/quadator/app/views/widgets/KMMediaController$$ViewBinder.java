/*
 * Butter Knife binder that fills the view fields of a KMMediaController from a source, which may
 * be an activity or a view. It also attaches debounced click handlers that call playPause, onNext
 * and onPrevious. The three views that have handlers are looked up as required, so binding fails
 * when one is missing. The other views are optional and may leave their fields null. unbind sets
 * all twelve fields back to null.
 */
package com.quadator.app.views.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class KMMediaController$$ViewBinder<T extends KMMediaController>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error that findRequiredView raises when the id is not
    // found.
    view = finder.findRequiredView(source, R.id.media_play_pause,
        "field 'playPauseView' and method 'playPause'");
    target.playPauseView = finder.castView(view, R.id.media_play_pause, "field 'playPauseView'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap toggles playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playPause();
      }
    });
    // For an optional view a missing id yields null, and castView passes that null into the field.
    view = finder.findOptionalView(source, R.id.profile_picture, null);
    target.profileImage = finder.castView(view, R.id.profile_picture, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.media_next, "method 'onNext'");
    target.nextView = finder.castView(view, R.id.media_next, "field 'nextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    // Each handler reads target when it fires, so it calls the controller that was bound here.
    view = finder.findRequiredView(source, R.id.media_previous, "method 'onPrevious'");
    target.prevView = finder.castView(view, R.id.media_previous, "field 'prevView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrevious();
      }
    });
    // The remaining views are all optional, so any of these fields may be null after binding.
    view = finder.findOptionalView(source, R.id.media_seekbar, null);
    target.seekView = finder.castView(view, R.id.media_seekbar, "field 'seekView'");
    view = finder.findOptionalView(source, R.id.circuler_seekbar, null);
    target.circularSeekBar = finder.castView(view, R.id.circuler_seekbar, "field 'circularSeekBar'");
    view = finder.findOptionalView(source, R.id.loading, null);
    target.loadingView = finder.castView(view, R.id.loading, "field 'loadingView'");
    view = finder.findOptionalView(source, R.id.song_name, null);
    target.nameView = finder.castView(view, R.id.song_name, "field 'nameView'");
    view = finder.findOptionalView(source, R.id.artist_name, null);
    target.artistNameView = finder.castView(view, R.id.artist_name, "field 'artistNameView'");
    view = finder.findOptionalView(source, R.id.media_duration_progress, null);
    target.progressView = finder.castView(view, R.id.media_duration_progress, "field 'progressView'");
    view = finder.findOptionalView(source, R.id.media_duration_max, null);
    target.durationView = finder.castView(view, R.id.media_duration_max, "field 'durationView'");
    view = finder.findOptionalView(source, R.id.queue_info, null);
    target.queueInfoView = finder.castView(view, R.id.queue_info, "field 'queueInfoView'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the fields; the click listeners set during bind stay attached to the
    // views.
    target.playPauseView = null;
    target.profileImage = null;
    target.nextView = null;
    target.prevView = null;
    target.seekView = null;
    target.circularSeekBar = null;
    target.loadingView = null;
    target.nameView = null;
    target.artistNameView = null;
    target.progressView = null;
    target.durationView = null;
    target.queueInfoView = null;
  }
}
