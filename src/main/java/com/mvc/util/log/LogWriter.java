package com.mvc.util.log;

/**
 * {@link LogRecorder} under the name the message tab uses (writeData = record).
 */
public final class LogWriter {

    private LogWriter() {
    }

    public static LogRecorder getInstance() {
        return LogRecorder.getInstance();
    }
}
