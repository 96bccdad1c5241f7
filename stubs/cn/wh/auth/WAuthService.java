// Stand-in for the cn.wh.auth identity-check SDK (not served; sign-in service): the identity check; with no service it answers that the check did not happen.
package cn.wh.auth;

import android.content.Context;

import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

public class WAuthService {
    public static final String NOT_AVAILABLE = "C0000001";
    private final WParams params;

    public WAuthService(Context context, WParams params) {
        this.params = params;
    }

    public void getAuthResult(OnCallBack callBack) {
        if (callBack != null) {
            callBack.onResult(new Result(NOT_AVAILABLE, "网络身份认证服务不可用", null));
        }
    }
}
