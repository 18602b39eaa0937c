/*
 * Wraps the Single that the next call adapter builds for a Document-returning method and rewrites
 * its HTTP failures. nextCallAdapter skips this factory, so that Single comes from whichever
 * factory follows it. The error body is parsed with the same Moshi adapter that successful bodies
 * use. A document with errors is then emitted as a success, unless its first error code differs
 * from the HTTP status. Other return types get null, so Retrofit keeps looking; this factory has
 * to be registered ahead of the one it delegates to.
 */
package com.core.network.adapter.call;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.reactivex.Single;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import moe.banana.jsonapi2.Document;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

/**
 * For endpoints returning Single of a Document: an HTTP error whose body is a JSON:API document
 * with errors is delivered as that Document (so callers test hasError()) instead of failing with
 * HttpException, unless its error carries an app code (see hasAppCode). Any other failure is passed on unchanged. The call itself is made by the next
 * call adapter factory (RxJava2).
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {

    private final Moshi moshi;

    private ApiCallAdapterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    public static ApiCallAdapterFactory create(Moshi moshi) {
        return new ApiCallAdapterFactory(moshi);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Only a parameterized Single is taken; a raw Single has no type argument to inspect.
        if (getRawType(returnType) != Single.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // Taking the upper bound also covers Single<? extends Document<...>>.
        Type documentType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (!Document.class.isAssignableFrom(getRawType(documentType))) {
            return null;
        }
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Single<Object>> delegate =
                (CallAdapter<Object, Single<Object>>) retrofit.nextCallAdapter(this, returnType, annotations);
        // Parses error bodies into the same declared document type that a successful call yields.
        JsonAdapter<Object> adapter = moshi.adapter(documentType);
        return new CallAdapter<Object, Single<Object>>() {
            @Override
            public Type responseType() {
                // Reporting the delegate's body type keeps successful bodies going through the
                // normal converters.
                return delegate.responseType();
            }

            @Override
            public Single<Object> adapt(Call<Object> call) {
                // Network failures and other non-HTTP errors skip parsing and are re-emitted
                // unchanged.
                return delegate.adapt(call).onErrorResumeNext(error -> {
                    Document<?> document = error instanceof HttpException
                            ? errorDocument(((HttpException) error).response().errorBody(), adapter) : null;
                    // The cast is reached only when document is non-null, which happens only for
                    // an HttpException. For example, status 422 with one error of code "422", or
                    // with no code, emits the document; status 400 with code "10006" stays an
                    // error.
                    return document != null && document.hasError() && !hasAppCode(document, (HttpException) error)
                            ? Single.just(document) : Single.error(error);
                });
            }
        };
    }

    /**
     * An error whose code is the app's own (e.g. "10006", the number opted out of SMS) rather than
     * the HTTP status stays an HttpException: that is where the presenters read those codes.
     */
    private static boolean hasAppCode(Document<?> document, HttpException error) {
        // Only the first error is checked, and this runs only after hasError() returned true.
        String code = document.errors().get(0).getCode();
        // The status is compared as text: status 422 with code "422" gives false, while code
        // "10006" gives true.
        return code != null && !code.equals(String.valueOf(error.code()));
    }

    /** Reads the body without consuming it, so a caller can still read the HttpException's body. */
    private static Document<?> errorDocument(ResponseBody body, JsonAdapter<Object> adapter) {
        if (body == null) {
            return null;
        }
        try {
            // Any parse failure, such as a body that isn't JSON or doesn't fit the document type,
            // lands in the catch and yields null, so the original HttpException is re-emitted.
            return (Document<?>) adapter.fromJson(body.source().peek());
        } catch (IOException | RuntimeException notJsonApi) {
            return null;
        }
    }
}
