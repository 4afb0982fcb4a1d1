// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of VIP and gold purchases, web and partner pay.
package backend;

final class PayRoutes {
    private PayRoutes() {
    }

    static void install(BackendServer server) {
    }
}
