/*
 * Filled by Gson and read-only. The raw address string sits at the top level, and the same
 * location split into province, city and district sits under content.
 */
package com.mvc.bean;

/**
 * Baidu IP-location reply (Gson): status 0 on success; address is "CN|province|city|...", and
 * content.address_detail has the parts.
 */
public class BaiduIpAddressBean {

    /**
     * A reply without this key reads 0, the same as success.
     */
    private int status;
    private String address;
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * A second address field, separate from the top-level one. When content is null, both this
         * field and address_detail are out of reach.
         */
        private String address;
        private AddressDetailBean address_detail;

        public String getAddress() {
            return address;
        }

        public AddressDetailBean getAddress_detail() {
            return address_detail;
        }

        public static class AddressDetailBean {
            private String province;
            private String city;
            private String district;

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }
        }
    }
}
