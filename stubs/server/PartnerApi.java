// Stand-in for the app's own server: travel partners (约伴): list with filters, detail, publish/edit, delete, the user's own.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ServerStore.s;

final class PartnerApi {

    private PartnerApi() {
    }

    static void register(ServerStore st) {
        // GuideApi.getYueBanScreening -> PartnerParse.parsePartnerList: msg{banner[],list[],pagecount,count}; the filter screen
        // sends the start place as its id (spid, "0" = any) and the destinations as their region ids (seids, by commas)
        AppServer.route("guide:yuebanscreening", p -> {
            long from = num(p.get("starttime")), to = num(p.get("endtime"));
            String spid = p.getOrDefault("startplace", "0"), seids = p.getOrDefault("endplace", "");
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject y : st.partners) {
                if (match(p, "fid", s(y, "fid")) && ("0".equals(spid) || match(p, "startplace", s(y, "spid")))
                        && (seids.isEmpty() || java.util.Arrays.asList(seids.split(",")).contains(s(y, "fid")))
                        && (from == 0 || num(s(y, "backtime")) >= from) && (to == 0 || num(s(y, "starttime")) <= to)) {
                    l.add(item(st, y));
                }
            }
            // the destination's banners (config partner_banner: fid, img, module, info_id; PartnerFragment.onPagerPicClick opens them)
            JsonArray banner = new JsonArray();
            for (JsonElement e : st.config.has("partner_banner") ? st.config.getAsJsonArray("partner_banner") : new JsonArray()) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (match(p, "fid", s(b, "fid"))) {
                    b.addProperty("img6s", st.fileUrl(s(b, "img")));
                    banner.add(b);
                }
            }
            return list(l, p, banner);
        });
        AppServer.route("guide:useryblist", p -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject y : st.partners) {
                if (s(y, "uid").equals(st.uid(p))) {
                    l.add(item(st, y));
                }
            }
            return list(l, p, new JsonArray());
        });
        // GuideApi.getFavorYueBans -> ApiResponseParser.parsePartnerList: the partners the uid collected ("yueban" favourites)
        AppServer.route("guide:getfavoryb", p -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject y : st.partners) {
                if (st.collects.contains("yueban:" + s(y, "id") + ":" + p.getOrDefault("uid", ""))) {
                    l.add(item(st, y));
                }
            }
            return list(l, p, new JsonArray());
        });
        // GuideApi.allowYueBan -> parseStatusAndMsgCode: "1" may publish, "0" unknown user, "-1" (with the reason) an admin
        AppServer.route("guide:allowyb", p -> {
            JsonObject u = st.user(st.uid(p));
            if (u == null) {
                return AppServer.fail("0", "no such user");
            }
            return "1".equals(s(u, "groupid")) ? AppServer.fail("-1", "管理员不能发布约伴") : AppServer.fail("1", "ok");
        });
        // GuideApi.getYueBanInfo -> PartnerParse.parsePartnerDetail: msg{info,count,page}; parseCommentList: msg.comlist[] (the first page)
        AppServer.route("guide:yuebaninfo", p -> {
            JsonObject y = ServerStore.find(st.partners, "id", p.getOrDefault("id", ""));
            if (y == null) {
                return AppServer.fail("0", "not found");
            }
            JsonObject m = new JsonObject();
            m.add("info", item(st, y));
            m.add("comlist", ContentApi.commentArray(st, ServerStore.page(ContentApi.commentsOf(st, "yueban", s(y, "id")), "1", 20)));
            m.addProperty("count", 0);
            m.addProperty("page", 1);
            return StartApi.ok(m);
        });
        // GuideApi.addYueBan (id given = edit own) -> PartnerParse.parseMsgText / parseStatusInfo {"status":"1","msg":id}
        AppServer.route("guide:addyueban", p -> {
            String uid = st.uid(p);
            if (st.user(uid) == null || p.getOrDefault("destination", "").isEmpty()) {
                return AppServer.fail("0", "no user or destination");
            }
            JsonObject y = ServerStore.find(st.partners, "id", p.getOrDefault("id", ""));
            if (y == null) {
                y = new JsonObject();
                y.addProperty("id", Long.parseLong(st.newId()));
                y.addProperty("dateline", System.currentTimeMillis() / 1000);
                synchronized (st.partners) {
                    st.partners.add(0, y);
                }
            } else if (!uid.equals(s(y, "uid"))) {
                return AppServer.fail("-2", "not yours");
            }
            y.addProperty("uid", uid);
            // spid: the start place's id, which the filter matches
            for (String k : new String[] {"fid", "startplace", "spid", "destination", "description"}) {
                y.addProperty(k, p.getOrDefault(k, ""));
            }
            y.addProperty("starttime", num(p.get("starttime")));
            y.addProperty("backtime", num(p.get("backtime")));
            return StartApi.ok(y.get("id"));
        });
        // GuideApi.deleteLiveYueBan -> parseStatusInfo
        AppServer.route("guide:delliveyb", p -> ContentApi.remove(st, st.partners, p));
    }

    static long num(String v) {
        return v == null ? 0 : Long.parseLong("0" + v.replaceAll("\\D", ""));
    }

    static boolean match(Map<String, String> p, String k, String v) {
        return p.getOrDefault(k, "").isEmpty() || p.get(k).equals(v);
    }

    static JsonObject item(ServerStore st, JsonObject y) {
        JsonObject o = ContentApi.withUser(st, y.deepCopy());
        JsonObject u = st.user(s(y, "uid"));
        o.addProperty("gender", s(u, "gender"));
        o.addProperty("cutcontent", s(y, "description"));
        o.addProperty("comment_count", ContentApi.commentsOf(st, "yueban", s(y, "id")).size());
        return o;
    }

    static String list(List<JsonObject> l, Map<String, String> p, JsonArray banner) {
        JsonObject m = new JsonObject();
        m.add("banner", banner);
        m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), 10)));
        m.addProperty("count", l.size());
        m.addProperty("pagecount", (l.size() + 9) / 10);
        return StartApi.ok(m);
    }
}
