/*
 * Builds one shared PdfService for the viewer on top of BaseNetworkClient. The client and the
 * service are each created on first use and then kept in static fields, so later calls to
 * getService return the same service. The three configure hooks change nothing, so the OkHttp,
 * Retrofit and Moshi builders keep whatever BaseNetworkClient gives them.
 */
package app.pdf.viewer;

import app.net.BaseNetworkClient;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

final class ApiClient extends BaseNetworkClient {

    private static ApiClient instance;
    private static PdfService service;

    /**
     * Creates the client on first call and returns that same object afterwards.
     */
    private static ApiClient getInstance() {
        if(instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Left empty, so the builders are used exactly as BaseNetworkClient prepares them.
     */
    @Override
    protected void configureHttpClient(OkHttpClient.Builder clientBuilder) {

    }

    @Override
    protected void configureRetrofit(Retrofit.Builder retrofitBuilder) {

    }

    @Override
    protected void configureMoshi(Moshi.Builder moshiBuilder) {

    }

    public static PdfService getService() {
        if(service == null) {
            OkHttpClient.Builder client = getInstance().createHttpClient(false);
            service = getInstance().createRetrofit("https://localhost.com/", client)
                    .create(PdfService.class);
        }
        return service;
    }

}
