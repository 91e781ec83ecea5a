/*
 * Backend stand-in (see Backend.java): the endpoints of monitors, per member. Adding one is
 * SearchRoutes' addMonitor (trademarks; patents through PatentRoutes) and subscribeApply
 * (applicants). Stores, oldest first: "monitors" (trademarks {id, tid, createTime, ...}; patents
 * {id, monitorType "patent", tid = application number, their list fields}) and "applicantMonitors"
 * ({id, applicant, appAddressCn, createTime}). A trademark monitor's risk dynamics are the notices
 * dated in the trademark's record.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MonitorRoutes {
    static void register(Backend b) {
        // ends the member's monitor with this id, or the monitor of the trademark / patent with this id
        b.on("api/cancelMonitor", p -> {
            String id = p.get("id");
            b.store("monitors", String.valueOf(Backend.member(p))).removeIf(m -> id.equals(m.get("id")) || id.equals(m.get("tid")));
            return null;
        });
        // monitored trademarks, newest first, 20 a page; applyName narrows to one applicant's
        b.on("api/queryTrademarkList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Set<String> classes = new LinkedHashSet<>();
            for (Map<String, Object> m : newestFirst(trademarks(b, loggedIn(p)))) {
                Map<String, Object> t = trademark(b, m);
                String applicant = p.get("applyName");
                if (applicant != null && !applicant.isEmpty() && !applicant.equals(t.get("applyChineseName"))) continue;
                rows.add(brand(m, t));
                classes.add(String.format("%02d%s", ((Number) t.get("intClass")).intValue(), t.get("intClassName")));
            }
            return Backend.map("list", page(rows, p), "intClassList", new ArrayList<>(classes));
        });
        // monitored applicants, newest first, with the count, classes and dynamics of their monitored trademarks
        b.on("api/queryApplicantMonitorList", p -> {
            String member = loggedIn(p);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : newestFirst(b.store("applicantMonitors", member))) {
                int marks = 0, dynamics = 0;
                boolean risk = false;
                Set<Object> classes = new LinkedHashSet<>();
                for (Map<String, Object> m : trademarks(b, member)) {
                    Map<String, Object> t = trademark(b, m);
                    if (!a.get("applicant").equals(t.get("applyChineseName"))) continue;
                    marks++;
                    dynamics += dynamics(t).size();
                    risk |= atRisk(t);
                    classes.add(t.get("intClass"));
                }
                rows.add(Backend.map("id", a.get("id"), "applicant", a.get("applicant"), "appAddressCn", a.get("appAddressCn"),
                        "createTime", a.get("createTime"), "monitorTmTotal", marks, "riskDynamics", dynamics,
                        "intClassNum", String.valueOf(classes.size()), "highRiskTip", risk ? "名下有商标存在风险" : ""));
            }
            return Backend.map("page", Backend.map("list", page(rows, p), "total", String.valueOf(rows.size())));
        });
        // a monitored trademark's risk timeline, newest first
        b.on("api/getBrandRiskDetail", p -> {
            for (Map<String, Object> m : trademarks(b, loggedIn(p))) {
                if (m.get("tid").equals(p.get("tid"))) {
                    return Backend.map("addMonitorTime", m.get("createTime"), "mzkTmMonitorDynamicMsgs", dynamics(trademark(b, m)));
                }
            }
            throw new Backend.Fail("404", "该商标未在监测中");
        });
        // monitored patents, newest first; scrollId is where the next page starts
        b.on("api/queryPatentMonitorList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : newestFirst(b.store("monitors", loggedIn(p)))) {
                if ("patent".equals(m.get("monitorType"))) rows.add(m);
            }
            int from = Backend.num(p, "scrollId", 0), size = Backend.num(p, "pageSize", 20);
            List<Map<String, Object>> page = rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
            return Backend.map("mzkMonitorManageDetailRespList", page, "scrollId", String.valueOf(from + page.size()));
        });
        // the member's counts: monitored trademarks and patents, favourites
        b.on("api/getMyNum", p -> {
            String member = loggedIn(p);
            int trademarks = trademarks(b, member).size();
            return List.of(Backend.map("desc", "trademark", "count", String.valueOf(trademarks)),
                    Backend.map("desc", "patent", "count", String.valueOf(b.store("monitors", member).size() - trademarks)),
                    Backend.map("desc", "collection", "count", String.valueOf(b.store("favourites", member).size())));
        });
    }

    static String loggedIn(Map<String, String> p) {
        String member = Backend.member(p);
        if (member == null) throw new Backend.Fail("401", "请先登录");
        return member;
    }

    /** The member's trademark monitors. */
    static List<Map<String, Object>> trademarks(Backend b, String member) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : b.store("monitors", member)) {
            if (!"patent".equals(m.get("monitorType"))) out.add(m);
        }
        return out;
    }

    static Map<String, Object> trademark(Backend b, Map<String, Object> monitor) {
        for (Map<String, Object> t : b.list("trademarks")) {
            if (t.get("tid").equals(monitor.get("tid"))) return t;
        }
        throw new Backend.Fail("404", "没有这个商标");
    }

    /** The tid of the trademark with this application / registration number. */
    static String tidOf(Backend b, String regNum) {
        for (Map<String, Object> t : b.list("trademarks")) {
            if (t.get("registrationNum").equals(regNum)) return (String) t.get("tid");
        }
        throw new Backend.Fail("404", "未找到该商标，请检查申请/注册号");
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> store) {
        List<Map<String, Object>> out = new ArrayList<>(store);
        Collections.reverse(out);
        return out;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        return Backend.page(rows, Backend.num(p, "pageNum", 1), Backend.num(p, "pageSize", 20));
    }

    /** A monitored trademark as the app's MonitorBrand reads it. */
    static Map<String, Object> brand(Map<String, Object> m, Map<String, Object> t) {
        Map<String, Object> row = Backend.pick(t, "tid", "tid", "tmName", "trademarkName", "regNum", "registrationNum",
                "imgUrl", "imgUrl", "lawStatus", "lawStatus", "appDate", "applyDate", "appNameCn", "applyChineseName");
        int n = dynamics(t).size();
        row.put("id", m.get("id"));
        row.put("intClass", "第" + ((Number) t.get("intClass")).intValue() + "类");
        row.put("riskDynamics", n);
        row.put("total", n);
        row.put("riskStatus", atRisk(t) ? "1" : "0");
        return row;
    }

    static boolean atRisk(Map<String, Object> t) {
        return "已驳回".equals(t.get("trademarkStatus")) || "已无效".equals(t.get("trademarkStatus"));
    }

    /** The notices of a trademark's record, newest first. */
    static List<Map<String, Object>> dynamics(Map<String, Object> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (t.get("registerNoticeDate") != null) {
            out.add(Backend.map("createdTime", t.get("registerNoticeDate"), "msg", "注册公告（第" + t.get("registerNoticeNumber") + "期）", "readStatus", 0));
        }
        if (t.get("firstInstanceNoticeDate") != null) {
            out.add(Backend.map("createdTime", t.get("firstInstanceNoticeDate"), "msg", "初审公告（第" + t.get("firstInstanceNoticeNumber") + "期）", "readStatus", 0));
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
