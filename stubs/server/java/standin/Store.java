// Stand-in for the app's REST server (which can't be had here): the in-memory store of JSON:API resources,
// loaded from the seed data files (one JSON array of resources per type) and changed by the requests.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    private final Map<String, Map<String, Map<String, Object>>> types = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new LinkedHashMap<>();
    /** Per-type hook that adds computed attributes and relationships to a copy being rendered. */
    final Map<String, BiFunction<Map<String, Object>, Req, Map<String, Object>>> views = new LinkedHashMap<>();

    static Store load(Path dir) throws IOException {
        Store store = new Store();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            List<Path> sorted = new ArrayList<>();
            files.forEach(sorted::add);
            Collections.sort(sorted);
            for (Path file : sorted) {
                List<Object> records = Json.list(Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
                if (records == null) continue;
                for (Object o : records) {
                    Map<String, Object> r = Json.map(o);
                    store.put(r);
                }
            }
        }
        return store;
    }

    synchronized void put(Map<String, Object> r) {
        String type = (String) r.get("type");
        String id = String.valueOf(r.get("id"));
        r.put("id", id);
        r.computeIfAbsent("attributes", k -> new LinkedHashMap<>());
        r.computeIfAbsent("relationships", k -> new LinkedHashMap<>());
        types.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(id, r);
        try {
            int n = Integer.parseInt(id);
            if (n >= nextIds.getOrDefault(type, 1)) nextIds.put(type, n + 1);
        } catch (NumberFormatException ignored) {
            // non-numeric ids (tokens, place ids) don't take part in numbering
        }
    }

    /** Creates a record of the type with the next numeric id. */
    synchronized Map<String, Object> create(String type, Map<String, Object> attributes, Map<String, Object> relationships) {
        String id = String.valueOf(nextIds.getOrDefault(type, 1));
        Map<String, Object> r = Json.obj("type", type, "id", id,
                "attributes", attributes == null ? new LinkedHashMap<>() : attributes,
                "relationships", relationships == null ? new LinkedHashMap<>() : relationships);
        put(r);
        return r;
    }

    synchronized Map<String, Object> get(String type, String id) {
        Map<String, Map<String, Object>> byId = types.get(type);
        return byId == null || id == null ? null : byId.get(id);
    }

    Map<String, Object> require(String type, String id) {
        Map<String, Object> r = get(type, id);
        if (r == null) throw ApiError.notFound(type + " " + id);
        return r;
    }

    synchronized void remove(String type, String id) {
        Map<String, Map<String, Object>> byId = types.get(type);
        if (byId != null) byId.remove(id);
    }

    synchronized List<Map<String, Object>> all(String type) {
        Map<String, Map<String, Object>> byId = types.get(type);
        return byId == null ? new ArrayList<>() : new ArrayList<>(byId.values());
    }

    List<Map<String, Object>> where(String type, Predicate<Map<String, Object>> p) {
        return all(type).stream().filter(p).collect(Collectors.toList());
    }

    // ---- record access ----

    static Map<String, Object> attrs(Map<String, Object> r) {
        return Json.map(r.get("attributes"));
    }

    static Object attr(Map<String, Object> r, String name) {
        return r == null ? null : attrs(r).get(name);
    }

    static String str(Map<String, Object> r, String name) {
        Object v = attr(r, name);
        return v == null ? null : v instanceof Number ? Json.write(v) : String.valueOf(v);
    }

    static boolean truthy(Object v) {
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        return v instanceof String && (v.equals("1") || v.equals("true"));
    }

    static Map<String, Object> ref(String type, String id) {
        return Json.obj("type", type, "id", id);
    }

    static Map<String, Object> one(String type, String id) {
        return Json.obj("data", id == null ? null : ref(type, id));
    }

    static Map<String, Object> many(List<Map<String, Object>> records) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> r : records) data.add(ref((String) r.get("type"), (String) r.get("id")));
        return Json.obj("data", data);
    }

    /** The id of a to-one relationship, or null. */
    static String relId(Map<String, Object> r, String name) {
        if (r == null) return null;
        Map<String, Object> rel = Json.map(Json.map(r.get("relationships")).get(name));
        Map<String, Object> data = rel == null ? null : Json.map(rel.get("data"));
        Object id = data == null ? null : data.get("id");
        return id == null || "".equals(id) ? null : String.valueOf(id);
    }

    /** The ids of a to-many (or to-one) relationship. */
    static List<String> relIds(Map<String, Object> r, String name) {
        List<String> ids = new ArrayList<>();
        Map<String, Object> rel = r == null ? null : Json.map(Json.map(r.get("relationships")).get(name));
        Object data = rel == null ? null : rel.get("data");
        if (data instanceof Map) data = Collections.singletonList(data);
        if (data instanceof List) for (Object o : (List<?>) data) {
            Map<String, Object> m = Json.map(o);
            if (m != null && m.get("id") != null) ids.add(String.valueOf(m.get("id")));
        }
        return ids;
    }

    static void setRel(Map<String, Object> r, String name, Object relationship) {
        Json.map(r.get("relationships")).put(name, relationship);
    }

    // ---- rendering ----

    /** A copy for output: hidden attributes (leading "_") dropped, computed parts added by the type's view. */
    Map<String, Object> render(Map<String, Object> r, Req req) {
        Map<String, Object> out = Json.copy(r);
        attrs(out).keySet().removeIf(k -> k.startsWith("_"));
        BiFunction<Map<String, Object>, Req, Map<String, Object>> view = views.get(r.get("type"));
        return view == null ? out : view.apply(out, req);
    }

    /** The resources that a relationship names, rendered, skipping dangling references. */
    private List<Map<String, Object>> related(Map<String, Object> rendered, String name, Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> rel = Json.map(Json.map(rendered.get("relationships")).get(name));
        Object data = rel == null ? null : rel.get("data");
        if (data instanceof Map) data = Collections.singletonList(data);
        if (data instanceof List) for (Object o : (List<?>) data) {
            Map<String, Object> ref = Json.map(o);
            Map<String, Object> target = ref == null ? null : get((String) ref.get("type"), String.valueOf(ref.get("id")));
            if (target != null) out.add(render(target, req));
        }
        return out;
    }

    /**
     * A JSON:API document: data is one record, a list of records or null; included holds what the
     * include paths (comma separated, dotted) reach from the primary data, each resource once.
     */
    Map<String, Object> document(Object primary, Req req, Map<String, Object> meta) {
        List<Map<String, Object>> roots = new ArrayList<>();
        Object data;
        if (primary instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) primary) {
                Map<String, Object> rendered = render(Json.map(o), req);
                roots.add(rendered);
                list.add(rendered);
            }
            data = list;
        } else if (primary != null) {
            Map<String, Object> rendered = render(Json.map(primary), req);
            roots.add(rendered);
            data = rendered;
        } else {
            data = null;
        }
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> r : roots) seen.add(r.get("type") + "/" + r.get("id"));
        Map<String, Map<String, Object>> included = new LinkedHashMap<>();
        String include = req == null ? null : req.q("include");
        if (include != null && !include.isEmpty()) {
            for (String path : include.split(",")) {
                List<Map<String, Object>> level = roots;
                for (String step : path.trim().split("\\.")) {
                    List<Map<String, Object>> next = new ArrayList<>();
                    for (Map<String, Object> r : level) {
                        for (Map<String, Object> t : related(r, step, req)) {
                            String key = t.get("type") + "/" + t.get("id");
                            if (!seen.contains(key)) included.putIfAbsent(key, t);
                            next.add(included.getOrDefault(key, t));
                        }
                    }
                    level = next;
                }
            }
        }
        Map<String, Object> doc = Json.obj("data", data);
        if (!included.isEmpty()) doc.put("included", new ArrayList<>(included.values()));
        if (meta != null && !meta.isEmpty()) doc.put("meta", meta);
        return doc;
    }

    /** One page of a list, with meta.pagination {count,current_page,per_page,total,total_pages}. */
    Map<String, Object> page(List<Map<String, Object>> all, Req req, int defaultSize) {
        int size = req.intQ("page[size]", defaultSize);
        if (size <= 0) size = defaultSize;
        int number = Math.max(1, req.intQ("page[number]", 1));
        int total = all.size();
        int from = Math.min(total, (number - 1) * size);
        int to = Math.min(total, from + size);
        List<Map<String, Object>> slice = new ArrayList<>(all.subList(from, to));
        Map<String, Object> pagination = Json.obj("count", slice.size(), "current_page", number, "per_page", size,
                "total", total, "total_pages", (total + size - 1) / size);
        return document(slice, req, Json.obj("pagination", pagination));
    }
}
