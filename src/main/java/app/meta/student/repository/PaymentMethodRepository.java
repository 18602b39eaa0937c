/*
 * Manages the user's payment methods on the server and keeps the local payment method DAO in step.
 * fetchPaymentMethods saves every successful, error-free list. deletePaymentMethod and
 * setPrimaryPaymentMethod each finish by fetching the list again, so the local copy is refreshed
 * after the change. When that refreshed list has errors, a throwing Action turns the emptied Maybe
 * into an IOException.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.domain.dao.PaymentMethodDao;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.entity.PaymentMethod;
import app.meta.student.domain.entity.Student;
import app.meta.student.net.request.PaymentMethodRequest;
import app.meta.student.net.request.PaymentMethodUpdateRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.PaymentMethodResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class PaymentMethodRepository {

    private PaymentMethodRepository() {
    }

    public static PaymentMethodRepository getInstance() {
        return new PaymentMethodRepository();
    }

    /**
     * Null entries are skipped. The student is taken from the first method that has one. If a
     * student is found, the methods are stored together with that student through the student DAO;
     * otherwise they go through the payment method DAO alone.
     */
    private void savePaymentMethods(Document<PaymentMethodResponse> document) {
        if (document.hasError()) return;

        ArrayDocument<PaymentMethodResponse> documentArray = document.asArrayDocument();
        List<PaymentMethod> responses = new ArrayList<>(documentArray.size());

        Student student = null;
        for (PaymentMethodResponse method : documentArray) {
            if (method == null) continue;
            responses.add(method.convertSelf());

            if (student == null && method.getStudent() != null) {
                student = method.getStudent().convertSelf();
            }
        }

        if (student == null) {
            PaymentMethodDao.getInstance().insert(responses);
        } else {
            StudentDao.getInstance().insertStudentWithRelationships(student, responses);
        }
    }

    public Single<ObjectDocument<PaymentMethodResponse>> addPaymentMethod(
            PaymentMethodRequest paymentRequest, RequestFactory requestFactory
    ) {
        return ApiClient.getService().createPaymentMethod(
                paymentRequest,
                requestFactory != null ? requestFactory.joinIncludes() : null
        );
    }

    public Completable deletePaymentMethod(final PaymentMethod method, RequestFactory requestFactory) {
        // Once the server delete completes, the method is removed locally. fetchPaymentMethods
        // then runs through blockingGet on the thread that finished the delete, which also saves
        // the new list. An errored list completes the Maybe empty, and FetchPaymentMethodsFailure
        // turns that into an IOException.
        return ApiClient.getService().deletePaymentMethod(method.getId())
                .doOnComplete(() -> PaymentMethodDao.getInstance().delete(method))
                .toSingle(() -> fetchPaymentMethods(requestFactory).blockingGet())
                .filter(document -> !document.hasError())
                .doOnComplete(FetchPaymentMethodsFailure.INSTANCE)
                .ignoreElement();
    }

    /**
     * Fetch the list of payment methods for the authenticated user and save the results to the
     * local database.
     *
     * @param requestFactory optionally include related resources
     * @return the list of payment methods for the given user
     */
    public Single<Document<PaymentMethodResponse>> fetchPaymentMethods(
            RequestFactory requestFactory
    ) {
        return ApiClient.getService().listPaymentMethods(
                requestFactory != null ? requestFactory.joinIncludes() : null
        ).doOnSuccess(document -> savePaymentMethods(document));
    }

    public Completable setPrimaryPaymentMethod(PaymentMethod method, final RequestFactory requestFactory) {
        final String methodId = method.getId();
        // If the update document has errors, the Maybe completes empty and SyncCompletionAction
        // runs, with no refetch. Otherwise the list is fetched and saved again. An errored list
        // there reaches FetchPaymentMethodsRetryFailure, which throws an IOException.
        return ApiClient.getService()
                .updatePaymentMethod(PaymentMethodUpdateRequest.forUpdatingPrimaryStatus(methodId), methodId)
                .filter(document -> !document.hasError())
                .doOnComplete(SyncCompletionAction.INSTANCE)
                .flatMap(document -> fetchPaymentMethods(requestFactory)
                        .filter(paymentMethods -> !paymentMethods.hasError())
                        .doOnComplete(FetchPaymentMethodsRetryFailure.INSTANCE))
                .ignoreElement();
    }
}
