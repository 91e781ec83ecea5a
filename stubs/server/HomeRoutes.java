/* Backend stand-in (see Backend.java): the endpoints of the home tab. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes {
    static void register(Backend b) {
        b.on("api/getBannerTop", p -> b.list("banners"));
        b.on("api/hotService", p -> b.list("hotServices"));
        b.on("api/getHotWords", p -> b.data.get("hotWords"));
        // recommended trademarks: best=1 keeps those for sale; paged by page / page_size
        b.on("mz/indexDetail", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : b.list("trademarks")) {
                if (!"1".equals(p.get("best")) || t.get("price") != null) {
                    Map<String, Object> row = Backend.pick(t, "id", "tid", "reg_no", "registrationNum", "name", "trademarkName",
                            "logo_path", "imgUrl", "category_id", "intClass", "category_name", "intClassName");
                    row.put("price", price(t));
                    row.put("show_price", price(t));
                    rows.add(row);
                }
            }
            return Backend.map("total", rows.size(), "hotBrands", page(rows, p));
        });
        // patents for sale, paged by page / page_size
        b.on("mz/patentList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : b.list("patents")) {
                if (t.get("price") != null) {
                    Map<String, Object> row = Backend.pick(t, "id", "id", "no", "applicationNumber", "title", "title", "type_name", "type");
                    row.put("img", "https://img.example/pt/" + t.get("id") + ".png");
                    row.put("price", price(t));
                    rows.add(row);
                }
            }
            return Backend.map("total", rows.size(), "patents", page(rows, p));
        });
        // the member's unread messages (store "messages": maps whose "read" is not true)
        b.on("api/unReadMsgCount", p -> {
            String member = Backend.member(p);
            long unread = member == null ? 0 : b.store("messages", member).stream().filter(m -> !Boolean.TRUE.equals(m.get("read"))).count();
            return String.valueOf(unread);
        });
        b.on("api/getMemberInfo", p -> {
            Map<String, Object> member = b.members.get(String.valueOf(Backend.member(p)));
            if (member == null) throw new Backend.Fail("400", "会员不存在");
            Map<String, Object> info = new LinkedHashMap<>(member);
            info.remove("password");
            return Backend.map("member", info);
        });
        // updateType "1" when the app's version (copyrightNo) is older than data's appVersion, else ""
        b.on("mz/getUpdateConfig", p -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> latest = new LinkedHashMap<>((Map<String, Object>) b.data.get("appVersion"));
            latest.put("updateType", older(p.getOrDefault("copyrightNo", ""), (String) latest.get("latestVersionNumber")) ? "1" : "");
            return latest;
        });
    }

    private static String price(Map<String, Object> t) {
        return String.valueOf(t.get("price"));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        return Backend.page(rows, Backend.num(p, "page", 1), Backend.num(p, "page_size", 20));
    }

    /** Whether version a ("2.6.0") comes before b, part by part. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) return u < v;
        }
        return false;
    }
}
