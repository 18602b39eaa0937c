/*
 * Creates and updates an emergency contact through the remote API, turning an optional include
 * builder into the include query string. Nothing is stored locally.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.net.request.EmergencyContactRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.EmergencyContactResponse;

import io.reactivex.Single;

import moe.banana.jsonapi2.Document;

public final class EmergencyContactRepository {

  private EmergencyContactRepository() {
  }

  public static EmergencyContactRepository getInstance() {
    return new EmergencyContactRepository();
  }

  public Single<Document<EmergencyContactResponse>> createEmergencyContact(
      EmergencyContactRequest request, RequestFactory requestFactory) {
    // A null requestFactory sends no include parameter. Otherwise its joined includes are
    // requested with the response.
    String includes = null;
    if (requestFactory != null) {
      includes = requestFactory.joinIncludes();
    }
    return ApiClient.getService().createEmergencyContact(request, includes);
  }

  public Single<Document<EmergencyContactResponse>> updateEmergencyContact(
      EmergencyContactRequest request, RequestFactory requestFactory) {
    String includes = null;
    if (requestFactory != null) {
      includes = requestFactory.joinIncludes();
    }
    // The request's own id also fills the path id, so an update needs a request that already
    // carries the existing contact's id.
    return ApiClient.getService()
        .updateEmergencyContact(request, request.getId(), includes);
  }
}
