/*
 * Payment detail contract: loading, saving, enable and visibility flags, a count and an index,
 * plus no-argument show, hide, refresh and clear calls.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;

public interface PaymentDetailView extends BaseView {
    void setDetailLoading(boolean isLoading);
    void showDetailCount(int count);
    void setDetailSaving(boolean isSaving);
    void setDetailEnabled(boolean isEnabled);
    void setDetailIndex(int index);
    /**
     * Takes no message, so the view alone decides what error text to show.
     */
    void showDetailError();
    /**
     * Declares onBack (no supertype declares it).
     */
    void onBack();
    void showDetail();
    void hideDetail();
    void setDetailVisible(boolean isVisible);
    void refreshDetail();
    void clearDetail();
}
