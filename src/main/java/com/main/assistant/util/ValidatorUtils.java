/*
 * Checks a phone number against one precompiled pattern; null returns false instead of throwing.
 */
package com.main.assistant.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidatorUtils {

    /**
     * The pattern is anchored at both ends, so a ten-digit or twelve-digit number fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(CharSequence phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
