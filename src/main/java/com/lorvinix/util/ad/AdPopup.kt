package com.lorvinix.util.ad

/** The ad popup of a saved AdversModel (InsuranceAd) under the name the promotions screen uses. */
typealias AdPopup = InsuranceAd
