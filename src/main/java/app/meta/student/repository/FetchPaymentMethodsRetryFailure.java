package app.meta.student.repository;

import io.reactivex.functions.Action;

import java.io.IOException;

/**
 * Throws when the payment methods could not be fetched after updating the primary method
 */
public final class FetchPaymentMethodsRetryFailure implements Action {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final FetchPaymentMethodsRetryFailure INSTANCE = new FetchPaymentMethodsRetryFailure();

    private FetchPaymentMethodsRetryFailure() {}

    @Override
    public void run() throws Exception {
        // Always throws; the message matches FetchPaymentMethodsFailure, so only the class tells
        // the two apart.
        throw new IOException("Failed to fetch payment methods");
    }

}
