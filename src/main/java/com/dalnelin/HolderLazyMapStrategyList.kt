/*
 * Fills one list row from a MapModel through a data-binding layout: bindModel writes the title and
 * description texts, then turns the JSON string in sons into Tag0 chips and lays them out in rows
 * inside the binding's rootLayout. bindModel has to run first, because it assigns tagContainer,
 * which loadTags and renderTags only reach through null-safe calls. The countText view's tag holds
 * the last bound position and guards against rebinding. Chip spacing comes from the style fields,
 * which setStyle or the single setters fill and which all start at 0.
 */
package com.dalnelin

import android.content.Context
import android.content.res.ColorStateList
import android.databinding.ViewDataBinding
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderLazyMapListBinding
import com.mvc.tag.Tag0
import com.lorvinix.model.MapModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import org.json.JSONArray
import org.json.JSONObject

public class HolderLazyMapStrategyList(bind: ViewDataBinding, context: Context?, pic_model: PicModel?,
                                       holderInterface: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?) :
        BaseViewHolder1023<MapModel, Any>(bind, context, pic_model, holderInterface) {
    private var binding: ViewholderLazyMapListBinding? = null
    /**
     * Points at binding.rootLayout once bindModel has run; it is null before that, so tag loading
     * draws nothing until then.
     */
    private var tagContainer: LinearLayout? = null
    /**
     * Created lazily in renderTags on first use and then reused for every chip this holder
     * inflates.
     */
    private var inflater: LayoutInflater? = null

    /**-----------------------------Style-----------------------------------------*/
    private var tagRightMargin: Int = 0
    private var rowTopMargin: Int = 0
    private var rowMinHeight: Int = 0
    private var itemGap: Int = 0
    private var tagPadding: Int = 0
    private var itemSpacing: Int = 0
    init {
        // The cast throws ClassCastException unless the binding passed in is a
        // ViewholderLazyMapListBinding.
        this@HolderLazyMapStrategyList.binding = bind as ViewholderLazyMapListBinding
    }

    fun getBinding(): ViewholderLazyMapListBinding? {
        return binding
    }

    fun getTagContainer(): LinearLayout? {
        return tagContainer
    }

    fun getInflater6(): LayoutInflater? {
        return inflater
    }

    fun getTagRightMargin(): Int {
        return tagRightMargin
    }

    fun getRowTopMargin(): Int {
        return rowTopMargin
    }

    fun getRowMinHeight(): Int {
        return rowMinHeight
    }



    fun getItemGap(): Int {
        return itemGap
    }



    fun getTagPadding(): Int {
        return tagPadding
    }

    fun getItemSpacing(): Int {
        return itemSpacing
    }

    /**
     * Stores all six style values at once; renderTags reads the padding, margin and minimum-height
     * values the next time it builds rows, so rows already on screen keep their old spacing.
     */
    fun setStyle(tagPadding: Int, itemSpacing: Int, rowTopMargin: Int, rowMinHeight: Int, itemGap: Int, tagRightMargin: Int) {
        this.tagPadding = tagPadding
        this.itemSpacing = itemSpacing
        this.rowTopMargin = rowTopMargin
        this.rowMinHeight = rowMinHeight
        this.itemGap = itemGap
        this.tagRightMargin = tagRightMargin

    }



    fun setBinding(binding: ViewholderLazyMapListBinding?) {
        this.binding = binding
    }

    fun setTagContainer(tagContainer: LinearLayout?) {
        this.tagContainer = tagContainer
    }

    fun setInflater(inflater: LayoutInflater?) {
        this.inflater = inflater
    }

    fun setTagRightMargin(tagRightMargin: Int) {
        this.tagRightMargin = tagRightMargin
    }

    fun setRowTopMargin(rowTopMargin: Int) {
        this.rowTopMargin = rowTopMargin
    }

    fun setRowMinHeight(rowMinHeight: Int) {
        this.rowMinHeight = rowMinHeight
    }

    fun setItemGap(itemGap: Int) {
        this.itemGap = itemGap
    }

    fun setTagPadding(tagPadding: Int) {
        this.tagPadding = tagPadding
    }

    fun setItemSpacing(itemSpacing: Int) {
        this.itemSpacing = itemSpacing
    }



    override fun initViews(parentView: View?) {
    }

    fun bindModel(model: MapModel, position: Int) {
        // Returns without touching any view when countText already carries this position, so a
        // second call for the same position, even with a different model, leaves the earlier
        // content in place.
        if(binding?.countText?.tag == null||binding?.countText?.tag != position){
            binding?.countText?.setTag(position)
            binding?.countText?.setText(model.title)
            binding?.titleText?.setText(model.des0)
            // Has to be assigned before loadTags, since every container call below goes through
            // this field.
            tagContainer = binding?.rootLayout

            // Below API 17 tag parsing is skipped, so the container and mapText keep whatever
            // visibility the layout or an earlier bind left.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                loadTags(model.sons)
            }
            binding?.root?.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    // Sends the bound model with both other parameters null, so the listener does
                    // not receive the position.
                    callback0520?.dispatchParams(model, null, null)
                }
            })
        }
    }



    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun loadTags(sons: String?) {
        // A null or empty sons string hides the chip area and shows mapText instead.
        if(StringHelper.isEmpty(sons)){
            tagContainer?.visibility  =View.GONE
            binding?.mapText?.visibility = View.VISIBLE
        }else{
            try {
                var jArr = JSONArray(sons)
                // An empty array changes neither view's visibility, so whatever an earlier bind
                // showed remains.
                if(jArr.length()>0){
                    var tags = ArrayList<Tag0>()
                    for(i in (0..jArr.length()-1)){
                        // Each element must be a JSON object; any other element type throws here
                        // and ends in the catch branch.
                        var jObj = jArr.get(i) as JSONObject
                        var tag = Tag0()
                        // optString does not throw on a missing key, so a missing id or title
                        // gives a chip with no value instead of an error.
                        tag.idString = jObj.optString("id")
                        tag.text = jObj.optString("title")
                        tag.textSize = 11f
                        tag.cornerRadius = 100f
                        // The !! on context throws inside the try when the holder has no context,
                        // which also lands in the catch branch.
                        tag.textColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.destination_333333)).defaultColor
                        tag.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f6f6f6)).defaultColor
                        tag.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f6f6f6)).defaultColor
                        tags.add(tag)
                    }
                    tagContainer?.visibility = View.VISIBLE
                    binding?.mapText?.visibility = View.GONE
                    renderTags(tags)
                }

            }catch (e:Exception){
                // Malformed JSON, a non-object element and a null context all end here and show
                // the plain mapText fallback.
                tagContainer?.visibility = View.GONE
                binding?.mapText?.visibility = View.VISIBLE
            }
        }
    }
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun renderTags(arr: List<Tag0>) {

        // An empty list returns before removeAllViews, so any rows already in the container stay.
        if (arr.size == 0) {
            return
        }
        tagContainer?.removeAllViews()
        // Builds at most two rows of at most two chips each, so only the first four tags are
        // drawn. With three tags, row 0 takes indexes 0 to 1; row 1 starts at 2, its end of 3 is
        // past the last index 2 and is clamped to 2, giving one chip. With five tags, index 4 is
        // never shown.
        for (i in (0..1)) {
            if ((i * 2) > arr.size - 1) {
                break
            }
            var end =(i * 2) + 1
            if(end > arr.size - 1){
                end = i*2
            }

            // Each row is a horizontal LinearLayout that spans the container width, is pushed down
            // by rowTopMargin and is at least rowMinHeight tall.
            var lineLayout = LinearLayout(context)
            var line_params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            line_params.topMargin = rowTopMargin
            lineLayout.setLayoutParams(line_params)
            lineLayout.setOrientation(LinearLayout.HORIZONTAL)
            lineLayout.setMinimumHeight(rowMinHeight)
            var start = i*2
            if(start<=end){
                for(i1 in (start..end)){
                    var att0 = arr.get(i1)
                    if (inflater == null) {
                        inflater = LayoutInflater.from(context)
                    }
                    // Inflated with a null parent, so the params passed to addView below decide
                    // the chip's size and its tagRightMargin gap.
                    var rootView2 = inflater!!.inflate(R.layout.item_tagview6, null)
                    rootView2.id = start
                    var tv = rootView2.findViewById<TextView>(R.id.tv_tag_item_contain)
                    tv.text = att0.text
                    tv.setPadding(tagPadding, 0, tagPadding, 0)
                    tv.background = AppUtils.getOrCreateHelper().createNormalTagDrawable(att0)
                    tv.setTextColor(att0.textColor)
                    tv.gravity = Gravity.CENTER
                    val font1 = att0.textSize
                    // The size is in sp, so the 11 set in loadTags scales with the user's font
                    // setting.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, font1)
                    var lp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    lp.setMargins(0, 0, tagRightMargin, 0)
                    lineLayout.addView(rootView2, lp)
                    if(i1 == end){
                        break
                    }
                }
            }

            tagContainer?.addView(lineLayout)
        }
    }
}
