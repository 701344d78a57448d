/*
 * A LinearLayout button that inflates a layout holding a title and an optional icon, filled from
 * the KMActionButton styleable attributes. Only the constructors that take an AttributeSet call
 * loadAttributes. The single-Context constructor inflates nothing and leaves titleView and
 * iconView null.
 */
package com.quadator.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.quadator.app.R;

public class KMActionButton extends LinearLayout {
    private TextView titleView;
    private ImageView iconView;
    private String title;
    private String iconName;

    public KMActionButton(Context context) {
        super(context);
    }

    public KMActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public KMActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // get attributes
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.KMActionButton, 0, 0);

        // Attributes that are absent come back as null, and any exception is swallowed, so both
        // fields may stay null.
        try {
            // the icon name
            iconName = a.getString(0);
            // the text of the button
            title = a.getString(1);
        } catch (Exception e) {
        }
        // The TypedArray is recycled before the views are touched, because only the two strings
        // read above are needed afterwards.
        a.recycle();

        // inflate the layout. This  needs to happen BEFORE we do anything with the UI elements
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.layout_action_button, this, true);

        // assign private variables
        titleView = findViewById(R.id.action_title);
        iconView = findViewById(R.id.action_icon);

        titleView.setText(title);

        // With no icon name the icon is GONE, so it takes no space in the row.
        iconView.setVisibility(iconName == null ? View.GONE : View.VISIBLE);
        // set the icon
        if (iconName != null) {
            // The icon name is passed as is to IconicsDrawable, which tints it with
            // textColorPrimary and sizes it to 16dp.
            IconicsDrawable iconDrawable = new IconicsDrawable(getContext(), iconName)
                    .colorRes(R.color.textColorPrimary)
                    .sizeDp(16);

            iconView.setImageDrawable(iconDrawable);
        }
    }
}
