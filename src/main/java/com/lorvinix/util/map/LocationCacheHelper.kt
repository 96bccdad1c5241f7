package com.lorvinix.util.map

/** The saved map location (MapLocationHelper.saveLatLng) under the name the map screen uses. */
typealias LocationCacheHelper = MapLocationHelper
