package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.selvirix.ArticleUtil;

/**
 * One row of a live (实况) list: the row type the adapter picks the holder by, and the live item.
 */
public class LiveItemEntity implements MultiItemEntity {
    private final int itemType;
    private Info info;
    private ArticleUtil articleUtil;

    public LiveItemEntity(int itemType, Info info) {
        this.itemType = itemType;
        this.info = info;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /** The helper the row's clicks open screens with; made on first use. */
    public ArticleUtil getArticleUtil() {
        if (articleUtil == null) {
            articleUtil = new ArticleUtil(FanApplication.getInstance());
        }
        return articleUtil;
    }

    public void setArticleUtil(ArticleUtil articleUtil) {
        this.articleUtil = articleUtil;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
