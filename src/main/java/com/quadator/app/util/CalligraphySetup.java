/*
 * Installs Calligraphy font handling into ViewPump and wraps contexts so that views inflated
 * through them pick it up. wrapContext initializes once, guarded by a static flag, before
 * wrapping.
 */
package com.quadator.app.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.quadator.app.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CalligraphySetup {

    static boolean initialized;

    public static ContextWrapper wrapContext(Context context) {

        if (!initialized) {
            initFonts(context);
        }

        return ViewPumpContextWrapper.wrap(context);
    }

    public static void initFonts(Context context) {
        // Sets R.string.font_path as the default font and R.attr.fontPath as the attribute views
        // use to choose another. Each direct call reinitializes ViewPump.
        ViewPump.init(
                ViewPump.builder()
                        .addInterceptor(new CalligraphyInterceptor(
                                new CalligraphyConfig.Builder()
                                        .setDefaultFontPath(context.getString(R.string.font_path))
                                        .setFontAttrId(R.attr.fontPath).build()))
                        .build());

        initialized = true;
    }
}
