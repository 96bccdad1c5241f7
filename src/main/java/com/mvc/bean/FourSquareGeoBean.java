/*
 * Gson fills this tree by field name. meta holds the result code and response holds the venue
 * list, and each venue carries an id, a name and a location with address text plus numeric
 * lat/lng.
 */
package com.mvc.bean;

import java.util.List;

/**
 * Foursquare venue-search reply (Gson): meta.code 200 on success, with the venues found near
 * the point and their locations.
 */
public class FourSquareGeoBean {

    /**
     * A reply without meta leaves this null, so getMeta().getCode() throws instead of returning a
     * code.
     */
    private MetaBean meta;
    private ResponseBean response;

    public MetaBean getMeta() {
        return meta;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class MetaBean {
        /**
         * Reads 0 when the key is missing, which is not 200.
         */
        private int code;

        public int getCode() {
            return code;
        }
    }

    public static class ResponseBean {
        /**
         * Null, not empty, when the response has no venues key.
         */
        private List<VenuesBean> venues;

        public List<VenuesBean> getVenues() {
            return venues;
        }

        public static class VenuesBean {
            private String id;
            private String name;
            private LocationBean location;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {
                private String address;
                /**
                 * These are plain doubles, so a venue without coordinates reads 0.0/0.0 rather
                 * than null, and that is a valid point on the globe.
                 */
                private double lat;
                private double lng;
                private String cc;
                private String city;
                private String state;
                private String country;

                public String getAddress() {
                    return address;
                }

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }

                public String getCc() {
                    return cc;
                }

                public String getCity() {
                    return city;
                }

                public String getState() {
                    return state;
                }

                public String getCountry() {
                    return country;
                }
            }
        }
    }
}
