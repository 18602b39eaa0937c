/*
 * Builds a payment_methods resource from a student id, an account name and a Stripe token.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "payment_methods")
public class PaymentMethodRequest extends Resource {
    @Json(name = "account_name")
    private String accountName;
    @Json(name = "student")
    private HasOne<StudentRequest> student;
    @Json(name = "stripe_token")
    private String stripeToken;

    /**
     * Creates an empty student holder so its linkage can be set later without a null check.
     */
    public PaymentMethodRequest() {
        this.student = new HasOne<>();
    }

    public PaymentMethodRequest(String studentId, String accountName, String stripeToken) {
        // Runs the no-argument constructor first, because the next line needs the holder to exist.
        this();
        this.student.set("students", studentId);
        this.accountName = accountName;
        this.stripeToken = stripeToken;
    }
}
