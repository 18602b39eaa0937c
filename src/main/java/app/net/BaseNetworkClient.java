/*
 * Base for network clients that builds an OkHttp client builder, a shared Moshi instance and a
 * Retrofit instance from subclass hooks. Each hook runs before the fixed settings are applied.
 * createRetrofit uses getMoshi for its JSON converter and makes its RxJava calls subscribe on the
 * io scheduler.
 */
package app.net;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Rfc3339DateJsonAdapter;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Date;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class BaseNetworkClient {

    /**
     * Static, so the Moshi built by the first getMoshi call is reused by every client, and later
     * clients' configureMoshi never runs.
     */
    protected static Moshi moshi;

    protected abstract void configureHttpClient(OkHttpClient.Builder builder);

    protected abstract void configureRetrofit(Retrofit.Builder builder);

    protected abstract void configureMoshi(Moshi.Builder builder);

    protected OkHttpClient.Builder createHttpClient(boolean loggingEnabled) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureHttpClient(builder);

        if (loggingEnabled) {
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Added after configureHttpClient, so it logs full headers and bodies of requests as
            // the subclass's interceptors left them.
            builder.addInterceptor(logging);
        }

        return builder;
    }

    public Moshi getMoshi() {
        if (moshi == null) {
            final Moshi.Builder builder = new Moshi.Builder();
            // Added before configureMoshi, so this RFC 3339 Date adapter is found ahead of any
            // Date adapter a subclass adds.
            builder.add(Date.class, new Rfc3339DateJsonAdapter());
            configureMoshi(builder);
            moshi = builder.build();
        }

        return moshi;
    }

    protected Retrofit createRetrofit(String endpoint, OkHttpClient.Builder httpClientBuilder){
        final Retrofit.Builder builder = new Retrofit.Builder();
        configureRetrofit(builder);
        // Set after configureRetrofit, so it replaces any base URL set there; Retrofit rejects a
        // base URL whose path does not end in a slash.
        builder.baseUrl(endpoint);
        builder.addConverterFactory(MoshiConverterFactory.create(getMoshi()));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.client(httpClientBuilder.build());

        return builder.build();
    }
}
