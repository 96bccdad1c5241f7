package unnamed;

/**
 * Posted on the RxBus when the open article must be reloaded (e.g. after a comment was sent).
 */
public class ArticleEvent {
    private final String articleId;

    public ArticleEvent(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }
}
