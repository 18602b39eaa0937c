/*
 * Sends a report about a provider, tied to the current user's id from AppPreferences, and
 * completes when the API call finishes.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.api.MetaApi;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.ReportRequest;
import app.meta.student.net.request.RequestFactory;

import io.reactivex.Completable;

/**
 * Provider interface to Reports
 */
public final class ReportService {
    private ReportService() {
    }

    public static ReportService getInstance() { return new ReportService(); }

    /**
     * Submits a report about a provider for the current user
     * @return Completable indicating success/failure
     */
    public Completable submitReport(String providerId, String reason, RequestFactory requestFactory) {
        // flatMapCompletable drops the user id value and yields only success or error. A null
        // requestFactory sends no include list.
        return AppPreferences.getInstance().getUserId()
                .flatMapCompletable(userId -> {
                    ReportRequest reportRequest = new ReportRequest(reason, providerId, userId);
                    MetaApi metaApi = ApiClient.getService();
                    return metaApi.createReport(reportRequest, requestFactory == null ? null : requestFactory.joinIncludes());
                });
    }
}
