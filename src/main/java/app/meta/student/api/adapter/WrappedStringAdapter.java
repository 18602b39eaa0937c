package app.meta.student.api.adapter;

import app.meta.student.net.request.ValueRequest;

import c.g.a.g_2;
import c.g.a.k_2;
import c.g.a.q;

import java.io.IOException;

/**
 * A ValueRequest is carried as its plain string value rather than as an object.
 */
public final class WrappedStringAdapter extends g_2<ValueRequest> {
    @Override
    public ValueRequest fromJson(k_2 reader) throws IOException {
        return new ValueRequest(reader.G());
    }

    @Override
    public void toJson(q writer, ValueRequest value) throws IOException {
        // A null value writes nothing.
        if (value == null) {
            return;
        }

        writer.K(true);
        writer.X(value.getValue());
        writer.K(false);
    }
}
