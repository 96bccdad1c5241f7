/*
 * Receives OPPO data messages through the SDK's DataMessageCallbackService. It forwards title and
 * content to Push0Repeater with the same fixed arguments that OppoPushService uses.
 */
package com.alletix.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.alletix.library.Push0Repeater;

public class OppoTouChuanService extends DataMessageCallbackService {
    public OppoTouChuanService() {
    }

    /**
     * 处理透传消息
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // Unlike OppoPushService, this passes the context to the parent unchanged.
        super.processMessage(context,dataMessage);
        String logText = "oppo TouChuan Receive message :" + dataMessage.toString();
        Push0Repeater.transmitNotificationClick(context ,0
                , dataMessage.getTitle(), dataMessage.getContent(), "", null);
    }
}
