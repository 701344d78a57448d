package com.quadator.app.managers.player;

import android.content.Context;

import com.google.android.gms.cast.framework.o;

import java.util.List;

/**
 * Kamba music media cast provider
 *
 */
public class CastMediaOptionsProvider implements com.google.android.gms.cast.framework.j {
  // Cast receiver application id
  private static final String APP_ID = "CC1AD845";

  /**
   * The receiver application id is the only option set; everything else keeps the builder
   * defaults.
   */
  @Override
  public com.google.android.gms.cast.framework.d_2 b(Context context) {
    return new com.google.android.gms.cast.framework.d_2.a_2()
            .a(APP_ID)
            .a();
  }

  @Override
  public List<o> a(Context context) {
    return null;
  }
}
