/*
 * Moshi holder for the values of the "galtavik_api_key" and "galtavik_token" JSON fields. Either
 * value is null if its key is absent.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

public final class GaltavikCredentials {

    @Json(name = "galtavik_api_key")
    private String galtavikApiKey;

    @Json(name = "galtavik_token")
    private String galtavikToken;

    public String getGaltavikApiKey() {
        return galtavikApiKey;
    }

    public String getGaltavikToken() {
        return galtavikToken;
    }

}
