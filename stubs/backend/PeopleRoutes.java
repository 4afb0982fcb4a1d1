// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of finding people: lists, banner, greetings, search.
package backend;

final class PeopleRoutes {
    private PeopleRoutes() {
    }

    static void install(BackendServer server) {
    }
}
