/* Backend stand-in (see Backend.java): the endpoints of favourites, messages, services and web pages. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ServiceRoutes {
    static void register(Backend b) {
        // the member's favourites (store "favourites", written by collect / un-collect) grouped by groupName
        b.on("api/getCollectionForGroup", p -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> f : MallRoutes.favourites(b, p)) {
                groups.computeIfAbsent((String) f.get("groupName"), k -> new ArrayList<>()).add(f);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            groups.forEach((name, list) -> out.add(Backend.map("name", name, "list", list)));
            return out;
        });
        // un-collect the favourites whose ids are in idList
        b.on("api/cancelCollection", p -> {
            List<String> ids = SearchRoutes.strings(p.get("idList"));
            MallRoutes.favourites(b, p).removeIf(f -> ids.contains(String.valueOf(f.get("id"))));
            return ids;
        });
        // the hot trademarks the favourites page recommends: the home page's list (Action indexDetail)
        b.on("mz/getHotIndexDetail", p -> b.routes.get("mz/indexDetail").handle(p));
        // the member's messages (store "messages"), size a page from page current; a listed message is read
        b.on("api/getMessageList", p -> {
            String member = Backend.member(p);
            if (member == null || "null".equals(member)) throw new Backend.Fail("401", "请先登录");
            List<Map<String, Object>> list = Backend.page(b.store("messages", member), Backend.num(p, "current", 1), Backend.num(p, "size", 20));
            for (Map<String, Object> m : list) m.put("read", true);
            return Backend.map("list", list);
        });
    }
}
