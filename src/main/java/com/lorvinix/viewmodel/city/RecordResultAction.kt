/*
 * Joins status and like with an underscore and submits the result through PlayMapUrls when
 * invoked.
 */
package com.lorvinix.viewmodel.city

import unnamed.PlayMapUrls

internal class RecordResultAction (private val status: String, private val like: String) : () -> Unit {

    override fun invoke() {
        val result = status + "_" + like
        PlayMapUrls().submitResult("", result, "1", result)
    }
}
