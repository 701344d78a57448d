/*
 * Runs the startup gate of the onboarding flow. Once the view exists it checks the network. With
 * no connection it shows a dialog whose only way out is its button, which closes the activity;
 * otherwise it requests four permissions through Dexter. If every permission is granted, a
 * logged-in user goes straight to the main activity and anyone else gets the introduction screen.
 * If any permission is refused, a dialog offers to ask again or to leave by popping the back
 * stack.
 */
package com.quadator.app.fragments;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.activities.OnBoardingActivity;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.image.NetworkUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class SplashFragment extends BaseFragment {

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseFragment.clearViews(container);
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // cancelable(false) and canceledOnTouchOutside(false) keep the dialog open on the back
            // key and on outside taps, so the neutral button is the only way out.
            new MaterialDialog.Builder(activity)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .title(R.string.error_no_internet_title)
                    .content(R.string.error_no_internet_description)
                    .neutralText(R.string.ok)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            activity.finish();
                            // finishAffinity exists from API 16 on, so older devices only run
                            // finish, while newer ones also close the activities below this one in
                            // the task that share its affinity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                activity.finishAffinity();
                            }
                        }
                    }).show();
        } else {
            requestPermissions();
        }
    }

    @Override
    public String getTitle() {
        return null;
    }


    private void requestPermissions() {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.RECEIVE_BOOT_COMPLETED)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without showing any rationale
                        // first.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // A single refusal is enough to block progress, and the dialog lets the
                        // user run the whole request again.
                        if (!report.areAllPermissionsGranted()) {
                            showPermissionDeniedDialog();
                        } else {
                            if (UserRepository.isLoggedIn()) {
                                // Navigation goes through the static onboarding activity instance
                                // rather than this fragment's own activity field.
                                OnBoardingActivity.getOnBoardingInstance().openMainActivity();
                            } else {
                                OnBoardingActivity.getOnBoardingInstance().addFragment(IntroductionFragment.newInstance(), false);
                            }
                        }
                    }
                }).check();
    }

    private void showPermissionDeniedDialog() {
        new MaterialDialog.Builder(activity)
                .content(R.string.error_permission_denied)
                .title(R.string.permissions)
                .positiveText(R.string.try_again)
                .negativeText(R.string.close)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Calling requestPermissions again starts a fresh Dexter check, which once
                        // more ends in onPermissionsChecked.
                        requestPermissions();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Leaving pops this fragment off the back stack instead of finishing the
                        // activity.
                        popBackStack();
                    }
                }).show();
    }
}
