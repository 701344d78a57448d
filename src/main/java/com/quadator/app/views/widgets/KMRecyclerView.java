/*
 * A RecyclerView that saves its layout manager's state together with its own and restores it only
 * once an adapter is set. Saving wraps both states in a Bundle; restoring unpacks the bundle,
 * hands the view state to the base class and keeps the layout manager state pending until
 * setAdapter applies it. Setting a layout manager also adds a horizontal divider, if enabled, and
 * a fresh item animator.
 */
package com.quadator.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class KMRecyclerView extends RecyclerView {
    private static final String SUPER_STATE_KEY = "super-state";
    private static final String LAYOUT_MANAGER_STATE_KEY = "layout-manager-state";

    /**
     * Filled by onRestoreInstanceState and cleared once applied, so a later setAdapter doesn't
     * apply it again.
     */
    private Parcelable pendingLayoutState;

    private boolean hasDivider = true;
    private boolean applyMargin = true;

    /**
     * This constructor skips init, so both flags keep their true defaults.
     */
    public KMRecyclerView(Context context) {
        super(context);
    }

    public KMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public KMRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * When state is pending, a layout manager must already be set, since getLayoutManager() is
     * used here without a null check.
     */
    private void restorePendingLayoutState() {
        if (pendingLayoutState != null) {
            getLayoutManager().onRestoreInstanceState(pendingLayoutState);
            pendingLayoutState = null;
        }
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.KMRecyclerView, 0, 0);
        // Both flags default to true when the attribute is absent from the XML.
        hasDivider = a.getBoolean(1, true);
        applyMargin = a.getBoolean(0, true);
        a.recycle();
    }

    public void setupItemAnimator() {
        final RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(200);
        animator.setRemoveDuration(200);
        setItemAnimator(animator);
    }

    public void addDivider() {
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider)
                .sizeResId(R.dimen.divider_height);
        if(applyMargin) {
            builder.marginResId(R.dimen.divider_left_margin, R.dimen.divider_right_margin);
        }
        addItemDecoration(builder.build());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            pendingLayoutState = bundle.getParcelable(LAYOUT_MANAGER_STATE_KEY);
            state = bundle.getParcelable(SUPER_STATE_KEY);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        // With no layout manager the key is left out, so a later restore finds null and nothing
        // becomes pending.
        if (getLayoutManager() != null) {
            bundle.putParcelable(LAYOUT_MANAGER_STATE_KEY, getLayoutManager().onSaveInstanceState());
        }
        return bundle;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        restorePendingLayoutState();
    }

    public void setApplyMargin(boolean applyMargin) {
        this.applyMargin = applyMargin;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if(hasDivider) {
            addDivider();
        }
        setupItemAnimator();
    }
}
