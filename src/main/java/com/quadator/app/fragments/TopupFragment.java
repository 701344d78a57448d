/*
 * Offers account top-up through M-Pesa or PayPal. The M-Pesa button pays the preset amount, which
 * is 100 unless withAmount set another value. The PayPal button first asks for an amount in a
 * numeric dialog and rejects anything below 1. Both paths go through startPayment, which builds
 * the matching payment object and shows the M-Pesa or PayPal payment fragment through
 * MainActivity.showFragment.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.models.PaymentMethod;
import com.quadator.app.models.PaymentOption;
import com.quadator.app.models.PriceInfo;
import com.quadator.app.views.widgets.ToastBuilder;

public class TopupFragment extends ToolbarFragment {


  /**
   * Used only by the M-Pesa path. PayPal takes the amount typed into its dialog instead.
   */
  private double amount = 100.0D;


  public static TopupFragment newInstance() {
    return new TopupFragment();
  }

  @Override public String getTitle() {
    return getString(R.string.topup);
  }

  @OnClick(R.id.btn_mpesa_topup) public void onMpesaTopup() {
    startPayment(PaymentMethod.MPESA, amount);
  }

  @OnClick(R.id.btn_paypal_topup) public void onPaypalTopup() {
    new MaterialDialog.Builder(activity).title(R.string.topup).content(R.string.message_payment_request_amount)
        .negativeText(R.string.cancel)
        .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
        .input(getString(R.string.hint_amount), null, false, new MaterialDialog.InputCallback() {
          @Override public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
            // Starting at 0 means text that fails to parse ends up below 1 and is rejected.
            double userInput = 0;
            try {
              // Appending "" turns the CharSequence into a String. Empty input throws here and
              // keeps 0.
              userInput = Double.parseDouble(input + "");
            } catch (Exception ignored) {
            }
            // For example, "0.5" and "" both show the invalid-amount toast, while "250" starts a
            // PayPal payment of 250.
            if (userInput < 1) {
              ToastBuilder.create(getActivity()).setMessageResId(R.string.message_payment_invalid_amount).show();
              return;
            }
            startPayment(PaymentMethod.PAYPAL, userInput);
            // The dialog is dismissed here only after a payment has been started.
            dialog.dismiss();
          }
        }).show();
  }

  public static TopupFragment withAmount(double amount) {
    TopupFragment fragment = new TopupFragment();
    // The amount is stored directly on the instance, not in the arguments Bundle.
    fragment.amount = amount;
    return fragment;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    BaseFragment.clearViews(container);
    return inflater.inflate(R.layout.fragment_topup, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    setupToolbar(view, getTitle(), false);
  }

  private void startPayment(PaymentMethod paymentMethod, double amount) {

    // Only MPESA and PAYPAL lead anywhere. Any other method leaves the screen unchanged.
    if (paymentMethod.equals(PaymentMethod.MPESA)) {
      PriceInfo priceInfo = new PriceInfo();
      // The price carries the currency string "topup" and is passed as PriceInfo to the M-Pesa
      // payment screen.
      priceInfo.setPrice(amount).setCurrency("topup");
      MainActivity.showFragment(PaymentMpesaFragment.newInstance(priceInfo), true);
    } else if (paymentMethod.equals(PaymentMethod.PAYPAL)) {
      // PayPal receives a named PaymentOption with the amount and method set and a null value.
      PaymentOption paymentOption = new PaymentOption<>();
      paymentOption.setName("Account topup");
      paymentOption.setAmount(amount);
      paymentOption.setMethod(PaymentMethod.PAYPAL);
      paymentOption.setValue(null);
      MainActivity.showFragment(PaymentPaypalFragment.newInstance(paymentOption), true);
    }
  }
}
