/* Backend stand-in (see Backend.java): the endpoints of favourites, messages, services and web pages. */
package server;

class ServiceRoutes {
    static void register(Backend b) {
    }
}
