/*
 * Tracks one scene timing session in the shared preferences file as a begin status plus scene,
 * scene type and node type. startRecord opens it and endRecord clears only the status.
 * markInterrupted, also reached through pauseRecord, saves a flag before ending. restoreRecord,
 * also reached through resumeRecord, restarts from the saved fields when that flag is "1".
 */
package com.mvc.util.time;

import android.content.SharedPreferences;

import com.lorvinix.util.StringHelper;

import java.util.Properties;

public class ScenarioTimeRecorder extends TimeStatsBase {

    public ScenarioTimeRecorder() {

    }

    public static final String STATUS = "status0108";
    public static final String SCENE_MM = "scnmm0108";
    public static final String SCENE_TYPE = "scntype0108";
    public static final String SCENE_NODE_TYPE = "scnnodetype0108";
    public static final String BEGIN_VALUE = "begin0108";
    public static final String IGR = "igr0108";
    public static final String ERROR_VALUE = "error";
    public static final String FEED_LIST = "信息流列表";
    public static final String NODE_LIST = "信息节点列表";

    public void startRecord(String scene, String sceneType, String nodeType) {
        // A running session is never overwritten; starting again while the status is begin does
        // nothing.
        if (isRecordStarted()) {
            return;
        }
        // An empty scene aborts the start, while empty types are replaced by "error" before being
        // stored.
        if (StringHelper.Companion.isEmpty(scene)) {
            return;
        }
        if (StringHelper.Companion.isEmpty(sceneType)) {
            sceneType = ERROR_VALUE;
        }
        if (StringHelper.Companion.isEmpty(nodeType)) {
            nodeType = ERROR_VALUE;
        }

        Properties p = new Properties();
        p.put(scene, sceneType + "_" + nodeType);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(STATUS, BEGIN_VALUE);

        edit.putString(SCENE_MM, scene);
        edit.putString(SCENE_TYPE, sceneType);
        edit.putString(SCENE_NODE_TYPE, nodeType);
        edit.commit();
    }

    public boolean isRecordStarted() {
        String version = preferences.getString(STATUS, "");
        if (BEGIN_VALUE.equalsIgnoreCase(version)) {
            return true;
        } else {
            return false;
        }
    }

    public void restoreRecord() {
        String igr = preferences.getString(IGR, "-1");
        // The interrupted flag is not cleared here; the next markInterrupted call rewrites it.
        if ("1".equalsIgnoreCase(igr)) {
            // Each saved field must be non-empty to restart; any empty one leaves the session
            // stopped.
            String cn = preferences.getString(SCENE_MM, "");
            if (StringHelper.Companion.isEmpty(cn)) {
                return;
            } else {
                String cn1 = preferences.getString(SCENE_TYPE, "");
                if (StringHelper.Companion.isEmpty(cn1)) {
                    return;
                } else {
                    String cn2 = preferences.getString(SCENE_NODE_TYPE, "");
                    if (StringHelper.Companion.isEmpty(cn2)) {
                        return;
                    } else {
                        startRecord(cn, cn1, cn2);
                    }
                }
            }
        }
    }

    public void resumeRecord() {
        restoreRecord();
    }

    public void endRecord() {
        if (isRecordStarted()) {
            String scene = preferences.getString(SCENE_MM, "");
            // Empty saved values fall back to the base channel ("cn") for the scene and "error"
            // for the types.
            if (StringHelper.Companion.isEmpty(scene)) {
                scene = channel;
            }
            String switchValue = preferences.getString(SCENE_TYPE, "");
            if (StringHelper.Companion.isEmpty(switchValue)) {
                switchValue = ERROR_VALUE;
            }
            String ssValue = preferences.getString(SCENE_NODE_TYPE, "");
            if (StringHelper.Companion.isEmpty(ssValue)) {
                ssValue = ERROR_VALUE;
            }
            Properties p = new Properties();
            p.put(scene, switchValue + "_" + ssValue);

            SharedPreferences.Editor edit2 = preferences.edit();
            // Only the status is cleared; the scene and type keys stay stored so restoreRecord can
            // reuse them after a pause.
            edit2.putString(STATUS, "");
            edit2.commit();
        }
    }

    public void pauseRecord() {
        markInterrupted();
    }

    public void markInterrupted() {
        if (isRecordStarted()) {
            // A running session sets the flag to "1" and then ends; a stopped one writes "-1", so
            // restoreRecord only restarts sessions that were live when paused.
            preferences.edit().putString(IGR, "1").commit();
            endRecord();
        } else {
            preferences.edit().putString(IGR, "-1").commit();
        }
    }
}
