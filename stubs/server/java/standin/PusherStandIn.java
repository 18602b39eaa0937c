// Stand-in for the Pusher service (which can't be had here): a small websocket server speaking the Pusher
// protocol to the real pusher-java-client, on this machine only (the loopback address). It greets each connection with a
// socket id, subscribes it to public, private and presence channels (private and presence ones only with an
// authorisation signed by the app server's broadcasting/auth, key and secret as in Conversations), keeps the
// presence members, answers pings, passes client events ("client-...") on private and presence channels to the
// channel's other subscribers, and delivers server events that trigger() sends (the REST stand-in sends
// message.created to a thread's channel when a message is created, once attachPusher links them).
//
// Start it beside the REST stand-in (REST port, then websocket port; 0 = any free port):
//     java -cp ... standin.PusherStandIn 8080 6001
// The app's Pusher client reaches it with PusherOptions setHost("localhost"), setWsPort(port), setEncrypted(false).
package standin;

import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class PusherStandIn {
    /** One client connection: its socket id and the channels it is subscribed to (with its presence user id). */
    private static final class Client {
        final String socketId;
        final Map<String, String> channels = new ConcurrentHashMap<>(); // channel -> presence user id, or ""

        Client(String socketId) {
            this.socketId = socketId;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<WebSocket, Client> clients = new ConcurrentHashMap<>();
    /** Presence members per channel: user id -> user info. */
    private final Map<String, Map<String, Object>> members = new ConcurrentHashMap<>();
    private final List<String> clientEvents = Collections.synchronizedList(new ArrayList<>());
    private final CountDownLatch started = new CountDownLatch(1);
    private final Server server;

    private PusherStandIn(int port) {
        server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        server.start();
    }

    /** Starts the websocket stand-in on the port (0 picks a free one) and waits until it listens. */
    public static PusherStandIn start(int port) {
        PusherStandIn pusher = new PusherStandIn(port);
        try {
            if (!pusher.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("Pusher stand-in did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        return pusher;
    }

    public String host() {
        return "localhost";
    }

    public int port() {
        return server.boundPort;
    }

    public void stop() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends a server event to every subscriber of the channel (data is sent as given, a JSON text). */
    public void trigger(String channel, String event, String data) {
        String message = Json.write(Json.obj("event", event, "channel", channel, "data", data));
        clients.forEach((socket, client) -> {
            // Pusher's own trigger API can leave out one socket_id and limits the size of event
            // data; this sends to every subscriber of the channel, with no exclusion and no size
            // limit.
            if (client.channels.containsKey(channel)) send(socket, message);
        });
    }

    /** How many connections are subscribed to the channel. */
    public int subscriberCount(String channel) {
        int count = 0;
        for (Client client : clients.values()) {
            if (client.channels.containsKey(channel)) count++;
        }
        return count;
    }

    /** The client events received so far, each as "channel event data" (the last 200). */
    public List<String> clientEvents() {
        synchronized (clientEvents) {
            return new ArrayList<>(clientEvents);
        }
    }

    private void onMessage(WebSocket socket, String text) {
        Client client = clients.get(socket);
        if (client == null) return;
        Map<String, Object> message = Json.map(Json.parse(text));
        if (message == null) return;
        String event = String.valueOf(message.get("event"));
        Map<String, Object> data = dataOf(message.get("data"));
        switch (event) {
            case "pusher:ping":
                send(socket, Json.write(Json.obj("event", "pusher:pong", "data", "{}")));
                break;
            case "pusher:subscribe":
                subscribe(socket, client, data);
                break;
            case "pusher:unsubscribe":
                unsubscribe(client, String.valueOf(data.get("channel")));
                break;
            default:
                if (event.startsWith("client-")) clientEvent(socket, client, message, event);
                break;
        }
    }

    private void subscribe(WebSocket socket, Client client, Map<String, Object> data) {
        String channel = String.valueOf(data.get("channel"));
        boolean presence = channel.startsWith("presence-");
        String channelData = data.get("channel_data") == null ? null : String.valueOf(data.get("channel_data"));
        if (presence || channel.startsWith("private-")) {
            String signed = client.socketId + ":" + channel + (presence ? ":" + channelData : "");
            String expected = Conversations.PUSHER_KEY + ":" + Conversations.hmac(signed);
            if (!expected.equals(data.get("auth")) || (presence && channelData == null)) {
                error(socket, 4009, "Invalid signature: expected HMAC SHA256 hex digest of " + signed);
                return;
            }
        }
        String userId = "";
        Object subscribed = "{}";
        if (presence) {
            Map<String, Object> user = Json.map(Json.parse(channelData));
            userId = user == null || user.get("user_id") == null ? "" : String.valueOf(user.get("user_id"));
            if (userId.isEmpty()) {
                error(socket, 4009, "channel_data must hold a user_id");
                return;
            }
            // Pusher limits how many members a presence channel may hold; this map takes any
            // number of user ids.
            Map<String, Object> present = members.computeIfAbsent(channel, c -> new ConcurrentHashMap<>());
            boolean added = !present.containsKey(userId);
            present.put(userId, user.get("user_info") == null ? Json.obj() : user.get("user_info"));
            if (added) {
                String memberAdded = Json.write(Json.obj("event", "pusher_internal:member_added", "channel", channel,
                        "data", Json.write(Json.obj("user_id", userId, "user_info", present.get(userId)))));
                clients.forEach((other, c) -> {
                    if (other != socket && c.channels.containsKey(channel)) send(other, memberAdded);
                });
            }
            subscribed = Json.write(Json.obj("presence", Json.obj(
                    "ids", new ArrayList<>(present.keySet()), "hash", new LinkedHashMap<>(present), "count", present.size())));
        }
        client.channels.put(channel, userId);
        send(socket, Json.write(Json.obj("event", "pusher_internal:subscription_succeeded", "channel", channel, "data", subscribed)));
    }

    private void unsubscribe(Client client, String channel) {
        String userId = client.channels.remove(channel);
        if (userId == null || userId.isEmpty()) return;
        for (Client other : clients.values()) {
            if (userId.equals(other.channels.get(channel))) return; // the user is still there on another connection
        }
        Map<String, Object> present = members.get(channel);
        if (present != null) present.remove(userId);
        String memberRemoved = Json.write(Json.obj("event", "pusher_internal:member_removed", "channel", channel,
                "data", Json.write(Json.obj("user_id", userId))));
        clients.forEach((socket, c) -> {
            if (c.channels.containsKey(channel)) send(socket, memberRemoved);
        });
    }

    private void clientEvent(WebSocket socket, Client client, Map<String, Object> message, String event) {
        String channel = String.valueOf(message.get("channel"));
        // Pusher delivers client events only when they are enabled for the app, and limits how
        // many a client may send per second; here any private or presence channel the sender has
        // joined takes them, with no rate limit.
        if (!(channel.startsWith("private-") || channel.startsWith("presence-")) || !client.channels.containsKey(channel)) {
            error(socket, 4301, "Client event rejected: " + event + " needs a private or presence channel you are subscribed to");
            return;
        }
        Object data = message.get("data");
        String text = data instanceof String ? (String) data : Json.write(data);
        synchronized (clientEvents) {
            clientEvents.add(channel + " " + event + " " + text);
            if (clientEvents.size() > 200) clientEvents.remove(0);
        }
        Map<String, Object> out = Json.obj("event", event, "channel", channel, "data", text);
        String userId = client.channels.get(channel);
        if (userId != null && !userId.isEmpty()) out.put("user_id", userId);
        String forwarded = Json.write(out);
        clients.forEach((other, c) -> {
            if (other != socket && c.channels.containsKey(channel)) send(other, forwarded);
        });
    }

    private static Map<String, Object> dataOf(Object data) {
        Object parsed = data instanceof String ? Json.parse((String) data) : data;
        Map<String, Object> map = Json.map(parsed);
        return map == null ? new LinkedHashMap<>() : map;
    }

    private static void error(WebSocket socket, int code, String text) {
        send(socket, Json.write(Json.obj("event", "pusher:error", "data", Json.obj("code", code, "message", text))));
    }

    private static void send(WebSocket socket, String text) {
        if (socket.isOpen()) socket.send(text);
    }

    private final class Server extends WebSocketServer {
        volatile int boundPort;

        Server(InetSocketAddress address) {
            super(address);
        }

        @Override public void run() {
            // The base class opens and binds its server channel inside run(); started is counted down once it is bound.
            Thread watcher = new Thread(() -> {
                for (int i = 0; i < 1000 && boundPort == 0; i++) {
                    if (bound()) boundPort = getPort();
                    else pause();
                }
                started.countDown();
            }, "pusher-stand-in-start");
            watcher.setDaemon(true);
            watcher.start();
            super.run();
        }

        /** Whether the base class's server channel (its private field "server") is bound yet. */
        private boolean bound() {
            try {
                java.lang.reflect.Field field = WebSocketServer.class.getDeclaredField("server");
                field.setAccessible(true);
                java.nio.channels.ServerSocketChannel channel = (java.nio.channels.ServerSocketChannel) field.get(this);
                return channel != null && channel.socket().isBound() && getPort() > 0;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private void pause() {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override public void onOpen(WebSocket socket, ClientHandshake handshake) {
            String path = handshake.getResourceDescriptor();
            String key = path.replaceFirst("^/app/", "").replaceFirst("\\?.*$", "");
            if (!path.startsWith("/app/") || !key.equals(Conversations.PUSHER_KEY)) {
                error(socket, 4001, "App key " + key + " does not exist");
                socket.close(4001, "unknown app key");
                return;
            }
            Client client = new Client(ids.incrementAndGet() + "." + ids.incrementAndGet());
            clients.put(socket, client);
            send(socket, Json.write(Json.obj("event", "pusher:connection_established",
                    "data", Json.write(Json.obj("socket_id", client.socketId, "activity_timeout", 120)))));
        }

        @Override public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            Client client = clients.remove(socket);
            if (client == null) return;
            for (String channel : Set.copyOf(client.channels.keySet())) {
                unsubscribe(client, channel);
            }
        }

        @Override public void onMessage(WebSocket socket, String text) {
            try {
                PusherStandIn.this.onMessage(socket, text);
            } catch (RuntimeException e) {
                error(socket, 4200, "Bad message: " + e.getMessage());
            }
        }

        @Override public void onError(WebSocket socket, Exception e) {
            if (socket != null && clients.containsKey(socket)) System.out.println("[stand-in] Pusher websocket error: " + e);
        }
    }

    public static void main(String[] args) {
        int restPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 6001;
        StandInServer rest = StandInServer.start(restPort);
        PusherStandIn pusher = start(wsPort);
        rest.attachPusher(pusher);
        System.out.println("[stand-in] REST server at " + rest.baseUrl() + ", Pusher websocket at ws://localhost:"
                + pusher.port() + "/app/" + Conversations.PUSHER_KEY);
    }
}
