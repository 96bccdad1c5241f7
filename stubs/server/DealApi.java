// Stand-in for the app's own server: deals (晒单) and disclosures (爆料): one deal with its comments, and commenting on it; a 爆料's price feedback; the
// places to pick for a deal, publishing a deal or an 经验分享 and a user's deals, collecting and liking a deal and the deals a user collected or liked; the review of 晒单 (an administrator's); top lists (榜单) of a place, their likes and favourites; a promotion (促销) of the calendar, the calendar's share and whether a user has shared it; the 晒单 a user has read.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.ServerStore.s;

final class DealApi {

    /** deals.json, toplists.json, promotions.json, cabins.json, airlines.json and refusereasons.json of the data folder, read again at each start of the server */
    static final List<JsonObject> DEALS = new CopyOnWriteArrayList<JsonObject>(), TOPLISTS = new CopyOnWriteArrayList<JsonObject>(),
            PROMOTIONS = new CopyOnWriteArrayList<JsonObject>(), CABINS = new CopyOnWriteArrayList<JsonObject>(),
            AIRLINES = new CopyOnWriteArrayList<JsonObject>(), REASONS = new CopyOnWriteArrayList<JsonObject>();

    private DealApi() {
    }

    static void register(ServerStore st) throws java.io.IOException {
        load(DEALS, "deals.json");
        load(TOPLISTS, "toplists.json");
        load(PROMOTIONS, "promotions.json");
        load(CABINS, "cabins.json");
        load(AIRLINES, "airlines.json");
        load(REASONS, "refusereasons.json");
        // DataCache.fetchCalendarInfoByType -> PromotionsParser.parseAdvertDetail: msg{id,tid,x_id,xtitle_h,d_time,inode_name,Sharetitle,a_info{subject,message,comment}}
        AppServer.route("guide:getdcalendarinfo", p -> {
            JsonObject d = ServerStore.find(PROMOTIONS, "id", p.getOrDefault("id", ""));
            if (d == null) {
                return AppServer.fail("0", "促销不存在");
            }
            JsonObject o = thisMonth(d);
            JsonObject a = new JsonObject();
            a.addProperty("subject", s(d, "subject"));
            a.addProperty("message", s(d, "message"));
            a.addProperty("comment", String.valueOf(ContentApi.commentsOf(st, "article", s(d, "tid")).size()));
            o.add("a_info", a);
            return StartApi.ok(o);
        });
        // DataCache.fetchCalendarInfo (PromotionsData.loadPromotionsDetail: uid, id, city, province) -> PromotionsParser.parseDetailResult: msg{id, tid, x_id,
        // inode_name, Sharetitle, subject, message, comment, d_time_s, toptime (its day), airlines_info, cheap_route_count, route_list{count, list: its routes
        // as 航线价格 lists them, those from the user's city first}, showdeal_list{count, list: the open 晒单 of its routes}}
        AppServer.route("guide:newdcalendarinfo", p -> {
            JsonObject d = ServerStore.find(PROMOTIONS, "id", p.getOrDefault("id", ""));
            if (d == null) {
                return AppServer.fail("0", "促销不存在");
            }
            JsonObject o = FlightApi.counted(st, thisMonth(d));
            if (o.has("d_time")) {
                o.addProperty("d_time_s", s(o, "d_time"));
                o.addProperty("toptime", String.valueOf(PartnerApi.num(s(o, "d_time")) + 86340));
            }
            o.addProperty("comment", String.valueOf(ContentApi.commentsOf(st, "article", s(d, "tid")).size()));
            List<JsonObject> routes = new java.util.ArrayList<JsonObject>();
            JsonArray deals = new JsonArray();
            for (JsonObject r : FlightApi.ROUTES) {
                JsonObject deal = ServerStore.find(DEALS, "id", s(r, "show_deal_id"));
                if (s(d, "id").equals(s(r, "dcalendar_id"))) {
                    routes.add(FlightApi.priced(st, r));
                    if (deal != null && open(deal)) {
                        deals.add(ShaiDanListApi.row(st, deal, st.uid(p)));
                    }
                }
            }
            String city = p.getOrDefault("city", "");
            routes.sort(java.util.Comparator.comparing(r -> !near(city, s(r, "start_region"))));
            JsonObject rl = new JsonObject(), sd = new JsonObject();
            rl.addProperty("count", String.valueOf(routes.size()));
            rl.add("list", ServerStore.array(routes));
            o.add("route_list", rl);
            sd.addProperty("count", String.valueOf(deals.size()));
            sd.add("list", deals);
            o.add("showdeal_list", sd);
            return StartApi.ok(o);
        });
        // PromotionsListData.shareImage (GetDcalendarShareImg, start_date: today) -> PromotionsParser.parseShareImages msg{imgurl, id, Sharetitle}:
        // the calendar's next promotion from that day (within a month), with its picture when the data gives one
        AppServer.route("guide:getdcalendarshareimg", p -> {
            long start;
            try {
                start = java.time.LocalDate.parse(p.getOrDefault("start_date", "")).atStartOfDay(ZONE).toEpochSecond();
            } catch (java.time.format.DateTimeParseException e) {
                return AppServer.fail("0", "start_date");
            }
            JsonObject next = null;
            for (JsonObject d : PROMOTIONS) {
                for (JsonObject o : dated(d, start, start + 31 * 86400L)) {
                    next = next == null || PartnerApi.num(s(o, "d_time")) < PartnerApi.num(s(next, "d_time")) ? o : next;
                }
            }
            if (next == null) {
                return AppServer.fail("0", "无促销");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", s(next, "id"));
            m.addProperty("Sharetitle", s(next, "Sharetitle"));
            m.addProperty("imgurl", s(next, "imgurl").isEmpty() ? "" : st.fileUrl(s(next, "imgurl")));
            return StartApi.ok(m);
        });
        // RecordDcalendarShareUid (uid, id: the shared promotion; PromotionsListViewModel.startSharing) keeps that the user shared the calendar;
        // JudgeDcalendarShareUid (PromotionsListData.requestShareStatus, uid) answers msg 1 once the user has, else 0 (the list may then raise its share prompt)
        AppServer.route("guide:recorddcalendarshareuid", p -> AppServer.fail("1", String.valueOf(st.events.merge("dcalendar:share:" + st.uid(p), 1, Integer::sum))));
        AppServer.route("guide:judgedcalendarshareuid", p -> AppServer.fail("1", st.events.containsKey("dcalendar:share:" + st.uid(p)) ? "1" : "0"));
        // ShaiDanApi.getShowDealUrl -> DiscoveryParser.parseShaiDanDetail: msg{info{..., like, zaned, collected, comment_count, medal, low_price_list (a 爆料 of a route held)}, comlist[], related{list[]} (its first page)};
        // one waiting for review or refused only to its author and the administrators
        AppServer.route("guide:showdealinfo", p -> {
            JsonObject d = ServerStore.find(DEALS, "id", p.getOrDefault("id", ""));
            if (d == null || !open(d) && !st.uid(p).equals(s(d, "uid")) && !admin(st, p)) {
                return AppServer.fail("0", "内容不存在");
            }
            JsonObject info = ShaiDanListApi.fileUrls(st, ContentApi.withUser(st, d.deepCopy()));
            String id = s(d, "id"), uid = st.uid(p);
            List<JsonObject> comments = ContentApi.commentsOf(st, "showdeal", id);
            info.addProperty("like", String.valueOf(st.count(st.likes, "showdeal", id)));
            info.addProperty("zaned", st.likes.contains("showdeal:" + id + ":" + uid) ? "1" : "0");
            info.addProperty("collected", st.collects.contains("showdeal:" + id + ":" + uid) ? "1" : "0");
            info.addProperty("comment_count", String.valueOf(comments.size()));
            int scoops = 0;
            for (JsonObject o : DEALS) {
                if (s(o, "uid").equals(s(d, "uid")) && PartnerApi.num(s(o, "classify")) >= 6) {
                    scoops++;
                }
            }
            info.addProperty("show_deal_scoop_num", String.valueOf(scoops));
            JsonObject graph = FlightApi.lowPriceList(d);
            if (graph != null) {
                info.add("low_price_list", graph);
            }
            JsonObject m = new JsonObject();
            m.add("info", info);
            JsonArray list = new JsonArray();
            for (JsonObject c : comments) {
                list.add(c);
            }
            m.add("comlist", list);
            m.add("related", ShaiDanListApi.related(st, d, uid, "1"));
            return StartApi.ok(m);
        });
        // ShaiDanApi.addComment (tocommentid = the comment answered) -> {"status":"1","msg":cid}
        AppServer.route("guide:showdealcomment", p -> ServerStore.find(DEALS, "id", p.getOrDefault("id", "")) == null
                ? AppServer.fail("0", "内容不存在") : ContentApi.addComment(st, "showdeal", p));
        // The 晒单 page's 评论 (LiveCommentListActivity typeClass 1: GuideApi.getShowDealCommentList uid, id, page, order) -> LiveParse.parseCommentList:
        // count, msg.list[{id, logid (the deal), toid, uid, touid, username, tousername, avatar, content, created_at, like, iszan}], 20 a page;
        // order "2" (最热) the most liked first, as guide:getcomments
        AppServer.route("guide:showdealcommentlist", p -> {
            List<JsonObject> l = ContentApi.commentsOf(st, "showdeal", p.getOrDefault("id", ""));
            for (JsonObject c : l) {
                c.addProperty("logid", s(c, "target"));
                c.addProperty("toid", s(c, "tocommentid"));
                c.addProperty("tousername", s(st.user(s(c, "touid")), "username"));
                ContentApi.commentLikes(st, c, c, st.uid(p));
                c.add("like", c.get("favors"));
            }
            if ("2".equals(p.get("order"))) {
                l.sort(java.util.Comparator.comparingInt(c -> -c.get("like").getAsInt()));
            }
            JsonObject m = new JsonObject();
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 20)));
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.add("msg", m);
            o.addProperty("count", l.size());
            return o.toString();
        });
        // its heart (GuideApi.zanShowDealComment id = the comment, uid, type add / del) -> status "1", msg "1": the like is kept or taken back
        AppServer.route("guide:showdealcommentzan", p -> {
            String key = "comment:" + p.getOrDefault("id", "") + ":" + st.uid(p);
            if (st.user(st.uid(p)) == null || ServerStore.find(st.comments, "cid", p.getOrDefault("id", "")) == null) {
                return AppServer.fail("0", "内容不存在");
            }
            if ("del".equals(p.get("type"))) {
                st.likes.remove(key);
            } else {
                st.likes.add(key);
            }
            return AppServer.fail("1", "1");
        });
        // A 爆料's 价格反馈 (its dialog's 确定): UserUtil.isGly asks DraftsCache.queryGlyStatus (uid) -> {status "1", msg "1" an administrator, else "0"};
        // then VmShaiDanDiscloseDetailActivity.sendFeedback (GuideApi.scoopFeedback uid, id) -> {status, msg}: kept with the feedback, msg toasted to an administrator
        AppServer.route("guide:usermanager", p -> AppServer.fail("1", admin(st, p) ? "1" : "0"));
        AppServer.route("guide:scoopfeedback", p -> {
            if (ServerStore.find(DEALS, "id", p.getOrDefault("id", "")) == null) {
                return AppServer.fail("0", "内容不存在");
            }
            ContentApi.keep(st.feedback, p);
            return AppServer.fail("1", "反馈成功");
        });
        // ShaiDanDetailData.deleteDetail (the detail's share sheet 删除: ShaiDanApi.deleteShaiDan id, uid) -> ShaiDanParser.parseDeleteResult
        // {status, msg}: the author's own 晒单 goes
        AppServer.route("guide:showdealdelete", p -> ContentApi.remove(st, DEALS, p));
        // ShaiDanDetailData.fetchEditInfo (the detail's share sheet 编辑, AuditViewModel's 查看详情: ShaiDanApi.getEditInfo id, uid) -> ShaiDanParser.parseShaiDanEdit:
        // msg{the deal's fields, start_id_info/end_id_info/cabin_info/airlines_info {id, name_cn}, imgs}, to its author and the administrators;
        // of an 经验分享 (ShaiDanApi.getExperienceInfo, ShowDealExperience) -> parseExperienceShare: the same msg, read for id, aids, content, imgs
        AppServer.Handler edit = p -> {
            JsonObject d = ServerStore.find(DEALS, "id", p.getOrDefault("id", ""));
            if (d == null || !st.uid(p).equals(s(d, "uid")) && !admin(st, p)) {
                return AppServer.fail("0", "内容不存在");
            }
            JsonObject m = ShaiDanListApi.fileUrls(st, d.deepCopy());
            for (String k : new String[] {"start", "end"}) {
                if (d.has(k + "_region_info")) {
                    m.add(k + "_id_info", d.get(k + "_region_info"));
                }
            }
            JsonObject cabin = ServerStore.find(CABINS, "id", s(d, "cabin")), airline = ServerStore.find(AIRLINES, "id", s(d, "airlines"));
            if (cabin != null) {
                m.add("cabin_info", cabin);
            }
            if (airline != null) {
                m.add("airlines_info", airline);
            }
            return StartApi.ok(m);
        };
        AppServer.route("guide:showdealeditinfo", edit);
        AppServer.route("guide:showdealexperience", edit);
        // GuideApi.submitBrokeNews (ShareLowPriceService, an 经验分享 form: content, aids, classify "4") -> {"status":"1","msg":text}: the signed-in
        // user's 经验分享, kept as classify brokenews_s (DiscoveryParser.parseScoop's 经验分享); it waits for the review; with the id of one (the
        // edit form of showdealexperience) its author's or an administrator's content and aids replace its own, and it waits again
        AppServer.route("guide:broknews", p -> {
            String uid = st.uid(p);
            JsonObject old = ServerStore.find(DEALS, "id", p.getOrDefault("id", "")), d = old != null ? old : new JsonObject();
            if (st.user(uid) == null) {
                return AppServer.fail("-1", "请先登录");
            }
            if (old != null && !uid.equals(s(old, "uid")) && !admin(st, p) || p.getOrDefault("content", "").trim().isEmpty()) {
                return AppServer.fail("0", "经验分享内容不完整");
            }
            // a resend (isrepeat "1", as showdeal) of a post already kept adds none
            if ("1".equals(p.get("isrepeat")) && DEALS.stream().anyMatch(o -> uid.equals(s(o, "uid")) && p.get("content").equals(s(o, "content")))) {
                return AppServer.fail("1", "已发布");
            }
            if (old == null) {
                d.addProperty("id", String.valueOf(DEALS.stream().mapToLong(o -> PartnerApi.num(s(o, "id"))).max().orElse(7000) + 1));
                d.addProperty("uid", uid);
                d.addProperty("classify", EXPERIENCE);
                DEALS.add(d);
            }
            d.addProperty("content", p.get("content"));
            d.addProperty("aids", p.getOrDefault("aids", ""));
            d.addProperty("audit", "0");
            d.addProperty("dateline", ServerStore.now());
            return AppServer.fail("1", "发布成功，审核通过后公开");
        });
        // GuideApi.getTopListInfo (id = a place) -> ResponseParser.parseBillboardList: msg{count, list[{id,name,synopsis,classify,like,fave_count,comment_count,...}]}, pages of pagesize;
        // id = a top list (InfoData's requestDetailList, the list's detail) -> ListApi.parseInfo: msg{name, synopsis, optime, like, zaned, fave_count,
        // faved, comment_count, count, page, list[its places (or live reports), a page of pagesize]}
        // id = a tip (CoordDianPingDetailActivity: BillboardData, BillboardUrl.requestBillboard) -> CoordParser.parseCommentPage: msg{favored,
        // posts{id, scenicid, classify, content, cost, score, cTime, favor, comments, uid, username, avatar}}
        AppServer.route("guide:toplistinfo", p -> {
            JsonObject tip = ServerStore.find(st.comments, "cid", p.getOrDefault("id", ""));
            if (tip != null && "tip".equals(s(tip, "kind"))) {
                JsonObject m = new JsonObject();
                m.add("posts", ContentApi.tip(st, ContentApi.withUser(st, tip.deepCopy()), st.uid(p)));
                m.addProperty("favored", s(m.getAsJsonObject("posts"), "iszan"));
                return StartApi.ok(m);
            }
            JsonObject top = ServerStore.find(TOPLISTS, "id", p.getOrDefault("id", ""));
            if (top != null) {
                String id = s(top, "id"), uid = st.uid(p);
                JsonObject m = ContentApi.withUser(st, top.deepCopy());
                m.addProperty("like", String.valueOf(st.count(st.likes, "toplist", id)));
                m.addProperty("zaned", st.likes.contains("toplist:" + id + ":" + uid) ? "1" : "0");
                m.addProperty("fave_count", String.valueOf(st.count(st.collects, "toplist", id)));
                m.addProperty("faved", st.collects.contains("toplist:" + id + ":" + uid) ? "1" : "0");
                m.addProperty("comment_count", String.valueOf(ContentApi.commentsOf(st, "toplist", id).size()));
                // a list of classify "live" holds live reports (each as ContentApi.liveItem gives it), of classify "article" articles
                // (as ContentApi.articleItem gives them), of classify "answer" answers (logid, qid, subject the question, content), the others places
                boolean live = "live".equals(s(top, "classify")), article = "article".equals(s(top, "classify")), answer = "answer".equals(s(top, "classify"));
                List<JsonObject> places = new java.util.ArrayList<JsonObject>();
                for (JsonObject place : records(st, top)) {
                    places.add(live ? ContentApi.liveItem(st, place, uid) : article ? ContentApi.articleItem(st, place, uid) : answer ? answerItem(st, place) : place);
                }
                m.remove(key(top));
                m.addProperty("count", places.size());
                m.addProperty("page", p.getOrDefault("page", "1"));
                m.add("list", ServerStore.array(ServerStore.page(places, p.get("page"), (int) Math.max(1, PartnerApi.num(p.getOrDefault("pagesize", "20"))))));
                return StartApi.ok(m);
            }
            List<JsonObject> l = new java.util.ArrayList<JsonObject>();
            for (JsonObject t : TOPLISTS) {
                if (t.has("places") && t.getAsJsonArray("places").contains(new com.google.gson.JsonPrimitive(p.getOrDefault("id", "")))) {
                    JsonObject o = ContentApi.withUser(st, t.deepCopy());
                    o.addProperty("like", String.valueOf(st.count(st.likes, "toplist", s(t, "id"))));
                    o.addProperty("fave_count", String.valueOf(st.count(st.collects, "toplist", s(t, "id"))));
                    o.addProperty("comment_count", String.valueOf(ContentApi.commentsOf(st, "toplist", s(t, "id")).size()));
                    l.add(o);
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("count", l.size());
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), (int) Math.max(1, PartnerApi.num(p.getOrDefault("pagesize", "20"))))));
            return StartApi.ok(m);
        });
        // ShaiDanApi.queryRegionIds (city, province: names) -> DQuanData: msg{region_ids = the deals (those the review let out) of a place of that city or province,
        // global_ids = the deals of no place, all_ids = both}, comma-separated
        AppServer.route("guide:dquanregionids", p -> {
            StringBuilder region = new StringBuilder(), global = new StringBuilder();
            for (JsonObject d : DEALS) {
                boolean placed = false, here = false;
                for (String k : new String[] {"start_region_info", "end_region_info"}) {
                    String name = d.has(k) ? s(d.getAsJsonObject(k), "name_cn") : "";
                    placed |= !name.isEmpty();
                    here |= !name.isEmpty() && (near(p.get("city"), name) || near(p.get("province"), name));
                }
                StringBuilder to = !open(d) ? null : here ? region : placed ? null : global;
                if (to != null) {
                    to.append(to.length() == 0 ? "" : ",").append(s(d, "id"));
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("region_ids", region.toString());
            m.addProperty("global_ids", global.toString());
            m.addProperty("all_ids", region + (region.length() > 0 && global.length() > 0 ? "," : "") + global);
            return StartApi.ok(m);
        });
        // ShaiDanApi.uploadIds (uid, ids comma-separated) -> DQuanData.uploadIdsToUid / uploadReadIds: the 晒单 the user has read are kept
        // with the account; ShaiDanApi.queryReadIds -> DQuanData.parseIds reads them back after a log-in: msg{ids}
        AppServer.route("guide:dquanuploadids", p -> {
            String uid = st.uid(p);
            if (st.user(uid) == null) {
                return AppServer.fail("0", "not logged in");
            }
            java.util.Set<String> read = st.readIds.computeIfAbsent(uid, k -> new java.util.concurrent.ConcurrentSkipListSet<String>());
            for (String id : p.getOrDefault("ids", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    read.add(id.trim());
                }
            }
            return StartApi.ok(new com.google.gson.JsonPrimitive(String.join(",", read)));
        });
        AppServer.route("guide:dquanreadids", p -> {
            JsonObject m = new JsonObject();
            m.addProperty("ids", String.join(",", st.readIds.getOrDefault(st.uid(p), java.util.Collections.<String>emptySet())));
            return StartApi.ok(m);
        });
        // ViewAndClickUtil0 (the D圈 feed's tap and the rows it showed) -> GuideApi.getHitsRate (data = {"TYPE_ID_LIST_LISTID_click|show_EXT1_EXT2":
        // {time, uuid}}, the answer only logged): each 晒单 or 爆料 shown counts one view more, its countview ("N浏览", which the feed shows its author)
        AppServer.route("guide:hitsrate", p -> {
            int n = 0;
            for (String k : com.google.gson.JsonParser.parseString(p.getOrDefault("data", "{}")).getAsJsonObject().keySet()) {
                String[] f = k.split("_");
                JsonObject d = f.length > 4 && "showdeal".equals(f[0]) && "show".equals(f[4]) ? ServerStore.find(DEALS, "id", f[1]) : null;
                if (d != null) {
                    synchronized (DEALS) {
                        d.addProperty("countview", String.valueOf(PartnerApi.num(s(d, "countview")) + 1));
                    }
                    n++;
                }
            }
            return AppServer.fail("1", String.valueOf(n));
        });
        // GuideApi.getDcalendarList (start_date yyyy-MM-dd, date_d days, type "2" = the days before start_date, else from it; is; pagesize; page):
        // the promotions of those days (d_time, China time), msg{count, list}: without is, PromotionsParser.parseRouteListResult's
        // list [promotion]; with is and no pagesize (the calendar), parseCalendarList's {"yyyy-MM-dd": [promotion]}; with both,
        // parsePromotionsList's {year: {month: {day: [promotion]}}}, a page of pagesize promotions
        AppServer.route("guide:getdcalendarlist", p -> {
            java.time.ZoneId zone = ZONE;
            long start;
            try {
                start = java.time.LocalDate.parse(p.getOrDefault("start_date", "")).atStartOfDay(zone).toEpochSecond();
            } catch (java.time.format.DateTimeParseException e) {
                return AppServer.fail("0", "start_date");
            }
            long span = 86400L * PartnerApi.num(p.getOrDefault("date_d", "30")), from = "2".equals(p.get("type")) ? start - span : start;
            List<JsonObject> l = new java.util.ArrayList<JsonObject>();
            for (JsonObject d : PROMOTIONS) {
                for (JsonObject o : dated(d, from, from + span)) {
                    l.add(FlightApi.counted(st, o.deepCopy()));
                }
            }
            l.sort(java.util.Comparator.comparingLong(d -> PartnerApi.num(s(d, "d_time"))));
            if ("2".equals(p.get("type"))) {
                java.util.Collections.reverse(l);
            }
            boolean paged = !p.getOrDefault("pagesize", "").isEmpty();
            if (paged) {
                l = ServerStore.page(l, p.get("page"), (int) Math.max(1, PartnerApi.num(p.get("pagesize"))));
            }
            JsonObject m = new JsonObject();
            m.addProperty("count", l.size());
            if (p.getOrDefault("is", "").isEmpty()) {
                m.add("list", ServerStore.array(l));
                return StartApi.ok(m);
            }
            JsonObject days = new JsonObject();
            for (JsonObject d : l) {
                java.time.LocalDate day = java.time.Instant.ofEpochSecond(PartnerApi.num(s(d, "d_time"))).atZone(zone).toLocalDate();
                JsonObject at = days;
                String key = day.toString();
                if (paged) {
                    at = child(child(days, String.valueOf(day.getYear())), String.format("%02d", day.getMonthValue()));
                    key = String.format("%02d", day.getDayOfMonth());
                }
                if (!at.has(key)) {
                    at.add(key, new JsonArray());
                }
                at.getAsJsonArray(key).add(d);
            }
            m.add("list", days);
            return StartApi.ok(m);
        });
        // ShaiDanCityData (GuideApi.getShowDealRegion) -> ShaiDanParser.parseCityListAndCache: msg{China, Other: {hot[city], list{letter: [city]}}},
        // city {id, name_cn, search_id}: the places of the data, by their "china", "hot" and "letter"
        AppServer.route("guide:getshowdealregion", p -> {
            JsonObject m = new JsonObject();
            List<JsonObject> places = new java.util.ArrayList<JsonObject>(st.regions);
            places.sort(java.util.Comparator.comparing(r -> s(r, "letter")));
            for (JsonObject r : places) {
                JsonObject g = child(m, "1".equals(s(r, "china")) ? "China" : "Other"), c = new JsonObject();
                c.addProperty("id", s(r, "id"));
                c.addProperty("name_cn", s(r, "title"));
                c.addProperty("search_id", s(r, "id"));
                if (!g.has("hot")) {
                    g.add("hot", new JsonArray());
                }
                if ("1".equals(s(r, "hot"))) {
                    g.getAsJsonArray("hot").add(c);
                }
                JsonObject letters = child(g, "list");
                if (!letters.has(s(r, "letter"))) {
                    letters.add(s(r, "letter"), new JsonArray());
                }
                letters.getAsJsonArray(s(r, "letter")).add(c);
            }
            return StartApi.ok(m);
        });
        // GuideApi.getCabin (a flight deal's cabin to pick) -> msg[{id, name_cn}]
        AppServer.route("guide:getcabin", p -> StartApi.ok(ServerStore.array(CABINS)));
        // GuideApi.searchAirLines (name, part of one) -> ShaiDanParser.parsePickerList: msg[{id, name_cn}] of the airlines whose name holds it
        AppServer.route("guide:searchairlines", p -> {
            List<JsonObject> l = new java.util.ArrayList<JsonObject>();
            for (JsonObject a : AIRLINES) {
                if (!p.getOrDefault("name", "").isEmpty() && s(a, "name_cn").contains(p.get("name"))) {
                    l.add(a);
                }
            }
            return StartApi.ok(ServerStore.array(l));
        });
        // GuideApi.submitShowDeal (ShareLowPriceService, a 晒单 form): the signed-in user's deal, kept; start_id/end_id name a place
        // (its id or its name); it waits for the review (audit "0"); a resend (isrepeat "1") of a deal already kept adds none -> {"status":"1","msg":text};
        // with the id of a deal (the edit form of showdealeditinfo) its author's or an administrator's sent fields replace its own, and it waits again
        AppServer.route("guide:showdeal", p -> {
            String uid = st.uid(p), classify = p.getOrDefault("classify", "");
            JsonObject old = ServerStore.find(DEALS, "id", p.getOrDefault("id", ""));
            if (uid.isEmpty() || ServerStore.find(st.users, "uid", uid) == null) {
                return AppServer.fail("-1", "请先登录");
            }
            if (old != null && !uid.equals(s(old, "uid")) && !admin(st, p)) {
                return AppServer.fail("0", "内容不存在");
            }
            if (!java.util.Arrays.asList("1", "2", "3").contains(classify) || p.getOrDefault("describe", "").trim().isEmpty()) {
                return AppServer.fail("0", "晒单内容不完整");
            }
            for (JsonObject d : DEALS) {
                if ("1".equals(p.get("isrepeat")) && uid.equals(s(d, "uid")) && p.get("describe").equals(s(d, "describe"))) {
                    return AppServer.fail("1", "已发布");
                }
            }
            JsonObject d = old != null ? old : new JsonObject();
            if (old == null) {
                int id = 7000;
                for (JsonObject o : DEALS) {
                    id = Math.max(id, (int) PartnerApi.num(s(o, "id")));
                }
                d.addProperty("id", String.valueOf(id + 1));
                d.addProperty("uid", uid);
                d.addProperty("countview", "0");
            }
            for (String k : new String[] {"classify", "type", "describe", "aids", "price", "price_z", "peoplenum", "buy_at", "use_at", "airlines",
                    "airlines_name", "is_round_trip", "cabin", "buying_way", "title"}) {
                if (old == null || p.containsKey(k)) {
                    d.addProperty(k, p.getOrDefault(k, ""));
                }
            }
            for (String k : new String[] {"start", "end"}) {
                String place = p.getOrDefault(k + "_id", "");
                JsonObject r = st.region(place);
                for (JsonObject o : st.regions) {
                    r = r == null && !place.isEmpty() && place.equals(s(o, "title")) ? o : r;
                }
                if (r != null) {
                    JsonObject info = new JsonObject();
                    info.addProperty("id", s(r, "id"));
                    info.addProperty("name_cn", s(r, "title"));
                    d.add(k + "_region_info", info);
                }
            }
            JsonObject airline = ServerStore.find(AIRLINES, "id", p.getOrDefault("airlines", ""));
            if (s(d, "airlines_name").isEmpty() && airline != null) {
                // a listed airline is sent by id, one written by hand by name
                d.addProperty("airlines_name", s(airline, "name_cn"));
            }
            if ("1".equals(classify) && PartnerApi.num(p.get("peoplenum")) > 0) {
                // a flight deal's price is the order total per person
                d.addProperty("price", String.valueOf(Math.round(Double.parseDouble("0" + p.getOrDefault("price_z", "")) / PartnerApi.num(p.get("peoplenum")))));
            }
            d.addProperty("audit", "0");
            d.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            if (old == null) {
                DEALS.add(d);
            }
            return AppServer.fail("1", "发布成功，审核通过后公开");
        });
        // ShaiDanMineData (GuideApi.getUserShowDealList: uid = whose, myuid = who asks, page) -> DiscoveryParser.parseUserShaiDanList:
        // msg{list[deal {..., like, zaned, collected, comment_count}]}, the newest first, pages of 10; getUserBrokeNewsList: the same for the user's disclosures (爆料, classify 6 and up);
        // those waiting for review or refused to their author only;
        // getCollectsShowDealList / getCollectsBrokeNewsList (uid = who asks; CollectActivity's and the Me tab's collected 晒单/爆料): the same rows, of the deals the user collected (liked with type "zan")
        for (String key : new String[] {"usershowdeallist", "userbrokenewslist", "collectsshowdeallist", "collectsbrokenewslist"}) {
            boolean broke = key.contains("broke"), collected = key.startsWith("collects");
            AppServer.route("guide:" + key, p -> {
                List<JsonObject> l = new java.util.ArrayList<JsonObject>();
                String me = st.uid(collected ? p : Map.of("uid", p.getOrDefault("myuid", "")));
                // type "zan" (the Me tab's 赞 page): the deals the user liked
                java.util.Set<String> listed = "zan".equals(p.get("type")) ? st.likes : st.collects;
                for (JsonObject d : DEALS) {
                    boolean held = st.collects.contains("showdeal:" + s(d, "id") + ":" + me);
                    if (collected ? listed.contains("showdeal:" + s(d, "id") + ":" + me) && PartnerApi.num(s(d, "classify")) >= 6 == broke : shown(d, p.getOrDefault("uid", ""), broke, me)) {
                        JsonObject o = ContentApi.withUser(st, d.deepCopy());
                        o.addProperty("like", String.valueOf(st.count(st.likes, "showdeal", s(d, "id"))));
                        o.addProperty("zaned", st.likes.contains("showdeal:" + s(d, "id") + ":" + me) ? "1" : "0");
                        o.addProperty("collected", held ? "1" : "0");
                        o.addProperty("comment_count", String.valueOf(ContentApi.commentsOf(st, "showdeal", s(d, "id")).size()));
                        l.add(o);
                    }
                }
                l.sort((x, y) -> Long.compare(PartnerApi.num(s(y, "dateline")), PartnerApi.num(s(x, "dateline"))));
                JsonObject m = new JsonObject();
                m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
                return StartApi.ok(m);
            });
        }
        // AuditData (GuideApi.getShowDealAdminList: types "1" 晒单, "2" 爆料 and 经验分享, whose rows parseMixtureList reads with parseScoop; page) ->
        // DiscoveryParser.parseMixtureList: msg{list[deal]}, the 晒单 waiting for review (audit "0"), the oldest first, pages of 10; an administrator's
        // (groupid "1") only, as PartnerApi has them
        AppServer.route("guide:showdealadminlist", p -> {
            if (!admin(st, p)) {
                return AppServer.fail("0", "没有审核权限");
            }
            List<JsonObject> l = new java.util.ArrayList<JsonObject>();
            for (JsonObject d : DEALS) {
                long classify = PartnerApi.num(s(d, "classify"));
                boolean experience = EXPERIENCE.equals(s(d, "classify"));
                if ("0".equals(s(d, "audit")) && ("2".equals(p.get("types")) ? classify >= 6 || experience : "1".equals(p.get("types")) && classify < 6 && !experience)) {
                    l.add(ShaiDanListApi.fileUrls(st, ContentApi.withUser(st, d.deepCopy())));
                }
            }
            l.sort(java.util.Comparator.comparingLong(d -> PartnerApi.num(s(d, "dateline"))));
            JsonObject m = new JsonObject();
            m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
            return StartApi.ok(m);
        });
        // AuditData.fetchRefuseReasons (GuideApi.getShowDealConfig) -> DiscoveryParser.parseTagList: msg[{name, text}], refusereasons.json
        AppServer.route("guide:getshowdealconfig", p -> StartApi.ok(ServerStore.array(REASONS)));
        // AuditData.audit (GuideApi.setShowDealOperation: uid, id, type "2" pass, "4" refuse with content the reason) -> {"status":"1","msg":text};
        // a passed deal joins the public list, a refused one keeps its reason
        AppServer.route("guide:showdealoperation", p -> {
            JsonObject d = ServerStore.find(DEALS, "id", p.getOrDefault("id", ""));
            if (!admin(st, p)) {
                return AppServer.fail("0", "没有审核权限");
            }
            if (d == null || !"0".equals(s(d, "audit")) || !("2".equals(p.get("type")) || "4".equals(p.get("type")))) {
                return AppServer.fail("0", "晒单不在审核中");
            }
            d.addProperty("audit", "2".equals(p.get("type")) ? "1" : "-1");
            if ("4".equals(p.get("type"))) {
                d.addProperty("refuse_reason", p.getOrDefault("content", ""));
            }
            return AppServer.fail("1", "审核成功");
        });
        // DraftsCache.getAuditCounts (MessageFragment's audit panel): an administrator's {"status":"1","msg":"1", show_count: 晒单,
        // show_scoop_count: 爆料 waiting for review}; anyone else gets msg "0" and no panel
        AppServer.route("guide:userauditcount", p -> {
            if (!admin(st, p)) {
                return AppServer.fail("1", "0");
            }
            int shows = 0, scoops = 0;
            for (JsonObject d : DEALS) {
                if ("0".equals(s(d, "audit"))) {
                    if (PartnerApi.num(s(d, "classify")) >= 6) {
                        scoops++;
                    } else {
                        shows++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            o.addProperty("msg", "1");
            o.addProperty("show_count", String.valueOf(shows));
            o.addProperty("show_scoop_count", String.valueOf(scoops));
            return o.toString();
        });
        // TaskBillboardDetail's like (GuideApi.likeTopList: type "zan", or "delzan" on a list the user liked, its page's sortIndex 16): a like counts once per user
        AppServer.route("guide:liketoplist", p -> mark(st, st.likes, "toplist", TOPLISTS, p));
        // MultifariousClickUtil's 晒单 like and favourite (ShowDealZan, ShowDealCollects: id, uid, type "add" or "del*") -> parseBaseStatus:
        // status "1" when the call changed the user's like / favourite (a like counts once), msg the count now
        AppServer.route("guide:showdealzan", p -> mark(st, st.likes, "showdeal", DEALS, p));
        AppServer.route("guide:showdealcollects", p -> mark(st, st.collects, "showdeal", DEALS, p));
        // TaskBillboardDetail's 收藏 (GuideApi.favoriteTopList: type "collect" / "delcollect") -> parseStatus; toplistinfo's faved reads it back
        AppServer.route("guide:favetoplist", p -> mark(st, st.collects, "toplist", TOPLISTS, p));
    }

    /** The user's like / favourite of kind:id added, or taken back when type starts with "del"; status "1" when the call changed it. */
    static String mark(ServerStore st, java.util.Set<String> set, String kind, List<JsonObject> l, Map<String, String> p) {
        String id = p.getOrDefault("id", ""), k = kind + ":" + id + ":" + st.uid(p);
        if (st.user(st.uid(p)) == null || ServerStore.find(l, "id", id) == null) {
            return AppServer.fail("0", "内容不存在");
        }
        boolean changed;
        synchronized (st) {
            changed = p.getOrDefault("type", "").startsWith("del") ? set.remove(k) : set.add(k);
        }
        return AppServer.fail(changed ? "1" : "-1", String.valueOf(st.count(set, kind, id)));
    }

    /** the classify an 经验分享 is kept under */
    static final String EXPERIENCE = "brokenews_s";

    /** a deal anyone may see: passed by the review (audit "1") or never held for it */
    static boolean open(JsonObject d) {
        return s(d, "audit").isEmpty() || "1".equals(s(d, "audit"));
    }

    /** uid's 晒单 (broke false) or 爆料 (classify 6 and up) as me sees them: those waiting for review or refused to their author only; no 经验分享 (the lists' parser drops it) */
    static boolean shown(JsonObject d, String uid, boolean broke, String me) {
        return s(d, "uid").equals(uid) && PartnerApi.num(s(d, "classify")) >= 6 == broke && (open(d) || me.equals(s(d, "uid"))) && !EXPERIENCE.equals(s(d, "classify"));
    }

    /** the asker (uid or ATK) is an administrator (groupid "1") */
    static boolean admin(ServerStore st, Map<String, String> p) {
        JsonObject u = st.user(st.uid(p));
        return u != null && "1".equals(s(u, "groupid"));
    }

    static final java.time.ZoneId ZONE = java.time.ZoneId.of("Asia/Shanghai");

    /** The promotion d on its days in [from, to): its d_time, or, for one that recurs each month on monthly_day, that day of each month (China time). */
    static List<JsonObject> dated(JsonObject d, long from, long to) {
        List<JsonObject> l = new java.util.ArrayList<JsonObject>();
        if (!d.has("monthly_day")) {
            long t = PartnerApi.num(s(d, "d_time"));
            if (t >= from && t < to) {
                l.add(d);
            }
            return l;
        }
        int day = (int) PartnerApi.num(s(d, "monthly_day"));
        for (java.time.LocalDate m = java.time.Instant.ofEpochSecond(from).atZone(ZONE).toLocalDate().withDayOfMonth(1);
                m.atStartOfDay(ZONE).toEpochSecond() < to; m = m.plusMonths(1)) {
            long t = day < 1 || day > m.lengthOfMonth() ? -1 : m.withDayOfMonth(day).atStartOfDay(ZONE).toEpochSecond();
            if (t >= from && t < to) {
                JsonObject o = d.deepCopy();
                o.addProperty("d_time", String.valueOf(t));
                l.add(o);
            }
        }
        return l;
    }

    /** a copy of the promotion d on its day: a monthly promotion's of this month */
    static JsonObject thisMonth(JsonObject d) {
        java.time.ZonedDateTime month = java.time.LocalDate.now(ZONE).withDayOfMonth(1).atStartOfDay(ZONE);
        List<JsonObject> now = dated(d, month.toEpochSecond(), month.plusMonths(1).toEpochSecond());
        return (now.isEmpty() ? d : now.get(0)).deepCopy();
    }

    /** a city or province name as the app has it ("北京市") names the place ("北京") */
    static boolean near(String name, String place) {
        return name != null && !name.isEmpty() && (name.startsWith(place) || place.startsWith(name));
    }

    static JsonObject child(JsonObject o, String k) {
        if (!o.has(k)) {
            o.add(k, new JsonObject());
        }
        return o.getAsJsonObject(k);
    }

    static void load(List<JsonObject> l, String name) throws java.io.IOException {
        String dir = System.getProperty("server.data");
        l.clear();
        for (JsonElement e : ServerStore.read(dir == null ? null : Path.of(dir), name).getAsJsonArray()) {
            l.add(e.getAsJsonObject());
        }
    }

    /** The member list's key of top list top: "lives", "articles", "answers" or "places", by its classify. */
    static String key(JsonObject top) {
        String c = s(top, "classify");
        return "live".equals(c) ? "lives" : "article".equals(c) ? "articles" : "answer".equals(c) ? "answers" : "places";
    }

    /** The records top list top holds (places, live reports, articles or answers), in its order. */
    static List<JsonObject> records(ServerStore st, JsonObject top) {
        String key = key(top);
        List<JsonObject> from = "lives".equals(key) ? st.lives : "articles".equals(key) ? st.articles : "answers".equals(key) ? st.answers : st.places;
        List<JsonObject> l = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : top.has(key) ? top.getAsJsonArray(key) : new JsonArray()) {
            JsonObject r = ServerStore.find(from, "answers".equals(key) ? "aid" : "id", e.getAsString());
            if (r != null) {
                l.add(r);
            }
        }
        return l;
    }

    /** Whether top list top holds a record of destination gid (a place's or article's cid, a report's fid, an answer's question's fid). */
    static boolean of(ServerStore st, JsonObject top, String gid) {
        for (JsonObject r : records(st, top)) {
            JsonObject q = r.has("aid") ? ServerStore.find(st.questions, "qid", s(r, "qid")) : r;
            if (gid.equals(s(q, q != null && q.has("cid") ? "cid" : "fid"))) {
                return true;
            }
        }
        return false;
    }

    /** An answer as a top list's answer row reads it (ListApi: logid the answer, qid, subject its question, content, the author). */
    static JsonObject answerItem(ServerStore st, JsonObject a) {
        JsonObject o = ContentApi.withUser(st, a.deepCopy());
        o.addProperty("logid", s(a, "aid"));
        o.addProperty("subject", s(ServerStore.find(st.questions, "qid", s(a, "qid")), "subject"));
        return o;
    }
}
