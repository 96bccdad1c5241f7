package com.lorvinix.util.map

/** The node list presenter of the map screen under the name the map view models use. */
typealias PresenterMap_NodeList = PresenterMapi_NodeiiList
