// Stand-in for the Stripe Android SDK's Stripe client (Stripe is a billing service that can't be
// had here): written for this project from its callers. It answers unpaid: every card is declined
// (CardException "card_declined"), unless a test's own call to issueTokensForTests has allowed
// tokens; then a valid card gets a token with that id and an invalid one is refused as Stripe
// would. Answers reach the callback on the main thread.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.exception.CardException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.Date;

public class Stripe {
    private static volatile String testTokenId;

    public Stripe(Context context, String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: you must use a valid publishable key to create a token.");
        }
    }

    /** For tests only: from now on valid cards get a token with this id; null declines again. */
    public static void issueTokensForTests(String tokenId) {
        testTokenId = tokenId;
    }

    public void createToken(Card card, TokenCallback callback) {
        String tokenId = testTokenId;
        Runnable answer;
        if (card == null || !card.validateNumber()) {
            answer = () -> callback.onError(new CardException("Your card number is incorrect.", "incorrect_number", null));
        } else if (!card.validateExpiryDate()) {
            answer = () -> callback.onError(new CardException("Your card has expired.", "expired_card", null));
        } else if (!card.validateCVC()) {
            answer = () -> callback.onError(new CardException("Your card's security code is incorrect.", "incorrect_cvc", null));
        } else if (tokenId == null) {
            answer = () -> callback.onError(new CardException("Your card was declined.", "card_declined", "generic_decline"));
        } else {
            Token token = new Token(tokenId, card, new Date());
            answer = () -> callback.onSuccess(token);
        }
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
