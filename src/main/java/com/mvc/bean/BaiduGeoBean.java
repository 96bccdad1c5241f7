/*
 * Gson fills these private fields by reflection, matching each field name to a JSON key, so names
 * such as formatted_address and sematic_description must stay spelled as the reply spells them.
 * There are no setters, so values come only from parsing. A key missing from the reply leaves an
 * object field null and a number 0.
 */
package com.mvc.bean;

import java.util.List;

/**
 * Baidu reverse-geocoding reply (Gson): status 0 is success; result has the address parts and
 * the points of interest near the location.
 */
public class BaiduGeoBean {

    /**
     * A reply without a status key also reads 0, the success value, while result stays null.
     */
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * When the key is absent this is null, not a 0,0 point.
         */
        private LocationBean location;
        private String formatted_address;
        private String business;
        private AddressComponentBean addressComponent;
        /**
         * Null, not empty, when the reply has no pois key.
         */
        private List<PoisBean> pois;
        private String sematic_description;

        public LocationBean getLocation() {
            return location;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public String getBusiness() {
            return business;
        }

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public List<PoisBean> getPois() {
            return pois;
        }

        public String getSematic_description() {
            return sematic_description;
        }

        public static class LocationBean {
            private double lng;
            private double lat;

            public double getLng() {
                return lng;
            }

            public double getLat() {
                return lat;
            }
        }

        /**
         * Every part is text. Gson also turns a JSON number into a String field, so adcode parses
         * whether it is sent quoted or bare.
         */
        public static class AddressComponentBean {
            private String country;
            private String province;
            private String city;
            private String district;
            private String town;
            private String street;
            private String street_number;
            private String adcode;
            /** ISO 3166 alpha-2 code of the country ("CN", "JP", ...), as Baidu's reverse geocoder sends it. */
            private String country_code_iso2;

            public String getCountry_code_iso2() {
                return country_code_iso2;
            }

            public String getCountry() {
                return country;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getTown() {
                return town;
            }

            public String getStreet() {
                return street;
            }

            public String getStreet_number() {
                return street_number;
            }

            public String getAdcode() {
                return adcode;
            }
        }

        /**
         * One nearby place. Its point sits one level deeper than the result's location and uses
         * x/y instead of lng/lat.
         */
        public static class PoisBean {
            private String addr;
            private String name;
            private String poiType;
            private String tag;
            private String uid;
            /**
             * Distance is kept as text, so arithmetic on it needs parsing first. Gson accepts a
             * numeric distance here too.
             */
            private String distance;
            private PointBean point;

            public String getAddr() {
                return addr;
            }

            public String getName() {
                return name;
            }

            public String getPoiType() {
                return poiType;
            }

            public String getTag() {
                return tag;
            }

            public String getUid() {
                return uid;
            }

            public String getDistance() {
                return distance;
            }

            public PointBean getPoint() {
                return point;
            }

            /** x is the longitude, y the latitude. */
            public static class PointBean {
                /**
                 * Both read 0 when absent.
                 */
                private double x;
                private double y;

                public double getX() {
                    return x;
                }

                public double getY() {
                    return y;
                }
            }
        }
    }
}
