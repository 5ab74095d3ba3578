package com.alrara.common.uitls;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class ValidatorUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    private static final Pattern PHONE_SIMPLE = Pattern.compile("^1\\d{10}$");

    private ValidatorUtils() {
    }

    public static boolean isPhoneNumberSimple(String phone) {
        return phone != null && PHONE_SIMPLE.matcher(phone).matches();
    }
}
