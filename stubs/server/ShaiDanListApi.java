// Stand-in for the app's own server: the 晒单 list (guide "app/ShowDealList.html"), and a deal's related ones (its page's load-more), over the deals that DealApi holds plus showdeals.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.ServerStore.s;

final class ShaiDanListApi {

    private ShaiDanListApi() {
    }

    static void register(ServerStore st) throws java.io.IOException {
        String dir = System.getProperty("server.data");
        for (JsonElement e : ServerStore.read(dir == null ? null : Path.of(dir), "showdeals.json").getAsJsonArray()) {
            DealApi.DEALS.add(e.getAsJsonObject());
        }
        // DplService.getShowDealList -> DiscoveryParser.parsePageList: msg{list[showdeal {..., like, zaned, collected}], count, start_id_info, end_id_info}, 10 a page
        AppServer.route("guide:showdeallist", p -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject d : DealApi.DEALS) {
                if (matches(d, p)) {
                    l.add(d);
                }
            }
            String order = p.getOrDefault("order", "");
            if (order.startsWith("price")) {
                Comparator<JsonObject> c = Comparator.comparingLong(d -> PartnerApi.num(s(d, "price")));
                l.sort("pricedesc".equals(order) ? c.reversed() : c);
            } else {
                l.sort(Comparator.comparingLong((JsonObject d) -> PartnerApi.num(s(d, "dateline"))).reversed());
            }
            JsonArray list = new JsonArray();
            String uid = st.uid(p);
            for (JsonObject d : ServerStore.page(l, p.get("page"), 10)) {
                list.add(row(st, d, uid));
            }
            JsonObject m = new JsonObject();
            m.add("list", list);
            m.addProperty("count", String.valueOf(l.size()));
            m.add("start_id_info", region(st, p.get("start_id")));
            m.add("end_id_info", region(st, p.get("end_id")));
            return StartApi.ok(m);
        });
        // ShaiDanDetailData.fetchXiangGuan (the 晒单 page's load-more: GuideApi.getShowAndBrokeRelated id, type, page) -> DiscoveryParser.parseFeedPage: msg{list[]}, later pages of the detail's related
        AppServer.route("guide:showandbrokerelated", p -> {
            JsonObject d = ServerStore.find(DealApi.DEALS, "id", p.getOrDefault("id", ""));
            return d == null ? AppServer.fail("0", "内容不存在") : StartApi.ok(related(st, d, st.uid(p), p.get("page")));
        });
    }

    /** A list row: the show with its author, like, zaned, collected and comment_count as uid sees them. */
    static JsonObject row(ServerStore st, JsonObject d, String uid) {
        JsonObject o = ContentApi.withUser(st, d.deepCopy());
        String id = s(d, "id");
        o.addProperty("like", String.valueOf(st.count(st.likes, "showdeal", id)));
        o.addProperty("zaned", st.likes.contains("showdeal:" + id + ":" + uid) ? "1" : "0");
        o.addProperty("collected", st.collects.contains("showdeal:" + id + ":" + uid) ? "1" : "0");
        o.addProperty("comment_count", String.valueOf(ContentApi.commentsOf(st, "showdeal", id).size()));
        return fileUrls(st, o);
    }

    /** {list}: a page (10) of the deal's related, the other open 晒单 (classify under 6) or 爆料 as the deal is (no 经验分享: the parser drops it), the newest first. */
    static JsonObject related(ServerStore st, JsonObject deal, String uid, String page) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject d : DealApi.DEALS) {
            if (DealApi.open(d) && d != deal && PartnerApi.num(s(d, "classify")) >= 6 == PartnerApi.num(s(deal, "classify")) >= 6 && !DealApi.EXPERIENCE.equals(s(d, "classify"))) {
                l.add(d);
            }
        }
        l.sort(Comparator.comparingLong((JsonObject d) -> PartnerApi.num(s(d, "dateline"))).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject d : ServerStore.page(l, page, 10)) {
            list.add(row(st, d, uid));
        }
        JsonObject m = new JsonObject();
        m.add("list", list);
        return m;
    }

    /** The show's pictures (imgs[].origin), as stored, become the server's file URLs that the app loads. */
    static JsonObject fileUrls(ServerStore st, JsonObject o) {
        if (o.has("imgs")) {
            for (JsonElement img : o.getAsJsonArray("imgs")) {
                String u = s(img.getAsJsonObject(), "origin");
                img.getAsJsonObject().addProperty("origin", st.fileUrl(u));
            }
        }
        return o;
    }

    /** A show (classify 1 air, 2 hotel, 3 other; an other of type 2 is an insurance claim) of the asked type, route, trip kind, airline and cabin, not waiting for review nor refused;
     *  with no departure asked, the user's city or province (names: the list's head shows the city as the departure) stands for it. */
    private static boolean matches(JsonObject d, Map<String, String> p) {
        String classify = s(d, "classify"), type = p.getOrDefault("type", "");
        if (!DealApi.open(d) || !("1".equals(classify) || "2".equals(classify) || "3".equals(classify))
                || "airticket".equals(type) && !"1".equals(classify)
                || "baoxian".equals(type) && !("3".equals(classify) && "2".equals(s(d, "type")))) {
            return false;
        }
        return same(p.get("start_id"), d, "start_region_info") && same(p.get("end_id"), d, "end_region_info")
                && (p.getOrDefault("is_round_trip", "").isEmpty() || p.get("is_round_trip").equals(s(d, "is_round_trip")))
                && PartnerApi.match(p, "airlines", s(d, "airlines")) && PartnerApi.match(p, "cabin", s(d, "cabin")) && (!p.getOrDefault("start_id", "").isEmpty() || from(p.get("city"), p.get("province"), d));
    }

    static boolean from(String city, String province, JsonObject d) {
        String start = d.has("start_region_info") ? s(d.getAsJsonObject("start_region_info"), "name_cn") : "";
        return (city == null || city.isEmpty()) && (province == null || province.isEmpty()) || !start.isEmpty() && (DealApi.near(city, start) || DealApi.near(province, start));
    }

    static boolean same(String id, JsonObject d, String key) {
        return id == null || id.isEmpty() || d.has(key) && id.equals(s(d.getAsJsonObject(key), "id"));
    }

    static JsonObject region(ServerStore st, String id) {
        JsonObject o = new JsonObject(), r = id == null || id.isEmpty() ? null : ServerStore.find(st.regions, "id", id);
        if (r != null) {
            o.addProperty("id", id);
            o.addProperty("name_cn", s(r, "title"));
        }
        return o;
    }
}
