/*
 * Keeps the payment-method list shown by the view. The list is built from the locally stored
 * methods, with a loading placeholder at the head during a load and an add-new-card entry at the
 * end. While no load has started, attaching first deletes the stored methods on an IO thread;
 * later attaches load straight away. Each load shows the placeholder, reads the stored methods and
 * fetches from the server, whose reply removes the placeholder and reports any errors. Removing a
 * card or making one primary runs a tracked request whose errors are shown and then swallowed.
 */
package app.meta.student.presenter2;

import app.meta.student.R;
import app.meta.student.repository.PaymentMethodRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.dao.PaymentMethodDao;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.PaymentMethod;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.PaymentMethodResponse;
import app.meta.student.contract.PaymentMethodActions;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.CollectionUtils;
import app.meta.student.ui.payment.PaymentMethodsView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;

public final class PaymentMethodsPresenter extends BasePresenter<PaymentMethodsView> implements PaymentMethodActions {

    private PaymentMethodRepository paymentService = PaymentMethodRepository.getInstance();
    private StudentRepository userRepository = StudentRepository.create();
    /**
     * One shared entry, appended to lists holding fewer than three methods.
     */
    private PaymentMethod addNewCardItem = PaymentMethod.addNewCard();
    /**
     * Non-null while a student-info request is in flight. loadStudentInfo uses it to ignore repeat
     * calls, and both callbacks reset it.
     */
    private Disposable loadDisposable;
    private List<PaymentMethod> paymentMethods;
    /**
     * One shared placeholder, recognised by isLoading() at index 0.
     */
    private PaymentMethod loadingItem = PaymentMethod.loading();
    /**
     * Set once a load begins with a view attached; until then, each attach clears the stored
     * methods before loading.
     */
    private boolean loaded;

    private PaymentMethodsPresenter() {
    }

    @Override
    protected void loadData() {
    }

    private void loadPaymentMethods() {

        if (getView() == null) {
            return;
        }

        loaded = true;

        // The placeholder goes in before the stored methods are read, so onPaymentMethodsLoaded
        // finds it at index 0 and keeps it at the head until the server reply removes it.
        addLoadingItem();

        loadPaymentMethodsFromDb();

        // The server reply is not rendered here; onRemoveResponse only drops the placeholder and
        // shows errors, so the shown list comes from the stored methods.
        Disposable disposable = paymentService.fetchPaymentMethods(new RequestFactory())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(
                                               document -> onRemoveResponse(document),
                                               e -> onLoadError(e)
                                         );
        disposables.add(disposable);
    }

    private void onStudentInfoLoaded(AllStudentInfo studentInfo) {
        // Cleared before the view check, so a result that arrives with no view attached still lets
        // the next loadStudentInfo call through.
        loadDisposable = null;

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        view.showMethodStudent(studentInfo.getStudent());
    }

    private void removeLoadingItem() {
        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        if (hasLoadingItem()) {
            // Works on a copy, so the list already handed to the view is not changed in place.
            // Removing index 0 is correct because hasLoadingItem has just confirmed the
            // placeholder is there.
            List<PaymentMethod> paymentMethods = new ArrayList<>(this.paymentMethods);
            paymentMethods.remove(0);
            this.paymentMethods = paymentMethods;
            view.showPaymentMethods(paymentMethods);
        }
    }

    private boolean hasLoadingItem() {
        // The emptiness check runs first, so get(0) is only reached on a non-empty list.
        return !CollectionUtils.isEmpty(paymentMethods) && paymentMethods.get(0).isLoading();
    }

    public static PaymentMethodsPresenter create() {
        return new PaymentMethodsPresenter();
    }

    private void onPaymentMethodsLoaded(List<PaymentMethod> allPaymentMethods) {

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        // The passed-in list is changed in place. Two stored cards become [card, card, add-new];
        // three cards get no add entry.
        if (allPaymentMethods.size() < 3) {
            allPaymentMethods.add(addNewCardItem);

        }

        // Carries an existing placeholder over to the new list. Two cards loaded during a load
        // become [loading, card, card, add-new].
        if (hasLoadingItem()) {
            allPaymentMethods.add(0, loadingItem);
        }

        paymentMethods = allPaymentMethods;

        view.showPaymentMethods(allPaymentMethods);
    }

    private void onLoadError(Throwable throwable) {

        // removeLoadingItem checks for a view itself, so it can run before this method's own view
        // check.
        logError(throwable);

        removeLoadingItem();

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        view.showMessage(R.string.generic_error);
    }

    private void onRemoveResponse(Document<PaymentMethodResponse> document) {

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        removeLoadingItem();

        // A delivered response can still carry error objects; these go to the view after the
        // placeholder is gone.
        if (document.hasError()) {
            view.showErrors(document.errors());
        }
    }

    private void loadPaymentMethodsFromDb() {
        Disposable disposable = PaymentMethodDao.getInstance()
                                       .getPaymentMethods()
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(
                                               paymentMethods -> onPaymentMethodsLoaded(paymentMethods),
                                               throwable -> logError(throwable)

                                         );
        disposables.add(disposable);
    }


    @Override
    protected void onViewAttached() {
        if (!loaded) {
            // loadPaymentMethods runs on the main thread only after the deletion completes, so the
            // following read of stored methods comes after it. If the deletion fails, the error is
            // only logged and no load starts.
            Disposable disposable = Completable.fromAction(() -> PaymentMethodDao.getInstance().deletePaymentMethods())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            () -> loadPaymentMethods(),
                                            e -> logError(e)

                                      );

            disposables.add(disposable);
        } else {
            loadPaymentMethods();
        }
    }

    @Override
    protected void onViewDetached() {

    }

    private void addLoadingItem() {

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        // The placeholder is added only once. A null list is first replaced by an empty one so the
        // copy has a source.
        if (!hasLoadingItem()) {
            if (paymentMethods == null) {
                paymentMethods = new ArrayList<>();
            }
            List<PaymentMethod> paymentMethods = new ArrayList<>(this.paymentMethods);
            paymentMethods.add(0, loadingItem);
            view.showPaymentMethods(paymentMethods);
            this.paymentMethods = paymentMethods;
        }

    }

    /*-*************************************
    |
    |       Views actions
    |
    ***************************************/

    public void loadStudentInfo() {
        if (loadDisposable != null) {
            return;
        }

        // The error handler clears loadDisposable before logging, so a failed request can be
        // retried.
        loadDisposable = userRepository.getCurrentStudentInfo()
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(
                                               info -> onStudentInfoLoaded(info),
                                               e -> {
                                                   loadDisposable = null;
                                                   logError(e);
                                               }

                                         );

        disposables.add(loadDisposable);
    }

    @Override
    public void onItemClick(PaymentMethod paymentMethod, int position) {

    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod paymentMethod) {
        // Selecting a method asks the view to confirm, using the remove-payment-method title and
        // message resources and passing the chosen method along.
        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        view.replacePaymentMethod(
                R.string.remove_payment_method_popup_title,
                R.string.remove_payment_method_popup_message,
                paymentMethod
                              );
    }

    @Override
    public void onPaymentMethodCleared() {

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        view.clearPaymentMethods();
    }

    /**
     * onErrorComplete turns each error, after showGenericError has shown it, into completion, so
     * the empty subscribe never receives an error. doFinally hides loading whether the request
     * completes, fails or is disposed.
     */
    public void removeCard(PaymentMethod paymentMethod) {

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }


        // trackRequest adds the chain to disposables and turns loading on when it is subscribed.
        paymentService
                .deletePaymentMethod(paymentMethod, new RequestFactory())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> showGenericError(throwable))
                .onErrorComplete()
                .doFinally(() -> hideLoading())
                .doOnSubscribe(disposable -> trackRequest(disposable))
                .subscribe();
    }


    /**
     * Asks for the given method to become primary, with the same error and loading handling as
     * removeCard.
     */
    @Override
    public void onPaymentMethodAdded(PaymentMethod paymentMethod) {
        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }


        // Same as removeCard: sets the method as primary.
        paymentService
                .setPrimaryPaymentMethod(paymentMethod, new RequestFactory())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> showGenericError(throwable))
                .onErrorComplete()
                .doFinally(() -> hideLoading())
                .doOnSubscribe(disposable -> trackRequest(disposable))
                .subscribe();
    }
}
