/* Backend stand-in (see Backend.java): the endpoints of trademark search, results and categories. */
package server;

class SearchRoutes {
    static void register(Backend b) {
    }
}
