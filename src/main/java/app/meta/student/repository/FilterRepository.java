/*
 * Fetches the language, therapy style, gender and faith lists for a student from the remote API.
 * Each method forwards studentId unchanged to one service call and adds no caching or local
 * storage.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.net.response.FaithResponse;
import app.meta.student.net.response.GenderResponse;
import app.meta.student.net.response.LanguageResponse;
import app.meta.student.net.response.TherapyStyleResponse;

import io.reactivex.Single;

import moe.banana.jsonapi2.ArrayDocument;

public final class FilterRepository {

  private FilterRepository() {

  }

  /**
   * Returns a fresh instance on each call, since the class holds no state.
   */
  public static FilterRepository getInstance() {
    return new FilterRepository();
  }

  public Single<ArrayDocument<LanguageResponse>> getLanguages(final String studentId) {
    return ApiClient.getService()
        .listLanguages(studentId);
  }

  public Single<ArrayDocument<TherapyStyleResponse>> getTherapyStyles(final String studentId) {
    return ApiClient.getService()
        .listTherapyStyles(studentId);
  }

  public Single<ArrayDocument<GenderResponse>> getGenders(final String studentId) {
    return ApiClient.getService()
        .listGenders(studentId);
  }

  public Single<ArrayDocument<FaithResponse>> getFaiths(final String studentId) {
    return ApiClient.getService()
        .listFaiths(studentId);
  }
}
