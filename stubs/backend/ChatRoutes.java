// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of chat: send checks, uploads, translation.
package backend;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void install(BackendServer server) {
    }
}
