/*
 * Triggers a browse-time report for the article screen when that screen is on top. The method
 * peeks the top activity and calls reportBrowseTime only for an ArticleActivity whose view model
 * is non-null, swallowing any exception.
 */
package com.mvc.util.time;

import android.app.Activity;

import com.mvc.application.AppContextHolder;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.viewmodel.VmArticleActivity0117;

public final class ArticleTimeStats extends TimeStatsBase {

    public final void flushArticleStats() {
        Activity activity = AppContextHolder.getInstance().peekTopActivity();

        if (activity != null && activity instanceof ArticleActivity) {
            try {
                VmArticleActivity0117 viewModel = ((ArticleActivity) activity).getViewModel();
                if (viewModel != null) {
                    viewModel.reportBrowseTime();
                }
            } catch (Exception e) {

            }
        }
    }

}
