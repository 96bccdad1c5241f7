// Stand-in for the cn.wh.auth identity-check SDK (not served; sign-in service): the parameters of an identity check.
package cn.wh.auth.bean;

public class WParams {
    private final String orgID;
    private final String appID;
    private final String bizSeq;
    private final int type;

    public WParams(String orgID, String appID, String bizSeq, int type) {
        this.orgID = orgID;
        this.appID = appID;
        this.bizSeq = bizSeq;
        this.type = type;
    }
}
