// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. Null-aware read and write of one JSON member.
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class MoshiHelper {
    private MoshiHelper() {
    }

    public static <T> T nextNullableObject(JsonReader reader, JsonAdapter<T> adapter) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        return adapter.fromJson(reader);
    }

    /** A null value is written as null when the writer serializes nulls, else left out. */
    public static <T> void writeNullable(JsonWriter writer, JsonAdapter<T> adapter, String name, T value)
            throws IOException {
        writer.name(name);
        if (value == null) {
            writer.nullValue();
        } else {
            adapter.toJson(writer, value);
        }
    }
}
