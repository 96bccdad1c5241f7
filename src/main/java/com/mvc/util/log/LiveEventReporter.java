/*
 * Tracks which playback URLs were viewed for a live room and reports a view event when the room
 * changes or pauses. State is kept in SharedPreferences under three keys: the live id, a
 * comma-joined URL list and the expected URL count. onLiveDestroy starts or merges this record, or
 * reports the stored one and replaces it when a different id arrives. onLiveCreate and onLivePause
 * only report the stored record. sendLiveEvent checks the counts, skips an immediate repeat and
 * posts the request on a thread pool.
 */
package com.mvc.util.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mvc.application.FanApplication;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class LiveEventReporter {
    private Context context;
    private GuideApi logApi;
    private ApiResponseParser responseParser;

    private String liveIdKey = "key_live_id";
    private String viewListKey = "key_live_view_list";
    private String urlCountKey = "key_live_url_count";

    private static final String TAG = "EventUtil";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Key of the last event handed to the executor, built as liveId + urlNum + actualNum; for
     * example "L1", 3 and 2 give "L132". It is static, so it is shared process-wide.
     */
    private static String lastEventKey = "";

    /**
     * Requests run off the caller's thread; the cached pool creates threads as needed and reuses
     * idle ones.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * An empty live id is what every public method here reads as "nothing recorded".
     */
    private void clearLiveState() {
        editor.putString(liveIdKey, "").apply();
        editor.putString(viewListKey, "").apply();
        editor.putInt(urlCountKey, 0).apply();
    }

    /**
     * Holder-class singleton: the instance is built on the first call, so
     * FanApplication.getInstance() must already return a usable context by then.
     */
    public static LiveEventReporter getInstance() {
        return InstanceHolder.instance;
    }

    private LiveEventReporter(){
        Logger.debug(TAG, "new EventUtil()");
        context = FanApplication.getInstance();
        logApi = new GuideApi(context);
        responseParser = new ApiResponseParser(context);
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private static class InstanceHolder {
        private static LiveEventReporter instance = new LiveEventReporter();
    }

    /**
     * Drops the event when the id is empty, urlNum is not positive, or actualNum is outside
     * 1..urlNum. For example, urlNum 3 with actualNum 4 is dropped, while 3 with 2 is sent.
     */
    private void sendLiveEvent(final String liveId, final int urlNum, final int actualNum) {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        if (urlNum <= 0) {
            return;
        }
        if (actualNum <= 0 || actualNum > urlNum) {
            return;
        }
        // Only an exact repeat of the previous event is skipped. The key is set before the request
        // runs, so calling again with the same values after a failed request sends nothing.
        if ((liveId + urlNum + actualNum).equals(lastEventKey)) {
            return;
        }
        lastEventKey = liveId + urlNum + actualNum;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "sendEventForLive data = " + liveId + "_" + urlNum + "_" + actualNum);
                String json = logApi.addLiveView(liveId, urlNum, actualNum);
                Logger.debug(TAG, "sendEventForLive status = " + responseParser.parseStatusOrFail(json));
                // Stored state for this live is cleared after the request, whatever status comes back.
                if (liveId.equals(prefs.getString(liveIdKey, ""))) {
                    clearLiveState();
                }
            }
        });
    }

    /**
     * 直播创建的时候传入直播id
     * @param id 直播ID
     */
    public void onLiveCreate(String id) {
        Logger.debug(TAG, "OnCreate");
        String liveId = prefs.getString(liveIdKey, "");
        // Reports only when both ids are non-empty and differ; nothing is cleared here, since the
        // worker does that after the request.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(liveId) && !id.equals(liveId)) {
            // 当前操作的是一个新的活动，发送先前那个直播的日志（如果需要）
            String viewList = prefs.getString(viewListKey, "");
            // The actual count is the number of comma-separated entries. An empty stored list
            // still splits into one element, giving a count of 1.
            sendLiveEvent(liveId, prefs.getInt(urlCountKey, 0), Arrays.asList(viewList.split(",")).size());
        }
    }

    /**
     * 直播间销毁的时候传入直播ID、播放的URL个数、播放的URL列表
     * @param liveId 直播ID
     * @param urlNum 播放的URL个数
     * @param list 播放的URL列表
     */
    public void onLiveDestroy(String liveId, int urlNum, List<String> list) {
        Logger.debug(TAG, "OnDestroy");
        // A null or empty list leaves stored state untouched and sends nothing.
        if (list == null || list.size() == 0) return;

        String tempId = prefs.getString(liveIdKey, "");
        if (TextUtils.isEmpty(tempId)) {
            // 当前还没记录信息就开始记录，[开始直播就被销毁]
            String str = list.toString();
            try {
                str = str.replace("[", "");
                str = str.replace("]", "");
                str = str.replaceAll(" ", "");
                editor.putString(liveIdKey, liveId).apply();
                editor.putString(viewListKey, str).apply();
                editor.putInt(urlCountKey, urlNum).apply();
            } catch (Exception e) {
                e.printStackTrace();
                // Resets all keys so a partly written record is not kept.
                clearLiveState();
            }
        } else {
            if (tempId.equals(liveId)) {
                // 直播间没销毁
                String temp = prefs.getString(viewListKey, "");
                List<String> tmpList = new ArrayList<> ();
                // Stored entries and the new ones are merged, then sorted and deduplicated. For
                // example, stored "b,a" plus [a, c] becomes "a,b,c". The stored URL count is left
                // as first recorded.
                tmpList.addAll(Arrays.asList(temp.split(",")));
                tmpList.addAll(list);
                // 去重
                Set listSet = new TreeSet(tmpList);
                list = new ArrayList(listSet);
                // 拼接
                String str = list.toString();
                try {
                    str = str.replace("[", "");
                    str = str.replace("]", "");
                    str = str.replaceAll(" ", "");
                    editor.putString(viewListKey, str).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 直播间销毁了，发送日志
                String temp = prefs.getString(viewListKey, "");
                // Reports the previous live with its stored values, then replaces the record at
                // once. The worker clears state only if the stored id still equals the one it
                // reported.
                sendLiveEvent(tempId,
                        prefs.getInt(urlCountKey, 0),
                        Arrays.asList(temp.split(",")).size());
                // 清空本地数据
                clearLiveState();
                // 记录至新的数据
                String str = list.toString();
                try {
                    str = str.replace("[", "");
                    str = str.replace("]", "");
                    str = str.replaceAll(" ", "");
                    editor.putString(liveIdKey, liveId).apply();
                    editor.putString(viewListKey, str).apply();
                    editor.putInt(urlCountKey, urlNum).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    clearLiveState();
                }
            }
        }
    }

    /**
     * 直播间暂停的时候调用
     */
    public void onLivePause() {
        Logger.debug(TAG, "OnPause");
        String temp = prefs.getString(liveIdKey, "");

        // Reports without clearing here; the worker clears the record after the request, and an
        // identical repeat is skipped by sendLiveEvent.
        if (!TextUtils.isEmpty(temp)) {
            String viewList = prefs.getString(viewListKey, "");
            sendLiveEvent(temp,
                    prefs.getInt(urlCountKey, 0),
                    Arrays.asList(viewList.split(",")).size());
        }
    }
}
