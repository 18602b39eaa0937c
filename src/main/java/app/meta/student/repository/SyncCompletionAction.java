/*
 * Gives RxJava chains a stateless Action that fails when run, with a message about a payment
 * method update.
 */
package app.meta.student.repository;

import io.reactivex.functions.Action;

import java.io.IOException;

/**
 * Shared instance; run always throws IOException.
 */
public final class SyncCompletionAction implements Action {
    public static final SyncCompletionAction INSTANCE = new SyncCompletionAction();

    private SyncCompletionAction() {
    }

    @Override
    public final void run() throws Exception {
        throw new IOException("Failed to update payment method");
    }
}
