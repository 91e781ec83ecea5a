/* Backend stand-in (see Backend.java): the endpoints of the trademark detail, applicant lists and the risk report. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class DetailRoutes {
    /** Details one member (or all guests together) may open within a minute before the slider captcha. */
    static final int FREE_DETAILS = 20;

    static void register(Backend b) {
        // detail.json: one applicant's whole portfolio (more than a page), besides the common trademarks
        List<Map<String, Object>> trademarks = new ArrayList<>(b.list("trademarks"));
        trademarks.addAll(list(Backend.read("detail.json")));
        Map<String, List<Long>> views = new ConcurrentHashMap<>();

        // a trademark's detail by tid, with the asking member's monitor; too many in a minute ask for the captcha
        b.on("api/getMonitorBrandDetail", p -> {
            if (tooMany(views, p)) b.captchaDue = true;
            if (b.captchaDue) return Backend.map("captcha", b.captcha(), "path", "/mz/query");
            Map<String, Object> detail = new LinkedHashMap<>(find(trademarks, p.get("tid")));
            detail.put("trademarkId", detail.get("tid"));
            detail.put("trademarkCategory", detail.get("trademarkType"));
            detail.put("monitorStatus", SearchRoutes.monitored(b, p, detail) ? 1 : 0);
            return detail;
        });
        // a trademark's announcements: the first-instance and the registration notice it has
        b.on("api/getTrademarkNotice", p -> {
            Map<String, Object> t = find(trademarks, p.get("tid"));
            List<Map<String, Object>> notices = new ArrayList<>();
            notice(notices, t, "firstInstanceNotice", "初审公告");
            notice(notices, t, "registerNotice", "注册公告");
            return notices;
        });
    }

    static Map<String, Object> find(List<Map<String, Object>> trademarks, String tid) {
        for (Map<String, Object> t : trademarks) {
            if (t.get("tid").equals(tid)) return t;
        }
        throw new Backend.Fail("404", "没有这个商标");
    }

    static void notice(List<Map<String, Object>> notices, Map<String, Object> t, String field, String name) {
        Object number = t.get(field + "Number");
        if (number == null) return;
        notices.add(Backend.map("noticeNumber", number, "noticeData", t.get(field + "Date"), "noticeName", name,
                "imgUrl", "https://img.example/notice/" + number + "/" + t.get("registrationNum") + ".png"));
    }

    /** Counts this detail for the asker; true (and the count starts again) when it is one too many this minute. */
    static boolean tooMany(Map<String, List<Long>> views, Map<String, String> p) {
        String who = Backend.member(p) == null ? "guest" : Backend.member(p);
        List<Long> times = views.computeIfAbsent(who, k -> new CopyOnWriteArrayList<>());
        long now = System.currentTimeMillis();
        times.removeIf(t -> t < now - 60_000);
        times.add(now);
        if (times.size() <= FREE_DETAILS) return false;
        times.clear();
        return true;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> data) {
        return (List<Map<String, Object>>) data.get("trademarks");
    }
}
