// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of another user's profile, follows, remarks, reports, the black list, my account and album.
package backend;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void install(BackendServer server) {
    }
}
