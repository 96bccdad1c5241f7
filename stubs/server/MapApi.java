// Stand-in for the app's own server: lazy maps (懒人地图): one map with its cards, lines, views, likes, favourites and comments (and their likes), the user's liked/collected maps and own maps (places added as cards, renamed); lazy bags (懒人包): a bag's head, catalogue and change log.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ServerStore.s;

final class MapApi {

    private MapApi() {
    }

    /** A place as Baidu's place service gives it: name, location{lat,lng}, address, uid, city. */
    private static JsonObject baiduPlace(ServerStore st, JsonObject o) {
        JsonObject r = new JsonObject(), at = new JsonObject();
        at.addProperty("lat", s(o, "lat"));
        at.addProperty("lng", s(o, "lng"));
        r.addProperty("name", s(o, "title_cn"));
        r.add("location", at);
        r.addProperty("address", s(o, "address_cn"));
        r.addProperty("uid", s(o, "id"));
        r.addProperty("city", s(st.region(s(o, "cid")), "title"));
        return r;
    }

    static void register(ServerStore st) {
        // Baidu's place web service (an outside service; the Baidu SDK stand-in's PoiSearch.searchInCity asks it: query, region) ->
        // {status 0, results[{name, location{lat,lng}, address, uid, city}]}: the places whose name or address holds the query
        AppServer.route("baidu:search", p -> {
            com.google.gson.JsonArray l = new com.google.gson.JsonArray();
            String q = p.getOrDefault("query", "");
            for (JsonObject o : st.places) {
                if (!q.isEmpty() && (s(o, "title_cn") + s(o, "address_cn")).contains(q)) {
                    l.add(baiduPlace(st, o));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.add("results", l);
            return o.toString();
        });
        // its detail page (PoiSearch.searchPoiDetail, a found place's uid) -> {status 0, result{the place as above}}; no result for another uid
        AppServer.route("baidu:detail", p -> {
            JsonObject place = ServerStore.find(st.places, "id", p.getOrDefault("uid", ""));
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            if (place != null) {
                o.add("result", baiduPlace(st, place));
            }
            return o.toString();
        });
        // PlayMapUrls.buildPlayMapUrl -> MapDataParser.parseMapData: msg{id,cid,title,mapType,lat,lng,zoom,zan,collect,views,cards[],routes[]}
        AppServer.route("guide:playmap", p -> {
            JsonObject m = ServerStore.find(st.playmaps, "id", p.getOrDefault("id", ""));
            return m == null ? AppServer.fail("0", "地图不存在") : StartApi.ok(map(st, m));
        });
        // buildSetPlayMapViewUrl: one more view of the map
        AppServer.route("guide:setplaymapview", p -> {
            JsonObject m = ServerStore.find(st.playmaps, "id", p.getOrDefault("id", ""));
            if (m == null) {
                return AppServer.fail("0", "not found");
            }
            synchronized (st.playmaps) {
                m.addProperty("kanguo", String.valueOf(PartnerApi.num(s(m, "kanguo")) + 1));
            }
            return AppServer.fail("1", s(m, "kanguo"));
        });
        // PresenterMap_Collect_Zan.zan (PlayMapUrls.buildPlayMapZanUrl: type "add", or "del" on a map the user liked): a like counts once per user
        AppServer.route("guide:playmapzan", p -> DealApi.mark(st, st.likes, "playmap", st.playmaps, p));
        // GuideApi.postComment (PresenterComment0, nextApi app/PlayMapComment.html: id = the map or its line, uid, toid, content) -> {"status":"1","msg":cid}
        AppServer.route("guide:playmapcomment", p -> ContentApi.addComment(st, "playmap", p));
        // the panel's 删除 on one's own comment (PresenterComment0.onDeleteComment -> GuideApi.addCommentByCid, app/DelPlayMapComment.html: id = the comment, uid;
        // mapType myPlayMap from a custom map's list) -> parseCommentModel: status 1 once deleted
        AppServer.route("guide:delplaymapcomment", p -> ContentApi.remove(st, st.comments, "cid", p));
        // GuideApi.getMapComment (MapCommentPanel, app/PlayMapCommentList.html: id, uid, page, order) -> CommentParse.parseCommentResponse: msg{count,list[]},
        // each comment with its likes (like) and iszan "1" when the uid liked it
        AppServer.route("guide:playmapcommentlist", p -> {
            List<JsonObject> l = ContentApi.commentsOf(st, "playmap", p.getOrDefault("id", ""));
            for (JsonObject c : l) {
                c.addProperty("like", String.valueOf(st.count(st.likes, "playmapcomment", s(c, "cid"))));
                c.addProperty("iszan", st.likes.contains("playmapcomment:" + s(c, "cid") + ":" + st.uid(p)) ? "1" : "0");
            }
            // order "2" (the panel's 最热, its first order; "1" 时间): the most liked first
            if ("2".equals(p.get("order"))) {
                l.sort(java.util.Comparator.comparingLong(c -> -PartnerApi.num(s(c, "like"))));
            }
            return ContentApi.comments(st, l, p);
        });
        // GuideApi.zanPlayMapComment (CommentGuidanceUtil.onZanClick: id = the comment, uid, type "add", or "del" when the user had liked it;
        // mapType myPlayMap from a custom map's list) -> status 1 and msg 1, or -1 when it was so already (the caller keeps its change on both):
        // a like counts once per user
        AppServer.route("guide:playmapcommentzan", p -> {
            JsonObject c = ServerStore.find(st.comments, "cid", p.getOrDefault("id", ""));
            if (st.user(st.uid(p)) == null || c == null || !"playmap".equals(s(c, "kind"))) {
                return AppServer.fail("0", "评论不存在");
            }
            String k = "playmapcomment:" + s(c, "cid") + ":" + st.uid(p);
            return AppServer.fail("1", ("del".equals(p.get("type")) ? st.likes.remove(k) : st.likes.add(k)) ? "1" : "-1");
        });
        AppServer.route("guide:playmapcollect", p -> ContentApi.collect(st, "playmap", p));
        // msg{zan,collect}: "1" when this user liked / collected the map
        AppServer.route("guide:playmapzanandcollectstatus", p -> {
            String k = ":" + p.getOrDefault("id", "") + ":" + st.uid(p);
            JsonObject o = new JsonObject();
            o.addProperty("zan", st.likes.contains("playmap" + k) ? "1" : "0");
            o.addProperty("collect", st.collects.contains("playmap" + k) ? "1" : "0");
            return StartApi.ok(o);
        });
        AppServer.route("guide:playmapzanlist", p -> mine(st, st.likes, p));
        AppServer.route("guide:playmapcollectlist", p -> mine(st, st.collects, p));
        // LazyMapStrategyData (the Me tab's maps, buildGetMyPlayMapListUrl: cid, uid, thisUid = whose maps, page) -> MapDataParser.parseMapList:
        // {"status":"1","msg":[map]}, the maps thisUid made (of city cid when given), a page of 10
        AppServer.route("guide:getmyplaymaplist", p -> {
            String owner = p.getOrDefault("thisUid", "").isEmpty() ? st.uid(p) : p.get("thisUid");
            return StartApi.ok(ServerStore.array(ServerStore.page(mapsOf(st, owner, p.getOrDefault("cid", "")), p.get("page"), 10)));
        });
        // PlayMapUrls.buildAddMyPlayMapCardUrl / ...NoSearchUrl (the place page's 收藏 through CollectUtil; PresenterCardAddAndDelete): a card
        // (title, lat, lng, latTx, lngTx, logid = the place) on the uid's map pm_id, or, with no pm_id, on a new map of city cid (else the
        // place's city) -> CollectUtil.parseMapModel / MapDataParser.parseMapResult: msg{pm_id,pm_ids,card{id,logid,url,icon,iconId}};
        // a place already on the map stays one card
        AppServer.route("guide:addmyplaymapcard", p -> {
            String uid = st.uid(p), pm = p.getOrDefault("pm_id", ""), logid = p.getOrDefault("logid", "");
            JsonObject m = pm.isEmpty() ? null : ServerStore.find(st.playmaps, "id", pm);
            JsonObject city = st.region(p.getOrDefault("cid", "").isEmpty() ? s(ServerStore.find(st.places, "id", logid), "cid") : p.get("cid"));
            if (st.user(uid) == null || (pm.isEmpty() ? city == null : m == null || !uid.equals(s(m, "uid")))) {
                return AppServer.fail("0", "地图不存在");
            }
            JsonObject card;
            synchronized (st.playmaps) {
                if (m == null) {
                    m = newMap(st, uid, s(city, "id"), "我的" + s(city, "title") + "地图", s(city, "china"));
                    m.addProperty("lat", p.getOrDefault("lat", ""));
                    m.addProperty("lng", p.getOrDefault("lng", ""));
                }
                card = null;
                for (com.google.gson.JsonElement e : m.getAsJsonArray("cards")) {
                    card = !logid.isEmpty() && logid.equals(s(e.getAsJsonObject(), "logid")) ? e.getAsJsonObject() : card;
                }
                if (card == null) {
                    card = new JsonObject();
                    card.addProperty("id", st.newId());
                    card.addProperty("logid", logid);
                    for (String k : new String[] {"title", "lat", "lng", "latTx", "lngTx"}) {
                        card.addProperty(k.replace("Tx", "_tx"), p.getOrDefault(k, ""));
                    }
                    card.addProperty("type", "1");
                    m.getAsJsonArray("cards").add(card);
                }
                m.addProperty("genxin", ServerStore.now());
            }
            JsonObject o = new JsonObject(), c = card.deepCopy();
            o.addProperty("pm_id", s(m, "id"));
            o.addProperty("pm_ids", s(m, "id"));
            for (String k : new String[] {"url", "icon", "iconId"}) {
                c.addProperty(k, "");
            }
            o.add("card", c);
            return StartApi.ok(o);
        });
        // PresenterTuShangBeiZhu.add (图上备注, PlayMapUrls.buildAddMyPlayMapTipCardUrl: pm_id, lat, lng, latTx, lngTx, mapType "baidu" / "tengxun",
        // uid, title = the note, id) -> msg{card{id,pm_id,uid,title,lat,lng}}: the note kept on the uid's map pm_id as a card of type tip_black29
        // (as the map screens make a note), which the map's cards then carry (lat_tx/lng_tx, a Tencent map's place, are lat/lng when none is sent)
        AppServer.route("guide:addmyplaymaptipcard", p -> {
            String uid = st.uid(p);
            JsonObject m = ServerStore.find(st.playmaps, "id", p.getOrDefault("pm_id", "")), card = new JsonObject(), o = new JsonObject();
            if (st.user(uid) == null || m == null || !uid.equals(s(m, "uid"))) {
                return AppServer.fail("0", "地图不存在");
            }
            card.addProperty("id", st.newId());
            card.addProperty("pm_id", s(m, "id"));
            card.addProperty("uid", uid);
            card.addProperty("title", p.getOrDefault("title", ""));
            for (String k : new String[] {"lat", "lng"}) {
                card.addProperty(k, p.getOrDefault(k, ""));
                card.addProperty(k + "_tx", p.getOrDefault(k + "Tx", "").isEmpty() ? p.getOrDefault(k, "") : p.get(k + "Tx"));
            }
            card.addProperty("type", "tip_black29");
            synchronized (st.playmaps) {
                m.getAsJsonArray("cards").add(card);
                m.addProperty("genxin", ServerStore.now());
            }
            o.add("card", card.deepCopy());
            return StartApi.ok(o);
        });
        // PlayMapUrls.buildAddMyPlayMapUrl (the create-map screen, PresenterFaceImgAndTitle.createNewMap: myStatus "1" public / "0" private,
        // uid, isChina, title, avatar): a new empty map of the user's, of no city (cid "0", which the chooser offers for any place)
        // -> msg{id,cid,is_china}
        AppServer.route("guide:addmyplaymap", p -> {
            String uid = st.uid(p), title = p.getOrDefault("title", "");
            if (st.user(uid) == null || title.isEmpty()) {
                return AppServer.fail("0", "请填写地图名称");
            }
            JsonObject m = newMap(st, uid, "0", title, p.getOrDefault("isChina", "")), o = new JsonObject();
            m.addProperty("myStatus", p.getOrDefault("myStatus", ""));
            m.addProperty("img", p.getOrDefault("avatar", ""));
            o.addProperty("id", s(m, "id"));
            o.addProperty("cid", "0");
            o.addProperty("is_china", s(m, "is_china"));
            return StartApi.ok(o);
        });
        // PlayMapUrls.buildEditMyPlayMapUrl (PresenterFaceImgAndTitle.editTitle: id, uid, type, title, avatar when type is "avatar"; the
        // map's title screen: its title through EditProfileActivity, type "title"; its cover, type "avatar" with the title): the uid's
        // map renamed and, with an avatar, its cover (img) set -> msg{id,title,avatar}, avatar read as the cover (Info.faceImg)
        AppServer.route("guide:editmyplaymap", p -> {
            String uid = st.uid(p), title = p.getOrDefault("title", ""), avatar = p.getOrDefault("avatar", "");
            JsonObject m = ServerStore.find(st.playmaps, "id", p.getOrDefault("id", ""));
            if (st.user(uid) == null || m == null || !uid.equals(s(m, "uid"))) {
                return AppServer.fail("0", "地图不存在");
            }
            if (title.isEmpty() && avatar.isEmpty()) {
                return AppServer.fail("0", "请填写地图名称");
            }
            synchronized (st.playmaps) {
                m.addProperty("title", title.isEmpty() ? s(m, "title") : title);
                m.addProperty("img", avatar.isEmpty() ? s(m, "img") : avatar);
                m.addProperty("genxin", ServerStore.now());
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", s(m, "id"));
            o.addProperty("title", s(m, "title"));
            o.addProperty("avatar", s(m, "img"));
            return StartApi.ok(o);
        });
        // PlayMapUrls.buildEditMyPlayMapCardDescUrl (a card's note, EditProfileActivity mode 609 through PresenterFaceImgAndTitle.editCardDes:
        // pm_id, uid, id = the card, desc): the note kept on the uid's card, which the map's cards then carry (MapDataParser.parseCards: desc)
        AppServer.route("guide:editmyplaymapcarddesc", p -> {
            JsonObject m = ServerStore.find(st.playmaps, "id", p.getOrDefault("pm_id", "")), card = null;
            for (com.google.gson.JsonElement e : m == null || !st.uid(p).equals(s(m, "uid")) ? new com.google.gson.JsonArray() : m.getAsJsonArray("cards")) {
                card = p.getOrDefault("id", "").equals(s(e.getAsJsonObject(), "id")) ? e.getAsJsonObject() : card;
            }
            if (card == null) {
                return AppServer.fail("0", "卡片不存在");
            }
            card.addProperty("desc", p.getOrDefault("desc", ""));
            return StartApi.ok(card.get("id"));
        });
        // PlayMapUrls.buildDelMyPlayMapCardUrl (the place page's 收藏 taken back, CollectUtil: pm_id, logid = the place; the map screen's
        // delete, PresenterCardAddAndDelete: id = the card, pm_id): the card off the uid's map pm_id (any of the uid's maps with no pm_id)
        // -> CollectUtil.parseMapModel / MapDataParser.parseMapResult: msg{pm_id,pm_ids,msgArr[{pm_id}]}, the maps changed
        AppServer.route("guide:delmyplaymapcard", p -> {
            String uid = st.uid(p), pm = p.getOrDefault("pm_id", ""), logid = p.getOrDefault("logid", ""), id = p.getOrDefault("id", "");
            com.google.gson.JsonArray changed = new com.google.gson.JsonArray();
            StringBuilder ids = new StringBuilder();
            synchronized (st.playmaps) {
                for (JsonObject m : mapsOf(st, uid, "")) {
                    int before = m.getAsJsonArray("cards").size();
                    for (java.util.Iterator<com.google.gson.JsonElement> i = m.getAsJsonArray("cards").iterator(); i.hasNext() && (pm.isEmpty() || pm.equals(s(m, "id")));) {
                        JsonObject c = i.next().getAsJsonObject();
                        if (id.isEmpty() ? !logid.isEmpty() && logid.equals(s(c, "logid")) : id.equals(s(c, "id"))) {
                            i.remove();
                        }
                    }
                    if (m.getAsJsonArray("cards").size() < before) {
                        JsonObject e = new JsonObject();
                        e.addProperty("pm_id", s(m, "id"));
                        changed.add(e);
                        ids.append(ids.length() == 0 ? "" : ",").append(s(m, "id"));
                    }
                }
            }
            if (changed.size() == 0) {
                return AppServer.fail("0", "卡片不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("pm_id", s(changed.get(0).getAsJsonObject(), "pm_id"));
            o.addProperty("pm_ids", ids.toString());
            o.add("msgArr", changed);
            return StartApi.ok(o);
        });
        // PlayMapUrls.buildMyPlayMapUrl / buildMyPlayMapMasterUrl (cid, uid, id, master): with id, that map as guide:playmap answers it
        // (LazyStrategyData -> parseMapData; the Qiniu copy), with master and no id a new map's head, else msg{list} the uid's maps of city cid (getDataFromNet_city);
        // msg2{is_china} of the city (VmLazyMapStrategyActivity_List_Zdy.requestCountryStatus)
        AppServer.route("guide:myplaymap", p -> {
            String id = p.getOrDefault("id", "");
            JsonObject o, m = ServerStore.find(st.playmaps, "id", id);
            if (!id.isEmpty()) {
                if (m == null) {
                    return AppServer.fail("0", "地图不存在");
                }
                o = map(st, m);
            } else if ("1".equals(p.get("master"))) {
                // LazyStrategyData.fetchMapData_for_create_map (a new map's screen, createmap0301): the map of city cid its first card
                // makes (guide:addmyplaymapcard's name), no cards yet
                JsonObject city = st.region(p.getOrDefault("cid", ""));
                if (city == null) {
                    return AppServer.fail("0", "地图不存在");
                }
                o = new JsonObject();
                o.addProperty("cid", s(city, "id"));
                o.addProperty("cname", s(city, "title"));
                o.addProperty("title", "我的" + s(city, "title") + "地图");
            } else {
                o = new JsonObject();
                o.add("list", ServerStore.array(mapsOf(st, st.uid(p), p.getOrDefault("cid", ""))));
            }
            JsonObject r = new JsonObject(), msg2 = new JsonObject();
            msg2.addProperty("is_china", m != null && m.has("is_china") ? s(m, "is_china") : s(st.region(m == null ? p.getOrDefault("cid", "") : s(m, "cid")), "china"));
            r.addProperty("status", "1");
            r.add("msg", o);
            r.add("msg2", msg2);
            return r.toString();
        });
        // PresenterCdn.refreshData (the map CDN host's playMap/infoFileList.json, kept in prefs for getMapValue): {map id: path on
        // play_map_qiniudomain of the map's data}, read by LazyStrategyData.fetchMapData_Which as PlayMap's answer
        AppServer.route("guide:infofilelist.json", p -> {
            JsonObject o = new JsonObject();
            for (JsonObject m : st.playmaps) {
                o.addProperty(s(m, "id"), "app/PlayMap.html?id=" + s(m, "id"));
            }
            return o.toString();
        });
        // playMap/txPoingFileList.json (prefs for getLine): {skin: path of its line points}, read by PresenterLines.fetchLineData
        AppServer.route("guide:txpoingfilelist.json", p -> {
            JsonObject o = new JsonObject();
            for (JsonObject m : st.playmaps) {
                if (m.has("txpoints")) {
                    o.addProperty(s(m, "skin"), "app/PlayMapTxPoints.html?id=" + s(m, "skin"));
                }
            }
            return o.toString();
        });
        // buildPlayMapTxPointsUrl (id = a skin) -> PresenterLines.fetchLineData: {"status":"1","msg2":["lng,lat;lng,lat", ...]}, the lines of the maps of that skin
        AppServer.route("guide:playmaptxpoints", p -> {
            com.google.gson.JsonArray lines = new com.google.gson.JsonArray();
            for (JsonObject m : st.playmaps) {
                if (m.has("txpoints") && s(m, "skin").equals(p.getOrDefault("id", ""))) {
                    lines.addAll(m.getAsJsonArray("txpoints"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.add("msg2", lines);
            return o.toString();
        });
        // GuideApi.getLazyBag (app/LazyBag.html: id) -> MapDataParser.parseLazyDetail: msg{id,title,img,author,address,phone,lat,lng,cid,notice,...,numLogs,imgs[]}, the place's address and position
        AppServer.route("guide:lazybag", p -> {
            JsonObject b = ServerStore.find(st.lazybags, "id", p.getOrDefault("id", ""));
            if (b == null) {
                return AppServer.fail("0", "懒人包不存在");
            }
            JsonObject o = b.deepCopy(), place = ServerStore.find(st.places, "id", s(b, "place"));
            o.remove("sections");
            o.remove("logs");
            o.addProperty("address", s(place, "address_cn"));
            o.addProperty("lat", s(place, "lat"));
            o.addProperty("lng", s(place, "lng"));
            o.addProperty("img", st.fileUrl(s(b, "img")));
            com.google.gson.JsonArray imgs = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement e : b.getAsJsonArray("imgs")) {
                imgs.add(st.fileUrl(e.getAsString()));
            }
            o.add("imgs", imgs);
            o.addProperty("numLogs", String.valueOf(b.getAsJsonArray("logs").size()));
            return StartApi.ok(o);
        });
        // GuideApi.getLazyBagCatalog (app/LazyBagCatalog.html: lazy_bag_id, uid) -> parseLazyResult: msg{title,catalogue[{id,title,manStart}],content,firstTitle,paragraphNum}, from the bag's sections
        AppServer.route("guide:lazybagcatalog", p -> {
            JsonObject b = ServerStore.find(st.lazybags, "id", p.getOrDefault("lazy_bag_id", ""));
            if (b == null) {
                return AppServer.fail("0", "懒人包不存在");
            }
            com.google.gson.JsonArray cat = new com.google.gson.JsonArray();
            StringBuilder html = new StringBuilder();
            for (com.google.gson.JsonElement e : b.getAsJsonArray("sections")) {
                JsonObject c = e.getAsJsonObject(), item = new JsonObject();
                item.addProperty("id", s(c, "id"));
                item.addProperty("title", s(c, "title"));
                item.addProperty("manStart", true);
                cat.add(item);
                html.append("<h2 id=\"p").append(s(c, "id")).append("\">").append(s(c, "title")).append("</h2><p>").append(s(c, "text")).append("</p>");
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", s(b, "title"));
            o.add("catalogue", cat);
            o.addProperty("content", html.toString());
            o.addProperty("paragraphNum", cat.size());
            o.addProperty("firstTitle", cat.size() > 0 ? s(cat.get(0).getAsJsonObject(), "title") : "");
            return StartApi.ok(o);
        });
        // GuideApi.getLazyBagLogs (app/LazyBagLogsList.html: id, page) -> parseLogs: msg{list[{id,content,dateline}],count,pagecount}, newest first, a page of 10
        AppServer.route("guide:lazybaglogslist", p -> {
            JsonObject b = ServerStore.find(st.lazybags, "id", p.getOrDefault("id", ""));
            if (b == null) {
                return AppServer.fail("0", "懒人包不存在");
            }
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (com.google.gson.JsonElement e : b.getAsJsonArray("logs")) {
                l.add(0, e.getAsJsonObject());
            }
            JsonObject o = new JsonObject();
            o.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            o.addProperty("count", String.valueOf(l.size()));
            o.addProperty("pagecount", (l.size() + 9) / 10);
            return StartApi.ok(o);
        });
    }

    /** A map as the app reads it: its fields with desc, city name (cname), likes (zan), favourites (collect) and views. */
    static JsonObject map(ServerStore st, JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("desc", s(m, "des"));
        o.addProperty("cname", s(st.region(s(m, "cid")), "title"));
        o.addProperty("zan", String.valueOf(st.count(st.likes, "playmap", s(m, "id"))));
        o.addProperty("collect", String.valueOf(st.count(st.collects, "playmap", s(m, "id"))));
        o.addProperty("views", s(m, "kanguo"));
        return o;
    }

    /**
     * The map host's copy of map ID (key "myPlayMap/info/ID.json"), read by a shared map's code (ShareMapCodeUtil.fetchMapById -> parseZdyResult:
     * title, uid, myStatus "1" public, adminStatus "1" or "2" not banned) and its screen (LazyStrategyData.fetchMapData_Which_my_map): the file
     * PresenerQiNiuUpdate uploaded under that key, else {"status":"1","msg":map} as that upload writes it
     */
    static String info(ServerStore st, String key) {
        byte[] f = st.file(key);
        JsonObject m = ServerStore.find(st.playmaps, "id", key.substring(key.lastIndexOf('/') + 1).replace(".json", ""));
        return f != null ? new String(f, java.nio.charset.StandardCharsets.UTF_8) : m == null ? AppServer.fail("0", "地图不存在") : StartApi.ok(map(st, m));
    }

    /** A new empty map of uid's in city cid ("0": none), kept with the others; Tencent (mapType 3) in China, else Baidu (1), as the Which screen opens them. */
    static JsonObject newMap(ServerStore st, String uid, String cid, String title, String china) {
        JsonObject m = new JsonObject();
        m.addProperty("id", st.newId());
        m.addProperty("uid", uid);
        m.addProperty("cid", cid);
        m.addProperty("title", title);
        m.addProperty("is_china", china);
        // public (PresenterGongKai's default; the create screen's switch sets it) and not banned
        m.addProperty("myStatus", "1");
        m.addProperty("adminStatus", "1");
        m.addProperty("mapType", "1".equals(china) ? "3" : "1");
        m.addProperty("zoom", "14");
        m.addProperty("kanguo", "0");
        m.addProperty("genxin", ServerStore.now());
        m.add("cards", new com.google.gson.JsonArray());
        m.add("routes", new com.google.gson.JsonArray());
        st.playmaps.add(m);
        return m;
    }

    /** The maps uid made (of city cid unless it is empty). */
    static List<JsonObject> mapsOf(ServerStore st, String uid, String cid) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject m : st.playmaps) {
            if (!uid.isEmpty() && uid.equals(s(m, "uid")) && (cid.isEmpty() || cid.equals(s(m, "cid")))) {
                l.add(m);
            }
        }
        return l;
    }

    /** Whether place logid is a card on one of uid's maps (the place page shows it collected). */
    static boolean onMyMap(ServerStore st, String uid, String logid) {
        for (JsonObject m : mapsOf(st, uid, "")) {
            for (com.google.gson.JsonElement c : m.getAsJsonArray("cards")) {
                if (logid.equals(s(c.getAsJsonObject(), "logid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The maps of set (likes or favourites) of the uid, a page of 10: {"status":"1","msg":[map]} */
    static String mine(ServerStore st, java.util.Set<String> set, Map<String, String> p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject m : st.playmaps) {
            if (set.contains("playmap:" + s(m, "id") + ":" + p.getOrDefault("uid", ""))) {
                l.add(m);
            }
        }
        return StartApi.ok(ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
    }
}
