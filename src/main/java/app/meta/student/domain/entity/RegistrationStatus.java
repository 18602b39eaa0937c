/*
 * Moshi fills the four private fields directly from JSON. isComplete combines them into one answer
 * for whether registration is finished.
 */
package app.meta.student.domain.entity;

import com.squareup.moshi.Json;

/**
 * Completion flags for the registration steps, filled from the serialized names given in the Json
 * annotations; a key missing from the input leaves its flag false.
 */
public final class RegistrationStatus {
  /**
   * The Json names, not the Java field names, must match the keys in the payload. Renaming a field
   * is harmless, but changing a name string stops that flag from being read.
   */
  @Json(name = "has_completed_contact_registration")
  private boolean hasCompletedContactRegistration;
  @Json(name = "has_completed_payment_registration")
  private boolean hasCompletedPaymentRegistration;
  @Json(name = "has_completed_insurance_registration")
  private boolean hasCompletedInsuranceRegistration;
  @Json(name = "has_completed_identification_registration")
  private boolean hasCompletedIdentificationRegistration;

  /**
   * The getters use a has prefix instead of is. Moshi reads the fields directly, so the accessor
   * names do not affect parsing.
   */
  public boolean hasCompletedContactRegistration() {
    return this.hasCompletedContactRegistration;
  }

  public boolean hasCompletedIdentificationRegistration() {
    return this.hasCompletedIdentificationRegistration;
  }

  public boolean hasCompletedInsuranceRegistration() {
    return this.hasCompletedInsuranceRegistration;
  }

  public boolean hasCompletedPaymentRegistration() {
    return this.hasCompletedPaymentRegistration;
  }

  /**
   * True only when all four steps are done. For example, contact, payment and insurance true with
   * identification false gives false.
   */
  public boolean isComplete() {
    return this.hasCompletedContactRegistration && this.hasCompletedPaymentRegistration
        && this.hasCompletedInsuranceRegistration && this.hasCompletedIdentificationRegistration;
  }

  /**
   * The setters let code change flags after parsing; isComplete reflects the change on its next
   * call.
   */
  public void setHasCompletedContactRegistration(final boolean hasCompletedContactRegistration) {
    this.hasCompletedContactRegistration = hasCompletedContactRegistration;
  }

  public void setHasCompletedIdentificationRegistration(
      final boolean hasCompletedIdentificationRegistration) {
    this.hasCompletedIdentificationRegistration = hasCompletedIdentificationRegistration;
  }

  public void setHasCompletedInsuranceRegistration(final boolean hasCompletedInsuranceRegistration) {
    this.hasCompletedInsuranceRegistration = hasCompletedInsuranceRegistration;
  }

  public void setHasCompletedPaymentRegistration(final boolean hasCompletedPaymentRegistration) {
    this.hasCompletedPaymentRegistration = hasCompletedPaymentRegistration;
  }
}
