/*
 * Rx mapping function that returns each ShareEvent unchanged, passing it straight through.
 */
package com.lorvinix.viewmodel

import rx.functions.Func1
import unnamed.ShareEvent

class ArticleEventIdentityFunc : Func1<ShareEvent, ShareEvent> {
    override fun call(`object`: ShareEvent): ShareEvent {
        return `object`
    }
}
