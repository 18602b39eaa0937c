// Stand-in for the app's REST server (which can't be had here): provider search with its filters, the filter
// lists, and what a student attaches to providers (favorites, ratings, reports, patient relationships, programs).
package standin;

import static standin.Endpoints.eq;
import static standin.Endpoints.flag;
import static standin.Endpoints.link;
import static standin.Endpoints.merge;
import static standin.Endpoints.now;
import static standin.StandInServer.Access.EULA_SIGNED;
import static standin.Store.attr;
import static standin.Store.attrs;
import static standin.Store.relId;
import static standin.Store.relIds;
import static standin.Store.str;
import static standin.Store.truthy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

final class Providers {
    private static final String V1 = "api/v1/";
    private static final List<String> TIERS = Arrays.asList("silver", "gold");
    private static final String[] ATTRIBUTE_TYPES = {"genders", "languages", "therapy_styles", "faiths"};
    private final StandInServer server;
    private final Store store;
    private final Endpoints e;

    private Providers(StandInServer server, Endpoints e) {
        this.server = server;
        this.store = server.store;
        this.e = e;
    }

    static void register(StandInServer server, Endpoints e) {
        new Providers(server, e).routes();
    }

    private void routes() {
        store.views.put("providers", (out, r) -> {
            String student = r == null ? null : r.studentId;
            attrs(out).put("has_interacted", student != null && !store.where("threads",
                    t -> student.equals(relId(t, "student")) && out.get("id").equals(relId(t, "provider"))).isEmpty());
            return out;
        });

        server.route("GET", V1 + "providers", EULA_SIGNED, this::search);

        for (String type : new String[] {"therapy_styles", "faiths", "languages", "genders"}) {
            server.route("GET", V1 + type, EULA_SIGNED, r -> e.list(type, r, x -> true, "name"));
        }
        server.route("GET", V1 + "metadata_types", EULA_SIGNED, r -> e.list("metadata_types", r, x -> true, null));
        server.route("GET", V1 + "specialty_categories", EULA_SIGNED, r -> e.list("specialty_categories", r, x -> true, "name"));

        server.route("POST", V1 + "favorites", EULA_SIGNED, r -> {
            String provider = requireProvider(r);
            // A deactivated (or banned) provider can't be favourited; the app shows its deactivated-provider dialog.
            Map<String, Object> p = store.get("providers", provider);
            if (!truthy(attr(p, "active")) || truthy(attr(p, "banned"))) {
                throw new ApiError(422, "422", "Provider is not active", "/data/relationships/provider");
            }
            Map<String, Object> fav = store.where("favorites", f -> r.student().equals(relId(f, "student"))
                    && provider.equals(relId(f, "provider"))).stream().findFirst().orElse(null);
            if (fav == null) {
                fav = store.create("favorites", Json.obj("created_at", now()), null);
                link(fav, "provider", "providers", provider);
                link(fav, "student", "students", r.studentId);
            }
            return StandInServer.Reply.created(e.doc(fav, r));
        });
        server.route("DELETE", V1 + "favorites/{id}", EULA_SIGNED, r -> {
            e.own(r, "favorites", r.param("id"));
            store.remove("favorites", r.param("id"));
            return StandInServer.Reply.noContent();
        });

        server.route("POST", V1 + "ratings", EULA_SIGNED, r -> {
            String provider = requireProvider(r);
            Map<String, Object> rating = store.where("ratings", x -> r.student().equals(relId(x, "student"))
                    && provider.equals(relId(x, "provider"))).stream().findFirst().orElse(null);
            if (rating == null) {
                rating = store.create("ratings", new LinkedHashMap<>(), null);
                link(rating, "provider", "providers", provider);
                link(rating, "student", "students", r.studentId);
            }
            setRating(rating, r);
            return StandInServer.Reply.created(e.doc(rating, r));
        });
        server.route("PATCH", V1 + "ratings/{rating_id}", EULA_SIGNED, r -> {
            Map<String, Object> rating = e.own(r, "ratings", r.param("rating_id"));
            setRating(rating, r);
            return e.doc(rating, r);
        });

        server.route("POST", V1 + "reports", EULA_SIGNED, r -> {
            String provider = requireProvider(r);
            Object reason = r.attrs().get("reason");
            if (reason == null || String.valueOf(reason).trim().isEmpty()) throw ApiError.invalid("reason", "Reason can't be blank");
            Map<String, Object> report = store.create("reports", Json.obj("reason", reason, "created_at", now()), null);
            link(report, "provider", "providers", provider);
            link(report, "student", "students", r.student());
            StandInServer.log("report " + report.get("id") + " on provider " + provider + " by student " + r.studentId + ": " + reason);
            return StandInServer.Reply.noContent();
        });

        server.route("POST", V1 + "patient_relationships", EULA_SIGNED, r -> {
            String provider = requireProvider(r);
            Map<String, Object> pr = store.where("patient_relationships", p -> r.student().equals(relId(p, "student"))
                    && provider.equals(relId(p, "provider")) && !"stopped".equals(str(p, "status"))).stream().findFirst().orElse(null);
            if (pr != null) return e.doc(pr, r);
            pr = store.create("patient_relationships", Json.obj("status", "pending", "created_at", now()), null);
            link(pr, "provider", "providers", provider);
            link(pr, "student", "students", r.studentId);
            List<String> credentials = relIds(store.get("providers", provider), "credentials");
            link(pr, "credential", "credentials", credentials.isEmpty() ? null : credentials.get(0));
            return StandInServer.Reply.created(e.doc(pr, r));
        });
        server.route("GET", V1 + "patient_relationships", EULA_SIGNED, r -> {
            String provider = r.q("filter[provider_id]");
            String id = r.q("filter[id]");
            return e.list("patient_relationships", r, eq(r, "filter[status]", "status")
                    .and(p -> r.student().equals(relId(p, "student")))
                    .and(p -> provider == null || provider.equals(relId(p, "provider")))
                    .and(p -> id == null || id.equals(p.get("id"))), "-created_at");
        });
        // Ending a relationship answers with the changed relationship in meta.created_resources.
        server.route("PATCH", V1 + "patient_relationships/{id}", EULA_SIGNED, r -> {
            Map<String, Object> pr = e.own(r, "patient_relationships", r.param("id"));
            Object status = r.attrs().get("status");
            if (status != null && !Arrays.asList("pending", "active", "stopped").contains(String.valueOf(status))) {
                throw ApiError.invalid("status", "Status is not included in the list");
            }
            merge(pr, r.attrs());
            attrs(pr).put("updated_at", now());
            Map<String, Object> meta = Json.obj("created_resources", Collections.singletonList(store.document(pr, null, null)));
            return store.document(pr, r, meta);
        });

        server.route("GET", V1 + "provider_university_programs", EULA_SIGNED, r -> {
            String provider = r.q("filter[provider_id]");
            String university = r.q("filter_university");
            return e.list("provider_university_programs", r, flag(r, "filter[active]", "active").and(eq(r, "filter_priority", "priority"))
                    .and(p -> provider == null || provider.equals(relId(p, "provider")))
                    .and(p -> university == null || relIds(p, "universities").contains(university)), "priority");
        });

        server.route("GET", V1 + "student_free_sessions", EULA_SIGNED, r -> {
            String student = r.q("filter_student") != null ? r.q("filter_student") : r.student();
            if (!student.equals(r.student())) throw new ApiError(403, "403", "Only your own free sessions are available", "/");
            String university = r.q("filter_university");
            return e.list("student_free_sessions", r, flag(r, "filter[active]", "active")
                    .and(f -> student.equals(relId(f, "student")))
                    .and(f -> university == null || university.equals(relId(f, "university"))), null);
        });

        server.route("GET", V1 + "counseling_sessions", EULA_SIGNED, r -> e.list("counseling_sessions", r,
                s -> r.student().equals(relId(s, "student")), r.q("sort_most_recent") != null ? "-started_at" : "started_at"));
    }

    private String requireProvider(Req r) {
        String provider = r.rel("provider");
        if (provider == null || store.get("providers", provider) == null) {
            throw new ApiError(422, "422", "Provider must exist", "/data/relationships/provider");
        }
        return provider;
    }

    /** Sets a rating (1 to 5) and recomputes the provider's average, Bayesian average and count. */
    private void setRating(Map<String, Object> rating, Req r) {
        Object value = r.attrs().get("rating");
        double v = value instanceof Number ? ((Number) value).doubleValue() : -1;
        if (v < 1 || v > 5) throw ApiError.invalid("rating", "Rating must be between 1 and 5");
        String provider = relId(rating, "provider");
        Map<String, Object> p = attrs(store.get("providers", provider));
        if (!p.containsKey("_base_count")) {
            // The seeded average stands for ratings the store has no record of; keep that part as a base.
            double sum = 0;
            int n = 0;
            for (Map<String, Object> x : store.where("ratings", x -> provider.equals(relId(x, "provider")))) {
                if (attr(x, "rating") instanceof Number) {
                    sum += ((Number) attr(x, "rating")).doubleValue();
                    n++;
                }
            }
            double qty = ((Number) p.getOrDefault("rating_quantity", 0)).doubleValue();
            p.put("_base_sum", Math.max(0, ((Number) p.getOrDefault("rating", 0)).doubleValue() * qty - sum));
            p.put("_base_count", Math.max(0, qty - n));
        }
        attrs(rating).put("rating", v);
        attrs(rating).put("updated_at", now());
        double total = ((Number) p.get("_base_sum")).doubleValue();
        int count = ((Number) p.get("_base_count")).intValue();
        for (Map<String, Object> x : store.where("ratings", x -> provider.equals(relId(x, "provider")))) {
            if (attr(x, "rating") instanceof Number) {
                total += ((Number) attr(x, "rating")).doubleValue();
                count++;
            }
        }
        p.put("rating", count == 0 ? 0 : Math.round(total / count * 100) / 100.0);
        p.put("rating_bayesian", Math.round((total + 3.5 * 5) / (count + 5) * 100) / 100.0);
        p.put("rating_quantity", count);
    }

    // ---- provider search ----

    private Object search(Req r) {
        String student = r.student();
        Map<String, Object> me = store.get("students", student);
        String university = relId(me, "university");
        List<Predicate<Map<String, Object>>> filters = new ArrayList<>();
        filters.add(p -> truthy(attr(p, "active")) && !truthy(attr(p, "banned")));

        Map<String, Object> place = r.q("location[place_id]") == null ? null : store.get("places", r.q("location[place_id]"));
        if (place != null && relId(place, "region") != null) {
            String region = relId(place, "region");
            filters.add(p -> regions(p).contains(region));
        }
        String tier = r.q("filter_subscription_type");
        if (tier != null) {
            // Tiers rank silver < gold: asking for a tier finds providers on it or above it.
            int wanted = TIERS.indexOf(tier.toLowerCase());
            filters.add(p -> wanted < 0 ? tier.equalsIgnoreCase(str(p, "subscription_type"))
                    : TIERS.indexOf(String.valueOf(str(p, "subscription_type")).toLowerCase()) >= wanted);
        }
        String name = r.q("filter_name");
        if (name != null) {
            String needle = name.toLowerCase();
            filters.add(p -> (str(p, "first_name") + " " + str(p, "last_name") + " " + address(p)).toLowerCase().contains(needle));
        }
        filters.add(attributeFilter(r.q("filter_genders_selector"), r.q("filter_languages_selector"),
                r.q("filter_therapy_styles_selector"), r.q("filter_faiths_selector")));
        filters.add(valueFilter(r.q("filter_specialties"), "specialties", "name", "selector"));
        filters.add(valueFilter(r.q("filter_metadatas_value"), "metadatas", "value", "key"));
        filters.add(valueFilter(r.q("filter_metadata_sub_types_selector"), "metadatas", "key", "value"));
        if (Boolean.TRUE.equals(r.flagQ("filter_favorites"))) {
            Set<String> favorites = new HashSet<>();
            for (Map<String, Object> f : e.belongingTo("favorites", "student", student)) favorites.add(relId(f, "provider"));
            filters.add(p -> favorites.contains(p.get("id")));
        }
        String professions = r.q("filter[profession][or]");
        if (professions != null) {
            List<String> wanted = Arrays.asList(professions.toLowerCase().split("\\s*,\\s*"));
            filters.add(p -> wanted.contains(String.valueOf(str(p, "profession")).toLowerCase()));
        }
        if (Boolean.TRUE.equals(r.flagQ("filter_insurance"))) {
            Set<String> companies = new HashSet<>();
            for (Map<String, Object> plan : e.belongingTo("insurance_plans", "student", student)) {
                if (relId(plan, "insurance_company") != null) companies.add(relId(plan, "insurance_company"));
            }
            filters.add(p -> truthy(attr(p, "accepts_student_insurance"))
                    && (companies.isEmpty() || relIds(p, "insurance_companies").stream().anyMatch(companies::contains)));
        }
        if (Boolean.TRUE.equals(r.flagQ("filter[is_online]"))) filters.add(p -> truthy(attr(p, "is_online")));
        if (Boolean.TRUE.equals(r.flagQ("filter_university_counselor"))) filters.add(p -> universityProgram(p, university, true));
        if (Boolean.TRUE.equals(r.flagQ("filter_university_provider"))) filters.add(p -> universityProgram(p, university, false));

        Predicate<Map<String, Object>> all = filters.stream().reduce(x -> true, Predicate::and);
        List<Map<String, Object>> rows = store.where("providers", all);
        double lat = parse(r.q("location[latitude]")), lng = parse(r.q("location[longitude]"));
        if (lat != 0 || lng != 0) {
            rows.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        } else {
            rows.sort(Comparator.comparing((Map<String, Object> p) -> !truthy(attr(p, "is_online")))
                    .thenComparing(p -> -((Number) attrs(p).getOrDefault("rating_bayesian", 0)).doubleValue()));
        }
        return store.page(rows, r, 20);
    }

    /**
     * The four special-attribute selector lists (genders, languages, therapy styles, faiths). Each selector
     * is looked up among all four types, since the app fills these keys from mixed attribute sets; a
     * provider must match at least one selector of every type that was asked for.
     */
    private Predicate<Map<String, Object>> attributeFilter(String... lists) {
        Map<String, Set<String>> byRelationship = new LinkedHashMap<>();
        for (String list : lists) {
            if (list == null) continue;
            for (String selector : list.toLowerCase().split("\\s*,\\s*")) {
                for (String type : ATTRIBUTE_TYPES) {
                    boolean known = store.all(type).stream().anyMatch(a -> selector.equalsIgnoreCase(str(a, "selector")));
                    if (known) byRelationship.computeIfAbsent(type.equals("genders") ? "gender" : type, k -> new HashSet<>()).add(selector);
                }
            }
        }
        return p -> byRelationship.entrySet().stream().allMatch(group -> relIds(p, group.getKey()).stream()
                .map(id -> store.get(targetType(group.getKey()), id))
                .anyMatch(a -> a != null && group.getValue().contains(String.valueOf(str(a, "selector")).toLowerCase())));
    }

    /** Comma-separated values, any of which a related resource has in one of the attributes; no values, no filter. */
    private Predicate<Map<String, Object>> valueFilter(String values, String relationship, String... attributes) {
        if (values == null) return p -> true;
        Set<String> wanted = new HashSet<>(Arrays.asList(values.toLowerCase().split("\\s*,\\s*")));
        return p -> {
            for (String id : relIds(p, relationship)) {
                Map<String, Object> target = store.get(targetType(relationship), id);
                for (String attribute : attributes) {
                    if (target != null && wanted.contains(String.valueOf(str(target, attribute)).toLowerCase())) return true;
                }
            }
            return false;
        };
    }

    private static String targetType(String relationship) {
        return relationship.equals("gender") ? "genders" : relationship;
    }

    /** Regions where the provider is licensed: credentials, their license types, their regions. */
    private Set<String> regions(Map<String, Object> provider) {
        Set<String> out = new HashSet<>();
        for (String c : relIds(provider, "credentials")) {
            Map<String, Object> license = store.get("license_types", relId(store.get("credentials", c), "license_type"));
            if (relId(license, "region") != null) out.add(relId(license, "region"));
        }
        return out;
    }

    private boolean universityProgram(Map<String, Object> provider, String university, boolean counselor) {
        return store.where("provider_university_programs", p -> Objects.equals(provider.get("id"), relId(p, "provider"))
                && truthy(attr(p, "active")) && truthy(attr(p, "_counselor")) == counselor
                && (university == null || relIds(p, "universities").contains(university))).size() > 0;
    }

    private Map<String, Object> location(Map<String, Object> provider) {
        Map<String, Object> practice = store.get("practices", relId(provider, "practice"));
        return practice == null ? null : Json.map(attr(practice, "location"));
    }

    private String address(Map<String, Object> provider) {
        Map<String, Object> loc = location(provider);
        return loc == null ? "" : String.valueOf(loc.get("address"));
    }

    private double distance(Map<String, Object> provider, double lat, double lng) {
        Map<String, Object> loc = location(provider);
        if (loc == null || !(loc.get("latitude") instanceof Number)) return Double.MAX_VALUE;
        double la = Math.toRadians(((Number) loc.get("latitude")).doubleValue()), lo = Math.toRadians(((Number) loc.get("longitude")).doubleValue());
        double dLat = la - Math.toRadians(lat), dLng = lo - Math.toRadians(lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static double parse(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
