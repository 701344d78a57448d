/*
 * Signs a user in by phone number through Firebase phone authentication, then logs them into the
 * app's own user store. sendCode asks PhoneAuthProvider to send a code, and the
 * verificationCallbacks built in onViewCreated record verificationId and resendToken and switch
 * the layout through showState. A typed code, or a credential Firebase verified on its own, goes
 * to signInWithCredential. loginWithFirebaseUser then passes the Firebase user to
 * UserRepository.connectMobile, whose loginCallback ends in handleUser. onViewCreated must run
 * before any click, since it creates progressDialog, firebaseAuth and both callbacks.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.quadator.app.R;
import com.quadator.app.activities.OnBoardingActivity;
import com.quadator.app.callback.UserCallback;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.ContactInfo;
import com.quadator.app.models.User;
import com.quadator.app.views.widgets.ToastBuilder;
import com.lamudi.phonefield.PhoneInputLayout;

import java.util.concurrent.TimeUnit;

public class PhoneConnectFragment extends ToolbarFragment {

    /**
     * Values passed to showState; each one picks which layout is visible and whether the shared
     * progressDialog is shown.
     */
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_CODE_SENT = 2;
    private static final int STATE_SEND_FAILED = 3;
    private static final int STATE_AUTO_VERIFIED = 4;
    private static final int STATE_VERIFY_FAILED = 5;
    private static final int STATE_VERIFIED = 6;

    @Bind(R.id.phone_no)
    PhoneInputLayout phoneInputLayout;
    @Bind(R.id.vw_send_code)
    LinearLayout sendCodeLayout;
    @Bind(R.id.btn_resend)
    Button btnResend;
    @Bind(R.id.vw_verify_code)
    LinearLayout verifyLayout;
    @Bind(R.id.code)
    EditText codeView;

    /**
     * Built once in onViewCreated and reused: showState shows and hides it, handleUser and
     * showError dismiss it, and onDestroy cancels it.
     */
    MaterialDialog progressDialog;

    private FirebaseAuth firebaseAuth;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    /**
     * Null until the first onCodeSent; resendCode passes it so Firebase sends a new code for the
     * same number.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Set by onCodeSent; verifyCode builds its credential from it, so a code typed before any
     * onCodeSent has no id to pair with.
     */
    String verificationId;
    /**
     * Stored only after the input passes isValid, and read again by resendCode.
     */
    String phoneNumber;

    /**
     * Created in onViewCreated and cleared in onDestroy.
     */
    UserCallback loginCallback;
    boolean loginPending;

    public static PhoneConnectFragment newInstance() {
        return new PhoneConnectFragment();
    }

    private void goToNextScreen() {
        OnBoardingActivity.getOnBoardingInstance().openMainActivity();
    }

    @OnClick(R.id.btn_resend)
    public void onResendCode(View view) {
        resendCode();
    }

    private void resendCode() {
        // No request is made until sendCode has stored a valid number.
        if (phoneNumber == null) {
            return;
        }

        // Uses the same 60-second timeout and callbacks as sendCode, plus the token from the last
        // onCodeSent.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                60,
                TimeUnit.SECONDS,
                activity,
                verificationCallbacks,
                resendToken
        );
    }

    @OnClick(R.id.btn_connect)
    public void onConnect(View view) {
        sendCode();
    }

    private void sendCode() {
        // Clearing first means a number that is now valid loses the message left by an earlier
        // failed attempt.
        phoneInputLayout.setError(null);
        if (!phoneInputLayout.isValid()) {
            phoneInputLayout.setError("Valid phone number is required");
            return;
        }
        phoneNumber = phoneInputLayout.getPhoneNumber();

        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                60,
                TimeUnit.SECONDS,
                activity,
                verificationCallbacks
        );

        // The dialog shown here stays up until a callback moves to STATE_CODE_SENT or
        // STATE_SEND_FAILED, or to sign-in on auto verification.
        showState(STATE_PROGRESS);
    }

    @OnClick(R.id.btn_verify_code)
    public void onVerifyCode(View view) {
        verifyCode();
    }

    private void verifyCode() {
        final String code = String.valueOf(codeView.getText());

        // Only an empty field is rejected; any other text goes to Firebase, and a wrong code
        // surfaces in signInWithCredential as STATE_VERIFY_FAILED.
        if (TextUtils.isEmpty(code)) {
            codeView.setError("Code is required");
            return;
        }

        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }

    private void showError(String message) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(R.string.login_error)
                .content((CharSequence) message)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });

        // The dialog is built now but shown via post, after the progress dialog (if any) is
        // dismissed, so the two never appear together.
        post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                builder.show();
            }
        });
    }

    private void showState(int state) {
        switch (state) {
            case STATE_PROGRESS: {
                progressDialog.show();
                break;
            }

            case STATE_CODE_SENT: {
                sendCodeLayout.setVisibility(View.GONE);
                verifyLayout.setVisibility(View.VISIBLE);
                // hide leaves the dialog in place so STATE_PROGRESS or STATE_VERIFIED can show it
                // again later. The resend button then appears 30000 ms (30 s) after each code is
                // sent, half of the 60-second timeout given to verifyPhoneNumber.
                progressDialog.hide();
                // allow resending the code after a delay
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnResend.setVisibility(View.VISIBLE);
                    }
                }, 30000);
                break;
            }

            // Goes back to the number entry layout so the user can correct the number and press
            // connect again.
            case STATE_SEND_FAILED: {
                sendCodeLayout.setVisibility(View.VISIBLE);
                verifyLayout.setVisibility(View.GONE);
                ToastBuilder.create(activity)
                        .setMessageResId(R.string.error_verification_failed)
                        .show();
                progressDialog.hide();
                break;
            }

            // Leaves the screen as it is; signInWithCredential, called right after, shows the
            // progress dialog itself.
            case STATE_AUTO_VERIFIED: {
                break;
            }

            // Keeps the dialog up while connectMobile runs; handleUser or showError closes it.
            case STATE_VERIFIED: {
                progressDialog.show();
                break;
            }

            case STATE_VERIFY_FAILED: {
                ToastBuilder.create(activity)
                        .setMessageResId(R.string.error_verification_failed_code)
                        .show();
                progressDialog.hide();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        loginCallback = null;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A user who is already logged in skips this screen whenever onResume runs.
        if (UserRepository.isLoggedIn()) {
            goToNextScreen();
            return;
        }

        if (!loginPending) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_connect, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(view, getTitle(), false);
        ButterKnife.bind(this, view);

        progressDialog = new MaterialDialog.Builder(activity)
                .content(R.string.progress_connect)
                .progress(true, 0)
                .build();

        firebaseAuth = FirebaseAuth.getInstance();
        phoneInputLayout.setHint(R.string.hint_phone);
        // Sets the country the phone field starts with.
        phoneInputLayout.setDefaultCountry("KE");
        phoneInputLayout.setTextColor(R.color.white);
        // The inner text field is looked up by its tag so its text color can be set from the color
        // value resolved through ContextCompat.
        EditText phoneTextInput = (EditText) phoneInputLayout.getTextInputLayout().findViewWithTag("phone_edit_text");
        phoneTextInput.setTextColor(ContextCompat.getColor(activity, R.color.white));

        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Firebase verified the number without the user typing a code, so its credential
                // goes straight to sign-in.
                showState(STATE_AUTO_VERIFIED);
                signInWithCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException exception) {
                showState(STATE_SEND_FAILED);
            }

            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                // Qualified with the outer class because the parameter shadows the field of the
                // same name.
                PhoneConnectFragment.this.verificationId = verificationId;
                PhoneConnectFragment.this.resendToken = token;
                showState(STATE_CODE_SENT);
            }
        };

        loginCallback = new UserCallback() {
            @Override
            public void onUser(User user) {
                handleUser(user);
            }

            @Override
            public void onError(Exception e) {
                showError(getString(R.string.error_login));
            }
        };
    }

    private void handleUser(User user) {
        // A null user gets the same login error as a failed connectMobile call.
        if (user == null) {
            showError(getString(R.string.error_login));
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });

        // isNew picks the analytics event, onSignUp for a new account and onSignIn otherwise; both
        // paths then open the main activity.
        if(user.isNew()) {
            AnalyticsDispatcher.getInstance().onSignUp();
        } else {
            AnalyticsDispatcher.getInstance().onSignIn();
        }
        goToNextScreen();
    }


    private void signInWithCredential(PhoneAuthCredential credential) {
        showState(STATE_PROGRESS);

        // Passing activity scopes the listener to that activity, so the Task API removes it when
        // the activity stops.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    showState(STATE_VERIFIED);
                    // The Firebase user from the result is handed on; loginWithFirebaseUser checks
                    // it for null.
                    final FirebaseUser user = task.getResult().getUser();
                    loginWithFirebaseUser(user);
                } else {
                    // A failure whose exception is of type FirebaseAuthInvalidCredentialsException also
                    // gets an incorrect-code toast.
                    // Every failure ends in STATE_VERIFY_FAILED.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        ToastBuilder.create(activity)
                                .setMessage("You have entered an incorrect code")
                                .show();
                    }
                    showState(STATE_VERIFY_FAILED);
                }
            }
        });
    }

    private void loginWithFirebaseUser(FirebaseUser firebaseUser) {
        if (firebaseUser == null) {
            showError(getString(R.string.error_login));
            return;
        }

        // The Firebase phone number goes into the name field, the Firebase uid into the email
        // field, and a fixed string into the phone field before connectMobile sends them.
        final ContactInfo contactInfo = new ContactInfo();
        contactInfo.setName(firebaseUser.getPhoneNumber());
        contactInfo.setEmail(firebaseUser.getUid());
        contactInfo.setPhone("firebase-phone");

        UserRepository.getInstance().connectMobile(contactInfo, loginCallback);
    }

    /**
     * Used as the toolbar title by setupToolbar in onViewCreated.
     */
    @Override
    public String getTitle() {
        return "Phone connect";
    }
}
