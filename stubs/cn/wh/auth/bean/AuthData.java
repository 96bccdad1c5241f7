// Stand-in for the cn.wh.auth identity-check SDK (not served; sign-in service): the data of a passed identity check.
package cn.wh.auth.bean;

public class AuthData {
    private String idCardAuthData;
    private String certPwdData;
    private String extrasData;

    public String getIdCardAuthData() {
        return idCardAuthData;
    }

    public String getCertPwdData() {
        return certPwdData;
    }

    public String getExtrasData() {
        return extrasData;
    }
}
