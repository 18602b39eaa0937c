/*
 * An Action that always throws an IOException. PaymentMethodRepository runs it in doOnComplete, so
 * a Maybe emptied by filtering out an errored document becomes a failure.
 */
package app.meta.student.repository;

import io.reactivex.functions.Action;

import java.io.IOException;

/**
 * Throws when the payment methods could not be fetched
 */
public final class FetchPaymentMethodsFailure implements Action {

    public static final FetchPaymentMethodsFailure INSTANCE = new FetchPaymentMethodsFailure();

    private FetchPaymentMethodsFailure() {
    }

    @Override
    public void run() throws Exception {
        throw new IOException("Failed to fetch payment methods");
    }

}
