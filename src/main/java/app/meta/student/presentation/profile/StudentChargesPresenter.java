/*
 * Shows the billing history as pages of 20 charges, with the list fed from the local charge store.
 * On the first attach it deletes stored charges off the main thread, then loads the first page and
 * subscribes to the store. Later attaches reload a page only if none has loaded yet, then
 * resubscribe. While a page is in flight, a loading charge sits at the end of the list. Server
 * errors roll the page back. hasLoadedPage ensures the empty state is decided only by the first
 * successful page.
 */
package app.meta.student.presentation.profile;

import app.meta.student.R;
import app.meta.student.domain.dao.StudentChargesDao;
import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.repository.StudentChargeService;
import app.meta.student.contract.Pagination;
import app.meta.student.contract.PaginationControllers;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.BillingHistoryView;
import app.meta.student.util.CollectionUtils;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.PaginationSortBuilder;
import app.meta.student.net.response.StudentChargeResponse;
import app.meta.student.net.response.ResponseResult;

import app.ui.list.EndlessScrollListener;
import app.ui.list.ItemClickListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;

public final class StudentChargesPresenter extends BasePresenter<BillingHistoryView>
        implements ItemClickListener<StudentCharge>, EndlessScrollListener.OnLoadMoreListener {

    /**
     * Set before the asynchronous deletion finishes, so a quick reattach does not delete and load
     * again.
     */
    private boolean initialized;
    /**
     * Becomes true after the first error-free page and stays true.
     */
    private boolean hasLoadedPage;
    /**
     * Mirrors the list last shown, including the loading charge when present.
     */
    private List<StudentCharge> charges;
    private StudentChargeService chargeRepository = StudentChargeService.create();
    private Pagination pagination = PaginationControllers.createWithPageSize(20);
    private StudentCharge loadingCharge = StudentCharge.loading();


    public static StudentChargesPresenter create() {
        return new StudentChargesPresenter();
    }

    private StudentChargesPresenter() {
    }

    private void loadNextPage() {
        // Nothing loads without a view or when advancePage returns false.
        if (getView() == null || !pagination.advancePage()) {
            return;
        }
        // Shown before the request; addLoadingItem skips when one is already last, so repeated
        // calls do not stack placeholders.
        addLoadingItem();
        Disposable task = chargeRepository.fetchPage(pagination.getRequest(), RequestFactory.withCreatorPractice(), PaginationSortBuilder.defaultSort())
                .map(ResponseResult::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPageLoaded, this::onLoadError);

        disposables.add(task);
    }

    private void onLoadError(Throwable error) {
        logError(error);
        // Rolled back before the view check, so the page is retried later even if the view has
        // gone.
        pagination.rollbackPage();
        BillingHistoryView view = getView();
        if (view == null) return;
        removeLoadingItem();
        view.showMessage(R.string.generic_error);
    }

    private void onPageLoaded(ResponseResult<Document<StudentChargeResponse>> responseResult) {
        BillingHistoryView view = getView();
        if (view == null) return;
        removeLoadingItem();

        // An error response is shown and its page is rolled back, like a transport failure.
        if (responseResult.hasError()) {
            view.showErrors(responseResult.getErrors());
            pagination.rollbackPage();
            return;
        }

        // True only when no page loaded before and this page is empty: an empty first page gives
        // true, while an empty third page gives false.
        view.setChargesEnabled(!hasLoadedPage && responseResult.getResponse().asArrayDocument().isEmpty());
        hasLoadedPage = true;

        pagination.onPageLoaded(responseResult.getPaginationMeta());
    }

    private void removeLoadingItem() {
        BillingHistoryView view = getView();
        if (view == null || !hasLoadingItem()) return;

        List<StudentCharge> updatedChargeList = new ArrayList<>(charges);

        StudentCharge lastItem = updatedChargeList.get(updatedChargeList.size() - 1);
        updatedChargeList.remove(lastItem);

        view.showCharges(updatedChargeList);
        charges = updatedChargeList;
    }

    private boolean hasLoadingItem() {
        return !CollectionUtils.isEmpty(charges) && charges.get(charges.size() - 1).isLoading();
    }

    private void showCharges(List<StudentCharge> studentCharges) {
        BillingHistoryView view = getView();
        if (view == null) return;

        // A store emission during a fetch puts the placeholder back at the end of the new list, so
        // loading stays visible.
        if (hasLoadingItem()) {
            studentCharges.add(loadingCharge);
        }

        charges = studentCharges;
        view.showCharges(studentCharges);
    }

    private void fetchFromDatabase() {
        Disposable dbTask = StudentChargesDao.getInstance()
                .getStudentCharges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCharges, this::logError);

        disposables.add(dbTask);
    }

    private void addLoadingItem() {
        BillingHistoryView view = getView();
        if (view == null || hasLoadingItem()) return;

        // Lazily created on the first placeholder, before any store emission.
        if (charges == null) {
            charges = new ArrayList<>();
        }

        // Placeholder added to a copy that then becomes the field, keeping the earlier list handed
        // to the view unchanged.
        List<StudentCharge> currentChargeList = new ArrayList<>(charges);
        currentChargeList.add(loadingCharge);

        view.showCharges(currentChargeList);
        charges = currentChargeList;
    }

    @Override
    protected void onViewAttached() {
        if (!initialized) {
            initialized = true;

            // Stored charges are deleted before the first page and the store subscription, so the
            // list starts empty.
            Disposable deletionTask = Completable.fromAction(() ->
                    StudentChargesDao.getInstance().deleteStudentCharges())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        loadNextPage();
                        fetchFromDatabase();
                    }, this::logError);

            disposables.add(deletionTask);
            return;
        }

        // Covers a reattach when no page has loaded yet, for example after the first request
        // failed.
        if (!hasLoadedPage) {
            loadNextPage();
        }

        fetchFromDatabase();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onItemClick(StudentCharge item, int position) {
        BillingHistoryView view = getView();
        // Taps on the loading row are ignored.
        if (view == null || item.isLoading()) return;

        view.addCharge(item);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }
}
