/* Backend stand-in (see Backend.java): the endpoints of the home tab. */
package server;

class HomeRoutes {
    static void register(Backend b) {
    }
}
