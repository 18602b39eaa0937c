/*
 * Maps ValueRequest to a bare JSON string. Reading wraps the next string, and writing emits the
 * wrapped value with null serialization forced on, so a null inner value is written as JSON null.
 * A null ValueRequest writes nothing.
 */
package app.meta.student.api.adapter;

import app.meta.student.net.request.ValueRequest;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class WrappedStringAdapter extends JsonAdapter<ValueRequest> {
    @Override
    public ValueRequest fromJson(JsonReader reader) throws IOException {
        return new ValueRequest(reader.nextString());
    }

    @Override
    public void toJson(JsonWriter writer, ValueRequest value) throws IOException {
        if (value == null) {
            return;
        }

        writer.setSerializeNulls(true);
        writer.value(value.getValue());
        writer.setSerializeNulls(false);
    }
}
