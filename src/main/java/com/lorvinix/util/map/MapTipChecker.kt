package com.lorvinix.util.map

/** The card settings (CardConfig) under the name the map screen uses for its tip checks. */
typealias MapTipChecker = CardConfig
