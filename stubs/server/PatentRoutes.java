/* Backend stand-in (see Backend.java): the endpoints of patent search and patent detail. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class PatentRoutes {

    /** The fields a keyword can be searched under, and the record fields each one looks in. */
    private static final Map<String, String[]> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("ta", new String[]{"title", "summary"});
        FIELDS.put("tac", new String[]{"title", "summary", "claims"});
        for (String f : new String[]{"title", "summary", "claims", "description", "applicationNumber", "documentNumber",
                "applicant", "inventor"}) {
            FIELDS.put(f.toLowerCase(), new String[]{f});
        }
    }

    static void register(Backend b) {
        // the free quotas and the service catalogue join the data, where a test may change them
        b.data.putAll(Backend.read("patent.json"));
        Map<String, Object> conf = b.data;
        // free uses per member and day: "<member>/<day>/<kind>" -> count
        Map<String, Integer> used = new ConcurrentHashMap<>();

        // the patent module's search: the keyword under a field plus type / legal status / year, 50 a page;
        // a guest sees the first page only, a member has a daily number of free searches
        b.on("mzkquery/patentNormal/getPatentList", p -> search(b, conf, used, p, json(p.get("queryJson"))));
        b.on("mzkquery/patentJSS/getPatentList", p -> search(b, conf, used, p, jss(p.get("queryBuilderSql"))));
        b.on("mzkquery/patent/base", p -> {
            String member = member(b, p);
            if (member == null) throw new Backend.Fail("100137", "请登录后再查询");
            use(conf, used, member, "detailsPerDay", "100139", "今日免费查看专利详情的次数已用完，可联系顾问为您人工查询");
            return Backend.map("code", 200, "patent", base(b, conf, patent(b, p)));
        });
        b.on("mzkquery/patent/claims", p -> Backend.map("patent",
                Backend.pick(patent(b, p), "id", "id", "documentNumber", "documentNumber", "applicationNumber", "applicationNumber",
                        "claims", "claims")));
        b.on("mzkquery/patent/desc", p -> Backend.map("patent", Backend.pick(patent(b, p), "description", "description")));
        b.on("mzkquery/patent/tx", p -> Backend.map("transactions", patent(b, p).get("transactions")));
        // similar: the patents of the same IPC subclass
        b.on("mzkquery/patent/like", p -> {
            Map<String, Object> it = patent(b, p);
            List<Map<String, Object>> like = new ArrayList<>();
            for (Map<String, Object> o : b.list("patents")) {
                if (o != it && subclass(o).equals(subclass(it))) like.add(row(conf, o));
            }
            return Backend.map("patentLikeList", like);
        });
        // citations within an IPC subclass: a patent cites the ones filed before it
        b.on("mzkquery/patent/citing", p -> {
            Map<String, Object> it = patent(b, p);
            List<Map<String, Object>> cites = new ArrayList<>(), citedBy = new ArrayList<>();
            for (Map<String, Object> o : b.list("patents")) {
                if (o == it || !subclass(o).equals(subclass(it))) continue;
                int order = ((String) o.get("applicationDate")).compareTo((String) it.get("applicationDate"));
                (order < 0 ? cites : citedBy).add(row(conf, o));
            }
            return Backend.map("id", it.get("id"), "patentXref", cites, "citedList", citedBy, "noPatentXref", new ArrayList<>());
        });
        // the service's patents (the app's own screens): a patent is known by its application number
        Map<String, List<Long>> views = new ConcurrentHashMap<>();
        b.on("api/getPatentDetailByRegNum", p -> detail(b, views, p, byNumber(b, p.get("regNum"))));
        // a patent monitor's pk is P and the application number, so the patent stays known after a cancel
        b.on("api/getPatentDetailByPk", p -> detail(b, views, p, byNumber(b, p.get("monitorPk").substring(1))));
        // related: other patents of the same IPC subclass, at most size
        b.on("api/getRelatedPatents", p -> {
            Map<String, Object> it = byNumber(b, p.get("regNum"));
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> o : b.list("patents")) {
                if (o != it && subclass(o).equals(subclass(it)) && hits.size() < Backend.num(p, "size", 2)) {
                    hits.add(Backend.map("source", Backend.map("base", serviceBase(o), "applicant", applicants(o),
                            "firstPictures", List.of(picture(o)))));
                }
            }
            return Backend.map("total", hits.size(), "hits", hits);
        });
        // all patents of an applicant / inventor / agent / agency holding queryParam, 20 a page from scrollId on
        for (String[] by : new String[][]{{"Applicant", "applicant"}, {"Inventor", "inventor"}, {"Agent", "agent"}, {"Agency", "agency"}}) {
            b.on("api/queryPtEsBy" + by[0], p -> {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> t : b.list("patents")) {
                    if (String.valueOf(t.get(by[1])).contains(p.getOrDefault("queryParam", ""))) hits.add(esRow(b, p, t));
                }
                return scroll(hits, p, "list");
            });
        }
        // the nine query types of the patent results screen, with type / status / year filters and their counts
        b.on("api/queryPatentList", p -> {
            String[] fields = QUERY_FIELDS[Backend.num(p, "queryType", 0)];
            List<Map<String, Object>> hits = new ArrayList<>(), rows = new ArrayList<>();
            for (Map<String, Object> t : b.list("patents")) {
                for (String f : fields) {
                    if (String.valueOf(t.get(f)).contains(p.getOrDefault("queryParam", ""))) {
                        hits.add(t);
                        break;
                    }
                }
            }
            for (Map<String, Object> t : hits) {
                if (in(p, "patentClass", t.get("type")) && in(p, "lawStatus", t.get("legalStatus"))
                        && in(p, "applyYear", year(t, "applicationDate")) && in(p, "annYear", year(t, "documentDate"))) {
                    Map<String, Object> row = esRow(b, p, t);
                    row.putAll(Backend.pick(t, "typeName", "type", "lawStatus", "legalStatus", "sqrName", "applicant",
                            "zhaiyao", "summary", "fenleihao", "ipc", "dizhi", "applicantAddress", "dailijigoumingcheng", "agency",
                            "diyidailiren", "agent"));
                    rows.add(row);
                }
            }
            Map<String, Object> page = scroll(rows, p, "list");
            page.put("aggregations", Backend.map("typeInfo", counts(hits, t -> (String) t.get("type")),
                    "statusInfo", counts(hits, t -> (String) t.get("legalStatus")),
                    "applyYear", counts(hits, t -> year(t, "applicationDate")), "annYear", counts(hits, t -> year(t, "documentDate"))));
            return page;
        });
        // a patent's files (its imagePath / pdfList name them); 444 for any other key
        b.on("mzkquery/patent/img", p -> new Backend.Raw("image/png", drawing(file(b, p.get("key"), "img/", ".png"))));
        b.on("mzkquery/patent/pdf", p -> new Backend.Raw("application/pdf", pdf(file(b, p.get("key"), "pdf/", ".pdf"))));
    }

    /** The record fields each query type (0 smart ... 8 current place) looks in. */
    private static final String[][] QUERY_FIELDS = {{"title", "applicant", "inventor", "applicationNumber"}, {"title"},
            {"applicationNumber"}, {"applicant"}, {"inventor"}, {"agent"}, {"agency"}, {"applicantAddress"}, {"applicantAddress"}};

    /** The service's detail of a patent (PatentDetail), with the asker's monitor; too many in a minute ask for the captcha. */
    @SuppressWarnings("unchecked")
    private static Object detail(Backend b, Map<String, List<Long>> views, Map<String, String> p, Map<String, Object> t) {
        if (DetailRoutes.tooMany(views, p)) b.captchaDue = true;
        if (b.captchaDue) return Backend.map("captcha", b.captcha(), "path", "/mz/query");
        List<Map<String, Object>> law = new ArrayList<>();
        for (Map<String, Object> tx : (List<Map<String, Object>>) t.get("transactions")) {
            law.add(Backend.pick(tx, "pubDate", "date", "mainStatus", "type", "content", "content"));
        }
        List<Map<String, Object>> inventors = new ArrayList<>(), fees = new ArrayList<>();
        for (String name : ((String) t.get("inventor")).split(";")) inventors.add(Backend.map("name", name));
        if ("有效专利".equals(t.get("legalStatus"))) {
            LocalDate filed = LocalDate.parse((String) t.get("applicationDate"));
            for (int year = 1; year <= 3; year++) {
                fees.add(Backend.map("year", "第" + year + "年", "amount", String.valueOf(600 + 300 * year),
                        "deadline", filed.plusYears(year).toString(), "status", filed.plusYears(year).isBefore(LocalDate.now()) ? "已缴费" : "待缴费"));
            }
        }
        Map<String, Object> monitor = monitor(b, p, t);
        List<Map<String, Object>> pictures = List.of(Backend.map("url", picture(t)));
        return Backend.map("id", t.get("applicationNumber"), "base", serviceBase(t), "firstPicture", picture(t), "applicant", applicants(t),
                "inventor", inventors, "pubNum", t.get("documentNumber"), "pubDate", t.get("documentDate"), "lawStatus", law,
                "extraService", t.get("services"), "monitorStatus", monitor == null ? 0 : 1, "monitorId", monitor == null ? null : monitor.get("id"),
                "remark", t.get("summary"), "powerRequirements", t.get("claims"), "powerRequirementsImg", new ArrayList<>(),
                "remarkImg", pictures, "remarkImgNum", 1, "instructionsImg", pictures, "instructionsImgNum", 1, "annualFeeList", fees);
    }

    /** The member's new patent monitors (ptOrTkId, or a list ptOrTkIds): tid is the application number; answers the ids. */
    static Object addMonitor(Backend b, Map<String, String> p, String member) {
        List<String> ids = p.containsKey("ptOrTkIds") ? SearchRoutes.strings(p.get("ptOrTkIds")) : List.of(p.get("ptOrTkId"));
        for (String id : ids) {
            Map<String, Object> t = byNumber(b, id);
            if (monitor(b, p, t) != null) continue;
            Map<String, Object> m = Backend.pick(t, "tid", "applicationNumber", "regNum", "applicationNumber", "ptName", "title",
                    "typeStr", "type", "lawState", "legalStatus", "regDate", "applicationDate", "applyName", "applicant");
            m.put("id", "P" + t.get("applicationNumber"));
            m.put("monitorType", "patent");
            m.put("imgUrl", picture(t));
            b.store("monitors", member).add(m);
        }
        return ids;
    }

    /** The patent with this application number (the service's id) or publication number. */
    static Map<String, Object> byNumber(Backend b, String number) {
        for (Map<String, Object> t : b.list("patents")) {
            if (t.get("applicationNumber").equals(number) || t.get("id").equals(number)) return t;
        }
        throw new Backend.Fail("404", "专利不存在");
    }

    /** The asker's monitor of this patent, or null. */
    static Map<String, Object> monitor(Backend b, Map<String, String> p, Map<String, Object> t) {
        if (Backend.member(p) == null) return null;
        for (Map<String, Object> m : b.store("monitors", Backend.member(p))) {
            if (t.get("applicationNumber").equals(m.get("tid"))) return m;
        }
        return null;
    }

    /** The base of the service's detail and of its related patents. */
    private static Map<String, Object> serviceBase(Map<String, Object> t) {
        Map<String, Object> base = Backend.pick(t, "id", "applicationNumber", "regNum", "applicationNumber", "ptName", "title",
                "typeStr", "type", "regDate", "applicationDate", "agent", "agent", "agency", "agency");
        base.put("caseStatusObj", Backend.map("mainStatus", t.get("legalStatus"), "caseStatus", t.get("currentStatus")));
        String ipc = (String) t.get("ipc");
        base.put("mainIntClassObj", Backend.map("main", ipc, "first", ipc.substring(0, 1), "second", ipc.substring(0, 3), "third", ipc.substring(0, 4)));
        return base;
    }

    private static List<Map<String, Object>> applicants(Map<String, Object> t) {
        return List.of(Backend.pick(t, "applyName", "applicant", "address", "applicantAddress"));
    }

    private static String picture(Map<String, Object> t) {
        return "https://img.example/patent/" + t.get("id") + ".png";
    }

    /** A row of the service's patent lists (ESPatentBean), with the asker's monitor. */
    static Map<String, Object> esRow(Backend b, Map<String, String> p, Map<String, Object> t) {
        Map<String, Object> row = Backend.pick(t, "id", "applicationNumber", "shenqinghao", "applicationNumber", "mingcheng", "title",
                "shenqingri", "applicationDate", "sqr_name", "applicant", "famingren", "inventor", "type", "type",
                "anjianzhuangtai", "legalStatus", "gonggaori", "documentDate", "announcementDate", "documentDate");
        row.put("imgUrl", picture(t));
        row.put("monitorStatus", monitor(b, p, t) == null ? 0 : 1);
        return row;
    }

    /** 20 rows (pageSize) from offset scrollId on, under name; scrollId then names the next offset. */
    private static Map<String, Object> scroll(List<Map<String, Object>> rows, Map<String, String> p, String name) {
        int from = Backend.num(p, "scrollId", 0), size = Backend.num(p, "pageSize", 20);
        return Backend.map("total", rows.size(), "scrollId", String.valueOf(from + size),
                name, new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
    }

    /** No value for key, or the record's value is one of its comma-joined values. */
    private static boolean in(Map<String, String> p, String key, Object value) {
        String v = p.get(key);
        return v == null || v.isEmpty() || List.of(v.split(",")).contains(String.valueOf(value));
    }

    private static String year(Map<String, Object> t, String field) {
        return ((String) t.get(field)).substring(0, 4);
    }

    /** The filter choices (KeyCount) of these patents: every value of key with its count. */
    private static List<Map<String, Object>> counts(List<Map<String, Object>> hits, java.util.function.Function<Map<String, Object>, String> key) {
        Map<String, Integer> n = new java.util.TreeMap<>();
        for (Map<String, Object> t : hits) n.merge(key.apply(t), 1, Integer::sum);
        List<Map<String, Object>> out = new ArrayList<>();
        n.forEach((k, c) -> out.add(Backend.map("key", k, "name", k, "count", String.valueOf(c))));
        return out;
    }

    private static Object search(Backend b, Map<String, Object> conf, Map<String, Integer> used, Map<String, String> p,
                                 Map<String, String> query) {
        String member = member(b, p);
        int page = Backend.num(p, "pageNum", 1);
        if (member == null && page > 1) throw new Backend.Fail("100137", "请登录后再查询");
        if (member != null && page == 1) {
            use(conf, used, member, "searchesPerDay", "100138", "今日免费检索次数已用完，可联系顾问为您人工查询");
        }
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> t : b.list("patents")) {
            if (matches(t, query)) hits.add(row(conf, t));
        }
        return Backend.map("total", hits.size(), "patents", Backend.page(hits, page, Backend.num(p, "pageSize", 50)));
    }

    /** A keyword field holds the text; type / legalStatus / applicationYear hold one of their comma-joined values. */
    private static boolean matches(Map<String, Object> t, Map<String, String> query) {
        for (Map.Entry<String, String> q : query.entrySet()) {
            String key = q.getKey().toLowerCase(), value = q.getValue();
            boolean ok;
            if (key.equals("type") || key.equals("legalstatus")) {
                ok = List.of(value.split(",")).contains(String.valueOf(t.get(key.equals("type") ? "type" : "legalStatus")));
            } else if (key.equals("applicationyear")) {
                ok = List.of(value.split(",")).contains(((String) t.get("applicationDate")).substring(0, 4));
            } else if (FIELDS.containsKey(key)) {
                ok = false;
                for (String f : FIELDS.get(key)) {
                    ok |= String.valueOf(t.get(f)).toLowerCase().contains(value.trim().toLowerCase());
                }
            } else {
                throw new Backend.Fail("400", "unknown query field " + q.getKey());
            }
            if (!ok) return false;
        }
        return true;
    }

    private static Map<String, String> json(String queryJson) {
        Map<String, String> query = new LinkedHashMap<>();
        if (queryJson == null || queryJson.isEmpty()) return query;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(queryJson).getAsJsonObject().entrySet()) {
            query.put(e.getKey(), e.getValue().getAsString());
        }
        return query;
    }

    /** A search expression: FIELD=(value) clauses joined by AND, e.g. "TA=(电池) AND TYPE=(实用新型,外观设计)". */
    private static Map<String, String> jss(String sql) {
        Map<String, String> query = new LinkedHashMap<>();
        if (sql == null || sql.isEmpty()) return query;
        for (String clause : sql.split("(?i)\\s+AND\\s+")) {
            int eq = clause.indexOf('=');
            if (eq < 0) throw new Backend.Fail("400", "bad search expression " + clause);
            query.put(clause.substring(0, eq).trim(), clause.substring(eq + 1).trim().replaceAll("^\\((.*)\\)$", "$1"));
        }
        return query;
    }

    /** The member of a request: its userId, or the one whose token came in header "v". */
    private static String member(Backend b, Map<String, String> p) {
        String member = Backend.member(p);
        if (member != null || p.get("v") == null) return member;
        for (Map<String, Object> m : b.members.values()) {
            if (p.get("v").equals(m.get("token"))) return (String) m.get("member_id");
        }
        return null;
    }

    /** Counts one free use of today's quota; past it, fails with code. */
    @SuppressWarnings("unchecked")
    private static void use(Map<String, Object> conf, Map<String, Integer> used, String member, String kind, String code, String msg) {
        int limit = ((Number) ((Map<String, Object>) conf.get("patentQuota")).get(kind)).intValue();
        if (used.merge(member + "/" + LocalDate.now() + "/" + kind, 1, Integer::sum) > limit) throw new Backend.Fail(code, msg);
    }

    private static Map<String, Object> patent(Backend b, Map<String, String> p) {
        for (Map<String, Object> t : b.list("patents")) {
            if (t.get("id").equals(p.get("patentId"))) return t;
        }
        throw new Backend.Fail("404", "专利不存在");
    }

    /** The patent a file belongs to: "img/<id>.png" is its drawing, "pdf/<id>.pdf" its full text. */
    private static Map<String, Object> file(Backend b, String key, String folder, String ext) {
        for (Map<String, Object> t : b.list("patents")) {
            if ((folder + t.get("id") + ext).equals(key)) return t;
        }
        throw new Backend.Fail("444", "文件不存在");
    }

    private static String subclass(Map<String, Object> t) {
        return ((String) t.get("ipc")).substring(0, 4);
    }

    /** A search list row (the module's PatentSearchData). */
    private static Map<String, Object> row(Map<String, Object> conf, Map<String, Object> t) {
        Map<String, Object> row = Backend.pick(t, "id", "id", "title", "title", "documentNumber", "documentNumber",
                "documentDate", "documentDate", "applicationDate", "applicationDate", "applicationNumber", "applicationNumber",
                "inventor", "inventor", "applicant", "applicant", "type", "type", "ipc", "ipc", "mainIpc", "ipc",
                "legalStatus", "legalStatus", "currentStatus", "currentStatus", "imagePath", "imagePath", "summary", "summary",
                "onSale", "onSale");
        row.put("extraService", services(conf, t));
        return row;
    }

    /** The patent module's base info (PatentBaseInfo). */
    private static Map<String, Object> base(Backend b, Map<String, Object> conf, Map<String, Object> t) {
        Map<String, Object> base = row(conf, t);
        base.putAll(Backend.pick(t, "agency", "agency", "agent", "agent", "applicantAddress", "applicantAddress",
                "pdfList", "pdfList", "firstApplicant", "applicant", "currentAssignee", "applicant"));
        base.put("firstInventor", ((String) t.get("inventor")).split(";")[0]);
        base.put("country", "中国");
        if ("有效专利".equals(t.get("legalStatus"))) base.put("assignee", t.get("applicant"));
        return base;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> services(Map<String, Object> conf, Map<String, Object> t) {
        Map<String, Object> all = (Map<String, Object>) conf.get("patentServices");
        List<Map<String, Object>> out = new ArrayList<>();
        for (String title : (List<String>) t.get("services")) {
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) all.get(title));
            s.put("title", title);
            s.put("icon", "https://img.example/patent/service/" + s.get("infoType") + ".png");
            out.add(s);
        }
        return out;
    }

    /** The patent's drawing: a PNG with a pattern of its own. */
    private static byte[] drawing(Map<String, Object> t) throws IOException {
        int w = 320, h = 240, seed = t.get("id").hashCode();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                boolean line = (x + y + seed) % 24 < 2 || Math.abs(x - w / 2) + Math.abs(y - h / 2) == 80;
                image.setRGB(x, y, line ? Color.DARK_GRAY.getRGB() : new Color(250, 250, 240 + (x * y + seed & 15)).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The patent's full text: a real two-page PDF (cover and claims page). */
    private static byte[] pdf(Map<String, Object> t) {
        String[] pages = {t.get("id") + " " + t.get("applicationNumber"), t.get("id") + " claims"};
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [4 0 R 6 0 R] /Count 2 >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.length; i++) {
            String text = "BT /F1 18 Tf 72 760 Td (" + pages[i] + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
