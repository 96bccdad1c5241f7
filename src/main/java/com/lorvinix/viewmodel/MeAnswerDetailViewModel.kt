/*
 * Fetches one of three per-user lists, picked by view.type ("answered", "concered" or
 * "questioned"), on a background thread. The result is parsed with QaaParse and handed back to
 * handler8. refresh resets firstPage to 1 and calls loadData, which fills infos and posts message
 * 1 to build the adapter. When the list scrolls to its end, the load-more listener advances
 * firstPage and calls loadPage. That method fills cachedList and posts message 2, or message 3
 * when there is nothing to add. infos, cachedList and firstPage are written on the worker thread
 * and read in handler8, so they are shared state between the two.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import com.zenvabex.app.databinding.MeAnswerDetailLayoutBinding
import com.mvc.info.Info
import com.mvc.parse.QaaParse
import com.mvc.v7.RecyclerViewWithLoadmore
import com.lorvinix.adapter.MeAnswerDetailAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.MeAnswerDetailActivity

class MeAnswerDetailViewModel(context: Context?, userSession: UserSession?) : BaseViewModel<MeAnswerDetailActivity, MeAnswerDetailLayoutBinding>(context, userSession) {
    private var layoutManager: LinearLayoutManager?=null
    private var parser: QaaParse?=null
    private var adapter: MeAnswerDetailAdapter?=null
    private var infos: List<Info>?=null
    private var cachedList: MutableList<Info>?=null
    private var keyword:String?=null
    /**
     * Does nothing when helper or view is null, and shows a toast when there is no network. The
     * request always asks for the page in firstPage, sent as a string.
     */
    private fun loadData(){
        if(helper!=null&&view!=null) {
            if (helper?.isNetworkAvailable(view!!)!!) {
                Thread {
                    var source: String? = ""
                    if("answered"==view?.type){
                        source = helper?.dplService?.getUserAList(keyword,(firstPage).toString()+"")
                        if ("" != source && null != source) {
                            infos = parser?.parseArticleList(source, helper?.commentCache)
                        }
                    }else if("concered"==view?.type){
                        source = helper?.dplService?.getUserFQ(keyword,(firstPage).toString()+"")
                        if ("" != source && null != source) {
                            infos = parser?.parseSubjectList(source, helper?.commentCache)
                        }
                    }else if("questioned"==view?.type){
                        source = helper?.dplService?.getUserQList(keyword,(firstPage).toString()+"")
                        if ("" != source && null != source) {
                            infos = parser?.parseQuestionBrief(source, helper?.commentCache)
                        }
                    }

                    // This is posted even when the response is empty or the type matches none of
                    // the three. In that case infos keeps its earlier value.
                    handler8?.sendEmptyMessage(1)
                }.start()
            } else {
                ToastUtil.getInstance().showNoNetworkToast()
            }
        }
    }
    /**
     * Mirrors loadData but writes into cachedList. It posts message 2 on a non-empty response, and
     * message 3 on an empty one or an unrecognised type.
     */
    private fun loadPage(page: Int){
        if(helper!=null&&view!=null) {
            if (helper?.isNetworkAvailable(view!!)!!) {
                Thread {
                    var source: String? = ""
                    if("answered"==view?.type){
                        source = helper?.dplService?.getUserAList(keyword,page.toString()+"")
                        if ("" != source && null != source) {
                            // The previous page's list is emptied before the reference is replaced
                            // with the newly parsed one.
                            cachedList?.clear()
                            cachedList = parser?.parseArticleList(source, helper?.commentCache)
                            handler8?.sendEmptyMessage(2)
                        }else{
                            handler8?.sendEmptyMessage(3)
                        }
                    }else if("concered"==view?.type){
                        source = helper?.dplService?.getUserFQ(keyword,page.toString()+"")
                        if ("" != source && null != source) {
                            cachedList?.clear()
                            cachedList = parser?.parseSubjectList(source, helper?.commentCache)
                            handler8?.sendEmptyMessage(2)
                        }else{
                            handler8?.sendEmptyMessage(3)
                        }
                    }else if("questioned"==view?.type){
                        source = helper?.dplService?.getUserQList(keyword,page.toString()+"")
                        if ("" != source && null != source) {
                            cachedList?.clear()
                            cachedList = parser?.parseQuestionBrief(source, helper?.commentCache)
                            handler8?.sendEmptyMessage(2)
                        }else{
                            handler8?.sendEmptyMessage(3)
                        }
                    }else{
                        handler8?.sendEmptyMessage(3)
                    }

                }.start()
            } else {
                ToastUtil.getInstance().showNoNetworkToast()
            }
        }
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onLoad() {
        view?.finish()
    }

    // 1: first page loaded, 2: next page loaded, 3: nothing more to load
    var handler8=object :Handler(){
        // handler8 is created with the no-argument Handler constructor, so it runs on the Looper
        // of the thread that builds this view model. That is where the views are touched.
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            if(message?.what==1) {
                binding?.swipeRefreshLayoutMadl?.setRefreshing(false)
                // An empty or null first page only shows a toast. The adapter is created only when
                // infos holds at least one item.
                if (infos == null || infos?.size == 0) {
                    ToastUtil.getInstance().showToast("没有相关数据")
                } else if (infos?.size!! > 0) {
                    adapter = MeAnswerDetailAdapter(context, infos, view?.type,keyword)
                    binding?.answerList?.setAdapter(adapter)
                }
            }else if(message?.what==2){
                // This checks infos, the first-page list, and not cachedList. When infos is empty,
                // finishLoadmore gets null; otherwise it gets the list just parsed.
                if (infos == null || infos?.size == 0) {
                    binding!!.answerList.finishLoadmore(firstPage, null)
                } else if (infos?.size!! > 0) {
                    binding!!.answerList.finishLoadmore(firstPage, cachedList)
                    adapter?.notifyDataSetChanged()
                }
            }else if(message?.what==3){
                // Passing null tells the list to stop loading without adding items.
                binding!!.answerList.finishLoadmore(firstPage,null)
            }
        }
    }
    override fun onCreate() {
      if(parser==null)  parser= QaaParse()
        keyword=view?.keyword
        layoutManager=LinearLayoutManager(context)
        binding?.answerList?.setLayoutManager(layoutManager)
        binding?.answerList?.setItemAnimator(DefaultItemAnimator())
        // A zero change duration and no change animations make notifyDataSetChanged redraw rows in
        // place, without the default change animation.
        binding?.answerList?.getItemAnimator()?.changeDuration = 0
        (binding?.answerList?.getItemAnimator() as (SimpleItemAnimator)).setSupportsChangeAnimations(false)
        binding?.answerList?.initParams()
        binding?.answerList?.setLoadmoreListener(object :RecyclerViewWithLoadmore.LoadmoreListener{
            // The list reports its own page and data back, keeping firstPage and infos in step
            // with what it shows.
            override fun onRefresh(firstPage: Int, infos: MutableList<out com.mvc.info.Info>?) {
                this@MeAnswerDetailViewModel.firstPage=firstPage
                this@MeAnswerDetailViewModel.infos= infos
            }

            override fun onSettling(explict: Boolean) {
            }

            override fun onScrolled(dy: Int) {
            }

            override fun onPageChanged(firstPage: Int) {
            }
            // The listener's nextPage is ignored and the view model's own counter is used instead.
            // After a refresh, firstPage 1 becomes 2. A value of 0 would become 1 and is then
            // raised to 2, so page 1 is never requested twice.
            override fun onLoadMore(nextPage: Int, infos: MutableList<out com.mvc.info.Info>?) {
                firstPage++
                if(firstPage<=1){
                    firstPage=2
                }
                loadPage(firstPage)
            }

            override fun onDragging(explict: Boolean) {
            }
        })
        // The refresh layout is set up and the spinner turned on before refresh, so the first load
        // shows progress. handler8 turns the spinner off when message 1 arrives.
        initRefreshLayout(binding?.swipeRefreshLayoutMadl!!)
        attach(this)
        binding?.swipeRefreshLayoutMadl!!.setRefreshing(true)
        refresh()
    }

    /**
     * firstPage is reset before loading so that the request and any later load-more count from
     * page 1. With no network, the spinner is stopped here, because handler8 will not receive a
     * message.
     */
    override fun refresh() {
        firstPage=1
        if(helper?.isNetworkAvailable(view!!)!!){
            loadData()
        }else{
            ToastUtil.getInstance().showNoNetworkToast()
            binding?.swipeRefreshLayoutMadl?.setRefreshing(false)
        }
    }

}
