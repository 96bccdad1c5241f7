package com.mvc.callback;

/**
 * One callback for each action on the reply sheet: reply, report, copy, delete.
 */
public interface BottomReplyReportListener {
    void onReplyClick();
    void onReportClick();
    void onCopyClick();
    void onDeleteClick();

}
