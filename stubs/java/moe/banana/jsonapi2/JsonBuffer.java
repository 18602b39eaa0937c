// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. Holds a JSON value (meta, links, error source) until a
// caller reads it with the adapter of its choice.
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;

public final class JsonBuffer<T> {
    final Object value;

    JsonBuffer(Object value) {
        this.value = value;
    }

    public static <T> JsonBuffer<T> create(JsonAdapter<T> adapter, T value) {
        return new JsonBuffer<>(adapter.toJsonValue(value));
    }

    public <R> R get(JsonAdapter<R> adapter) {
        return adapter.fromJsonValue(value);
    }
}
