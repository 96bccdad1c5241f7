/*
 * Throttles actions by tag: continue0 returns false when the same tag repeats within 1000 ms of
 * the last accepted time, otherwise it stores the tag and time.
 */
package com.lorvinix.model

import com.lorvinix.model.base.BaseNormal0

class ThrottleModel : BaseNormal0() {

    var tag = "初"//TODO 刷新记录tag
    var p1 = 0L//TODO 记录时间

    /*
       TODO 用来按照时间间隔，在1S内是否进行操作
     */
    fun continue0(t: String, time: Long): Boolean {
        if ("初" == tag) {
            tag = t
            p1 = time
        } else if (tag == t) {
            // E.g. p1=5000: time 5800 is rejected and p1 is kept, while 6001 is accepted.
            if (time <= p1 || time - p1 <= 1000) {
                return false
            }
            p1 = time
        } else {
            tag = t
            p1 = time
        }
        return true
    }
}
