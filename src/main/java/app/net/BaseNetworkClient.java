package app.net;

import c.g.a.t;
import c.g.a.u;

import h.x;

import java.util.Date;

import k.n;
import k.q.a.h_2;

public abstract class BaseNetworkClient {

    /**
     * Static, so one instance is shared by every subclass, and the configureMoshi of whichever
     * client calls getMoshi first decides its setup.
     */
    protected static t moshi;

    protected abstract void configureHttpClient(x.b_2 builder);

    protected abstract void configureRetrofit(n.b_2 builder);

    protected abstract void configureMoshi(t.a_2 builder);

    protected x.b_2 createHttpClient(boolean loggingEnabled) {
        final x.b_2 builder = new x.b_2();
        // Subclass setup runs first; the logging step, when enabled, is applied on top of it.
        configureHttpClient(builder);

        if (loggingEnabled) {
            final h.h0.a_2 logging = new h.h0.a_2();
            logging.d(h.h0.a_2.a_3.BODY);
            builder.a(logging);
        }

        return builder;
    }

    public t getMoshi() {
        if (moshi == null) {
            final t.a_2 builder = new t.a_2();
            // The Date adapter is registered before configureMoshi, so subclass adapters are added
            // after it.
            builder.b(Date.class, new u());
            configureMoshi(builder);
            moshi = builder.c();
        }

        return moshi;
    }

    /**
     * Each call builds a new instance, but all of them share the static Moshi instance.
     */
    protected n createRetrofit(String endpoint, x.b_2 httpClientBuilder){
        final n.b_2 builder = new n.b_2();
        configureRetrofit(builder);
        // These calls run after configureRetrofit, so they are applied after anything the subclass
        // set.
        builder.c(endpoint);
        builder.b(k.r.a.a_2.d(getMoshi()));
        builder.a(h_2.d(f.a.c0.a_2.c()));
        builder.g(httpClientBuilder.b());

        return builder.e();
    }
}
