// Stand-in for the app's own server: the flight routes (航线) of a promotion with their prices, set against the prices seen on each route; a route's low-price history, its page and its comments; a 爆料's graph of its route's prices.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.ServerStore.s;

final class FlightApi {

    /** flights.json of the data folder: routes {id, dcalendar_id (the promotion), start/end_region_id, international, price, prices_30d, low_price, ...} */
    static final List<JsonObject> ROUTES = new CopyOnWriteArrayList<JsonObject>();

    private FlightApi() {
    }

    static void register(ServerStore st) throws java.io.IOException {
        DealApi.load(ROUTES, "flights.json");
        // GuideApi.getAirLinesRoute (DCalendar_id = the promotion, type 1 all / 2 domestic / 3 international, order default / price /
        // pricedesc / avg_price_reduction, region_id = the departure picked, city = the user's city, price_status, page)
        // -> PromotionsParser.parseSearchResult: msg{count, page, list[{show_deal_id, start_region, end_region, price, platform_this_price,
        // avg_price | DCalendared_price, is_taxation, is_round_trip, less_price_status, less_price_label, price_status, price_label}]}
        AppServer.route("guide:airlinesroute", p -> {
            String type = p.getOrDefault("type", "1"), from = p.getOrDefault("region_id", ""), status = p.getOrDefault("price_status", "");
            if ("5".equals(type)) {
                return longPicture(st, p.getOrDefault("DCalendar_id", ""));
            }
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject r : ROUTES) {
                JsonObject o = priced(st, r);
                if (s(r, "dcalendar_id").equals(p.getOrDefault("DCalendar_id", ""))
                        && !("2".equals(type) && "1".equals(s(r, "international"))) && !("3".equals(type) && !"1".equals(s(r, "international")))
                        && (from.isEmpty() || from.equals(s(r, "start_region_id"))) && (status.isEmpty() || status.equals(s(o, "price_status")))) {
                    l.add(o);
                }
            }
            String order = p.getOrDefault("order", "default"), city = p.getOrDefault("city", "");
            if ("price".equals(order)) {
                l.sort(Comparator.comparingLong(o -> PartnerApi.num(s(o, "price"))));
            } else if ("pricedesc".equals(order)) {
                l.sort(Comparator.comparingLong(o -> -PartnerApi.num(s(o, "price"))));
            } else if ("avg_price_reduction".equals(order)) {
                l.sort(Comparator.comparingLong(o -> PartnerApi.num(s(o, "price")) - PartnerApi.num(s(o, "avg_price"))));
            } else if (!city.isEmpty()) {
                // the routes from the user's city first
                l.sort(Comparator.comparing(o -> !DealApi.near(city, s(o, "start_region"))));
            }
            JsonObject m = new JsonObject();
            m.addProperty("count", String.valueOf(l.size()));
            m.addProperty("page", p.getOrDefault("page", "1"));
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            return StartApi.ok(m);
        });
        // GuideApi.getRouteLowPriceList (ShaiDanDiscloseHistroyActivity from a route page: type scoop_airticket (its 爆料) or dcalendar (its promotions of the past year, on their last day),
        // order price / time, start_id/end_id, is_round_trip, id = the route, whose regions stand in for blank ones, cabin (the 爆料's), page)
        // -> DiscoveryParser.parseHistoryList: msg{count, list[{id (a 爆料), source_title, start_at, price}], start_id_info, end_id_info}, 10 a page
        AppServer.route("guide:routelowpricelist", p -> {
            JsonObject r = ServerStore.find(ROUTES, "id", p.getOrDefault("id", ""));
            String from = p.getOrDefault("start_id", ""), to = p.getOrDefault("end_id", ""), trip = p.getOrDefault("is_round_trip", "");
            from = from.isEmpty() && r != null ? s(r, "start_region_id") : from;
            to = to.isEmpty() && r != null ? s(r, "end_region_id") : to;
            trip = trip.isEmpty() && r != null ? s(r, "is_round_trip") : trip;
            List<JsonObject> l = new ArrayList<JsonObject>();
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject d : "dcalendar".equals(p.get("type")) ? ROUTES : DealApi.DEALS) {
                JsonObject promotion = ServerStore.find(DealApi.PROMOTIONS, "id", s(d, "dcalendar_id"));
                List<JsonObject> days = promotion == null ? null : DealApi.dated(promotion, now - 365 * 86400L, now + 1);
                boolean route = d.has("dcalendar_id") ? days != null && !days.isEmpty() && (from.isEmpty() || from.equals(s(d, "start_region_id")))
                        && (to.isEmpty() || to.equals(s(d, "end_region_id"))) : "6".equals(s(d, "classify")) && DealApi.open(d)
                        && ShaiDanListApi.same(from, d, "start_region_info") && ShaiDanListApi.same(to, d, "end_region_info") && PartnerApi.match(p, "cabin", s(d, "cabin"));
                if (route && (trip.isEmpty() || trip.equals(s(d, "is_round_trip")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", days == null ? s(d, "id") : s(d, "show_deal_id"));
                    o.addProperty("source_title", days == null ? s(d, "source_title") : s(promotion, "xtitle_h"));
                    o.addProperty("start_at", days == null ? s(d, "start_at") : s(days.get(days.size() - 1), "d_time"));
                    o.addProperty("price", s(d, "price"));
                    l.add(o);
                }
            }
            Comparator<JsonObject> byTime = Comparator.comparingLong(o -> -PartnerApi.num(s(o, "start_at")));
            l.sort("price".equals(p.get("order")) ? Comparator.comparingLong((JsonObject o) -> PartnerApi.num(s(o, "price"))).thenComparing(byTime) : byTime);
            JsonObject m = new JsonObject();
            m.addProperty("count", String.valueOf(l.size()));
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            m.add("start_id_info", ShaiDanListApi.region(st, from));
            m.add("end_id_info", ShaiDanListApi.region(st, to));
            return StartApi.ok(m);
        });
        // GuideApi.getRouteIndex (RouteHtmlPresenter: the address h_2.html's script loads; id = the route, else start_region/end_region/is_round_trip;
        // cabin; uid) -> msg: the route as its script reports it back (assignmentparams -> assignParams: id, is_round_trip, cabin_info,
        // start_region_info, end_region_info{id,name_cn}), its prices as the routes are listed (priced) and today's 爆料 (show_deal_id)
        AppServer.route("guide:routeindex", p -> {
            JsonObject r = ServerStore.find(ROUTES, "id", p.getOrDefault("id", ""));
            if (r == null) {
                r = routeOf(p.get("start_region"), p.get("end_region"), p.get("is_round_trip"));
            }
            if (r == null) {
                return AppServer.fail("0", "航线不存在");
            }
            JsonObject m = priced(st, r);
            m.addProperty("id", s(r, "id"));
            m.addProperty("low_price", s(r, "low_price"));
            String cabin = p.getOrDefault("cabin", "");
            m.add("cabin_info", ServerStore.find(DealApi.CABINS, "id", cabin.isEmpty() ? "1" : cabin));
            m.add("start_region_info", ShaiDanListApi.region(st, s(r, "start_region_id")));
            m.add("end_region_info", ShaiDanListApi.region(st, s(r, "end_region_id")));
            return StartApi.ok(m);
        });
        // GuideApi.getRouteIndexCommentList (the route page's comments, handed to its script: order 1 newest, 2 most liked; uid; id = the route;
        // master, not read) -> msg{total, comments[{id, uid, username, avatar, content, created_at, touid, tousername, zan, iszan}]}, 20 a page
        AppServer.route("guide:routeindexcommentlist", p -> {
            List<JsonObject> l = ContentApi.commentsOf(st, "route", p.getOrDefault("id", ""));
            for (JsonObject c : l) {
                c.addProperty("zan", String.valueOf(st.count(st.likes, "routecomment", s(c, "cid"))));
                c.addProperty("iszan", st.likes.contains("routecomment:" + s(c, "cid") + ":" + st.uid(p)) ? "1" : "0");
                c.addProperty("tousername", s(st.user(s(c, "touid")), "username"));
            }
            java.util.Collections.reverse(l);
            if ("2".equals(p.get("order"))) {
                l.sort(Comparator.comparingLong(c -> -PartnerApi.num(s(c, "zan"))));
            }
            return ContentApi.comments(st, l, p);
        });
        // GuideApi.addRouteIndexComment (PresenterHtmlCommentList1.addComment: id = the route, uid, toid = the comment answered, content)
        // -> {"status":"1","msg":cid} (parseResponse)
        AppServer.route("guide:routeindexcomment", p -> {
            Map<String, String> q = new HashMap<String, String>(p);
            q.put("tocommentid", p.getOrDefault("toid", ""));
            return ServerStore.find(ROUTES, "id", p.getOrDefault("id", "")) == null ? AppServer.fail("0", "航线不存在") : ContentApi.addComment(st, "route", q);
        });
        // GuideApi.zanRouteIndexComment (the comment's like: id, type add / del, uid) -> parseZanResult: a like counts once per user
        AppServer.route("guide:routeindexcommentzan", p -> DealApi.mark(st, st.likes, "routecomment",
                ContentApi.commentsOf(st, "route", s(ServerStore.find(st.comments, "cid", p.getOrDefault("id", "")), "target")), p));
        // GuideApi.deleteRouteIndexComment (the comment's 删除: id, uid) -> parseStatusAndMsg: the caller's own comment goes
        AppServer.route("guide:delrouteindexcomment", p -> ContentApi.remove(st, st.comments, "cid", p));
    }

    /**
     * type 5, the promotion's long picture (PromotionsShareImgUtil.getData): msg{info{airlines_name, start_at, end_at (its day this month),
     * airlines_logo (none in the data)}, avg_price_desc (the routes' average price), its routes as listed (priced) in one list each, the first
     * that fits: all_min_price_list below every price before (历史新低), min_price_list below each price of these 30 days, low_price_list at or
     * below the platforms' lowest, high_price_list above the 30-day average, no_price_list the rest}; a promotion of no airline gives no info.
     */
    static String longPicture(ServerStore st, String id) {
        JsonObject d = ServerStore.find(DealApi.PROMOTIONS, "id", id), m = new JsonObject(), info = new JsonObject();
        m.add("info", info);
        if (d == null || !d.has("airlines_info")) {
            return StartApi.ok(m);
        }
        java.time.ZonedDateTime month = java.time.LocalDate.now(DealApi.ZONE).withDayOfMonth(1).atStartOfDay(DealApi.ZONE);
        List<JsonObject> days = DealApi.dated(d, month.toEpochSecond(), month.plusMonths(1).toEpochSecond());
        String day = s(days.isEmpty() ? d : days.get(0), "d_time");
        info.addProperty("airlines_name", s(d.getAsJsonObject("airlines_info"), "name"));
        info.addProperty("start_at", day);
        info.addProperty("end_at", day);
        info.addProperty("airlines_logo", "");
        String[] lists = {"all_min_price_list", "min_price_list", "low_price_list", "high_price_list", "no_price_list"};
        for (String k : lists) {
            m.add(k, new com.google.gson.JsonArray());
        }
        long sum = 0, n = 0;
        for (JsonObject r : ROUTES) {
            if (!id.equals(s(r, "dcalendar_id"))) {
                continue;
            }
            m.getAsJsonArray(lists[list(st, r)]).add(priced(st, r));
            sum += PartnerApi.num(s(r, "price"));
            n++;
        }
        m.addProperty("avg_price_desc", n == 0 ? "" : Math.round((double) sum / n) + "元");
        return StartApi.ok(m);
    }

    /** The list of longPicture the route r goes in: 0 all_min_price_list, 1 min_price_list, 2 low_price_list, 3 high_price_list, 4 no_price_list. */
    static int list(ServerStore st, JsonObject r) {
        JsonObject o = priced(st, r);
        long price = PartnerApi.num(s(r, "price")), low30 = 0, platform = PartnerApi.num(s(r, "platform_this_price"));
        for (JsonElement e : r.getAsJsonArray("prices_30d")) {
            long v = PartnerApi.num(e.getAsString());
            low30 = low30 == 0 ? v : Math.min(low30, v);
        }
        return "1".equals(s(o, "price_status")) ? 0 : price < low30 ? 1 : platform > 0 && price <= platform ? 2
                : o.has("avg_price") && price > PartnerApi.num(s(o, "avg_price")) ? 3 : 4;
    }

    /** The promotion d with its routes counted as its long picture sums them (PromotionsShareImgUtil): cheap_route_count in the three lowest lists, expensive_route_count in high_price_list. */
    static JsonObject counted(ServerStore st, JsonObject d) {
        int[] n = new int[5];
        for (JsonObject r : ROUTES) {
            if (s(d, "id").equals(s(r, "dcalendar_id"))) {
                n[list(st, r)]++;
            }
        }
        d.addProperty("cheap_route_count", String.valueOf(n[0] + n[1] + n[2]));
        d.addProperty("expensive_route_count", String.valueOf(n[3]));
        return d;
    }

    /** The route the data holds between these regions, one way or round trip ("1"), else null. */
    static JsonObject routeOf(String from, String to, String trip) {
        for (JsonObject o : ROUTES) {
            if (s(o, "start_region_id").equals(from) && s(o, "end_region_id").equals(to) && s(o, "is_round_trip").equals(trip)) {
                return o;
            }
        }
        return null;
    }

    /**
     * A 爆料's low-price graph (its detail's low_price_list, DiscoveryParser.fillLowPriceGraph): the route of its regions and trip,
     * {id, diagram_list[{price, start_at (MM-dd)}]: the prices seen these 30 days spread over them, today's price last, all_low_price,
     * price_desc}; null for another deal or a route the data has not.
     */
    static JsonObject lowPriceList(JsonObject deal) {
        JsonObject r = PartnerApi.num(s(deal, "classify")) >= 6 && deal.has("start_region_info") && deal.has("end_region_info")
                ? routeOf(s(deal.getAsJsonObject("start_region_info"), "id"), s(deal.getAsJsonObject("end_region_info"), "id"), s(deal, "is_round_trip")) : null;
        if (r == null) {
            return null;
        }
        com.google.gson.JsonArray prices = r.getAsJsonArray("prices_30d").deepCopy(), list = new com.google.gson.JsonArray();
        prices.add(s(r, "price"));
        java.time.LocalDate today = java.time.LocalDate.now(DealApi.ZONE);
        for (int i = 0; i < prices.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("price", prices.get(i).getAsString());
            o.addProperty("start_at", today.minusDays(30L * (prices.size() - 1 - i) / prices.size()).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
            list.add(o);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", s(r, "id"));
        m.add("diagram_list", list);
        m.addProperty("all_low_price", s(r, "low_price"));
        m.addProperty("price_desc", "今日" + s(r, "price") + "元，历史最低" + s(r, "low_price") + "元");
        return m;
    }

    /**
     * A route as the app lists it: the average of the prices seen these 30 days (else the lowest promotion price before), and how
     * the price stands against them: price_status 1 below every promotion before (历史新低), 2 below the 30-day average, else 3.
     */
    static JsonObject priced(ServerStore st, JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("show_deal_id", s(r, "show_deal_id"));
        o.addProperty("start_region", s(st.region(s(r, "start_region_id")), "title"));
        o.addProperty("end_region", s(st.region(s(r, "end_region_id")), "title"));
        for (String k : new String[] {"price", "platform_this_price", "is_taxation", "is_round_trip"}) {
            o.addProperty(k, s(r, k));
        }
        long price = PartnerApi.num(s(r, "price")), sum = 0, n = 0, low = PartnerApi.num(s(r, "low_price"));
        for (JsonElement e : r.getAsJsonArray("prices_30d")) {
            sum += PartnerApi.num(e.getAsString());
            n++;
        }
        long avg = n == 0 ? 0 : Math.round((double) sum / n);
        if (n == 0) {
            o.addProperty("DCalendared_price", s(r, "low_price"));
        } else {
            o.addProperty("avg_price", String.valueOf(avg));
        }
        boolean below = avg > 0 && price < avg;
        o.addProperty("less_price_status", below ? "1" : "0");
        o.addProperty("less_price_label", below ? "降" + Math.round(100.0 * (avg - price) / avg) + "%" : "");
        String status = low > 0 && price < low ? "1" : below ? "2" : "3";
        o.addProperty("price_status", status);
        o.addProperty("price_label", "1".equals(status) ? "历史新低" : "2".equals(status) ? "低于均价" : "");
        return o;
    }
}
