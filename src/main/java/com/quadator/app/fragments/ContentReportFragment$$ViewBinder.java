/*
 * Binds ContentReportFragment's comments field and routes clicks on the report button to onReport.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class ContentReportFragment$$ViewBinder<T extends ContentReportFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.report_comments, "field 'commentsView'");
        target.commentsView = finder.castView(view, R.id.report_comments, "field 'commentsView'");
        view = finder.findRequiredView(source, R.id.btn_report, "method 'onReport'");
        // DebouncingOnClickListener drops a click that follows too closely on the one before, so
        // one tap sends one report.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReport();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the click listener goes away with the view.
        target.commentsView = null;
    }
}
