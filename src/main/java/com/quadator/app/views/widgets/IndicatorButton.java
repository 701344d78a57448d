/*
 * A Button set up as a small indicator: every constructor calls init, which sets the indicator
 * drawable as the background and gives the button LinearLayout params of 20 by 20 with a 10 right
 * margin.
 */
package com.quadator.app.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quadator.app.R;

public class IndicatorButton extends Button {

    public IndicatorButton(Context context) {
        super(context);
        init();
    }

    public IndicatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public IndicatorButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.button_indicator_drawable);
        // These are raw pixel values, since LayoutParams takes pixels, so the button's on-screen
        // size changes with screen density.
        int size = 20;
        int margin = 10;
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(size, size);
        para.setMargins(0, 0, margin, 0);
        setLayoutParams(para);
        invalidate();
    }
}
