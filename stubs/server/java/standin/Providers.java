// Stand-in for the app's REST server (which can't be had here): provider search and what hangs on providers.
package standin;

final class Providers {
    private Providers() {}

    static void register(StandInServer server, Endpoints e) {
    }
}
