/*
 * Checks at runtime which permissions from a fixed list of permission strings the app currently
 * holds, and logs each one that is granted. The nested PermissionNames class holds those strings
 * as mutable properties. checkPermissions builds a fresh instance and walks its fields through
 * Java reflection. It reads each value, passes it to ContextCompat.checkSelfPermission and
 * compares the result with 0. Each granted permission is logged with a running number through
 * Logger.Analytics.log, nothing is returned, and the check needs only the Context passed to it.
 */
package com.lorvinix.util

import android.content.Context
import android.support.v4.content.ContextCompat
import unnamed.Logger

/**
 * Needs no constructor arguments; one instance can run checkPermissions any number of times, and
 * each run rebuilds its own PermissionNames, so runs do not affect each other's results.
 */
class PermissionChecker {
    /**
     * checkPermissions reads the values of these fields as the permission strings to check. Editing
     * a value changes which permission string is checked, and renaming a field has no effect on it.
     */
    class PermissionNames {
        /**
         * Each property is a per-instance var whose Kotlin backing field is what the reflective
         * loop in checkPermissions finds, so every property added here is checked as well, and it
         * must hold a String.
         */
        var ACCESS_CHECKIN_PROPERTIES = "android.permission.ACCESS_CHECKIN_PROPERTIES"
        var ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION"
        var ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
        var ACCESS_LOCATION_EXTRA_COMMANDS = "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
        var ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE"
        var ACCESS_NOTIFICATION_POLICY = "android.permission.ACCESS_NOTIFICATION_POLICY"
        var ACCESS_WIFI_STATE = "android.permission.ACCESS_WIFI_STATE"
        var ACCOUNT_MANAGER = "android.permission.ACCOUNT_MANAGER"
        /**
         * Not every value uses the android.permission prefix; this one and a few others, such as
         * SET_ALARM and the launcher shortcut entries, are passed on unchanged as full names under
         * other prefixes.
         */
        var ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL"
        var ANSWER_PHONE_CALLS = "android.permission.ANSWER_PHONE_CALLS"
        var BATTERY_STATS = "android.permission.BATTERY_STATS"
        var BIND_ACCESSIBILITY_SERVICE = "android.permission.BIND_ACCESSIBILITY_SERVICE"
        var BIND_APPWIDGET = "android.permission.BIND_APPWIDGET"
        var BIND_AUTOFILL_SERVICE = "android.permission.BIND_AUTOFILL_SERVICE"
        var BIND_CARRIER_MESSAGING_SERVICE = "android.permission.BIND_CARRIER_MESSAGING_SERVICE"
        var BIND_CARRIER_SERVICES = "android.permission.BIND_CARRIER_SERVICES"
        var BIND_CHOOSER_TARGET_SERVICE = "android.permission.BIND_CHOOSER_TARGET_SERVICE"
        var BIND_CONDITION_PROVIDER_SERVICE = "android.permission.BIND_CONDITION_PROVIDER_SERVICE"
        var BIND_DEVICE_ADMIN = "android.permission.BIND_DEVICE_ADMIN"
        var BIND_DREAM_SERVICE = "android.permission.BIND_DREAM_SERVICE"
        var BIND_INCALL_SERVICE = "android.permission.BIND_INCALL_SERVICE"
        var BIND_INPUT_METHOD = "android.permission.BIND_INPUT_METHOD"
        var BIND_MIDI_DEVICE_SERVICE = "android.permission.BIND_MIDI_DEVICE_SERVICE"
        var BIND_NFC_SERVICE = "android.permission.BIND_NFC_SERVICE"
        var BIND_NOTIFICATION_LISTENER_SERVICE =
            "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
        var BIND_PRINT_SERVICE = "android.permission.BIND_PRINT_SERVICE"
        var BIND_QUICK_SETTINGS_TILE = "android.permission.BIND_QUICK_SETTINGS_TILE"
        var BIND_REMOTEVIEWS = "android.permission.BIND_REMOTEVIEWS"
        var BIND_SCREENING_SERVICE = "android.permission.BIND_SCREENING_SERVICE"
        var BIND_TELECOM_CONNECTION_SERVICE =
            "android.permission.BIND_TELECOM_CONNECTION_SERVICE"
        var BIND_TEXT_SERVICE = "android.permission.BIND_TEXT_SERVICE"
        var BIND_TV_INPUT = "android.permission.BIND_TV_INPUT"
        var BIND_VISUAL_VOICEMAIL_SERVICE = "android.permission.BIND_VISUAL_VOICEMAIL_SERVICE"
        var BIND_VOICE_INTERACTION = "android.permission.BIND_VOICE_INTERACTION"
        var BIND_VPN_SERVICE = "android.permission.BIND_VPN_SERVICE"
        var BIND_VR_LISTENER_SERVICE = "android.permission.BIND_VR_LISTENER_SERVICE"
        var BIND_WALLPAPER = "android.permission.BIND_WALLPAPER"
        var BLUETOOTH = "android.permission.BLUETOOTH"
        var BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN"
        var BLUETOOTH_PRIVILEGED = "android.permission.BLUETOOTH_PRIVILEGED"
        var BROADCAST_PACKAGE_REMOVED = "android.permission.BROADCAST_PACKAGE_REMOVED"
        var BROADCAST_SMS = "android.permission.BROADCAST_SMS"
        var BROADCAST_STICKY = "android.permission.BROADCAST_STICKY"
        var BROADCAST_WAP_PUSH = "android.permission.BROADCAST_WAP_PUSH"
        var CALL_PHONE = "android.permission.CALL_PHONE"
        var CALL_PRIVILEGED = "android.permission.CALL_PRIVILEGED"
        var CAMERA = "android.permission.CAMERA"
        var CAPTURE_AUDIO_OUTPUT = "android.permission.CAPTURE_AUDIO_OUTPUT"
        var CAPTURE_SECURE_VIDEO_OUTPUT = "android.permission.CAPTURE_SECURE_VIDEO_OUTPUT"
        var CAPTURE_VIDEO_OUTPUT = "android.permission.CAPTURE_VIDEO_OUTPUT"
        var CHANGE_COMPONENT_ENABLED_STATE =
            "android.permission.CHANGE_COMPONENT_ENABLED_STATE"
        var CHANGE_CONFIGURATION = "android.permission.CHANGE_CONFIGURATION"
        var CHANGE_NETWORK_STATE = "android.permission.CHANGE_NETWORK_STATE"
        var CHANGE_WIFI_MULTICAST_STATE = "android.permission.CHANGE_WIFI_MULTICAST_STATE"
        var CHANGE_WIFI_STATE = "android.permission.CHANGE_WIFI_STATE"
        var CLEAR_APP_CACHE = "android.permission.CLEAR_APP_CACHE"
        var CONTROL_LOCATION_UPDATES = "android.permission.CONTROL_LOCATION_UPDATES"
        var DELETE_CACHE_FILES = "android.permission.DELETE_CACHE_FILES"
        var DELETE_PACKAGES = "android.permission.DELETE_PACKAGES"
        var DIAGNOSTIC = "android.permission.DIAGNOSTIC"
        var DISABLE_KEYGUARD = "android.permission.DISABLE_KEYGUARD"
        var DUMP = "android.permission.DUMP"
        var EXPAND_STATUS_BAR = "android.permission.EXPAND_STATUS_BAR"
        var FACTORY_TEST = "android.permission.FACTORY_TEST"
        var GET_ACCOUNTS = "android.permission.GET_ACCOUNTS"
        var GET_ACCOUNTS_PRIVILEGED = "android.permission.GET_ACCOUNTS_PRIVILEGED"
        var GET_PACKAGE_SIZE = "android.permission.GET_PACKAGE_SIZE"
        var GET_TASKS = "android.permission.GET_TASKS"
        var GLOBAL_SEARCH = "android.permission.GLOBAL_SEARCH"
        var INSTALL_LOCATION_PROVIDER = "android.permission.INSTALL_LOCATION_PROVIDER"
        var INSTALL_PACKAGES = "android.permission.INSTALL_PACKAGES"
        /**
         * The field name and the value differ here: the string checked and logged is the value,
         * ending in INSTALL_SHORTCUT, and the name INSTALL_LAUNCHER_SHORTCUT never appears in the
         * output.
         */
        var INSTALL_LAUNCHER_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT"
        var INSTANT_APP_FOREGROUND_SERVICE =
            "android.permission.INSTANT_APP_FOREGROUND_SERVICE"
        var INTERNET = "android.permission.INTERNET"
        var KILL_BACKGROUND_PROCESSES = "android.permission.KILL_BACKGROUND_PROCESSES"
        var LOCATION_HARDWARE = "android.permission.LOCATION_HARDWARE"
        var MANAGE_DOCUMENTS = "android.permission.MANAGE_DOCUMENTS"
        var MANAGE_OWN_CALLS = "android.permission.MANAGE_OWN_CALLS"
        var MASTER_CLEAR = "android.permission.MASTER_CLEAR"
        var MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL"
        var MODIFY_AUDIO_SETTINGS = "android.permission.MODIFY_AUDIO_SETTINGS"
        var MODIFY_PHONE_STATE = "android.permission.MODIFY_PHONE_STATE"
        var MOUNT_FORMAT_FILESYSTEMS = "android.permission.MOUNT_FORMAT_FILESYSTEMS"
        var MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"
        var NFC = "android.permission.NFC"
        var PACKAGE_USAGE_STATS = "android.permission.PACKAGE_USAGE_STATS"
        var PERSISTENT_ACTIVITY = "android.permission.PERSISTENT_ACTIVITY"
        var PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS"
        var READ_CALENDAR = "android.permission.READ_CALENDAR"
        var READ_CALL_LOG = "android.permission.READ_CALL_LOG"
        var READ_CONTACTS = "android.permission.READ_CONTACTS"
        var READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
        var READ_FRAME_BUFFER = "android.permission.READ_FRAME_BUFFER"
        var READ_INPUT_STATE = "android.permission.READ_INPUT_STATE"
        var READ_LOGS = "android.permission.READ_LOGS"
        var READ_PHONE_NUMBERS = "android.permission.READ_PHONE_NUMBERS"
        var READ_PHONE_STATE = "android.permission.READ_PHONE_STATE"
        var READ_SMS = "android.permission.READ_SMS"
        var READ_SYNC_SETTINGS = "android.permission.READ_SYNC_SETTINGS"
        var READ_SYNC_STATS = "android.permission.READ_SYNC_STATS"
        var READ_VOICEMAIL = "com.android.voicemail.permission.READ_VOICEMAIL"
        var REBOOT = "android.permission.REBOOT"
        var RECEIVE_BOOT_COMPLETED = "android.permission.RECEIVE_BOOT_COMPLETED"
        var RECEIVE_MMS = "android.permission.RECEIVE_MMS"
        var RECEIVE_SMS = "android.permission.RECEIVE_SMS"
        var RECEIVE_WAP_PUSH = "android.permission.RECEIVE_WAP_PUSH"
        var RECORD_AUDIO = "android.permission.RECORD_AUDIO"
        var REORDER_TASKS = "android.permission.REORDER_TASKS"
        var REQUEST_COMPANION_RUN_IN_BACKGROUND =
            "android.permission.REQUEST_COMPANION_RUN_IN_BACKGROUND"
        var REQUEST_COMPANION_USE_DATA_IN_BACKGROUND =
            "android.permission.REQUEST_COMPANION_USE_DATA_IN_BACKGROUND"
        var REQUEST_DELETE_PACKAGES = "android.permission.REQUEST_DELETE_PACKAGES"
        var REQUEST_IGNORE_BATTERY_OPTIMIZATIONS =
            "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
        var REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES"
        var RESTART_PACKAGES = "android.permission.RESTART_PACKAGES"
        var SEND_RESPOND_VIA_MESSAGE = "android.permission.SEND_RESPOND_VIA_MESSAGE"
        var SEND_SMS = "android.permission.SEND_SMS"
        var SET_ALARM = "com.android.alarm.permission.SET_ALARM"
        var SET_ALWAYS_FINISH = "android.permission.SET_ALWAYS_FINISH"
        var SET_ANIMATION_SCALE = "android.permission.SET_ANIMATION_SCALE"
        var SET_DEBUG_APP = "android.permission.SET_DEBUG_APP"
        var SET_PREFERRED_APPLICATIONS = "android.permission.SET_PREFERRED_APPLICATIONS"
        var SET_PROCESS_LIMIT = "android.permission.SET_PROCESS_LIMIT"
        var SET_TIME = "android.permission.SET_TIME"
        var SET_TIME_ZONE = "android.permission.SET_TIME_ZONE"
        var SET_WALLPAPER = "android.permission.SET_WALLPAPER"
        var SET_WALLPAPER_HINTS = "android.permission.SET_WALLPAPER_HINTS"
        var SIGNAL_PERSISTENT_PROCESSES = "android.permission.SIGNAL_PERSISTENT_PROCESSES"
        var STATUS_BAR = "android.permission.STATUS_BAR"
        var SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW"
        var TRANSMIT_IR = "android.permission.TRANSMIT_IR"
        var UNINSTALL_SHORTCUT = "com.android.launcher.permission.UNINSTALL_SHORTCUT"
        var UPDATE_DEVICE_STATS = "android.permission.UPDATE_DEVICE_STATS"
        var USE_FINGERPRINT = "android.permission.USE_FINGERPRINT"
        var USE_SIP = "android.permission.USE_SIP"
        var VIBRATE = "android.permission.VIBRATE"
        var WAKE_LOCK = "android.permission.WAKE_LOCK"
        var WRITE_APN_SETTINGS = "android.permission.WRITE_APN_SETTINGS"
        var WRITE_CALENDAR = "android.permission.WRITE_CALENDAR"
        var WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG"
        var WRITE_CONTACTS = "android.permission.WRITE_CONTACTS"
        var WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
        var WRITE_GSERVICES = "android.permission.WRITE_GSERVICES"
        var WRITE_SECURE_SETTINGS = "android.permission.WRITE_SECURE_SETTINGS"
        var WRITE_SETTINGS = "android.permission.WRITE_SETTINGS"
        var WRITE_SYNC_SETTINGS = "android.permission.WRITE_SYNC_SETTINGS"
        var WRITE_VOICEMAIL = "com.android.voicemail.permission.WRITE_VOICEMAIL"
    }

    var grantedPermissions: MutableList<String> = ArrayList()

    /**
     * 按 PermissionNames 的字段名逐个检查权限，并打印已授予的权限
     */
    fun checkPermissions(context: Context) {
        // A new instance means the values read are the declared defaults; changes made to the vars
        // of some other PermissionNames instance are not seen by this check.
        val permissionNames = PermissionNames()
        // declaredFields lists the private backing fields of the properties above, declared on
        // this class only. Java reflection does not promise any order, so the log order need not
        // match the source order.
        val fields = PermissionNames::class.java.declaredFields
        // Matches the value of PackageManager.PERMISSION_GRANTED, 0; checkSelfPermission returns
        // this when the permission is held and PackageManager.PERMISSION_DENIED, -1, otherwise.
        val PERMISSION_GRANTED = 0 //PackageManager.PERMISSION_GRANTED
        // Written once per call, before any permission is checked, so each run of granted entries
        // in the log follows this line.
        Logger.Analytics.log("result80", " PackageManager.PERMISSION_GRANTED = $PERMISSION_GRANTED")
        // With no fields, nothing is checked and this first log line is the only output.
        if (fields.isNotEmpty()) {
            // Counts granted permissions only, so it numbers the logged entries and not their
            // positions in the field list.
            var count1 = 0
            for (field in fields) {
                // Kotlin backing fields are private, so without this the get below throws
                // IllegalAccessException and the whole method stops at the first field.
                field.isAccessible = true
                //权限名
                val permissionName = field.get(permissionNames) as String
                // Any permission the app does not hold returns -1 and counts as not granted,
                // including one it never declares in its manifest.
                val ok =
                    ContextCompat.checkSelfPermission(context, permissionName) == PERMISSION_GRANTED
                // For example, if the first and third fields visited are granted and the second is
                // not, the log shows entries numbered 1 and 2 for the first and third values, and
                // the denied one is left out.
                if (ok) {
                    count1++
                    Logger.Analytics.log("result80", "第 $count1   $permissionName ")
                }
            }
        }
    }
}
