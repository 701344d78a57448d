/*
 * A ProgressBar that defaults to the small platform style, applies 20 px of padding above and
 * below, and offers show and hide helpers.
 */
package com.quadator.app.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class KMProgressBar extends ProgressBar {
  public KMProgressBar(Context context) {
    // The one- and two-argument constructors force progressBarStyleSmall; the longer ones use the
    // style the caller passes.
    super(context, null, android.R.attr.progressBarStyleSmall);

    loadAttributes(null);
    // Padding is applied a second time here, since loadAttributes has already set it; the result
    // is the same.
    applyPadding();
  }

  public KMProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.progressBarStyleSmall);

    loadAttributes(attrs);
  }

  public KMProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    loadAttributes(attrs);
  }

  @TargetApi(21)
  public KMProgressBar(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    loadAttributes(attrs);
  }

  private void loadAttributes(AttributeSet attrs) {
    applyPadding();
  }

  private void applyPadding() {
    // setPadding takes raw pixels, so the gap does not scale with screen density.
    setPadding(0, 20, 0, 20);
  }

  public void show() {
    setVisibility(View.VISIBLE);
  }

  public void hide() {
    // hide uses GONE, which frees the space in the layout, rather than INVISIBLE.
    setVisibility(View.GONE);
  }
}
