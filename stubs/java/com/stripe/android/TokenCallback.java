// Stand-in for the Stripe Android SDK's TokenCallback (Stripe is a billing service that can't be
// had here): written for this project from its callers.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onError(Exception error);

    void onSuccess(Token token);
}
