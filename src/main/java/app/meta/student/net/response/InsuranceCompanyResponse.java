/*
 * Maps an insurance_companies JSON:API resource to the InsuranceCompany domain entity.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.InsuranceCompany;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "insurance_companies")
public final class InsuranceCompanyResponse extends Resource
    implements EntityConvertible<InsuranceCompany> {

  private String name;

  /**
   * Builds a new entity from the id held by Resource and the name attribute; a missing name
   * attribute stays null on the entity.
   */
  @Override
  public InsuranceCompany convertSelf() {
    InsuranceCompany insuranceCompany = new InsuranceCompany();
    insuranceCompany.setId(this.getId());
    insuranceCompany.setName(this.name);
    return insuranceCompany;
  }
}
