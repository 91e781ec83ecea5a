/* Backend stand-in (see Backend.java): the endpoints of patent search and patent detail. */
package server;

class PatentRoutes {
    static void register(Backend b) {
    }
}
