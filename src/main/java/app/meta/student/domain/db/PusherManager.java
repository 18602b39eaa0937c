/*
 * Keeps one Pusher realtime client and routes named events on presence and private channels into
 * RxJava sinks. connect builds the client once from the stored auth token. bind derives the
 * channel name from the event and entity id, subscribes, and wraps the channel in a ChatChannel or
 * VideoChannel that feeds a PublishSubject. Each binding is cached under a ChannelKey, which
 * trigger and unbind look up again, so both require an earlier bind of the same event and id.
 * disconnect drops the bindings and the connection; reset also discards the client so the next
 * connect rebuilds it.
 */
package app.meta.student.domain.db;

import android.text.TextUtils;

import app.meta.student.util.CrashReporter;
import app.meta.student.domain.channel.AbstractChannel;
import app.meta.student.domain.channel.ChatChannel;
import app.meta.student.domain.channel.VideoChannel;

import androidx.collection.SimpleArrayMap;

import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PresenceChannel;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.util.HttpAuthorizer;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class PusherManager {

    /**
     * Created on the first getInstance call. The Pusher client below is static as well, so both
     * are shared process-wide.
     */
    private static PusherManager instance;
    /**
     * Null until connect first runs with a token, and set back to null by reset.
     */
    private static Pusher pusher;
    /**
     * True from the first connect that finds a token until disconnect, and this flag alone makes
     * repeated connect calls no-ops.
     */
    private boolean connected;
    /**
     * Created lazily by bind, so trigger and unbind handle it being null.
     */
    private SimpleArrayMap<ChannelKey, AbstractChannel> channels;

    /**
     * Plain concatenation, so the base URL must end with a slash for the path to come out as
     * .../broadcasting/auth.
     */
    private static String getAuthEndpoint() {
        return String.format("%1$s%2$s", app.meta.student.api.ApiClient.getBaseUrl(), "broadcasting/auth");
    }

    private static void initPusher(String authToken) {
        HttpAuthorizer authorizer = new HttpAuthorizer(getAuthEndpoint());
        Map<String, String> header = new HashMap<>();
        // The stored token goes into the Authorization header as is, with nothing prepended to it.
        header.put("Authorization", authToken);
        // Headers sent with every channel authentication request
        authorizer.setHeaders(header);

        PusherOptions options = new PusherOptions();
        // A cluster value is always set; a host given by system property takes the place of the
        // cluster endpoint.
        options.setCluster("us2");
        // The realtime server, set by the system properties meta.pusher.host and meta.pusher.port
        String host = System.getProperty("meta.pusher.host");
        // When a custom host is given, the connection uses an unencrypted WebSocket on the given
        // port, or port 80 if none is set.
        if (host != null) {
            options.setHost(host);
            options.setWsPort(Integer.getInteger("meta.pusher.port", 80));
            options.setEncrypted(false);
        }
        options.setAuthorizer(authorizer);

        // The app key comes from the meta.pusher.key system property, or the literal default when
        // that property is absent.
        pusher = new Pusher(System.getProperty("meta.pusher.key", "YOUR_PUSHER_APP_KEY"), options);
    }

    private PusherManager() {
    }

    /**
     * Channel type is decided purely by name prefix, matching the prefixes that buildChannelName
     * produces.
     */
    private boolean isPresenceChannel(String channelName) {
        return channelName.startsWith("presence-");
    }

    private boolean isPrivateChannel(String channelName) {
        return channelName.startsWith("private-");
    }

    // Reuses an existing subscription, otherwise subscribes to the channel
    private Channel getChannel(String channelName) {
        // Looking up the existing channel first avoids subscribing twice to the same name when
        // several events share a channel.
        if (isPrivateChannel(channelName)) {
            PrivateChannel channel = pusher.getPrivateChannel(channelName);

            if (channel == null) {
                return pusher.subscribePrivate(channelName);
            }

            return channel;
        } else if (isPresenceChannel(channelName)) {
            PresenceChannel channel = pusher.getPresenceChannel(channelName);

            if (channel == null) {
                return pusher.subscribePresence(channelName);
            }

            return channel;
        } else {
            throw new IllegalStateException("Only private and presence channels are supported");
        }
    }

    /**
     * Example: "message.created" with id "42" gives "presence-threads-42", and
     * "provider.availability.updated" with id "7" gives "private-providers-7".
     */
    private String buildChannelName(String eventName, String entityId) {
        String prefix;
        switch (eventName) {
            case "thread.created":
            case "galtavik_session.created":
                prefix = "presence-users-";
                break;
            case "message.created":
            case "client-user.typed":
            case "nudge_reminder":
                prefix = "presence-threads-";
                break;
            case "provider.availability.updated":
                prefix = "private-providers-";
                break;
            default:
                prefix = null;
                break;
        }

        // Catches the default branch, where prefix is null, so an unknown event fails here before
        // any subscription.
        if (TextUtils.isEmpty(prefix)) {
            throw new IllegalStateException("No channel prefix found for event: " + eventName);
        }

        return String.format("%1$s%2$s", prefix, entityId);
    }

    public static PusherManager getInstance() {
        if (instance == null) {
            instance = new PusherManager();
        }

        return instance;
    }

    /**
     * Returns the same sink for repeated binds of one event on one entity. A failed subscription
     * caches nothing and errors the returned sink, so a later bind retries.
     */
    public Observable<String> bind(String eventName, String instanceId) {
        // Connects first so the client exists before subscribing. If no token is stored, connect
        // does nothing and the later steps fail and are reported.
        connect();
        if (channels == null) {
            channels = new SimpleArrayMap<>();
        }

        String channelName = buildChannelName(eventName, instanceId);

        // The key pairs the channel name with the event name, so two events on one channel, such
        // as message.created and client-user.typed on presence-threads-42, get separate entries.
        ChannelKey channelKey = new ChannelKey(channelName, eventName);
        AbstractChannel abstractChannel = channels.get(channelKey);

        if (abstractChannel != null) {
            return channels.get(channelKey).getSink();
        }

        PublishSubject<String> sink = PublishSubject.create();
        Channel eventChannel = null;

        // Each step reports its failure; the binding is cached only if every step succeeds
        try {
            eventChannel = getChannel(channelName);
        } catch (Exception e) {
            CrashReporter.report(new IllegalStateException("pusher " + pusher + " channelName1 " + channelName, e));
        }

        AbstractChannel channel = null;

        try {
            // Presence channels get a ChatChannel and private channels a VideoChannel. Both
            // receive the sink that events are pushed into.
            channel = isPresenceChannel(channelName)
                    ? new ChatChannel((PresenceChannel) eventChannel, sink)
                    : new VideoChannel((PrivateChannel) eventChannel, sink);
        } catch (Exception e) {
            CrashReporter.report(new IllegalStateException("pusher " + pusher + " channelName2 " + channelName, e));
        }

        // If either earlier step failed, this throws and is reported as well, and nothing is
        // cached.
        try {
            eventChannel.bind(eventName, channel);
            // Stored only once the event is bound to a subscribed client.
            channels.put(channelKey, channel);
        } catch (Exception e) {
            CrashReporter.report(new IllegalStateException("pusher " + pusher + " channelName3 " + channelName
                    + " eventChannel " + eventChannel, e));
            sink.onError(e);
        }

        return sink;
    }

    /**
     * Idempotent while connected. Because the client is built only when none exists, a changed
     * token reaches the headers only after reset.
     */
    public void connect() {
        if (connected) {
            return;
        }

        String authToken = AppPreferences.getInstance().getAuthToken();

        // Leaves connected false, so a later call retries once a token is stored.
        if (TextUtils.isEmpty(authToken)) {
            return;
        }

        connected = true;

        if (pusher == null) {
            initPusher(authToken);
        }

        pusher.connect();
    }

    /**
     * Cached bindings are dropped here, so after a reconnect every event must be bound again
     * before trigger or unbind can find it.
     */
    public void disconnect() {
        if (channels != null) {
            channels.clear();
        }

        if (pusher != null) {
            pusher.disconnect();
        }

        connected = false;
    }

    /**
     * Does nothing if no client exists; otherwise it disconnects and discards the client, so the
     * next connect builds a new one with the current token.
     */
    public void reset() {
        if (pusher == null) {
            return;
        }

        disconnect();
        pusher = null;
    }

    /**
     * Uses the same name and key derivation as bind, so the same event and id must have been bound
     * first.
     */
    public void trigger(String eventName, String instanceId, String data) {
        String channelName = buildChannelName(eventName, instanceId);
        ChannelKey channelKey = new ChannelKey(channelName, eventName);
        AbstractChannel channel = channels != null ? channels.get(channelKey) : null;

        if (channel == null) {
            throw new IllegalStateException(eventName
                    + " was never bound. "
                    + "Make sure to bind to the event before sending events to it"
            );
        }

        Channel client = channel.getClient();

        // Events are only sent on a subscribed channel
        if (!client.isSubscribed()) {
            return;
        }

        // The cast follows the prefix, matching the channel type that getChannel subscribed.
        if (isPrivateChannel(channelName)) {
            ((PrivateChannel) client).trigger(eventName, data);
        } else if (isPresenceChannel(channelName)) {
            ((PresenceChannel) client).trigger(eventName, data);
        } else {
            throw new IllegalStateException("Only private and presence channels are supported");
        }
    }

    /**
     * Removes the listener from the channel and the cache entry; the channel subscription itself
     * stays in the client.
     */
    public void unbind(String eventName, String instanceId) {
        String channelName = buildChannelName(eventName, instanceId);
        ChannelKey channelKey = new ChannelKey(channelName, eventName);
        AbstractChannel channel = channels != null ? channels.get(channelKey) : null;

        if (channel == null) {
            // With a stored token a missing binding is treated as a caller error. Without one, for
            // example after the token is removed, unbinding is silently ignored.
            if (AppPreferences.getInstance().hasAuthToken()) {
                throw new IllegalStateException(eventName
                        + " was never bound. "
                        + "Make sure to bind to the event before unbinding from it"
                );
            }

            return;
        }

        channel.getClient().unbind(eventName, channel);
        channels.remove(channelKey);
    }

    /**
     * Map key for bindings. Value equality is needed because every bind, trigger and unbind call
     * builds a new key instance.
     */
    private static final class ChannelKey {

        private String channelName;
        private String eventName;

        ChannelKey(String channelName, String eventName) {
            this.channelName = channelName;
            this.eventName = eventName;
        }

        /**
         * Two keys are equal when both names match, with nulls treated as equal.
         */
        @Override public boolean equals(Object other) {
            if (this == other) return true;
            if (other == null || ChannelKey.class != other.getClass()) return false;

            ChannelKey that = (ChannelKey) other;

            return Objects.equals(this.channelName, that.channelName) && Objects.equals(this.eventName, that.eventName);
        }

        /**
         * Built from the same two fields as equals, so equal keys find the same entry.
         */
        @Override public int hashCode() {
            return Objects.hash(channelName, eventName);
        }

    }

}
