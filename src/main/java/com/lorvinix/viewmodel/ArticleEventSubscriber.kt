package com.lorvinix.viewmodel

import com.mvc.eventbus.RxBusSubscriber
import com.lorvinix.util.StringHelper
import unnamed.ShareEvent
import unnamed.TaskRunner

class ArticleEventSubscriber(private val activity: VmArticleActivity0117) :
    RxBusSubscriber<ShareEvent>() {

    /**
     * Only shared events are reported, and the statistics call runs on a background task rather
     * than the caller's thread.
     */
    override fun onEvent(myEvent: ShareEvent) {
        if (myEvent.getType() == ShareEvent.TYPE_SHARED) {
            TaskRunner.runInBackground(true) {
                val url = activity.helper?.dplService?.statistics("article", "shares",
                    activity.articleId
                )
                // The share is reported once more when the first result is not usable
                if (StringHelper.isInvalid(url)) {
                    activity.helper?.dplService?.statistics("article", "shares",
                        activity.articleId
                    )
                }
            }
        }
    }

    /**
     * The base error handling runs first, and then the view model's subscribeEvent is
     * called.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        activity.subscribeEvent()
    }
}
