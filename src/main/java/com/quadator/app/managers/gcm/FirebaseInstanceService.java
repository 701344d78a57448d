package com.quadator.app.managers.gcm;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.quadator.app.datarepos.messaging.MessagingRepositoryDispatcher;
import com.quadator.app.managers.QuadaTorApplication;

/**
 * Firebase instance id service
 */
public class FirebaseInstanceService extends FirebaseInstanceIdService {

  static final String TOKEN_KEY = "fcm_token";

  // Access saved FCM token from shared preferences
  public static String getToken() {
    // The fallback argument is evaluated on every call, even when a token is already saved.
    return QuadaTorApplication.getSharedPreferences().getString(TOKEN_KEY, FirebaseInstanceId.getInstance().getToken());
  }

  @Override
  public void onTokenRefresh() {
    super.onTokenRefresh();

    // Store the current InstanceID token.
    String token = FirebaseInstanceId.getInstance().getToken();
    saveToken(token);

    // getToken already returns the new value here, because apply updates the in-memory preferences
    // at once and writes to disk later.
    MessagingRepositoryDispatcher.getInstance().subscribeDefaultTopics();
  }

  // Save Firebase registration token in shared preferences
  public static void saveToken(String token) {
    SharedPreferences.Editor editor = QuadaTorApplication.getSharedPreferences().edit();
    editor.putString(TOKEN_KEY, token);
    editor.apply();
  }

}
