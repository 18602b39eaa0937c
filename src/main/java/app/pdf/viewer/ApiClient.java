package app.pdf.viewer;

import app.net.BaseNetworkClient;
import c.g.a.t;

import h.x;

/**
 * Holds one PdfService, created on the first getService call and reused afterwards.
 */
final class ApiClient extends BaseNetworkClient {

    private static ApiClient instance;
    private static PdfService service;

    private static ApiClient getInstance() {
        if(instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The empty overrides leave the base builders' settings unchanged.
     */
    @Override
    protected void configureHttpClient(x.b_2 clientBuilder) {

    }

    @Override
    protected void configureRetrofit(k.n.b_2 retrofitBuilder) {

    }

    @Override
    protected void configureMoshi(t.a_2 moshiBuilder) {

    }

    public static PdfService getService() {
        if(service == null) {
            x.b_2 client = getInstance().createHttpClient(false);
            // Each downloadPdf call passes the full address of its file.
            service = getInstance().createRetrofit("https://localhost.com/", client)
                    .d(PdfService.class);
        }
        return service;
    }

}
