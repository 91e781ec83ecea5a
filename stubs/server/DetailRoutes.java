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
        b.data.put("detailTrademarks", list(Backend.read("detail.json")));
        List<Map<String, Object>> trademarks = new ArrayList<>(b.list("trademarks"));
        trademarks.addAll(b.list("detailTrademarks"));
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
        // all trademarks of one applicant or agency (queryParam, the exact name), 20 a page from scrollId
        b.on("api/queryTkEsByName", p -> portfolio(b, trademarks, "applyChineseName", p));
        b.on("api/queryTkEsByAgency", p -> portfolio(b, trademarks, "agencyName", p));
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

    /** One page of the trademarks whose field is queryParam, as list rows with the asking member's monitor. */
    static Map<String, Object> portfolio(Backend b, List<Map<String, Object>> trademarks, String field, Map<String, String> p) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> t : trademarks) {
            if (t.get(field).equals(p.getOrDefault("queryParam", "").trim())) hits.add(t);
        }
        int from = Backend.num(p, "scrollId", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : hits.subList(Math.min(from, hits.size()), Math.min(from + 20, hits.size()))) {
            Map<String, Object> row = Backend.pick(t, "tid", "tid", "tmName", "trademarkName", "regNum", "registrationNum",
                    "imgUrl", "imgUrl", "lawStatus", "lawStatus", "appDate", "applyDate", "appNameCn", "applyChineseName");
            row.put("intClass", SearchRoutes.num(t.get("intClass")));
            row.put("monitorStatus", SearchRoutes.monitored(b, p, t) ? 1 : 0);
            rows.add(row);
        }
        return Backend.map("total", hits.size(), "scrollId", String.valueOf(from + rows.size()), "list", rows);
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
