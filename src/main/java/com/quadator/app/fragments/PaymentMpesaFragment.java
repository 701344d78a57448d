/*
 * Runs the M-Pesa payment screen. onCreate reads a PriceInfo from the fragment arguments, and
 * onViewCreated binds the views and pre-fills the amount and the user's phone. onPay validates the
 * form, starts a ModelActionTask with a PaymentRequest and logs a start-checkout analytics event.
 * The task's status callback is posted through handler; on failure it shows a toast and calls
 * fetchInstructions, which reveals the instruction box and fills it from a ModelCallbackTask.
 * copyTillNo copies the remotely configured paybill number to the clipboard, and onDestroy cancels
 * both tasks and runs an account sync job.
 */
package com.quadator.app.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.payments.PaymentRequest;
import com.quadator.app.managers.analytics.events.EcommerceEvent;
import com.quadator.app.managers.jobs.AccountSyncJob;
import com.quadator.app.managers.jobs.AppJobCreator;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.KeyValue;
import com.quadator.app.models.PriceInfo;
import com.quadator.app.models.User;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.ModelActionTask;
import com.quadator.app.tasks.ModelCallbackTask;
import com.quadator.app.image.HtmlListTagHandler;
import com.quadator.app.image.StringUtils;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.ToastBuilder;

import java.math.BigDecimal;
import java.util.Currency;

public class PaymentMpesaFragment extends ToolbarFragment {
    /**
     * Bundle key under which newInstance stores the PriceInfo and onCreate reads it back.
     */
    private static String paymentRequestKey = "_paymentRequest";

    @Bind(R.id.instructions)
    TextView instructionsView;

    @Bind(R.id.progress)
    KMProgressBar progressView;

    @Bind(R.id.amount)
    EditText amountView;

    @Bind(R.id.phone_no)
    EditText phoneView;

    @Bind(R.id.form_box)
    LinearLayout formView;

    @Bind(R.id.instruction_box)
    LinearLayout instructionsBoxView;

    /**
     * Set in onCreate from the arguments; onViewCreated and onPay dereference it, so the fragment
     * must be created through newInstance with a non-null PriceInfo.
     */
    PriceInfo paymentRequest;
    /**
     * Kept so a later payment attempt, or onDestroy, can cancel the running task.
     */
    ModelActionTask topupTask;
    ModelCallbackTask instructionsTask;

    /**
     * Captured when the fragment instance is constructed; used for the phone pre-fill, the
     * request's reference number and the analytics transaction id.
     */
    User user = User.get();

    public PaymentMpesaFragment(){

    }

    @Override
    public String getTitle() {
        return "Pay with MPESA";
    }

    private void fetchInstructions(){
        // Any earlier instructions request is cancelled before a new one starts, so this fragment
        // has at most one in flight.
        if(instructionsTask != null){
            instructionsTask.cancel(true);
        }

        instructionsBoxView.setVisibility(View.VISIBLE);
        progressView.show();

        ResultCallback<KeyValue> callback = new ResultCallback<KeyValue>() {
            @Override
            public void onResult(final KeyValue result) {
                // View updates from the callback are posted to handler rather than run on the
                // callback's own thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result means the instructions could not be fetched: an error
                        // string replaces the text and the spinner is hidden.
                        if(result == null){
                            instructionsView.setText(getString(R.string.message_payment_mpesa_error_getting_instructions));
                            progressView.hide();
                            return;
                        }
                        // The template's {{amount}} placeholder takes whatever is currently in the
                        // amount field, e.g. "Send {{amount}}" with the field at 500 becomes "Send
                        // 500"; the result is parsed as HTML with a list tag handler so list
                        // markup renders.
                        String instructions = result.getKey().replace("{{amount}}", String.valueOf(amountView.getText()));
                        Spanned spanned = Html.fromHtml(instructions, null, new HtmlListTagHandler());
                        instructionsView.setText(spanned);
                        progressView.hide();
                    }
                });
            }
        };
        instructionsTask = new ModelCallbackTask(callback);
        instructionsTask.execute();
    }

    public static PaymentMpesaFragment newInstance(PriceInfo paymentRequest){
        PaymentMpesaFragment instance = new PaymentMpesaFragment();
        Bundle args = new Bundle();
        args.putSerializable(paymentRequestKey, paymentRequest);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments paymentRequest stays null, which later code does not guard against.
        if(getArguments() != null){
            paymentRequest = (PriceInfo) getArguments().getSerializable(paymentRequestKey);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_payment_mpesa, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupToolbar(view, getTitle(), false);
        // String concatenation turns the price into text for the EditText.
        amountView.setText(paymentRequest.getPrice() + "");
        phoneView.setText(user.getPhone());
        // The instructions box stays hidden until a failed payment makes fetchInstructions show
        // it.
        instructionsBoxView.setVisibility(View.GONE);
    }

    @OnClick(R.id.copy_paybill)
    public void copyTillNo(){
        String numStr = RemoteConfig.getMpesaPayBill();
        // A blank paybill from RemoteConfig shows an error toast instead of copying empty text.
        if(StringUtils.isBlank(numStr)){
            ToastBuilder.create(getContext()).setMessageResId(R.string.message_payment_mpesa_error_copying_code_to_clipboard).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "PayBill no" is the clip's label; the clip text is the paybill number itself.
        ClipData clip = ClipData.newPlainText("PayBill no", numStr);
        clipboard.setPrimaryClip(clip);

        ToastBuilder.create(getContext()).setMessageResId(R.string.message_payment_mpesa_code_copied_to_clipboard).show();
    }

    @Override
    public void onDestroy() {
        // Either task may still be null if the user never paid or no instructions were fetched.
        if(topupTask != null){
            topupTask.cancel(true);
        }
        if(instructionsTask != null){
            instructionsTask.cancel(true);
        }
        // The account sync runs each time the screen is destroyed, whether or not a payment was
        // attempted.
        AppJobCreator.getInstance().runJobNow(AccountSyncJob.class);
        super.onDestroy();
    }

    @OnClick(R.id.btn_pay)
    public void onPay(){
        // Validation returns silently with no message. For example, "abc" fails parsing, a phone
        // of "07123" fails the 9-character check, and "0.5" parses but fails amount<1.
        String amountStr = String.valueOf(amountView.getText());
        double amount;
        try {
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            return;
        }
        String phoneNo = String.valueOf(phoneView.getText());

        if(phoneNo.length()<9){
            return;
        }

        if(amount<1){
            return;
        }

        // Back presses and outside touches cannot close the progress dialog; only Cancel does, and
        // Cancel only dismisses it without touching topupTask.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .progress(true, 0)
                .content(R.string.message_payment_mpesa_in_progress)
                .negativeText(R.string.cancel)
                .autoDismiss(false)
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();

        dialog.show();
        StatusCallback callback = new StatusCallback() {

            @Override
            public void onStatus(final boolean success, final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed on either outcome before the result toast.
                        dialog.dismiss();

                        if(!success){
                            String toastMessage = message;
                            // A failure with a blank message falls back to a generic error string,
                            // and the failure path then loads manual payment instructions.
                            if(StringUtils.isBlank(toastMessage)){
                                toastMessage = getString(R.string.message_payment_mpesa_error_starting_payment);
                            }

                            ToastBuilder.create(getActivity())
                                    .setMessage(toastMessage)
                                    .show();

                            fetchInstructions();
                        } else {
                            ToastBuilder.create(getActivity())
                                    .setMessage("Check your phone to complete the payment")
                                    .show();
                        }
                    }
                });
            }
        };

        // A previous topup task, if any, is cancelled before the new one is created.
        if(topupTask != null){
            topupTask.cancel(true);
        }

        // The request carries the parsed amount and the entered phone; PriceInfo's currency and
        // note fill the reason and reason id fields, and the user's remote id becomes the
        // reference number.
        PaymentRequest data = new PaymentRequest();
        data.setAmount(amount);
        data.setPhone(phoneNo);
        data.setRemarks("Account topup");
        data.setReason(paymentRequest.getCurrency());
        data.setReasonId(paymentRequest.getNote());
        data.setRefNo(user.getRemoteId());

        topupTask = new ModelActionTask(data, callback);
        topupTask.execute();

        // The transaction id defaults to "user-" plus the remote id, e.g. "user-42", and is
        // replaced by the PriceInfo note whenever that note is non-null.
        String transactionId = "user-" +  user.getRemoteId();
        if(paymentRequest.getNote() != null){
            transactionId = paymentRequest.getNote();
        }
        // The checkout event is logged as soon as the task starts, before its outcome is known.
        EcommerceEvent event = new EcommerceEvent(EcommerceEvent.Type.START_CHECKOUT, ContentType.USER);
        event.setCurrency(Currency.getInstance("KES"));
        // new BigDecimal(double) keeps the double's exact binary value, so 100.5 stays 100.5 but
        // 99.99 becomes a long decimal expansion.
        event.setValue(new BigDecimal(amount));
        event.setCouponCode(paymentRequest.getCurrency());
        event.setTransactionId(transactionId);
        AnalyticsDispatcher.getInstance().onEcommerce(event);
    }
}
