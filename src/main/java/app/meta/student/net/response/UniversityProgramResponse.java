/*
 * University program resource whose payment option relationship is resolved through the resource
 * context. It gives null when the relationship is absent.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "university_programs")
public final class UniversityProgramResponse extends Resource {

    @Json(name = "payment_option")
    private HasOne<PaymentOptionResponse> paymentOptionResponse;

    public PaymentOptionResponse getPaymentOptionResponse() {
        return paymentOptionResponse == null ? null : paymentOptionResponse.get(getContext());
    }

}
