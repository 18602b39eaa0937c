/*
 * Marks an existing payment method, named by id, as the primary one.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "payment_methods")
public final class PaymentMethodUpdateRequest extends Resource {
    @Json(name = "is_primary")
    private boolean isPrimary;

    /**
     * The flag is a primitive that starts false; this factory is the only shown code that sets it
     * to true.
     */
    public static PaymentMethodUpdateRequest forUpdatingPrimaryStatus(String id) {
        PaymentMethodUpdateRequest paymentMethodUpdateRequest = new PaymentMethodUpdateRequest();
        paymentMethodUpdateRequest.setId(id);
        paymentMethodUpdateRequest.isPrimary = true;
        return paymentMethodUpdateRequest;
    }
}
