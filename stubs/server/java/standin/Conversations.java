// Stand-in for the app's REST server (which can't be had here): chat threads, messages, calls, payments and files.
package standin;

final class Conversations {
    private Conversations() {}

    static void register(StandInServer server, Endpoints e) {
    }
}
