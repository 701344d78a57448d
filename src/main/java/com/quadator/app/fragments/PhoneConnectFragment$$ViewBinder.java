/*
 * Wires a PhoneConnectFragment to its layout. bind looks up five required views into the
 * fragment's fields and attaches click listeners that call onResendCode, onConnect and
 * onVerifyCode. btn_resend is both stored and given a listener, while btn_connect and
 * btn_verify_code only get listeners. unbind nulls the five fields but leaves the listeners on the
 * views.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class PhoneConnectFragment$$ViewBinder<T extends com.quadator.app.fragments.PhoneConnectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneInputLayout'");
    target.phoneInputLayout = finder.castView(view, R.id.phone_no, "field 'phoneInputLayout'");
    view = finder.findRequiredView(source, R.id.vw_send_code, "field 'sendCodeLayout'");
    target.sendCodeLayout = finder.castView(view, R.id.vw_send_code, "field 'sendCodeLayout'");
    view = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onResendCode'");
    target.btnResend = finder.castView(view, R.id.btn_resend, "field 'btnResend'");
    // The target parameter is final because these anonymous listeners capture it.
    // DebouncingOnClickListener ignores a second click that lands before the first has been
    // handled, so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResendCode(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.vw_verify_code, "field 'verifyLayout'");
    target.verifyLayout = finder.castView(view, R.id.vw_verify_code, "field 'verifyLayout'");
    view = finder.findRequiredView(source, R.id.code, "field 'codeView'");
    target.codeView = finder.castView(view, R.id.code, "field 'codeView'");
    view = finder.findRequiredView(source, R.id.btn_connect, "method 'onConnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConnect(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_verify_code, "method 'onVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVerifyCode(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phoneInputLayout = null;
    target.sendCodeLayout = null;
    target.btnResend = null;
    target.verifyLayout = null;
    target.codeView = null;
  }
}
