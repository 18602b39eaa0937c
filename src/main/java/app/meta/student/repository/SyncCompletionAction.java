package app.meta.student.repository;

import io.reactivex.functions.Action;

/**
 * Shared instance; run delegates to PaymentMethodRepository.access$8700.
 */
public final class SyncCompletionAction implements Action {
    public static final SyncCompletionAction INSTANCE = new SyncCompletionAction();

    private SyncCompletionAction() {
    }

    @Override
    public final void run() throws Exception {
        PaymentMethodRepository.access$8700();
        // not reached: the call above always throws
        throw null;
    }
}
