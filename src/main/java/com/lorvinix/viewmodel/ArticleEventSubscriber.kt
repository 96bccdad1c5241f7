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
                    VmArticleActivity0117.getArticleId(activity)
                )
                // The share is reported once more when the first result is not usable
                if (StringHelper.isInvalid(url)) {
                    activity.helper?.dplService?.statistics("article", "shares",
                        VmArticleActivity0117.getArticleId(activity)
                    )
                }
            }
        }
    }

    /**
     * The base error handling runs first, and then the activity's triggerSubscribeEvents is
     * called.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        VmArticleActivity0117.triggerSubscribeEvents(activity)
    }
}
