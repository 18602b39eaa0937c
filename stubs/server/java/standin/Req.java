// Stand-in for the app's REST server (which can't be had here): one request as the handlers see it.
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final Map<String, String> query;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers;
    final Object body;
    final byte[] raw;
    /** The signed-in student's id, or null. */
    String studentId;
    /** Headers to add to the response (the session token goes out in Authorization). */
    final Map<String, String> responseHeaders = new LinkedHashMap<>();

    Req(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] raw, Object body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.raw = raw;
        this.body = body;
    }

    String q(String key) {
        String v = query.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    int intQ(String key, int fallback) {
        try {
            return q(key) == null ? fallback : Integer.parseInt(q(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Query value as a boolean flag: "1" or "true". Null when absent. */
    Boolean flagQ(String key) {
        String v = q(key);
        return v == null ? null : Store.truthy(v);
    }

    String param(String name) {
        return params.get(name);
    }

    String header(String name) {
        return headers.get(name.toLowerCase());
    }

    Map<String, Object> data() {
        Map<String, Object> doc = Json.map(body);
        Map<String, Object> data = doc == null ? null : Json.map(doc.get("data"));
        if (data == null) throw new ApiError(400, "400", "A JSON:API document with data is required", "/data");
        data.computeIfAbsent("attributes", k -> new LinkedHashMap<>());
        data.computeIfAbsent("relationships", k -> new LinkedHashMap<>());
        return data;
    }

    Map<String, Object> attrs() {
        return Store.attrs(data());
    }

    Map<String, Object> meta() {
        Map<String, Object> doc = Json.map(body);
        Map<String, Object> m = doc == null ? null : Json.map(doc.get("meta"));
        if (m == null && doc != null) m = Json.map(data().get("meta"));
        return m == null ? new LinkedHashMap<>() : m;
    }

    /** A to-one relationship id in the request body, or null. */
    String rel(String name) {
        return Store.relId(data(), name);
    }

    List<String> rels(String name) {
        return Store.relIds(data(), name);
    }

    String student() {
        if (studentId == null) throw new ApiError(401, "401", "Authentication required", "/");
        return studentId;
    }
}
