/*
 * Mutable holder that pairs a feed id with a load count.
 */
package unnamed;

/**
 * 记录 feed 被加载的次数
 */

public class FeedLoadTimesEntity {

    /**
     * The id is a boxed Long, so it can be null, for example after the no-argument constructor,
     * and toString then prints "null".
     */
    private Long feedId;
    private int loadTimes;

    public FeedLoadTimesEntity(Long feedId, int loadTimes) {
        this.feedId = feedId;
        this.loadTimes = loadTimes;
    }

    public Long getFeedId() {
        return feedId;
    }

    public int getLoadTimes() {
        return loadTimes;
    }

    public void setFeedId(Long feedId) {
        this.feedId = feedId;
    }

    public void setLoadTimes(int loadTimes) {
        this.loadTimes = loadTimes;
    }

    @Override
    public String toString() {
        return "FeedLoadTimesEntity{" +
                "feedId=" + feedId +
                ", loadTimes=" + loadTimes +
                '}';
    }

    public FeedLoadTimesEntity() {
    }
}
