/*
 * A read-only Gson tree. It holds the reply's status string, then the results in the order sent,
 * each with a formatted address, its types and its address components.
 */
package com.mvc.bean;

import java.util.List;

/**
 * Google reverse-geocoding reply (Gson): status "OK" on success; each result has its address
 * components with their types (country, administrative_area_level_1, locality, ...).
 */
public class GoogleGeoBean {

    /**
     * Compared as text, so with equals "OK" matches and "ok" does not.
     */
    private String status;
    private List<ResultsBean> results;

    public String getStatus() {
        return status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String formatted_address;
        private List<String> types;
        private List<AddressComponentsBean> address_components;

        public String getFormatted_address() {
            return formatted_address;
        }

        public List<String> getTypes() {
            return types;
        }

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public static class AddressComponentsBean {
            private String long_name;
            private String short_name;
            /**
             * A component can carry several types. Finding, say, the city means checking whether
             * this list contains "locality", not comparing a single value.
             */
            private List<String> types;

            public String getLong_name() {
                return long_name;
            }

            public String getShort_name() {
                return short_name;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
