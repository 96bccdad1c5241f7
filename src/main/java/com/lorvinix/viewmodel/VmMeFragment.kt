package com.lorvinix.viewmodel

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import com.zenvabex.app.databinding.MeFragment0314Binding
import com.lorvinix.adapter.MeFragmentAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MeModel
import com.lorvinix.util.UserSession
import unnamed.PrefKeys

/**
 * ViewModel of MeFragment: a list of MeModel rows (user or login row, the "我的" entries, the
 * dividers and the feedback row) shown by MeFragmentAdapter. Each row's viewType is the ordinal
 * of its Type and its title the Type's name, which HolderMeItem matches on click.
 */
class VmMeFragment(binding: MeFragment0314Binding?, ctx: Context?, session: UserSession?) :
        BaseViewModel<Any, MeFragment0314Binding>(ctx, session), MeFragmentAdapter.ItemInterFace {

    private var adapter: MeFragmentAdapter? = null

    init {
        this.binding = binding
    }

    override fun onCreate() {
        super.onCreate()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        refresh()
    }

    override fun onStart() {
        refresh()
    }

    /** rebuilds the rows from the stored login and draft state */
    override fun refresh() {
        val ctx = context ?: return
        val sp = ctx.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        val uid = sp.getString(PrefKeys.UID, "") ?: ""
        val models = ArrayList<MeModel>()
        val user = row(if (uid.isEmpty()) Type.未登录 else Type.已登录, uid)
        user.userName = sp.getString(PrefKeys.USER_NAME, "")
        user.avatar = sp.getString(PrefKeys.AVATAR_URL, "")
        models.add(user)
        for (type in Type.values()) {
            if (type == Type.已登录 || type == Type.未登录) continue
            models.add(row(type, uid))
        }
        val current = adapter
        if (current == null) {
            val created = MeFragmentAdapter(ctx, models)
            created.itemListener = this
            adapter = created
            binding?.recyclerView?.adapter = created
        } else {
            current.models = models
            current.notifyDataSetChanged()
        }
    }

    private fun row(type: Type, uid: String): MeModel {
        val model = MeModel()
        model.viewType = type.ordinal
        model.title = type.name
        model.uid = uid
        model.code = 0
        return model
    }

    /** a row was opened: the list is rebuilt when the screen comes back (onStart) */
    override fun onItemAction(key: String?, value: Int?) {
    }

    /** the tab was shown again (hidden false): the avatar may have changed meanwhile */
    fun onAvatarUploadCheck(hidden: Boolean) {
        if (!hidden) refresh()
    }

    /**
     * Rows in list order; the names are the titles that HolderMeItem matches.
     */
    enum class Type {
        已登录, 未登录, 第1分割线, 我的收藏, 我的地图, 我的此刻, 我的游记文章, 我的回答, 我的约伴, 我的晒单, 我的爆料, 我的点评,
        第2分割线, 消息, 我的草稿, 浏览历史, 第3分割线, 我的订单, 商务合作, 邀请入群活动, 提意见
    }

    /** preference keys of the "me" page; HomepageActivity2 clears the cached page text at start */
    object keys {
        @JvmStatic
        fun getCacheKey(): String = "me_fragment_cache"
    }

    companion object {
        @JvmStatic
        fun getBindPhoneCountKey(): String = "me_bind_phone_count"

        @JvmStatic
        fun getBindPhoneClickKey(): String = "me_bind_phone_click"

        @JvmStatic
        fun getAvatarTipCountKey(): String = "me_avatar_tip_count"
    }
}
