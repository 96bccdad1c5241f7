package com.lorvinix.util.map

/** The card settings (CardConfig) under the name the add-hotel screen uses. */
typealias FanCardConfig = CardConfig
