/*
 * Carries a place description as plain text parts: a short name, country, province, city and
 * detailed address. The outer class adds a success flag, and the nested LiveBean adds an fid. The
 * two classes are independent: LiveBean is a static nested type with its own copies of the address
 * fields, so filling one never changes the other, and copying between them has to be done field by
 * field. Both override toString to print every one of their fields for logging.
 */
package com.mvc.bean;

import java.io.Serializable;

public class PublishLiveLocationBean implements Serializable {

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    /**
     * The field is spelled ProvinceName, so no this. is needed to tell it from the parameter
     * provinceName; Java names are case-sensitive.
     */
    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * The accessors follow the boolean bean pattern: isSuccess() and setSuccess() give the
     * property name success, while the field itself is named isSuccess.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    private String shortName;
    private String countryName;
    /**
     * Capitalised unlike its siblings; anything that maps by field name sees ProvinceName, whereas
     * the getter and setter expose provinceName.
     */
    private String ProvinceName;
    private String cityName;
    private String detailAddress;
    /**
     * A primitive, so it is false until setSuccess(true) is called; there is no unset state,
     * unlike the String fields, which start null.
     */
    private boolean isSuccess;

    /**
     * A null field prints as the text null inside quotes, e.g. cityName='null', while an empty
     * string prints as cityName='', so the two cases look different in logs.
     */
    @Override
    public String toString() {
        return "PublishLiveLocationBean{" +
                "shortName='" + shortName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", ProvinceName='" + ProvinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                ", isSuccess=" + isSuccess +
                '}';
    }

    /**
     * Same address parts as the outer class plus fid, but without the success flag; its
     * provinceName field is lower-case, unlike the outer ProvinceName.
     */
    public static class LiveBean implements Serializable {

        public String getCityName() {
            return cityName;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getFid() {
            return fid;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        private String fid;
        private String shortName;
        private String countryName;
        private String provinceName;
        private String cityName;
        private String detailAddress;

        @Override
        public String toString() {
            return "LiveBean{" +
                    "fid='" + fid + '\'' +
                    ", shortName='" + shortName + '\'' +
                    ", countryName='" + countryName + '\'' +
                    ", provinceName='" + provinceName + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", detailAddress='" + detailAddress + '\'' +
                    '}';
        }
    }
}
