// Stand-in for the app's own server: the travel tools home's top navigation opens (weather, exchange rates, gold prices, metro maps, 攻略 categories; StrategyActivity's 攻略 list), from data/tools.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.ServerStore.s;

final class ToolApi {

    private ToolApi() {
    }

    static void register(ServerStore st) {
        // GuideApi.getWeather (fid) -> ResponseParser.parseWeather: {"weather":{dateline,citylist[the destination's cities: name,now,day5,history]}};
        // day5 from today on: each day's name (week, which WeatherFragment shows beside today's date) and date from the clock
        AppServer.route("bbs:extend/get_weather", p -> {
            JsonObject w = new JsonObject();
            w.addProperty("dateline", ServerStore.now());
            JsonArray cities = of(st, "weather", p.getOrDefault("fid", ""));
            for (JsonElement c : cities) {
                JsonArray days = c.getAsJsonObject().getAsJsonArray("day5");
                for (int k = 0; k < days.size(); k++) {
                    java.time.LocalDate d = java.time.LocalDate.now().plusDays(k);
                    days.get(k).getAsJsonObject().addProperty("week", "周" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1));
                    days.get(k).getAsJsonObject().addProperty("date", d.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
                }
            }
            w.add("citylist", cities);
            return wrap("weather", w);
        });
        // GuideApi.getRate -> ExchangeRateBean (gson): {"rate":{dateline,ratelist[cid,code,codename,rate (per yuan),wxrate,ratetid],showlist[the same, in order]}}
        AppServer.route("bbs:extend/get_rate", p -> {
            JsonObject r = new JsonObject();
            r.addProperty("dateline", ServerStore.now());
            r.add("ratelist", st.tools.get("rate"));
            r.add("showlist", st.tools.get("rate"));
            return wrap("rate", r);
        });
        // GuideApi.getGold -> ResponseParser.parseGoldModel: {"gold":{updatetime,list[[platinum,gold] a day: datetime,out_price,out_price_rmb,in_price,in_price_rmb]}}
        AppServer.route("bbs:extend/get_gold", p -> {
            JsonObject g = new JsonObject();
            g.addProperty("updatetime", ServerStore.now());
            g.add("list", st.tools.get("gold"));
            return wrap("gold", g);
        });
        // app/getlist.html: GuideApi.getMetroList (fid, classify metro) -> parseMetroInfo: msg{threads[id,title,url,filesize,attachurl,tid]}, the map
        // picture's size and address; GuideApi.getList (ToolRaidersDetailActivity: fid, classify = a 攻略 category's key, page) -> parseThreadList:
        // msg{count,threads[tid,title,content,digestimg,view,lasttime,fave,count_reply]}, the category's articles, 10 a page
        AppServer.route("guide:getlist", p -> {
            String fid = p.getOrDefault("fid", ""), classify = p.getOrDefault("classify", "");
            JsonArray l = "metro".equals(classify) ? of(st, "metro", fid) : new JsonArray();
            for (JsonElement e : l) {
                JsonObject m = e.getAsJsonObject();
                byte[] f = st.file(s(m, "attachurl"));
                m.addProperty("filesize", String.valueOf(f == null ? 0 : f.length));
                m.addProperty("attachurl", st.fileUrl(s(m, "attachurl")));
            }
            JsonObject msg = new JsonObject();
            for (JsonElement g : of(st, "guides", fid)) {
                if (classify.equals(s(g.getAsJsonObject(), "key"))) {
                    List<JsonObject> articles = articles(st, g.getAsJsonObject());
                    msg.addProperty("count", articles.size());
                    for (JsonObject a : ServerStore.page(articles, p.get("page"), 10)) {
                        JsonObject t = new JsonObject();
                        t.addProperty("tid", s(a, "id"));
                        t.addProperty("title", s(a, "subject"));
                        t.addProperty("content", s(a, "message"));
                        t.addProperty("digestimg", s(a, "imgurl").isEmpty() ? "" : st.fileUrl(s(a, "imgurl")));
                        t.addProperty("view", s(a, "view"));
                        t.addProperty("lasttime", s(a, "dateline"));
                        t.addProperty("fave", String.valueOf(st.count(st.collects, "article", s(a, "id"))));
                        t.addProperty("count_reply", String.valueOf(ContentApi.commentsOf(st, "article", s(a, "id")).size()));
                        l.add(t);
                    }
                }
            }
            msg.add("threads", l);
            return StartApi.ok(msg);
        });
        // GuideApi.getCategory (app/category.html: fid) -> parseStrategyPosts: msg{posts[title,key,imgurl,desc]}, the destination's 攻略 categories
        AppServer.route("guide:category", p -> {
            JsonObject msg = new JsonObject();
            msg.add("posts", of(st, "guides", p.getOrDefault("fid", "")));
            return StartApi.ok(msg);
        });
        // StrategyActivity (GuideApi.getRaidersList: cid = the destination) -> StrategyBean (gson): msg{list[{rid, name, order, son[{rid, frid,
        // name, url, islong, order}]}]}: the destination's 攻略 categories (as category.html) with their articles, each opened by its article link
        AppServer.route("guide:raiderslist", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : of(st, "guides", p.getOrDefault("cid", ""))) {
                JsonObject g = e.getAsJsonObject(), c = new JsonObject();
                JsonArray son = new JsonArray();
                for (JsonObject a : articles(st, g)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("rid", s(a, "id"));
                    o.addProperty("frid", s(g, "key"));
                    o.addProperty("name", s(a, "subject"));
                    o.addProperty("url", ContentApi.articleUrl(s(a, "id")));
                    o.addProperty("islong", "0");
                    o.addProperty("order", String.valueOf(son.size() + 1));
                    son.add(o);
                }
                c.addProperty("rid", s(g, "key"));
                c.addProperty("name", s(g, "title"));
                c.addProperty("order", String.valueOf(list.size() + 1));
                c.add("son", son);
                list.add(c);
            }
            JsonObject msg = new JsonObject();
            msg.add("list", list);
            return StartApi.ok(msg);
        });
    }

    /** The articles of a 攻略 category (its tids), in its order. */
    private static List<JsonObject> articles(ServerStore st, JsonObject g) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement tid : g.getAsJsonArray("tids")) {
            JsonObject a = ServerStore.find(st.articles, "id", tid.getAsString());
            if (a != null) {
                l.add(a);
            }
        }
        return l;
    }

    /** Copies of the entries of tools.json's list whose fid is the destination's. */
    private static JsonArray of(ServerStore st, String list, String fid) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.tools.getAsJsonArray(list)) {
            if (fid.equals(s(e.getAsJsonObject(), "fid"))) {
                a.add(e.deepCopy());
            }
        }
        return a;
    }

    private static String wrap(String key, JsonObject o) {
        JsonObject r = new JsonObject();
        r.add(key, o);
        return r.toString();
    }
}
