// Stand-in for the Baidu Location SDK (not served; native + device service): the address parts of a location.
package com.baidu.location;

public final class Address {
    public final String address;
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;
    public final String town;
    public final String adcode;

    Address(String address, String country, String province, String city, String district, String street,
            String streetNumber, String town, String adcode) {
        this.address = address;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.town = town;
        this.adcode = adcode;
    }
}
