/*
 * A view holder that shows a row of selectable location-type tags taken from a LiveModel0. setData
 * reads the list and the selected index from the model and calls bindTags. bindTags builds one
 * Tag0 per LocationModel through buildTags, using the colours from createTagStyle, and then draws
 * them in the binding's tag view. After the first draw, tagsDrawn blocks any further drawing until
 * resetTagsDrawn is called. Tapping a tag rebuilds and redraws the list with only the tapped
 * position highlighted. It then passes that position to the node-list presenter of whichever map
 * activity hosts the holder.
 */
package com.dalnelin

import android.content.Context
import android.content.res.ColorStateList
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderHotLocationTypeBinding
import com.mvc.tag.BaseTagView
import com.mvc.tag.Tag0
import com.mvc.tag.TagView11
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.LocationModel
import com.lorvinix.model.PicModel
import com.lorvinix.model.RegionModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun

class HolderHotLocationType(
    bind: ViewDataBinding,
    context: Context?,
    picModel: PicModel?,
    holderInterface: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?
) : BaseViewHolder1023<Any?, Any?>(bind, context, picModel, holderInterface) ,TagView11.TagView11Interface{

    /**
     * Set from the cast in init, which throws ClassCastException if the holder is built with any
     * other binding type.
     */
    var binding:ViewholderHotLocationTypeBinding?=null ;
    var regions:List<RegionModel>? = null ;


    /**
     * Becomes true only after drawTags returns, and makes every later bindTags call return early.
     * A recycled holder therefore keeps its old tags until resetTagsDrawn clears the flag.
     */
    var tagsDrawn:Boolean = false ;

    /**
     * buildTags sets this to false at the start of every call, before it reads the flag.
     */
    var showTag:Boolean = false;

    /**
     * Copied from data.nid_map in setData and passed to bindTags as its mapName argument.
     */
    var nidMap:String? = "" ;
    var mapName:String? = ""  ;

    override fun initViews(view: View?) {

    }

    init {
        binding = bind as ViewholderHotLocationTypeBinding?
    }
    /**
     * The guards run in a fixed order. A null or empty list, or tags already drawn, returns before
     * mapName is stored. A null context or a missing tag view returns after storing it, and leaves
     * tagsDrawn false so that a later call tries again.
     */
    fun bindTags(listMap:List<LocationModel>?, position:Int, mapName:String?)
    {
        if(listMap == null || listMap.size == 0)
        return ;
        if(tagsDrawn)
        return ;

        this.mapName = mapName ;

        if(context ==null)
            return ;

        val tagView  = binding?.tagView ;

        if(tagView == null)
            return ;

        var widthScreen = ScreenHelper.getScreenSize().width ;

        val str = " - - - h.h.lt.setdata  ,  tagView ="  + tagView
        var tagStyle = createTagStyle() ;
        // The tag at position is highlighted. If position lies outside 0 until size, no tag is
        // highlighted, for example position 5 with three locations.
        var list = buildTags(listMap, position, tagStyle)
        // Registers this holder as the TagView11 callback, and onFirstTagOffset ignores the offset
        // it receives.
        tagView!!.tagView11Interface = this
        tagView!!.setTagList(list)
        tagView!!.setLineMargin(0F)
        tagView!!.setPhoneWidth(widthScreen)

        tagView!!.setOnTagClickListener(object : BaseTagView.OnTagClickListener<Tag0> {

            override fun onTagClick(tag: Tag0, p: Int) {



                // The closure keeps listMap, so each tap rebuilds the whole list with p as the
                // only pressed tag. Tapping the third tag (p=2) gives pressing=true at index 2 and
                // false everywhere else.
                var tagStyle = createTagStyle();
                var tagListtemp =  buildTags(listMap, p, tagStyle)

                val str = " - - - on.Tag.Click()  ,  p ="  + p


                // The redraw happens before the context check, so the highlight changes even when
                // no presenter is told about the tap.
                tagView.setTagList(tagListtemp);
                tagView.drawTagsAgain();


                if (context==null)
                    return ;

                // Only the two map activity types get the selection; any other host sees only the
                // visual change.
                if (context!! is LazyMapStrategyActivity)
                {
                    var lma = context!! as LazyMapStrategyActivity
                    lma.viewModel?.nodeListPresenter?.selectType(p)
                }
                else if (context!! is LazyMapStrategyActivity_TengXun)
                {
                    var map = context!! as LazyMapStrategyActivity_TengXun
                    map.viewModel?.nodeListPresenter?.selectType(p)
                }


            }

        })
        tagView!!.drawTags()
        tagsDrawn = true

    }

    /**
     * Reads context with !!, so a null context throws here. Tag height comes from the dp30
     * dimension in pixels, truncated to Int. Text comes from params1 and idString from params2, in
     * list order.
     */
    fun buildTags(listMap:List<LocationModel>, index:Int, outTag0: Tag0):MutableList<Tag0>
    {
        this.showTag = false

        var str = " - - - location tab : map =" + this.mapName  + "  , show=" +  this.showTag;

        val tagHeight =  context!!.resources.getDimension(R.dimen.dp30).toInt()

        val count =  listMap.size
        val tagList: MutableList<Tag0> = ArrayList<Tag0>()
        for (i in  0 until count)
        {
            val poiType= listMap.get(i)
            val tag0 = Tag0();

            if(this.showTag)
            if(i==1)  tag0.tagType = 1

            if(i==index)
            {
                tag0.textSize = outTag0.textSize
                tag0.cornerRadius = outTag0.cornerRadius
                tag0.textColor = outTag0.textColorPress
                tag0.stateColorNormal = outTag0.stateColorPress
                tag0.strokeColor = outTag0.strokeColorPress
                tag0.pressing = true
            }else
            {
                tag0.textSize = outTag0.textSize
                tag0.cornerRadius = outTag0.cornerRadius

                tag0.textColor = outTag0.textColor
                tag0.stateColorNormal = outTag0.stateColorNormal
                tag0.strokeColor = outTag0.strokeColor
                tag0.pressing = false
            }


            tag0.text = poiType.params1
            tag0.idString = poiType.params2

            tag0.height = tagHeight
            tagList.add(tag0);
        }
        return tagList

    }

    /**
     * Builds a template that holds both the normal and the pressed colours, which buildTags copies
     * into each tag. Like buildTags, it throws if context is null.
     */
    fun createTagStyle():Tag0
    {
        var tagStyle = Tag0();
        tagStyle.textSize = 14F
        tagStyle.cornerRadius = 100F
        tagStyle.strokeWidth = 5F
        tagStyle.textColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.black_252525)).defaultColor
        tagStyle.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f3f3f3)).defaultColor
        tagStyle.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f3f3f3)).defaultColor
        tagStyle.textColorPress = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.blue_445984)).defaultColor
        tagStyle.strokeColorPress = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.blue_e6effe)).defaultColor
        tagStyle.stateColorPress = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.blue_e6effe)).defaultColor

        return tagStyle
    }

    override fun onFirstTagOffset(
        offset: Float
    ) {
    }

    /**
     * The only way to clear tagsDrawn; it must run before setData for new data to replace the
     * drawn tags.
     */
    fun resetTagsDrawn() {
        tagsDrawn =false ;
    }

    /**
     * The selected index comes from data.code. Null data or an empty location list returns before
     * the header listener is set. An exception from bindTags is caught, so the listener is still
     * attached after a failed draw.
     */
    fun setData(
        d: LiveModel0?,
        p: Int,
        colorText: Int,
        colorTextGray: Int,
        colorBgGray: Int,
        paddingV0: Int,
        w0: Int
    ) {

        var data = d

        var str = " - - - h.h.lt.setdata  , p ="  + p;


        if(data == null)
            return

        // Stored before the list check, so a model with an empty list still replaces nidMap.
        this.nidMap = data.nid_map

        var index = data.code ;

        var listMap = data.listLocationType

        if(listMap == null || listMap.size == 0)
            return ;

        try {



            bindTags(listMap, index, nidMap)
        }catch(e:Exception)
        {
           val s = " - - - h.h.lt.excep , " + "excep: " + e.toString()

        }


        binding?.headerLayout?.setOnClickListener(HolderHotLocationTypeNoopClickListener)

    }


}
