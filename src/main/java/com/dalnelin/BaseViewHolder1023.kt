/*
 * Serves as the base for RecyclerView row holders: each constructor stores the collaborators it is
 * given in public fields, then calls the abstract initViews with the row view so a subclass finds
 * its views once per holder. Rows report back through holderInterface or callback0520, whichever
 * the chosen constructor received; fields a constructor does not take stay null.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.View
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.lorvinix.model.PicModel
import com.lorvinix.util.UserSession
import com.squareup.picasso.Picasso

abstract class BaseViewHolder1023<M, N> : RecyclerView.ViewHolder {

    /**
     * Both type parameters are declared in, so an implementation typed HolderInterface<Any, Any>
     * can also be stored in the HolderInterface<String, Int> field below.
     */
    interface HolderInterface<in K, in H> {
        fun reload(k: K?, h: H?)
        fun params0(k: K?, h: H?)
    }

    interface HolderInterface0520<in K, in H, in B> {
        fun dispatchParams(k: K?, h: H?, b: B?)
    }

    var intent: Intent? = null
    var info: Info? = null

    var listener: View.OnClickListener? = null

    var resources: Resources? = null
    var helper: UserSession? = null
    var tag: String? = null
    var streamName: String = "HomepageStream"
    var context: Context? = null
    var picModel: PicModel? = null
    var picasso: Picasso? = null
    var holderInterface: HolderInterface<String, Int>? = null
    var callback0520: HolderInterface0520<Any, Any, Any>? = null


    /**
     * Stores nothing, so context, listener and both callbacks remain null for holders built this
     * way.
     */
    constructor(itemView: View) : super(itemView) {
        initViews(itemView)
    }

    constructor(itemView: View, context: Context?, listener: View.OnClickListener?, holderInterface: HolderInterface<String, Int>?) : super(itemView) {
        this.context = context
        this.listener = listener
        this.holderInterface = holderInterface
        initViews(itemView)
    }

    constructor(bind: ViewDataBinding, context: Context?, listener: View.OnClickListener?, holderInterface: HolderInterface<String, Int>?) : super(bind.root) {
        this.context = context
        this.listener = listener
        this.holderInterface = holderInterface
        initViews(itemView)
    }

    constructor(bind: ViewDataBinding, context: Context?, holderListener: HolderInterface0520<Any, Any, Any>?) : super(bind.root) {
        this.context = context
        this.callback0520 = holderListener
        initViews(itemView)
    }

    constructor(bind: ViewDataBinding, context: Context?, info: Info?, holderListener: HolderInterface0520<Any, Any, Any>?) : super(bind.root) {
        this.context = context
        this.callback0520 = holderListener
        this.info = info
        initViews(itemView)
    }

    constructor(bind: ViewDataBinding, context: Context?, picModel: PicModel?, holderListener: HolderInterface0520<Any, Any, Any>?) : super(bind.root) {
        this.context = context
        this.callback0520 = holderListener
        this.picModel = picModel
        // Only the two PicModel constructors and the last constructor fill picasso from
        // FanApplication; holders built any other way keep it null.
        this.picasso = FanApplication.picasso
        initViews(itemView)
    }

    constructor(itemView: View, context: Context?, picModel: PicModel?, holderListener: HolderInterface0520<Any, Any, Any>?) : super(itemView) {
        this.context = context
        this.callback0520 = holderListener
        this.picModel = picModel
        this.picasso = FanApplication.picasso
        initViews(itemView)
    }


    constructor(itemView: View, context: Context?, holderInterface: HolderInterface<String, Int>?, holderListener: HolderInterface0520<Any, Any, Any>?) : super(itemView) {
        this.context = context
        this.holderInterface = holderInterface
        this.callback0520 = holderListener
        this.picasso = FanApplication.picasso
        initViews(itemView)
    }

    /**
     * Creates the Intent lazily; later calls keep the same instance until intent is set back to
     * null.
     */
    fun ensureIntent() {
        if (intent == null) {
            intent = Intent()
        }
    }

    /**
     * Runs as the last step of every constructor, after the fields above are set. Kotlin
     * initializes subclass properties only after this returns, so a subclass property with an
     * initializer overwrites anything written to it here.
     */
    abstract fun initViews(itemView: View?)

    fun onBindData(item: M?, h: N?) {}


    companion object {
        /**
         * Companion values exist once for the class, so a change made through any holder is seen
         * by all others.
         */
        var cachedType = 1
        var cachedLevel = 2

    }

    fun clearState() {}
}
