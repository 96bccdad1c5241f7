package com.selvirix;

import android.content.Context;

import com.mvc.info.Info;

/**
 * Shared helpers of the article, answer, place and partner screens.
 */
public class ArticleUtil {

    /** What a detail screen hears back from the work this class does for it. */
    public interface ArticleDetailUtil {
        void doHandler(int code, Info info);

        void setRefresh(boolean isRefresh);

        void share(int code, String info);
    }

    /** Told when a draft has been saved. */
    public interface ArticleDraftsListener {
        void onDraftsSaved(Info info, int code, boolean flag);
    }

    public interface ShowOriginPic {
    }

    protected Context context;

    public ArticleUtil(Context context) {
        this.context = context;
    }
}
