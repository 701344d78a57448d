/*
 * Fills the three view fields of an IntroductionPageFragment from the source view, and clears them
 * again in unbind. Each lookup goes through findRequiredView, so ButterKnife fails at bind time if
 * the layout lacks page_image, page_title or page_description. Each found view is then cast to the
 * field's declared type.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class IntroductionPageFragment$$ViewBinder<T extends IntroductionPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.page_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.page_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.page_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.page_description, "field 'descriptionView'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the fragment holds no views after its layout is gone.
    target.imageView = null;
    target.titleView = null;
    target.descriptionView = null;
  }
}
