// Stand-in for the app's own server: an info node's (a place's) lists, GuideApi.getINodeInfoList (app/INodeInfoList.html),
// its pictures (getCoordinateImages, one picture's detail getImage) and its 攻略 (getINodeInfoListForClassify); a destination's places, getINodeHot and
// getINodeHotList (InfoNodeListActivity).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import static server.ServerStore.s;

final class NodeListApi {

    private NodeListApi() {
    }

    /** The places of destination cid; best scored first when by score. */
    private static List<JsonObject> places(ServerStore st, String cid, boolean byScore) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : st.places) {
            if (s(o, "cid").equals(cid)) {
                l.add(o);
            }
        }
        if (byScore) {
            l.sort(Comparator.comparingDouble(o -> -Double.parseDouble(s(o, "score").isEmpty() ? "0" : s(o, "score"))));
        }
        return l;
    }

    /** Whether live report v was made at the place (its destination and address). */
    private static boolean madeAt(JsonObject v, JsonObject place) {
        return s(v, "fid").equals(s(place, "cid")) && s(v, "address").equals(s(place, "title_cn"));
    }

    /** The pictures of the reports made at the place, as coordinateimages lists them (id: the report's id, "_", its place in the list). */
    private static List<JsonObject> pictures(ServerStore st, JsonObject place) {
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonObject v : st.lives) {
            if (madeAt(v, place)) {
                for (JsonElement e : v.getAsJsonArray("imgs")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", s(v, "id") + "_" + posts.size());
                    o.addProperty("uid", s(v, "uid"));
                    ContentApi.withUser(st, o);
                    o.addProperty("logid", s(v, "id"));
                    o.addProperty("classify", "live");
                    o.addProperty("cTime", s(v, "dateline"));
                    o.addProperty("imgapp", st.fileUrl(e.getAsString()));
                    o.addProperty("imgurl", st.fileUrl(e.getAsString()));
                    posts.add(o);
                }
            }
        }
        return posts;
    }

    /** The place's 攻略: the articles of its city, as InfoNodeListAllBean's wenzhang reads them. */
    private static JsonArray strategy(ServerStore st, JsonObject place) {
        JsonArray l = new JsonArray();
        for (JsonObject a : st.articles) {
            if (s(a, "cid").equals(s(place, "cid"))) {
                JsonObject o = ContentApi.withUser(st, a.deepCopy());
                o.addProperty("logid", s(a, "id"));
                l.add(o);
            }
        }
        return l;
    }

    /** The partners of the place's city: PartnerApi's items (InfoNodeListPartnerBean's list) with the section's logid, descrip{destination, starttime, backtime}, content. */
    private static List<JsonObject> partners(ServerStore st, JsonObject place) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject y : st.partners) {
            if (s(y, "fid").equals(s(place, "cid"))) {
                JsonObject o = PartnerApi.item(st, y), d = new JsonObject();
                for (String k : new String[] {"destination", "starttime", "backtime"}) {
                    d.addProperty(k, s(y, k));
                }
                o.add("descrip", d);
                o.addProperty("logid", s(y, "id"));
                o.addProperty("content", s(y, "description"));
                l.add(o);
            }
        }
        return l;
    }

    private static JsonObject node(JsonObject place) {
        JsonObject n = new JsonObject();
        n.addProperty("id", s(place, "id"));
        n.addProperty("name", s(place, "title_cn"));
        n.addProperty("webname", s(place, "title_en"));
        return n;
    }

    static void register(ServerStore st) {
        // HotBean: msg [{id,name}], the destination's five best scored places
        AppServer.route("guide:inodehot", p -> {
            JsonArray hot = new JsonArray();
            for (JsonObject o : places(st, p.getOrDefault("cid", ""), true)) {
                if (hot.size() < 5) {
                    hot.add(node(o));
                }
            }
            return StartApi.ok(hot);
        });
        // InfoNodeListBean: msg{page,pagecount,count,list [{id,name,webname}]}; type "recommend" puts the best scored first
        AppServer.route("guide:inodehotlist", p -> {
            List<JsonObject> all = places(st, p.getOrDefault("cid", ""), "recommend".equals(p.get("type")));
            JsonArray list = new JsonArray();
            for (JsonObject o : ServerStore.page(all, p.get("page"), 20)) {
                list.add(node(o));
            }
            JsonObject m = new JsonObject();
            m.addProperty("page", p.getOrDefault("page", "1"));
            m.addProperty("pagecount", String.valueOf((all.size() + 19) / 20));
            m.addProperty("count", String.valueOf(all.size()));
            m.add("list", list);
            return StartApi.ok(m);
        });
        // nid (a place), classify ("live": the reports made at the place; the 查看全部 pages' "yueban", InfoNodePartnerFragment, and
        // "wenda", InfoNodeWendaFragment (order zan / new / all): msg{order, count, list}, the partners of the place's city / its
        // questions as wenda:qlist lists them), order ("zan": most liked first, else newest first; "all":
        // CoordDetailTask.loadInfoNodes, classify the place's origin -> InfoNodeListAllBean: the reports too, and msg.classifyNum{id (the
        // place, the id its 查看全部 pages open), live_count, yueban_count, question_count, wenzhang (its 攻略)}; the sections' items msg.live
        // (the reports, subject: the text), yueban (the partners of the place's city: logid, descrip{destination, starttime, backtime},
        // content) and wenda (the questions of its city with their first answer: logid the answer, descrip.qid, subject, content)),
        // page/pagesize. imgorder "1" (LiveData0 -> LiveParse.parseLiveItems) takes imgs as an ordered array [{origin,width,height}];
        // without it (InfoNodeLiveFragment -> ApiResponseParser.parseRelatedLiveList) imgs is {aid: "{200,600,origin}" as text}.
        AppServer.route("guide:inodeinfolist", p -> {
            JsonObject place = ServerStore.find(st.places, "id", p.getOrDefault("nid", ""));
            if (place == null) {
                return AppServer.fail("0", "not found");
            }
            String classify = p.getOrDefault("classify", "live");
            List<JsonObject> all = new ArrayList<JsonObject>();
            boolean byPlace = "all".equals(p.get("order")) && !"wenda".equals(classify);
            if (byPlace || "live".equals(classify)) {
                synchronized (st.lives) {
                    for (JsonObject v : st.lives) {
                        if (madeAt(v, place)) {
                            all.add(ContentApi.liveItem(st, v, st.uid(p)));
                        }
                    }
                }
            }
            Comparator<JsonObject> newest = Comparator.comparingLong(o -> -Long.parseLong(s(o, "dateline")));
            all.sort("zan".equals(p.get("order")) ? Comparator.<JsonObject>comparingInt(o -> -o.get("like").getAsInt()).thenComparing(newest) : newest);
            int size = 30;
            try {
                size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "30")));
            } catch (NumberFormatException e) {
                // the app's page size
            }
            if (!byPlace && ("yueban".equals(classify) || "wenda".equals(classify))) {
                List<JsonObject> l = "yueban".equals(classify) ? partners(st, place) : ContentApi.qlist(st, s(place, "cid"), p.get("order"));
                JsonObject m = new JsonObject();
                m.addProperty("order", p.getOrDefault("order", ""));
                m.addProperty("count", String.valueOf(l.size()));
                m.add("list", ServerStore.array(ServerStore.page(l, p.get("page"), size)));
                return StartApi.ok(m);
            }
            List<JsonObject> page = ServerStore.page(all, p.get("page"), size);
            boolean ordered = "1".equals(p.get("imgorder"));
            for (JsonObject o : page) {
                JsonObject byAid = new JsonObject();
                for (JsonElement e : o.getAsJsonArray("imgs")) {
                    JsonObject img = e.getAsJsonObject();
                    for (String k : new String[] {"200", "600", "origin"}) {
                        String u = s(img, k);
                        img.addProperty(k, st.fileUrl(u));
                    }
                    byAid.addProperty(String.valueOf(byAid.size() + 1), img.toString());
                }
                if (!ordered) {
                    o.add("imgs", byAid);
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("tagplace", s(place, "title_cn"));
            m.addProperty("count", all.size());
            m.add("list", ServerStore.array(page));
            if (byPlace) {
                JsonObject n = new JsonObject();
                n.addProperty("id", s(place, "id"));
                n.addProperty("live_count", String.valueOf(all.size()));
                n.add("wenzhang", strategy(st, place));
                m.add("classifyNum", n);
                JsonArray live = new JsonArray(), yueban = new JsonArray(), wenda = new JsonArray();
                for (JsonObject o : page) {
                    o.addProperty("subject", s(o, "content"));
                    live.add(o);
                }
                partners(st, place).forEach(yueban::add);
                for (JsonObject q : st.questions) {
                    if (s(q, "fid").equals(s(place, "cid"))) {
                        JsonObject a = ServerStore.find(st.answers, "qid", s(q, "qid")), d = new JsonObject();
                        JsonObject o = ContentApi.withUser(st, (a != null ? a : q).deepCopy());
                        d.addProperty("qid", s(q, "qid"));
                        o.add("descrip", d);
                        o.addProperty("logid", s(a, "aid"));
                        o.addProperty("subject", s(q, "subject"));
                        o.addProperty("content", a != null ? s(a, "content") : "");
                        o.addProperty("onecount", a != null ? st.count(st.likes, "answer", s(a, "aid")) : 0);
                        o.addProperty("onename", "赞同");
                        wenda.add(o);
                    }
                }
                m.add("live", live);
                m.add("yueban", yueban);
                m.add("wenda", wenda);
                n.addProperty("yueban_count", String.valueOf(yueban.size()));
                n.addProperty("question_count", String.valueOf(wenda.size()));
            }
            return StartApi.ok(m);
        });
        // CoordAlbumData (GuideApi.getCoordinateImages: id = a place, page) -> CoordParser.parseAlbumPosts: msg{id, origin, posts[
        // {id, uid, username, avatar, logid, classify, cTime, imgapp, imgurl}]}, the pictures of the reports made at the place, pages of 20
        AppServer.route("guide:coordinateimages", p -> {
            JsonObject place = ServerStore.find(st.places, "id", p.getOrDefault("id", ""));
            if (place == null) {
                return AppServer.fail("0", "not found");
            }
            List<JsonObject> posts = pictures(st, place);
            JsonObject m = new JsonObject();
            m.addProperty("id", s(place, "id"));
            m.addProperty("origin", p.getOrDefault("origin", ""));
            m.add("posts", ServerStore.array(ServerStore.page(posts, p.get("page"), 20)));
            return StartApi.ok(m);
        });
        // CoordViewEachImageActivity (GuideApi.getImage: id = a picture of coordinateimages, uid, order) -> CoordParser.parseImageDetail:
        // msg{posts{id, uid, username, avatar, logid, classify, cTime, favor, Qnimageurl, Qnimageurl600, width, height}, favored, order, theOrder, nextid, total}:
        // the picture's place in its place's album (theOrder from 1, nextid "" after the last), its 赞 (favorsth favorImg) by all and by uid
        AppServer.route("guide:image", p -> {
            String id = p.getOrDefault("id", "");
            JsonObject v = ServerStore.find(st.lives, "id", id.split("_")[0]);
            for (JsonObject place : st.places) {
                List<JsonObject> posts = v != null && madeAt(v, place)
                        ? pictures(st, place) : new ArrayList<JsonObject>();
                for (int i = 0; i < posts.size(); i++) {
                    JsonObject o = posts.get(i);
                    if (s(o, "id").equals(id)) {
                        o.addProperty("favor", String.valueOf(st.count(st.collects, "favorImg", id)));
                        o.addProperty("Qnimageurl", s(o, "imgurl"));
                        o.addProperty("Qnimageurl600", s(o, "imgurl"));
                        // its size in pixels (CoordImageCommentActivity sizes the picture by them), read from the file
                        String u = s(o, "imgurl");
                        byte[] f = st.file(u.substring(u.lastIndexOf('/') + 1));
                        try {
                            BufferedImage b = f != null ? ImageIO.read(new ByteArrayInputStream(f)) : null;
                            if (b != null) {
                                o.addProperty("width", String.valueOf(b.getWidth()));
                                o.addProperty("height", String.valueOf(b.getHeight()));
                            }
                        } catch (IOException e) {
                            // not a picture: no size
                        }
                        JsonObject m = new JsonObject();
                        m.add("posts", o);
                        m.addProperty("favored", st.collects.contains("favorImg:" + id + ":" + st.uid(p)) ? "1" : "0");
                        m.addProperty("order", p.getOrDefault("order", ""));
                        m.addProperty("theOrder", String.valueOf(i + 1));
                        m.addProperty("nextid", i + 1 < posts.size() ? s(posts.get(i + 1), "id") : "");
                        m.addProperty("total", String.valueOf(posts.size()));
                        return StartApi.ok(m);
                    }
                }
            }
            return AppServer.fail("0", "not found");
        });
        // StrategyListViewModel (GuideApi.getINodeInfoListForClassify: id = the place's origin, classify = the place) -> InfoNodeListAllBean:
        // msg{classifyNum{wenzhang[article {logid, subject, uid, username, avatar}]}}, the place's 攻略: the articles of its city
        AppServer.route("guide:inodeinfolistforclassifyid", p -> {
            JsonObject place = ServerStore.find(st.places, "id", p.getOrDefault("classify", ""));
            if (place == null) {
                return AppServer.fail("0", "not found");
            }
            JsonObject n = new JsonObject(), m = new JsonObject();
            n.add("wenzhang", strategy(st, place));
            m.add("classifyNum", n);
            return StartApi.ok(m);
        });
    }
}
