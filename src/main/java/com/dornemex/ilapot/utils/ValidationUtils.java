/*
 * Static checks for form input. Each returns false for null or empty text.
 */
package com.dornemex.ilapot.utils;

import android.text.TextUtils;

public class ValidationUtils {
    private ValidationUtils() {}

    public static boolean isValidMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return false;
        if (mobile.length() != Constants.MOBILE_LENGTH) return false;
        // Ten digits starting with 6 to 9, so 9876543210 passes and 5876543210 fails.
        return mobile.matches("[6-9][0-9]{9}");
    }

    public static boolean isValidOtp(String otp) {
        if (TextUtils.isEmpty(otp)) return false;
        return otp.length() == Constants.OTP_LENGTH;
    }

    public static boolean isValidName(String name) {
        // Trims before counting, so "  ab " fails with a length of 2.
        return !TextUtils.isEmpty(name) && name.trim().length() >= 3;
    }
}
