// Stand-in for the app's REST server (which can't be had here): the endpoints of MetaApi, answered from
// the store. Generic list/read handlers cover plain resources; the handlers below differ where the
// server's behaviour does (auth, verification codes, search filters, computed attributes).
package standin;

import static standin.StandInServer.Access.EULA_SIGNED;
import static standin.StandInServer.Access.OPEN;
import static standin.StandInServer.Access.SIGNED_IN;
import static standin.Store.attr;
import static standin.Store.attrs;
import static standin.Store.relId;
import static standin.Store.relIds;
import static standin.Store.str;
import static standin.Store.truthy;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Endpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String V1 = "api/v1/";

    final StandInServer server;
    final Store store;

    private Endpoints(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StandInServer server) {
        Endpoints e = new Endpoints(server);
        e.views();
        e.account();
        e.consent();
        e.content();
        Providers.register(server, e);
        Conversations.register(server, e);
    }

    // ---- shared helpers ----

    /** Now, to the second, as 2026-09-01T10:00:00+0000: the RFC 822 offset that the app's parseIsoDateTime reads. */
    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString().replace("Z", "+0000");
    }

    static String pin() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    /** Phones compare on their last ten digits, so +1 (555) 010-0001 and 5550100001 are the same number. */
    static boolean samePhone(String a, String b) {
        String x = digits(a), y = digits(b);
        if (x.isEmpty() || y.isEmpty()) return false;
        return x.substring(Math.max(0, x.length() - 10)).equals(y.substring(Math.max(0, y.length() - 10)));
    }

    /** Records of a type whose to-one relationship points at id. */
    List<Map<String, Object>> belongingTo(String type, String rel, String id) {
        return store.where(type, r -> Objects.equals(id, relId(r, rel)));
    }

    /** A record of the caller's own (its student relationship is the caller), else 404/403. */
    Map<String, Object> own(Req r, String type, String id) {
        Map<String, Object> rec = store.require(type, id);
        String owner = relId(rec, "student");
        if (owner == null) owner = relId(rec, "creator");
        if (!r.student().equals(owner)) throw new ApiError(403, "403", "Not yours: " + type + " " + id, "/data");
        return rec;
    }

    /** Orders by a JSON:API sort spec such as "-created_at,name" (numbers numerically, others as text). */
    static List<Map<String, Object>> sort(List<Map<String, Object>> list, String spec) {
        if (spec == null) return list;
        Comparator<Map<String, Object>> order = null;
        for (String key : spec.split(",")) {
            boolean desc = key.startsWith("-");
            String name = desc ? key.substring(1) : key;
            Comparator<Map<String, Object>> c = (a, b) -> compare(attr(a, name), attr(b, name));
            if (desc) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        list.sort(order);
        return list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }

    /** Copies the request's attributes (except those named) into a record's attributes. */
    static void merge(Map<String, Object> record, Map<String, Object> attributes, String... except) {
        Map<String, Object> target = attrs(record);
        List<String> skip = Arrays.asList(except);
        attributes.forEach((k, v) -> {
            if (!skip.contains(k) && !k.startsWith("_")) target.put(k, Json.copy(v));
        });
    }

    /** Copies the request's relationships whose names are given into the record. */
    static void mergeRels(Map<String, Object> record, Map<String, Object> data, String... names) {
        Map<String, Object> rels = Json.map(data.get("relationships"));
        for (String n : names) if (rels != null && rels.containsKey(n)) Store.setRel(record, n, Json.copy(rels.get(n)));
    }

    /** Relationship with the type of the target: to-one ref (or data null). */
    static void link(Map<String, Object> record, String name, String type, String id) {
        Store.setRel(record, name, Store.one(type, id));
    }

    Map<String, Object> doc(Object primary, Req r) {
        return store.document(primary, r, null);
    }

    /** A plain list endpoint: every record of the type that passes the filter, ordered and paged. */
    Map<String, Object> list(String type, Req r, Predicate<Map<String, Object>> filter, String defaultSort) {
        List<Map<String, Object>> rows = sort(store.where(type, filter), r.q("sort") != null ? r.q("sort") : defaultSort);
        return store.page(rows, r, 25);
    }

    static Predicate<Map<String, Object>> eq(Req r, String queryKey, String attribute) {
        String v = r.q(queryKey);
        return rec -> v == null || v.equalsIgnoreCase(String.valueOf(str(rec, attribute)));
    }

    static Predicate<Map<String, Object>> flag(Req r, String queryKey, String attribute) {
        Boolean v = r.flagQ(queryKey);
        return rec -> v == null || v == truthy(attr(rec, attribute));
    }

    static Predicate<Map<String, Object>> like(Req r, String queryKey, String attribute) {
        String v = r.q(queryKey);
        return rec -> v == null || String.valueOf(str(rec, attribute)).toLowerCase().contains(v.toLowerCase());
    }

    /** Records for a university: those whose universities relationship names it, or that name none. */
    static Predicate<Map<String, Object>> forUniversity(String universityId) {
        return rec -> {
            List<String> ids = relIds(rec, "universities");
            return universityId == null || ids.isEmpty() || ids.contains(universityId);
        };
    }

    Map<String, Object> student(String id) {
        return store.get("students", id);
    }

    Map<String, Object> studentByEmail(String email) {
        if (email == null) return null;
        return store.where("students", s -> email.trim().equalsIgnoreCase(str(s, "email"))).stream().findFirst().orElse(null);
    }

    Map<String, Object> studentByPhone(String phone) {
        return store.where("students", s -> samePhone(phone, str(s, "phone"))).stream().findFirst().orElse(null);
    }

    /** Hands out a session token for the student and puts it in the response's Authorization header. */
    String issueToken(Req r, String studentId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.tokens.put(token, studentId);
        r.responseHeaders.put("Authorization", token);
        r.studentId = studentId;
        return token;
    }

    /** The current EULA: the active students' document of type eula with the highest revision. */
    Map<String, Object> currentEula() {
        return sort(store.where("documents", d -> "eula".equals(str(d, "type")) && truthy(attr(d, "active"))
                && "students".equals(str(d, "user_type"))), "-revision").stream().findFirst().orElse(null);
    }

    Map<String, Object> signatureOf(String studentId, String documentId) {
        return store.where("signatures", s -> Objects.equals(studentId, relId(s, "student"))
                && Objects.equals(documentId, relId(s, "document"))).stream().findFirst().orElse(null);
    }

    static boolean hasSignedCurrentEula(StandInServer server, String studentId) {
        Endpoints e = new Endpoints(server);
        Map<String, Object> eula = e.currentEula();
        return eula == null || e.signatureOf(studentId, (String) eula.get("id")) != null;
    }

    // ---- computed parts of rendered resources ----

    private void views() {
        store.views.put("students", (out, r) -> {
            String id = (String) out.get("id");
            for (String t : new String[] {"favorites", "ratings", "emergency_contacts", "insurance_plans", "patient_relationships"}) {
                Store.setRel(out, t, Store.many(belongingTo(t, "student", id)));
            }
            Map<String, Object> a = attrs(out);
            a.put("registration_steps", Json.obj(
                    "has_completed_contact_registration", !belongingTo("emergency_contacts", "student", id).isEmpty(),
                    "has_completed_payment_registration", !belongingTo("payment_methods", "student", id).isEmpty(),
                    "has_completed_insurance_registration", !belongingTo("insurance_plans", "student", id).isEmpty(),
                    "has_completed_identification_registration", a.get("identification_src") != null));
            Object revision = null;
            for (Map<String, Object> s : belongingTo("signatures", "student", id)) {
                Map<String, Object> d = store.get("documents", relId(s, "document"));
                if (d != null && "eula".equals(str(d, "type")) && compare(attr(d, "revision"), revision) > 0) revision = attr(d, "revision");
            }
            a.put("eula_revision", revision);
            a.putIfAbsent("phone_verified", 0);
            a.put("verified", truthy(a.get("phone_verified")));
            return out;
        });
        store.views.put("documents", (out, r) -> {
            Map<String, Object> a = attrs(out);
            a.putIfAbsent("src", server.baseUrl() + "documents/" + out.get("id") + ".pdf");
            Map<String, Object> signed = r == null || r.studentId == null ? null : signatureOf(r.studentId, (String) out.get("id"));
            a.put("signed_date", signed == null ? null : str(signed, "created_at"));
            return out;
        });
    }

    // ---- sign-in, sign-up, verification, profile ----

    private void account() {
        server.route("POST", V1 + "sessions", OPEN, r -> {
            String auth = r.header("Authorization");
            String[] credentials = {"", ""};
            if (auth != null && auth.startsWith("Basic ")) {
                try {
                    String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                    credentials = decoded.split(":", 2);
                } catch (IllegalArgumentException ignored) {
                    // falls through to 401
                }
            }
            Map<String, Object> s = credentials.length == 2 ? studentByEmail(credentials[0]) : null;
            if (s == null || !credentials[1].equals(str(s, "_password")) || Boolean.FALSE.equals(attr(s, "active"))) {
                throw new ApiError(401, "401", "Invalid email or password", "/data/attributes/password");
            }
            issueToken(r, (String) s.get("id"));
            Map<String, Object> session = store.create("sessions", Json.obj("created_at", now()), null);
            link(session, "student", "students", (String) s.get("id"));
            return StandInServer.Reply.created(doc(session, r));
        });

        // Sign-up: the new student gets a session token straight away.
        server.route("POST", V1 + "students", OPEN, r -> {
            Map<String, Object> a = r.attrs();
            String email = (String) a.get("email");
            Map<String, Object> existing = studentByEmail(email);
            if (email == null || email.trim().isEmpty()) {
                // A phone-only update from a student whose phone was just verified.
                Map<String, Object> byPhone = recentlyVerified((String) a.get("phone"));
                // Or a new number, just verified, of the student who verified an e-mail PIN to change it.
                if (byPhone == null) byPhone = changingNumber((String) a.get("phone"));
                // Or a new password (no phone) of the student who verified an e-mail PIN for it.
                if (byPhone == null && a.get("phone") == null && a.get("password") != null) byPhone = lastEmailPin("forgot_password");
                Object id = r.data().get("id");
                if (byPhone == null && id != null && store.get("students", String.valueOf(id)) != null) {
                    // The app posts its profile edits here too (StudentRepository.updateStudent: the
                    // student with its id, no e-mail, sent without a session): that record is updated.
                    Map<String, Object> own = store.require("students", String.valueOf(id));
                    merge(own, a, "password", "active", "phone_verified");
                    mergeRels(own, r.data(), "university");
                    // As below: this call can't carry an include, and the app keeps the university of the student it gets back.
                    r.query.putIfAbsent("include", "university");
                    return doc(own, r);
                }
                if (byPhone == null) throw ApiError.invalid("email", "Email can't be blank");
                if (a.get("password") != null && String.valueOf(a.get("password")).length() < 8) {
                    throw ApiError.invalid("password", "Password is too short (minimum is 8 characters)");
                }
                if (a.get("password") != null) attrs(byPhone).put("_password", a.get("password"));
                merge(byPhone, a, "email", "password", "active", "phone_verified");
                issueToken(r, (String) byPhone.get("id"));
                // The app asks no includes here but routes by the student's university (Home or onboarding).
                r.query.putIfAbsent("include", "university");
                return doc(byPhone, r);
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.invalid("email", "Email is invalid");
            if (existing != null) throw ApiError.invalid("email", "Email has already been taken");
            Object password = a.get("password");
            if (password != null && String.valueOf(password).length() < 8) {
                throw ApiError.invalid("password", "Password is too short (minimum is 8 characters)");
            }
            Map<String, Object> s = store.create("students", new LinkedHashMap<>(), new LinkedHashMap<>());
            merge(s, a, "password", "active");
            attrs(s).put("_password", password);
            attrs(s).put("active", true);
            attrs(s).put("user_uuid", UUID.randomUUID().toString());
            attrs(s).putIfAbsent("phone_verified", 0);
            // The free-sessions texts that Home shows, as the seed students have them.
            attrs(s).put("free_session_title", "Free sessions from your university");
            attrs(s).put("free_session_body", "Your university covers your first sessions.");
            attrs(s).put("free_session_notice_info", "Remaining free sessions are shown before you book.");
            mergeRels(s, r.data(), "university");
            issueToken(r, (String) s.get("id"));
            StandInServer.log("new student " + s.get("id") + " <" + email + ">");
            return StandInServer.Reply.created(doc(s, r));
        });

        server.route("GET", V1 + "students/{student_id}", SIGNED_IN, r -> doc(self(r), r));

        server.route("PATCH", V1 + "students/{student_id}", SIGNED_IN, r -> {
            Map<String, Object> s = self(r);
            Map<String, Object> a = r.attrs();
            Map<String, Object> meta = r.meta();
            if (Boolean.FALSE.equals(a.get("active"))) {
                // Deactivation must repeat the credentials in meta.
                if (!String.valueOf(meta.get("email")).equalsIgnoreCase(str(s, "email"))
                        || !Objects.equals(meta.get("password"), attr(s, "_password"))) {
                    throw new ApiError(422, "422", "Email or password is incorrect", "/data/meta/password");
                }
                attrs(s).put("active", false);
                server.tokens.values().removeIf(r.studentId::equals);
                StandInServer.log("student " + s.get("id") + " deactivated");
                return doc(s, r);
            }
            if (a.containsKey("password")) {
                String password = String.valueOf(a.get("password"));
                Object old = meta.get("old_password");
                Object current = attr(s, "_password");
                if (current != null && old == null && !isResetToken(r)) {
                    throw new ApiError(422, "422", "Current password is required", "/data/meta/old_password");
                }
                if (old != null && !old.equals(current)) throw new ApiError(422, "422", "Current password is incorrect", "/data/meta/old_password");
                if (password.length() < 8) throw ApiError.invalid("password", "Password is too short (minimum is 8 characters)");
                attrs(s).put("_password", password);
            }
            Object email = a.get("email");
            if (email != null && !String.valueOf(email).equalsIgnoreCase(str(s, "email"))) {
                if (studentByEmail(String.valueOf(email)) != null) throw ApiError.invalid("email", "Email has already been taken");
                if (!String.valueOf(email).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.invalid("email", "Email is invalid");
            }
            if (a.containsKey("phone") && !samePhone(str(s, "phone"), String.valueOf(a.get("phone")))
                    && truthy(a.get("phone_verified")) && recentlyVerified(String.valueOf(a.get("phone"))) == null
                    && studentByPhone(String.valueOf(a.get("phone"))) != null) {
                throw ApiError.invalid("phone", "Phone has already been taken");
            }
            merge(s, a, "password", "active", "phone_verified");
            // The flag comes only with the number just verified by PIN (PhoneVerifyPresenter.savePhone).
            if (truthy(a.get("phone_verified")) && a.get("phone") != null && verifiedByPin(String.valueOf(a.get("phone")))) {
                attrs(s).put("phone_verified", 1);
            }
            mergeRels(s, r.data(), "university");
            return doc(s, r);
        });

        server.route("POST", V1 + "phone_verifications", OPEN, r -> {
            String phone = (String) r.attrs().get("phone");
            if (digits(phone).length() < 10) throw ApiError.invalid("phone", "Phone number is invalid");
            // A number that replied STOP gets no SMS until it texts START; the app reads code "10006".
            if (!store.where("sms_opt_outs", o -> samePhone(phone, str(o, "phone"))).isEmpty()) {
                throw new ApiError(400, "10006", "This number has opted out of text messages", "/data/attributes/phone");
            }
            String code = pin();
            Map<String, Object> v = store.create("phone_verifications", Json.obj("phone", phone, "verified", false,
                    "status", "pending", "verification_type", r.attrs().getOrDefault("verification_type", "sms"), "_pin", code), null);
            // No text message is sent. The PIN is only written to the log, so it has to be read
            // from there to answer the PATCH on this verification.
            StandInServer.log("SMS to " + phone + ": your verification code is " + code + " (phone_verification " + v.get("id") + ")");
            return StandInServer.Reply.created(doc(v, r));
        });

        server.route("PATCH", V1 + "phone_verifications/{request_id}", OPEN, r -> {
            Map<String, Object> v = store.require("phone_verifications", r.param("request_id"));
            if (!String.valueOf(attr(v, "_pin")).equals(String.valueOf(r.attrs().get("pin")).trim())) {
                throw ApiError.invalid("pin", "The code is incorrect");
            }
            attrs(v).put("verified", true);
            attrs(v).put("status", "success");
            attrs(v).put("_verified_at", System.currentTimeMillis());
            Map<String, Object> s = studentByPhone(str(v, "phone"));
            // The app routes by the type: a number no student has yet is a sign-up.
            attrs(v).put("verification_type", s == null ? "register" : "login");
            if (s != null && !Boolean.FALSE.equals(attr(s, "active"))) {
                attrs(s).put("phone_verified", 1);
                link(v, "student", "students", (String) s.get("id"));
                issueToken(r, (String) s.get("id"));
            }
            return doc(v, r);
        });

        server.route("POST", V1 + "email_pin_verifications", OPEN, r -> {
            String email = (String) r.attrs().get("email");
            if (email == null || !email.contains("@")) throw ApiError.invalid("email", "Email is invalid");
            if (studentByEmail(email) == null) throw ApiError.invalid("email", "No student account uses this email");
            String code = pin();
            Map<String, Object> v = store.create("email_pin_verifications", Json.obj("email", email, "verified", false,
                    "status", "pending", "verification_type", r.attrs().get("verification_type"), "_pin", code), null);
            // No e-mail is sent either. The PIN is only written to the log, so it has to be read
            // from there to finish the PATCH below.
            StandInServer.log("E-mail to " + email + ": your verification code is " + code + " (email_pin_verification " + v.get("id") + ")");
            return StandInServer.Reply.created(doc(v, r));
        });

        server.route("PATCH", V1 + "email_pin_verifications/{request_id}", OPEN, r -> {
            Map<String, Object> v = store.require("email_pin_verifications", r.param("request_id"));
            if (!String.valueOf(attr(v, "_pin")).equals(String.valueOf(r.attrs().get("pin")).trim())) {
                throw ApiError.invalid("pin", "The code is incorrect");
            }
            attrs(v).put("verified", true);
            attrs(v).put("status", "success");
            attrs(v).put("_verified_at", System.currentTimeMillis());
            Map<String, Object> s = studentByEmail(str(v, "email"));
            if (s != null && !Boolean.FALSE.equals(attr(s, "active"))) {
                link(v, "student", "students", (String) s.get("id"));
                String token = issueToken(r, (String) s.get("id"));
                resetTokens.add(token);
            }
            return doc(v, r);
        });

        // Change of e-mail: checks the password in meta, then applies the new address and mails a notice.
        server.route("POST", V1 + "email_verifications", SIGNED_IN, r -> {
            Map<String, Object> s = student(r.student());
            String email = (String) r.attrs().get("email");
            Object password = r.meta().get("password");
            if (attr(s, "_password") != null && !Objects.equals(password, attr(s, "_password"))) {
                throw new ApiError(422, "422", "Password is incorrect", "/data/meta/password");
            }
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.invalid("email", "Email is invalid");
            Map<String, Object> other = studentByEmail(email);
            if (other != null && other != s) throw ApiError.invalid("email", "Email has already been taken");
            attrs(s).put("email", email);
            Map<String, Object> v = store.create("email_verifications", Json.obj("email", email, "status", "sent"), null);
            link(v, "student", "students", (String) s.get("id"));
            StandInServer.log("E-mail to " + email + ": your e-mail address for the student app is now " + email);
            return StandInServer.Reply.created(doc(v, r));
        });

        server.route("GET", V1 + "places/{google_place_id}", SIGNED_IN, r -> doc(store.require("places", r.param("google_place_id")), r));

        server.route("GET", V1 + "universities", SIGNED_IN,
                r -> list("universities", r, like(r, "filter[name][like]", "name"), "name"));
        server.route("GET", V1 + "insurance_companies", SIGNED_IN,
                r -> list("insurance_companies", r, like(r, "filter[name][like]", "name"), "name"));

        server.route("POST", V1 + "user_logs", SIGNED_IN, r -> {
            Map<String, Object> log = store.create("user_logs", new LinkedHashMap<>(), null);
            merge(log, r.attrs());
            mergeRels(log, r.data(), "nudge");
            attrs(log).put("created_at", now());
            link(log, "student", "students", r.student());
            return StandInServer.Reply.noContent();
        });
    }

    private final java.util.Set<String> resetTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private boolean isResetToken(Req r) {
        String auth = r.header("Authorization");
        return auth != null && resetTokens.contains(auth.trim());
    }

    /** The student whose phone was verified by code in the last 30 minutes. */
    private Map<String, Object> recentlyVerified(String phone) {
        return verifiedByPin(phone) ? studentByPhone(phone) : null;
    }

    /** Whether the phone was verified by code in the last 30 minutes. */
    private boolean verifiedByPin(String phone) {
        long since = System.currentTimeMillis() - 30 * 60_000L;
        return store.where("phone_verifications", v -> samePhone(phone, str(v, "phone"))
                && attr(v, "_verified_at") instanceof Number && ((Number) attr(v, "_verified_at")).longValue() > since).size() > 0;
    }

    /**
     * The student whose e-mail PIN for a change of number ("change_phone") was verified last, in the
     * last 30 minutes, when the phone, no student's yet, was verified in that time too; or null.
     */
    private Map<String, Object> changingNumber(String phone) {
        if (studentByPhone(phone) != null || !verifiedByPin(phone)) {
            return null;
        }
        return lastEmailPin("change_phone");
    }

    /** The student whose e-mail PIN of the type was verified last, in the last 30 minutes, or null. */
    private Map<String, Object> lastEmailPin(String type) {
        long since = System.currentTimeMillis() - 30 * 60_000L;
        Predicate<Map<String, Object>> recent = v -> attr(v, "_verified_at") instanceof Number
                && ((Number) attr(v, "_verified_at")).longValue() > since;
        return store.where("email_pin_verifications", v -> type.equals(attr(v, "verification_type")) && recent.test(v))
                .stream().max(Comparator.comparingLong(v -> ((Number) attr(v, "_verified_at")).longValue()))
                .map(v -> relId(v, "student")).filter(Objects::nonNull).map(id -> store.get("students", id)).orElse(null);
    }

    /** The student in the path, which must be the caller. */
    private Map<String, Object> self(Req r) {
        String id = r.param("student_id");
        if (!r.student().equals(id)) throw new ApiError(403, "403", "Only your own student record is available", "/data");
        return store.require("students", id);
    }

    // ---- consent: documents, signatures, notices ----

    private void consent() {
        // Documents (EULA and consent forms) are public, so the EULA can be read before signing up.
        server.route("GET", V1 + "documents", OPEN, r -> {
            Predicate<Map<String, Object>> f = eq(r, "filter[type]", "type").and(eq(r, "filter[user_type]", "user_type"))
                    .and(d -> truthy(attr(d, "active"))).and(d -> r.q("required") == null || truthy(r.q("required")) == truthy(attr(d, "required")));
            if (r.q("filter[type]") != null) {
                // The app reads one document of a type: the current (highest) revision.
                Map<String, Object> d = sort(store.where("documents", f), "-revision").stream().findFirst().orElse(null);
                if (d != null) return doc(d, r);
            }
            return list("documents", r, f, "-revision");
        });

        server.route("GET", "documents/{file}", OPEN, r -> {
            String id = r.param("file").replaceAll("\\.pdf$", "");
            Map<String, Object> d = store.require("documents", id);
            String text = str(d, "html") == null ? "" : str(d, "html").replaceAll("<[^>]*>", " ");
            return new StandInServer.Reply(200, Pdf.of(str(d, "title"), text), "application/pdf");
        });

        server.route("POST", V1 + "signatures", SIGNED_IN, r -> {
            String documentId = r.rel("document");
            Map<String, Object> d = documentId == null ? null : store.get("documents", documentId);
            if (d == null) throw new ApiError(422, "422", "Document must exist", "/data/relationships/document");
            Map<String, Object> sig = store.create("signatures", new LinkedHashMap<>(), null);
            merge(sig, r.attrs());
            attrs(sig).put("created_at", now());
            link(sig, "document", "documents", documentId);
            link(sig, "student", "students", r.student());
            Object provided = r.attrs().containsKey("patient_relationship_provider_id")
                    ? r.attrs().get("patient_relationship_provider_id") : r.meta().get("patient_relationship_provider_id");
            String providerId = provided == null ? null : String.valueOf(provided);
            // Without one (the consent and HIPAA forms), the student's latest relationship with a provider whose
            // credential lists the signed document (providers -> credentials -> documents).
            Predicate<String> signedFor = providerId != null ? providerId::equals : pid -> relIds(store.get("providers", pid), "credentials")
                    .stream().anyMatch(c -> relIds(store.get("credentials", c), "documents").contains(documentId));
            store.where("patient_relationships", p -> signedFor.test(relId(p, "provider"))
                    && r.studentId.equals(relId(p, "student"))).stream().reduce((first, latest) -> providerId != null ? first : latest)
                    .ifPresent(p -> link(sig, "patient_relationship", "patient_relationships", (String) p.get("id")));
            StandInServer.log("student " + r.studentId + " signed document " + documentId + " (" + str(d, "type") + ")");
            return StandInServer.Reply.created(doc(sig, r));
        });
        server.route("GET", V1 + "signatures", SIGNED_IN,
                r -> list("signatures", r, s -> r.student().equals(relId(s, "student")), "-created_at"));

        server.route("POST", V1 + "document_requests", EULA_SIGNED, r -> {
            Map<String, Object> d = store.require("documents", r.rel("document"));
            Map<String, Object> s = student(r.student());
            Map<String, Object> req = store.create("document_requests", Json.obj("created_at", now()), null);
            link(req, "document", "documents", (String) d.get("id"));
            link(req, "student", "students", r.studentId);
            StandInServer.log("E-mail to " + str(s, "email") + ": a copy of \"" + str(d, "title") + "\" " + server.baseUrl() + "documents/" + d.get("id") + ".pdf");
            return StandInServer.Reply.noContent();
        });

        server.route("GET", V1 + "notices", EULA_SIGNED, r -> list("notices", r,
                eq(r, "filter_type", "notice_type").and(flag(r, "filter[active]", "active")), null));

        server.route("POST", V1 + "student_notices", EULA_SIGNED, r -> {
            Map<String, Object> n = store.create("student_notices", new LinkedHashMap<>(), null);
            merge(n, r.attrs());
            attrs(n).put("ip_address", InetAddress.getLoopbackAddress().getHostAddress());
            attrs(n).putIfAbsent("active", 1);
            mergeRels(n, r.data(), "document", "notice", "signature", "university");
            link(n, "student", "students", r.student());
            return StandInServer.Reply.created(doc(n, r));
        });
        server.route("PATCH", V1 + "student_notices/{id}", EULA_SIGNED, r -> {
            Map<String, Object> n = own(r, "student_notices", r.param("id"));
            merge(n, r.attrs());
            // A declined notice updates its signature: the app shows that update as the date it was declined.
            if (r.attrs().containsKey("notice_accepted") && !truthy(r.attrs().get("notice_accepted")) && relId(n, "signature") != null) {
                attrs(store.require("signatures", relId(n, "signature"))).put("updated_at", now());
            }
            mergeRels(n, r.data(), "document", "notice", "signature", "university");
            return StandInServer.Reply.noContent();
        });
        server.route("GET", V1 + "student_notices", EULA_SIGNED, r -> {
            String student = r.q("filter[student_id]") != null ? r.q("filter[student_id]") : r.student();
            String university = r.q("filter[university_id]");
            return list("student_notices", r, flag(r, "filter[active]", "active").and(flag(r, "filter[notice_accepted]", "notice_accepted"))
                    .and(n -> student.equals(relId(n, "student")))
                    .and(n -> university == null || university.equals(relId(n, "university"))), null);
        });
    }

    // ---- home screen content ----

    private void content() {
        server.route("GET", V1 + "nudges", EULA_SIGNED, r -> list("nudges", r, eq(r, "filter[feature_type]", "feature_type"), null));
        server.route("GET", V1 + "quick_tips", EULA_SIGNED,
                r -> list("quick_tips", r, forUniversity(r.q("filter_university")), "display_order"));
        server.route("GET", V1 + "banners", EULA_SIGNED,
                r -> list("banners", r, forUniversity(r.q("filter_university")).and(b -> !"inactive".equals(str(b, "status"))), "display_order"));
        server.route("GET", V1 + "hotlines", EULA_SIGNED,
                r -> list("hotlines", r, forUniversity(r.q("filter_university")), "display_order"));
        server.route("GET", V1 + "articles", EULA_SIGNED,
                r -> list("articles", r, a -> attr(a, "published_at") != null, "-published_at"));
        server.route("GET", V1 + "articles/{id}", EULA_SIGNED, r -> doc(store.require("articles", r.param("id")), r));
    }
}
