// Stand-in for the app's own server: the start path (config, regions, home stream, D圈 feed, play-map list).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ServerStore.s;

final class StartApi {

    private StartApi() {
    }

    static void register(ServerStore st) {
        // ConfigUtil.parseConfigData (config host "app/config.json" and GuideApi.getConfig "app/getConfig.html")
        AppServer.route("guide:config.json", p -> config(st));
        AppServer.route("guide:getconfig", p -> config(st));
        // CityData2023.getDataFromNet -> CityParse.parseCityData: {"msg":{"china":{hot,all},"notChina":{class,all}}}
        AppServer.route("guide:region.json", p -> ok(regionSets(st)));
        // CityData2023.fetchRegions (type 1 / 2) -> CityParse.parseCityData: {"status":"1","msg":section}
        AppServer.route("guide:getregionnew", p -> ok(regionSets(st).getAsJsonObject("2".equals(p.get("type")) ? "notChina" : "china")));
        // GuideApi.getRegionList -> RegionParse.parseRegionList: {"status":"1","msg":[{"title":group,"fc":[region]}]}; the first
        // group, untitled, is the hot regions again (the destination picker shows it as 热门, never collapsed; the readers of the
        // whole tree, parseRegionTree, HolderHistoryRecord and PublishLiveUtil, skip it), then a group a country or continent
        AppServer.route("guide:getregion", p -> {
            Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
            groups.put("", ServerStore.array(hot(st)));
            for (JsonObject r : st.regions) {
                groups.computeIfAbsent("1".equals(s(r, "china")) ? s(st.config, "china_group_name") : s(r, "continent"), k -> new JsonArray()).add(r);
            }
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("title", e.getKey());
                g.add("fc", e.getValue());
                a.add(g);
            }
            return ok(a);
        });
        // GuideApi.searchRegion (SearchRegion, "name": SearchListView, the 晒单 city picker) -> SearchParse.parseSearchActivityRegionList
        // (id, title) and ShaiDanParser.parseCityList (id, name_cn, search_id)
        AppServer.route("guide:searchregion", p -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : matching(st.regions, p.getOrDefault("name", ""))) {
                JsonObject c = r.deepCopy();
                c.addProperty("name_cn", s(r, "title"));
                c.addProperty("search_id", s(r, "id"));
                a.add(c);
            }
            return ok(a);
        });
        // GuideApi.searchRegionByQuery (RegionSearch, "query") -> ApiResponseParser.parseRegionList: {"status":1,"msg":[region (search_type region:
        // the area chooser's search keeps only those)]}, then the lazy bags of that name (search_type lazy_bag: id, name, label, img; the search
        // results' region row, HolderSearchRegion, opens one by id)
        AppServer.route("guide:regionsearch", p -> {
            String q = p.getOrDefault("query", p.getOrDefault("keyword", ""));
            JsonArray a = new JsonArray();
            for (JsonObject r : matching(st.regions, q)) {
                JsonObject c = r.deepCopy();
                c.addProperty("search_type", "region");
                a.add(c);
            }
            for (JsonObject b : matching(st.lazybags, q)) {
                JsonObject o = new JsonObject();
                o.addProperty("search_type", "lazy_bag");
                o.addProperty("id", s(b, "id"));
                o.addProperty("name", s(b, "title"));
                o.addProperty("label", "懒人包");
                o.addProperty("img", st.fileUrl(s(b, "img")));
                a.add(o);
            }
            return ok(a);
        });
        // GuideApi.getGpsRegion (AreasMatchUtil: the located province and city names, 省/市 stripped; the destination picker's
        // 当前定位) -> RegionParse.parseCityInfo: msg{city: the region of that name} or, with none, msg{province: the region of
        // the province's name}; neither: msg{} (no match)
        AppServer.route("guide:gpsregion", p -> {
            JsonObject m = new JsonObject();
            for (String k : new String[] {"city", "province"}) {
                JsonObject r = ServerStore.find(st.regions, "title", p.getOrDefault(k, ""));
                if (r != null && m.size() == 0) {
                    m.add(k, r);
                }
            }
            return ok(m);
        });
        // GuideApi.getHotCity (PartnerPlaceActivity: the 约伴 cities) -> ResponseParser.parsePartnerList: msg{newlist[{id, cityname}]}
        AppServer.route("guide:hotcity", p -> {
            JsonObject m = new JsonObject();
            JsonArray a = new JsonArray();
            for (JsonObject r : hot(st)) {
                JsonObject c = new JsonObject();
                c.addProperty("id", s(r, "id"));
                c.addProperty("cityname", s(r, "title"));
                a.add(c);
            }
            m.add("newlist", a);
            return ok(m);
        });
        // GuideApi.getCountryIndex / getCountryInfo -> RegionParse: {"status":"1","msg":{"cinfo":region}}
        AppServer.route("guide:countryinfo", p -> {
            JsonObject m = new JsonObject();
            m.add("cinfo", st.region(p.getOrDefault("cid", p.getOrDefault("id", ""))));
            return ok(m);
        });
        // URLBuilder.buildEmptyUrl (LzbLeadUtil: the home's lead popup of a destination, an ad; id) -> {card{imgurl, url}}: ad services are not
        // rebuilt, so no ad: a card without picture or link, which shows nothing
        AppServer.route("guide:leadwindow", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.add("card", new JsonObject());
            return o.toString();
        });
        // StreamRequestBuilder.buildHomepageStreamUrl -> HomeStreamParser.parseStreamPage / parseStreamModel
        AppServer.route("guide:countryindex", p -> countryIndex(st, p));
        // DiscoveryUrl.requestList: type 3 -> DiscoveryParser.parseChannels; else HomeStreamParser.parseHomeData
        AppServer.route("guide:discovery", p -> discovery(st, p));
        // ShaiDanApi.fetchShaiDanList (D圈 feed) -> DiscoveryParser.parseSimpleList / parseDiscoveryList: msg{list[], time}: the 晒单
        // asked for by id ("showdeal", the ids DQuanRegionIds gave) that the review let out, the place's 爆料 not sent yet, then the articles, live reports, answered questions (answers) and questions not answered yet of the located place
        // (area_id: a place's id or a city name, empty = all; or area_parent, the province, as DQuanRegionIds) older than "time", 10 a time ("limit" carries the app's page number)
        AppServer.route("guide:dquanlist", p -> {
            long before = Long.parseLong("0" + p.getOrDefault("time", "").replaceAll("\\D", ""));
            String uid = st.uid(p), area = p.getOrDefault("area_id", "");
            JsonArray list = new JsonArray();
            for (String id : p.getOrDefault("showdeal", "").split(",")) {
                JsonObject d = ServerStore.find(DealApi.DEALS, "id", id.trim());
                if (d != null && DealApi.open(d) && PartnerApi.num(s(d, "classify")) >= 1 && PartnerApi.num(s(d, "classify")) <= 3) {
                    list.add(dealItem(st, d, uid));
                }
            }
            // then the 爆料 (classify 6-8) of the located place (its departure or destination, as DQuanRegionIds) that the review let out and
            // that the app has not been sent: "disclose" carries the ids it was sent in the last days (ShaiDanCache "dquaniddisclose")
            List<String> sent = java.util.Arrays.asList(p.getOrDefault("disclose", "").split(","));
            for (JsonObject d : DealApi.DEALS) {
                boolean here = area.isEmpty();
                for (String k : new String[] {"start_region_info", "end_region_info"}) {
                    JsonObject r = d.has(k) ? d.getAsJsonObject(k) : new JsonObject();
                    here |= r.size() > 0 && (area.equals(s(r, "id")) || DealApi.near(area, s(r, "name_cn")) || DealApi.near(p.get("area_parent"), s(r, "name_cn")));
                }
                if (here && DealApi.open(d) && PartnerApi.num(s(d, "classify")) >= 6 && PartnerApi.num(s(d, "classify")) <= 8 && !sent.contains(s(d, "id"))) {
                    list.add(dealItem(st, d, uid));
                }
            }
            String last = "";
            int count = 0;
            // 全部's (no area) are sent as 发现 (type find, classify their kind, id kind and id): the app keeps those ids (ShaiDanCache
            // "dquanidfind") and sends back in "find" the ones it was sent in the last days, which 全部 leaves out; a place lists its own
            List<String> found = java.util.Arrays.asList(area.isEmpty() ? p.getOrDefault("find", "").split(",") : new String[0]);
            List<JsonObject> items = streamOf(st, "", uid);
            items.addAll(answers(st, "", "time"));
            newestFirst(items);
            for (JsonObject o : items) {
                JsonObject r = st.region(s(o, "cid"));
                boolean here = area.isEmpty() || r != null && (area.equals(s(r, "id")) || DealApi.near(area, s(r, "title")) || DealApi.near(p.get("area_parent"), s(r, "title")));
                if (here && !found.contains(s(o, "type") + s(o, "logid")) && (before == 0 || Long.parseLong("0" + s(o, "dateline")) < before) && count++ < 10) {
                    if (s(o, "subject").isEmpty()) {
                        // parseLive shows a live report's text from "subject"
                        o.addProperty("subject", s(o, "message"));
                    }
                    if (area.isEmpty()) {
                        o.addProperty("id", s(o, "type") + s(o, "logid"));
                        o.addProperty("classify", s(o, "type"));
                        o.addProperty("type", "find");
                    }
                    list.add(withFiles(st, o));
                    last = s(o, "dateline");
                }
            }
            JsonObject m = new JsonObject();
            m.add("list", list);
            m.addProperty("time", last);
            return ok(m);
        });
        // com/talterio/ApiClient.getPlayMapList -> BrowseActivity.parse, LazyMapStrategyListViewModel: {"status":"1","msg":[map]}
        AppServer.route("guide:playmaplist", p -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            String cid = p.getOrDefault("cid", ""), like = p.getOrDefault("like", "");
            for (JsonObject m : st.playmaps) {
                if ((cid.isEmpty() || cid.equals(s(m, "cid"))) && (s(m, "title") + s(m, "des")).contains(like)) {
                    l.add(m);
                }
            }
            return ok(ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
        });
    }

    static String ok(com.google.gson.JsonElement msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.add("msg", msg);
        return o.toString();
    }

    /** The config answer: the data's switches, with the map/config host (and so ConfigUtil's "hosturl") set to this server. */
    static String config(ServerStore st) {
        JsonObject msg = st.config.deepCopy();
        msg.addProperty("play_map_qiniudomain", st.base);
        msg.addProperty("play_map_no_cdn_qiniudomain", st.base);
        return ok(msg);
    }

    static List<JsonObject> matching(List<JsonObject> l, String q) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject o : l) {
            if (!q.isEmpty() && (s(o, "title").contains(q) || s(o, "title_en").toLowerCase().contains(q.toLowerCase()))) {
                r.add(o);
            }
        }
        return r;
    }

    static List<JsonObject> hot(ServerStore st) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject o : st.regions) {
            if ("1".equals(s(o, "hot"))) {
                r.add(o);
            }
        }
        return r;
    }

    /** A region as the city lists carry it (CityParse reads id and title; RegionParse.fillRegionModel the rest). */
    private static JsonObject idTitle(JsonObject r) {
        return r.deepCopy();
    }

    /** Both region sets, grouped from the regions' "china", "letter", "hot" and "continent" fields. */
    static JsonObject regionSets(ServerStore st) {
        JsonObject china = new JsonObject(), other = new JsonObject();
        JsonArray hot = new JsonArray();
        JsonObject chinaAll = new JsonObject(), otherAll = new JsonObject();
        Map<String, JsonArray> continents = new LinkedHashMap<String, JsonArray>();
        for (JsonObject r : st.regions) {
            boolean inChina = "1".equals(s(r, "china"));
            JsonObject all = inChina ? chinaAll : otherAll;
            String letter = s(r, "letter");
            if (!all.has(letter)) {
                all.add(letter, new JsonArray());
            }
            all.getAsJsonArray(letter).add(idTitle(r));
            if (inChina && "1".equals(s(r, "hot"))) {
                hot.add(idTitle(r));
            }
            if (!inChina) {
                continents.computeIfAbsent(s(r, "continent"), k -> new JsonArray()).add(idTitle(r));
            }
        }
        JsonArray classes = new JsonArray();
        int i = 1;
        for (Map.Entry<String, JsonArray> e : continents.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "c" + i++);
            c.addProperty("label", e.getKey());
            c.add("children", e.getValue());
            classes.add(c);
        }
        china.add("hot", hot);
        china.add("all", chinaAll);
        other.add("class", classes);
        other.add("all", otherAll);
        JsonObject sets = new JsonObject();
        sets.add("china", china);
        sets.add("notChina", other);
        return sets;
    }

    /** The region's articles and live reports, newest first, as stream items. */
    static List<JsonObject> streamOf(ServerStore st, String cid, String uid) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : st.articles) {
            if (cid.isEmpty() || cid.equals(s(a, "cid"))) {
                l.add(ContentApi.articleItem(st, a, uid));
            }
        }
        for (JsonObject v : st.lives) {
            if (cid.isEmpty() || cid.equals(s(v, "fid"))) {
                l.add(ContentApi.liveItem(st, v, uid));
            }
        }
        newestFirst(l);
        return l;
    }

    static void newestFirst(List<JsonObject> l) {
        newestFirst(l, "dateline");
    }

    /** l sorted by its time field, newest first. */
    static void newestFirst(List<JsonObject> l, String field) {
        l.sort((x, y) -> Long.compare(Long.parseLong("0" + s(y, field)), Long.parseLong("0" + s(x, field))));
    }

    /** The answered questions of destination gid (empty: all) as answer items, the best answer of each: for home's stream (HolderAnswer:
     *  id the answer, qid, subject the question, cutcontent the answer; order "zan") and the D圈 feed (DiscoveryParser.parseAnswer: logid,
     *  descrip.qid; cid its place), which also lists the questions not answered yet as question items (HolderQuestionNew). */
    static List<JsonObject> answers(ServerStore st, String gid, String order) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject r : st.regions) {
            if (!gid.isEmpty() && !gid.equals(s(r, "id"))) {
                continue;
            }
            for (JsonObject q : ContentApi.qlist(st, s(r, "id"), order)) {
                // an unanswered question (order not "zan") stands as itself (DiscoveryParser.parseQuestion: logid the question's id)
                q.addProperty("id", q.has("aid") ? s(q, "aid") : s(q, "qid"));
                q.addProperty("logid", s(q, "id"));
                q.addProperty("cid", s(q, "fid"));
                q.addProperty("cutcontent", s(q, "content"));
                JsonObject d = new JsonObject();
                d.addProperty("qid", s(q, "qid"));
                q.add("descrip", d);
                l.add(q);
            }
        }
        return l;
    }

    /** A 晒单 as DiscoveryParser.parseShowdeal reads it in the D圈 feed: type and classify named by the deal's classify (1 air, 2 hotel, 3 other). */
    static JsonObject dealItem(ServerStore st, JsonObject d, String uid) {
        JsonObject o = ContentApi.withUser(st, d.deepCopy());
        String id = s(d, "id"), kind = new String[] {"", "showdeal_airticket", "showdeal_hotel", "showdeal_other", "", "", "showdeal_scoop_airticket", "showdeal_scoop_hotel", "showdeal_scoop_other"}[(int) PartnerApi.num(s(d, "classify"))];
        o.addProperty("type", kind);
        o.addProperty("classify", kind);
        o.addProperty("like", String.valueOf(st.count(st.likes, "showdeal", id)));
        o.addProperty("zaned", st.likes.contains("showdeal:" + id + ":" + uid) ? "1" : "0");
        o.addProperty("comment_count", String.valueOf(ContentApi.commentsOf(st, "showdeal", id).size()));
        return withFiles(st, o);
    }

    /** The item with its pictures' file names (of the data) made this server's file addresses. */
    static JsonObject withFiles(ServerStore st, JsonObject o) {
        if (o.has("imgs") && o.get("imgs").isJsonArray()) {
            for (com.google.gson.JsonElement e : o.getAsJsonArray("imgs")) {
                for (Map.Entry<String, com.google.gson.JsonElement> f : e.getAsJsonObject().entrySet()) {
                    String u = f.getValue().getAsString();
                    if (!f.getKey().equals("aid") && !u.isEmpty() && !u.startsWith("http")) {
                        f.setValue(new com.google.gson.JsonPrimitive(st.fileUrl(u)));
                    }
                }
            }
        }
        return o;
    }

    static String countryIndex(ServerStore st, Map<String, String> p) {
        String gid = p.getOrDefault("gid", "");
        JsonObject region = st.region(gid);
        if (region == null) {
            return AppServer.fail("0", "no such destination " + gid);
        }
        List<JsonObject> all = streamOf(st, gid, p.getOrDefault("this_uid", ""));
        // with the destination's answered questions (HolderAnswer: id the answer, subject the question, cutcontent the answer) and its
        // partners (HolderYueban), newest first
        all.addAll(answers(st, gid, "zan"));
        for (JsonObject y : st.partners) {
            if (gid.equals(s(y, "fid"))) {
                JsonObject o = PartnerApi.item(st, y);
                o.addProperty("type", "yueban");
                all.add(o);
            }
        }
        newestFirst(all);
        JsonObject msg = new JsonObject();
        // a region whose flow_type is "2" (曼谷) is shown in waterfall mode: its articles and live reports read as cards (addTopListItems)
        msg.add("cinfo", region);
        msg.add("banner", new JsonArray());
        // the top navigation icons (HomeStreamParser.addNavbarItems -> HolderTopNav, by "key") from the data's config
        msg.add("navbars", st.config.has("navbars") ? st.config.get("navbars") : new JsonArray());
        msg.add("datalist", ServerStore.array(ServerStore.page(all, p.get("page"), 10)));
        // on the first page, the destination's top lists (those holding a record of it), last updated first: HomeStreamParser reads the
        // "toplist" array (parseStreamItems; HomepageStreamAdapter shows type "toplist" as HolderArticleBind, whose tap opens the list)
        List<JsonObject> tops = new ArrayList<JsonObject>();
        for (JsonObject t : DealApi.TOPLISTS) {
            if (PartnerApi.num(p.get("page")) <= 1 && DealApi.of(st, t, gid)) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", s(t, "uid"));
                o = ContentApi.withUser(st, o);
                o.addProperty("type", "toplist");
                o.addProperty("id", s(t, "id"));
                o.addProperty("subject", s(t, "name"));
                o.addProperty("cutcontent", s(t, "synopsis"));
                o.addProperty("optime", s(t, "optime"));
                o.addProperty("onecount", st.count(st.likes, "toplist", s(t, "id")));
                o.addProperty("onename", "赞");
                o.addProperty("twocount", st.count(st.collects, "toplist", s(t, "id")));
                o.addProperty("twoname", "收藏");
                tops.add(o);
            }
        }
        newestFirst(tops, "optime");
        msg.add("toplist", ServerStore.array(tops));
        msg.addProperty("count", all.size());
        msg.addProperty("pagesize", 10);
        msg.addProperty("startnum", 1);
        // the region list (RegionListActivity -> RegionParse.parseRegionDetail, the home's 热门地区 -> HomeStreamParser.addHotRegions:
        // Rlist / newRlist [region with img[]]): the other regions of the destination's country (its belongid)
        JsonArray rlist = new JsonArray();
        for (JsonObject r : st.regions) {
            if (s(r, "belongid").equals(s(region, "belongid")) && r != region) {
                JsonObject o = r.deepCopy();
                o.add("img", new JsonArray());
                rlist.add(o);
            }
        }
        // the destination's places as its info nodes (HomeStreamParser.addInodeTags -> HolderNode: inode_list{count, list[{id, appname}]})
        JsonArray nodes = new JsonArray(), tags = new JsonArray();
        for (JsonObject o : st.places) {
            if (gid.equals(s(o, "cid"))) {
                JsonObject n = new JsonObject();
                n.addProperty("id", s(o, "id"));
                n.addProperty("appname", s(o, "title_cn"));
                nodes.add(n);
                JsonObject t = new JsonObject();
                t.addProperty("id", s(o, "id"));
                t.addProperty("name", s(o, "title_cn"));
                tags.add(t);
            }
        }
        // a waterfall destination's first page heads with its places as hot tags (HomeStreamParser.addHotTagItems, read in waterfall
        // mode only -> HolderHotTag0: hottagnew[{id, name}]; a tap opens the place's node page by id)
        if ("2".equals(s(region, "flow_type")) && tags.size() > 0 && "1".equals(p.getOrDefault("page", "1"))) {
            JsonObject hot = new JsonObject();
            hot.addProperty("type", "hottag");
            hot.add("hottagnew", tags);
            JsonArray headed = new JsonArray();
            headed.add(hot);
            headed.addAll(msg.getAsJsonArray("datalist"));
            msg.add("datalist", headed);
        }
        JsonObject inodes = new JsonObject();
        inodes.addProperty("count", nodes.size());
        inodes.add("list", nodes);
        msg.add("inode_list", inodes);
        msg.add("Rlist", rlist);
        msg.add("newRlist", rlist);
        return ok(msg);
    }

    static String discovery(ServerStore st, Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        if ("3".equals(p.get("type"))) {
            JsonArray ch = new JsonArray();
            JsonObject first = new JsonObject();
            first.addProperty("cid", "");
            first.addProperty("cname", s(st.config, "discovery_all_name"));
            ch.add(first);
            for (JsonObject r : hot(st)) {
                JsonObject c = new JsonObject();
                c.addProperty("cid", s(r, "id"));
                c.addProperty("cname", s(r, "title"));
                ch.add(c);
            }
            o.add("channel", ch);
            return o.toString();
        }
        String cid = p.getOrDefault("cid", "");
        o.addProperty("cid", cid);
        o.add("msg", ServerStore.array(ServerStore.page(streamOf(st, cid, p.getOrDefault("uid", "")), p.get("page"), 10)));
        return o.toString();
    }
}
