/*
 * Re-measures a full-height scrolling view placed under an AppBarLayout in a CoordinatorLayout, so
 * that the view has enough height to fill the screen after the bar scrolls away. onMeasureChild
 * acts only on children whose layout height is MATCH_PARENT and whose dependencies include an
 * AppBarLayout that has already been laid out. In every other case it returns false, and the
 * parent measures the child itself. findAppBarLayout returns the first AppBarLayout among the
 * child's dependencies.
 */
package com.quadator.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FixedScrollingViewBehavior(){super();}
    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed){

        if (child.getLayoutParams().height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                return false;
            }

            View header = findAppBarLayout(dependencies);
            if (header != null && ViewCompat.isLaidOut(header)) {
                // The child takes on the header's fitsSystemWindows flag, so both views handle
                // window insets the same way.
                if (ViewCompat.getFitsSystemWindows(header)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                }
                int availableHeight = parent.getHeight() - heightUsed;
                int headerHeight = header.getMeasuredHeight();

                // The cast holds because findAppBarLayout returns only AppBarLayout instances or
                // null.
                int totalScrollRange = ((AppBarLayout) header).getTotalScrollRange();
                // Let the content fill the space left below the app bar once it has scrolled away
                int minContentHeight = parent.getHeight() - headerHeight
                        + Math.min(totalScrollRange, availableHeight);
                // With a parent height of 1000, a header of 200, a scroll range of 150 and no
                // height used, the exact height is 1000 - 200 + min(150, 1000) = 950.
                int contentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(minContentHeight, View.MeasureSpec.EXACTLY);

                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, contentHeightMeasureSpec, heightUsed);

                // Returning true tells CoordinatorLayout that this child has already been measured
                // here.
                return true;
            }
        }

        return false;
    }

    private static AppBarLayout findAppBarLayout(List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }
}
