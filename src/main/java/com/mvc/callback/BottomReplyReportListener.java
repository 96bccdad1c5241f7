package com.mvc.callback;

/**
 * One callback for each action on the reply sheet: reply, report, copy, delete, edit.
 */
public interface BottomReplyReportListener {
    void onReplyClick();
    void onReportClick();
    void onCopyClick();
    void onDeleteClick();
    /** The edit row (STYLE with 编辑); listeners without editing need not handle it. */
    default void onEditClick() {}

}
