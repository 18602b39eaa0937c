package app.meta.student.network.interceptor;

import app.meta.student.api.ApiClient;
import app.meta.student.domain.db.PushTopicManager;
import app.meta.student.domain.db.AppPreferences;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Adds the JSON:API content headers and a User-Agent that carries the push token, but only on
 * requests to the API base URL or localhost.
 */
public final class AppHeaderInterceptor implements Interceptor {

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    String url = request.url().toString();

    // Any other host passes through untouched, so third-party calls never see the app headers.
    if (!(url.startsWith(ApiClient.getBaseUrl()) || url.contains("http://localhost"))) {
      return chain.proceed(request);
    }

    // The eula request is passed on without the app headers
    if (url.endsWith("eula")) return chain.proceed(request);

    StringBuilder userAgent = new StringBuilder();
    // Subscribing starts when no token is stored yet. The User-Agent below still reads the stored
    // value now, so it can end in the text "null".
    if (AppPreferences.getInstance().getFirebaseToken() == null) {
      PushTopicManager.getInstance().subscribeToToken();
    }

    userAgent.append("Android")
        .append("/")
        .append("2.7.0")
        .append("/")
        .append("app.meta.student")
        .append("/")
        .append("Firebase-Token:")
        .append(AppPreferences.getInstance().getFirebaseToken());

    Request.Builder requestBuilder = request.newBuilder();
    requestBuilder.addHeader("Content-Type", "application/vnd.api+json");
    requestBuilder.addHeader("Accept", "application/vnd.api+json");
    requestBuilder.addHeader("User-Agent", userAgent.toString());

    return chain.proceed(requestBuilder.build());
  }
}
