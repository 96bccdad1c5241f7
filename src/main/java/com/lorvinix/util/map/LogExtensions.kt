package com.lorvinix.util.map

/** Debug log of the map helpers written as "text".log(); logging is off in this build, as in BaseMap0. */
fun String?.log() {}
