/*
 * Fills one promotion row from an Info and opens PromotionsActivity0910 when the row is tapped.
 * setup supplies the Picasso instance, the image transform and the click callbacks, and
 * setAdapterInterface supplies the adapter callback; bindPromotion skips a callback or the icon
 * load while its holder field is null. initViews finds the two tag TextViews by id, while the
 * other views come from the typed binding kept in init. On a row tap, clickInterface is told first
 * (tag, then detail), then adapterInterface gets two named events, and only then is a
 * PromotionsModel built and the activity started.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPromotionsListBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.widget.CircleTransform
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.StringHelper
import com.lorvinix.view.PromotionsActivity0910

class HolderPromotionsStream(
        bind: ViewholderPromotionsListBinding,
        context: Context?,
        l: View.OnClickListener?,
        mh: BaseViewHolder1023.HolderInterface<String, Int>?
) : BaseViewHolder1023<Info, String>(bind, context, l, mh) {
    /**
     * Found by id in initViews rather than through binding; they stay null until initViews runs.
     */
    var tagView0: TextView? = null
    var tagView1: TextView? = null
    var binding: ViewholderPromotionsListBinding? = null
    private var adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface? = null
    var clickInterface: ClickInterface? = null
    var transform: CircleTransform? = null

    /**
     * Takes Picasso from FanApplication; bindPromotion loads the icon only when picasso is
     * non-null, so this is what turns image loading on.
     */
    fun setup(transform: CircleTransform?, clickInterface: ClickInterface?) {
        picasso = FanApplication.picassoInstance
        this.transform = transform
        this.clickInterface = clickInterface
    }

    fun setAdapterInterface(adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) {
        this.adapterInterface = adapterInterface
    }

    /**
     * The row click passes an empty tag string to both methods, with the bound position and Info.
     */
    interface ClickInterface {
        fun onTagClick(tag: String?, position: Int, info: Info)
        fun onDetailClick(tag: String?, position: Int, info: Info)
    }

    init {
        this.binding = bind
    }

    override fun initViews(view: View?) {
        resources = context?.resources
        tagView0 = view?.findViewById<View>(R.id.tvPromotionTag0) as TextView?
        tagView1 = view?.findViewById<View>(R.id.tvPromotionTag1) as TextView?
    }

    /** bindPromotion under the name HomepageDiscoveryAdapter calls it. */
    fun bind(info: Info, url: String?, position: Int) = bindPromotion(info, url, position)

    /**
     * The click listener is replaced on every bind, so each tap uses the info and position of the
     * latest bind.
     */
    fun bindPromotion(
            info: Info, url: String?, position: Int
    ) {
        itemView.setOnClickListener {
            if (clickInterface != null) {
                clickInterface!!.onTagClick("", position, info)
            }
            if (clickInterface != null) {
                clickInterface!!.onDetailClick("", position, info)
            }
            if (adapterInterface != null) {
                adapterInterface!!.adapterInterface0("Custom0730", javaClass.simpleName,position)
            }
            if (adapterInterface != null) {
                adapterInterface!!.adapterInterface0("clickItem0731", javaClass.simpleName,position)
            }


            // 启动查看页面代码：
            val model = PromotionsModel()
            model.idString = (info.logId)
            // typeApi "1" and fileUrl are set only for a non-empty url; otherwise the model
            // carries just the id and name.
            if (!StringHelper.isEmpty(url)) {
                model.typeApi = ("1")
                model.fileUrl = (url)
            }
            model.nidSaiDanName = info.name_1
            val intent = Intent()
            intent.setClass(context!!, PromotionsActivity0910()::class.java)
            intent.putExtra("info", model)
            if (context != null) {
                context!!.startActivity(intent)
            }
        }


        binding?.titleText?.setText(info.name_1)
        binding?.dateText?.setText(info.getcTime())
        binding?.statusText?.setText(info.subject)
        binding?.priceText?.setText(info.description)
        // A blank description hides the price line instead of showing an empty one.
        if (!StringHelper.isBlank(info.description)) {
            binding?.priceText?.setVisibility(View.VISIBLE)
        } else {
            binding?.priceText?.setVisibility(View.GONE)
        }
        if (!StringHelper.isBlank(info.tag_img)) {
            if (picasso != null) {
                // Uses the given transform, or a new CircleTransform for this call, with the gray
                // drawable shown while loading and on failure.
                picasso
                        ?.load(info.tag_img)
                        ?.transform(transform ?: CircleTransform())
                        ?.placeholder(R.drawable.live_pic_light_gray)
                        ?.error(R.drawable.live_pic_light_gray)
                        ?.fit()
                        ?.into(binding?.icon)
            }
        } else {
            // Cancels any pending load first, so a request started for an earlier item on this
            // recycled view cannot fill the icon after it is cleared.
            binding?.icon?.let { picasso?.cancelRequest(it) }
            binding?.icon?.setImageDrawable(null)
        }
        val g_datetime = info.g_datetime
        val p_datetime = info.p_datetime
        // Concatenating with an empty string turns each value into text, so a null value shows as
        // "null".
        binding?.subtitleText?.setText("" + g_datetime)
        binding?.actionText?.setText("" + p_datetime)
        binding?.labelText?.setBackgroundColor(context?.resources!!.getColor(R.color.reply))
        // Set to 1 when at least one tag is shown; it decides the divider. Example: numMerchandise
        // "3" and a blank numBillboard show "3条航线全网最低", hide tagView1, and show the divider.
        var showTag = 0
        if (!StringHelper.isBlank(info.numMerchandise)) {
            tagView0?.text = info.numMerchandise + "条航线全网最低"
            tagView0?.visibility = View.VISIBLE
            showTag = 1
        } else {
            // The text is cleared as well as hidden, so a recycled row keeps nothing from its
            // previous item.
            tagView0?.text = ""
            tagView0?.visibility = View.GONE
        }
        if (!StringHelper.isBlank(info.numBillboard)) {
            tagView1?.text = info.numBillboard + "条航线价格偏高"
            tagView1?.visibility = View.VISIBLE
            showTag = 1
        } else {
            tagView1?.text = ""
            tagView1?.visibility = View.GONE
        }

        if (showTag == 1) {
            binding?.divider?.setVisibility(View.VISIBLE)
        } else {
            binding?.divider?.setVisibility(View.GONE)
        }
    }
}
