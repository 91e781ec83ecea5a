/* Backend stand-in (see Backend.java): the endpoints of log-in and the account. */
package server;

class AccountRoutes {
    static void register(Backend b) {
    }
}
