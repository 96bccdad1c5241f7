package com.lorvinix.viewmodel

/**
 * The added-hotel keys of AddHotelViewModel under the names the map presenters use: the id prefix
 * marks the cards and overlays the user added (they are excluded from zoom counting), the cache
 * prefix names the file the added hotels are kept in.
 */
object MapConstants {
    fun getCardIdMarker(): String = AddHotelViewModel.id_prefix

    fun zoomExceptId(): String = AddHotelViewModel.id_prefix

    fun getCacheKey(): String = AddHotelViewModel.hotelCache_prefix
}

/** the id prefix of user-added map entries, for ZdyMapPresenter */
object MapIdConfig {
    fun getExcludedIdPrefix(): String = AddHotelViewModel.id_prefix
}
