package unnamed;

import android.text.SpannableString;

import com.lorvinix.util.UserSession;
import com.mvc.info.Info;
import com.mvc.util.EmojiCodec;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Parses a page of a top list's detail (GuideApi.requestDetailList, from the server or the cache)
 * into the Info BillboardDetailActivity shows: the list's name, synopsis, counts and the user's like
 * and favourite, its head row on the first page, and one row for each of its records: a "position" row
 * for each place, or, in a list of classify "live", a "live" row for each live report, of classify
 * "article", a "wenzhang" row for each article, or, of classify "answer", an "answer" row for each answer.
 */
public class ListApi {

    private UserSession userSession;

    public ListApi(UserSession userSession) {
        this.userSession = userSession;
    }

    /** The detail in json as page page; null when json is not one. */
    public Info parseInfo(String json, String page, EmojiCodec codec) {
        try {
            JSONObject o = new JSONObject(json);
            Info info = new Info();
            info.setStatus(o.optString("status"));
            info.setMsgAdminInfo(o.optString("msg"));
            info.setPagenow(page);
            JSONObject msg = o.optJSONObject("msg");
            if (msg == null) {
                return info;
            }
            info.setIdString(msg.optString("id"));
            info.setSubject(codec == null ? msg.optString("name") : codec.decodeEmojiTags(msg.optString("name")));
            info.setContent(codec == null ? msg.optString("synopsis") : codec.decodeEmojiTags(msg.optString("synopsis")));
            JSONObject img = msg.optJSONObject("img");
            info.setImg600(img == null ? "" : img.optString("600"));
            info.setCount_zan(msg.optString("like", "0"));
            info.setIsZan(msg.optString("zaned", "0"));
            info.setCollect(msg.optString("fave_count", "0"));
            info.setIsCollect(msg.optString("faved", "0"));
            info.setCount_comment(msg.optString("comment_count", "0"));
            long optime = msg.optLong("optime");
            info.setTimezone(optime == 0 ? "" : "更新于 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(optime * 1000)));
            try {
                info.setPagesnow(Integer.parseInt(page));
            } catch (NumberFormatException e) {
                info.setPagesnow(1);
            }
            List<Info> rows = new ArrayList<Info>();
            if ("1".equals(page)) {
                Info head = new Info();
                head.setType_("billboard_detail_head");
                head.setIdString(info.getIdString());
                head.setSubject(info.getSubject());
                head.setContent(info.getContent());
                head.setUid(msg.optString("uid"));
                head.setUser_name(msg.optString("username"));
                head.setAvatarurl(msg.optString("avatar"));
                head.setSpanStr(new SpannableString(info.getContent()));
                head.setSpanStrAll(head.getSpanStr());
                rows.add(head);
            }
            JSONArray list = msg.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                Info row = new Info();
                boolean live = "live".equals(msg.optString("classify")), answer = "answer".equals(msg.optString("classify"));
                if (live || answer || "article".equals(msg.optString("classify"))) {
                    row.setType_(live ? "live" : answer ? "answer" : "wenzhang");
                    row.setLogId(p.optString("logid"));
                    row.setUid(p.optString("uid"));
                    row.setUser_name(p.optString("username"));
                    row.setAvatarurl(p.optString("avatar"));
                    if (live) {
                        // the report's words, which the live row shows as its subject
                        row.setSubject(p.optString("content"));
                        JSONObject descrip = p.optJSONObject("descrip");
                        row.setLive_location(descrip == null ? "" : descrip.optString("address"));
                        JSONArray imgs = p.optJSONArray("imgs");
                        List<Info> pics = new ArrayList<Info>();
                        for (int k = 0; imgs != null && k < imgs.length(); k++) {
                            Info pic = new Info();
                            pic.setImg200(imgs.getJSONObject(k).optString("200"));
                            pics.add(pic);
                        }
                        row.setListImg(pics);
                        row.setImgCount(pics.size());
                        row.setZan(p.optString("zan", "0"));
                        row.setIsZan(p.optString("iszan", "0"));
                        row.setComment_count(p.optString("comment_count", "0"));
                    } else {
                        row.setSubject(p.optString("subject"));
                    }
                    if (answer) {
                        // the question is the subject; the answer's text and its question's id
                        row.setContent(p.optString("content"));
                        row.setQid_(p.optString("qid"));
                    }
                    rows.add(row);
                    continue;
                }
                row.setType_("position");
                row.setIdString(p.optString("id"));
                row.setClassify(p.optString("classify"));
                // the place's id and kind, which its page (CoordDetailActivity) reads
                row.setCoord_keyid(p.optString("id"));
                row.setCoord_origin(p.optString("classify"));
                row.setCoord_name(p.optString("title_cn"));
                row.setCoord_location(p.optString("address_cn"));
                row.setCoord_score(p.optString("score"));
                row.setImg600(p.optString("img600"));
                JSONArray describe = p.optJSONArray("describe");
                List<String> tags = new ArrayList<String>();
                for (int k = 0; describe != null && k < describe.length(); k++) {
                    tags.add(describe.optString(k));
                }
                row.setDescribeList(tags);
                rows.add(row);
            }
            info.setListInfo(rows);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        userSession = null;
    }
}
