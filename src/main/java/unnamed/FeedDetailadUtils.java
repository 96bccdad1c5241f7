package unnamed;

/** Switch of the feed-detail browsing events (FeedBrowsingTimeUtil); on. */
public final class FeedDetailadUtils {
    public static boolean feedDetailEventEnable = true;
}
