/*
 * Shows a non-cancelable popup announcing an app update, described by the AppUpdateInfo passed to
 * show. show puts the info into the arguments under updateInfoKey, and onCreate reads it back.
 * onViewCreated displays the comments and hides the "later" button for mandatory updates. The
 * update button opens the store listing for this package and then closes the activity.
 */
package com.quadator.app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadator.app.R;
import com.quadator.app.models.AppType;
import com.quadator.app.models.AppUpdateInfo;

public class UpdateAppFragment extends PopupFragment {

  @Bind(R.id.btn_update_later) Button updateLater;
  @Bind(R.id.comments) TextView commentsView;

  /**
   * Shared by show, which writes the argument, and onCreate, which reads it.
   */
  static String updateInfoKey = "updateInfo";
  AppUpdateInfo appUpdate;


  public static void show(FragmentManager fragmentManager, AppUpdateInfo updateInfo) {
    UpdateAppFragment updateFragment = new UpdateAppFragment();
    Bundle arguments = new Bundle();
    arguments.putSerializable(updateInfoKey, updateInfo);
    updateFragment.setArguments(arguments);
    updateFragment.showPopup(fragmentManager);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.appUpdate = (AppUpdateInfo) getArguments().getSerializable(updateInfoKey);
    }
  }

  @OnClick(R.id.btn_update) public void onUpdate() {
    String appName = getActivity().getPackageName();
    try {
      // The market: scheme targets an installed store app. If no activity handles it, the catch
      // opens the store's web page for the same package id.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
    }
    // After the store is launched, the popup is dismissed and the activity finished, so the app
    // closes for the update.
    dismiss();
    getActivity().finish();
    // finishAffinity exists from API 16 (JELLY_BEAN). It also finishes the activities below this
    // one that share its affinity.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      getActivity().finishAffinity();
    }
  }

  @OnClick(R.id.btn_update_later) public void onUpdateLater() {
    dismiss();
  }


  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Turning off cancelation leaves the two buttons as the only way out, since back and outside
    // touches no longer close the popup.
    setCancelable(false);
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_app_update, container, false);
  }


  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Without update info there is nothing to show, so the popup closes before the views are
    // filled.
    if (appUpdate == null) {
      dismiss();
      return;
    }
    commentsView.setText(appUpdate.getComments());

    // A mandatory update hides the "later" button, leaving update as the only choice.
    if (appUpdate.getAppType() == AppType.MANDATORY) {
      updateLater.setVisibility(View.GONE);
    }
  }


}
