package unnamed;

import com.lorvinix.util.UserSession;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.EmojiCodec;

/**
 * Parses a page of an info-node list (from the server or the cache) into an Info, through the
 * session's parser.
 */
public class ListApi {

    private UserSession userSession;
    private ResponseParser parser;

    public ListApi(UserSession userSession) {
        this.userSession = userSession;
    }

    /** The list in json as page page; null when json holds none. */
    public Info parseInfo(String json, String page, EmojiCodec codec) {
        if (parser == null) {
            parser = userSession != null && userSession.getParseHelper() != null
                    ? userSession.getParseHelper() : new ResponseParser(FanApplication.getInstance());
        }
        Info info = parser.parseInfo(json, codec, "", userSession != null ? userSession.getPrefs() : null);
        if (info != null) {
            info.setPagenow(page);
        }
        return info;
    }

    public void release() {
        parser = null;
        userSession = null;
    }
}
