// Stand-in for the cn.wh.auth identity-check SDK (not served; sign-in service): the callback of an identity check.
package cn.wh.auth;

import cn.wh.auth.bean.Result;

public interface OnCallBack {
    void onResult(Result result);
}
