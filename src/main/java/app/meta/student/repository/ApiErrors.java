package app.meta.student.repository;

import android.text.TextUtils;

import app.meta.student.api.ApiClient;
import app.meta.student.net.response.ErrorSource;

import androidx.collection.ArrayMap;

import com.squareup.moshi.JsonAdapter;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.Error;
import moe.banana.jsonapi2.JsonBuffer;
import moe.banana.jsonapi2.Resource;

/**
 * Common helper functions for working with errors from a {@link Document}
 */
public final class ApiErrors {

    /** The detail of the first error */
    public static String getFirstErrorDetail(List<Error> errors) {
        // The list must hold at least one error; an empty list throws IndexOutOfBoundsException.
        return errors.get(0).getDetail();
    }

    /**
     * Group the error details by the source pointer of each error.
     *
     * @return the grouped error details, keyed by source pointer
     */
    public static ArrayMap<String, List<String>> groupErrorsBySource(List<Error> errors) {
        // Errors with no source, a source that does not parse, or an empty pointer are skipped.
        // Details keep the input order, and repeated details under one pointer are all kept.
        ArrayMap<String, List<String>> messages = new ArrayMap<>();
        JsonAdapter<ErrorSource> adapter = ApiClient.getMoshi2().adapter(ErrorSource.class);
        for (Error e : errors) {
            JsonBuffer<?> source = e.getSource();
            if (source == null) continue;
            ErrorSource errorInfo = source.get(adapter);
            if (errorInfo == null) continue;

            String key = errorInfo.getPointer();
            if (TextUtils.isEmpty(key)) continue;

            // Get or create the list of messages keyed off the property
            List<String> titles = messages.get(key);
            if (titles == null) {
                titles = new ArrayList<>();
                messages.put(key, titles);
            }
            titles.add(e.getDetail());
        }

        return messages;
    }

    /**
     * Only the first error is inspected, and only its status is compared with "403".
     */
    public static <T extends Resource> boolean hasForbiddenError(Document<T> response) {
        String httpForbiddenError = "403";
        return response.hasError() &&
                httpForbiddenError.equals(response.errors().get(0).getStatus());
    }

    /**
     * Only the first error is inspected, and its code, not its status, is compared with "422".
     */
    public static <T extends Resource> boolean hasUnprocessableError(Document<T> response) {
        String httpUnprocessableError = "422";
        return response.hasError() &&
                httpUnprocessableError.equals(response.errors().get(0).getCode());
    }


    /**
     * Get the {@link ResponseBody response body} as a {@link Document}.
     */
    public static Document<?> parseDocument(HttpException response) {
        // Returns null when there is no body, no adapter for Document, or reading the body throws
        // IOException; callers must handle null.
        ResponseBody body = response.response().errorBody();
        if (body != null) {
            JsonAdapter<Document> adapter = ApiClient.getMoshi2().adapter(Document.class);
            if (adapter == null) return null;

            try {
                return adapter.fromJson(body.string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
