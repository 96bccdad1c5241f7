// Stand-in for the app's own server: the travel tools home's top navigation opens (weather, exchange rates, gold prices, metro maps, 攻略 categories), from data/tools.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.ServerStore.s;

final class ToolApi {

    private ToolApi() {
    }

    static void register(ServerStore st) {
        // GuideApi.getWeather (fid) -> ResponseParser.parseWeather: {"weather":{dateline,citylist[the destination's cities: name,now,day5,history]}}
        AppServer.route("bbs:extend/get_weather", p -> {
            JsonObject w = new JsonObject();
            w.addProperty("dateline", ServerStore.now());
            w.add("citylist", of(st, "weather", p.getOrDefault("fid", "")));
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
        // GuideApi.getMetroList (app/getlist.html: fid, classify metro) -> parseMetroInfo: msg{threads[id,title,url,filesize,attachurl,tid]}, the map picture's size and address
        AppServer.route("guide:getlist", p -> {
            if (!"metro".equals(p.get("classify"))) {
                return AppServer.fail("0", "no such list " + p.get("classify"));
            }
            JsonArray l = of(st, "metro", p.getOrDefault("fid", ""));
            for (JsonElement e : l) {
                JsonObject m = e.getAsJsonObject();
                byte[] f = st.file(s(m, "attachurl"));
                m.addProperty("filesize", String.valueOf(f == null ? 0 : f.length));
                m.addProperty("attachurl", st.fileUrl(s(m, "attachurl")));
            }
            JsonObject msg = new JsonObject();
            msg.add("threads", l);
            return StartApi.ok(msg);
        });
        // GuideApi.getCategory (app/category.html: fid) -> parseStrategyPosts: msg{posts[title,key,imgurl,desc]}, the destination's 攻略 categories
        AppServer.route("guide:category", p -> {
            JsonObject msg = new JsonObject();
            msg.add("posts", of(st, "guides", p.getOrDefault("fid", "")));
            return StartApi.ok(msg);
        });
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
