package com.lorvinix.util.map

/** The cached-card store (CardCacheStore) under the name the map screen uses. */
typealias CardCacheHelper = CardCacheStore
