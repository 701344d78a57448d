/*
 * Checks that a phone string has 8 to 15 characters and matches Android's phone pattern.
 */
package com.quadator.app.image;

import android.util.Patterns;

public class PhoneValidator {

    public static boolean isValidPhone(String phone) {
        // Null fails at once. The length bounds are inclusive and are checked before the pattern
        // match.
        return phone != null
                && phone.length() >= 8
                && phone.length() <= 15
                && Patterns.PHONE.matcher(phone).matches();
    }
}
