package app.meta.student.repository;

import app.meta.student.domain.db.AppPreferences;
import app.meta.student.api.ApiClient;
import app.meta.student.net.request.ChangeEmailRequest;
import app.meta.student.net.request.VerifyEmailPinRequest;
import app.meta.student.net.request.PasswordRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.ChangeEmailResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.VerifyEmailPinResponse;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.JsonBuffer;
import moe.banana.jsonapi2.ObjectDocument;

public final class EmailRepository {

  private EmailRepository() {
  }

  public static EmailRepository getInstance() {
    return new EmailRepository();
  }

  /**
   * The verification type is read from preferences, so it is whatever the last forgot-password or
   * change-phone request stored there.
   */
  public Single<ObjectDocument<VerifyEmailPinResponse>> requestEmailPin(String email) {
    VerifyEmailPinRequest request = new VerifyEmailPinRequest();
    request.setEmail(email);
    request.setVerificationType(AppPreferences.getInstance().getVerificationType());
    return ApiClient.getService().createEmailPinVerification(request);
  }

  /**
   * The pin is checked against the request id saved in preferences. The same id goes in both the
   * body and the path.
   */
  public Single<ObjectDocument<VerifyEmailPinResponse>> verifyEmailPin(String providedPin,
      RequestFactory requestFactory) {
    VerifyEmailPinRequest verifyEmailPinRequest = new VerifyEmailPinRequest();
    String requestId = AppPreferences.getInstance().getEmailRequestId();
    verifyEmailPinRequest.setId(requestId);
    verifyEmailPinRequest.setPin(providedPin);

    String includes = null;
    if (requestFactory != null) {
      includes = requestFactory.joinIncludes();
    }
    return ApiClient.getService()
        .updateEmailPinVerification(verifyEmailPinRequest, requestId, includes)
        .j(this::handleVerifyResponse);
  }

  /**
   * An error document or a response without a student leaves local data untouched. Otherwise the
   * student is passed to StudentRepository.toAllStudentInfo.
   */
  private void handleVerifyResponse(ObjectDocument<VerifyEmailPinResponse> responseObjectDocument) {
    if (responseObjectDocument.hasError()) {
      return;
    }
    VerifyEmailPinResponse response = responseObjectDocument.get();
    StudentResponse studentResponse = response.getStudent();
    if (studentResponse == null) {
      return;
    }
    StudentRepository.create().toAllStudentInfo(studentResponse);
  }

  /**
   * The current password is sent as a JSON buffer in the request meta, not as an attribute. The
   * buffer is serialized with the adapter from ApiClient.getMoshi2.
   */
  public Single<Document<ChangeEmailResponse>> changeEmail(
      String newEmail, String currentPassword, RequestFactory requestFactory) {
    Single<JsonAdapter<PasswordRequest>> bufferAdapter = Single
        .just(ApiClient.getMoshi2())
        .u((Moshi moshi) -> moshi.adapter(PasswordRequest.class));

    Single<JsonBuffer<PasswordRequest>> jsonBufferSingle = bufferAdapter
        .v(Schedulers.c())
        .u((JsonAdapter<PasswordRequest> adapter) -> {
          PasswordRequest passwordRequest = new PasswordRequest(currentPassword);
          return JsonBuffer.create(adapter, passwordRequest);
        });

    Single<ChangeEmailRequest> changeEmailRequest = jsonBufferSingle
        .u((JsonBuffer<PasswordRequest> buffer) -> buildChangeEmailRequest(newEmail, buffer));

    return changeEmailRequest
        .n(request -> {
          String includes;
          if (requestFactory == null) {
            includes = null;
          } else {
            includes = requestFactory.joinIncludes();
          }
          return ApiClient.getService().createEmailVerification(request, includes);
        });
  }

  /**
   * Also stores "forgot_password" in preferences, so a later requestEmailPin call sends the same
   * type.
   */
  public Single<ObjectDocument<VerifyEmailPinResponse>> requestForgotPasswordPin(String email) {
    VerifyEmailPinRequest request = new VerifyEmailPinRequest();
    request.setEmail(email);
    request.setVerificationType("forgot_password");
    AppPreferences.getInstance().setVerificationType("forgot_password");
    return ApiClient.getService().createEmailPinVerification(request);
  }

  /**
   * Also stores "change_phone" in preferences, so a later requestEmailPin call sends the same
   * type.
   */
  public Single<ObjectDocument<VerifyEmailPinResponse>> requestChangePhonePin(String email) {
    VerifyEmailPinRequest request = new VerifyEmailPinRequest();
    request.setEmail(email);
    request.setVerificationType("change_phone");
    AppPreferences.getInstance().setVerificationType("change_phone");
    return ApiClient.getService().createEmailPinVerification(request);
  }

  private ChangeEmailRequest buildChangeEmailRequest(String newEmail,
      JsonBuffer<PasswordRequest> passwordBuffer) {
    ChangeEmailRequest result = new ChangeEmailRequest(newEmail);
    result.setMeta(passwordBuffer);
    return result;
  }
}
