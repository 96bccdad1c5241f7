package com.mvc.util.log;

/**
 * Records reading events of a page (page prefix + id, and for actions the action and value) in
 * the debug log.
 */
public class LogRecorder {

    private static final LogRecorder INSTANCE = new LogRecorder();

    public static LogRecorder getInstance() {
        return INSTANCE;
    }

    /** isAction false marks the page being opened or left; true an action such as a scroll. */
    public void record(String page, String id, boolean isAction, String action, String value) {
        Logger.debug("LogRecorder", page + id + (isAction ? " " + action + value : ""));
    }

    public void writeData(String page, String id, boolean isAction, String action, String value) {
        record(page, id, isAction, action, value);
    }
}
