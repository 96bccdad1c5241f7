/*
 * Shows a rotating banner of Base0 entries above a map once per map and remembers where the
 * rotation stopped. showMarquee skips short lists, blank ids and maps already marked as shown. It
 * then reorders the list with reorderFromLastVisited so the rotation resumes after the last saved
 * URL, and starts flipping. The cancel button calls destroy, which saves the displayed entry's
 * params2 through saveLastPosition, hides the view and marks the map as shown. Both values are
 * stored in the Spmapflip0103 preferences under last_ and map_ keys followed by the mapId, and
 * clearPrefs erases them.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.gongwen.marqueen.MarqueeFactory
import com.gongwen.marqueen.MarqueeView
import com.mvc.activity.FanBrowser
import com.mvc.application.FanApplication
import com.lorvinix.model.base.Base0
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.custom.MapMarqueeFactory
import java.lang.ref.WeakReference

/** 地图上方的"地点货源" 轮播 last url数据
 * @param context Activity.this
 */
class MapMarqueeHelper(
    context : Context?,

    view : View?
) {

  var mapId     : String?          = null
  /**
   * Holds the list handed to the marquee after reordering; saveLastPosition indexes it with the
   * displayed child position, so the two must stay in the same order.
   */
  var items     : MutableList<Base0> = arrayListOf()
  var marqueeView      : MarqueeView?     = null  //轮播view 属于某个地点地图
  var contextRef  : WeakReference<Context>?       = null
  var viewRef     : WeakReference<View>?          = null  //轮播view 属于某个地点地图
  var context : Context? = null
  /**
   * Clicking an entry opens FanBrowser with the entry's params2 as the url extra; it uses the
   * strongly held context field, not contextRef.
   */
  var mMarqueeFactoryOnItemClickListener: MarqueeFactory.OnItemClickListener<RelativeLayout, Base0>? = object : MarqueeFactory.OnItemClickListener<RelativeLayout, Base0> {
    override fun onItemClickListener(item : MarqueeFactory.ViewHolder<RelativeLayout, Base0>) {
      if ( this@MapMarqueeHelper.context == null ){return}
      val url: String? = item.data.params2  //地址

      val intent = Intent()
      intent.setClass(this@MapMarqueeHelper.context!!, FanBrowser::class.java)
      intent!!.putExtra("url", url)
      this@MapMarqueeHelper.context?.startActivity(intent)
    }
  }
  var currentIndex  : Int = 0 //当前轮播序号, 被存储的
  /**
   * Set to 1 when the current map's code is 1 and the view was made invisible; restoreMarqueeView
   * clears it.
   */
  var hideFlag : String? = null  //当前地点，隐藏轮播标志

  init {

    if ( context != null ) {

      this.contextRef  = WeakReference(context)
      this.context=context
    }

    if ( view != null ){
      viewRef = WeakReference(view)
    }
  }

  fun clearPrefs() {
    val spf = FanApplication.getInstance().getSharedPreferences("Spmapflip0103", Context.MODE_PRIVATE)
    spf.edit().clear().commit()
  }


  /** 主调函数
   *
   * 地图上部地址轮播
   */
  fun showMarquee(mapId : String?, list : MutableList<Base0>?) {

    try {
      // Fewer than two entries leave nothing to rotate, so no banner is shown.
      if ( list == null || list.size == 0 || list.size == 1 ) {return}
      if ( mapId == null || "" == mapId ) {return}

      // Stored before the shown check, so this.mapId changes even when the banner is skipped.
      this.mapId = mapId
      if ( isMapShown(mapId) ) {return}

      val view = viewRef?.get() ?: return
      val context = contextRef?.get() ?: return

      val cityCodeStr  = when {
        //地图1
        context is LazyMapStrategyActivity -> {
          val activity  = context
          val viewModel = activity.viewModel
          viewModel?.bucketName
        }
        //地图2
        context is LazyMapStrategyActivity_TengXun -> {
          val activity = context
          val viewModel = activity.viewModel
          viewModel?.cityCodeParam
        }

        else                      -> ""
      }

      // A code of 1 only makes the view invisible; the marquee is still built and flipping still
      // starts, so restoreMarqueeView can show it later.
      if( "1" == cityCodeStr ){
        view.visibility = View.INVISIBLE
        hideFlag = "1"
      }else{
        view.visibility = View.VISIBLE
        hideFlag = null
      }

      marqueeView = view.findViewById<MarqueeView>(R.id.mMv_vdisp)

      // reorderFromLastVisited
      val itemsTmp : List<Base0> = reorderFromLastVisited(mapId, list)

      // set adapter factory && itemClickLister
      val marqueeFactory = MapMarqueeFactory(context)
      marqueeFactory.setOnItemClickListener(mMarqueeFactoryOnItemClickListener)
      marqueeFactory.setData(itemsTmp)
      marqueeView?.setMarqueeFactory(marqueeFactory)
      marqueeView?.animate()

      //进入 退出 动画
      marqueeView?.setInAnimation(context, R.anim.in_bottom)
      marqueeView?.setOutAnimation(context, R.anim.out_top)
      marqueeView?.setFlipInterval(5000)
      marqueeView?.setAnimDuration(1000)

      marqueeView?.startFlipping()

      //取消按钮
      val cancelBtn = view.findViewById<RelativeLayout>(R.id.relativeLayoutFlipCancel)
      // destroy saves the position first, and markMapShown then makes later showMarquee calls for
      // this mapId return early until clearPrefs runs.
      cancelBtn.setOnClickListener {
        //停止轮播，动画
        this.destroy()

        view.visibility = View.GONE

        //该视图已经显示
        markMapShown(mapId)
      }

    }catch (e : Exception){
      // Any failure during setup hides the whole view instead of leaving a half-built banner.
      viewRef?.get()?.visibility = View.GONE
    }

  }


  /** 从上次停留地址的下一条开始，重新排列轮播列表
   *
   */
  fun reorderFromLastVisited(mapId : String, list0 : MutableList<Base0>): List<Base0> {

    // 重新组装list
    val lastUrl  = FanApplication.getInstance().getSharedPreferences(
        "Spmapflip0103", Context.MODE_PRIVATE
    ).getString("last_" + mapId, "")

    if ( lastUrl == null || "" .equals(lastUrl,true) ) {

      // 正常
      items = list0
      log("- - - get Last url  =$lastUrl   , 为null，return")

    } else {

      // The first entry whose params2 matches the saved URL, ignoring case, gives the split index;
      // if nothing matches, the original order is kept.
      var index = 0
      var indexFound = false
      for (i in 0 until list0.size) {
        if ( lastUrl.equals(list0[i].params2, ignoreCase = true) ) {
          indexFound = true
          index      = i
          break
        }
      }

      if ( indexFound ) {

        if ( index >= list0.size ) {

          log("- - - get Last Index  =$index   , 大于等于" + list0.size + " ，return")
          items = list0

        } else {

          // 正常
          log("- - - get Last Index  =$index   , 正常，继续下一步")
          log("- - - - - - - - - - - - ")
          log("- - - 原始列表： start - -")
          for (i in 0 until list0.size) {
            val base = list0[i]
            // Tags each entry in place with its original position for the log lines, which changes
            // the caller's objects.
            base.params4 = ("默认第" + i + "个")
            list0[i] = base
            log("- - - 第 $i 个：" + base.params4)
          }
          log("- - - 原始列表： end - -")
          log("- - - - - - - - - - - - ")

          // 重新排列
          items = arrayListOf()
          // Rotation starts after the saved entry: with four entries and a match at index 1,
          // splitPoint is 2 and items becomes entries 2, 3, 0, 1; a match on the last entry leaves
          // the order unchanged.
          val splitPoint = index + 1
          for (i in splitPoint until list0.size) {
            val base = list0[i]
            items.add(base)
          }
          for (i in 0 until splitPoint) {
            val base = list0[i]
            items.add(base)
          }


          log("- - - 新的列表： start - -")
          for (i in 0 until items.size) {
            log("- - - 第 $i 个：" + items[i].params4)
          }
          log("- - - 新的列表： end - -")
          log("- - - - - - - - - - - - ")

        }

      } else {

        items = list0

      }

    }

    return items
  }

  /* ********************************************************
   * 轮播每次只显示一次
   */
  fun isMapShown(mapid : String) : Boolean {

    val count  = FanApplication.getInstance().getSharedPreferences(
        "Spmapflip0103", Context.MODE_PRIVATE
    ).getInt("map_" + mapid, 0)

    // Only a stored value of exactly 1 counts as shown; the default 0 lets the banner appear.
    return 1 == count
  }

  /* ********************************************************
   * 存储轮播显示状态
   */
  fun markMapShown(mapid : String) {

    FanApplication.getInstance()
        .getSharedPreferences("Spmapflip0103", Context.MODE_PRIVATE)
        .edit()
        .putInt("map_" + mapid, 1)
        .commit()
  }

  /* ********************************************************
   * 存储轮播中最后的状态
   */
  fun saveLastPosition(){

    // With no marqueeView the index is -1, so the lookup below throws, the exception is caught and
    // nothing is saved.
    this.currentIndex = marqueeView?.displayedChild ?: -1
    val mapName = mapId

    if ( mapName == null || "".equals(mapName, true) ) { return }

    val spf  = FanApplication.getInstance().getSharedPreferences("Spmapflip0103", Context.MODE_PRIVATE)
    log(" - - - last - - last url:" + spf.getString("last_" + mapName, ""))

    try {

      // An index outside items also lands in the catch, and a blank URL skips the write; both
      // cases end at the failure log.
      val url = items[currentIndex].params2

      if ( url != null && !"".equals(url, true) )  {

        spf.edit().putString("last_" + mapName, url).commit()

        log(" - - - save - - currentIndex:" + currentIndex)
        log(" - - - save - - url:" + url)
        return
      }

    } catch ( e : Exception ){
      // 序号越界等情况，按保存失败处理
    }

    log(" - - - save - - fail , fail")

  }

  /* ********************************************************
   * 停止轮播
   */
  fun destroy(){

    // 地址轮播停留在哪个地址
    this.saveLastPosition()
    log(" - - - destroy ,index =$currentIndex")

    // Flipping stops only after the position has been read, because saveLastPosition uses the
    // child that is currently displayed.
    marqueeView?.stopFlipping()
    marqueeView?.clearAnimation()
  }

  /* ********************************************************
   * 如果当前地点隐藏轮播, 恢复一下
   */
  fun restoreMarqueeView(){

    // Nothing happens unless showMarquee hid the view for this map.
    if ( "1" == hideFlag ){
      hideFlag = null
      viewRef?.get()?.visibility = View.VISIBLE
    }
  }

  // 日志输出
  fun log(msg : String?) {}


}
