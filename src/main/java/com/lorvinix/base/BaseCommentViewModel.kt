package com.lorvinix.base

/**
 * Type of the view model that the comment bar include (include_comment_black_alpha) is bound to;
 * CommentWebViewModel, the comment logic of the web screens, is the one that implements it.
 */
interface BaseCommentViewModel
