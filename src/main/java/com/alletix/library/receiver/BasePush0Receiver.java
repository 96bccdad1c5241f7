/*
 * Routes broadcasts carrying a Push0Msg or Push0Command to callbacks that an app subclass
 * implements. onReceive reads the single EXTRA_DATA extra, checks its runtime type against the
 * action and calls at most one callback; a null intent or action, an unknown action or a payload
 * of the wrong type is dropped without notice. Subclasses must implement the message, click and
 * command-result callbacks, while the shown-notification and Umeng callbacks do nothing by
 * default.
 */
package com.alletix.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alletix.library.entity.Push0Command;
import com.alletix.library.entity.Push0Msg;

/**
 * Receives what the vendor clients pass on through Push0Repeater (a broadcast to this app) and
 * hands each kind to its callback.
 */
public abstract class BasePush0Receiver extends BroadcastReceiver {

    /**
     * Each action must equal the string the sender used, as Push0Repeater does with
     * ACTION_NOTIFICATION_CLICK; changing one stops delivery of that kind.
     */
    public static final String ACTION_MESSAGE = "com.alletix.library.ACTION_RECEIVE_MESSAGE";
    public static final String ACTION_NOTIFICATION = "com.alletix.library.ACTION_RECEIVE_NOTIFICATION";
    public static final String ACTION_NOTIFICATION_CLICK = "com.alletix.library.ACTION_RECEIVE_NOTIFICATION_CLICK";
    public static final String ACTION_UMENG_NOTIFICATION = "com.alletix.library.ACTION_RECEIVE_UMENG_NOTIFICATION";
    public static final String ACTION_COMMAND_RESULT = "com.alletix.library.ACTION_RECEIVE_COMMAND_RESULT";
    public static final String EXTRA_DATA = "push0_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Read before branching because command results and messages share the EXTRA_DATA key and
        // differ only in payload type.
        Object data = intent.getSerializableExtra(EXTRA_DATA);
        String action = intent.getAction();
        if (ACTION_COMMAND_RESULT.equals(action)) {
            if (data instanceof Push0Command) {
                onCommandResult(context, (Push0Command) data);
            }
            return;
        }
        // Every action other than command results needs a Push0Msg, so a Push0Command sent under a
        // message action stops here.
        if (!(data instanceof Push0Msg)) {
            return;
        }
        Push0Msg msg = (Push0Msg) data;
        if (ACTION_MESSAGE.equals(action)) {
            onReceiveMessage(context, msg);
        } else if (ACTION_NOTIFICATION.equals(action)) {
            onReceiveNotification(context, msg);
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onReceiveNotificationClick(context, msg);
        } else if (ACTION_UMENG_NOTIFICATION.equals(action)) {
            onReceiveUmengNotification(context, msg);
        }
    }

    /** A pass-through (透传) message. */
    public abstract void onReceiveMessage(Context context, Push0Msg message);

    /** A notification was shown. */
    public void onReceiveNotification(Context context, Push0Msg message) {
    }

    /** The user tapped a notification. */
    public abstract void onReceiveNotificationClick(Context context, Push0Msg message);

    /** A notification shown by the Umeng client. */
    public void onReceiveUmengNotification(Context context, Push0Msg message) {
    }

    public abstract void onCommandResult(Context context, Push0Command command);
}
