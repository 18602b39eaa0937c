/*
 * Maps a "payment_methods" resource onto a PaymentMethod entity. It copies the account name, the
 * card brand and the last four digits as they arrive. A missing primary flag becomes false.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.PaymentMethod;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "payment_methods")
public final class PaymentMethodResponse extends Resource implements EntityConvertible<PaymentMethod> {

  @Json(name = "account_name") private String accountName;
  @Json(name = "card_brand") private String cardBrand;
  /**
   * The flag is boxed so that a missing is_primary can be told apart from false. isPrimary then
   * collapses null to false.
   */
  @Json(name = "is_primary") private Boolean isPrimary;
  @Json(name = "card_last_four") private String cardLastFour;

  /**
   * The student link is available through getStudent but is not carried into the entity by
   * convertSelf.
   */
  @Json(name = "student") private HasOne<StudentResponse> student;

  public String getAccountName() {
    return accountName;
  }

  public String getCardBrand() {
    return cardBrand;
  }

  public String getCardLastFour() {
    return cardLastFour;
  }

  public StudentResponse getStudent() {
    return student == null ? null : student.get(getContext());
  }

  public boolean isPrimary() {
    return isPrimary == null ? false : isPrimary;
  }

  @Override public PaymentMethod convertSelf() {
    PaymentMethod paymentMethod = new PaymentMethod();
    paymentMethod.setId(getId());
    paymentMethod.setAccountName(accountName);
    paymentMethod.setCardBrand(cardBrand);
    paymentMethod.setCardLastFour(cardLastFour);
    // This goes through the accessor, so a null flag reaches the entity as false and not as a null
    // unboxing.
    paymentMethod.setPrimary(isPrimary());
    return paymentMethod;
  }
}
