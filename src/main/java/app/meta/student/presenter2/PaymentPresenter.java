/*
 * Collects a card and a cardholder name, has the view turn the card into a token and saves that
 * token as a payment method. Card validity from onCardChanged and name validity from bindName are
 * combined to enable submit. submitCard asks the view to create a token, and the TokenCallback
 * methods onSuccess and onError receive the outcome; onSuccess sends the user id, name and token
 * id to the repository before the screen closes.
 */
package app.meta.student.presenter2;

import android.text.TextUtils;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.core.view.register.PaymentView;
import app.meta.student.repository.PaymentMethodRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.PaymentMethodRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.PaymentMethodResponse;

import com.stripe.android.TokenCallback;
import com.stripe.android.exception.CardException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.HttpException;

import moe.banana.jsonapi2.ObjectDocument;

public final class PaymentPresenter extends BasePresenter<PaymentView> implements TokenCallback {

    /**
     * Has no initial value, so the combined submit flag in bindName emits nothing until
     * onCardChanged has been called once.
     */
    private BehaviorSubject<Boolean> cardValidSubject = BehaviorSubject.create();
    /**
     * Updated only by the name stream from bindName; onSuccess sends it as the cardholder name.
     */
    private String cardholderName;
    private Card card;

    private PaymentPresenter() {
    }

    public static PaymentPresenter create() {
        return new PaymentPresenter();
    }

    public void onCardChanged(Card card) {
        PaymentView view = getView();
        if (view == null) return;
        // A null card counts as invalid, and the flag is pushed before the card is stored.
        boolean isValid = card != null && card.validateCard();
        cardValidSubject.onNext(isValid);
        this.card = card;
        if (isValid) {
            // When the card becomes valid and no name has been typed yet, focus moves to the name
            // field.
            validateName();
        }
    }

    public void showProgress(boolean willUseGooglePay) {
        PaymentView view = getView();
        if (view == null) return;
        if (willUseGooglePay) {
            view.showGooglePay();
            return;
        }
    }

    public void submitCard() {
        PaymentView view = getView();
        if (view == null) return;
        view.hideKeyboard();
        view.showLoading(true);
        // Uses the last card from onCardChanged; loading stays visible until onSuccess or onError
        // hides it.
        view.createToken(card);
    }

    public void bindName(Observable<CharSequence> observable) {
        disposables.add(Observable.combineLatest(cardValidSubject, observeName(observable),
                (isCardValid, isNameValid) -> isCardValid && isNameValid)
                .subscribe(this::onNameValidChanged, e -> logError(e)));
    }

    private void validateName() {
        PaymentView view = getView();
        if (view == null) return;
        if (cardholderName == null || cardholderName.length() == 0) {
            view.focusCardholderName();
        }
    }

    private void onNameValidChanged(boolean valid) {
        PaymentView view = getView();
        if (view == null) return;
        view.setSubmitEnabled(valid);
    }

    private Observable<Boolean> observeName(Observable<CharSequence> observable) {
        // The stored name keeps its spaces, but validity uses the trimmed text, so a name of only
        // spaces is invalid.
        return observable
                .doOnNext(charSequence -> cardholderName = charSequence.toString())
                .map(charSequence -> !TextUtils.isEmpty(charSequence.toString().trim()));
    }

    @Override
    public void onError(Exception e) {
        hideLoading();
        // Card errors show their own localized message; any other failure shows the generic error.
        if (e instanceof CardException) {
            PaymentView view = getView();
            if (view == null) return;
            view.showErrorMessage(e.getLocalizedMessage());
            logError(e);
        } else {
            showGenericError(e);
        }

    }

    @Override
    public void onSuccess(Token token) {
        // The user id is read from preferences first, then sent with the name and token id to add
        // the payment method.
        disposables.add(AppPreferences.getInstance().getUserId()
                .flatMap(userId -> PaymentMethodRepository.getInstance().addPaymentMethod(
                        new PaymentMethodRequest(userId, cardholderName, token.getId()),
                        RequestFactory.withStudent()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> hideLoading())
                .subscribe(this::onPaymentSaved, e -> {
                    if (e instanceof HttpException) {
                        handleJsonApiError(e);
                    } else {
                        showGenericError(e);
                    }
                }));
    }

    @Override
    protected void onViewAttached() {

    }

    @Override
    protected void loadData() {

    }

    private void onPaymentSaved(ObjectDocument<PaymentMethodResponse> document) {
        PaymentView view = getView();
        if (view == null) return;
        Analytics.logPaymentCardAdded();
        view.showLoading(false);
        view.close();
    }
}
