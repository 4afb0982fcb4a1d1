// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of dynamics: feed, publish, comments, likes.
package backend;

final class DynamicRoutes {
    private DynamicRoutes() {
    }

    static void install(BackendServer server) {
    }
}
