package com.quadator.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quadator.app.R;
import com.quadator.app.fragments.SplashFragment;
import com.quadator.app.util.CalligraphySetup;

/**
 * The launcher. It shows the splash screen first, then introduction and sign-in as the fragments
 * ask, and opens MainActivity with any deep link it was started with.
 */
public class OnBoardingActivity extends AppCompatActivity {

    private static OnBoardingActivity onBoardingInstance;

    public static OnBoardingActivity getOnBoardingInstance() {
        return onBoardingInstance;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphySetup.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBoardingInstance = this;
        setContentView(R.layout.activity_onboarding);

        if (savedInstanceState == null) {
            addFragment(SplashFragment.newInstance(), false);
        }
    }

    @Override
    protected void onDestroy() {
        if (onBoardingInstance == this) {
            onBoardingInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the fragment in place of the current one. With addToBackStack, Back returns to it.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.onboarding_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Starts MainActivity in a fresh task, handing on the deep link (e.g. "song/7" from a
     * notification), and closes on-boarding.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(getIntent().getData());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
