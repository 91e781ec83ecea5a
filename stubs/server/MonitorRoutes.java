/* Backend stand-in (see Backend.java): the endpoints of monitors. */
package server;

class MonitorRoutes {
    static void register(Backend b) {
    }
}
