// Stand-in for Baidu's translation API (an outside service that can't be had), which the translator tool (ToolInterpretHome2) calls: there is no translation engine here, so it answers the text unchanged, in the shape of Baidu's answer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TranslateApi {

    private TranslateApi() {
    }

    static void register() {
        // api/trans/vip/translate (keyed by its last path segment; appid, salt, sign: not checked, from, to, q) -> ResponseParser.parseTransResult:
        // {from,to,trans_result[{src,dst}]}, the segments' dst joined; an error_code/error_msg answer is shown as a toast
        AppServer.route("guide:translate", p -> {
            JsonObject seg = new JsonObject();
            seg.addProperty("src", p.getOrDefault("q", ""));
            seg.addProperty("dst", p.getOrDefault("q", ""));
            JsonArray segs = new JsonArray();
            segs.add(seg);
            JsonObject o = new JsonObject();
            o.addProperty("from", p.getOrDefault("from", ""));
            o.addProperty("to", p.getOrDefault("to", ""));
            o.add("trans_result", segs);
            return o.toString();
        });
    }
}
