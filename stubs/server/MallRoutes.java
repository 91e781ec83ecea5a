/* Backend stand-in (see Backend.java): the endpoints of the mall. */
package server;

class MallRoutes {
    static void register(Backend b) {
    }
}
