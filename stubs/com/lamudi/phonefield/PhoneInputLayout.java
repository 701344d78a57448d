// Stand-in for PhoneField's phone number input: a material TextInputLayout holding the number
// field (tagged "phone_edit_text"). The number typed is given back in E.164 form, read in the
// default country when it has no country code, by the platform's PhoneNumberUtils.
package com.lamudi.phonefield;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PhoneInputLayout extends LinearLayout {

    private final TextInputLayout textInputLayout;
    private final TextInputEditText editText;
    private String defaultCountry;

    public PhoneInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textInputLayout = new TextInputLayout(context);
        editText = new TextInputEditText(textInputLayout.getContext());
        editText.setTag("phone_edit_text");
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        textInputLayout.addView(editText);
        addView(textInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }

    public void setError(String error) {
        textInputLayout.setError(error);
    }

    public void setHint(int resId) {
        textInputLayout.setHint(getContext().getString(resId));
    }

    public void setDefaultCountry(String countryCode) {
        this.defaultCountry = countryCode;
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    /**
     * Whether the number typed makes a valid number, read in the default country when it has no
     * country code.
     */
    public boolean isValid() {
        return PhoneNumberUtils.formatNumberToE164(String.valueOf(editText.getText()), defaultCountry) != null;
    }

    /**
     * The number in E.164 form (e.g. "0712345678" in KE gives "+254712345678"), or the digits as
     * typed when they do not make a valid number.
     */
    public String getPhoneNumber() {
        String typed = String.valueOf(editText.getText());
        String number = PhoneNumberUtils.formatNumberToE164(typed, defaultCountry);
        return number != null ? number : PhoneNumberUtils.normalizeNumber(typed);
    }
}
