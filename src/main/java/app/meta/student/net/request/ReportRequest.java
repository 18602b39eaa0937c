/*
 * Builds a reports resource with a reason text and links to the reported provider and the
 * reporting student.
 */
package app.meta.student.net.request;

import app.meta.student.net.response.ProviderResponse;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "reports")
public final class ReportRequest extends Resource {
    private String reason;
    @Json(name = "provider")
    private HasOne<ProviderResponse> provider;
    @Json(name = "student")
    private HasOne<StudentRequest> student;

    public ReportRequest() {
    }

    /**
     * Creates a fresh holder for each relationship and then sets its type and id; the reason is
     * stored without checks, so null is accepted.
     */
    public ReportRequest(String reason, String providerId, String studentId) {
        this.reason = reason;
        HasOne<ProviderResponse> hasOne = new HasOne<>();
        this.provider = hasOne;
        hasOne.set("providers", providerId);
        HasOne<StudentRequest> hasOne2 = new HasOne<>();
        this.student = hasOne2;
        hasOne2.set("students", studentId);
    }
}
