// Stand-in for the app's REST server (which can't be had here): chat threads and messages, call sessions with
// their ratings and feedback, payment methods and charges, emergency contacts, insurance plans, file uploads
// (a pre-signed target on this same server) and the Pusher channel authorisation (broadcasting/auth).
package standin;

import static standin.Endpoints.link;
import static standin.Endpoints.merge;
import static standin.Endpoints.mergeRels;
import static standin.Endpoints.now;
import static standin.StandInServer.Access.EULA_SIGNED;
import static standin.StandInServer.Access.OPEN;
import static standin.StandInServer.Access.SIGNED_IN;
import static standin.Store.attr;
import static standin.Store.attrs;
import static standin.Store.relId;
import static standin.Store.str;
import static standin.Store.truthy;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Conversations {
    private static final String V1 = "api/v1/";
    /** Pusher app key and secret that channel authorisations are signed with (the Pusher stand-in checks them). */
    static final String PUSHER_KEY = System.getProperty("standin.pusher.key", "standin-key");
    static final String PUSHER_SECRET = System.getProperty("standin.pusher.secret", "standin-secret");

    private final StandInServer server;
    private final Store store;
    private final Endpoints e;
    /** Uploaded file bodies by file id. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private Conversations(StandInServer server, Endpoints e) {
        this.server = server;
        this.store = server.store;
        this.e = e;
    }

    static void register(StandInServer server, Endpoints e) {
        Conversations c = new Conversations(server, e);
        c.chat();
        c.calls();
        c.payments();
        c.profile();
        c.files();
    }

    // ---- chat ----

    private void chat() {
        store.views.put("threads", (out, r) -> {
            List<Map<String, Object>> messages = messagesOf((String) out.get("id"));
            Map<String, Object> latest = messages.stream().max(Comparator.comparing(m -> String.valueOf(attr(m, "created_at")))).orElse(null);
            link(out, "latest_message", "messages", latest == null ? null : (String) latest.get("id"));
            attrs(out).put("unread_messages", messages.stream().filter(m -> "providers".equals(creatorType(m)) && !truthy(attr(m, "_read"))).count());
            return out;
        });

        server.route("POST", V1 + "threads", EULA_SIGNED, r -> {
            String provider = r.rel("provider");
            if (provider == null || store.get("providers", provider) == null) {
                throw new ApiError(422, "422", "Provider must exist", "/data/relationships/provider");
            }
            Map<String, Object> thread = store.where("threads", t -> r.student().equals(relId(t, "student"))
                    && provider.equals(relId(t, "provider"))).stream().findFirst().orElse(null);
            if (thread != null) {
                attrs(thread).put("archived_at", null);
                return e.doc(thread, r);
            }
            thread = store.create("threads", Json.obj("archived_at", null, "created_at", now(), "updated_at", now()), null);
            link(thread, "provider", "providers", provider);
            link(thread, "student", "students", r.studentId);
            Map<String, Object> relationship = store.where("patient_relationships", p -> r.studentId.equals(relId(p, "student"))
                    && provider.equals(relId(p, "provider")) && !"stopped".equals(str(p, "status"))).stream().findFirst().orElse(null);
            link(thread, "patient_relationship", "patient_relationships", relationship == null ? null : (String) relationship.get("id"));
            return StandInServer.Reply.created(e.doc(thread, r));
        });
        server.route("GET", V1 + "threads", EULA_SIGNED, r -> {
            String provider = r.q("filter_provider_id");
            Boolean archived = r.flagQ("filter_archived_at");
            return e.list("threads", r, t -> r.student().equals(relId(t, "student"))
                    && (provider == null || provider.equals(relId(t, "provider")))
                    && (archived == null || archived == (attr(t, "archived_at") != null)), "-updated_at");
        });
        server.route("GET", V1 + "threads/{id}", EULA_SIGNED, r -> e.doc(e.own(r, "threads", r.param("id")), r));
        server.route("PATCH", V1 + "threads/{id}", EULA_SIGNED, r -> {
            Map<String, Object> thread = e.own(r, "threads", r.param("id"));
            if (r.attrs().containsKey("archived")) attrs(thread).put("archived_at", truthy(r.attrs().get("archived")) ? now() : null);
            return StandInServer.Reply.noContent();
        });

        server.route("POST", V1 + "messages", EULA_SIGNED, r -> {
            String threadId = r.rel("thread");
            Map<String, Object> thread = threadId == null ? null : store.get("threads", threadId);
            if (thread == null) throw new ApiError(422, "422", "Thread must exist", "/data/relationships/thread");
            if (!r.student().equals(relId(thread, "student"))) throw new ApiError(403, "403", "Not your thread", "/data/relationships/thread");
            Object body = r.attrs().get("body");
            if (body == null || String.valueOf(body).trim().isEmpty()) throw ApiError.invalid("body", "Body can't be blank");
            Map<String, Object> message = store.create("messages", Json.obj("body", body, "created_at", now(), "_read", true), null);
            link(message, "thread", "threads", threadId);
            link(message, "creator", "students", r.studentId);
            attrs(thread).put("updated_at", now());
            attrs(thread).put("archived_at", null);
            Map<String, Object> created = e.doc(message, r);
            Map<String, Object> event = Json.copy(created);
            event.put("meta", Json.obj("event_name", "message.created", "thread_id", threadId, "dedupe_id", UUID.randomUUID().toString()));
            server.broadcast("presence-threads-" + threadId, "message.created", Json.write(event));
            return StandInServer.Reply.created(created);
        });
        server.route("GET", V1 + "messages", EULA_SIGNED, r -> {
            String threadId = r.q("filter_thread_id");
            if (threadId == null) throw new ApiError(422, "422", "filter_thread_id is required", "/filter_thread_id");
            e.own(r, "threads", threadId);
            List<Map<String, Object>> messages = messagesOf(threadId);
            Map<String, Object> page = e.list("messages", r, m -> threadId.equals(relId(m, "thread")), "-created_at");
            messages.forEach(m -> attrs(m).put("_read", true));
            return page;
        });
        server.route("GET", V1 + "messages/{id}", EULA_SIGNED, r -> {
            Map<String, Object> message = store.require("messages", r.param("id"));
            e.own(r, "threads", relId(message, "thread"));
            return e.doc(message, r);
        });
    }

    private List<Map<String, Object>> messagesOf(String threadId) {
        return e.belongingTo("messages", "thread", threadId);
    }

    private static String creatorType(Map<String, Object> message) {
        Map<String, Object> rel = Json.map(Json.map(message.get("relationships")).get("creator"));
        Map<String, Object> data = rel == null ? null : Json.map(rel.get("data"));
        return data == null ? null : (String) data.get("type");
    }

    // ---- calls ----

    private void calls() {
        server.route("POST", V1 + "galtavik_sessions", EULA_SIGNED, r -> {
            String stream = String.valueOf(r.attrs().get("stream_type"));
            if (!stream.equals("audio") && !stream.equals("video")) throw ApiError.invalid("stream_type", "Stream type must be audio or video");
            String threadId = r.rel("thread");
            if (threadId == null) throw new ApiError(422, "422", "Thread must exist", "/data/relationships/thread");
            e.own(r, "threads", threadId);
            Map<String, Object> call = store.create("galtavik_sessions", Json.obj("stream_type", stream,
                    "galtavik_session_id", "2_MX4" + UUID.randomUUID().toString().replace("-", ""), "created_at", now()), null);
            link(call, "thread", "threads", threadId);
            link(call, "creator", "students", r.studentId);
            StandInServer.log("call session " + call.get("id") + " (" + stream + ") in thread " + threadId);
            return StandInServer.Reply.created(store.document(call, r, credentials()));
        });
        server.route("GET", V1 + "galtavik_sessions/{id}", EULA_SIGNED, r -> {
            Map<String, Object> call = store.require("galtavik_sessions", r.param("id"));
            e.own(r, "threads", relId(call, "thread"));
            return store.document(call, r, credentials());
        });
        server.route("POST", V1 + "galtavik_session_ratings", EULA_SIGNED, r -> {
            Object value = r.attrs().get("rating");
            double v = value instanceof Number ? ((Number) value).doubleValue() : -1;
            if (v < 1 || v > 5) throw ApiError.invalid("rating", "Rating must be between 1 and 5");
            String call = r.rel("galtavik_session");
            if (call == null || store.get("galtavik_sessions", call) == null) {
                throw new ApiError(422, "422", "Call session must exist", "/data/relationships/galtavik_session");
            }
            Map<String, Object> rating = store.create("galtavik_session_ratings", Json.obj("rating", v, "created_at", now()), null);
            link(rating, "galtavik_session", "galtavik_sessions", call);
            link(rating, "creator", "students", r.student());
            return StandInServer.Reply.created(e.doc(rating, r));
        });
        server.route("POST", V1 + "student_session_feedbacks", EULA_SIGNED, r -> {
            Map<String, Object> feedback = store.create("student_session_feedbacks", Json.obj("created_at", now()), null);
            merge(feedback, r.attrs());
            mergeRels(feedback, r.data(), "provider", "rating", "galtavik_session_rating");
            link(feedback, "student", "students", r.student());
            return StandInServer.Reply.created(e.doc(feedback, r));
        });
    }

    /** The call credentials the app reads from the document meta. */
    private static Map<String, Object> credentials() {
        return Json.obj("galtavik_api_key", "standin-api-key", "galtavik_token", "T1==" + UUID.randomUUID().toString().replace("-", ""));
    }

    // ---- payments ----

    private void payments() {
        server.route("GET", V1 + "payment_methods", SIGNED_IN,
                r -> e.list("payment_methods", r, p -> r.student().equals(relId(p, "student")), "-is_primary"));
        server.route("POST", V1 + "payment_methods", SIGNED_IN, r -> {
            Object token = r.attrs().get("stripe_token");
            if (token == null || String.valueOf(token).trim().isEmpty()) throw ApiError.invalid("stripe_token", "The card token is invalid");
            // Stripe is never called here. The brand is always Visa, and the last four are the
            // final four digits found in the token text, or 4242 when it holds fewer than four. A
            // Stripe card token's id does not carry the card number, so a server that uses Stripe
            // reads the brand and last four from the card object Stripe returns.
            String digits = String.valueOf(token).replaceAll("\\D", "");
            boolean first = e.belongingTo("payment_methods", "student", r.student()).isEmpty();
            Map<String, Object> method = store.create("payment_methods", Json.obj("account_name", r.attrs().get("account_name"),
                    "card_brand", "Visa", "card_last_four", digits.length() >= 4 ? digits.substring(digits.length() - 4) : "4242",
                    "is_primary", first, "_stripe_token", token), null);
            link(method, "student", "students", r.studentId);
            return StandInServer.Reply.created(e.doc(method, r));
        });
        server.route("PATCH", V1 + "payment_methods/{id}", SIGNED_IN, r -> {
            Map<String, Object> method = e.own(r, "payment_methods", r.param("id"));
            if (truthy(r.attrs().get("is_primary"))) {
                e.belongingTo("payment_methods", "student", r.studentId).forEach(p -> attrs(p).put("is_primary", p == method));
            }
            return e.doc(method, r);
        });
        server.route("DELETE", V1 + "payment_methods/{id}", SIGNED_IN, r -> {
            Map<String, Object> method = e.own(r, "payment_methods", r.param("id"));
            store.remove("payment_methods", r.param("id"));
            List<Map<String, Object>> rest = e.belongingTo("payment_methods", "student", r.studentId);
            if (truthy(attr(method, "is_primary")) && !rest.isEmpty()) attrs(rest.get(0)).put("is_primary", true);
            return StandInServer.Reply.noContent();
        });
        server.route("GET", V1 + "student_charges/{id}", SIGNED_IN, r -> e.doc(e.own(r, "student_charges", r.param("id")), r));
        server.route("GET", V1 + "students/{student_id}/relationships/student_charges", SIGNED_IN, r -> {
            if (!r.student().equals(r.param("student_id"))) throw new ApiError(403, "403", "Only your own charges are available", "/");
            return e.list("student_charges", r, c -> r.studentId.equals(relId(c, "student")), "-created_at");
        });
    }

    // ---- emergency contacts and insurance plans ----

    private void profile() {
        server.route("POST", V1 + "emergency_contacts", SIGNED_IN, r -> {
            Map<String, Object> contact = store.create("emergency_contacts", new LinkedHashMap<>(), null);
            saveContact(contact, r, true);
            return StandInServer.Reply.created(e.doc(contact, r));
        });
        server.route("PATCH", V1 + "emergency_contacts/{id}", SIGNED_IN, r -> {
            Map<String, Object> contact = e.own(r, "emergency_contacts", r.param("id"));
            saveContact(contact, r, false);
            return e.doc(contact, r);
        });
        server.route("POST", V1 + "insurance_plans", SIGNED_IN, r -> {
            Map<String, Object> plan = store.create("insurance_plans", new LinkedHashMap<>(), null);
            link(plan, "student", "students", r.student());
            savePlan(plan, r);
            return StandInServer.Reply.created(e.doc(plan, r));
        });
        server.route("PATCH", V1 + "insurance_plans/{id}", SIGNED_IN, r -> {
            Map<String, Object> plan = e.own(r, "insurance_plans", r.param("id"));
            savePlan(plan, r);
            return e.doc(plan, r);
        });
    }

    private void saveContact(Map<String, Object> contact, Req r, boolean created) {
        Map<String, Object> a = r.attrs();
        for (String required : new String[] {"name", "phone"}) {
            Object v = a.containsKey(required) ? a.get(required) : (created ? null : attr(contact, required));
            if (v == null || String.valueOf(v).trim().isEmpty()) {
                if (created) store.remove("emergency_contacts", (String) contact.get("id"));
                throw ApiError.invalid(required, Character.toUpperCase(required.charAt(0)) + required.substring(1) + " can't be blank");
            }
        }
        merge(contact, a);
        link(contact, "student", "students", r.student());
    }

    private void savePlan(Map<String, Object> plan, Req r) {
        merge(plan, r.attrs());
        String company = r.rel("insurance_company");
        if (company != null && store.get("insurance_companies", company) == null) {
            throw new ApiError(422, "422", "Insurance company must exist", "/data/relationships/insurance_company");
        }
        Map<String, Object> rels = Json.map(r.data().get("relationships"));
        if (rels != null && rels.containsKey("insurance_company")) link(plan, "insurance_company", "insurance_companies", company);
    }

    // ---- files and Pusher authorisation ----

    private void files() {
        server.route("POST", V1 + "files", SIGNED_IN, r -> {
            String name = String.valueOf(r.attrs().get("filename"));
            if (r.attrs().get("filename") == null || name.trim().isEmpty()) throw ApiError.invalid("filename", "Filename can't be blank");
            Map<String, Object> file = store.create("files", Json.obj("filename", name, "type", r.attrs().get("type"), "status", "pending"), null);
            String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
            attrs(file).put("src", server.baseUrl() + "uploads/" + file.get("id") + "/" + safe + "?x-amz-server-side-encryption=AES256");
            link(file, "student", "students", r.student());
            return StandInServer.Reply.created(e.doc(file, r));
        });
        // This upload target checks no signature or expiry and keeps the body in memory by file
        // id, while S3 refuses a pre-signed URL whose signature does not match. The
        // x-amz-server-side-encryption parameter in src is not read here.
        StandInServer.Handler upload = r -> {
            Map<String, Object> file = store.require("files", r.param("id"));
            uploads.put((String) file.get("id"), r.raw);
            attrs(file).put("status", "uploaded");
            attrs(file).put("_content_type", r.header("Content-Type"));
            StandInServer.log("upload of file " + file.get("id") + ": " + r.raw.length + " bytes");
            return new StandInServer.Reply(200, new byte[0], null);
        };
        server.route("PUT", "uploads/{id}/{name}", OPEN, upload);
        server.route("POST", "uploads/{id}/{name}", OPEN, upload);
        server.route("GET", "uploads/{id}/{name}", OPEN, r -> {
            byte[] body = uploads.get(r.param("id"));
            if (body == null) throw ApiError.notFound("upload " + r.param("id"));
            Object type = attr(store.get("files", r.param("id")), "_content_type");
            return new StandInServer.Reply(200, body, type == null ? "application/octet-stream" : String.valueOf(type));
        });

        // Pusher channel authorisation: {"auth": "<key>:<HMAC-SHA256 of socket_id:channel_name>"}; presence channels
        // also get channel_data (the student as user_id, user_info) and sign socket_id:channel_name:channel_data.
        // A thread's channel is only for the student whose thread it is.
        server.route("POST", "broadcasting/auth", SIGNED_IN, r -> {
            Map<String, String> form = form(r);
            String socket = form.get("socket_id"), channel = form.get("channel_name");
            if (socket == null || channel == null) throw new ApiError(422, "422", "socket_id and channel_name are required", "/socket_id");
            if (channel.startsWith("presence-threads-")) {
                Map<String, Object> thread = store.get("threads", channel.substring("presence-threads-".length()));
                if (thread == null || !r.student().equals(relId(thread, "student"))) throw new ApiError(403, "403", "Not your thread", "/channel_name");
            }
            if (!channel.startsWith("presence-")) {
                return new StandInServer.Reply(200, Json.obj("auth", PUSHER_KEY + ":" + hmac(socket + ":" + channel)), "application/json");
            }
            Map<String, Object> student = store.get("students", r.student());
            String name = (java.util.Objects.toString(attr(student, "first_name"), "") + " " + java.util.Objects.toString(attr(student, "last_name"), "")).trim();
            String channelData = Json.write(Json.obj("user_id", r.student(), "user_info", Json.obj("name", name)));
            return new StandInServer.Reply(200, Json.obj("auth", PUSHER_KEY + ":" + hmac(socket + ":" + channel + ":" + channelData),
                    "channel_data", channelData), "application/json");
        });
    }

    private static Map<String, String> form(Req r) {
        Map<String, String> out = new LinkedHashMap<>(r.query);
        Map<String, Object> json = Json.map(r.body);
        if (json != null) {
            json.forEach((k, v) -> out.put(k, String.valueOf(v)));
            return out;
        }
        for (String pair : new String(r.raw, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return out;
    }

    static String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(PUSHER_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
