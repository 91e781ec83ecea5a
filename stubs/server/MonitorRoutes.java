/* Backend stand-in (see Backend.java): the endpoints of monitors. */
package server;

class MonitorRoutes {
    static void register(Backend b) {
        // ends the member's monitor with this id, or the monitor of the trademark / patent with this id
        b.on("api/cancelMonitor", p -> {
            String id = p.get("id");
            b.store("monitors", String.valueOf(Backend.member(p))).removeIf(m -> id.equals(m.get("id")) || id.equals(m.get("tid")));
            return null;
        });
    }
}
