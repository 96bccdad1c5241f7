/*
 * Receives OPPO data messages through the SDK's compatible callback service. It forwards each
 * message's title and content to Push0Repeater as a notification click, with the fixed arguments
 * 0, an empty string and null.
 */
package com.alletix.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.alletix.library.Push0Repeater;

public class OppoPushService extends CompatibleDataMessageCallbackService {
    public OppoPushService() {
    }

    /**
     * 处理透传消息
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // The parent is given the application context, while Push0Repeater gets the original
        // context.
        super.processMessage(context.getApplicationContext(), dataMessage);
        String logText = "oppo Receive message :" + dataMessage.toString();
        Push0Repeater.transmitNotificationClick(context ,0
                , dataMessage.getTitle(), dataMessage.getContent(), "", null);
    }
}
