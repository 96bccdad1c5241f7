package com.lorvinix.base

/**
 * Type of the view model that the comment bar include (include_comment_black_alpha) is bound to;
 * CommentWebViewModel, the comment logic of the web screens, is the one that implements it.
 */
interface BaseCommentViewModel {
    /** 取消回复: the include's cover hands its tap here (the keyboard down closes the box) */
    fun clearComment()
}
