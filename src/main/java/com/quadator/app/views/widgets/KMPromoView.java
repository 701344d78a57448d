/*
 * A promo code entry widget: it inflates its layout into itself, binds the child views and starts
 * with the code form hidden. The toggle button shows or hides the form, and the verify button
 * packs the typed code with the content type, content id and promo code type into an offer and
 * runs a SaveRecordTask on it. The task reports back through one shared callback, which posts the
 * returned text to the description view on the main thread, or a generic error string when that
 * text is null. The three setters must be called before verifying, or validation throws.
 */
package com.quadator.app.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadator.app.R;
import com.quadator.app.callback.TokenCallback;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.PromoCode;
import com.quadator.app.models.PromoCodeOffer;
import com.quadator.app.models.PromoCodeType;
import com.quadator.app.tasks.SaveRecordTask;

public class KMPromoView extends LinearLayout {
    String code;

    @Bind(R.id.promo_description)
    TextView descriptionView;

    @Bind(R.id.promo_code)
    EditText codeView;

    @Bind(R.id.btn_toggle_promo)
    Button toggleFormView;

    @Bind(R.id.promo_form)
    LinearLayout formView;

    /**
     * Bound to the main looper so callback results can be posted to the views from any thread.
     */
    Handler mainHandler;
    ContentType contentType;
    String contentId;
    PromoCodeType promoCodeType;
    TokenCallback callback;
    /**
     * The verification in flight, if any; starting a new one cancels this one first.
     */
    SaveRecordTask verifyTask;

    public KMPromoView(Context context) {
        super(context, null);
        mainHandler  = new Handler(Looper.getMainLooper());
        init(null);
    }

    public KMPromoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainHandler  = new Handler(Looper.getMainLooper());
        init(attrs);
    }

    public KMPromoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainHandler  = new Handler(Looper.getMainLooper());
        init(attrs);
    }

    @TargetApi(21)
    public KMPromoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mainHandler  = new Handler(Looper.getMainLooper());
        init(attrs);
    }

    /**
     * The layout is attached to this view, so its children become this layout's own; binding must
     * come after the inflate, and hiding the form after binding, because formView is null until
     * bound.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_promocode_view, this, true);
        ButterKnife.bind(this);
        callback = new TokenCallback() {
            @Override
            public void onAuthenticated(final PromoCode offer, final String resp) {
                verifyTask = null;
                // Views are only touched inside the posted Runnable, so the callback itself can
                // run on any thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(resp == null) {
                            descriptionView.setText(R.string.message_promo_code_error);
                        } else {
                            descriptionView.setText(resp);
                        }

                    }
                });

            }

            @Override
            public void onFailure(final String resp) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(resp == null) {
                            descriptionView.setText(R.string.message_promo_code_error);
                        } else {
                            descriptionView.setText(resp);
                        }

                    }
                });

            }
        };
        hideForm();
    }

    private void hideForm(){
        formView.setVisibility(View.GONE);
    }

    /**
     * Checks run in the order shown and the first null one throws; only null is rejected, so an
     * empty content id passes.
     */
    private void validateInputs() throws IllegalArgumentException {
        if(getContentType() == null){
            throw new IllegalArgumentException("Content type must be supplied");
        }
        if(getPromoCodeType() == null){
            throw new IllegalArgumentException("Promo code type must be supplied");
        }
        if(getContentId() == null){
            throw new IllegalArgumentException("Content Id must be supplied");
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @UiThread
    public String getCode() {
        return codeView.getText().toString();
    }

    public String getContentId() {
        return contentId;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public PromoCodeType getPromoCodeType() {
        return promoCodeType;
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, turns into VISIBLE.
     */
    @OnClick(R.id.btn_toggle_promo) public void onToggleForm() {
        formView.setVisibility(formView.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /**
     * Validation runs first, so a missing field throws before the description text changes or any
     * task starts. Any earlier task is cancelled before the new one is created, and the offer
     * carries the content id as its value.
     */
    @OnClick(R.id.btn_verify_code) public void onVerifyCode() {
        validateInputs();
        PromoCodeOffer offer = new PromoCodeOffer();
        offer.setCode(getCode());
        offer.setType(getPromoCodeType());
        offer.setContentType(getContentType());
        offer.setValue(getContentId());
        descriptionView.setText(R.string.progress_checking);
        if(verifyTask != null) {
            verifyTask.cancel(true);
            verifyTask = null;
        }
        verifyTask = new SaveRecordTask(offer, callback);
        verifyTask.execute();
    }

    /**
     * ViewGroup calls this each time a child of this layout is removed, and a running verification
     * is cancelled then.
     */
    @Override
    public void onViewRemoved(View view) {
        if(verifyTask != null) {
            verifyTask.cancel(true);
        }
        super.onViewRemoved(view);
    }

    public void setCode(String code) {
        codeView.setText(code);
    }

    /**
     * Stored only and read when the verify button is pressed, so these can be set at any point
     * before that.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setPromoCodeType(PromoCodeType promoCodeType) {
        this.promoCodeType = promoCodeType;
    }
}
