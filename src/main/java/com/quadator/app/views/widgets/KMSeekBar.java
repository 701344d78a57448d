/*
 * A SeekBar subclass with no behaviour of its own: each of the four constructors passes its
 * arguments straight to SeekBar, so it acts as a plain SeekBar under its own class name.
 */
package com.quadator.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class KMSeekBar extends SeekBar {

    public KMSeekBar(Context context) {
        super(context);
    }

    public KMSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KMSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KMSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
