// Stand-in for the Stripe Android SDK's Token (Stripe is a billing service that can't be had here):
// written for this project from its callers. A single-use card token, as issued only when a test
// has allowed it (see Stripe).
package com.stripe.android.model;

import java.util.Date;

public final class Token {
    public static final String TYPE_CARD = "card";

    private final String id;
    private final Card card;
    private final Date created;

    public Token(String id, Card card, Date created) {
        this.id = id;
        this.card = card;
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return TYPE_CARD;
    }

    public Card getCard() {
        return card;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * Always false in this stub, unlike Stripe, which sets it true for tokens made with a live
     * key.
     */
    public boolean getLivemode() {
        return false;
    }
}
