/*
 * Receives location fixes from the Baidu SDK and passes each BDLocation object on to the
 * registered LocationListener0605Interface. If no listener is set, fixes are dropped.
 */
package com.lorvinix.util.location

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import unnamed.AppConfig

class LocationListener0605 : BDAbstractLocationListener() {

    var listener: LocationListener0605Interface? = null

    /**
     * Copies the fix's position, accuracy, coordinate type, direction and address parts into
     * locals. Those locals go nowhere; only the original object is forwarded.
     */
    override fun onReceiveLocation(location: BDLocation) {
        val latitude: Double
        val longitude: Double
        val radius: Float
        val coorType: String?
        val errorCode: Int
        val addr: String?
        val country: String?
        val province: String?
        val city: String?
        val district: String?
        val street: String?
        val adcode: String?
        val town: String?
        val locationDescribe: String?
        val direction: Float

        errorCode = location.locType
        latitude = location.latitude
        longitude = location.longitude
        radius = location.radius
        coorType = location.coorType
        direction = location.direction

        if(AppConfig.updateCheckEnabled) {
            val locationText = " location : $location"
        }

        addr = location.addrStr
        country = location.country
        province = location.province
        city = location.city
        district = location.district
        street = location.street
        adcode = location.adCode
        town = location.town
        locationDescribe = location.locationDescribe

        // Forwards the same object it received; a null listener makes this a no-op.
        listener?.onLocationReceived(location)
    }

    /**
     * Only onLocationReceived is invoked in this class, and it is called once for every fix
     * received.
     */
    interface LocationListener0605Interface {
        fun start()
        fun onLocationReceived(location: BDLocation?)
    }
}
