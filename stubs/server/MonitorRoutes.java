/* Backend stand-in (see Backend.java): the endpoints of monitors. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class MonitorRoutes {
    static void register(Backend b) {
        AtomicInteger lastId = new AtomicInteger();
        // a member's new monitors: of one thing (ptOrTkId) or of several (ptOrTkIds, a JSON array); each
        // monitor is {id, monitorType, tid}, a patent's (tid = application number) also with its list fields
        b.on("api/addMonitor", p -> {
            String member = Backend.member(p);
            if (member == null) throw new Backend.Fail("401", "请先登录");
            List<String> ids = new ArrayList<>();
            if (p.get("ptOrTkId") != null) ids.add(p.get("ptOrTkId"));
            if (p.get("ptOrTkIds") != null) {
                for (JsonElement id : JsonParser.parseString(p.get("ptOrTkIds")).getAsJsonArray()) ids.add(id.getAsString());
            }
            for (String id : ids) {
                Map<String, Object> m = Backend.map("id", "m" + lastId.incrementAndGet(), "monitorType", p.get("monitorType"), "tid", id);
                if ("patent".equals(p.get("monitorType"))) {
                    Map<String, Object> t = PatentRoutes.byNumber(b, id);
                    if (PatentRoutes.monitor(b, p, t) != null) continue;
                    m.put("tid", t.get("applicationNumber"));
                    m.putAll(Backend.pick(t, "regNum", "applicationNumber", "ptName", "title", "typeStr", "type",
                            "lawState", "legalStatus", "regDate", "applicationDate", "applyName", "applicant"));
                }
                b.store("monitors", member).add(m);
            }
            return null;
        });
        // ends the member's monitor with this id, or of the thing with this id
        b.on("api/cancelMonitor", p -> {
            String id = p.get("id");
            b.store("monitors", String.valueOf(Backend.member(p))).removeIf(m -> m.get("id").equals(id) || m.get("tid").equals(id));
            return null;
        });
    }
}
