package com.mvc.parse;

import com.mvc.info.Info;

import org.json.JSONObject;

/**
 * Follow (concern) replies of the profile page.
 */
public class ResultParse extends BaseParse {

    /** The follow/unfollow reply: its status ("1" = done) and message. */
    public Info parseConcernResult(String json) {
        if (isNullString_(json)) {
            return null;
        }
        Info info = new Info();
        try {
            jsonObject = new JSONObject(json);
            info.setStatus(jsonObject.optString("status"));
            info.setMsgAdminInfo(jsonObject.optString("msg"));
        } catch (Exception e) {
            return null;
        }
        return info;
    }

    /**
     * Whether the user follows the other: "1" or "0". On success the state is msg itself, or the
     * "status" of a msg object; anything else reads as "0".
     */
    public String parseConcernStatus(String json) {
        try {
            jsonObject = new JSONObject(json);
            if (!"1".equals(jsonObject.optString("status"))) {
                return "0";
            }
            JSONObject msg = jsonObject.optJSONObject("msg");
            String state = msg != null ? msg.optString("status") : jsonObject.optString("msg");
            return "1".equals(state) ? "1" : "0";
        } catch (Exception e) {
            return "0";
        }
    }
}
