/*
 * A read-only holder filled by Gson. The top level carries status, message and total, and each
 * result nests its point as a LocationBean of strings.
 */
package com.mvc.bean;

import java.util.List;

/**
 * Baidu place-search reply (Gson): status 0 and message "ok" on success, with the places found.
 */
public class BaiduGeoSearchBean {

    private int status;
    /**
     * Both status and message report success. A missing status reads 0, the same as success, while
     * message then stays null.
     */
    private String message;
    /**
     * The count the reply reports, read as sent. Nothing here ties it to the size of results,
     * which may be null.
     */
    private int total;
    private List<ResultsBean> results;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String name;
        private LocationBean location;
        private String address;
        private String province;
        private String city;
        private String area;
        private String uid;

        public String getName() {
            return name;
        }

        public LocationBean getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getUid() {
            return uid;
        }

        /** Coordinates kept as text, as the screens store them. */
        public static class LocationBean {
            /**
             * Parse before use: Double.parseDouble("39.9") gives 39.9. A missing key leaves null,
             * which that call rejects with an exception.
             */
            private String lat;
            private String lng;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
