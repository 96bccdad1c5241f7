/*
 * Rx Func1 that passes each EventMessage through unchanged and throws NullPointerException on a
 * null event.
 */
package com.lorvinix.viewmodel

import rx.functions.Func1

import unnamed.EventMessage

// 空检查映射函数
class NullCheckMapFunc : Func1<EventMessage, EventMessage> {
    override fun call(event: EventMessage?): EventMessage {
        return event!!
    }
}
