/*
 * Shows a paged list of articles in one of three modes: a list keyed by fid, a tag list keyed by
 * tagId, or a related list keyed by relevantId, each further filtered by type, order and city.
 * When the view is created, judgeCacheExistedOrNot picks a cache file for the current selection
 * and either reads it or asks the network. Each fetch runs on a worker thread, stores the parsed
 * result in the shared info field and posts a numeric message to handler, which updates the list
 * on the main thread. Pull-to-refresh reloads page 1 and load-more raises page_ and appends the
 * next page. Successful first-page network results are encoded and saved with a timestamp that
 * later decides whether the cache is used again.
 */
package com.seldavio.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.seldavio.cn.adapter.ArticleListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.PlUtil;
import com.seldavio.cn.util.Print;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 通过type tag order 进行筛选
 * type tag order 确定之后，destination从sp里面拿，
 * type tag order destination 用于筛选和缓存
 * 下拉刷新 
 *         加载更多
 */
public class ArticleListFragment extends FanOptimizeBaseFragment{
	private ListView lv_alf;
	private Context context=null;
	private View view=null;
	private FanApi fanApi=null;
	private JuneParse mJuneParse=null;
	private EncryptCache mEncryptCache=null;
	private DetailCache mDetailCache=null;
	private SharedPreferences sp=null;
	/**
	 * Set by judgeCacheExistedOrNot for the current selection. getDataFromNet deletes fileCache
	 * before saving a fresh copy, and showOrHideFailedView treats a missing fileCache as nothing
	 * to show.
	 */
	private File fileCache=null,fileTime=null;
	/**
	 * Base names of the cache files for each mode. The timestamp files add "_time" to the same
	 * name and use the same key, so each data file has a matching time file.
	 */
	private String NAME_1_ARTICLE="article_list",NAME_1_LABEL="article_list_label",
			NAME_1_RELEVANT="article_list_relevant";
	private SimpleDateFormat df=null;
	private String timeold="",timenow="";
	//文件用时间
	private int doRefreshOrNot=0;
	/**
	 * In web mode these come from the constructor; otherwise init reads them from preferences.
	 */
	private String fid="",destination_="";
	//destination_ 为首页中拿到的城市id
	private Info info=null;
	/**
	 * Selects the mode and must equal TYPE__LIST, TYPE__LABELS or TYPE__RELEVANT. For any other
	 * value no API is called and no cache file is chosen for it.
	 */
	private String ARTICLE_LIST_TYPE="LIST";
	/**
	 * ORDER_SYNTHESIS is both the API value for the combined order and the default order.
	 */
	private String TYPE__LABELS="LABELS",TYPE__LIST="LIST",TYPE__RELEVANT="RELEVANT",
			ORDER_SYNTHESIS="new";
	private String type_="all",order_=ORDER_SYNTHESIS,tagId="",relevantId="";
	/**
	 * 1-based page number sent to the API. Refresh and each setter reset it to 1, and load-more
	 * raises it before the request. It is lowered again when that request fails or the network is
	 * gone.
	 */
	private int page_=1;
	/**
	 * list holds the rows shown by the adapter. listTem holds only the page just fetched by
	 * load-more until handler case 5 appends it.
	 */
	private List<Info> list=null,listTem=null;
	private ArticleListAdapter adapter=null;
	/**
	 * Created on the first click and reused, so each click overwrites the "info" extra of the same
	 * Intent.
	 */
	private Intent inte=null;
	private TextView tv_alf_noArticle,tv_plList_loadAgain;
	private RelativeLayout relativeLayout_plList_loadFailed;
	private FanNetTimeLogUtil mFanLogUtil=null;
	/**
	 * When true, the fid and city passed to the constructor are kept. init reads them from
	 * preferences only when this is false.
	 */
	private boolean isWebIntent=false;
	
	/**
	 * Leaves isWebIntent false, so init takes fid and city from preferences.
	 */
	public ArticleListFragment(){
		
	}
	/**
	 * @param  isWebIntent  web网页中分类文章列表数据 
	 *         true  网页中分类文章列表中数据
	 *         false 主页中选取数据
	 * **/
	public ArticleListFragment(boolean  isWebIntent,String  webFID,String  webCITY){
		this.isWebIntent=isWebIntent;
		fid=webFID;
		destination_= webCITY;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init, setDataByTypeAndOrderHome and handler all use context, so they rely on onCreate
		// having run first.
		context=getActivity();
		mFanLogUtil = new FanNetTimeLogUtil(context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init runs before initSwipeRefresh and before the first load because the load paths use
		// the views and helpers it sets up.
		view=inflater.inflate(R.layout.article_list_fragment_layout,null);
		init(view);
		initSwipeRefresh(view);
		// Both specs have size 0 and mode UNSPECIFIED, so the refresh layout is measured at its
		// natural size before the first load below can turn on its refresh indicator.
		int width = View.MeasureSpec.makeMeasureSpec(0, 0);
		int height = View.MeasureSpec.makeMeasureSpec(0, 0);
		swipeRefreshLayout_saila.measure(width, height);
		judgeCacheExistedOrNot();
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/** 
	 * 通过 type  order 获取数据 
	 *   destination 从sp 拿到   
	 **/
	public void setDataByTypeAndOrder(String ARTICLE_LIST_TYPE,String  tagId,String  type_,String  order_){
		// Only stores the selection and rewinds to page 1. Nothing is fetched here, so the values
		// apply to the next load, such as the one onCreateView starts.
		this.order_=order_;
		this.type_=type_;
		page_=1;
		this.ARTICLE_LIST_TYPE=ARTICLE_LIST_TYPE;
		this.tagId=tagId;
	}
	/** 
	 * 通过 relevantId 设置相关文章列表
	 **/
	public void setDataByRelevant(String  ARTICLE_LIST_TYPE,String  relevantId){
		// Type and order are left as they were, but the related API and its cache key use only
		// relevantId and the page.
		this.ARTICLE_LIST_TYPE=ARTICLE_LIST_TYPE;
		this.relevantId=relevantId;
		page_=1;
	}
	/**
	 *  从首页点击 全部  精华   or 最新  热门  综合  进入到文章列表页 
	 **/
	public void setDataByTypeAndOrderHome(String  type,String  order,String  destination){
		// Home labels are compared with localized strings and mapped to API values. For example,
		// the "best" label becomes "essence" and the "synthesis" label becomes "new". A label that
		// matches none is passed through unchanged.
		if(type.equals(context.getString(R.string.article_list_all))){
			type="all";
		}else if(type.equals(context.getString(R.string.article_list_best))){
			type="essence";
		}
		if(order.equals(context.getString(R.string.article_list_latest))){
			order="time";
		}else if(order.equals(context.getString(R.string.article_list_hot))){
			order="hot";
		}else if(order.equals(context.getString(R.string.article_list_synthesis))){
			order=ORDER_SYNTHESIS;
		}
		this.order_=order;
		this.type_=type;
		this.destination_=destination;
		page_=1;
		// Needs the view to exist. The destination given here replaces the one read from
		// preferences and becomes part of the cache key checked next.
		swipeRefreshLayout_saila.setRefreshing(true);
		Log.i("result2"," order="+order+" type="+type+" destination="+destination);
		judgeCacheExistedOrNot();
	}
	
	/**初始化view 和 变量**/
	private void init(View v){
		fanApi=new FanApi(context);
		mJuneParse=new JuneParse(context);
		mDetailCache=new DetailCache(context);
		// This key string is the one passed again to encode and decode when the cache is written
		// and read.
		mEncryptCache=new EncryptCache("20141230");
		df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sp=context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,0);
		// In web mode the constructor's fid and city are kept instead of these preference values.
		if(!isWebIntent){
			fid=sp.getString(Config.FID,"");
			destination_=sp.getString("city_colid","");
		}
		lv_alf=(ListView)v.findViewById(R.id.lv_alf);
		lv_alf.setOnItemClickListener(itemListener);
		tv_alf_noArticle=(TextView)v.findViewById(R.id.tv_alf_noArticle);
		relativeLayout_plList_loadFailed=(RelativeLayout)v.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain=(TextView)v.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(listener);
	}
	private void  initSwipeRefresh(View v){
		JuneUtil  mJuneUtil=new JuneUtil(context);
		swipeRefreshLayout_saila=(Saila)v.findViewById(R.id.swipeRefreshLayout_articleListFragment);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoad() {
				// Load-more raises page_ only when the network is available, and loadmoreData
				// fetches that page after a 1 s delay. Without network both indicators are cleared
				// and page_ is left unchanged.
				if(checkNetwork(context)){
					page_++;
					swipeRefreshLayout_saila.postDelayed(new Runnable(){
					 @Override
					 public void run() {
					    loadmoreData(ARTICLE_LIST_TYPE);
					   }}, 1000);
				}else{
					toastMes(getString(R.string.no_network), context);
					forNoNetwort();
				}
			}});
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh() {
				// Refresh waits 1 s, re-enables load-more, then reloads page 1 from the network
				// without consulting the cache. Without network it only stops the spinner a second
				// later.
				swipeRefreshLayout_saila.postDelayed(new Runnable(){
					@Override
					public void run() {
						Log.i("result4","  ** new Refresh ");
						swipeRefreshLayout_saila.canBeLoadingMore(true);
						if(checkNetwork(context)){
							page_=1;
							getDataFromNet(ARTICLE_LIST_TYPE);
						}else{
							lv_alf.postDelayed(new Runnable(){
								@Override
								public void run() {
									toastMes(getString(R.string.no_network),context);
									swipeRefreshLayout_saila.setRefreshing(false);
								}},1000);
						} 	
			}}, 1000);
		 }});
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}
	/**没有网络时停止转动  并 2s  去掉footview***/
	private void  forNoNetwort(){
		// Besides the no-network case, handler also calls this after every load-more result to
		// stop both indicators and drop the footer 2 s later.
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable(){
			 public void run() {
				 swipeRefreshLayout_saila.removeFootView();
			 }}, 2000);
	}
	/**判断缓存是否存在   如果存在  是否在有效期内 
	 * */
	private void judgeCacheExistedOrNot() {
	    Log.i("result2","ARTICLE_LIST_TYPE="+ARTICLE_LIST_TYPE+" fid="+fid+" type_="+type_+" order_="+order_);
		// Each branch builds a data file and a time file with the same key. For an unknown mode
		// fileCache keeps its earlier value, and if that is null the next step goes straight to
		// the network.
		if(TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
			// The cache key joins fid, type, order and the city with no separator. For example, fid
			// "12", type "all", order "new" and city "5" give "12allnew5", so each city under the
			// same fid has its own cache file.
			fileCache=mDetailCache.getFileOfDetailCache(NAME_1_ARTICLE,fid+type_+order_+destination_,"");
			fileTime=mDetailCache.getFileOfDetailCache(NAME_1_ARTICLE+"_time",fid+type_+order_+destination_,"");
		}else if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)){
			fileCache=mDetailCache.getFileOfDetailCache(NAME_1_LABEL,tagId+type_+order_+destination_,"");
			fileTime=mDetailCache.getFileOfDetailCache(NAME_1_LABEL+"_time",tagId+type_+order_+destination_,"");
		}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
			fileCache=mDetailCache.getFileOfDetailCache(NAME_1_RELEVANT,relevantId,"");
			fileTime=mDetailCache.getFileOfDetailCache(NAME_1_RELEVANT+"_time",relevantId,"");
		}
		// Decision order: with no cache file, load from the network. With a cache and a timestamp,
		// PlUtil's check on the stored time keeps the cache on 0 and loads from the network
		// otherwise. An empty timestamp counts as 0, and a cache with no time file is read as it
		// is.
		if(null==fileCache || !fileCache.exists()){
		  swipeRefreshLayout_saila.setRefreshing(true);
		  getDataFromNet(ARTICLE_LIST_TYPE);
		}else{
		  if(fileTime.exists()){
			  timeold=mDetailCache.getContentFromFile(fileTime);
				if(!"".equals(timeold)&&null!=timeold){
				   doRefreshOrNot=PlUtil.judgeCacheOrRefreshOneDay(PlUtil.getTime(timeold));
				}else{
				   doRefreshOrNot=0;
				}
			  if(0==doRefreshOrNot){
				  getDataFromCache();
			   }else{
				   swipeRefreshLayout_saila.setRefreshing(true);
				   getDataFromNet(ARTICLE_LIST_TYPE);
			  }
		  }else{
			  // The spinner is turned on before the cache read; handler stops it 1 s after any
			  // message.
			  swipeRefreshLayout_saila.setRefreshing(true);
			  getDataFromCache();
		  }
		}
	}
	
	/*** 联网拿数据   结果仍然是空时 显示无数据**/
	private void getDataFromNet(final String ARTICLE_LIST_TYPE){
		Log.i("result2"," without cache ");
		// Network calls and file writes stay on this new thread; the UI is only touched through
		// handler messages.
		if(checkNetwork(context)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					Long  startTime=System.currentTimeMillis();
					String  resultRaiders="";
					// The loop always runs three times but calls the API only while the result is
					// still empty or null. An empty reply followed by two with data makes two
					// calls; data on the first try makes one.
					for(int whileCode=0;whileCode<3;whileCode++){
						if("".equals(resultRaiders)||null==resultRaiders){
							if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)){
								resultRaiders=fanApi.articleTagListFragmentApi(tagId,type_,order_,destination_,page_+"");
							}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
								resultRaiders=fanApi.articleListFragmentRelevantApi(relevantId,page_+"");
							}else if(TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
								resultRaiders=fanApi.articleListFragmentApi(fid,type_,order_,destination_,page_+"");
							}
						}
					}
					Log.i("result2","ARTICLE_LIST_TYPE="+ARTICLE_LIST_TYPE+" des="+destination_+" type_="+type_+" order_="+order_);
					Log.i("result2","des="+destination_+" article list fragment "+resultRaiders);
					// Tag and list replies share one parser and related replies use another.
					// handler reads the shared info field, so it must be assigned before any
					// message is sent.
					if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)||TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
					   info=mJuneParse.parseArticleList(resultRaiders);
					}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
					   info=mJuneParse.parseArticleListRelevant(resultRaiders);
					}

					if(null==info){
						handler.sendEmptyMessage(0);
					}else if("1".equals(info.getStatus())){
						// getString needs an attached fragment, so a detached one drops the result
						// without messaging handler.
						if(!isAdded()){
							Print.LogPrint("Fragment is not added");
							return;
						}
						String  msg="文章列表type_："+type_
								+"，order_："+order_
								+"，板块ID："+destination_;
						// The timing label depends on the selection: type "all" versus any other,
						// then order "new" versus any other. For example, type "essence" with
						// order "hot" uses the essence_hot label.
						if("all".equals(type_)){
							if("new".equals(order_)){
								mFanLogUtil.sendTime(startTime, getString(R.string.articlelist_load_time_all_new), getString(R.string.articlelist_load_time_id),msg);
							}else{
								mFanLogUtil.sendTime(startTime, getString(R.string.articlelist_load_time_all_hot), getString(R.string.articlelist_load_time_id),msg);
							}
						}else{
							if("new".equals(order_)){
								mFanLogUtil.sendTime(startTime, getString(R.string.articlelist_load_time_essence_new), getString(R.string.articlelist_load_time_id),msg);
							}else{
								mFanLogUtil.sendTime(startTime, getString(R.string.articlelist_load_time_essence_hot), getString(R.string.articlelist_load_time_id),msg);
							}
						}
						// The list is shown first. The old cache file is then removed, the raw
						// reply is encoded and saved under the key judgeCacheExistedOrNot looks
						// up, and a new timestamp is written for the next visit.
						handler.sendEmptyMessage(1);
						DetailUtil.deletePicFile(fileCache);
						resultRaiders=mEncryptCache.encode("20141230", resultRaiders);
						if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)){
							mDetailCache.saveJsonToFileTxt(resultRaiders, NAME_1_LABEL, tagId+type_+order_+destination_,"");
						}else if(TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
							mDetailCache.saveJsonToFileTxt(resultRaiders, NAME_1_ARTICLE,fid+type_+order_+destination_,"");
						}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
							mDetailCache.saveJsonToFileTxt(resultRaiders, NAME_1_RELEVANT,relevantId,"");
						}
						setCurrentTimeInCache(ARTICLE_LIST_TYPE);
					}else if("-2".equals(info.getStatus())){
						// Status "-2" is parsed again with the same parser and treated like
						// success, cached and timestamped, but no timing report is sent.
						if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)||TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
							 info=mJuneParse.parseArticleList(resultRaiders);
						}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
							 info=mJuneParse.parseArticleListRelevant(resultRaiders);
						}
						handler.sendEmptyMessage(1);
						DetailUtil.deletePicFile(fileCache);
						resultRaiders=mEncryptCache.encode("20141230", resultRaiders);
						if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)){
							mDetailCache.saveJsonToFileTxt(resultRaiders, NAME_1_LABEL, tagId+type_+order_+destination_,"");
						}else if(TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
							mDetailCache.saveJsonToFileTxt(resultRaiders, NAME_1_ARTICLE,fid+type_+order_+destination_,"");
						}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
							mDetailCache.saveJsonToFileTxt(resultRaiders, NAME_1_RELEVANT,relevantId,"");
						}
						setCurrentTimeInCache(ARTICLE_LIST_TYPE);
					}else{
						String  errorCode=info.getStatus();
						// Only status strings of three or more characters are reported as error
						// codes: a three-character code is sent, a one-character one is not.
						// Exceptions while reporting are swallowed, and the branch then posts
						// message 2.
						if(errorCode.length()>=3){
							try{
								if(!isAdded()){
									Print.LogPrint("Fragment is not added");
									return;
								}
								if("all".equals(type_)){
									if("new".equals(order_)){
										mFanLogUtil.sendErrorCode(errorCode, getString(R.string.articlelist_load_time_all_new), getString(R.string.articlelist_load_time_id));
									}else{
										mFanLogUtil.sendErrorCode(errorCode, getString(R.string.articlelist_load_time_all_hot), getString(R.string.articlelist_load_time_id));
									}
								}else{
									if("new".equals(order_)){
										mFanLogUtil.sendErrorCode(errorCode, getString(R.string.articlelist_load_time_essence_new), getString(R.string.articlelist_load_time_id));
									}else{
										mFanLogUtil.sendErrorCode(errorCode, getString(R.string.articlelist_load_time_essence_hot), getString(R.string.articlelist_load_time_id));
									}
								}
							}catch(Exception e){
								
							}
						}
						if(!"1".equals(info.getStatus())){
					      handler.sendEmptyMessage(2);
						}
					}
				}}).start();
		}else{
				toastMes(getString(R.string.no_network),context);
				// Message 4 shows the failed view only when no cache file exists for the
				// selection.
				handler.sendEmptyMessage(4);
		}
	}
	/*** 从本地拿数据  **/
	private void getDataFromCache(){
		Log.i("result2","  cache ");
		new Thread(new Runnable() { 
			@Override
			public void run() {
				// Reads and decodes the file chosen by judgeCacheExistedOrNot. Status "1" or "-2"
				// shows it through message 1, a null parse sends 0, and any other status sends no
				// message.
				String  resultRaiders=mDetailCache.getContentFromFile(fileCache);
				resultRaiders=mEncryptCache.decode("20141230", resultRaiders);
				if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)||TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
					info=mJuneParse.parseArticleList(resultRaiders);
				}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
					info=mJuneParse.parseArticleListRelevant(resultRaiders);
				}
				if(null==info){
					handler.sendEmptyMessage(0);
				}else{
					Log.i("result2"," info .status="+info.getStatus());
					if("1".equals(info.getStatus())){
						handler.sendEmptyMessage(1);
					}else if("-2".equals(info.getStatus())){
						if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)||TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
							info=mJuneParse.parseArticleList(resultRaiders);
					    }else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
							info=mJuneParse.parseArticleListRelevant(resultRaiders);
						}
						handler.sendEmptyMessage(1);
					}
				}
			}}).start();
	}
	/*** 加载更多 ,只从网上拿数据， listTem为新拿到的数据，list是本来已经有的数据
	 * **/
	private void loadmoreData(final String ARTICLE_LIST_TYPE){
		if(checkNetwork(context)){
			new Thread(new Runnable() { 
				@Override
				public void run() {
					String resultRaiders="";
					for(int whileCode=0;whileCode<3;whileCode++){
						if("".equals(resultRaiders)||null==resultRaiders){
							if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)){
								resultRaiders=fanApi.articleTagListFragmentApi(tagId,type_,order_,destination_,page_+"");
							}else if(TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
								resultRaiders=fanApi.articleListFragmentApi(fid,type_,order_,destination_,page_+"");
							}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
								resultRaiders=fanApi.articleListFragmentRelevantApi(relevantId,page_+"");
							}
						} 
					}
					Log.i("result2","  ** loadmore ="+resultRaiders);
					if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)||TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
					  info=mJuneParse.parseArticleList(resultRaiders);
					}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
					  info=mJuneParse.parseArticleListRelevant(resultRaiders);
					}

					// A failed parse and an unknown status are both load-more failures, posted as
					// 6 and 7.
					if(null==info){
					   // 页码在 handler 中回退
					   handler.sendEmptyMessage(6);
					}else if("1".equals(info.getStatus())){
						// Only the new page is kept here; handler decides whether to append it.
						listTem=info.getListInfo();
					    handler.sendEmptyMessage(5);
					}else if("-2".equals(info.getStatus())){
						if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)||TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
						  info=mJuneParse.parseArticleList(resultRaiders);
						}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
						  info=mJuneParse.parseArticleListRelevant(resultRaiders);
						}
						listTem=info.getListInfo();
						handler.sendEmptyMessage(5);
					}else{
					   handler.sendEmptyMessage(7);
					}
				}}).start();
		}else{
		   // page_ was raised in onLoad only when the network was up, so it is lowered here if the
		   // network dropped during the 1 s delay.
		   page_--;
		   toastMes(getString(R.string.no_network), context);
		   handler.sendEmptyMessage(4);
		}
	}
	/*** 判断是否需要显示 网络加载失败  **/
	private void showOrHideFailedView(){
		// The failed view appears only when a cache path was chosen and no file exists there,
		// meaning there is no earlier list to fall back on. With a null path it stays hidden.
		if(null!=fileCache&&!fileCache.exists()){
			relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
		}else{
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		}
	}
	
	/**  网络拿到数据结果存cache之后   设置当前时间点   **/
	private void setCurrentTimeInCache(String ARTICLE_LIST_TYPE) {
		// The stored time is formatted with the "yyyy-MM-dd HH:mm:ss" pattern that
		// judgeCacheExistedOrNot later reads back through PlUtil.getTime.
		timenow=getTimeNow();
		doTimeCache(fileTime,ARTICLE_LIST_TYPE);
	}
	/*** 获取当前时间*/
	private String getTimeNow(){
		// java.sql.Date extends java.util.Date and SimpleDateFormat formats its full millisecond
		// value, so hours, minutes and seconds are kept.
		Date dateNow=new Date(System.currentTimeMillis());
		return df.format(dateNow);
	}
	/*** 存时间*/
	private void doTimeCache(File fileTime,String  ARTICLE_LIST_TYPE){
		// The old timestamp is deleted first, then rewritten under the time name and the same key
		// as the data file saved just before.
		if(null!=fileTime&&fileTime.exists()){
			DetailUtil.deletePicFile(fileTime);
		}
		if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)){
			mDetailCache.saveJsonToFileTxt(timenow, NAME_1_LABEL+"_time", tagId+type_+order_+destination_,"");
		}else if(TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
			mDetailCache.saveJsonToFileTxt(timenow, NAME_1_ARTICLE+"_time", fid+type_+order_+destination_,"");
		}else if(TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)){
			mDetailCache.saveJsonToFileTxt(timenow, NAME_1_RELEVANT+"_time", relevantId,"");
		}
	}
	/**
	 * Message codes: 0 means the parse failed, 1 the first page parsed, 2 another server status, 4
	 * no network, 5 the next page parsed, and 6 or 7 the next page failed. Every message first
	 * schedules the spinner to stop after 1 s and hides the no-article text.
	 */
	Handler  handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//下拉刷新停止
			swipeRefreshLayout_saila.postDelayed(new Runnable(){
				public void run() {
				  swipeRefreshLayout_saila.setRefreshing(false);
				}}, 1000);
			tv_alf_noArticle.setVisibility(View.GONE);
			
			switch(msg.what){
			 case 0:
				 showOrHideFailedView();
			     break;
			 case 1:
				 relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				 // An empty or missing list shows the empty text and sets an adapter with a null
				 // list, which clears earlier rows.
				 if(null==info.getListInfo()||0==info.getListInfo().size()){
						tv_alf_noArticle.setVisibility(View.VISIBLE);
						if(TYPE__LIST.equals(ARTICLE_LIST_TYPE)||TYPE__LABELS.equals(ARTICLE_LIST_TYPE)){
							tv_alf_noArticle.setText(context.getString(R.string.article_list_no_article));
						}else{
						    tv_alf_noArticle.setText("暂无文章");
						}
						adapter=new ArticleListAdapter(null,context);
					    lv_alf.setAdapter(adapter);
						return;
				 }
				 // Discards the result when the order or type in the parsed data differs from the
				 // current selection, so a reply that arrives after the filter has changed is not
				 // shown.
				 if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)||TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
					  String  order_1=info.getOrder();
					  String  type__1=info.getType_();
					  if(!order_.equals(order_1)||!type_.equals(type__1)){
						 return;
					  }
				 }
				 // list is kept so later pages can be appended to it.
				 list=info.getListInfo();
				 Log.i("result2"," ** handler successful ");
				 adapter=new ArticleListAdapter(list,context);
			     lv_alf.setAdapter(adapter);
			    break;
			 case 2:
				 relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				 toastMes("无数据",context);
			    break;
			 case 4:
				   showOrHideFailedView();
			    break;
			 case 5:
				 forNoNetwort();
			     // Appending needs rows in the new page and a first page already shown. list is
			     // the object given to the adapter in case 1, and the adapter is notified
			     // afterwards.
			     if(null!=listTem&&0!=listTem.size()){
			    	 if(TYPE__LABELS.equals(ARTICLE_LIST_TYPE)||TYPE__LIST.equals(ARTICLE_LIST_TYPE)){
						 String  order_1=info.getOrder();
						 String  type__1=info.getType_();
						 if(!order_.equals(order_1)||!type_.equals(type__1)){
						   return;
						 }
					 }
					 if(null!=list){
					   list.addAll(listTem);
					   adapter.notifyDataSetChanged();
					 }
				 }
			    break;
			 case 6:
				 // Undoes the page raise from onLoad so the next load-more asks for the same page
				 // again.
				 page_--;
				 forNoNetwort();
				    break;
			 case 7:
				 page_--;
				 forNoNetwort();
				    break;
			}
		}
	};
	
	//AdapterView.OnItemClickListener 条目点击
	AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position,
				long id) {
			// Rows are Info objects. idString is set from tid before the object is passed to
			// ArticleActivity.
			Info info=(Info)av.getItemAtPosition(position);
			if(null!=info){
				if(null==inte){
					inte=new Intent(context,ArticleActivity.class);
				}
				info.setIdString(info.getTid());
				inte.putExtra("info",info);
				context.startActivity(inte);
			}
		}};
		
	/*** 重新加载的监听*/
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tv_plList_loadAgain:
				// Retry loads from the network for the current mode and ignores the cache. page_
				// is not reset here.
				swipeRefreshLayout_saila.setRefreshing(true);
				getDataFromNet(ARTICLE_LIST_TYPE);
				break;
			}
		}
	};
}
