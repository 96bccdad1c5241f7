/*
 * A search results panel that switches between a history list and five result lists: articles,
 * Q&A, coordinates, friends and live posts. Each public set* method checks the network, adds the
 * keyword to a comma-joined history string, shows its own list and requests the first page on a
 * background thread, making up to three attempts. The threads store results in shared list fields
 * and post message codes to mHandler (builds adapters, shows toasts) or handler (spinners, header
 * controls), so views are only touched on the main thread. Pull-to-refresh, load-more and the sort
 * popup rerun or extend the current search. History is kept in an encrypted cache file, and
 * live-post likes and collects are applied at once and then corrected by the server reply.
 */
package com.mvc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.account.LoginActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.activity.RegionHomepageActivity;
import com.mvc.activity.SearchActivity;
import com.mvc.adapter.CoordListAdapter;
import com.mvc.adapter.PlNewLiveListAdapter;
import com.mvc.adapter.PlNewLiveListAdapter.LiveCallBack;
import com.mvc.adapter.SearchArticleAdapter;
import com.mvc.adapter.SearchFriendAdapter;
import com.mvc.adapter.SearchFriendAdapter.SearChFriendListener;
import com.mvc.adapter.SearchHistoryAdapter;
import com.mvc.adapter.SearchRegionListAdapter;
import com.mvc.adapter.SearchQaaHolder;
import unnamed.FanApi;
import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.newrefresh.Saila.OnListScroll;
import com.mvc.newrefresh.Saila.OnLoadListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.lorvinix.model.CoordModel;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.LiveParse;
import com.mvc.parse.ResponseParser;
import com.mvc.parse.ResultParse;
import com.mvc.parse.SearchParse;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.list.ViewHolderCreator;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class SearchListView extends LinearLayout implements View.OnClickListener, OnItemClickListener, SearChFriendListener, LiveCallBack {

	private Context context;
	private SearchParse fanParse;
	private FanApi fanApi;
	private SQLiteDatabase db;
	/**
	 * sp holds login data, the selected city and the current search type and keyword; spLiveZan
	 * holds a per-row "like in flight" marker and is emptied whenever the view is built.
	 */
	private SharedPreferences sp, spLiveZan;
	private SearchHistoryAdapter adapterHistory;
	private SearchArticleAdapter mSearchArticleAdapter;
	private CoordListAdapter adapterCoord;
	private ListViewDataAdapter<Info> adapterQaa;
	private SearchFriendAdapter adapterSearchFriend;
	private PlNewLiveListAdapter adapterLive;

	private ArrayList<CoordModel> listCoord;
	/**
	 * listTemporary is set to listFriend when the friend adapter is built, so follow and unFollow
	 * index the same list the adapter draws.
	 */
	private ArrayList<Info> listArticle, listQaa, listFriend, listHistory, listTemporary;
	private List<Info> listLive;

	private ListView lv_search_history, lv_search_article, lv_search_qaa, lv_search_coord, lv_search_live, lv_search_friend;
	private EmojiCodec mFanEmojiUtil = null;
	private HomeUtil mHomepageUtil = null;
	private VelocityTracker mVelocityTracker;
	private SearchRegionListAdapter mSearchRegionListAdapter;

	private Info infoQaa, infoLive;
	private CoordModel infoCoord;
	private Saila refresh_article, refresh_qaa, refresh_coord, refresh_friend, refresh_live;

	private TextView tv_order_right, tv_title, tv_pop_dismiss, tv_ala_31, tv_ala_32, tv_ala_33, tv_ala_31_bottom_divider;
	private ImageView img_order_right;
	private MyGridView gv_region;

	private SearchViewCallBack callback;

	/**
	 * uid is filled from preferences by getUid, called from checkUid, and is the id sent with like
	 * and collect requests; it is separate from uidLogin.
	 */
	private String uid = "", activate_email = "", login_email = "", userName = "", imageUrl = "";
	/**
	 * The last keyword searched for each type; refresh and load-more reuse it instead of asking
	 * the screen again. liveIdInDetail is set just before handleSynDetail runs so the sync key
	 * names the touched post.
	 */
	private String key_article1, key_qaa1, key_coord1, key_friend1, key_live1, liveIdInDetail = "";
	/**
	 * Next page to request for load-more. The first page is always fetched with page=1, so a fresh
	 * search resets these to 2; load-more requests the current value, keeps the increment on
	 * success and undoes it on an empty reply, so 2 becomes 3 only after page 2 really added rows.
	 */
	private int pageArticle = 2, pageQaa = 2, pageCoord = 2, pageLive = 2;
	/**
	 * jugeArticle is false while an article load-more is running; jugeRegion is true when the last
	 * region lookup found at least one region, which makes each result list show the region grid
	 * header.
	 */
	private boolean jugeArticle = true, jugeRegion = false;
	private DetailCache mDetailCache;
	private CryptoUtils mEncryptCache;
	/**
	 * Comma-separated entries, each a keyword followed by one digit giving its search type (1
	 * article, 2 Q&A, 3 coordinates, 4 friends, 5 live), newest first: for example
	 * "tokyo5,paris1".
	 */
	private String history = "";
	private File historyFile;
	private ArrayList<Info> uidList;
	/**
	 * Message codes for handler, chosen outside the small codes it also handles, for showing the
	 * "no region" state, rebuilding the region grid adapter and re-adding the region header.
	 */
	private int  NO_REGIONINFO = 600,NOTIFYDATASETCHANGED = 601, ADDHEADERVIEW = 666;
	private View lv_search_history_header;
	private SyncStatusStore mFanSynchronizationWriteCache;
	/**
	 * The logged-in user's id, set through sendUid or reread from preferences by
	 * judgeLoginAndEmailStatus; it is sent with live and friend searches and follow requests.
	 */
	private String uidLogin = "";
	/**
	 * Reply of the last follow request; its codeAddInfo carries the row position so handler can
	 * undo the change on that row.
	 */
	private Info infoCC = null;
	private String user_token = "";
	/**
	 * searchCode, searchKeyword and searchOrder describe the search the sort popup reruns; the
	 * first two are reread from preferences before each rerun.
	 */
	private int searchCode = 1;
	private String searchKeyword = "";
	private String searchOrder = "";
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		// Runs on the main thread for results: codes 1 to 5 rebuild the adapter and headers of one
		// list, 6 to 8 refresh an adapter after load-more, 11, 12, 21 and 22 show toasts, and 16
		// to 19 stop load-more. Whatever the code, closeAllRefresh runs at the end, so any message
		// here also stops every spinner and footer. Codes here don't mean the same as the same
		// numbers in handler.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1://看游记
					// An empty result leaves the list with a null adapter, so the list shows no
					// rows rather than old ones.
					if (listArticle == null || listArticle.size() == 0) {
						mSearchArticleAdapter = null;
					} else {
						mSearchArticleAdapter = new SearchArticleAdapter(context, listArticle, 0, 0, 3);
					}
					lv_search_article.setVisibility(View.VISIBLE);
					// The region header is removed before it is added so a second search on the
					// same list doesn't stack it twice.
					if(jugeRegion){
						if(lv_search_article.getHeaderViewsCount()>0){
							lv_search_article.removeHeaderView(search_activity_regionview);
						}
						lv_search_article.addHeaderView(search_activity_regionview);
					}else{
						lv_search_article.removeHeaderView(search_activity_regionview);
					}
					// The sort header is only added back when there are rows to sort.
					lv_search_article.removeHeaderView(search_order_headerview);
					if(listArticle!=null&&listArticle.size()!=0){
						lv_search_article.addHeaderView(search_order_headerview);
					}
					lv_search_article.setAdapter(mSearchArticleAdapter);
					refresh_article.setRefreshing(false);
					break;
				case 2://问答
					if (listQaa == null || listQaa.size() == 0) {
						adapterQaa = null;
					} else {
						// The cube adapter keeps its own data list filled by copying listQaa,
						// which is why loadMoreQaa must append to both lists.
						adapterQaa = new ListViewDataAdapter<Info>(new ViewHolderCreator<Info>() {

							@Override
							public ViewHolderBase<Info> createViewHolder() {
								return new SearchQaaHolder(context);
							}
						});
						adapterQaa.getDataList().addAll(listQaa);
					}
					// Fewer than ten rows on the first page is taken as the last page, so
					// load-more is turned off at once.
					if (listQaa == null || listQaa.size() < 10) {
						refresh_qaa.canBeLoadingMore(false);
					}
					lv_search_qaa.setVisibility(View.VISIBLE);
					if(jugeRegion){
						if(lv_search_qaa.getHeaderViewsCount()>0){
							lv_search_qaa.removeHeaderView(search_activity_regionview);
						}
						lv_search_qaa.addHeaderView(search_activity_regionview);
					}else{
						lv_search_qaa.removeHeaderView(search_activity_regionview);
					}
					lv_search_qaa.removeHeaderView(search_order_headerview);
					if(listQaa!=null&&listQaa.size()!=0){
						lv_search_qaa.addHeaderView(search_order_headerview);
					}
					lv_search_qaa.setAdapter(adapterQaa);
					refresh_qaa.setRefreshing(false);
					break;
				case 3://坐标
					if (listCoord == null || listCoord.size() == 0) {
						// Setting the list to null, not just empty, makes loadMoreCoord see "no
						// results" and stop paging.
						listCoord = null;
						adapterCoord = null;
					} else {
						adapterCoord = new CoordListAdapter(context, listCoord);
					}
					lv_search_coord.setVisibility(View.VISIBLE);
					if(jugeRegion){
						if(lv_search_coord.getHeaderViewsCount()>0){
							lv_search_coord.removeHeaderView(search_activity_regionview);
						}
						lv_search_coord.addHeaderView(search_activity_regionview);
					}else{
						lv_search_coord.removeHeaderView(search_activity_regionview);
					}
					lv_search_coord.removeHeaderView(search_order_headerview);
					if(listCoord!=null&&listCoord.size()!=0){
						lv_search_coord.addHeaderView(search_order_headerview);
					}
					lv_search_coord.setAdapter(adapterCoord);
					refresh_coord.setRefreshing(false);
					break;
				case 4://好友
					// The friend adapter is always rebuilt, even for an empty list, since
					// setFriend only sends code 4 when rows exist.
					listTemporary = listFriend;
					adapterSearchFriend = new SearchFriendAdapter(context, listTemporary);
					adapterSearchFriend.setCurrentUid(uidLogin);
					adapterSearchFriend.setListener(SearchListView.this);
					lv_search_friend.setVisibility(View.VISIBLE);
					lv_search_friend.setAdapter(adapterSearchFriend);
					refresh_friend.setRefreshing(false);
					break;
				case 5://此刻

					// setLiveView hands listLive itself to the adapter, so later additions to
					// listLive show after a notify.
					if (listLive == null || listLive.size() == 0) {
						listLive = null;
						adapterLive = null;
					} else {
						setLiveView();
					}
					lv_search_live.setVisibility(View.VISIBLE);
					if(jugeRegion){
						if(lv_search_live.getHeaderViewsCount()>0){
							lv_search_live.removeHeaderView(search_activity_regionview);
						}
						lv_search_live.addHeaderView(search_activity_regionview);
					}else{
						lv_search_live.removeHeaderView(search_activity_regionview);
					}
					lv_search_live.removeHeaderView(search_order_headerview);
					if(listLive!=null&&listLive.size()!=0){
						lv_search_live.addHeaderView(search_order_headerview);
					}
					lv_search_live.setAdapter(adapterLive);
					refresh_live.setRefreshing(false);
					break;
				case 6:
					if (mSearchArticleAdapter != null) {
						mSearchArticleAdapter.notifyDataSetChanged();
					}
					break;
				case 7:
					 if(adapterQaa!=null){
						adapterQaa.notifyDataSetChanged(); 
					 }
					break;
				case 8:
					if (adapterCoord != null) {
						adapterCoord.notifyDataSetChanged();
					}
					break;
				case 11:
					Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
					break;
				case 12:
					try {
						// The server's own message from the Q&A reply is shown; if infoQaa or its
						// message can't be read the generic retry toast is shown instead.
						Toast.makeText(context, infoQaa.getMsgAdminInfo(), Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
					}
					break;
				case 16:
					refresh_qaa.canBeLoadingMore(false);
					break;
				case 17:
					refresh_live.canBeLoadingMore(false);
					break;
				case 18:
					refresh_article.canBeLoadingMore(false);
					break;
				case 19:
					refresh_coord.canBeLoadingMore(false);
					break;
				case 21:
					// The "no results" toast is skipped when region cards were found, because the
					// region grid is still something to show; outside a global search the text
					// also suggests trying one.
					if(!jugeRegion){
						if(SearchActivity.globalSearch){
							Toast.makeText(context, "暂无结果，修改关键词再试试", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(context, "暂无结果，修改关键词试试或者尝试一下全球搜索", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 22:
					Toast.makeText(context, "暂无结果，修改关键词再试试", Toast.LENGTH_SHORT).show();
					break;
				case 100://点赞或收藏失败
					// A failed collect shows a toast and then redraws the live list through code
					// 201 so the row matches its reverted state.
					toastMes("收藏失败,请重试",context);
					this.sendEmptyMessage(201);
					break;
				case 201:
					liveNotifyDataChanged();
					break;
				default:
					break;
			}
			closeAllRefresh();
		};
	};

	/**
	 * Main-thread handler for view state: -101 no-network toast, 3 follow reply, the three region
	 * codes, 100 to 104 start and 200 to 204 stop one list's spinner, 300/301 hide or show the
	 * sort control, 400 grays its arrow, and 401/402 hide or show the first sort option.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == -101) {
				toastMes(context.getString(R.string.no_network), context);
			} else if (msg.what == 3) {
				// The follow request did not report status "1", so the follows flag flipped by
				// follow or unFollow is flipped back on the row kept in infoCC.
				if (infoCC == null || !"1".equals(infoCC.getStatus())) {
					toastMes(infoCC.getMsgAdminInfo(), context);
					int position = infoCC.getCodeAddInfo();
					Info info = listTemporary.get(position);
					if ("1".equals(info.getFollows())) {
						info.setFollows("0");
					} else {
						info.setFollows("1");
					}
					adapterSearchFriend.notifyDataSetChanged();
				}
			}else if(msg.what == NO_REGIONINFO){
				
				//暂无结果
				if(lv_search_article.getVisibility() == View.VISIBLE){
					if(search_activity_regionview != null)
						lv_search_article.removeHeaderView(search_activity_regionview);
						lv_search_article.addHeaderView(search_activity_regionview);
				}else if(lv_search_qaa.getVisibility() == View.VISIBLE){
					if(search_activity_regionview != null)
						lv_search_qaa.removeHeaderView(search_activity_regionview);
						lv_search_qaa.addHeaderView(search_activity_regionview);
				}else if(lv_search_coord.getVisibility() == View.VISIBLE){
					if(search_activity_regionview != null)
						lv_search_coord.removeHeaderView(search_activity_regionview);
						lv_search_qaa.addHeaderView(search_activity_regionview);
				}	
			}else if(msg.what == NOTIFYDATASETCHANGED){
				//adapter set
				mSearchRegionListAdapter = new SearchRegionListAdapter(context,  listRegion);
				
				// Built on the main thread from listRegion, which setRegionView has already cut to
				// at most three entries.
				gv_region.setAdapter(mSearchRegionListAdapter);
				
			}else if(msg.what == ADDHEADERVIEW){
				
				if(lv_search_article.getVisibility() == View.VISIBLE){
					if(search_activity_regionview != null)
						lv_search_article.removeHeaderView(search_activity_regionview);
						lv_search_article.addHeaderView(search_activity_regionview);
				}else if(lv_search_qaa.getVisibility() == View.VISIBLE){
					if(search_activity_regionview != null)
						lv_search_qaa.removeHeaderView(search_activity_regionview);
						lv_search_qaa.addHeaderView(search_activity_regionview);
				}else if(lv_search_coord.getVisibility() == View.VISIBLE){
					if(search_activity_regionview != null)
						lv_search_coord.removeHeaderView(search_activity_regionview);
						lv_search_qaa.addHeaderView(search_activity_regionview);
				}	
			}else if (msg.what == 100) {
				// These spinner codes are sent from set* before their worker thread starts and
				// again from the thread when its reply has been handled.
				refresh_article.setRefreshing(true);
			} else if (msg.what == 101) {
				refresh_coord.setRefreshing(true);
			} else if (msg.what == 102) {
				refresh_qaa.setRefreshing(true);
			} else if (msg.what == 103) {
				refresh_friend.setRefreshing(true);
			} else if (msg.what == 104) {
				refresh_live.setRefreshing(true);
			} else if (msg.what == 200) {
				refresh_article.setRefreshing(false);
			} else if (msg.what == 201) {
				refresh_coord.setRefreshing(false);
			} else if (msg.what == 202) {
				refresh_qaa.setRefreshing(false);
			} else if (msg.what == 203) {
				refresh_friend.setRefreshing(false);
			} else if (msg.what == 204) {
				refresh_live.setRefreshing(false);
			} else if(msg.what == 300){
				tv_order_right.setVisibility(View.GONE);
				img_order_right.setVisibility(View.GONE);
			}else if(msg.what == 301){
				tv_order_right.setVisibility(View.VISIBLE);
				img_order_right.setVisibility(View.VISIBLE);
			}else if(msg.what == 400){
				// 401 hides the first sort option for live searches, whose default and newest
				// choices both send the same sort value.
				setImageRightGray();
			}else if(msg.what == 401){
				tv_ala_31.setVisibility(View.GONE);
				tv_ala_31_bottom_divider.setVisibility(View.GONE);
			}else if(msg.what == 402){
				tv_ala_31.setVisibility(View.VISIBLE);
				tv_ala_31_bottom_divider.setVisibility(View.VISIBLE);
			}
			
		};
	};
	/**
	 * 跳转至相应目的地区域
	 */
	OnItemClickListener gridItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A region whose theorder is "2" becomes the home city: its id is written under
			// several preference keys, the area and choice codes are reset to 1, and the home
			// activity is opened with CLEAR_TOP. Any other region opens its own region page with a
			// bundle.
			Info info = new Info();
			info = listRegion.get(position);
			String theorder = info.getTheOrder();
			if("2".equals(theorder) || theorder=="2"){
				Intent homepageIntent = new Intent(context,HomepageActivity2.class);
				// The toast only appears when the chosen region differs from the city already
				// stored.
				if(!sp.getString("city_name", "").equals(info.getTitle()))
					toastMes("已为你切换到"+info.getTitle(), context);
				SharedPreferences.Editor editorHomepage = sp.edit();
				editorHomepage.putString("city_colid",info.getRegionId());
				editorHomepage.putString(PrefKeys.FID,info.getRegionId());
				editorHomepage.putString("destination",info.getRegionId());
				editorHomepage.putString("theorder",info.getTheOrder());
				editorHomepage.putInt("qaa_area", 1);
				editorHomepage.putInt("qaa_area_dynamic", 1);
				editorHomepage.putInt("qaa_area_best", 1);
				editorHomepage.putInt("qaa_area_all", 1);
				editorHomepage.putInt("choose_code_home", 1);
				editorHomepage.putInt("choose_code_pl", 1);
				editorHomepage.putInt("choose_code_qaa", 1);
				editorHomepage.putInt("choose_code_live", 1);
				editorHomepage.putInt("areas_code", 1);
				editorHomepage.putString("short_name12", info.getShort_anme());
				editorHomepage.putString("city_name", info.getTitle());
				editorHomepage.putString("yueban_hotcity_colid_", info.getRegionId());
				editorHomepage.commit();
				
				homepageIntent.putExtra("regionToHomeId", info.getRegionId());
				homepageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(homepageIntent);
			}else{
				Intent homepageIntent = new Intent(context,RegionHomepageActivity.class);
				String cityId = info.getRegionId();
				String  showName = info.getShowname();
				String cityName = info.getTitle();
				Bundle b = new Bundle();
				b.putString("cityId", cityId);
				// The region's show name is preferred, with its title used when the show name is
				// empty.
				if("".equals(showName)){
					b.putString("cityName", cityName);
				}else{
					b.putString("cityName", showName);
				}
				b.putSerializable("info", info);
				homepageIntent.putExtra("home", b);
				context.startActivity(homepageIntent);
			}
		}
	};
	
	/**
	 * Marks (1) or clears (0) the sync state of the live list of the city whose id colid_ read
	 * from preferences when the view was built.
	 */
	Handler handleSyn = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.markSync("livelist" + colid_, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.clearSync("livelist" + colid_);
			}
		};
	};
	
	/****** 详情时调用的方法服务 *********/
	Handler handleSynDetail = new Handler() {

		// Marks the single live post named by liveIdInDetail as needing sync; callers set that
		// field before sending.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.markSync("live" + liveIdInDetail, 1);
			}
		}

	};
	
	
	/**
	 * Tapping the sort label or its arrow toggles the sort popup; the dismiss strip inside the
	 * popup only closes it.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_order_right:
				case R.id.img_order_right:
					if (pop != null) {
						setImageRightGray();
						pop.dismiss();
						pop = null;
					} else {
						showPopView();
					}
					break;
				case R.id.tv_pop_dismiss:
					if (pop != null) {
						setImageRightGray();
						pop.dismiss();
						pop = null;
					}
					break;
			}
		}
	};
	/**
	 * Null whenever the popup is closed; every close path sets it back to null so the toggle in
	 * listener opens a new one next time.
	 */
	PopupWindow pop = null;
	private View search_order_headerview, search_order_headerview_popitem,search_activity_regionview;

	/**
	 * Shares a velocity tracker of touches on the live list through PrefKeys. It returns false so
	 * the list still receives the event and scrolls.
	 */
	View.OnTouchListener touchlistener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// One tracker is obtained on the first touch and then fed every later event.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			PrefKeys.velocityTracker = mVelocityTracker;
			return false;
		}
	};
	
	/**
	 * initUtil must run before initView, since initView inflates headers with the context field
	 * that initUtil sets.
	 */
	public SearchListView(Context context) {
		super(context);
		initUtil();
		initView();
	}

	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUtil();
		initView();
	}
	
	public void sendUid(String uid){
		this.uidLogin = uid;
	}

	private String colid_ = "";
	
	/**
	 * Sets up preferences, parsers, the API client and caches, then loads the saved history into
	 * the history field through setCach.
	 */
	private void initUtil() {
		
		context = getContext();
		db = FanDBOperator.initializeDB(context);
		
		sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		spLiveZan = context.getSharedPreferences("live_zan", Context.MODE_PRIVATE);
		fanParse = new SearchParse();
		fanApi = new FanApi(context);
		mDetailCache = new DetailCache(context);
		mFanEmojiUtil = new EmojiCodec(context);
		mHomepageUtil = new HomeUtil(context);
		mEncryptCache = new CryptoUtils("20141230");
		// The history file is addressed by the same three name parts that saveCach writes to.
		historyFile = mDetailCache.getCacheFile("his", "to", "ry");
		this.mFanSynchronizationWriteCache = new SyncStatusStore(context);
		// Like markers from an earlier run are cleared so a reply that never came can't block
		// likes forever.
		spLiveZan.edit().clear().commit();
		colid_ = sp.getString("city_colid", "");
		setCach();
	}

	/**
	 * Finds the five Saila wrappers and their lists, inflates the sort header, sort popup and
	 * region grid once, and wires click, refresh and load-more listeners for every list.
	 */
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_listview, this);
		lv_search_history = (ListView) findViewById(R.id.lv_search_history);
		// The history header is inflated apart from the list and only added by setHistory when
		// entries exist.
		lv_search_history_header = View.inflate(context, R.layout.search_activity_headerview, null);
		lv_search_article = (ListView) findViewById(R.id.lv_search_article);
		refresh_article = (Saila) findViewById(R.id.refresh_article);
		lv_search_qaa = (ListView) findViewById(R.id.lv_search_qaa);
		refresh_qaa = (Saila) findViewById(R.id.refresh_qaa);
		lv_search_coord = (ListView) findViewById(R.id.lv_search_coord);
		refresh_coord = (Saila) findViewById(R.id.refresh_coord);
		lv_search_live = (ListView) findViewById(R.id.lv_search_live);
		lv_search_live.setOnTouchListener(touchlistener);
		refresh_live = (Saila) findViewById(R.id.refresh_live);
		lv_search_friend = (ListView) findViewById(R.id.lv_search_friend);
		refresh_friend = (Saila) findViewById(R.id.refresh_friend);

		// One sort header, one popup view and one region grid view are shared by all result lists;
		// the mHandler cases move them between lists.
		search_order_headerview = View.inflate(context, R.layout.search_order_headerview, null);
		tv_title = (TextView) search_order_headerview.findViewById(R.id.tv_title);
		tv_order_right = (TextView) search_order_headerview.findViewById(R.id.tv_order_right);
		img_order_right = (ImageView) search_order_headerview.findViewById(R.id.img_order_right);
		tv_order_right.setOnClickListener(listener);
		img_order_right.setOnClickListener(listener);

		search_order_headerview_popitem = View.inflate(context, R.layout.search_order_headerview_pop3item, null);
		tv_pop_dismiss = (TextView) search_order_headerview_popitem.findViewById(R.id.tv_pop_dismiss);
		tv_pop_dismiss.setOnClickListener(listener);
		tv_ala_31 = (TextView) search_order_headerview_popitem.findViewById(R.id.tv_ala_31);
		tv_ala_32 = (TextView) search_order_headerview_popitem.findViewById(R.id.tv_ala_32);
		tv_ala_33 = (TextView) search_order_headerview_popitem.findViewById(R.id.tv_ala_33);
		tv_ala_31_bottom_divider = (TextView) search_order_headerview_popitem.findViewById(R.id.tv_ala_31_bottom_divider);

		// The three sort options are routed to this class's onClick, which reruns the current
		// search with the chosen order.
		tv_ala_31.setOnClickListener(this);
		tv_ala_32.setOnClickListener(this);
		tv_ala_33.setOnClickListener(this);
		
		search_activity_regionview = View.inflate(context,R.layout.search_activity_regionview,null);
		gv_region = (MyGridView) search_activity_regionview.findViewById(R.id.gv_regionlist);
		gv_region.setOnItemClickListener(gridItemListener);
		lv_search_history.setOnItemClickListener(this);
		lv_search_article.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows added without data give null here, so taps on the sort or region
				// header do nothing.
				Info infoSearch = (Info) parent.getItemAtPosition(position);
				if (infoSearch != null) {
					infoSearch.setCodeActivity(3);
					infoSearch.setIdString(infoSearch.getTid());
					Intent intentDetail = new Intent(context, ArticleActivity.class);
					intentDetail.putExtra("info", infoSearch);
					context.startActivity(intentDetail);
				}
			}
		});
		AppUtil mJuneUtil = new AppUtil(context);
		refresh_article.setColorScheme(mJuneUtil.getRefreshColors());
		refresh_article.setProgressBackgroundColorSchemeColor(mJuneUtil.getWhiteColor());
		refresh_article.setOnListScrollListener(new OnListScroll() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		refresh_article.setOnLoadListener(new OnLoadListener() {

			@Override
			public void onLoadMore() {
				// Marks an article load-more in progress; loadMoreArticle sets it back to true on
				// every finished path.
				jugeArticle = false;
				loadMoreArticle(key_article1, searchOrder);
			}
		});
		refresh_article.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Each refresh waits one second, closes the sort popup, resets the page counter to
				// 2 and reruns the first page with code 0, which keeps the current sort label.
				refresh_article.postDelayed(new Runnable() {

					@Override
					public void run() {
						dismissOrderType();
						jugeArticle = true;
						pageArticle = 2;
						setArticle(key_article1, searchOrder,0);
					}
				}, 1000);
			}
		});
		lv_search_qaa.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Info infoSearch = (Info) parent.getItemAtPosition(position);
				if (infoSearch != null) {
					// Code 2 opens a question and code 1 a topic; for a topic its tag id is stored
					// in preferences before the activity starts.
					if (infoSearch.getCode() == 2) {
						Intent intentQaaQ = new Intent(context, QaaQuestionActivity.class);
						intentQaaQ.putExtra("info", infoSearch);
						context.startActivity(intentQaaQ);
					} else if (infoSearch.getCode() == 1) {
						sp.edit().putString("qaa_id_gambit", infoSearch.getTagId()).commit();
						Intent intentQaaG = new Intent(context,QaaGambitActivity.class);
						intentQaaG.putExtra("info", infoSearch);
						context.startActivity(intentQaaG);
					}
				}
			}
		});
		refresh_qaa.setColorScheme(mJuneUtil.getRefreshColors());
		refresh_qaa.setProgressBackgroundColorSchemeColor(mJuneUtil.getWhiteColor());
		refresh_qaa.setOnListScrollListener(new OnListScroll() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		refresh_qaa.setOnLoadListener(new OnLoadListener() {

			@Override
			public void onLoadMore() {
				loadMoreQaa(key_qaa1, searchOrder);
			}
		});
		refresh_qaa.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh_qaa.postDelayed(new Runnable() {

					@Override
					public void run() {
						dismissOrderType();
						pageQaa = 2;
						setQaa(key_qaa1, searchOrder,0);
					}
				}, 1000);
			}
		});
		lv_search_coord.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CoordModel infoSearch = (CoordModel) parent.getItemAtPosition(position);
				if (infoSearch != null) {
					// Opens the detail through IntentUtil with the coordinate's key id and origin.
					IntentUtil.startCoordDetail(context, infoSearch.getCoord_keyid(), infoSearch.getCoord_origin());
				}
			}
		});
		refresh_coord.setColorScheme(mJuneUtil.getRefreshColors());
		refresh_coord.setProgressBackgroundColorSchemeColor(mJuneUtil.getWhiteColor());
		refresh_coord.setOnListScrollListener(new OnListScroll() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		refresh_coord.setOnLoadListener(new OnLoadListener() {

			@Override
			public void onLoadMore() {
				loadMoreCoord(key_coord1);
			}
		});
		refresh_coord.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh_coord.postDelayed(new Runnable() {

					@Override
					public void run() {
						dismissOrderType();
						pageCoord = 2;
						setCoord(key_coord1,0);
					}
				}, 1000);
			}
		});
		refresh_live.setColorScheme(mJuneUtil.getRefreshColors());
		refresh_live.setProgressBackgroundColorSchemeColor(mJuneUtil.getWhiteColor());
		refresh_live.setOnListScrollListener(new OnListScroll() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		refresh_live.setOnLoadListener(new OnLoadListener() {

			@Override
			public void onLoadMore() {
				loadMoreLive(key_live1, searchOrder);
			}
		});
		refresh_live.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh_live.postDelayed(new Runnable() {

					@Override
					public void run() {
						dismissOrderType();
						pageLive = 2;
						setLive(key_live1, searchOrder,0);
					}
				}, 1000);
			}
		});
		lv_search_friend.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Info infoSearch = (Info) parent.getItemAtPosition(position);
				if (infoSearch != null) {
					Intent intentF = new Intent(context, DynamicPersionPageActivity.class);
					// The friend page receives the row with its flag set and the avatar URL as a
					// separate extra.
					infoSearch.flag="是";
					intentF.putExtra("info", infoSearch);
					intentF.putExtra("headimg", infoSearch.getAvatarurl());
					context.startActivity(intentF);
				}
			}
		});
		refresh_friend.setColorScheme(mJuneUtil.getRefreshColors());
		refresh_friend.setProgressBackgroundColorSchemeColor(mJuneUtil.getWhiteColor());
		refresh_friend.setOnLoadListener(new OnLoadListener() {

			@Override
			public void onLoadMore() {
				// Friend results have no paging, so a load-more request ends at once.
				refresh_friend.setLoading(false);
			}
		});
		refresh_friend.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh_friend.postDelayed(new Runnable() {

					@Override
					public void run() {
						dismissOrderType();
						// A friend refresh always searches as the logged-in user held in uidLogin.
						setFriend(key_friend1,  uidLogin);
					}
				}, 1000);
			}
		});

	}

	/** The search screen: told the type to search again (history or sort choice), and its other hooks. */
	public interface SearchViewCallBack {
		/**
		 * Called with the type digit of a history entry or with the stored search type after a
		 * sort choice.
		 */
		void onTypeSelected(int type);

		void onLoadingEnabled(boolean enabled);

		void onMapOpened(String keyword, String src, String type, String extraInfo);
	}

	/**
	 * The callback is cleared again by destroy.
	 */
	public void setCallBack(SearchViewCallBack callback) {
		this.callback = callback;
	}

	/**
	 * getCach always appends one blank item, so a size of 1 means no real entries and the history
	 * list is hidden with showViews(-1). With two entries the list holds three items: header at
	 * position 0, entries at 1 and 2, and the blank row at 3 acting as "clear all" in onItemClick.
	 */
	public void setHistory() {
		listHistory = (ArrayList<Info>) getCach(history);
		if (listHistory == null || listHistory.size() == 0 || listHistory.size() == 1) {
			showViews(-1);
		} else {
			showViews(0);
			adapterHistory = new SearchHistoryAdapter(listHistory, context);
			// Removed first so that repeated calls don't add the header twice.
			if (lv_search_history.getHeaderViewsCount() != 0) {
				lv_search_history.removeHeaderView(lv_search_history_header);
			}
			lv_search_history.addHeaderView(lv_search_history_header);
			lv_search_history.setAdapter(adapterHistory);
		}
	}
	

	/**
	 * The three-argument call writes the keyword into history before its thread starts, so
	 * restoring the saved string right after it undoes that entry when addToHistory is false.
	 */
	public void setArticle(final String keyword, final String order, final int code, final boolean addToHistory) {
		String saved = history;
		setArticle(keyword, order, code);
		if (!addToHistory) {
			history = saved;
		}
	}

	/**
	 * Shows the article list and fetches page 1 for the keyword and sort label; an empty or null
	 * keyword instead scrolls the article list to the top and returns to the history view.
	 */
	public void setArticle(final String keyword, final String order,final int code) {
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(-101);
			return;
		}
		// Code 1 comes from changeSearchRange and resets the sort label to the default; code 0
		// keeps it.
		if(code == 1){
			setOrderText(1);
		}
		// Shows the first sort option again, since a previous live search may have hidden it.
		handler.sendEmptyMessage(402);
		user_token = fanApi.refreshToken();
		if (!"".equals(keyword) && keyword != null) {
			showViews(1);
			refresh_article.canBeLoadingMore(true);
			key_article1 = keyword;
			// Moves "keyword1" to the front of the history string.
			history = setHistoryStr(history, keyword+"1");
			// Starts the article spinner before the thread; code 200 or any mHandler message stops
			// it.
			handler.sendEmptyMessage(100);
			new Thread(new Runnable() {

				@Override
				public void run() {
					setTitleTxet("游记/文章");
					handler.sendEmptyMessage(301);
					String resultA = "";
					pageArticle = 2;
					
					// The region lookup runs first and blocks this thread, so jugeRegion is
					// decided before code 1 builds the headers.
					setRegionView(keyword);
					
					String order1 = "";
					// Maps the sort label to the rank parameter: empty or the default label gives
					// "", newest gives "time", most popular gives "zan"; any other label leaves it
					// "".
					if ("".equals(order) || "综合排序".equals(order)) {
						order1 = "";
						setOrderText(1);
					} else if ("最新发布".equals(order)) {
						order1 = "time";
						setOrderText(2);
					} else if ("人气最高".equals(order)) {
						order1 = "zan";
						setOrderText(3);
					}
					// The keyword and token are already URL encoded, so replacing spaces only
					// affects spaces left in other parts of the URL.
					String url = (AppConfig.secondaryApiUrl + "/app/search.html?appcode=" + AppConfig.APPCODE
							+ "&keyword=" + encodeStr(keyword) + "&ATK=" + encodeStr(user_token)
							+ "&type=article" + "&page=1" + "&rank=" + encodeStr(order1)).replaceAll(" ", "%20");
					// Up to three attempts; once a reply is non-empty the later iterations skip
					// the request.
					for (int i = 0; i < 3; i++) {
						if ("".equals(resultA) || resultA == null) {
							resultA = getData(url);
						}
					}
					// On failure only the retry toast is shown and the previous results stay in
					// the list.
					if ("".equals(resultA) || resultA == null) {
						mHandler.sendEmptyMessage(11);
					} else {
						listArticle = null;
						listArticle = fanParse.parseSearchArticle(resultA);
						boolean isD = fanApi.hasCachedIp();
						fanApi.processLoginStatus(resultA, isD,2);
						// A reply that doesn't parse becomes an empty list, so code 1 clears the
						// adapter and code 21 shows the "no results" toast.
						if (listArticle == null) {
							listArticle = new ArrayList<Info>();
							mHandler.sendEmptyMessage(1);
							mHandler.sendEmptyMessage(21);
							
						} else {
							mHandler.sendEmptyMessage(1);
							handler.sendEmptyMessage(200);
						}
					}
				}
			}).start();
		} else {
			refresh_article.setRefreshing(false);
			refresh_article.removeFootView();
			if (lv_search_article.getVisibility() == View.VISIBLE) {
				if (listArticle != null && listArticle.size() != 0) {
					if (lv_search_article.getFirstVisiblePosition() != 0) {
						lv_search_article.setSelection(0);
					}
				}
			}
			showViews(0);
		}

	}

	public void setLive(final String keyword, final String order, final int code, final boolean addToHistory) {
		String saved = history;
		setLive(keyword, order, code);
		if (!addToHistory) {
			history = saved;
		}
	}

	/**
	 * Same flow as setArticle for live posts, with type "lives", the user id and a sort parameter.
	 */
	public void setLive(final String keyword, final String order,final int code) {
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(-101);
			return;
		}
		if(code == 1){
			setOrderText(2);
		}
		// Hides the first sort option, since default and newest both map to the same sort here.
		handler.sendEmptyMessage(401);
		user_token = fanApi.refreshToken();
		if (!"".equals(keyword) && keyword != null) {
			showViews(5);
			refresh_live.canBeLoadingMore(true);
			key_live1 = keyword;
			history = setHistoryStr(history, keyword+"5");
			handler.sendEmptyMessage(104);
			new Thread(new Runnable() {

				@Override
				public void run() {
					setTitleTxet("此刻");
					handler.sendEmptyMessage(301);
					String resultLive = "";
					pageLive = 2;
					
					setRegionView(keyword);
					
					String order1 = "";
					// Empty, default and newest all send sort=time and show the newest label; most
					// popular sends "zan".
					if ("".equals(order) || "综合排序".equals(order) || "最新发布".equals(order)) {
						order1 = "time";
						setOrderText(2);
					} else if ("人气最高".equals(order)) {
						order1 = "zan";
						setOrderText(3);
					}
					String url = (AppConfig.secondaryApiUrl + "/app/search.html?appcode=" + AppConfig.APPCODE
							+ "&keyword=" + encodeStr(keyword) + "&ATK=" + encodeStr(user_token) + "&uid="
							+ encodeStr(uidLogin) + "&type=lives" + "&page=1" + "&sort=" + encodeStr(order1)).replaceAll(" ", "%20");
					for (int i = 0; i < 3; i++) {
						if ("".equals(resultLive) || resultLive == null) {
							resultLive = getData(url);
						}
					}
					if ("".equals(resultLive) || resultLive == null) {
						mHandler.sendEmptyMessage(11);
					} else {
						listLive = null;
						infoLive = new Info();
						// listLive is only set when the parsed reply has at least one post;
						// otherwise it stays null and becomes an empty list below.
						infoLive = new ApiResponseParser(null).parseSearchLivePosts("", resultLive, new ArticleHtmlUtil(context), mFanEmojiUtil, null);
						if (infoLive != null && infoLive.getListInfo() != null && infoLive.getListInfo().size() > 0) {
							listLive = infoLive.getListInfo();
						} else {
							listLive = null;
						}
						boolean isD = fanApi.hasCachedIp();
						fanApi.processLoginStatus(resultLive, isD,2);
						if (listLive == null) {
							listLive = new ArrayList<Info>();
							mHandler.sendEmptyMessage(5);
							mHandler.sendEmptyMessage(21);
						} else {
							mHandler.sendEmptyMessage(5);
							handler.sendEmptyMessage(204);
						}
					}
				}
			}).start();
		} else {
			refresh_live.setRefreshing(false);
			refresh_live.removeFootView();
			if (lv_search_live.getVisibility() == View.VISIBLE) {
				if (listLive != null && listLive.size() != 0) {
					if (lv_search_live.getFirstVisiblePosition() != 0) {
						lv_search_live.setSelection(0);
					}
				}
			}
			showViews(0);
		}

	}

	public void setQaa(final String keyword, final String order, final int code, final boolean addToHistory) {
		String saved = history;
		setQaa(keyword, order, code);
		if (!addToHistory) {
			history = saved;
		}
	}

	/**
	 * Same flow as setArticle for Q&A, with type "question"; most popular maps to "hot" here
	 * rather than "zan".
	 */
	public void setQaa(final String keyword, final String order,final int code) {
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(-101);
			return;
		}
		if(code == 1){
			setOrderText(1);
		}
		handler.sendEmptyMessage(402);
		user_token = fanApi.refreshToken();
		if (!"".equals(keyword) && keyword != null) {
			showViews(2);
			refresh_qaa.canBeLoadingMore(true);
			key_qaa1 = keyword;
			history = setHistoryStr(history, keyword+"2");
			handler.sendEmptyMessage(102);
			new Thread(new Runnable() {

				@Override
				public void run() {
					setTitleTxet("问答");
					handler.sendEmptyMessage(301);
					String resultQaa = "";
					pageQaa = 2;
					
					setRegionView(keyword);
					
					String order1 = "";
					// Unlike setArticle, the sort label here isn't updated from the order.
					if ("".equals(order) || "综合排序".equals(order)) {
						order1 = "";
					} else if ("最新发布".equals(order)) {
						order1 = "time";
					} else if ("人气最高".equals(order)) {
						order1 = "hot";
					}
					String url = (AppConfig.secondaryApiUrl + "/app/search.html?appcode=" + AppConfig.APPCODE
							+ "&keyword=" + encodeStr(keyword) + "&ATK=" + encodeStr(user_token)
							+ "&type=question" + "&page=1" + "&rank=" + encodeStr(order1)).replaceAll(" ", "%20");
					for (int i = 0; i < 3; i++) {
						if ("".equals(resultQaa) || resultQaa == null) {
							resultQaa = getData(url);
						}
					}
					// A failed request here shows the "no results" toast rather than the retry
					// toast.
					if ("".equals(resultQaa) || resultQaa == null) {
						mHandler.sendEmptyMessage(21);
					} else {
						infoQaa = fanParse.parseSearchViewQuestion(resultQaa);
						boolean isD = fanApi.hasCachedIp();
						fanApi.processLoginStatus(resultQaa, isD,2);
						if (infoQaa == null) {
							mHandler.sendEmptyMessage(2);
						} else {
							// Status "0" clears the list and shows the server's message, "1" shows
							// its rows, and "-2" clears the list and stops load-more; any other
							// status only stops the spinner.
							if ("0".equals(infoQaa.getStatus())) {
								Log.i("Hello", "info =" + infoQaa.getMsgAdminInfo());
								listQaa = null;
								mHandler.sendEmptyMessage(2);
								mHandler.sendEmptyMessage(12);
							} else if ("1".equals(infoQaa.getStatus())) {
								listQaa = (ArrayList<Info>) infoQaa.getListInfo();
								if (listQaa == null || listQaa.size() == 0) {
									mHandler.sendEmptyMessage(21);
								}
								mHandler.sendEmptyMessage(2);
							} else if ("-2".equals(infoQaa.getStatus())) {
								listQaa = null;
								mHandler.sendEmptyMessage(2);
								mHandler.sendEmptyMessage(16);
							}
							handler.sendEmptyMessage(202);
						}
					}
				}
			}).start();
		} else {
			refresh_qaa.setRefreshing(false);
			refresh_qaa.removeFootView();
			if (lv_search_qaa.getVisibility() == View.VISIBLE) {
				if (listQaa != null && listQaa.size() != 0) {
					if (lv_search_qaa.getFirstVisiblePosition() != 0) {
						lv_search_qaa.setSelection(0);
					}
				}
			}
			showViews(0);
		}

	}

	/**
	 * Coordinate search has no sort order; results are accepted only when the parsed model has
	 * code 1, status "1" and a non-empty second list.
	 */
	public void setCoord(final String keyword,final int code) {
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(-101);
			return;
		}
		if(code == 1){
			setOrderText(1);
		}
		handler.sendEmptyMessage(402);
		user_token = fanApi.refreshToken();
		if (!"".equals(keyword) && keyword != null) {
			showViews(3);
			refresh_coord.canBeLoadingMore(true);
			key_coord1 = keyword;
			history = setHistoryStr(history, keyword+"3");
			handler.sendEmptyMessage(101);
			new Thread(new Runnable() {

				@Override
				public void run() {
					setTitleTxet("坐标");
					// Hides the sort label and arrow because coordinates can't be sorted.
					handler.sendEmptyMessage(300);
					String resultF = "";
					pageCoord = 2;
					
					setRegionView(keyword);
					
					String url = (AppConfig.secondaryApiUrl + "/app/search.html?appcode=" + AppConfig.APPCODE
							+ "&keyword=" + encodeStr(keyword) +"&ATK=" + encodeStr(user_token) 
							+ "&type=position" + "&page=1").replaceAll(" ", "%20");
					for (int i = 0; i < 3; i++) {
						if ("".equals(resultF) || resultF == null) {
							resultF = getData(url);
						}
					}
					if ("".equals(resultF) || resultF == null) {
						mHandler.sendEmptyMessage(11);
					} else {
						infoCoord = fanParse.parseCoordMainList(resultF);
						boolean isD = fanApi.hasCachedIp();
						fanApi.processLoginStatus(resultF, isD,2);
						if (infoCoord == null ||infoCoord.getCode() != 1 || !"1".equals(infoCoord.getStatus())) {
							listCoord = null;
							mHandler.sendEmptyMessage(3);
							mHandler.sendEmptyMessage(21);
						} else {
							if (infoCoord.getListSecond() == null || infoCoord.getListSecond().size() == 0) {
								listCoord = null;
								mHandler.sendEmptyMessage(3);
								mHandler.sendEmptyMessage(21);
							} else {
								// Copied into a new list so that loadMoreCoord appends to this
								// copy and not to the parser's list.
								listCoord = new ArrayList<CoordModel>(infoCoord.getListSecond());
								mHandler.sendEmptyMessage(3);
							}
						}
						handler.sendEmptyMessage(201);
					}
				}
			}).start();
		} else {
			refresh_coord.setRefreshing(false);
			refresh_coord.removeFootView();
			if (lv_search_coord.getVisibility() == View.VISIBLE) {
				if (listCoord != null && listCoord.size() != 0) {
					if (lv_search_coord.getFirstVisiblePosition() != 0) {
						lv_search_coord.setSelection(0);
					}
				}
			}
			showViews(0);
		}

	}

	/**
	 * Searches users through the main API with the given uid; there is no paging and no region
	 * lookup.
	 */
	public void setFriend(final String keyword, final String uid) {
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(-101);
			return;
		} else {
			user_token = fanApi.refreshToken();
		}
		if (!"".equals(keyword) && keyword != null) {
			showViews(4);
			key_friend1 = keyword;
			history = setHistoryStr(history, keyword+"4");
			handler.sendEmptyMessage(103);
			new Thread(new Runnable() {

				@Override
				public void run() {
					String resultF = "";
					// This request has no page or sort parameters, but getData still adds the area
					// id outside a global search.
					String url = (AppConfig.mainApiUrl + "&searchname=" + encodeStr(keyword) + "&mod=search"
							+ "&do=search_user" + "&uid=" + encodeStr(uid) + "&ATK=" + encodeStr(user_token)).replaceAll(" ", "%20");
					for (int i = 0; i < 3; i++) {
						if ("".equals(resultF) || resultF == null) {
							resultF = getData(url);
						}
					}
					if ("".equals(resultF) || resultF == null) {
						mHandler.sendEmptyMessage(22);
					} else {
						listFriend = fanParse.parseSearchUsername(resultF);
						boolean isD = fanApi.hasCachedIp();
						fanApi.processLoginStatus(resultF,isD,2);
						// Null and empty results both give the same "no results" toast; only a
						// non-empty list rebuilds the adapter.
						if (listFriend == null) {
							mHandler.sendEmptyMessage(22);
						}else if(listFriend != null && listFriend.size() == 0){
							mHandler.sendEmptyMessage(22);
						}else{
							mHandler.sendEmptyMessage(4);
						}
						handler.sendEmptyMessage(203);
					}
				}
			}).start();
		} else {
			refresh_friend.setRefreshing(false);
			if (lv_search_friend.getVisibility() == View.VISIBLE) {
				if (listFriend != null && listFriend.size() != 0) {
					if (lv_search_friend.getFirstVisiblePosition() != 0) {
						lv_search_friend.setSelection(0);
					}
				}
			}
			showViews(0);
		}
	}

	/**
	 * Fetches the page held in pageArticle with the same rank mapping as setArticle, except that
	 * an empty label also gives an empty rank.
	 */
	private void loadMoreArticle(final String keyword, final String order) {
		user_token = fanApi.refreshToken();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = "";
				String order1 = "";
				if ("综合排序".equals(order)) {
					order1 = "";
				} else if ("最新发布".equals(order)) {
					order1 = "time";
				} else if ("人气最高".equals(order)) {
					order1 = "zan";
				}
				String url = (AppConfig.secondaryApiUrl + "/app/search.html?appcode=" + AppConfig.APPCODE
						+ "&keyword=" + encodeStr(keyword) + "&ATK=" + encodeStr(user_token)
						+ "&type=article" + "&page=" + pageArticle + "&rank=" + encodeStr(order1)).replaceAll(" ", "%20");
				for (int i = 0; i < 3; i++) {
					if ("".equals(result) || result == null) {
						result = getData(url);
					}
				}
				if ("".equals(result) || result == null) {
					mHandler.sendEmptyMessage(11);
					jugeArticle = true;
					return;
				} else {
					// A null list means there were no first-page results, so paging is turned off
					// instead of appending.
					if (listArticle != null) {
						// For example, pageArticle 2 requests page 2 and becomes 3; an empty page
						// drops it back to 2 and sends 18.
						pageArticle++;
						ArrayList<Info> list = new ArrayList<Info>();
						list = fanParse.parseSearchArticle(result);
						boolean isD = fanApi.hasCachedIp();
						fanApi.processLoginStatus(result, isD,2);
						if (list != null && list.size() > 0) {
							listArticle.addAll(list);
							mHandler.sendEmptyMessage(6);
							jugeArticle = true;
						} else {
							pageArticle--;
							// Message 18 turns off load-more on the article layout.
							mHandler.sendEmptyMessage(18);
							jugeArticle = true;
						}
					} else {
						pageArticle--;
						mHandler.sendEmptyMessage(18);
						jugeArticle = true;
					}
				}
			}
		}).start();
	}

	/**
	 * Appends the next Q&A page to both listQaa and the adapter's own data list.
	 */
	private void loadMoreQaa(final String keyword, final String order) {
		user_token = fanApi.refreshToken();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = "";
				String order1 = "";
				if ("综合排序".equals(order)) {
					order1 = "";
				} else if ("最新发布".equals(order)) {
					order1 = "time";
				} else if ("人气最高".equals(order)) {
					order1 = "hot";
				}
				String url = (AppConfig.secondaryApiUrl + "/app/search.html?appcode=" + AppConfig.APPCODE
						+ "&keyword=" + encodeStr(keyword) + "&ATK=" + encodeStr(user_token)
						+ "&type=question" + "&page=" + pageQaa + "&rank=" + encodeStr(order1)).replaceAll(" ", "%20");
				for (int i = 0; i < 3; i++) {
					if ("".equals(result) || result == null) {
						result = getData(url);
					}
				}
				if ("".equals(result) || result == null) {
					mHandler.sendEmptyMessage(11);
					return;
				} else {
					if (listQaa != null) {
						pageQaa++;
						infoQaa = fanParse.parseSearchViewQuestion(result);
						boolean isD = fanApi.hasCachedIp();
						fanApi.processLoginStatus(result, isD,2);
						// A missing reply or code -1 ends paging and keeps the page counter where
						// it was.
						if (infoQaa == null || infoQaa.getCode() == -1) {
							pageQaa--;
							mHandler.sendEmptyMessage(16);
						} else {
							if (infoQaa.getListInfo() == null || infoQaa.getListInfo().size() == 0) {
								pageQaa--;
								mHandler.sendEmptyMessage(16);
							} else {
								listQaa.addAll((ArrayList<Info>) infoQaa.getListInfo());
								// The adapter's list is changed through a post on the main thread;
								// that post is queued before code 7, so the rows exist when the
								// adapter is notified.
								final ListViewDataAdapter<Info> adapterMore = adapterQaa;
								final ArrayList<Info> listMore = (ArrayList<Info>) infoQaa.getListInfo();
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										adapterMore.getDataList().addAll(listMore);
									}
								});
								mHandler.sendEmptyMessage(7);
							}
						}
					} else {
						pageQaa--;
						mHandler.sendEmptyMessage(16);
					}
				}
			}
		}).start();
	}

	/**
	 * Appends the next coordinate page to listCoord and notifies the adapter with code 8.
	 */
	private void loadMoreCoord(final String keyword) {
		user_token = fanApi.refreshToken();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = "";
				String url = (AppConfig.secondaryApiUrl + "/app/search.html?appcode=" + AppConfig.APPCODE
						+ "&keyword=" + encodeStr(keyword) + "&ATK=" + encodeStr(user_token)
						+ "&type=position" + "&page=" + pageCoord).replaceAll(" ", "%20");

				for (int i = 0; i < 3; i++) {
					if ("".equals(result) || result == null) {
						result = getData(url);
					}
				}
				if ("".equals(result) || result == null) {
					mHandler.sendEmptyMessage(11);
					return;
				} else {
					if (listCoord != null) {
						pageCoord++;// 下次分页加载的page
						infoCoord = fanParse.parseCoordMainList(result);
						boolean isD = fanApi.hasCachedIp();
						fanApi.processLoginStatus(result, isD,2);
						if (infoCoord == null || infoCoord.getCode() == -1) {
							pageCoord--;
							mHandler.sendEmptyMessage(19);
						} else {
							if (infoCoord.getListSecond() == null || infoCoord.getListSecond().size() == 0) {
								pageCoord--;
								mHandler.sendEmptyMessage(19);
							} else {
								listCoord.addAll(infoCoord.getListSecond());
								mHandler.sendEmptyMessage(8);
							}
						}
					} else {
						pageCoord--;
						mHandler.sendEmptyMessage(19);
					}
				}
			}
		}).start();
	}

	/**
	 * Fetches the next live page; empty, default and newest send sort=time and most popular sends
	 * "zan".
	 */
	private void loadMoreLive(final String keyword, final String order) {
		user_token = fanApi.refreshToken();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = "";
				String order1 = "";
				if ("".equals(order) || "综合排序".equals(order)) {
					order1 = "time";
				} else if ("最新发布".equals(order)) {
					order1 = "time";
				} else if ("人气最高".equals(order)) {
					order1 = "zan";
				}
				String url = (AppConfig.secondaryApiUrl + "/app/search.html?appcode=" + AppConfig.APPCODE
						+ "&keyword=" + encodeStr(keyword) + "&ATK=" + encodeStr(user_token) + "&uid="
						+ encodeStr(uidLogin) + "&type=lives" + "&page=" + pageLive +  "&sort=" + encodeStr(order1)).replaceAll(" ", "%20");

				for (int i = 0; i < 3; i++) {
					if ("".equals(result) || result == null) {
						result = getData(url);
					}
				}
				if ("".equals(result) || result == null) {
					mHandler.sendEmptyMessage(11);
					return;
				} else {
					if (listLive != null) {
						pageLive++;// 下次分页加载的page
						infoLive = new ApiResponseParser(null).parseSearchLivePosts("", result, new ArticleHtmlUtil(context), mFanEmojiUtil, null);
						boolean isD = fanApi.hasCachedIp();
						fanApi.processLoginStatus(result, isD,2);
						// Only status "1" with a non-empty post list adds rows; anything else
						// stops load-more through code 17.
						if (infoLive == null || !"1".equals(infoLive.getStatus())) {
							pageLive--;
							mHandler.sendEmptyMessage(17);
						} else {
							if (infoLive.getListInfo() == null || infoLive.getListInfo().size() == 0) {
								pageLive--;
								mHandler.sendEmptyMessage(17);
							} else {
								try {
									// listLive is also the adapter's list, so it is added to on the
									// main thread and then 201 redraws it.
									final List<Info> listTarget = listLive;
									final List<Info> listMore = infoLive.getListInfo();
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											listTarget.addAll(listMore);
										}
									});
									mHandler.sendEmptyMessage(201);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						pageLive--;
						mHandler.sendEmptyMessage(17);
					}
				}
			}
		}).start();
	}

	/**
	 * Passes the list itself, the database and this view as the adapter's callback, so like,
	 * collect and text taps come back here.
	 */
	private void setLiveView() {
		adapterLive = new PlNewLiveListAdapter(context, listLive, db, this, null,7);
	}

	/**
	 * The friend wrapper has no footer, so only its spinner is stopped.
	 */
	private void closeAllRefresh() {
		refresh_article.setRefreshing(false);
		refresh_article.removeFootView();
		refresh_qaa.setRefreshing(false);
		refresh_qaa.removeFootView();
		refresh_coord.setRefreshing(false);
		refresh_coord.removeFootView();
		refresh_live.setRefreshing(false);
		refresh_live.removeFootView();
		refresh_friend.setRefreshing(false);
	}

	/**
	 * Hides every list and then shows one: 0 history, 1 article, 2 Q&A, 3 coordinates, 4 friends,
	 * 5 live; any other code, such as -1, leaves everything hidden.
	 */
	public void showViews(int code) {
		lv_search_history.setVisibility(View.GONE);
		refresh_article.setVisibility(View.GONE);
		refresh_qaa.setVisibility(View.GONE);
		refresh_coord.setVisibility(View.GONE);
		refresh_live.setVisibility(View.GONE);
		refresh_friend.setVisibility(View.GONE);
		switch (code) {
			case 0://history
				lv_search_history.setVisibility(View.VISIBLE);
				break;
			case 1://article
				refresh_article.setVisibility(View.VISIBLE);
				break;
			case 2://qaa
				refresh_qaa.setVisibility(View.VISIBLE);
				break;
			case 3://coord
				refresh_coord.setVisibility(View.VISIBLE);
				break;
			case 4://friend
				refresh_friend.setVisibility(View.VISIBLE);
				break;
			case 5://live
				refresh_live.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Returns the history string with newItem moved to the front and its first earlier copy
	 * removed. For "a1,b2" and "b2" the result is "b2,a1"; for an empty history and "x1",
	 * splitting gives one empty part, which leaves "x1,", and the trailing comma is cut to give
	 * "x1".
	 */
	public String setHistoryStr(String historyList, String newItem) {
		String resulte = "";
		int q = -1;
		// Entries keep their type digit, so the same keyword searched as two types stays as two
		// entries.
		if (historyList.equals(newItem)) {
			resulte = historyList;
			return resulte;
		} else {
			if (historyList.endsWith(",")) {
				historyList = historyList.substring(0, historyList.length() - 1);
			}
			if (newItem.endsWith(",")) {
				newItem = historyList.substring(0, newItem.length() - 1);
			}
			// Only the first exact match is recorded, and that index is skipped when the rest is
			// rebuilt.
			String[] arry1 = historyList.split(",");
			for (int i = 0; i < arry1.length; i++) {
				if (arry1[i].equals(newItem)) {
					q = i;
					break;
				}
			}
			for (int i = 0; i < arry1.length; i++) {
				if (q != i) {
					if ("".equals(resulte)) {
						resulte = arry1[i];
					} else {
						resulte += ("," + arry1[i]);
					}
				}
			}
			// Putting newItem first keeps the newest search at the top of the history list.
			resulte = newItem + "," + resulte;
			if (resulte.endsWith(",")) {
				resulte = resulte.substring(0, resulte.length() - 1);
			}
			return resulte;
		}
	}

	/**
	 * Turns the history string into rows: the last character of each entry is its type and the
	 * rest is its text, so "tokyo5" gives code 5 and content "tokyo".
	 */
	public List<Info> getCach(String historyText) {
		List<Info> list = new ArrayList<Info>();

		String[] arry = historyText.split(",");
		for (int i = 0; i < arry.length; i++) {
			Info info = new Info();
			int code = 0;
			try {
				// A last character that isn't a digit leaves the code at 0.
				code = Integer.valueOf((arry[i].charAt(arry[i].length() - 1) + ""));
			} catch (Exception e) {
			}
			info.setCode(code);
			try {
				// An empty entry makes substring throw and is skipped, so an empty history string
				// yields only the blank row added below.
				info.setContent(arry[i].substring(0, arry[i].length() - 1));
				list.add(info);
			} catch (Exception e) {
			}
		}
		// The blank last row is the "clear all" item that onItemClick detects by its position.
		list.add(new Info());
		return list;
	}

	/**
	 * Loads the history string from the cache file and decrypts it with the fixed key; without a
	 * file the history stays "".
	 */
	public void setCach() {
		if (historyFile.exists()) {
			history = mDetailCache.readFile(historyFile);
			history = mEncryptCache.desCbcDecrypt("20141230", history);
		}
	}

	/**
	 * Encrypts the history and replaces the cache file on a background thread; an empty history
	 * writes nothing, so clearing relies on the file deletion in onItemClick.
	 */
	public void saveCach() {
		if (!"".equals(history)) {
			new Thread(){
				public void run() {
					if (history.endsWith(",")) {
						history = history.substring(0, history.length() - 1);
					}
					String encoded = mEncryptCache.desCbcEncrypt("20141230", history);
					historyFile.delete();
					mDetailCache.saveFile(encoded, "his", "to", "ry");
				}
			}.start();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In the history list, position 0 is the header and the position equal to
		// listHistory.size() is the blank last row, which deletes the file and empties the
		// history; any other row reruns its search by type digit.
		switch (parent.getId()) {
			case R.id.lv_search_history:
				if (position == listHistory.size()) {
					historyFile.delete();
					listHistory.clear();
					history = "";
					adapterHistory = new SearchHistoryAdapter(new ArrayList<Info>(), context);
					lv_search_history.removeHeaderView(lv_search_history_header);
					lv_search_history.setAdapter(adapterHistory);
				} else if (position != 0) {
					Info info = (Info) parent.getAdapter().getItem(position);
					if (callback != null) {
						// The screen is told the type first so it can select the matching tab
						// before the results arrive.
						callback.onTypeSelected(info.getCode());
					}
					if (info.getCode() == 1) {
						// Code 0 keeps the sort label, so it is reset right after to the default,
						// or to newest for live.
						setArticle(info.getContent(), "",0);
						setOrderText(1);
					} else if (info.getCode() == 2) {
						setQaa(info.getContent(), "",0);
						setOrderText(1);
					} else if (info.getCode() == 3) {
						setCoord(info.getContent(),0);
						setOrderText(1);
					} else if (info.getCode() == 4) {
						setFriend(info.getContent(), uidLogin);
					} else if (info.getCode() == 5) {
						setLive(info.getContent(), "",0);
						setOrderText(2);
					}
				}
				break;
		}
	}

	public boolean checkNetwork(Context context) {
		NetworkChecker network = new NetworkChecker(context);
		if (network.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	public void toastMes(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sends a follow ("add") or unfollow ("del") request on a background thread and reports back
	 * through handler code 3.
	 */
	private void concernOrCancel(final String type, final String fuid, final int position) {
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(-101);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result_ = fanApi.concernOrCancel(uidLogin, fuid, type);
				infoCC = new ResultParse().parseConcernResult(result_);
				if (infoCC == null) {
					infoCC = new Info();
				}
				// An unparsable reply becomes an empty Info whose status isn't "1", so handler
				// undoes the change on this position.
				infoCC.setCodeAddInfo(position);
				handler.sendEmptyMessage(3);
			}
		}).start();
	}

	/**
	 * Reads the uid again into uidLogin; with no uid, or an email activation flag other than "1",
	 * the login screen is opened and false returned.
	 */
	private boolean judgeLoginAndEmailStatus() {
		uidLogin = sp.getString(PrefKeys.KEY_UID, "");
		if(!"".equals(uidLogin) && uidLogin !=null ){
			boolean activate_ = false;
			String activate_email = sp.getString(PrefKeys.KEY_ACTIVATE_EMAIL,"");
			if("1".equals(activate_email)){
				activate_ = true;
			}else{
				activate_ = false;
				Intent intent = new Intent(context,LoginActivity.class);
				context.startActivity(intent);
			}
			return activate_ ;
		}else{
			Intent intentLogin = new Intent(context,LoginActivity.class);
			context.startActivity(intentLogin);
			return false ;
		}
	}

	/**
	 * follow marks the row as not followed and sends "del"; the change is drawn at once and undone
	 * by handler code 3 if the server doesn't confirm it.
	 */
	@Override
	public void follow(int position) {
		//未登陆、邮箱未激活 --> 不可关注操作
		if(!judgeLoginAndEmailStatus())
			return ;
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(-101);
			return ;
		}
		listTemporary.get(position).setFollows("0");
		adapterSearchFriend.notifyDataSetChanged();
		concernOrCancel("del", listTemporary.get(position).getUid(), position);
	}

	/**
	 * The reverse of follow: marks the row as followed and sends "add".
	 */
	@Override
	public void unFollow(int position) {
		//未登陆、邮箱未激活 --> 不可关注操作
		if(!judgeLoginAndEmailStatus())
			return ;
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(-101);
			return ;
		}
		listTemporary.get(position).setFollows("1");
		adapterSearchFriend.notifyDataSetChanged();
		concernOrCancel("add", listTemporary.get(position).getUid(), position);
	}
	
	private Info infoRegion;
	
	/**
	 * Runs on a search thread before its results request. It asks for regions matching the keyword
	 * up to three times and sets jugeRegion from the outcome; a non-empty list is cut to its first
	 * three regions and code NOTIFYDATASETCHANGED rebuilds the grid on the main thread.
	 */
	public void setRegionView(final String keyWord){
		
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(-101);
			return ;
		}
		String resultRegion = "";
		for (int i = 0; i < 3; i++) {
			// 这里是处理请求得到返回的json数据
			if ("".equals(resultRegion) || resultRegion == null) {
				resultRegion = fanApi.searchRegion(keyWord);
			}
		}
		if ("".equals(resultRegion) || resultRegion == null) {
			jugeRegion = false ;//没数据判断条件
			return;
		} else {
			infoRegion = fanParse.parseSearchActivityRegionList(resultRegion);
			if (infoRegion == null || "".equals(infoRegion)) {
				jugeRegion = false ;//没数据判断条件
				return;
			} else {
					listRegion = infoRegion.getListInfo();
					if(listRegion==null||listRegion.size()==0){
						jugeRegion = false ;//没数据判断条件
						return;
					}
						if (listRegion.size() >= 1) {
							
							// subList gives a view of the first three parsed regions; a list of
							// one or two is used whole.
							if(listRegion.size()>=3){
								listRegion = listRegion.subList(0,3);
							}
							jugeRegion = true;//有数据判断条件
							handler.sendEmptyMessage(NOTIFYDATASETCHANGED);
						}
			}
		}
	}
	
	private List<Info> listRegion;
	
	@Override
	public void clickCollect(final int positionCollect, View v, final List<Info> list) {
		final Info info = list.get(positionCollect);
		if (checkNetwork(context)) {
			String isFav = info.getIsFav();
			liveIdInDetail = info.getId() + "";
			handleSynDetail.sendEmptyMessage(1);
			if ("0".equals(isFav)) {
				info.setIsFav("1");
			} else {
				info.setIsFav("0");
			}
			liveNotifyDataChanged();
			// The request sends the uid field, which checkUid fills through getUid.
			new Thread(new Runnable() {
						
						@Override
						public void run() {
							String result = fanApi.collect(info.getId() + "", uid, "live");
							handleSyn.sendEmptyMessage(1);
							Info req = new LiveParse().parseZan(result);
							if ("1".equals(req.getStatus())) {
								if ("1".equals(req.getZan())) {
									String isFav = info.getIsFav();
									if (!"1".equals(isFav)) {
										info.setIsFav("1");
									}
								} else {
									String isFav = info.getIsFav();
									if ("1".equals(isFav)) {
										info.setIsFav("0");
									}
								}
								mHandler.sendEmptyMessage(201);
							} else {
								String isFav = info.getIsFav();
								if ("0".equals(isFav)) {
									info.setIsFav("1");
								} else {
									info.setIsFav("0");
								}
								mHandler.sendEmptyMessage(201);
							}
						}
					}).start();
		} else {
			toastMes(context.getString(R.string.no_network), context);
		}
	}
	@Override
	public void clickText(final int positionText, List<Info> list){
		// Toggles whether the post's full text is shown and redraws the live list.
		Info info = list.get(positionText);
		boolean booleanAll = info.isBooleanAll();
		info.setBooleanAll(!booleanAll);
		liveNotifyDataChanged();
	}
	
	public void needMasterTrue() {
		handleSyn.sendEmptyMessage(1);
	}
	/**
	 * Refreshes the login fields from preferences; it returns true only for a logged-in user whose
	 * email activation flag is "1", and otherwise opens the login screen.
	 */
	@Override
	public boolean checkUid() {
		getUid(db, sp);
		if (uid != null && !"".equals(uid)) {
			activate_email = sp.getString(PrefKeys.KEY_ACTIVATE_EMAIL, "");
			if ("1".equals(activate_email)) {
				return true;
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				return false;
			}
		} else {
			Intent intentLogin = new Intent(context, LoginActivity.class);
			context.startActivity(intentLogin);
			return false;
		}
	}

	private void liveNotifyDataChanged() {
		if (adapterLive != null) {
			adapterLive.notifyDataSetChanged();
		}
	}
	
	@Override
	public void clickZan(final int positionZan, final View v, final List<Info> list) {
		final Info info = list.get(positionZan);
		Log.i("result2", "  clickzan = id=" + info.getId());
		if (checkNetwork(context)) {
			// Liking one's own post is refused with a toast.
			if (uid.equals(info.getUid())) {
				toastMes(context.getString(R.string.no_zan_yourself), context);
			} else {
				boolean flage = true;
				
				// A marker of 1 for this row means a like request is still running, and the tap is
				// ignored until it finishes.
				int codeSpLiveZan = spLiveZan.getInt("livenew" + positionZan , 0);
				
				if(codeSpLiveZan == 1){
					flage = false;
				}
				
				if (flage) {
					liveIdInDetail = info.getId() + "";
					handleSynDetail.sendEmptyMessage(1);
					String isZan = info.getIsZan();
					String zan = info.getZan();
					if ("0".equals(isZan)) {
						info.setIsZan("1");
						try {
							// A count that isn't a number is left as it is.
							info.setZan(Integer.valueOf(zan) + 1 + "");
						} catch (Exception e) {
						}
					} else {
						info.setIsZan("0");
						try {
							info.setZan(Integer.valueOf(zan) - 1 + "");
						} catch (Exception e) {
						}
					}
					
					// Turning off the preference flag hides the like hint once the user has liked
					// a post.
					sp.edit().putBoolean("live_have_hint", false).commit();
					
					liveNotifyDataChanged();
					forZanLimit("zan_start", positionZan);
					new Thread(new Runnable() {

						@Override
						public void run() {
							String result = fanApi.likeLiveZan(info.getId() + "", uid);
							// The marker is cleared as soon as the request returns, whatever the
							// reply.
							forZanLimit("zan_finish", positionZan);
							handleSyn.sendEmptyMessage(1);
							Info req = new ResponseParser().parseLiveZan(result);
							if ("1".equals(req.getStatus())) {
								// The reply's message field gives the server's state: "0" means
								// not liked, anything else liked; the row is only changed when it
								// differs.
								if ("0".equals(req.getMsgAdminInfo())) {
									String isZan = info.getIsZan();
									if (!"0".equals(isZan)) {
										info.setIsZan("0");
										try {
											info.setZan(Integer.valueOf(info.getZan()) - 1 + "");
										} catch (Exception e) {
										}
									}
								} else {
									String isZan = info.getIsZan();
									if (!"1".equals(isZan)) {
										info.setIsZan("1");
										try {
											info.setZan(Integer.valueOf(info.getZan()) + 1 + "");
										} catch (Exception e) {
										}
									}
								}
								mHandler.sendEmptyMessage(201);
							} else {
								// A failed request reverses the change made before the request.
								String isZan = info.getIsZan();
								String zan = info.getZan();
								if ("0".equals(isZan)) {
									info.setIsZan("1");
									try {
										info.setZan(Integer.valueOf(zan) + 1 + "");
									} catch (Exception e) {
									}
								} else {
									info.setIsZan("0");
									try {
										info.setZan(Integer.valueOf(zan) - 1 + "");
									} catch (Exception e) {
									}
								}
								mHandler.sendEmptyMessage(201);
							}
						}
					}).start();
				}
			}
		} else {
			toastMes(context.getString(R.string.no_network), context);
		}
	}
	/****** 点赞动画时隐藏的小布局----点击 *********/
	@Override
	public void clickZanHint(View v) {
		v.setVisibility(View.GONE);
		sp.edit().putBoolean("live_have_hint", false).commit();
	}


	/**
	 * Sets the row's marker to 1 on "zan_start" and back to 0 on "zan_finish"; other values change
	 * nothing.
	 */
	private void forZanLimit(String type, int position){
		if("zan_start".equals(type)){
			spLiveZan.edit().putInt("livenew" + position, 1).commit();
		}else if("zan_finish".equals(type)){
			spLiveZan.edit().putInt("livenew" + position, 0).commit();
		}else if("".equals(type)){
			
		}
	}

	/**
	 * Loads uid and the other login fields from preferences; when no uid is stored, the five login
	 * keys are written back as empty strings.
	 */
	private void getUid(SQLiteDatabase db, SharedPreferences sp) {
		uid = sp.getString(PrefKeys.KEY_UID, "");
		if ("".equals(uid) || uid == null) {
			// The login is kept in the preferences only (the old tb_fan_login table is gone).
			uidList = null;
			if (uidList != null && uidList.size() != 0) {
				Info info = uidList.get(0);
				uid = info.getUserInfo_uid();
				activate_email = info.getUserInfo_activate();
				login_email = info.getUserInfo_email();
				userName = info.getUserInfo_username();
				imageUrl = info.getUserInfo_avatarurl();
			} else {
				uid = "";
				activate_email = "";
				login_email = "";
				userName = "";
				imageUrl = "";
			}
			Editor ed = sp.edit();
			ed.putString(PrefKeys.KEY_UID, uid);
			ed.putString(PrefKeys.KEY_ACTIVATE_EMAIL, activate_email);
			ed.putString(PrefKeys.LOGIN_EMAIL, login_email);
			ed.putString(PrefKeys.USER_NAME, userName);
			ed.putString(PrefKeys.AVATAR_URL, imageUrl);
			ed.commit();
		} else {
			activate_email = sp.getString(PrefKeys.KEY_ACTIVATE_EMAIL, "");
			login_email = sp.getString(PrefKeys.LOGIN_EMAIL, "");
			userName = sp.getString(PrefKeys.USER_NAME, "");
			imageUrl = sp.getString(PrefKeys.AVATAR_URL, "");
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_ala_31:
				pop.dismiss();
				pop = null;
				setImageRightGray();
				setOrderText(1);
				searchOrder = "综合排序";
				searchCode = sp.getInt("SEARCH_CODE",1);
				searchKeyword = sp.getString("SEARCH_KEYWORD", "");
				if (callback != null) {
					callback.onTypeSelected(searchCode);
				}
				break;
			case R.id.tv_ala_32:
				pop.dismiss();
				pop = null;
				setImageRightGray();
				setOrderText(2);
				searchOrder = "最新发布";
				searchCode = sp.getInt("SEARCH_CODE",1);
				searchKeyword = sp.getString("SEARCH_KEYWORD", "");
				if (callback != null) {
					callback.onTypeSelected(searchCode);
				}
				break;
			case R.id.tv_ala_33:
				pop.dismiss();
				pop = null;
				setImageRightGray();
				setOrderText(3);
				searchOrder = "人气最高";
				searchCode = sp.getInt("SEARCH_CODE",1);
				searchKeyword = sp.getString("SEARCH_KEYWORD", "");
				if (callback != null) {
					callback.onTypeSelected(searchCode);
				}
				break;
		}
			searchCode = sp.getInt("SEARCH_CODE",1);
			searchKeyword = sp.getString("SEARCH_KEYWORD", "");
			if (searchCode == 1){
				setArticle(searchKeyword,searchOrder,0);
			} else if (searchCode == 2){
				setQaa(searchKeyword,searchOrder,0);
			} else if (searchCode == 3){
				setCoord(searchKeyword,0);
			} else if (searchCode == 4){
				setFriend(searchKeyword,uidLogin);
			} else if (searchCode == 5){
				setLive(searchKeyword,searchOrder,0);
			}
		
	}

	/**
	 * Turns the label blue with an up arrow and opens the popup under the sort header; -1 and -2
	 * are match_parent width and wrap_content height. Being focusable and outside-touchable, a tap
	 * elsewhere dismisses it, and the dismiss listener then restores the gray arrow and nulls pop.
	 */
	private void showPopView() {

		tv_order_right.setTextColor(context.getResources().getColor(R.color.blue_top));
		img_order_right.setBackground(context.getResources().getDrawable(R.drawable.article_blue_up_triangle));
		pop = new PopupWindow(search_order_headerview_popitem, -1, -2);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.showAsDropDown(search_order_headerview);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (pop != null) {
					setImageRightGray();
					pop.dismiss();
					pop = null;
				}
			}
		});

	}

	/**
	 * Restores the closed look of the sort control: gray text and a down arrow.
	 */
	private void setImageRightGray() {
		tv_order_right.setTextColor(context.getResources().getColor(R.color.umeng_socialize_text_share_content));
		img_order_right.setBackground(context.getResources().getDrawable(R.drawable.article_gray_down_triangle));
	}
	@SuppressLint("NewApi")
	private void setOrderText(int code){
		if(code == 1){
			Message msg = new Message();
			msg.obj = "综合排序";
			setRightText.sendMessage(msg);
			setTextColorHandler.sendEmptyMessage(code);
		}else if(code == 2){
			Message msg = new Message();
			msg.obj = "最新发布";
			setRightText.sendMessage(msg);
			setTextColorHandler.sendEmptyMessage(code);
		}else{
			Message msg = new Message();
			msg.obj = "人气最高";
			setRightText.sendMessage(msg);
			setTextColorHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Sends the title through setTitle so that worker threads never touch tv_title themselves.
	 */
	private void setTitleTxet(String title){
		Message msg = new Message();
		msg.obj = title.toString();
		setTitle.sendMessage(msg);
	}
	
	/**
	 * These three handlers are created on the thread that builds the view and apply texts and
	 * colors there.
	 */
	Handler setTitle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String title = (String) msg.obj;
			tv_title.setText(title);
		}
	};
	
	Handler setRightText = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String title = (String) msg.obj;
			tv_order_right.setText(title);
		}
	};
	@SuppressLint("NewApi")
	Handler setTextColorHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				tv_ala_31.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.article_list_blue_agree), null);
				tv_ala_32.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
				tv_ala_33.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
				tv_ala_31.setTextColor(context.getResources().getColor(R.color.blue_top));
				tv_ala_32.setTextColor(context.getResources().getColor(R.color.destination));
				tv_ala_33.setTextColor(context.getResources().getColor(R.color.destination));
				break;
			case 2:
				tv_ala_32.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.article_list_blue_agree), null);
				tv_ala_31.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
				tv_ala_33.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
				tv_ala_32.setTextColor(context.getResources().getColor(R.color.blue_top));
				tv_ala_31.setTextColor(context.getResources().getColor(R.color.destination));
				tv_ala_33.setTextColor(context.getResources().getColor(R.color.destination));
				break;
			case 3:
				tv_ala_33.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.article_list_blue_agree), null);
				tv_ala_32.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
				tv_ala_31.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
				tv_ala_33.setTextColor(context.getResources().getColor(R.color.blue_top));
				tv_ala_32.setTextColor(context.getResources().getColor(R.color.destination));
				tv_ala_31.setTextColor(context.getResources().getColor(R.color.destination));
				break;
			}
			
		}
	};
	
	/** The search type now selected by the screen (1 article .. 5 live); the sort choice searches it again. */
	public void selectButtonType(int type) {
		// onClick and changeSearchRange read SEARCH_CODE from preferences again, replacing this
		// value before they search.
		searchCode = type;
	}

	/** The screen is closing: no more result messages, no popup left open. */
	public void destroy() {
		// Messages from search threads still running are dropped because the two handlers' queues
		// are cleared.
		if (pop != null) {
			pop.dismiss();
			pop = null;
		}
		handler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
		callback = null;
	}

	/**
	 * Code 400 grays the arrow through handler, so this also works when called from a refresh
	 * runnable.
	 */
	public void dismissOrderType(){
		if(pop != null){
			handler.sendEmptyMessage(400);
			pop.dismiss();
			pop = null;
		}
	}
	
	/**
	 * Null, empty and "null" in any case give ""; anything else is URL encoded as UTF-8, so "new
	 * york" becomes "new+york".
	 */
	public static String encodeStr(String str) {
		if (isNullString_(str)) {
			str = "";
		} else {
			try {
				str = URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
	public static boolean isNullString_(String str) {
		return "".equals(str) || str == null || "null".equalsIgnoreCase(str);
	}
	
	/**
	 * Reruns the stored type and keyword with an empty order and code 1, so the sort label goes
	 * back to the default, or to newest for live.
	 */
	public void changeSearchRange(){
		searchKeyword = sp.getString("SEARCH_KEYWORD", "");
		searchCode = sp.getInt("SEARCH_CODE",1);
		switch(searchCode){
		case 1:
			setArticle(searchKeyword,"",1);
			break;
		case 2:
			setQaa(searchKeyword,"",1);
			break;
		case 3:
			setCoord(searchKeyword,1);
			break;
		case 4:
			setFriend(searchKeyword,uid);
			break;
		case 5:
			setLive(searchKeyword,"",1);
			break;
		}
	}
	
	//添加oid逻辑
	private String getData(String url) {
		// Outside a global search the area id from SearchActivity is added as oid; callers treat
		// an empty or null return as a failed attempt.
		if (!SearchActivity.globalSearch) {
			url += ("&oid=" + SearchActivity.areaId);
		}
		return HomeUtil.requestUrl(url);
	}

}
