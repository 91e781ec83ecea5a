/* Backend stand-in (see Backend.java): the endpoints of trademark search, results and categories. */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

class SearchRoutes {
    static void register(Backend b) {
        // the trademark query: keyword per field and query type, class/status/year filters, 20 a page
        b.on("api/queryTrademark", p -> {
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> t : b.list("trademarks")) {
                if (matches(t, p)) hits.add(t);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : hits) {
                if (in(p, "intClass", num(t.get("intClass"))) && in(p, "trademarkStatus", t.get("trademarkStatus"))
                        && in(p, "applyYear", year(t)) && (!"1".equals(p.get("onlyForSale")) || t.get("price") != null)) {
                    rows.add(t);
                }
            }
            if (b.captchaDue) return Backend.map("captcha", b.captcha(), "path", "/mz/query");
            Map<String, Object> aggs = Backend.map(
                    "intClass", counts(hits, t -> num(t.get("intClass")), k -> "第" + k + "类"),
                    "trademarkStatus", counts(hits, t -> (String) t.get("trademarkStatus"), k -> k),
                    "applyYear", counts(hits, SearchRoutes::year, k -> k + "年"));
            return Backend.map("total", rows.size(), "forSaleNum", rows.stream().filter(t -> t.get("price") != null).count(),
                    "aggregations", aggs, "list", items(b, Backend.page(rows, Backend.num(p, "pageNum", 1), Backend.num(p, "pageSize", 20)), p));
        });
        b.on("api/getIntClassList", p -> Backend.map("list",
                Backend.page(b.list("classes"), Backend.num(p, "page", 1), Backend.num(p, "pageSize", 45))));
        // the similar groups of the given classes ("9,35"), grouped by class
        b.on("api/getSimilarGroups", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : b.list("classes")) {
                if (!in(p, "intClassList", num(c.get("intClass")))) continue;
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> g : groups(c)) children.add(Backend.map("code", g.get("similarGroup"), "name", g.get("name")));
                out.add(Backend.map("code", num(c.get("intClass")), "name", c.get("intClassName"), "childList", children));
            }
            return out;
        });
        // applicants whose name holds appNameCn; scrollId is where the next page starts (or pageNum, from 1)
        b.on("api/queryApplicant", p -> {
            Map<String, List<Map<String, Object>>> byName = new TreeMap<>();
            for (Map<String, Object> t : b.list("trademarks")) {
                String name = (String) t.get("applyChineseName");
                if (name.contains(p.getOrDefault("appNameCn", ""))) byName.computeIfAbsent(name, k -> new ArrayList<>()).add(t);
            }
            List<Map<String, Object>> all = new ArrayList<>();
            byName.forEach((name, marks) -> all.add(Backend.map("tid", name, "appNameCn", name,
                    "appAddrCn", marks.get(0).get("applyChineseAddress"), "tradeMarkCount", String.valueOf(marks.size()))));
            int size = Backend.num(p, "pageSize", 20), from = p.containsKey("pageNum") ? (Backend.num(p, "pageNum", 1) - 1) * size
                    : Backend.num(p, "scrollId", 0);
            List<Map<String, Object>> page = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
            return Backend.map("mzkSearchAppNameCnDetailRespList", page, "scrollId", String.valueOf(from + page.size()));
        });
        // the approximate (near-similarity) search: the name under each chosen condition, with the picked
        // classes, similar groups, applicants and status
        b.on("api/similarSearch", p -> {
            List<String> circa = strings(p.get("circaConditionList")), classes = strings(p.get("intClsList")),
                    groups = strings(p.get("goodsCnNameList")), applicants = new ArrayList<>();
            for (Object a : Backend.GSON.fromJson(p.getOrDefault("tidList", "[]"), List.class)) applicants.add(String.valueOf(((Map<?, ?>) a).get("applyName")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : b.list("trademarks")) {
                boolean near = false;
                for (String c : circa) near |= near(c, String.valueOf(t.get("trademarkName")), p.getOrDefault("tmName", ""));
                if (near && (classes.isEmpty() || classes.contains(num(t.get("intClass"))))
                        && (groups.isEmpty() || !Collections.disjoint(groups, Arrays.asList(((String) t.get("similarGroup")).split(","))))
                        && (applicants.isEmpty() || applicants.contains(t.get("applyChineseName")))
                        && in(p, "trademarkStatus", t.get("trademarkStatus")) && (!"1".equals(p.get("onlyForSale")) || t.get("price") != null)) {
                    rows.add(t);
                }
            }
            if (b.captchaDue) return Backend.map("captcha", b.captcha(), "path", "/mz/query");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : items(b, Backend.page(rows, Backend.num(p, "pageNum", 1), Backend.num(p, "pageSize", 20)), p)) {
                list.add(Backend.map("tid", item.get("tid"), "tmName", item.get("trademarkName"), "intClsName", item.get("intClass"),
                        "regNum", item.get("registrationNum"), "appDate", item.get("applyDate"), "appNameCn", item.get("applyName"),
                        "lawStatus", item.get("lawStatus"), "imgUrl", item.get("imgUrl"), "monitored", item.get("monitorStatus").equals(1),
                        "otherServices", item.get("otherServices")));
            }
            return Backend.map("similarResp", Backend.map("trademarkList", list, "total", String.valueOf(rows.size()),
                    "forSaleNum", rows.stream().filter(t -> t.get("price") != null).count()));
        });
        // one class: its notes and similar groups (what each group holds as its explanation)
        b.on("api/getIntClassDetail", p -> {
            for (Map<String, Object> c : b.list("classes")) {
                if (!num(c.get("intClass")).equals(p.get("intClass"))) continue;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> g : groups(c)) {
                    list.add(Backend.map("intClass", c.get("intClass"), "similarGroup", g.get("similarGroup"), "name", g.get("name"),
                            "explain", "包含：" + String.join("、", (List<String>) g.get("goods")), "remark", ""));
                }
                return Backend.map("intClass", c.get("intClass"), "intClassName", c.get("intClassName"), "notes", c.get("notes"),
                        "remark", "", "list", list);
            }
            throw new Backend.Fail("404", "没有这个类别");
        });
        // a member's monitor of trademarks (ptOrTkId, a list ptOrTkIds, or a regNum): kept per member; answers the ids added
        b.on("api/addMonitor", p -> {
            String member = Backend.member(p);
            if (member == null) throw new Backend.Fail("401", "请先登录");
            if ("patent".equals(p.get("monitorType"))) return PatentRoutes.addMonitor(b, p, member);
            List<String> ids = p.containsKey("ptOrTkIds") ? strings(p.get("ptOrTkIds"))
                    : Collections.singletonList(p.containsKey("regNum") ? MonitorRoutes.tidOf(b, p.get("regNum")) : p.get("ptOrTkId"));
            List<Map<String, Object>> monitors = b.store("monitors", member), known = new ArrayList<>(b.list("trademarks"));
            known.addAll(b.list("detailTrademarks"));
            for (Map<String, Object> t : known) {
                if (!ids.contains(t.get("tid")) || monitored(b, p, t)) continue;
                Map<String, Object> m = Backend.pick(t, "tid", "tid", "tmName", "trademarkName", "regNum", "registrationNum", "imgUrl", "imgUrl",
                        "lawStatus", "lawStatus", "appDate", "applyDate", "appNameCn", "applyChineseName");
                m.put("id", "M" + t.get("tid"));
                m.put("intClass", num(t.get("intClass")));
                m.put("createTime", MonitorRoutes.now());
                monitors.add(m);
            }
            return ids;
        });
        // a member's monitor of an applicant (name and address)
        b.on("api/subscribeApply", p -> {
            String member = Backend.member(p);
            if (member == null) throw new Backend.Fail("401", "请先登录");
            List<Map<String, Object>> applicants = b.store("applicantMonitors", member);
            applicants.removeIf(a -> a.get("applicant").equals(p.get("applyName")));
            applicants.add(Backend.map("id", "A" + applicants.size(), "applicant", p.get("applyName"), "appAddressCn", p.get("address"),
                    "createTime", MonitorRoutes.now()));
            return null;
        });
    }

    /** The keyword in its field: 1 name, 2 registration number, 3 applicant; query type 1 exact, else contained. */
    static boolean matches(Map<String, Object> t, Map<String, String> p) {
        String field = Arrays.asList("", "trademarkName", "registrationNum", "applyChineseName").get(Backend.num(p, "searchField", 1));
        String value = String.valueOf(t.get(field)).toLowerCase(), text = p.getOrDefault("searchText", "").trim().toLowerCase();
        return "1".equals(p.get("searchType")) ? value.equals(text) : value.contains(text);
    }

    /** No filter (absent or empty), or the value is one of the comma-separated ones. */
    static boolean in(Map<String, String> p, String key, Object value) {
        String v = p.get(key);
        return v == null || v.isEmpty() || Arrays.asList(v.split(",")).contains(String.valueOf(value));
    }

    static String num(Object n) {
        return String.valueOf(((Number) n).intValue());
    }

    static String year(Map<String, Object> t) {
        return ((String) t.get("applyDate")).substring(0, 4);
    }

    /** An aggregation: each key with its name and how many hits have it. */
    static List<Map<String, Object>> counts(List<Map<String, Object>> hits, Function<Map<String, Object>, String> key,
                                            Function<String, String> name) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Map<String, Object> t : hits) n.merge(key.apply(t), 1, Integer::sum);
        List<String> keys = new ArrayList<>(n.keySet());
        keys.sort(Comparator.comparing((String k) -> k.length()).thenComparing(Comparator.naturalOrder()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String k : keys) out.add(Backend.map("key", k, "name", name.apply(k), "count", String.valueOf(n.get(k))));
        return out;
    }

    /** Result rows as the app's BrandItemBean reads them, monitorStatus for the asking member. */
    static List<Map<String, Object>> items(Backend b, List<Map<String, Object>> rows, Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : rows) {
            Map<String, Object> item = Backend.pick(t, "tid", "tid", "trademarkName", "trademarkName", "registrationNum", "registrationNum",
                    "applyDate", "applyDate", "applyName", "applyChineseName", "address", "applyChineseAddress", "imgUrl", "imgUrl",
                    "trademarkStatus", "trademarkStatus", "lawStatus", "lawStatus", "firstInstanceNoticeDate", "firstInstanceNoticeDate",
                    "registerNoticeDate", "registerNoticeDate");
            item.put("intClass", num(t.get("intClass")));
            item.put("monitorStatus", monitored(b, p, t) ? 1 : 0);
            item.put("otherServices", Collections.singletonList(t.get("price") != null
                    ? Backend.map("title", "帮我购买", "infoType", "1.00") : Backend.map("title", "咨询注册", "infoType", "2.00")));
            out.add(item);
        }
        return out;
    }

    static boolean monitored(Backend b, Map<String, String> p, Map<String, Object> t) {
        String member = Backend.member(p);
        if (member == null) return false;
        for (Map<String, Object> m : b.store("monitors", member)) {
            if (t.get("tid").equals(m.get("tid"))) return true;
        }
        return false;
    }

    /** A near-similar name under one condition (the sound-alike one needs pinyin, which the data lacks). */
    static boolean near(String condition, String name, String keyword) {
        String n = name.toLowerCase().replace(" ", ""), k = keyword.toLowerCase().replace(" ", "");
        switch (condition) {
            case "same":
                return n.equals(k);
            case "contain":
                return n.contains(k) && !n.equals(k);
            case "within":
                return k.contains(n) && !n.equals(k);
            case "order":
                return !n.equals(k) && sorted(n).equals(sorted(k));
            case "plusminus":
                String longer = n.length() > k.length() ? n : k, shorter = longer == n ? k : n;
                for (int i = 0; longer.length() == shorter.length() + 1 && i < longer.length(); i++) {
                    if ((longer.substring(0, i) + longer.substring(i + 1)).equals(shorter)) return true;
                }
                return false;
            default:
                return false;
        }
    }

    static String sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** A JSON array's items as text; absent is empty. */
    static List<String> strings(String json) {
        List<String> out = new ArrayList<>();
        if (json == null || json.isEmpty()) return out;
        for (Object o : Backend.GSON.fromJson(json, List.class)) out.add(o instanceof Number ? num(o) : String.valueOf(o));
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> groups(Map<String, Object> c) {
        return (List<Map<String, Object>>) c.get("list");
    }
}
