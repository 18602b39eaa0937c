/*
 * Stateless checks on phone and e-mail input, built on Android's Patterns. normalizePhone only
 * recognises a bare eleven-digit string, so formatted input has to pass through stripNonDigits
 * first.
 */
package core.common.input.validation;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks and normalises what the user types into e-mail and phone fields.
 */
public final class InputValidator {

    private InputValidator() {
    }

    public static boolean isValidEmail(CharSequence email) {
        // TextUtils.isEmpty covers both null and empty, and matches() requires the whole text to
        // fit the pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhone(CharSequence phone) {
        // Patterns.PHONE is permissive: separators such as spaces, dashes and parentheses pass.
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Drops a leading country code 1 from an eleven-digit number, leaving the ten-digit number.
     */
    public static String normalizePhone(String digits) {
        // For example, "15550100000" becomes "5550100000". Ten-digit numbers, other lengths, a
        // leading digit other than 1, and null all come back unchanged.
        if (digits != null && digits.length() == 11 && digits.charAt(0) == '1') {
            return digits.substring(1);
        }
        return digits;
    }

    /**
     * Keeps only the digits, e.g. "(555) 010-0000" becomes "5550100000".
     */
    public static String stripNonDigits(String phone) {
        return phone == null ? null : phone.replaceAll("[^0-9]", "");
    }
}
