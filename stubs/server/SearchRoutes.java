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
        // applicants whose name holds appNameCn; scrollId is where the next page starts
        b.on("api/queryApplicant", p -> {
            Map<String, List<Map<String, Object>>> byName = new TreeMap<>();
            for (Map<String, Object> t : b.list("trademarks")) {
                String name = (String) t.get("applyChineseName");
                if (name.contains(p.getOrDefault("appNameCn", ""))) byName.computeIfAbsent(name, k -> new ArrayList<>()).add(t);
            }
            List<Map<String, Object>> all = new ArrayList<>();
            byName.forEach((name, marks) -> all.add(Backend.map("tid", name, "appNameCn", name,
                    "appAddrCn", marks.get(0).get("applyChineseAddress"), "tradeMarkCount", String.valueOf(marks.size()))));
            int from = Backend.num(p, "scrollId", 0), size = Backend.num(p, "pageSize", 20);
            List<Map<String, Object>> page = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
            return Backend.map("mzkSearchAppNameCnDetailRespList", page, "scrollId", String.valueOf(from + page.size()));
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

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> groups(Map<String, Object> c) {
        return (List<Map<String, Object>>) c.get("list");
    }
}
