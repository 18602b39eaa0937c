/*
 * Converts a "student_charges" resource into a StudentCharge entity. The resource holds an amount,
 * a creation date, a summary, nested card details and a creator link to a provider. The card
 * details come as a plain nested JSON object, not a relationship, and are read through getters
 * that allow a missing object. The creator must resolve, because the practice name and a formatted
 * provider name are taken from it.
 */
package app.meta.student.net.response;

import app.meta.student.util.Formatters;
import app.meta.student.domain.entity.StudentCharge;

import com.squareup.moshi.Json;

import java.util.Date;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "student_charges")
public final class StudentChargeResponse extends Resource implements EntityConvertible<StudentCharge> {

    /**
     * Plain object that Moshi fills from the card_details attribute; when the attribute is absent,
     * the field is null and both card getters return null.
     */
    private static final class CardDetails {
        @Json(name = "brand") String brand;
        @Json(name = "last4") String last4;
    }

    private Float amount;
    @Json(name = "card_details") private CardDetails cardDetails;
    @Json(name = "created_at") private Date createdAt;
    private String summary;
    @Json(name = "creator") private HasOne<ProviderResponse> creator;

    /**
     * A missing amount becomes 0.
     */
    public float getAmount() {
        return amount == null ? 0 : amount;
    }

    public String getCardBrand() {
        return cardDetails == null ? null : cardDetails.brand;
    }

    public String getCardLast4() {
        return cardDetails == null ? null : cardDetails.last4;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public ProviderResponse getProvider() {
        return creator == null ? null : creator.get(getContext());
    }

    public String getSummary() {
        return summary;
    }

    @Override public StudentCharge convertSelf() {
        StudentCharge charge = new StudentCharge();
        charge.setId(getId());
        charge.setAmount(getAmount());
        charge.setCreatedAt(createdAt);
        charge.setSummary(summary);
        charge.setCardBrand(getCardBrand());
        charge.setCardLast4(getCardLast4());

        ProviderResponse provider = getProvider();
        // Throws IllegalStateException when the creator is missing, after the other fields are
        // already set on a charge that is then discarded.
        if (provider == null) {
            throw new IllegalStateException("Provider cannot be null for a student charge");
        }

        // A provider without a practice leaves the practice name unset.
        PracticeResponse practiceResponse = provider.getPractice();
        if (practiceResponse != null) {
            charge.setPracticeName(practiceResponse.getName());
        }

        // The provider is converted into a Provider entity first because formatProviderFullName
        // takes the entity.
        charge.setProviderName(Formatters.formatProviderFullName(provider.convertSelf()));

        return charge;
    }

}
