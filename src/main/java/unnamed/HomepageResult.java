package unnamed;

import com.mvc.info.Info;

/**
 * Posted (sticky) on the EventBus for the home screen: a code (10001 the discovery tab's name) and
 * its info.
 */
public class HomepageResult {
    private final Info info;
    private final int code;

    public HomepageResult(Info info, int code) {
        this.info = info;
        this.code = code;
    }

    public Info getInfo() {
        return info;
    }

    public int getCode() {
        return code;
    }
}
