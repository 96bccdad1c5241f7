package com.mvc.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.mvc.info.Info
import com.lorvinix.model.Base
import com.lorvinix.model.base.Base0
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderElse
import com.dalnelin.HolderLoadingZhanWei
import com.dalnelin.HolderLoadmore
import com.dalnelin.HolderNoData
import com.dalnelin.HolderReload
import unnamed.PrefKeys

open class BaseRecyclerViewAdapter1023<T,U> : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // fields, not properties: the subclasses read them by name and the get/set functions below keep their JVM names
    @JvmField protected var context: Context? = null
    @JvmField protected var inflater: LayoutInflater
    @JvmField protected var items: List<T>? = null
    @JvmField protected var callback: BaseViewHolder1023.HolderInterface<String, Int>? = null
    @JvmField protected var callback0520: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>? = null
    @JvmField protected var adapterCallback: AdapterInterface? = null
    protected val dataList: List<T>? @JvmName("getDataList0") get() = items
    /**
     * Instantiates a new Base recycler view adapter 1023.
     *
     * @param context the context
     */
    constructor(context: Context?) : super() {
        this.context = context
        // This constructor leaves items null, so getItemCount() stays 0 until setItems is called.
        inflater = LayoutInflater.from(context)
    }
    /**
     * @return the context
     */
    fun getContext(): Context? {
        return context
    }
    override fun getItemCount(): Int {
        // A null list counts as empty, so nothing is shown until items are set.
        return if (items != null) items!!.size else 0
    }
    override fun getItemViewType(position: Int): Int {
        // 170 is the fallback view type for unknown or failing items
        return if (items != null ) {
            // Only the getters below are guarded, so position must lie in 0 until getItemCount().
            val item = items!![position]
            if (item != null ) {
                // The checks run in order Info, Base, Base0, so an item matching more than one
                // type takes its view type from the first match.
                if (item is Info) {
                    try {
                        return (item as Info).viewType
                    } catch (e: Exception) {
                        return 170
                    }

                } else if (item is Base) {
                    try {
                        return (item as Base).viewType
                    } catch (e: Exception) {
                        return 170
                    }

                } else if (item is Base0) {
                    try {
                        return item.viewType
                    } catch (e: Exception) {
                        return 170
                    }

                } else 170
            } else  {
                170
            }
        } else  {
            170
        }
    }

    /**
     * is slow fling.
     *
     * @return true when the vertical fling velocity is at most 4000, or unknown
     */
    val isSlowFling: Boolean
        get() {
            val velocity = try{
                if(PrefKeys.velocityTracker!=null){
                    // A units value of 1000 makes yVelocity pixels per second, which is the scale
                    // the 4000 threshold is in.
                    PrefKeys.velocityTracker.computeCurrentVelocity(1000)
                    Math.abs(PrefKeys.velocityTracker.yVelocity)
                }else{
                    // The fallback sits exactly on the threshold, so a missing tracker or a
                    // failing computation always reads as a slow fling.
                    4000F
                }
            }catch(e:Exception){
                4000F}
            // Direction is ignored, so a fast upward fling and a fast downward fling both count as
            // not slow. Example: yVelocity -5200 gives 5200, which is above 4000, so the result is
            // false.
            return velocity <= 4000.0F
        }

    /**
     * Returns the items as a mutable list.
     *
     * @return the list, or null when there are no items
     */
    fun copyItems(): MutableList<Any>? {
        if (items == null) {
            return null
        }
        // This is a cast, not a copy: writes through the result change the adapter's own items,
        // and writing to a read-only list will throw.
        return items as MutableList<Any>
    }

    fun getItems(): List<T>? {
        return items
    }

    fun getInflater(): LayoutInflater {
        return inflater
    }

    fun getDataList(): List<T>? {
        return items
    }
    /**
     * Instantiates a new Base recycler view adapter 1023.
     *
     * @param context the context
     * @param list the items
     */
    constructor(context: Context?, list: List<T>?) : super() {
        items = list
        this.context = context
        inflater = LayoutInflater.from(context)
    }
    /**
     * Instantiates a new Base recycler view adapter 1023.
     *
     * @param context the context
     * @param list the items
     * @param holderCallback the holder callback
     */
    constructor(context: Context?, list: List<T>?, holderCallback: BaseViewHolder1023.HolderInterface<String, Int>?) : super() {
        items = list
        this.context = context
        callback = holderCallback
        inflater = LayoutInflater.from(context)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val view: View
        // Any view type without its own branch, including 170, gets the HolderElse layout, so an
        // unknown type never fails here.
        when (viewType) {
            // loading placeholder
            256 -> {
                view = inflater!!.inflate(R.layout.viewholder_loading_item0, parent, false)
                holder = HolderLoadingZhanWei(view)
            }
            // load-more footer
            97 -> {
                view = this.inflater!!.inflate(R.layout.new_refresh_footer, parent, false)
                // The load-more footer is built without either holder callback.
                holder = HolderLoadmore(view, this.context,null,null)
            }

            // reload
            172 -> {
                view = this.inflater!!.inflate(R.layout.viewholder_reload, parent, false)
                // Reload receives both callbacks as they are now, so they should be set before
                // this holder is created.
                holder = HolderReload(view, this.context, this.callback, this.callback0520 as BaseViewHolder1023.HolderInterface0520<Any?, Any, Any>?)
            }

            // no data
            173 -> {
                view = this.inflater!!.inflate(R.layout.viewholder_no_data, parent, false)
                // The no-data holder gets only the String/Int callback, never the 0520 one.
                holder = HolderNoData(view, this.context, null,this.callback)
            }

            170 -> {
                view = this.inflater!!.inflate(R.layout.viewholder_else_null, parent, false)
                holder = HolderElse(view, this.context)
            }

            else -> {
                view = this.inflater!!.inflate(R.layout.viewholder_else_null, parent, false)
                holder = HolderElse(view, this.context)
            }
        }

        return holder
    }
    /**
     * On bind view holder.
     *
     * @param holder the holder
     * @param position the position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
    /**
     * Gets adapter callback.
     *
     * @return the adapter callback
     */
    fun getAdapterCallback(): AdapterInterface? {
        return adapterCallback
    }
    /**
     * Gets the holder callback.
     *
     * @return the holder callback
     */
    fun getCallback(): BaseViewHolder1023.HolderInterface<String, Int>? {
        return callback
    }
    /**
     * Gets the 0520 holder callback.
     *
     * @return the 0520 holder callback
     */
    fun getCallback0520(): BaseViewHolder1023.HolderInterface0520<Any, Any, Any>? {
        return callback0520
    }
    /**
     * Sets context.
     *
     * @param context the context
     */
    fun setContext2(context: Context?) {
        // Holders that were already created keep the context they were built with.
        this.context = context
    }
    /**
     * Sets the holder callback.
     *
     * @param holderCallback the holder callback
     */
    fun setCallback(holderCallback: BaseViewHolder1023.HolderInterface<String, Int>?) {
        callback = holderCallback
    }
    /**
     * Sets the 0520 holder callback.
     *
     * @param holderCallback the 0520 holder callback
     */
    fun setCallback0520(holderCallback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) {
        callback0520 = holderCallback
    }

    /**
     * Sets inflater.
     *
     * @param layoutInflater the inflater
     */
    fun setInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    /**
     * Sets items.
     *
     * @param list the items
     */
    fun setItems(list: List<T>?) {
        // Only the reference is replaced; the caller must notify the adapter for RecyclerView to
        // redraw.
        items = list
    }

    /**
     * Sets adapter callback.
     *
     * @param adapterInterface the adapter callback
     */
    fun setAdapterCallback(adapterInterface: AdapterInterface?) {
        adapterCallback = adapterInterface
    }

    /**
     * Resets the holder callback.
     *
     * @param holderCallback the holder callback
     */
    fun resetCallback(holderCallback: BaseViewHolder1023.HolderInterface<String, Int>?) {
        callback = holderCallback
    }


    /**
     * Resets the 0520 holder callback.
     *
     * @param holderCallback the 0520 holder callback
     */
    fun resetCallback0520(holderCallback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) {
        callback0520 = holderCallback
    }




    /**
     * The interface Adapter interface.
     */
    interface AdapterInterface {
        /**
         * Adapter interface 0.
         *
         * @param first the first value
         * @param second the second value
         * @param third the third value
         */
        fun adapterInterface0(first: Any?, second: Any?, third: Any?)
    }
}
