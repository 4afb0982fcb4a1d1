// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of gifts, charm, orders, props and the treasure box.
package backend;

final class GoodsRoutes {
    private GoodsRoutes() {
    }

    static void install(BackendServer server) {
    }
}
