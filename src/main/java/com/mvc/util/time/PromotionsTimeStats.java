/*
 * Triggers a browse-time record for the promotions screen when it is on top. The method peeks the
 * top activity and calls recordBrowseTime only for a PromotionsActivity0910 whose view model is
 * non-null, swallowing any exception.
 */
package com.mvc.util.time;

import android.app.Activity;

import com.mvc.application.AppContextHolder;
import com.lorvinix.view.PromotionsActivity0910;
import com.lorvinix.viewmodel.PromotionsViewModel;

public final class PromotionsTimeStats extends TimeStatsBase {

    public final void reportPromotionsStats() {
        Activity activity = AppContextHolder.getInstance().peekTopActivity();

        if (activity != null && activity instanceof PromotionsActivity0910) {
            try {
                PromotionsViewModel viewModel = ((PromotionsActivity0910) activity).getViewModel();
                if (viewModel != null) {
                    viewModel.recordBrowseTime();
                }
            } catch (Exception e) {

            }
        }
    }
}
