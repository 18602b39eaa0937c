// Stand-in for the Stripe Android SDK's CardException (Stripe is a billing service that can't be
// had here): written for this project from its callers. A card that was refused, with Stripe's
// error code (e.g. "card_declined") and decline code.
package com.stripe.android.exception;

public class CardException extends Exception {
    private final String code;
    private final String declineCode;

    public CardException(String message, String code, String declineCode) {
        super(message);
        this.code = code;
        this.declineCode = declineCode;
    }

    public String getCode() {
        return code;
    }

    public String getDeclineCode() {
        return declineCode;
    }
}
