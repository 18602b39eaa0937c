package app.meta.student.presenter2;

import app.meta.student.R;
import app.meta.student.repository.PaymentMethodRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.dao.PaymentMethodDao;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.PaymentMethod;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.PaymentMethodResponse;
import app.meta.student.ui.core.PaymentMethodActions;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.CollectionUtils;
import app.meta.student.ui.view.screen.PaymentMethodsView;

import f.a.b_2;
import f.a.v.c.a_2;
import f.a.w.c_2;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;

/**
 * Keeps the shown list with an optional loading row at index 0 and an add-card row appended while
 * fewer than three methods exist.
 */
public final class PaymentMethodsPresenter extends BasePresenter<PaymentMethodsView> implements PaymentMethodActions {

    private PaymentMethodRepository paymentService = PaymentMethodRepository.getInstance();
    private StudentRepository userRepository = StudentRepository.create();
    private PaymentMethod addNewCardItem = PaymentMethod.addNewCard();
    private c_2 loadDisposable;
    private List<PaymentMethod> paymentMethods;
    private PaymentMethod loadingItem = PaymentMethod.loading();
    /**
     * Set on the first load so later starts skip wiping the local payment methods.
     */
    private boolean loaded;

    private PaymentMethodsPresenter() {
    }

    private void loadData() {

        if (getView() == null) {
            return;
        }

        // Set before the network call, so a failed load still counts as loaded.
        loaded = true;

        // The loading row goes in first so the database result that follows keeps it at index 0.
        addLoadingItem();

        loadPaymentMethodsFromDb();

        final PaymentMethodsPresenter presenter = this;
        // The network result is only used to drop the loading row and show errors; the list itself
        // comes from the database stream.
        c_2 disposable = paymentService.fetchPaymentMethods(RequestFactory.getInstance())
                                       .v(a_2.a())
                                       .C(
                                               document -> presenter.onRemoveResponse(document),
                                               e -> presenter.onLoadError(e)
                                         );
        disposables.add(disposable);
    }

    private void onStudentInfoLoaded(AllStudentInfo studentInfo) {
        // Cleared so loadStudentInfo can start a new request after this one completes.
        loadDisposable = null;

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        view.showStudent(studentInfo.getStudent());
    }

    private void removeLoadingItem() {
        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        // Copies before removing so a list already handed to the view is not changed under it.
        if (hasLoadingItem()) {
            List<PaymentMethod> paymentMethods = new ArrayList<>(this.paymentMethods);
            paymentMethods.remove(0);
            this.paymentMethods = paymentMethods;
            view.showPaymentMethods(paymentMethods);
        }
    }

    private boolean hasLoadingItem() {
        // Only index 0 is checked, so the loading row must always be inserted at the front.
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

        // The add-card row is only offered while fewer than three methods exist; with three or
        // more it is left out.
        if (allPaymentMethods.size() < 3) {
            allPaymentMethods.add(addNewCardItem);

        }

        // Keeps the loading row across database updates while the network call is still pending.
        if (hasLoadingItem()) {
            allPaymentMethods.add(0, loadingItem);
        }

        paymentMethods = allPaymentMethods;

        view.showPaymentMethods(allPaymentMethods);
    }

    private void onLoadError(Throwable throwable) {

        logError(throwable);

        // Runs before the view check, but removeLoadingItem itself does nothing without a view.
        removeLoadingItem();

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        view.showError(R.string.generic_error);
    }

    private void onRemoveResponse(Document<PaymentMethodResponse> document) {

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        // The loading row is removed even when the document carries errors.
        removeLoadingItem();

        if (document.hasError()) {
            view.showErrors(document.errors());
        }
    }

    private void loadPaymentMethodsFromDb() {
        final PaymentMethodsPresenter presenter = this;
        c_2 disposable = PaymentMethodDao.getInstance()
                                       .getPaymentMethods()
                                       .l(a_2.a())
                                       .w(
                                               paymentMethods -> presenter.onPaymentMethodsLoaded(paymentMethods),
                                               throwable -> presenter.logError(throwable)

                                         );
        disposables.add(disposable);
    }


    @Override
    protected void onViewAttached() {
        // First start wipes stored payment methods on a background scheduler and loads once that
        // finishes; later starts load straight away.
        if (!loaded) {
            final PaymentMethodsPresenter presenter = this;
            c_2 disposable = b_2.h(() -> PaymentMethodDao.getInstance().deletePaymentMethods())
                                    .p(f.a.c0.a_2.c())
                                    .i(a_2.a())
                                    .n(
                                            () -> presenter.loadData(),
                                            e -> presenter.logError(e)

                                      );

            disposables.add(disposable);
        } else {
            loadData();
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

        if (!hasLoadingItem()) {
            // Creates an empty list so the first loading row has something to copy into.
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
        // Ignores repeat calls while a student info request is still running.
        if (loadDisposable != null) {
            return;
        }

        final PaymentMethodsPresenter presenter = this;
        loadDisposable = userRepository.getCurrentStudentInfo()
                                       .v(a_2.a())
                                       .C(
                                               info -> presenter.onStudentInfoLoaded(info),
                                               e -> presenter.logError(e)

                                         );

        disposables.add(loadDisposable);
    }

    @Override
    public void onItemSelected(PaymentMethod paymentMethod, int position) {

    }

    @Override
    public void showRemoveDialog(PaymentMethod paymentMethod) {
        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        view.showConfirmDialog(
                R.string.remove_payment_method_popup_title,
                R.string.remove_payment_method_popup_message,
                paymentMethod
                              );
    }

    @Override
    public void showAddCardDialog() {

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        view.openAddCard();
    }

    @Override
    public void removeCard(PaymentMethod paymentMethod) {

        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        final PaymentMethodsPresenter presenter = this;

        // This chain is not added to disposables, so it is not cancelled with the presenter.
        paymentService
                .deletePaymentMethod(paymentMethod, RequestFactory.getInstance())
                .i(a_2.a())
                .e(throwable -> presenter.showGenericError(throwable))
                .j()
                .c(() -> presenter.hideLoading())
                .g(document -> presenter.onResponse(document))
                .l();
    }


    public void updateCard(PaymentMethod paymentMethod) {
        PaymentMethodsView view = getView();

        if (view == null) {
            return;
        }

        final PaymentMethodsPresenter presenter = this;

        // Same as removeCard: the chain is not tracked in disposables.
        paymentService
                .setPrimaryPaymentMethod(paymentMethod, RequestFactory.getInstance())
                .i(a_2.a())
                .e(throwable -> presenter.showGenericError(throwable))
                .j()
                .c(() -> presenter.hideLoading())
                .g(document -> presenter.onResponse(document))
                .l();
    }
}
