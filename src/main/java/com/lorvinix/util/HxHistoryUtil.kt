/*
 * Keeps a short route history as a JSON array in one cached file and shows it as clickable chips
 * in a horizontal strip. saveHistory reads the file's first line, puts the new entry in front,
 * drops older entries with the same id and rewrites the file. showHistory clears the target
 * layout, parses that same line and passes the array to one of two chip builders, chosen by Type.
 * Each chip keeps its entry's JSON in its tag and the numeric id as its view id; a click either
 * hands a FormModel to the listener or opens HtmlActivity2 with that id. The builders and click
 * handlers dereference context with !!, so it must be non-null when they run.
 */
package com.lorvinix.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.DetailCache
import com.lorvinix.model.Base
import com.lorvinix.model.FormModel
import com.lorvinix.view.ShaiDanFilterActivity
import com.lorvinix.view.web.HtmlActivity2
import unnamed.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context is nullable and mutable, but every builder and click handler uses it with !!, so a
 * null context throws instead of being skipped.
 */
class HxHistoryUtil(var context: Context?) {
    companion object {
        /**
         * Both saveHistory and showHistory pass this key with the same two extra arguments, so
         * they read and write one shared history file.
         */
        const val CACHE_KEY="filterhisn"
    }

    /**
     * These are read from the application's resources when the instance is built;
     * populateDquanHistory uses itemHeight and margin to size and space each chip.
     */
    var itemHeight= FanApplication.getInstance().resources.getDimension(R.dimen.dp25).toInt()
    var spacing= FanApplication.getInstance().resources.getDimension(R.dimen.dp15).toInt()
    var margin= FanApplication.getInstance().resources.getDimension(R.dimen.dp10).toInt()
    /**
     * Tells showHistory which chip builder to use for the parsed array.
     */
    enum class Type{
        ShaiDanFilter,Dquan
    }
    /**
     * Gets "gone" with a null model when showHistory finds a non-empty history, and "click" with a
     * filled FormModel when a chip is tapped inside ShaiDanFilterActivity.
     */
    interface HxHistoryInterface{
        fun onHistoryAction(action:String?,model:FormModel?)
    }
    var listener:HxHistoryInterface?=null
    /**
     * Builds each chip in code as a horizontal row of departure text, direction icon and return
     * text; it appends to the layout without clearing it, which showHistory does first.
     */
    fun populateShaiDanHistory(obj:JSONArray, layout: LinearLayout?){
        val res=context!!.resources;
        // Despite its name, this height comes from the dp25 dimension and is used for the row and
        // both text views.
        val dp15height=res.getDimension(R.dimen.dp25).toInt()
        val dp5=res.getDimension(R.dimen.dp5).toInt()
        val dp7=res.getDimension(R.dimen.dp7).toInt()
        val dp2=res.getDimension(R.dimen.dp2).toInt()
        val dp15=res.getDimension(R.dimen.dp15).toInt()
        val textColor=res.getColor(R.color.gray_b8b8b8)
        for (i in 0 until obj.length()) {
            // Only the first 10 entries are shown, so a history of 12 entries displays indices 0
            // to 9.
            if(i==10){
                break;
            }
            // A non-object entry throws here; showHistory's try block catches it and returns
            // false, and any chips added before the failure stay in the layout.
            val objItem=obj[i] as JSONObject;
            val parentLayout=LinearLayout(context);
            parentLayout.orientation=LinearLayout.HORIZONTAL;
            val parentlayoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            parentlayoutParams.height=dp15height;
            parentlayoutParams.rightMargin=dp15;

            parentLayout.layoutParams=parentlayoutParams;
            val xx=objItem.optString("id");
            // A non-numeric id throws NumberFormatException when converted; when
            // StringHelper.isEmptyValue rejects it, the view keeps its default id.
            if(!StringHelper.isEmptyValue(xx)){
                parentLayout.id=xx.toInt();
            }
            // The whole entry is stored as text in the tag, so the click handler can rebuild it
            // from the clicked view alone.
            parentLayout.tag=objItem.toString();
            //出发城市
            val textViewFrom=TextView(context);
            val textViewFromlayoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            textViewFromlayoutParams.height=dp15height;
            textViewFromlayoutParams.rightMargin=dp2;
            textViewFromlayoutParams.gravity=Gravity.CENTER_VERTICAL;
            textViewFrom.layoutParams=textViewFromlayoutParams;
            textViewFrom.text="${objItem.optString("chufacity")}"
            textViewFrom.gravity=Gravity.BOTTOM
            textViewFrom.setPadding(0,0,0,0)
            textViewFrom.setTextColor(textColor)
            textViewFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0f)
            //返回城市

            val textViewTo=TextView(context);
            val textViewTolayoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            textViewTolayoutParams.height=dp15height;
            textViewTolayoutParams.gravity=Gravity.CENTER_VERTICAL;
            textViewTo.layoutParams=textViewTolayoutParams;
            textViewTo.text="${objItem.optString("fanhuicity")}"
            textViewTo.gravity=Gravity.BOTTOM
            textViewTo.setPadding(0,0,0,0)
            textViewTo.setTextColor(textColor)
            textViewTo.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0f)

            //单程 往返
            val imgView=ImageView(context);
            val imgViewTolayoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            imgViewTolayoutParams.gravity=Gravity.BOTTOM
            imgViewTolayoutParams.rightMargin=dp2
            // The value "1", compared ignoring case, picks the wangfan icon at 10 by 5 with a dp5
            // bottom margin; any other value, including a missing key, picks the dancheng icon at
            // 10 by 2 with a dp7 bottom margin.
            if("1".equals(objItem.optString("danchengwangfan"),true)){
                imgViewTolayoutParams.bottomMargin=dp5
                imgView.setImageDrawable(res.getDrawable(R.drawable.dq_wangfan_history))
                imgViewTolayoutParams.width=res.getDimension(R.dimen.dp10).toInt()
                imgViewTolayoutParams.height=res.getDimension(R.dimen.dp5).toInt()
            }
            else{
                imgViewTolayoutParams.bottomMargin=dp7
                imgView.setImageDrawable(res.getDrawable(R.drawable.dq_dancheng_history))
                imgViewTolayoutParams.width=res.getDimension(R.dimen.dp10).toInt()
                imgViewTolayoutParams.height=res.getDimension(R.dimen.dp2).toInt()
            }
            imgView.layoutParams=imgViewTolayoutParams;
            // Tints the icon with the same gray as the city text.
            imgView.setColorFilter(textColor)
            parentLayout.addView(textViewFrom)
            parentLayout.addView(imgView)
            parentLayout.addView(textViewTo)
            parentLayout.setOnClickListener(object: View.OnClickListener {
                @SuppressLint("TrackEvent")
                override fun onClick(v: View?) {
                    // Inside ShaiDanFilterActivity a tap does not navigate: it rebuilds a
                    // FormModel from the tag, sets danChengWangFan to "0" when blank, and reports
                    // "click" to the listener if one is set.
                    if(context is ShaiDanFilterActivity){
                        val objItem=JSONObject(v!!.tag.toString())
                        val formModel=FormModel()
                        formModel.chuFaCity=objItem.optString("chufacity")
                        formModel.chuFaCityId=objItem.optString("chufacityid")
                        formModel.fanHuiCity=objItem.optString("fanhuicity")
                        formModel.fanHuiCityId=objItem.optString("fanhuicityid")
                        val danChengWangFan=objItem.optString("danchengwangfan")
                        formModel.danChengWangFan=if (StringHelper.isEmptyText(danChengWangFan)) "0" else danChengWangFan
                        if (listener != null) {
                            listener!!.onHistoryAction("click", formModel)
                        }
                        return
                    }
                    // Elsewhere the tap opens HtmlActivity2 with the view id as idString; a chip
                    // whose id was never set has View.NO_ID, so it passes "-1".
                    val model: Base = FormModel()
                    val intent = Intent()
                    model.idString = "${v!!.id}"
                    intent.setClass(context!!, HtmlActivity2::class.java)
                    intent.putExtra("model", model)
                    context?.startActivity(intent)
                }
            })
            layout?.addView(parentLayout)
        }
    }
    /**
     * Inflates include_city0 for each of up to 10 entries; a tap here always logs a tracking event
     * and opens HtmlActivity2, and it never calls the listener.
     */
    fun populateDquanHistory(obj:JSONArray, layout: LinearLayout?){
        var layoutInflater = LayoutInflater.from(context)
        for (i in 0 until obj.length()) {
            if(i==10){
                break;
            }
            val objItem=obj[i] as JSONObject;
            // Inflated with no parent, so the layout params are set by hand below before the view
            // is added.
            var itemView: View = layoutInflater.inflate(R.layout.include_city0, null)
            val tvInsddiChuFa=itemView.findViewById<TextView>(R.id.tvInsddiChuFa)
            val tvInsddiFanhui=itemView.findViewById<TextView>(R.id.tvInsddiFanHui)
            val imgInsddiMiddle=itemView.findViewById<ImageView>(R.id.imgInsddiMiddle)
            val layoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.height=itemHeight;
            layoutParams.rightMargin=margin;
            layoutParams.gravity=Gravity.CENTER_VERTICAL;
            itemView.layoutParams=layoutParams;
            val xx=objItem.optString("id");
            if(!StringHelper.isEmptyValue(xx)){
                itemView.id=xx.toInt();
            }
            itemView.tag=objItem.toString();
            tvInsddiChuFa.text="${objItem.optString("chufacity")}"
            tvInsddiFanhui.text="${objItem.optString("fanhuicity")}"
            // Applies the same rule as the other builder: only "1" selects the wangfan icon.
            if("1".equals(objItem.optString("danchengwangfan"),true)){
                imgInsddiMiddle.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan1));
            }
            else{
                imgInsddiMiddle.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng1));
            }
            itemView.setOnClickListener(object: View.OnClickListener {
                @SuppressLint("TrackEvent")
                override fun onClick(v: View?) {
                    EventTracker.trackEvent(R.string.am1, "D圈列表", "航线历史")
                    val model: Base = FormModel()
                    val intent = Intent()
                    model.idString = "${v!!.id}"
                    intent.setClass(context!!, HtmlActivity2::class.java)
                    intent.putExtra("model", model)
                    context?.startActivity(intent)
                }
            })
            layout?.addView(itemView)
        }
   }

    /**
     * 保存历史信息
     */
    public  fun saveHistory(cache:DetailCache?,model:FormModel){
        // The new entry goes first, followed by earlier entries from indices 0 to 9 whose id
        // differs. For example, stored ids [5,3,9] become [3,5,9] after saving id 3, so re-saving
        // an entry moves it to the front.
        var cacheFile=cache?.getIndexedFile(CACHE_KEY, "", "");


        //保存
        val objItem=JSONObject();
        objItem.put("id",model.idString);
        objItem.put("chufacity",model.chuFaCity);
        objItem.put("chufacityid",model.chuFaCityId);
        objItem.put("fanhuicity",model.fanHuiCity);
        objItem.put("fanhuicityid",model.fanHuiCityId);
        objItem.put("danchengwangfan",model.danChengWangFan);
        // A missing file or a blank first line both start a fresh one-element array; otherwise the
        // stored array is merged.
        if (cacheFile!=null&&cacheFile.exists()) {
            var text=cache?.readFirstLine(cacheFile)


            Logger.D(" 缓存:  $text")
            if(StringHelper.isEmptyText(text)){
                val jsonArr=JSONArray()
                jsonArr.put(objItem);
                //保存为新的文件
                cache?.writeIndexedFile(jsonArr.toString(), CACHE_KEY, "", "");
                Logger.D(" 缓存01: ${jsonArr.toString()}")
                return;

            }
            else{
                try {
                    val jsonArr=JSONArray(text)
                    if(jsonArr.length()>0){
                        val newArray=JSONArray();
                        newArray.put(objItem)
                        for (i in 0 until jsonArr.length()) {
                            // The cap counts indices of the old array, including skipped
                            // duplicates, so the rewritten file holds at most 11 entries.
                            if(i==10){
                                break;
                            }
                            val item=jsonArr[i] as JSONObject;
                            var id=item.optString("id")
                            // Ids are compared as strings, so "07" and "7" count as different
                            // entries.
                            if(model.idString!! == id){
                                Logger.D(" 记录过 相同id 不再记录: ")
                                continue;
                            }
                            newArray.put(item);
                        }
                        //覆盖缓存之前的数据
                        cache?.writeIndexedFile(newArray.toString(), CACHE_KEY, "", "");
                        Logger.D(" 缓存00: ${newArray}")
                        return;
                    }
                }catch (ex:Exception){
                }
            }
        }
        else{
            val jsonArr=JSONArray()
            jsonArr.put(objItem);
            //保存为新的文件
            cache?.writeIndexedFile(jsonArr.toString(), CACHE_KEY, "", "");
            Logger.D(" 缓存02: ${jsonArr.toString()}")
        }
    }
    /**
     * 显示历史信息
     */
    public  fun showHistory(type: Type,cache:DetailCache?, layout: LinearLayout?, scfv: HorizontalScrollView?):Boolean{
        // Clearing first stops repeated calls from stacking chips. The method returns true only
        // when the first line parses to a non-empty array, and the strip's visibility is changed
        // only in that case.
        layout?.removeAllViews();
        var cacheFile=cache?.getIndexedFile(CACHE_KEY, "", "");
        Logger.D(" 搜索历史 00 ")
        if (cacheFile!=null&&cacheFile.exists()) {
            var text=cache?.readFirstLine(cacheFile)
            Logger.D(" 搜索历史 01 ${text}")
            if(StringHelper.isEmptyText(text)){
                return false;
            }
            else{
                try {
                    val jsonArr=JSONArray(text)
                    if(jsonArr.length()>0){
                        scfv?.visibility=View.VISIBLE;
                        layout?.visibility=View.VISIBLE
                        // The listener is told "gone" before the chips are built.
                        listener?.onHistoryAction("gone",null)
                        when(type){
                            Type.ShaiDanFilter -> populateShaiDanHistory(jsonArr,layout)
                            Type.Dquan -> populateDquanHistory(jsonArr,layout)
                        }
                    }
                    else{
                        return false
                    }
                }catch (ex:Exception){
                    // This catches both parse failures and errors thrown by the builders; in the
                    // second case, chips built before the error stay visible while the method
                    // returns false.
                    Logger.D(" 搜索历史 Exception ${ex.toString()}")
                    return false
                }
            }
        }
        else{
              return false
        }
        return true
    }
}
