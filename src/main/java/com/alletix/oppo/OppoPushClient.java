/*
 * Connects the HeyTap push SDK to the IPush0Client interface. initContext must run first, because
 * register and unRegister pass the stored application context to the SDK and to Push0Cache.
 * register initialises the SDK and then registers with this client's own key and secret. The SDK
 * answers through mPushCallback, whose onRegister caches the returned id as the token together
 * with the OPPO platform marker. unRegister acts only when a token is cached and then clears it.
 * The tag and alias methods do nothing.
 */
package com.alletix.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.alletix.library.cache.Push0Cache;
import com.alletix.library.util.IPush0Client;

public class OppoPushClient implements IPush0Client {
    /**
     * Null until initContext runs.
     */
    private Context mContext = null;
    /**
     * These are the credentials sent at registration; they are separate from the AppParam fields.
     */
    String appKey = "YOUR_APP_KEY";
    String appSecret = "YOUR_APP_SECRET";

    @Override
    public void initContext(Context context) {
    	// Storing the application context avoids holding on to a shorter-lived component such as
    	// an Activity.
    	mContext = context.getApplicationContext();
    }

    /**
     * 注册oppo推送服务
     */
    private void oppoRegister() {
        try {
            // init must come before register. Any exception from either is logged, and a failed
            // registration leaves no token cached.
            HeytapPushManager.init(mContext, true);
            //接入SDK
            HeytapPushManager.register(mContext, appKey, appSecret, mPushCallback);

        } catch (Exception e) {
            Log.e("OppoPushClient", "oppo push register failed", e);
        }
    }

    /**
     * oppo 推送回调
     */
    ICallBackResultService mPushCallback = new ICallBackResultService() {

        @Override
        public void onRegister(int responseCode, String registerID,String packageName,String miniProgramPkg) {
            String pushLogInfo;
            // Response code 0 means success. Only in that case are the token and platform written,
            // so a failed registration leaves any earlier cached token as it was.
            if (responseCode == 0) {
                pushLogInfo = "注册成功 code= " + responseCode + " registerId:" + registerID;

                //注册成功
                Push0Cache.putToken(mContext, registerID);
                Push0Cache.putPlatform(mContext, Push0Cache.PLATFORM_Oppo);
            } else {
                // On failure, the registerID argument is used as the error text.
                pushLogInfo = "注册失败 code= " + responseCode + " error:" + registerID;
            }
        }


        @Override
        public void onUnRegister(int responseCode, String miniProgramPkg,String packageName) {
            String pushLogInfo;

            if (responseCode == 0) {
                pushLogInfo = "注销成功" + " code=" + responseCode;
            } else {
                pushLogInfo = "注销失败" + " code=" + responseCode;
            }
        }


        @Override
        public void onSetPushTime(int responseCode, String pushTime) {
            String pushLogInfo = " SetPushTime code= " + responseCode + "code  result=" + pushTime;
        }

        @Override
        public void onGetPushStatus(int responseCode, final int status) {
            String pushLogInfo;
            // A state counts as normal only when both the response code and the status are 0; any
            // other pair is reported as an error.
            if (responseCode == 0 && status == 0) {
                pushLogInfo = "正常:Push状态 code=" + responseCode + " status=" + status;
            } else {
                pushLogInfo = "错误:Push状态 code=" + responseCode + " status=" + status;
            }
        }

        @Override
        public void onGetNotificationStatus(int responseCode, final int status) {
            String pushLogInfo;
            // Uses the same rule as the push status: code 0 and status 0 count as normal.
            if (responseCode == 0 && status == 0) {
                pushLogInfo = "正常: 通知状态 code=" + responseCode + " status=" + status;
            } else {
                pushLogInfo = "错误: 通知状态 code=" + responseCode + " status=" + status;
            }
        }

        @Override
        public void onError(int responseCode, String registerID,String packageName ,String miniProgramPkg) {
        }

    };

    /**
     * 取消注册
     */
    @Override
    public void unRegister() {
        // oppo 取消注册
        if (!TextUtils.isEmpty(Push0Cache.getToken(mContext))) {
            // This line runs only when a token is cached, so a second call, or a call before
            // registration, does nothing. The cached token is deleted right away, without waiting
            // for onUnRegister.
            HeytapPushManager.unRegister();
            Push0Cache.delToken(mContext);
        }
    }

    @Override
    public void resetTag() {
        //不支持标签功能
    }

    @Override
    public void addTag(String tag) {
        //不支持标签功能
    }

    @Override
    public void deleteTag(String tag) {
        //不支持标签功能
    }

    @Override
    public void getTagList() {
        //不支持标签功能
    }

    @Override
    public void bindAlias(String alias) {
        //不支持别名功能
    }

    @Override
    public void unBindAlias(String alias) {
        //不支持别名功能
    }

    /**
     * oppo 注册
     */
    @Override
    public void register() {
        // Delegates to oppoRegister, which logs any exception instead of passing it on to the
        // caller.
        oppoRegister();
    }

}
