/*
 * A thread whose run hands off to fetchConfig, a hook left empty here for subclasses to fill. A
 * response callback decodes returned bytes through DataCodec, parses them as UTF-8 JSON and passes
 * the object to onConfigLoaded.
 */
package unnamed;

import android.content.Context;

import com.iflytek.sunflower.OnlineConfigListener;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class OnlineConfigCollector extends Thread
{
    public OnlineConfigCollector(Context context, OnlineConfigListener callback)
    {
    }
    /**
     * 运行线程
     */
    public void run()
    {
        super.run();
        fetchConfig();
    }

    protected void fetchConfig(){

    }

    /**
     * 配置成功回调
     * @param result
     */
    protected void onConfigLoaded(JSONObject result){

    }

    // 在线配置获取回调
    com.iflytek.sunflower.a.a_2.a_3 configCallback  = new com.iflytek.sunflower.a.a_2.a_3()
    {
        public void a(byte[] arrayOfByte)
        {
        }

        public void a(com.iflytek.sunflower.a.a_2 call, byte[] data)
        {
            // A null payload is dropped without logging and without calling onConfigLoaded.
            if (data != null)
            {
                try
                {
                    byte[] bytes = DataCodec.decode(data);
                    String result = EncodingUtils.getString(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    onConfigLoaded(jsonObject);
                }
                catch (Exception exception)
                {
                    // Decoding, charset and JSON failures are logged, then routed to the same
                    // exception handler used for request errors, which only logs a warning.
                    LogUtil.error("Collector", "data error");
                    a(exception);
                }
            }
        }

        public void a(Exception exception)
        {
            LogUtil.warn("Collector", "get online config error:" + exception);
        }
    };
}
