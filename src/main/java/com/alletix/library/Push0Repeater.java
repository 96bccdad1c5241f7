package com.alletix.library;

import android.content.Context;
import android.content.Intent;

import com.alletix.library.entity.Push0Msg;
import com.alletix.library.receiver.BasePush0Receiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes what a vendor push service received on to the app's BasePush0Receiver, as a broadcast
 * limited to this app.
 */
public class Push0Repeater {

    /** Hands on a tapped notification (or a pass-through message treated as one). */
    public static void transmitNotificationClick(Context context, int notifyId, String title, String content,
                                                 String extraMsg, Map<String, String> keyValue) {
        Push0Msg msg = new Push0Msg();
        msg.setNotifyId(notifyId);
        msg.setTitle(title);
        msg.setContent(content);
        msg.setExtraMsg(extraMsg);
        msg.setKeyValue(keyValue == null ? null : new HashMap<String, String>(keyValue));
        Intent intent = new Intent(BasePush0Receiver.ACTION_NOTIFICATION_CLICK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BasePush0Receiver.EXTRA_DATA, msg);
        context.sendBroadcast(intent);
    }
}
