package com.lorvinix.util.map

/** The card-click record of BlackAlphaController under the name the map screen uses. */
typealias CardClickRecorder = BlackAlphaController
