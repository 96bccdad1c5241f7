package com.lorvinix.view.fragment

/**
 * 卡牌的 收藏 点赞 观看 不喜欢
 */
class LiveListFragmentCard : BaseFragment()
