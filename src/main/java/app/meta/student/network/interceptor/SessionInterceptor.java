/*
 * Inspects each response to the API base URL or to any URL containing localhost once the request
 * has been sent; other requests pass through unchanged. A non-empty Authorization header on the
 * response is saved as the auth token and ends the checks, so status codes are examined only when
 * no token came back. A 409 opens the EULA terms, and a 401 outside the auth endpoints
 * reinitializes the app before clearing the back stack and showing login.
 */
package app.meta.student.network.interceptor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.api.ApiClient;
import app.meta.student.core.Navigator;
import app.meta.student.util.CrashReporter;
import app.meta.student.domain.db.AppPreferences;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Watches API responses to keep the stored auth token current and to route the user on 409 and
 * 401.
 */
public final class SessionInterceptor implements Interceptor {

  @SuppressLint("CheckResult") @Override public Response intercept(Chain chain)
      throws IOException {
    Request request = chain.request();

    if (!(request.url().toString().contains("localhost") || request.url()
        .toString()
        .startsWith(ApiClient.getBaseUrl()))) {
      return chain.proceed(request);
    }

    okhttp3.Response response = chain.proceed(request);
    String serverAuthToken = response.header("Authorization");

    if (!TextUtils.isEmpty(serverAuthToken)) {
      AppPreferences.getInstance().setAuthToken(serverAuthToken);
    } else if (response.code() == 409) {
      if (!request.url().toString().endsWith("eula")) {
        Navigator.getInstance().showEulaTerms();
      }
    } else if (response.code() == 401) {
      // For the sign-in, thread-list and password calls, the 401 goes back to the caller with no
      // navigation.
      if (isAuthEndpoint(request)) return response;

      // Outside the auth endpoints a 401 sends the user back to the login screen
      MetaApp.getInstance().initializeAsync().subscribe(() -> {
        Navigator.getInstance().clearBackStack();
        Navigator.getInstance().showLogin();
      },CrashReporter::report);
    }
    return response;
  }

  /**
   * Matches the end of the encoded path together with the method. For example, POST .../sessions
   * gives true, GET .../sessions gives false, and a path ending in a slash never matches.
   */
  private boolean isAuthEndpoint(Request request) {
    String method = request.method();
    String endPoint = request.url().encodedPath();

    return (endPoint.endsWith("sessions") && "POST".equals(method)) || (endPoint.endsWith("threads")
        && "GET".equals(method)) || (endPoint.endsWith("passwords") && "POST".equals(method));
  }
}
