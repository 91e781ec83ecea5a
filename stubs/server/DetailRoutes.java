/* Backend stand-in (see Backend.java): the endpoints of the trademark detail, applicant lists and the risk report. */
package server;

class DetailRoutes {
    static void register(Backend b) {
    }
}
