package unnamed;

/**
 * Posted on the EventBus when the user has shared something: the event type and the target the
 * share went to.
 */
public class ShareEvent {
    /** A share was sent. */
    public static final int EVENT_SHARE = 1;
    public static final int SHARED = EVENT_SHARE;
    public static final int TYPE_SHARED = EVENT_SHARE;

    public static final int TARGET_WECHAT_FRIEND = 1;
    public static final int TARGET_WECHAT_MOMENTS = 2;
    public static final int TARGET_FOR_TYPE_3 = 3;
    public static final int TARGET_FOR_TYPE_4 = 4;
    public static final int TARGET_FOR_TYPE_5 = 5;

    private final int type;
    private final int target;

    public ShareEvent(int type, int target) {
        this.type = type;
        this.target = target;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return type;
    }

    public int getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "ShareEvent{type=" + type + ", target=" + target + "}";
    }
}
