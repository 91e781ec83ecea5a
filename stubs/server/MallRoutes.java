/* Backend stand-in (see Backend.java): the endpoints of the mall. */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MallRoutes {

    /** The patent mall's detailed legal states, under the data's summary state they belong to. */
    static final Map<String, String> STATES = new LinkedHashMap<>();

    static {
        for (String s : new String[]{"专利权维持", "授权下证", "授权未下证"}) STATES.put(s, "有效专利");
        for (String s : new String[]{"视为放弃失效", "未缴年费终止失效", "撤回专利申请"}) STATES.put(s, "失效专利");
    }

    static void register(Backend b) {
        // the trademarks for sale (those with a price), with the mall's filters, 20 a page; every class with
        // its brand tags (goods of the marks for sale) and similar groups; the hot words. best=1 (the mall
        // tab's list) has no mark of its own in the data: every trademark for sale is in it.
        b.on("mz/getBrandList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : b.list("trademarks")) {
                if (t.get("price") != null && brandMatches(t, p)) rows.add(t);
            }
            rows.sort(order(b, p.getOrDefault("order_by", "")));
            List<Map<String, Object>> brands = new ArrayList<>();
            for (Map<String, Object> t : page(rows, p)) {
                brands.add(Backend.pick(t, "reg_no", "registrationNum", "name", "trademarkName", "category_id", "intClass",
                        "category_name", "intClassName", "logo_path", "imgUrl", "price", "price"));
            }
            return Backend.map("category", categories(b), "default_host_words", b.data.get("hotWords"), "brands", brands);
        });
        // the patents for sale (those with a price): keyword, on sale (1) or sold (3), industry (c1), type, price, state
        b.on("mz/getPatentList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : b.list("patents")) {
                if (t.get("price") != null && patentMatches(t, p)) rows.add(t);
            }
            List<Map<String, Object>> patents = new ArrayList<>();
            for (Map<String, Object> t : page(rows, p)) {
                patents.add(Backend.pick(t, "id", "id", "no", "applicationNumber", "title", "title", "img", "imagePath",
                        "type_name", "type", "price", "price"));
            }
            return Backend.map("total", rows.size(), "patents", patents);
        });
        // collect (operatNo 1) or un-collect (0) a trademark in the member's favourites
        b.on("api/addCollection", p -> {
            List<Map<String, Object>> favourites = favourites(b, p);
            favourites.removeIf(f -> f.get("regNo").equals(p.get("regNo")));
            if ("1".equals(p.get("operatNo"))) {
                Map<String, Object> t = trademark(b, p.get("regNo"));
                int intClass = ((Number) t.get("intClass")).intValue();
                favourites.add(Backend.map("id", p.get("regNo"), "regNo", p.get("regNo"), "name", t.get("trademarkName"),
                        "image", t.get("imgUrl"), "categoryId", intClass, "categoryName", t.get("intClassName"),
                        "price", String.valueOf(t.get("price")), "groupName", "第" + intClass + "类 " + t.get("intClassName")));
            }
            return null;
        });
        // 1 when the trademark is among the member's favourites, else 0
        b.on("api/ifCollect", p -> favourites(b, p).stream().anyMatch(f -> f.get("regNo").equals(p.get("regNo"))) ? 1 : 0);
    }

    static boolean brandMatches(Map<String, Object> t, Map<String, String> p) {
        String name = (String) t.get("trademarkName"), keyword = p.getOrDefault("keyword", "");
        boolean named = name.contains(keyword) || goods(t).stream().anyMatch(g -> g.contains(keyword));
        String len = p.getOrDefault("type_len", "");
        boolean length = len.isEmpty() || ("5".equals(len) ? name.length() > 4 : name.length() == Integer.parseInt(len));
        String type = p.getOrDefault("type", "");
        return named && length && SearchRoutes.in(p, "category", SearchRoutes.num(t.get("intClass")))
                && similar(t, p.getOrDefault("similar", "")) && inPrice(t, p)
                && (type.isEmpty() || new HashSet<>(Arrays.asList(type.split(","))).equals(kinds(t)));
    }

    static boolean similar(Map<String, Object> t, String group) {
        return group.isEmpty() || Arrays.asList(((String) t.get("similarGroup")).split(",")).contains(group);
    }

    /** What the type filter tells apart: cn, en or num by the name's script, plus pic for a figure; a plain figure is pic. */
    static HashSet<String> kinds(Map<String, Object> t) {
        String name = (String) t.get("trademarkName"), form = (String) t.get("tmFormType");
        HashSet<String> kinds = new HashSet<>();
        if (form.contains("图形")) kinds.add("pic");
        if (!"图形".equals(form)) kinds.add(name.matches("\\d+") ? "num" : name.matches("[A-Za-z]+") ? "en" : "cn");
        return kinds;
    }

    static boolean patentMatches(Map<String, Object> t, Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", ""), onsale = p.getOrDefault("onsale", ""), state = p.getOrDefault("state", "");
        String type = Arrays.asList("", "发明", "实用新型", "外观设计").get(Backend.num(p, "type", 0));
        return (((String) t.get("title")).contains(keyword) || ((String) t.get("applicant")).contains(keyword))
                && (onsale.isEmpty() || "1".equals(onsale) == Boolean.TRUE.equals(t.get("onSale")))
                && SearchRoutes.in(p, "c1", t.get("industry")) && ((String) t.get("type")).startsWith(type) && inPrice(t, p)
                && (state.isEmpty() || state.equals(t.get("legalStatus")) || t.get("legalStatus").equals(STATES.get(state)));
    }

    /** The price filter "min,max" is in 万 (ten thousand yuan); prices are in yuan. */
    static boolean inPrice(Map<String, Object> t, Map<String, String> p) {
        String range = p.getOrDefault("price", "");
        if (range.isEmpty()) return true;
        String[] r = range.split(",");
        double wan = ((Number) t.get("price")).doubleValue() / 10000;
        return wan >= Double.parseDouble(r[0]) && wan <= Double.parseDouble(r[1]);
    }

    /** 新上架 newest application first, 热门/冷门 by how many members collected it, or by price. */
    static Comparator<Map<String, Object>> order(Backend b, String orderBy) {
        Comparator<Map<String, Object>> price = Comparator.comparingDouble(t -> ((Number) t.get("price")).doubleValue());
        Comparator<Map<String, Object>> clicks = Comparator.comparingLong(t -> b.members.keySet().stream()
                .filter(m -> b.store("favourites", m).stream().anyMatch(f -> t.get("registrationNum").equals(f.get("regNo")))).count());
        switch (orderBy) {
            case "created_at":
                return Comparator.comparing((Map<String, Object> t) -> (String) t.get("applyDate")).reversed();
            case "click_desc":
                return clicks.reversed();
            case "click_asc":
                return clicks;
            case "price_desc":
                return price.reversed();
            case "price_asc":
                return price;
            default:
                return (x, y) -> 0;
        }
    }

    /** Every class, keyed by its number, as the class filter reads it. */
    static Map<String, Object> categories(Backend b) {
        Map<String, Object> categories = new LinkedHashMap<>();
        for (Map<String, Object> c : b.list("classes")) {
            String key = SearchRoutes.num(c.get("intClass"));
            List<String> tags = new ArrayList<>();
            for (Map<String, Object> t : b.list("trademarks")) {
                if (t.get("price") != null && key.equals(SearchRoutes.num(t.get("intClass")))) tags.addAll(goods(t));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> g : SearchRoutes.groups(c)) groups.add(Backend.map("code", g.get("similarGroup")));
            categories.put(key, Backend.map("id", Integer.parseInt(key), "code", Integer.parseInt(key),
                    "short_name", c.get("intClassName"), "brand_tags", tags, "brand_groups", groups));
        }
        return categories;
    }

    @SuppressWarnings("unchecked")
    static List<String> goods(Map<String, Object> t) {
        List<String> goods = new ArrayList<>();
        for (Map<String, Object> g : (List<Map<String, Object>>) t.get("goodsService")) goods.add((String) g.get("goodsChineseName"));
        return goods;
    }

    static Map<String, Object> trademark(Backend b, String regNo) {
        for (Map<String, Object> t : b.list("trademarks")) {
            if (t.get("registrationNum").equals(regNo)) return t;
        }
        throw new Backend.Fail("404", "商标不存在");
    }

    static List<Map<String, Object>> favourites(Backend b, Map<String, String> p) {
        String member = Backend.member(p);
        if (member == null) throw new Backend.Fail("401", "请先登录");
        return b.store("favourites", member);
    }

    static <T> List<T> page(List<T> rows, Map<String, String> p) {
        return Backend.page(rows, Backend.num(p, "page", 1), Backend.num(p, "page_size", 20));
    }
}
