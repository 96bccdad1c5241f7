package com.lorvinix.util

/** The node-click statistics (StatRecorder) under the name the map screen uses. */
typealias NodeClickRecorder = StatRecorder
