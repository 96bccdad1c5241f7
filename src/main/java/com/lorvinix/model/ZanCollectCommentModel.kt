package com.lorvinix.model

import com.lorvinix.model.base.BaseUser0

class ZanCollectCommentModel : BaseUser0() {
    /**
     * Counts and statuses are kept as strings, not numbers or booleans.
     */
    var numZan: String? = null//点赞数量
    var numComment: String? = null//评论数量
    var statusZan: String? = null//0 没有点赞 1 已经点赞
    var statusCollect: String? = null//是否收藏 0 未收藏 1 已收藏
    var statusConcern: String? = null// 关注 0未关注 1已关注
}
