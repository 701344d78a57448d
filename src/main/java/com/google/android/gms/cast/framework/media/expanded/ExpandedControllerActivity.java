package com.google.android.gms.cast.framework.media.expanded;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.p;
import androidx.appcompat.widget.Toolbar;

import c.a.b.b.h.d.n;
import c.a.b.b.h.d.t4;
import c.a.b.b.h.d.u;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.l;
import com.google.android.gms.cast.framework.m;
import com.google.android.gms.cast.framework.media.k;
import com.google.android.gms.cast.r;
import com.google.android.gms.common.internal.o0;
import com.google.android.gms.common.util.c0;

import java.util.Timer;

/**
 * Full-screen controller for the media playing on the cast device, including the ad break views.
 */
public class ExpandedControllerActivity extends androidx.appcompat.app.e_2 implements ButtonHost {

  /** Number of configurable control buttons. */
  private static final int PLACEHOLDERCOUNT = 4;

  /** Listener for session events */
  private final com.google.android.gms.cast.framework.n<com.google.android.gms.cast.framework.e_2>
      sessionCallback = new SessionCallback();

  /** Listener for remote media client events */
  private final k.b_2 remoteMediaCallback = new RemoteMediaCallback();

  /** The media manager that binds the controller views */
  private com.google.android.gms.cast.framework.media.m.b_2 mMediaManager;

  /** The session manager */
  private m sessionManager;

  /** Array of buttons */
  private ImageView[] controlButtons = new ImageView[PLACEHOLDERCOUNT];

  /** Button color resource. */
  private int buttonColor;

  /** Background drawable for the seekbar progress */
  private @p int seekBarProgressDrawable;

  /** Background drawable for the seekbar drag handle */
  private @p int seekBarThumbDrawable;

  /** Play button drawable. */
  private @p int playButtonDrawable;

  /** Pause button drawable */
  private @p int pauseButtonDrawable;

  /** Stop Button drawable */
  private @p int stopButtonDrawable;

  /** Skip previous button drawable */
  private @p int skipPreviousButtonDrawable;

  /** Skip next button drawable */
  private @p int skipNextButtonDrawable;

  /** Rewind button drawable */
  private @p int rewind30ButtonDrawable;

  /** Forward button drawable */
  private @p int forward30ButtonDrawable;

  /** Mute toggle button drawable */
  private @p int muteToggleButtonDrawable;

  /** Closed Captions button drawable */
  private @p int closedCaptionsButtonDrawable;

  /** Background resorce for buttons. */
  private @p int buttonBackgroundRes;

  /** Color resorce for seekbar on controls. */
  private @androidx.annotation.m int colorControlActivated;

  /** View for ad image */
  ImageView adImageView;
  /** Button for skip Ad */
  TextView skipAdButton;
  /** Text View for skip Ad */
  private TextView skipAdText;
  /** Label for ad */
  private TextView adLabel;
  /** Ad image loader */
  private t4 imageLoader;
  /** Timer object to keep updated for Ad countdown */
  private Timer adTimer;
  /** Indicate if timer is started or not */
  private boolean adTimerRunning;
  /** Text view displaying ad is in progress */
  TextView adInProgressLabel;
  /** Display the status of the Cast session */
  private TextView statusText;
  /** Background image view */
  private ImageView backgroundImageView;
  /** Blurred background image view */
  private ImageView blurredBackgroundImageView;
  /** SeekBar that allows movement within a media stream. */
  private SeekBar seekBar;
  /** Custom view drawn over the seek bar */
  private n seekBarView;
  /** Whether no media was loaded when the activity resumed */
  private boolean noMediaLoaded;
  /** Types of the control_buttons */
  private int[] controlButtonTypes;
  /** Container view for ad container */
  private View adContainer;

  /** A class that listens to remote media client events and updates the UI accordingly. */
  private final class RemoteMediaCallback implements k.b_2 {

    @Override
    public final void d () {
      k remoteMediaClient = getMediaClient();
      if (remoteMediaClient == null || !remoteMediaClient.m()) {
        // The activity closes only if media was loaded at some point. If it was opened while
        // nothing was loaded, it stays open until media arrives.
        if (!noMediaLoaded) {
          finish();
        }
      } else {
        // Clearing the flag here means a later loss of media closes the activity.
        noMediaLoaded = false;
        updateStatusText();
        updateControls();
      }
    }

    @Override
    public final void e() {
      updateControls();
    }

    @Override
    public final void a() {
      updateTitle();
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void f() {
      // Update the status to loading
      statusText.setText(getResources().getString(R.string.cast_expanded_controller_loading));
    }
  }

  /**
   * The callback/listener used to track Cast session events. If the current session ended for some
   * reason, this will call {@code finish} to end the {@link ExpandedControllerActivity}.
   */
  private final class SessionCallback implements com.google.android.gms.cast.framework.n {

    @Override
    public final void a(l session, int error) {
    }

    @Override
    public final void b(l session, int error) {
      // Only this session event closes the activity. All other callbacks do nothing.
      finish();
    }

    @Override
    public final void c(l session, int reason) {
    }

    @Override
    public final void d(l session, int reason) {
    }

    @Override
    public final void a(l session) {
    }

    @Override
    public final void b(l session) {
    }

    @Override
    public final void a(l session, String sessionId) {
    }

    @Override
    public final void b(l session, String sessionId) {
    }

    @Override
    public final void a(l session, boolean wasSuspended) {
    }
  }

  @Override
  protected void onCreate(Bundle states) {
    super.onCreate(states);

    sessionManager = com.google.android.gms.cast.framework.c_2.a(this).f();
    // finish() does not stop this method, so the views below are still built when there is no
    // session.
    if (sessionManager.b() == null) {
      // No longer connected -- end the activity.
      finish();
    }

    mMediaManager = new com.google.android.gms.cast.framework.media.m.b_2(this);
    mMediaManager.a(remoteMediaCallback);

    setContentView(R.layout.cast_expanded_controller_activity);

    TypedArray mainContext =
        obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.selectableItemBackgroundBorderless,
            androidx.appcompat.R.attr.colorControlActivated});

    // Indices 0 and 1 follow the order of the attribute array above, and 0 is the result when an
    // attribute is unset.
    buttonBackgroundRes = mainContext.getResourceId(0, 0);
    colorControlActivated = mainContext.getResourceId(1, 0);
    mainContext.recycle();

    // read the drawables and button settings of the expanded controller style
    TypedArray cc =
        obtainStyledAttributes(null, R.styleable.CastExpandedController,
            R.attr.castExpandedControllerStyle, R.style.CastExpandedController);
    buttonColor = cc.getResourceId(R.styleable.CastExpandedController_castButtonColor, 0);
    seekBarProgressDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castSeekBarProgressDrawable, 0);
    seekBarThumbDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castSeekBarThumbDrawable, 0);
    playButtonDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castPlayButtonDrawable, 0);
    pauseButtonDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castPauseButtonDrawable, 0);
    stopButtonDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castStopButtonDrawable, 0);
    skipPreviousButtonDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castSkipPreviousButtonDrawable, 0);
    skipNextButtonDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castSkipNextButtonDrawable, 0);
    rewind30ButtonDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castRewind30ButtonDrawable, 0);
    forward30ButtonDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castForward30ButtonDrawable, 0);
    muteToggleButtonDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castMuteToggleButtonDrawable, 0);
    closedCaptionsButtonDrawable =
        cc.getResourceId(R.styleable.CastExpandedController_castClosedCaptionsButtonDrawable, 0);

    // the button types come the ExpandedController styles.
    int resid = cc.getResourceId(R.styleable.CastExpandedController_castControlButtons, 0);
    // When no button list is styled, every configurable slot falls back to empty and only the
    // fixed play/pause button shows.
    if (resid != 0) {
      TypedArray buttons = getResources().obtainTypedArray(resid);
      // The types are read at indices 0 to 3 below and through getButtonType, matching
      // PLACEHOLDERCOUNT and the four button views.
      o0.a(buttons.length() == 4);
      controlButtonTypes = new int[buttons.length()];
      for (int i = 0; i < buttons.length(); i++) {
        controlButtonTypes[i] = buttons.getResourceId(i, 0);
      }
      buttons.recycle();
    } else {
      controlButtonTypes = new int[] {
          R.id.cast_button_type_empty,
          R.id.cast_button_type_empty,
          R.id.cast_button_type_empty,
          R.id.cast_button_type_empty,
      };
    }
    // Recycled only after the button list id has been read from it.
    cc.recycle();

    View root = findViewById(R.id.expanded_controller_layout);
    com.google.android.gms.cast.framework.media.m.b_2 mediaManager = mMediaManager;
    backgroundImageView = (ImageView) root.findViewById(R.id.background_image_view);
    blurredBackgroundImageView = (ImageView) root.findViewById(R.id.blurred_background_image_view);

    DisplayMetrics screen = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(screen);
    mediaManager.a(
        backgroundImageView,
        new com.google.android.gms.cast.framework.media.b_2(4,
            screen.widthPixels, screen.heightPixels),
        root.findViewById(R.id.background_place_holder_image_view));

    statusText = (TextView) root.findViewById(R.id.status_text);
    mediaManager.c((ProgressBar) root.findViewById(R.id.loading_indicator));

    TextView startTime = (TextView) root.findViewById(R.id.start_text);
    TextView endTime = (TextView) root.findViewById(R.id.end_text);
    ImageView liveIndicator = (ImageView) root.findViewById(R.id.live_stream_indicator);
    seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
    ColorStateList sbTint = null;
    Drawable pbd = getResources().getDrawable(seekBarProgressDrawable);
    if (pbd != null) {
      // There are some custom values set in the default drawable which aren't picked up
      // by the seekBarTint, so if we are showing the default we'll set seekBarTint
      if (seekBarProgressDrawable == R.drawable.cast_expanded_controller_seekbar_track) {
        // The tint is built lazily and reused for the thumb, so it is created at most once.
        sbTint = buildSeekBarTint();
        // The casts rely on the default track being a LayerDrawable with progress and background
        // layers. Custom drawables skip this branch.
        Drawable progressDrawable = ((LayerDrawable) pbd).findDrawableByLayerId(
            android.R.id.progress);
        progressDrawable = androidx.core.graphics.drawable.a_2.i(progressDrawable);
        androidx.core.graphics.drawable.a_2.a(progressDrawable, sbTint);

        ((LayerDrawable) pbd).setDrawableByLayerId(android.R.id.progress, progressDrawable);

        Drawable background = ((LayerDrawable) pbd).findDrawableByLayerId(android.R.id.background);
        // change  the background of progress drawable
        int bgColor = getResources().getColor(R.color.cast_expanded_controller_seek_bar_progress_background_tint_color);
        background.setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);

      }
      seekBar.setProgressDrawable(pbd);
    }
    Drawable tmb = getResources().getDrawable(seekBarThumbDrawable);
    if (tmb != null) {
      if (seekBarThumbDrawable == R.drawable.cast_expanded_controller_seekbar_thumb) {
        // The progress drawable may be custom while the thumb is the default, so the tint may not
        // exist yet.
        if (sbTint == null) {
          sbTint = buildSeekBarTint();
        }
        tmb = androidx.core.graphics.drawable.a_2.i(tmb);
        androidx.core.graphics.drawable.a_2.a(tmb, sbTint);
      }
      seekBar.setThumb(tmb);
    }

    if (c0.p()) {
      // Without this, the track is drawn with a gap around the thumb.
      seekBar.setSplitTrack(false);
    }
    SeekBar liveStreamSeekBar = (SeekBar) root.findViewById(R.id.live_stream_seek_bar);
    mediaManager.a(startTime, true);
    mediaManager.a(endTime, liveIndicator);
    mediaManager.a(seekBar);
    mediaManager.a(liveStreamSeekBar, new u(liveStreamSeekBar, seekBar));
    // controlButtons holds only the four configurable views, indexed like controlButtonTypes. The
    // play/pause view is not among them.
    controlButtons[0] = (ImageView) root.findViewById(R.id.button_0);
    controlButtons[1] = (ImageView) root.findViewById(R.id.button_1);
    controlButtons[2] = (ImageView) root.findViewById(R.id.button_2);
    controlButtons[3] = (ImageView) root.findViewById(R.id.button_3);
    // Slots 0 and 1 sit before the fixed play/pause button and slots 2 and 3 after it. The
    // play/pause button never takes its type from controlButtonTypes.
    setupButton(root, R.id.button_0, controlButtonTypes[0], mediaManager);
    setupButton(root, R.id.button_1, controlButtonTypes[1], mediaManager);
    setupButton(root, R.id.button_play_pause_toggle, R.id.cast_button_type_play_pause_toggle,
        mediaManager);
    setupButton(root, R.id.button_2, controlButtonTypes[2], mediaManager);
    setupButton(root, R.id.button_3, controlButtonTypes[3], mediaManager);

    adContainer = findViewById(R.id.ad_container);
    adImageView = (ImageView) adContainer.findViewById(R.id.ad_image_view);
    adLabel = (TextView) adContainer.findViewById(R.id.ad_label);
    adInProgressLabel = (TextView) adContainer.findViewById(R.id.ad_in_progress_label);

    // Create a custom view laid over the seek bar, between the start and end time labels.
    RelativeLayout seekBarControls = (RelativeLayout) root.findViewById(R.id.seek_bar_controls);
    n controller = new n(this);
    RelativeLayout.LayoutParams mLayoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    // These rules place the overlay exactly over the seek bar, between the start and end time
    // labels.
    mLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.end_text);
    mLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.start_text);
    mLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.seek_bar);
    mLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.seek_bar);
    mLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.seek_bar);
    mLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.seek_bar);
    controller.setLayoutParams(mLayoutParams);
    if (c0.j()) {
      // The padding is copied so the overlay's drawing lines up with the seek bar's track. Start
      // and end padding keep right-to-left layouts aligned.
      controller.setPaddingRelative(seekBar.getPaddingStart(), seekBar.getPaddingTop(), seekBar
          .getPaddingEnd(), seekBar.getPaddingBottom());
    } else {
      controller.setPadding(seekBar.getPaddingLeft(), seekBar.getPaddingTop(), seekBar
          .getPaddingRight(), seekBar.getPaddingBottom());
    }
    controller.setContentDescription(getResources().getString(R.string.cast_seek_bar));
    // A transparent background keeps the seek bar visible beneath the overlay.
    controller.setBackgroundColor(Color.TRANSPARENT);

    seekBarControls.addView(controller);
    seekBarView = controller;

    skipAdText = (TextView) findViewById(R.id.ad_skip_text);
    skipAdButton = (TextView) findViewById(R.id.ad_skip_button);
    skipAdButton.setOnClickListener(new SkipAdClickListener(this));

    Toolbar tBar = (Toolbar) findViewById(R.id.toolbar);
    a(tBar);
    if (q() != null) {
      q().d(true);
      q().g(R.drawable.quantum_ic_keyboard_arrow_down_white_36);
    }

    updateStatusText();
    updateTitle();


    imageLoader = new t4(getApplicationContext(),
        new com.google.android.gms.cast.framework.media.b_2(-1,
        adImageView.getWidth(),
        adImageView.getHeight()));
    imageLoader.a(new ImageLoadCallback(this));
  }

  @Override
  protected void onDestroy() {
    imageLoader.a();
    if (adTimerRunning) {
      adTimer.cancel();
      adTimerRunning = false;
    }
    if (mMediaManager != null) {
      // The null mirrors the a(remoteMediaCallback) registration in onCreate.
      mMediaManager.a((k.b_2) null);
      mMediaManager.g();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home item is the up arrow set on the toolbar in onCreate.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    // Returning true consumes every menu item, not just home.
    return true;
  }

  /**
   * Builds the seek bar tint from the activated color, dimmed when disabled.
   */
  private ColorStateList buildSeekBarTint() {
    // For the seekBar we are building programmatically
    int resolvedColorControlActivated = getResources().getColor(colorControlActivated);
    TypedValue floatValue = new TypedValue();
    // workout a disabled progress color that is a fraction of the main color
    getResources().getValue(R.dimen.cast_expanded_controller_seekbar_disabled_alpha, floatValue,
        true);
    // Only alpha is scaled. For example, a dimen of 0.5 on an opaque color gives alpha (int) 127.5
    // = 127, with the same RGB.
    int disabled =
        Color.argb(((int) (floatValue.getFloat() * Color.alpha(resolvedColorControlActivated))),
            Color.red(resolvedColorControlActivated), Color.green(resolvedColorControlActivated),
            Color.blue(resolvedColorControlActivated));
    int[] colors = {resolvedColorControlActivated, disabled};
    // ColorStateList takes the first matching state set, so enabled must come before not-enabled.
    int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
    ColorStateList sbTint = new ColorStateList(states, colors);
    return sbTint;
  }

  private void setupButton(View root, int buttonId, int buttonType,
      final com.google.android.gms.cast.framework.media.m.b_2 mediaManager) {
    ImageView button = (ImageView) root.findViewById(buttonId);
    if (buttonType == R.id.cast_button_type_empty) {
      // INVISIBLE rather than GONE keeps the slot's space, so the other buttons do not shift.
      button.setVisibility(View.INVISIBLE);
      return;
    }
    // Custom buttons are left untouched. The app reaches them through getButton and getButtonType.
    if (buttonType == R.id.cast_button_type_custom) {
      // Do nothing, let the client map it.
    } else if (buttonType == R.id.cast_button_type_play_pause_toggle) {
      button.setBackgroundResource(buttonBackgroundRes);
      Drawable pauseD = ButtonDrawables.createDrawable(this, buttonColor, pauseButtonDrawable);
      Drawable playD = ButtonDrawables.createDrawable(this, buttonColor, playButtonDrawable);
      Drawable stopD = ButtonDrawables.createDrawable(this, buttonColor, stopButtonDrawable);
      // The play drawable is shown until the media manager switches between the play, pause and
      // stop drawables.
      button.setImageDrawable(playD);
      mediaManager.a(button, playD, pauseD, stopD, null, false);
    } else if (buttonType == R.id.cast_button_type_skip_previous) {
      button.setBackgroundResource(buttonBackgroundRes);
      button.setImageDrawable(ButtonDrawables.createDrawable(this, buttonColor,
          skipPreviousButtonDrawable));
      button.setContentDescription(getResources().getString(R.string.cast_skip_prev));
      mediaManager.b(button, 0);
    } else if (buttonType == R.id.cast_button_type_skip_next) {
      button.setBackgroundResource(buttonBackgroundRes);
      button.setImageDrawable(ButtonDrawables.createDrawable(this, buttonColor,
          skipNextButtonDrawable));
      button.setContentDescription(getResources().getString(R.string.cast_skip_next));
      mediaManager.a(button, 0);
    } else if (buttonType == R.id.cast_button_type_rewind_30_seconds) {
      button.setBackgroundResource(buttonBackgroundRes);
      button.setImageDrawable(ButtonDrawables.createDrawable(this, buttonColor,
          rewind30ButtonDrawable));
      button.setContentDescription(getResources().getString(R.string.cast_rewind_30));
      // 30000 pairs with the 30-second button type. The skip buttons pass 0.
      mediaManager.b(button, 30000L);
    } else if (buttonType == R.id.cast_button_type_forward_30_seconds) {
      button.setBackgroundResource(buttonBackgroundRes);
      button.setImageDrawable(ButtonDrawables.createDrawable(this, buttonColor,
          forward30ButtonDrawable));
      button.setContentDescription(getResources().getString(R.string.cast_forward_30));
      mediaManager.a(button, 30000L);
    } else if (buttonType == R.id.cast_button_type_mute_toggle) {
      button.setBackgroundResource(buttonBackgroundRes);
      button.setImageDrawable(ButtonDrawables.createDrawable(this, buttonColor,
          muteToggleButtonDrawable));
      mediaManager.a(button);
    } else if (buttonType == R.id.cast_button_type_closed_caption) {
      button.setBackgroundResource(buttonBackgroundRes);
      button.setImageDrawable(ButtonDrawables.createDrawable(this, buttonColor,
          closedCaptionsButtonDrawable));
      mediaManager.a((View) button);
    }
  }

  @Override
  protected void onPause() {
    // Removes the same callback that onResume adds, so registrations stay paired across pause and
    // resume.
    com.google.android.gms.cast.framework.c_2.a(this).f()
        .b(sessionCallback, com.google.android.gms.cast.framework.e_2.class);
    super.onPause();
  }

  @Override
  protected void onResume() {
    com.google.android.gms.cast.framework.c_2.a(this).f()
        .a(sessionCallback, com.google.android.gms.cast.framework.e_2.class);
    l session = com.google.android.gms.cast.framework.c_2.a(this).f().b();
    // The activity closes unless a session exists and d() or e() holds.
    if (session == null || (!session.d() && !session.e())) {
      finish();
    }
    k remoteMediaClient = getMediaClient();
    // Records whether media was loaded at resume. RemoteMediaCallback.d() uses this to choose
    // between closing and waiting.
    noMediaLoaded = remoteMediaClient == null || !remoteMediaClient.m();
    updateStatusText();
    updateControls();
    super.onResume();
  }

  /**
   * Gets the media client, if there is one.
   *
   * @return The remote media client of the current session if that session is connected,
   * otherwise {@code null}.
   */
  final k getMediaClient() {
    com.google.android.gms.cast.framework.e_2 session = sessionManager.b();
    // Callers must handle null. It is returned whenever there is no session or d() is false.
    return (session == null || !session.d()) ? null : session.p();
  }

  private void updateTitle() {
    k remoteMediaClient = getMediaClient();
    // Any missing piece leaves the previous title in place.
    if (remoteMediaClient == null || !remoteMediaClient.m()) {
      return;
    }
    MediaInfo info = remoteMediaClient.f();
    if (info == null) {
      return;
    }
    com.google.android.gms.cast.p metadata = info.P();
    if (metadata == null) {
      return;
    }
    androidx.appcompat.app.a_2 ab = q();
    if (ab != null) {
      ab.c(metadata.j("com.google.android.gms.cast.metadata.TITLE"));
    }
  }

  private void updateStatusText() {
    // Update status text, device name
    com.google.android.gms.cast.framework.e_2 session = sessionManager.b();
    if (session != null) {
      CastDevice device = session.o();
      if (device != null) {
        String deviceName = device.h1();
        if (!TextUtils.isEmpty(deviceName)) {
          statusText.setText(getResources()
              .getString(R.string.cast_casting_to_device, deviceName));
          return;
        }
      }
    }
    // With no session, device or name, the text is cleared, so a stale device name never remains.
    statusText.setText("");
  }

  /**
   * Updates the Ad status tracker and skip button.
   * @param adBreakInfo The ad break information.
   * @param remoteMediaClient The remote media client for the Cast session.
   */
  private final void updateAdState(com.google.android.gms.cast.a_2 adBreakInfo,
      k remoteMediaClient) {
    // remoteMediaClient is never null here, because updateControls only calls this when
    // mediaStatus, and therefore the client, is non-null.
    if (noMediaLoaded || remoteMediaClient.n()) {
      return;
    }
    // The skip button is hidden first, so it is shown again only when the skip branch below is
    // reached.
    skipAdButton.setVisibility(View.GONE);

    // A p1() of -1 ends the update here, leaving the skip button hidden and no countdown started.
    if (adBreakInfo == null || adBreakInfo.p1() == -1L) {
      return;
    }

    // The flag keeps repeated updates from scheduling a second Timer. It is reset once skipping is
    // allowed, so the next ad break gets a fresh countdown.
    if (adTimerRunning == false) {
      AdCountdownTask task =
          new AdCountdownTask(this, adBreakInfo, remoteMediaClient);
      adTimer = new Timer();
      // Runs immediately and then every 500 ms until cancelled below.
      adTimer.scheduleAtFixedRate(task, 0, 500);
      adTimerRunning = true;
    }

    // Worked example: p1() of 5000 and a() of 2000 give 3000, so the text shows 3. Any value at or
    // below 0 allows skipping.
    float timeToSkip = adBreakInfo.p1() - remoteMediaClient.a();

    if (timeToSkip <= 0) {
      /* this means we can skip */
      skipAdText.setVisibility(View.GONE);
      if (adTimerRunning == true) {
        adTimer.cancel();
        adTimerRunning = false;
      }

      skipAdButton.setVisibility(View.VISIBLE);
      skipAdButton.setClickable(true);
      return;
    }
    /* show time until we can skip */
    skipAdText.setVisibility(View.VISIBLE);
    // The cast applies before the division, so this is integer division: 2999 gives 2, and 999
    // gives 0.
    skipAdText.setText(String.format(getResources().getString(
        R.string.cast_expanded_controller_skip_ad_text),
        (int) timeToSkip / 1000));
    skipAdButton.setClickable(false);
  }

  private final void updateControls() {
    k remoteMediaClient = getMediaClient();

    // Update all the UI elements with the current values from the RemoteMediaClient.
    MediaInfo mediaInfo = remoteMediaClient == null ? null : remoteMediaClient.f();
    r mediaStatus = remoteMediaClient == null ? null : remoteMediaClient.h();
    boolean isAdInProgress = mediaStatus != null && mediaStatus.w1();

    // toggle the playback/progress bars when playing ad or content
    if (isAdInProgress) {
      // Seeking is disabled for the whole ad break and re-enabled only in the else branch.
      seekBar.setEnabled(false);

      // Show a blurred copy of the background during ad breaks
      if (c0.j() && blurredBackgroundImageView.getVisibility() == View.GONE) {
        Drawable drawable = backgroundImageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
          Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
          if (bitmap != null) {
            bitmap = ButtonDrawables.blurBitmap(this,
                bitmap, 0.25F, 7.5F);
            if (bitmap != null) {
              blurredBackgroundImageView.setImageBitmap(bitmap);
              blurredBackgroundImageView.setVisibility(View.VISIBLE);
            }
          }
        }
      }
      // read the label and image of the current ad break clip
      com.google.android.gms.cast.a_2 adBreakInfo = mediaStatus.i1();
      String adLabelToUse = null;
      String adImageUrlToUse = null;
      if (adBreakInfo != null) {
        adLabelToUse = adBreakInfo.n1();
        adImageUrlToUse = adBreakInfo.l1();
      }

      adInProgressLabel.setVisibility(View.VISIBLE);
      // check if current ad has a valid URI
      if (!TextUtils.isEmpty(adImageUrlToUse)) {
        Uri uri = Uri.parse(adImageUrlToUse);
        imageLoader.a(uri);
      } else {
        // With no URL, the image is hidden. Otherwise the loader's callback receives the result.
        adImageView.setVisibility(View.GONE);
      }

      // Falls back to the generic ad label when the break supplies none.
      adLabel.setText(TextUtils.isEmpty(adLabelToUse) ? getResources().getString(
          R.string.cast_ad_label) : adLabelToUse);
      seekBar.setEnabled(false);
      adContainer.setVisibility(View.VISIBLE);
      updateAdState(adBreakInfo, remoteMediaClient);
    } else {
      seekBar.setEnabled(true);
      if (adTimerRunning) {
        adTimer.cancel();
        adTimerRunning = false;
      }
      skipAdText.setVisibility(View.GONE);
      skipAdButton.setVisibility(View.GONE);
      adContainer.setVisibility(View.GONE);
      // Hide the blurred background when no ad is playing.
      if (c0.j()) {
        // Dropping the bitmap releases the blurred copy between ad breaks.
        blurredBackgroundImageView.setVisibility(View.GONE);
        blurredBackgroundImageView.setImageBitmap(null);
      }
    }
    if (mediaInfo != null) {
      // The overlay is given the seek bar's max so both share the same scale. This runs during ads
      // as well as content.
      seekBarView.a(seekBar.getMax());
      seekBarView.a(mediaInfo.g1(), -1);
    }
  }

  /** Toggles the system bar flags when the window gains focus. */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // XOR flips each flag against the decor view's current value rather than forcing it on.
      int newUiVisibility = getWindow().getDecorView().getSystemUiVisibility()
          ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

      if (c0.i()) {
        newUiVisibility ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
      }

      if (c0.m()) {
        newUiVisibility ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      }

      getWindow().getDecorView().setSystemUiVisibility(newUiVisibility);
      if (c0.k()) {
        setImmersive(true);
      }
    }
  }

  /** Returns a count of the number of buttons configured. */
  @Override
  public int getButtonCount() {
    // Always 4, counting slots whose type is empty.
    return PLACEHOLDERCOUNT;
  }

  /** Returns the button type at the specified index. */
  @Override
  public int getButtonType(int index) {
    // Valid indices are 0 to 3. Others throw ArrayIndexOutOfBoundsException.
    return controlButtonTypes[index];
  }

  /** Returns the button ImageView at the specified index. */
  @Override
  public ImageView getButton(int index) {
    // Same range as getButtonType. The play/pause button cannot be reached here.
    return controlButtons[index];
  }

  /** Returns the media manager. */
  @Override
  public com.google.android.gms.cast.framework.media.m.b_2 getMediaManager() {
    return mMediaManager;
  }

  public SeekBar getSeekBar () {
    return seekBar;
  }

  public TextView getStatusText() {
    return statusText;
  }
}
