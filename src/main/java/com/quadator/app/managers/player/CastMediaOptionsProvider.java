/*
 * Supplies the Cast framework's options: a CastOptions that holds only the receiver application id
 * from APP_ID, and no additional session providers.
 */
package com.quadator.app.managers.player;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/**
 * Kamba music media cast provider
 *
 */
public class CastMediaOptionsProvider implements OptionsProvider {
  // Cast receiver application id
  private static final String APP_ID = "CC1AD845";

  @Override
  public CastOptions getCastOptions(Context context) {
    return new CastOptions.Builder()
            .setReceiverApplicationId(APP_ID)
            .build();
  }

  @Override
  public List<SessionProvider> getAdditionalSessionProviders(Context context) {
    // Returning null means no extra session providers are added.
    return null;
  }
}
