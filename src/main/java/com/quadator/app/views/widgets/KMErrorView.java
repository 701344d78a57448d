/*
 * An error panel with a title, subtitle, retry label and image, configured from the KMErrorView
 * styleable attributes; taps on the retry label are forwarded to a RetryListener. Every
 * constructor goes through loadAttributes. That method inflates the layout, looks up the four
 * child views, then applies texts and visibility flags, and the public setters and show/hide
 * methods depend on it having run. The API 21 constructor accepts TextViews and a listener but
 * does not store them, so a callback must be set through setRetryCallback.
 */
package com.quadator.app.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadator.app.R;

public class KMErrorView extends LinearLayout implements View.OnClickListener {
  private TextView titleView;
  private TextView subTitleView;
  private TextView retryView;
  private RetryListener retryCallback;

  private ImageView imageView;

  public KMErrorView(Context context) {
    super(context);
    loadAttributes(null);
  }

  public KMErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadAttributes(attrs);
  }

  public KMErrorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadAttributes(attrs);
  }

  @TargetApi(21)
  public KMErrorView(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes,
      TextView titleView,
      TextView subTitleView,
      TextView retryView,
      RetryListener callback) {
    super(context, attrs, defStyleAttr, defStyleRes);

    loadAttributes(attrs);
  }

  private void loadAttributes(AttributeSet attrs) {
    // Inflation and view lookup happen before any attribute is applied, because the setters below
    // write straight into the looked-up views.
    TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.KMErrorView);
    LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    li.inflate(R.layout.layout_error_view, this, true);

    titleView = findViewById(R.id.error_title);
    subTitleView = findViewById(R.id.error_sub_title);
    retryView = findViewById(R.id.error_retry);
    imageView = findViewById(R.id.error_image);

    try {
      // These fixed indices must match positions in R.styleable.KMErrorView; reordering that
      // styleable changes what each read returns.
      String title = arr.getString(10);
      String subTitle = arr.getString(8);
      String retryText = arr.getString(1);

      // The visibility flags default to true, so each view stays visible unless its attribute
      // turns it off.
      boolean showTitle = arr.getBoolean(7, true);
      boolean showSubTitle = arr.getBoolean(6, true);
      boolean showRetry = arr.getBoolean(5, true);
      boolean showImage = arr.getBoolean(4, true);

      // A null text leaves whatever text the inflated layout already holds.
      if (title != null) {
        setTitle(title);
      }

      if (subTitle != null) {
        setSubTitle(subTitle);
      }

      if (retryText != null) {
        setRetryText(retryText);
      }

      if (!showTitle) { titleView.setVisibility(View.GONE); }
      if (!showSubTitle) { subTitleView.setVisibility(View.GONE); }
      if (!showRetry) { retryView.setVisibility(View.GONE); }
      if (!showImage) { imageView.setVisibility(View.GONE); }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      arr.recycle();
    }

    // The click listener is attached outside the try, so retry taps work even if reading the
    // attributes failed.
    retryView.setOnClickListener(this);
  }

  /**
   * hide and show toggle the whole panel, while showRetry and hideRetry affect only the retry
   * label.
   */
  public void hide() { setVisibility(View.GONE); }

  public void show() { setVisibility(View.VISIBLE); }

  public void showRetry() { retryView.setVisibility(View.VISIBLE); }

  public void hideRetry() { retryView.setVisibility(View.GONE); }

  @Override
  public void onClick(View view) {
    // Only the retry id is handled, and with no callback set the tap is ignored.
    switch (view.getId()) {
      case R.id.error_retry:
        if (retryCallback != null) { retryCallback.onRetry(); }

        break;
    }
  }

  /**
   * Only one listener is held; setting another replaces it, and passing null turns retry taps off.
   */
  public void setRetryCallback(RetryListener listener) { retryCallback = listener; }

  /* Setters */
  public void setRetryText(String text) { retryView.setText(text); }

  public void setSubTitle(String subTitle) { subTitleView.setText(subTitle); }

  public void setTitle(String title) { titleView.setText(title); }

  private void setRetryBackgroundColor(int color) { retryView.setBackgroundColor(color); }

  private void setRetryColor(int color) { retryView.setTextColor(color); }

  private void setSubTitleColor(int color) { subTitleView.setTextColor(color); }

  private void setTitleColor(int color) { titleView.setTextColor(color); }

  public interface RetryListener { void onRetry(); }
}
