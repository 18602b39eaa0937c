// Stand-in for the app's REST server (which can't be had here): JSON reading and writing helpers.
package standin;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;

/** Plain JSON trees: Map (object), List (array), String, Number, Boolean, null. */
final class Json {
    private static final Moshi MOSHI = new Moshi.Builder().build();

    private Json() {}

    static Object parse(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return MOSHI.adapter(Object.class).fromJson(text);
        } catch (IOException | RuntimeException e) {
            throw new ApiError(400, "400", "Malformed JSON: " + e.getMessage(), "/data");
        }
    }

    static String write(Object value) {
        Buffer buffer = new Buffer();
        try (JsonWriter w = JsonWriter.of(buffer)) {
            w.setSerializeNulls(true);
            write(w, value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return buffer.readUtf8();
    }

    @SuppressWarnings("unchecked")
    private static void write(JsonWriter w, Object v) throws IOException {
        if (v == null) {
            w.nullValue();
        } else if (v instanceof Map) {
            w.beginObject();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                w.name(e.getKey());
                write(w, e.getValue());
            }
            w.endObject();
        } else if (v instanceof List) {
            w.beginArray();
            for (Object o : (List<Object>) v) write(w, o);
            w.endArray();
        } else if (v instanceof Boolean) {
            w.value((Boolean) v);
        } else if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) w.value((long) d);
            else w.value(d);
        } else {
            w.value(String.valueOf(v));
        }
    }

    /** Deep copy of a tree, so stored records are never shared with a response being built. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copy(e.getValue()));
            return (T) m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(copy(o));
            return (T) l;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object v) {
        return v instanceof List ? (List<Object>) v : null;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
