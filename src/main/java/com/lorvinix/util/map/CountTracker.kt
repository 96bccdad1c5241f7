package com.lorvinix.util.map

/** The card-count record (ZdyCountTracker) under the name the Tencent renderer uses. */
typealias CountTracker = ZdyCountTracker
