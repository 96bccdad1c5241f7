// Stand-in for the app's own server: deals (晒单) and disclosures (爆料): one deal with its comments, and commenting on it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.ServerStore.s;

final class DealApi {

    /** deals.json of the data folder, read again at each start of the server */
    static final List<JsonObject> DEALS = new CopyOnWriteArrayList<JsonObject>();

    private DealApi() {
    }

    static void register(ServerStore st) throws java.io.IOException {
        String dir = System.getProperty("server.data");
        DEALS.clear();
        for (JsonElement e : ServerStore.read(dir == null ? null : Path.of(dir), "deals.json").getAsJsonArray()) {
            DEALS.add(e.getAsJsonObject());
        }
        // ShaiDanApi.getShowDealUrl -> DiscoveryParser.parseShaiDanDetail: msg{info{..., like, zaned, comment_count, medal}, comlist[]}
        AppServer.route("guide:showdealinfo", p -> {
            JsonObject d = ServerStore.find(DEALS, "id", p.getOrDefault("id", ""));
            if (d == null) {
                return AppServer.fail("0", "内容不存在");
            }
            JsonObject info = ContentApi.withUser(st, d.deepCopy());
            String id = s(d, "id"), uid = st.uid(p);
            List<JsonObject> comments = ContentApi.commentsOf(st, "showdeal", id);
            info.addProperty("like", String.valueOf(st.count(st.likes, "showdeal", id)));
            info.addProperty("zaned", st.likes.contains("showdeal:" + id + ":" + uid) ? "1" : "0");
            info.addProperty("comment_count", String.valueOf(comments.size()));
            int scoops = 0;
            for (JsonObject o : DEALS) {
                if (s(o, "uid").equals(s(d, "uid")) && PartnerApi.num(s(o, "classify")) >= 6) {
                    scoops++;
                }
            }
            info.addProperty("show_deal_scoop_num", String.valueOf(scoops));
            JsonObject m = new JsonObject();
            m.add("info", info);
            JsonArray list = new JsonArray();
            for (JsonObject c : comments) {
                list.add(c);
            }
            m.add("comlist", list);
            return StartApi.ok(m);
        });
        // ShaiDanApi.addComment (tocommentid = the comment answered) -> {"status":"1","msg":cid}
        AppServer.route("guide:showdealcomment", p -> ServerStore.find(DEALS, "id", p.getOrDefault("id", "")) == null
                ? AppServer.fail("0", "内容不存在") : ContentApi.addComment(st, "showdeal", p));
    }
}
