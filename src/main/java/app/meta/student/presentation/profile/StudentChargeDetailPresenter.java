/*
 * Shows the details of one charge passed in at creation. On attach it fills the view from that
 * charge. When the charge lacks card brand or last four digits, it shows a dash for the payment
 * method and fetches the charge from the server. The fetched document is handed to the service's
 * updateCharge, and errors are filtered out. A converted charge that has card details then
 * replaces the held charge and fills in the payment method.
 */
package app.meta.student.presentation.profile;

import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.repository.StudentChargeService;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.BillingDetailsView;
import app.meta.student.util.Formatters;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.StudentChargeResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class StudentChargeDetailPresenter extends BasePresenter<BillingDetailsView> {

    private StudentCharge charge;

    private StudentChargeService chargeRepository = StudentChargeService.create();

    public static StudentChargeDetailPresenter create(StudentCharge charge) {
        StudentChargeDetailPresenter presenter = new StudentChargeDetailPresenter(charge);
        return presenter;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Both brand and last four digits must be non-empty; either one alone is not enough.
     */
    private boolean hasCardDetails(StudentCharge charge) {
        return !TextUtils.isEmpty(charge.getCardBrand()) && !TextUtils.isEmpty(charge.getCardLast4());
    }

    @Override
    protected void onViewAttached() {
        BillingDetailsView view = getView();
        if (view == null) return;

        view.showChargeName(charge.getProviderName());
        view.showChargeError(charge.getPracticeName());
        view.showChargeAmount(Formatters.formatChargeAmount(charge));
        view.showChargeDate(Formatters.formatPaidOn(charge));
        view.setChargeNote(charge.getSummary());

        // Local card details avoid the network call; otherwise the server copy is tried.
        if (hasCardDetails(charge)) {
            view.showChargeStatus(Formatters.formatChargePaymentMethod(charge));
        } else {
            loadChargeFromServer();
        }
    }

    private void loadChargeFromServer() {
        BillingDetailsView view = getView();
        if (view == null) return;

        // The dash stays if the fetch fails, returns an error document, or returns a charge
        // without card details.
        view.showChargeStatus(MetaApp.getAppString(R.string.placeholder_dash));

        // updateCharge runs before the error filter, so it receives every successful document,
        // including ones carrying errors. The filter then drops error documents, which ends the
        // stream without calling onChargeLoaded.
        Disposable retrieveTask = chargeRepository.fetchCharges(charge.getId(), RequestFactory.withCreatorPractice())
                .doOnSuccess(chargeRepository::updateCharge)
                .filter(document -> !document.hasError())
                .map(Document::asObjectDocument)
                .map(ObjectDocument::get)
                .map(StudentChargeResponse::convertSelf)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChargeLoaded, this::logError);

        disposables.add(retrieveTask);
    }

    private void onChargeLoaded(StudentCharge loadedCharge) {
        BillingDetailsView view = getView();
        if (view == null) return;

        // A server copy without card details is ignored, and the original charge is kept.
        if (!hasCardDetails(loadedCharge)) {
            return;
        }

        this.charge = loadedCharge;
        view.showChargeStatus(Formatters.formatChargePaymentMethod(loadedCharge));
    }

    /**
     * Chains to the no-argument constructor so field initializers run before the charge is set.
     */
    private StudentChargeDetailPresenter(StudentCharge charge) {
        this();
        this.charge = charge;
    }

    private StudentChargeDetailPresenter() {
    }
}
