/*
 * Plugs JSON:API bodies into Retrofit. A response declared as a Document type is parsed, and a
 * request body declared as a Resource or Document is serialised, each with the Moshi adapter of
 * the exact declared type. Returning null for any other type makes Retrofit ask the next
 * registered converter factory, so this one has to be added before any catch-all converter. The
 * Moshi instance passed to create must already hold the JSON:API adapters for these types.
 */
package com.core.network.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.Resource;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads JSON:API response bodies into Documents, and writes Resource request bodies as JSON:API
 * documents ({"data": resource}) of media type application/vnd.api+json. Other types are left to
 * the factories added after this one.
 */
public final class ResponseConverterFactory extends Converter.Factory {

    /**
     * Content type of every request body built here.
     */
    private static final MediaType JSON_API = MediaType.get("application/vnd.api+json");

    private final Moshi moshi;

    private ResponseConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    public static ResponseConverterFactory create(Moshi moshi) {
        return new ResponseConverterFactory(moshi);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // getRawType drops type arguments, so Document<Foo> and its subclasses all match.
        if (!Document.class.isAssignableFrom(getRawType(type))) {
            return null;
        }
        // The adapter is looked up once, when Retrofit builds the method, and is then reused by
        // every call.
        JsonAdapter<Object> adapter = moshi.adapter(type);
        return body -> {
            try {
                return adapter.fromJson(body.source());
            } finally {
                // Closing in finally releases the connection even when parsing throws.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        Class<?> raw = getRawType(type);
        if (!Resource.class.isAssignableFrom(raw) && !Document.class.isAssignableFrom(raw)) {
            return null;
        }
        JsonAdapter<Object> adapter = moshi.adapter(type);
        // OkHttp encodes the string as UTF-8 because the media type names no charset.
        return value -> RequestBody.create(JSON_API, adapter.toJson(value));
    }
}
