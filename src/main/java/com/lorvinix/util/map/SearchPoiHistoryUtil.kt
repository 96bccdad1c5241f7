package com.lorvinix.util.map

/** The POI search history (PoiHistory) under the name the search presenter uses. */
typealias SearchPoiHistoryUtil = PoiHistory
