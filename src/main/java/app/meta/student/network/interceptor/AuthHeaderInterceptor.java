package app.meta.student.network.interceptor;

import app.meta.student.domain.db.AppPreferences;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Attaches the stored auth token to the request, unless the request carries
 * the No-Authentication marker header, which is removed instead.
 */
public final class AuthHeaderInterceptor implements Interceptor {

  /**
   * A request carrying the No-Authentication marker never gets an Authorization header, even when
   * a token is stored.
   */
  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder requestBuilder = request.newBuilder();

    if (request.header("No-Authentication") != null) {
      requestBuilder.removeHeader("No-Authentication");
    } else {
      String token = AppPreferences.getInstance().getAuthToken();
      // With no stored token the request goes out without Authorization.
      if (token != null) {
        requestBuilder.addHeader("Authorization", token);
      }
    }

    return chain.proceed(requestBuilder.build());
  }
}
