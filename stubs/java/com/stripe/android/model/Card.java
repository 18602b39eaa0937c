// Stand-in for the Stripe Android SDK's Card (Stripe is a billing service that can't be had here):
// written for this project from its callers. Card details with the checks done before a token is
// asked for: the number (digits, length, Luhn check sum), the expiry (a month not yet past) and
// the CVC (3 digits, 4 for American Express); the brand is read from the number's prefix.
package com.stripe.android.model;

import java.util.Calendar;

public final class Card {
    public static final String AMERICAN_EXPRESS = "American Express";
    public static final String DISCOVER = "Discover";
    public static final String MASTERCARD = "MasterCard";
    public static final String VISA = "Visa";
    public static final String UNKNOWN = "Unknown";

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    private String name;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? null : cvc.trim();
    }

    public String getNumber() {
        return number;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getCVC() {
        return cvc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLast4() {
        return number != null && number.length() >= 4 ? number.substring(number.length() - 4) : null;
    }

    /**
     * JCB and Diners Club numbers give Unknown here, though Stripe's Card names those brands too.
     */
    public String getBrand() {
        if (number == null || number.isEmpty()) return UNKNOWN;
        if (number.startsWith("34") || number.startsWith("37")) return AMERICAN_EXPRESS;
        if (number.startsWith("4")) return VISA;
        if (number.matches("^(5[1-5]|2[2-7]).*")) return MASTERCARD;
        if (number.startsWith("6011") || number.startsWith("65") || number.startsWith("64")) return DISCOVER;
        return UNKNOWN;
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    public boolean validateNumber() {
        if (number == null || !number.matches("\\d{12,19}")) return false;
        int length = AMERICAN_EXPRESS.equals(getBrand()) ? 15 : 16;
        if (!UNKNOWN.equals(getBrand()) && number.length() != length) return false;
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    public boolean validateExpMonth() {
        return expMonth != null && expMonth >= 1 && expMonth <= 12;
    }

    public boolean validateExpiryDate() {
        if (!validateExpMonth() || expYear == null) return false;
        int year = expYear < 100 ? 2000 + expYear : expYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && expMonth >= thisMonth);
    }

    public boolean validateCVC() {
        if (cvc == null || !cvc.matches("\\d+")) return false;
        return AMERICAN_EXPRESS.equals(getBrand()) ? cvc.length() == 4 : cvc.length() == 3;
    }
}
