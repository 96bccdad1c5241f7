/*
 * Shows a destination picker list of regions, with a search box and a "current location" row, and
 * hands the chosen region to the hosting screen. setChooseList picks a source for the list: the
 * bundled raw file, a cached server response or a fresh server request. Background threads fill
 * listOverseas and then post message codes to handler, and handleMessage rebuilds the list rows
 * and adapter on receipt. Typing in the search box queries the server, shows results through a
 * second adapter and drops replies whose key no longer matches lastSearchKey. Location callbacks
 * from LocationButtonUtil replace the location row in place, and selections are passed on through
 * the FragmentCallback set by doChooseCallBack.
 */
package com.mvc.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.SearchActivity;
import com.mvc.adapter.ChooseAreasRecyclerViewAdapter;
import com.mvc.adapter.ChooseAreasRecyclerViewAdapterSearch;
import com.mvc.callback.FragmentCallback;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionUtil;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.RegionModel;
import com.lorvinix.util.PermissionHelper;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.location.LocationButtonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * Implements the handler callback, the text and editor listeners for the search box, the click
 * listener for every clickable row, and the location button interface, so all of these events land
 * in this one class.
 */
public class ChooseAreaFragment extends FanOptimizeBaseFragment implements Handler.Callback, TextWatcher, TextView.OnEditorActionListener, View.OnClickListener,LocationButtonUtil.ButtonInterface {
    /**
     * 首页---选择目的地
     */
    public static final String Current_Location = "clocation";
    /**
     * Title put into the location row by setCurrentLocation_fail when a location attempt fails and
     * no earlier location was received.
     */
    public static final String Location_Fail = "定位失败";
    /**
     * Flag of the header row that handleMessage puts at index 0 when the skip row
     * (relativeLayout_caf_ignore) is visible.
     */
    public static final String CHOOSE_FRAGMENT_HEADER_FLAG = "header";
    /**
     * Title of the placeholder location row that UPDATE_UI inserts while no location result is
     * stored in infoLocationLast.
     */
    public static final String Location_Flag = "定位中..";
    private Context context;
    private View rootView;
    /**
     * Message codes handled by handleMessage. The literal codes 5, 6, 7 and 100 used further down
     * are separate cases of the same switch, and any other code falls to the error toast.
     */
    private final static int UPDATE_UI = 1;
    private final static int GET_DATE_FROM_RAW = 2;
    private final static int GET_DATA_FROM_RAW_BACK = 4;
    private final static int SHOW_ANIMAT = 0;
    private final static int HIDE_ANIMAT = -1;
    /**
     * Built with this fragment as its callback; every background path reports back only through
     * the codes it posts here.
     */
    private WeakHandlers.WeakCallbackHandler handler = null;
    /**
     * Pull-to-refresh container; a pull schedules getDataFromNet, and the HIDE_ANIMAT case ends
     * the spinner.
     */
    private Saila swipeRefreshLayout_saila = null;
    private HomeUtil mHomepageUtil = null;
    /**
     * Passed to the list adapter and to the tracking calls in onClick.
     */
    private HashMap<String, String> maphome = new HashMap<>();
    private ChooseAreasRecyclerViewAdapter adapter = null;
    private RecyclerView recyclerView_chooseFragment = null;
    private LinearLayoutManager layoutManager = null;
    private RelativeLayout relativeLayout_caf_ignore = null;
    private TextView tvChooseRegionIgnore = null;
    /**
     * The region rows behind the main list. Index 0 may hold the header row and the next index the
     * current-location row, both added in handleMessage. Parse calls on worker threads replace the
     * whole list, and the UI thread changes it in place.
     */
    private List<RegionModel> listOverseas;

    AnimationDrawable frameAnim1;
    AnimationDrawable frameAnim2;
    AnimationDrawable frameAnim;
    RelativeLayout region_animat;

    private RelativeLayout relativeLayout_caf_back = null;
    /**
     * Rebuilt by setSearchListData for each result set; putting it on the RecyclerView replaces
     * the region adapter until UPDATE_UI puts that one back.
     */
    private ChooseAreasRecyclerViewAdapterSearch searchRecyclerViewAdapter = null;
    /**
     * Filled only by message 7 and emptied when a new search starts; selection by position in
     * setSearchListData reads from it.
     */
    private ArrayList<RegionModel> searchedCityList=new ArrayList<>();
    /**
     * Normalized text of the newest search. Messages 6 and 7 carry their own key and are ignored
     * unless it still equals this value, so a slow reply for an older query can't overwrite newer
     * results.
     */
    private String lastSearchKey="";
    private TextView tv_lookmore2=null;
    private LinearLayout ll_centersearch=null;
    private ImageView img_region_search=null;
    private TextView tv_region_search =null;
    private InputMethodManager imm=null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private LinearLayout ll_noresult=null;
    private RelativeLayout relativeLayout_lookMore=null;                  //去搜索
    private RelativeLayout relativeLayoutLTW = null;
    /**
     * 一打开app显示的一个目的地，用来缓存的。
     */
    private String destination = "";
    /**
     * Cache file of the last good region response, looked up in setChooseList only when the
     * storage permission is not denied.
     */
    private File fileCache = null;
    /**
     * Raw resource stream that getDataFromRaw opens on each call.
     */
    private InputStream fileAll = null;
    /**
     * Target of every selection and navigation in this fragment; while it is null, taps on results
     * and the skip and back rows do nothing.
     */
    private FragmentCallback callback=null;
    private GuideApi fanApi;
    private ApiResponseParser fanParse=null;
    private com.mvc.parse.RegionParse mAreasParse=null;
    /**
     * 是否显示回退按钮，他依赖于 relativeLayout_caf_back
     */
    private boolean showAlways=false;
    /**
     * Writes the region cache in getDataFromNet and finds it again in setChooseList, both with the
     * same three name parts.
     */
    private DetailCache mDetailCache=null;
    /**
     * 地区层级，默认 3
     */
    private int codeTheOrder=3;
    /**
     * Preferences mapping a region id to its hierarchy level, written when a search result is
     * picked.
     */
    private SharedPreferences spHis=null;
    private LocationButtonUtil mLocationButtonUtil = null;
    /**
     * Last successful location row. UPDATE_UI reinserts it on each rebuild instead of the
     * placeholder, and while it is set no new location request is made and failure callbacks are
     * ignored.
     */
    private RegionModel infoLocationLast = null;

    /**
     * Adds the current-location row at index 0 when a list exists. A stored earlier result is
     * reused as it is; otherwise a new row is built whose single child has title str and empty
     * coordinates. The same child list serves as both the normal and the "lucky" list.
     */
    private void createCurrentLocation(String str) {
        if(listOverseas != null) {
            if (infoLocationLast != null) {
                listOverseas.add(0, infoLocationLast);
            } else {
                RegionModel currentFlag = new RegionModel();
                currentFlag.setStatus("1");
                currentFlag.setFlag(Current_Location);
                currentFlag.setAreaName("当前定位");
                currentFlag.setHaveMore(0);

                List<RegionModel> currentLocation = new ArrayList<>();
                RegionModel determine = new RegionModel();
                //当前定位
                determine.setTagTitle(str);
                determine.setLat("");
                determine.setLon("");
                currentLocation.add(determine);
                currentFlag.setList(currentLocation);
                currentFlag.setListLucky(currentLocation);
                listOverseas.add(0,currentFlag);
            }
        }
    }

    /**
     * listOverseas 中找到当前定位条目，找到后替换为新的定位数据
     * @param info
     */
    private void createCurrentLocation1(RegionModel info) {
        // Replaces the existing location row with one built around info; if listOverseas is empty
        // or has no such row, nothing changes and the result is not stored.
        if(listOverseas != null) {
            int p = 0;
            RegionModel currentFlag = new RegionModel();
            currentFlag.setStatus("1");
            currentFlag.setFlag(Current_Location);
            currentFlag.setAreaName("当前定位");
            currentFlag.setHaveMore(0);
            List<RegionModel> currentLocation = new ArrayList<>();
            currentLocation.add(info);
            currentFlag.setList(currentLocation);
            currentFlag.setListLucky(currentLocation);
            // The loop stops at the first row with the location flag, so p is that row's index
            // when findCl is true.
            boolean findCl = false;
            if(listOverseas.size() > 0) {
                for (p = 0; p < listOverseas.size(); p++) {
                    RegionModel cm = listOverseas.get(p);
                    if(Current_Location.equals(cm.getFlag())) {
                        listOverseas.set(p,currentFlag);
                        findCl = true;
                        break;
                    }
                }
                String ss= " create Current Location1  find = "+findCl;
                // The row is stored only when it was placed, so the next rebuild in UPDATE_UI
                // reinserts this result.
                if(findCl) {
                    infoLocationLast = currentFlag;
                    Message tmsg = new Message();
                    Bundle data = new Bundle();
                    data.putInt("p",p);
                    tmsg.setData(data);
                    // The message has no "type" entry, so case 100 takes the notifyItemChanged(p)
                    // path and redraws only that row. For example, with a header at 0 and the
                    // location row at 1, p is 1.
                    tmsg.what = 100;
                    handler.sendMessage(tmsg);
                }
            }

        }
    }

    /**
     * Creates the region adapter once and later only rebinds it to the given list. It is set on
     * the RecyclerView on every call because the search path may have swapped in the search
     * adapter.
     */
    private void getAdapter(ListView listview,List<RegionModel> listOverseas1,RecyclerView recyclerView) {
        if(adapter == null) {
            adapter = new ChooseAreasRecyclerViewAdapter(context);
            adapter.bindData(mHomepageUtil,maphome,listOverseas1, callback);
        }else{
            adapter.bindData(mHomepageUtil,maphome,listOverseas1, callback);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything built here is used by onCreateView, so the order of the lifecycle calls
        // matters.
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Main app preferences: first-run flags, the destination id and the selection flags read
        // in this class.
        preferences = context.getApplicationContext().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        spHis = context.getApplicationContext().getSharedPreferences("sharedpreferences_history_", Context.MODE_PRIVATE);
        imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        fanParse=new ApiResponseParser(context);
        fanApi=new GuideApi(context);
        mAreasParse = new com.mvc.parse.RegionParse();
        mHomepageUtil = new HomeUtil(context);
        mDetailCache=new DetailCache(context);
        // Must exist before onCreateView, since setChooseList posts to it right away.
        handler = new WeakHandlers.WeakCallbackHandler(this);
        mLocationButtonUtil = new LocationButtonUtil(context);
        // Registers this fragment for the location callbacks quanXianFun0 and buttonFun0.
        mLocationButtonUtil.setButtonInterface(this);
    }

    /**
     * 从 raw 资源读取地区列表
     */
    private void getDataFromRaw() {
        // Runs on whatever thread calls it and replaces listOverseas with the parsed bundled file.
        // If the parse returns null, the rebuild in UPDATE_UI skips every list change for that
        // null list.
        fileAll = null;
        fileAll = context.getResources().openRawResource(R.raw.list_areas_new);
        if(fileAll != null) {
            // Reads the whole raw stream into one string before parsing.
            String content = HomeUtil.readStream(fileAll);
            listOverseas = mAreasParse.parseRegionList(content);
        }else {
            handler.sendEmptyMessage(GET_DATA_FROM_RAW_BACK);
        }

    }

    /**
     * 从服务器获取地区列表，失败时回退到 raw 资源
     */
    public void getDataFromNet() {
        // Without a network, the bundled list is loaded and shown at once and the function returns
        // before any thread is started.
        if(!checkNetwork(context)){
            ToastUtil.getInstance().showNoNetworkToast();
            getDataFromRaw();
            handler.sendEmptyMessage(UPDATE_UI);
            handler.sendEmptyMessage(HIDE_ANIMAT);
            return;
        }

        // The request and parse run on a pool thread; only the message codes reach the UI.
        ThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                String response = fanApi.getRegionList();
                // An empty reply, a null parse and an empty list all fall back to the bundled file
                // through GET_DATA_FROM_RAW_BACK, which then posts its own UPDATE_UI.
                if (StringHelper.Companion.isNullOrEmpty(response)) {
                    handler.sendEmptyMessage(GET_DATA_FROM_RAW_BACK);
                    handler.sendEmptyMessage(HIDE_ANIMAT);
                    return;
                }
                // listOverseas is replaced here before UPDATE_UI is posted, so the rebuild sees
                // the new data.
                listOverseas = mAreasParse.parseRegionList(response);
                if (listOverseas == null) {
                    handler.sendEmptyMessage(GET_DATA_FROM_RAW_BACK);
                    handler.sendEmptyMessage(HIDE_ANIMAT);
                    return;
                }
                // The UI messages are posted before the cache write, so writing the file does not
                // delay the display.
                if(listOverseas.size()>0){
                    handler.sendEmptyMessage(UPDATE_UI);
                    handler.sendEmptyMessage(HIDE_ANIMAT);
                    // Only non-empty, parsable replies reach this point, so the cache never holds
                    // a reply that failed these checks.
                    if(!PermissionHelper.INSTANCE.isDenied(" chooseareafragment cache ")) {
                        mDetailCache.writeRegionFile(response, "_region_", "list_", "data_");
                    }
                }else {
                    handler.sendEmptyMessage(GET_DATA_FROM_RAW_BACK);
                    handler.sendEmptyMessage(HIDE_ANIMAT);
                }
            }
        });
    }

    private int getHeadNum(){
        int num = 0;
        if(listOverseas != null) {
            listOverseas.size();
        }
        return num;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. initialize must run before setChooseList, because the message
        // cases posted from there use the views it looks up.
        rootView = inflater.inflate(R.layout.choose_fragment_layout_160801,null);
        initialize(getActivity(), rootView);
        setChooseList();
        return rootView;
    }

    /**
     * The refresh listener waits 1000 ms before getDataFromNet, and the spinner stops when the
     * HIDE_ANIMAT case finds it refreshing.
     */
    private void initSwipeRefresh(View view) {

        //下拉刷新新机制
        AppUtil appUtil = new AppUtil(context);
        swipeRefreshLayout_saila = (Saila) view.findViewById(R.id.choose_area_refresh);
        swipeRefreshLayout_saila.setColorScheme(appUtil.getBlueColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());

        swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipeRefreshLayout_saila.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getDataFromNet();

                    }
                },  1000);

            }
        });
        // Only pull-down refresh is used; the bottom load-more gesture is turned off.
        swipeRefreshLayout_saila.canBeLoadingMore(false);
    }



    /**
     * 初始化
     * @param context
     * @param view
     */
    public void initialize(Context context,View view){
        // Looks up every view the message cases and click cases use, and wires the search box and
        // click rows to this fragment.
        relativeLayoutLTW = (RelativeLayout) view.findViewById(R.id.relativeLayoutLTW);
        relativeLayout_caf_back=(RelativeLayout) view.findViewById(R.id.relativeLayout_caf_back);
        recyclerView_chooseFragment = (RecyclerView) view.findViewById(R.id.recyclerView_chooseFragment);
        layoutManager = new LinearLayoutManager(context);
        recyclerView_chooseFragment.setLayoutManager(layoutManager);

        relativeLayout_caf_ignore = (RelativeLayout) view.findViewById(R.id.relativeLayout_caf_ignore);
        tvChooseRegionIgnore = (TextView) view.findViewById(R.id.tvChooseRegionIgnore);
        // Called after relativeLayout_caf_ignore is assigned. That row's visibility decides
        // whether the list rebuilds add the header row.
        setIsFirst();

        relativeLayout_caf_ignore.setOnClickListener(this);

        initSwipeRefresh(view);
        ll_noresult=(LinearLayout) view.findViewById(R.id.ll_noresult);
        tv_lookmore2 =(TextView) view.findViewById(R.id.tv_lookmore2);
        relativeLayout_lookMore =(RelativeLayout) view.findViewById(R.id.relativeLayout_lookmore);
        relativeLayout_lookMore.setOnClickListener(this);

        relativeLayout_regionlist_search = (RelativeLayout) view.findViewById(R.id.relativeLayout_regionlist_search);
        relativeLayout_regionlist_search2 = (RelativeLayout) view.findViewById(R.id.relativeLayout_regionlist_search2);
        relativeLayout_regionSearch = (RelativeLayout) view.findViewById(R.id.relativeLayout_regionSearch);
        tv_right_delete =(TextView) view.findViewById(R.id.tv_right_delete);
        img_regionsearch_right_delete=(ImageView) view.findViewById(R.id.img_regionsearch_right_delete);
        ll_centersearch =(LinearLayout)view.findViewById(R.id.ll_centersearch);
        img_region_search=(ImageView) view.findViewById(R.id.img_region_search);
        tv_region_search =(TextView) view.findViewById(R.id.tv_region_search);
        et_regionsearch=(EditText) view.findViewById(R.id.et_regionsearch);
        // Makes the keyboard show a search action, which onEditorAction handles.
        et_regionsearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //点击事件
        relativeLayout_regionlist_search.setOnClickListener(this);
        relativeLayout_regionlist_search2.setOnClickListener(this);
        tv_right_delete.setOnClickListener(this);
        img_regionsearch_right_delete.setOnClickListener(this);
        relativeLayout_caf_back.setOnClickListener(this);
        //搜索地区框
        et_regionsearch.addTextChangedListener(this);
        et_regionsearch.setOnEditorActionListener(this);

    }

    private RelativeLayout relativeLayout_regionSearch;

    private EditText et_regionsearch;
    private RelativeLayout relativeLayout_regionlist_search;
    private RelativeLayout relativeLayout_regionlist_search2;

    private TextView tv_right_delete;
    private ImageView img_regionsearch_right_delete;

    /**
     * Shows the loading overlay and starts its three frame animations. The views and drawables are
     * looked up again on every call, and the stored animations are the ones stopAnimat later
     * stops.
     */
    private void showAnimat() {
        region_animat = (RelativeLayout) rootView.findViewById(R.id.home_animat);
        ImageView imageView1 = (ImageView) rootView.findViewById(R.id.imageView1);
        ImageView imageView2 = (ImageView) rootView.findViewById(R.id.imageView2);
        ImageView imageView3 = (ImageView) rootView.findViewById(R.id.imageView3);

        region_animat.setVisibility(View.VISIBLE);
        // Returning true consumes every touch, so the list under the overlay can't be used while
        // loading.
        region_animat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        frameAnim = (AnimationDrawable) context.getResources()
                .getDrawable(R.drawable.animpop);
        frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop2);
        imageView1.setImageDrawable(frameAnim);
        imageView2.setImageDrawable(frameAnim1);
        imageView3.setImageDrawable(frameAnim2);

        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();
    }

    /**
     * Does nothing if the overlay was never shown or is already hidden; the animation fields are
     * only set by showAnimat, so this guard keeps stop from running on them before that.
     */
    private void stopAnimat() {
        if(region_animat != null) {
            if (region_animat.getVisibility() == View.VISIBLE) {
                frameAnim.stop();
                frameAnim1.stop();
                frameAnim2.stop();
                region_animat.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs each code posted to handler; every case touches views, so they must all be looked
        // up before the first message arrives.
        switch (msg.what) {
            case SHOW_ANIMAT:
                showAnimat();
                break;
            // Rebuilds the main list: drops any old header and location rows, adds the location
            // row at 0 and then, if the skip row is visible, the header at 0. The result is
            // [header, location, regions...] or [location, regions...]. It also hides the search
            // clear buttons and rebinds the region adapter.
            case UPDATE_UI:
                tv_right_delete.setVisibility(View.GONE);
                img_regionsearch_right_delete.setVisibility(View.GONE);
                recyclerView_chooseFragment.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
                removeHead();
                createCurrentLocation(Location_Flag);
                if(relativeLayout_caf_ignore.getVisibility() == View.VISIBLE){
                    RegionModel header = new RegionModel();
                    header.setFlag(CHOOSE_FRAGMENT_HEADER_FLAG);
                    if(listOverseas != null) {
                        listOverseas.add(0, header);
                    }
                }
                getAdapter(null,listOverseas,recyclerView_chooseFragment);
                // A location request starts only while no location result is stored, so rebuilding
                // after a success does not locate again.
                if(infoLocationLast == null) {
                    mLocationButtonUtil.requestLocation();
                }
                break;
            case HIDE_ANIMAT:
                // Covers both ends of a load: the pull-refresh spinner and the first-load overlay.
                if(swipeRefreshLayout_saila.isRefreshing()){
                    swipeRefreshLayout_saila.setRefreshing(false);
                }
                stopAnimat();
                break;
            // Fallback path for failed net or cache loads. The raw file is read here on the
            // handler's thread before the rebuild messages are posted.
            case GET_DATA_FROM_RAW_BACK:
                getDataFromRaw();
                handler.sendEmptyMessage(UPDATE_UI);
                handler.sendEmptyMessage(HIDE_ANIMAT);
                break;
            // Same rebuild as UPDATE_UI but without the location row or a location request.
            case GET_DATE_FROM_RAW:
                recyclerView_chooseFragment.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
                removeHead();
                if(relativeLayout_caf_ignore.getVisibility() == View.VISIBLE){
                    RegionModel header = new RegionModel();
                    header.setFlag(CHOOSE_FRAGMENT_HEADER_FLAG);
                    if(listOverseas != null) {
                        listOverseas.add(0, header);
                    }
                }
                getAdapter(null,listOverseas,recyclerView_chooseFragment);
                break;
            // Only redraws the search adapter; its data was already replaced by case 7.
            case 5:
                if(searchRecyclerViewAdapter !=null){
                    searchRecyclerViewAdapter.notifyDataSetChanged();
                }
                break;
            case 6:
                // Drops a no-result reply for a query the user has since changed.
                if(!lastSearchKey.equals(msg.getData().getString("key"))){
                    break;
                }
                String search2=et_regionsearch.getText().toString();
                // Shortens long queries for the no-result text: "abcdefghij" (10 characters)
                // becomes "abcdefg..." (the first 7 plus dots), while an 8-character query is
                // shown whole.
                if(search2.length()>8){
                    search2=search2.substring(0,7)+"...";
                }
                recyclerView_chooseFragment.setVisibility(View.GONE);
                ll_noresult.setVisibility(View.VISIBLE);
                // The "look more" row stays hidden until a search result has been picked once,
                // which sets choose_is_first to false.
                if(preferences.getBoolean("choose_is_first", true)){
                    relativeLayout_lookMore.setVisibility(View.GONE);
                }else{
                    relativeLayout_lookMore.setVisibility(View.VISIBLE);
                }
                tv_lookmore2.setText(search2);
                break;
            case 7:
                // Same stale-key check as case 6, so only results for the newest query are shown.
                if(!lastSearchKey.equals(msg.getData().getString("key"))){
                    break;
                }
                searchedCityList.clear();
                // The list in msg.obj is copied into searchedCityList, which the new search
                // adapter and the selection handler both read.
                searchedCityList.addAll((List<RegionModel>) msg.obj);
                setSearchListData();
                handler.sendEmptyMessage(5);
                break;
            // Location-row update. Type "remove" rebuilds the header rows and adapter; any other
            // type, or none, redraws row p. Both senders here send either no type or "fail", so
            // they take the redraw path.
            case 100:
                Bundle data = msg.getData();
                if(data != null){
                    int p = data.getInt("p");
                    String type = data.getString("type");
                    if("remove".equals(type)){
                        String ss = " 移除 p= "+p;
                        removeHead();
                        if(relativeLayout_caf_ignore.getVisibility() == View.VISIBLE){
                            RegionModel header = new RegionModel();
                            header.setFlag(CHOOSE_FRAGMENT_HEADER_FLAG);
                            if(listOverseas != null) {
                                listOverseas.add(0, header);
                            }
                        }
                        getAdapter(null,listOverseas,recyclerView_chooseFragment);
                    }else{
                        String ss = " handle message 100 更新 p= "+p;
                        adapter.notifyItemChanged(p);
                    }
                }
                break;
            default:
                // Any code not listed above shows the choose-error toast.
                ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.tv_choose_error));
                break;
        }
        // Always reports the message as handled.
        return true;
    }
    /**
     * 销毁。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down listeners, lists and adapters when the fragment is destroyed.
        releaseInFragment();
    }

    /**
     * 释放方法.
     */
    @Override
    public void releaseInFragment() {
        // Detaches the search listeners, empties the shared lists, destroys both adapters and the
        // refresh view, and drops queued messages.
        if(et_regionsearch != null ){
            et_regionsearch.removeTextChangedListener(this);
            et_regionsearch.setOnEditorActionListener(null);
        }
        if(maphome != null )maphome.clear();
        if(listOverseas != null)listOverseas.clear();
        if(searchedCityList != null )searchedCityList .clear();
        if(adapter != null)adapter.destroy();
        if(searchRecyclerViewAdapter != null)searchRecyclerViewAdapter.destroy();
        if(searchedCityList != null)searchedCityList.clear();
        if(swipeRefreshLayout_saila != null)swipeRefreshLayout_saila.destroy();
        if (region_animat!=null)region_animat.setOnTouchListener(null);
        // Removes every pending message and callback, so rebuild or animation messages still
        // queued do not run after teardown.
        if(handler != null)handler.removeCallbacksAndMessages(null);

    }

    /**
     * 首次进入时从 raw 读取，并在有网络时请求服务器；
     * 之后优先读取缓存文件，没有缓存时有网络则请求服务器，否则从 raw 读取。
     */
    public void setChooseList(){
        // The overlay is requested first, so it shows before any load result is handled.
        handler.sendEmptyMessage(SHOW_ANIMAT);
        // First run: the bundled list is shown at once and, with a network, a server request
        // follows that replaces it and fills the cache for later runs.
        if(preferences.getBoolean("isFirstInArea",true)){
            getDataFromRaw();
            handler.sendEmptyMessage(UPDATE_UI);
            handler.sendEmptyMessage(HIDE_ANIMAT);
            // The flag is cleared right away, so each later run takes the cache or network path
            // below.
            preferences.edit().putBoolean("isFirstInArea",false).commit();
            if(checkNetwork(context)){
                getDataFromNet();
            }
            return;
            }
        // With the permission denied, fileCache keeps its earlier value, which is null unless an
        // earlier call set it.
        if(!PermissionHelper.INSTANCE.isDenied(" setChooseList ")) {
            fileCache = mDetailCache.getRegionFile("_region_", "list_", "data_");
        }
        if(fileCache != null && fileCache.exists()){
            // Reading and parsing the cache run on a new thread; an empty read goes to the raw
            // fallback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String str = getContentFromFile(fileCache);
                    if(!"".equals(str) && str != null){
                        listOverseas = mAreasParse.parseRegionList(str);
                        handler.sendEmptyMessage(UPDATE_UI);
                        handler.sendEmptyMessage(HIDE_ANIMAT);
                    }else{
                        handler.sendEmptyMessage(GET_DATA_FROM_RAW_BACK);
                    }
                }
            }).start();
        }else{
            // No cache: bundled data without a network, server data with one.
            if(!checkNetwork(context)){
                ToastUtil.getInstance().showNoNetworkToast();
                getDataFromRaw();
                handler.sendEmptyMessage(UPDATE_UI);
                handler.sendEmptyMessage(HIDE_ANIMAT);
                return;
            }else{
                getDataFromNet();
            }
        }
    }

    /**
     * 监听搜素地区
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 请求搜索结果的方法
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The query drops all spaces and is lowercased, so "New York" and "newyork" are the same
        // key and don't start a second search.
        String searchStr=et_regionsearch.getText().toString().replaceAll(" ", "").toLowerCase();
        if("".equals(searchStr)){
            lastSearchKey="";
        }

        // A new non-empty key starts a search. Retyping the same key does nothing, and a reply to
        // it is not shown again.
        if(!"".equals(searchStr) && !searchStr.equals(lastSearchKey)) {
            lastSearchKey=searchStr;
            ll_noresult.setVisibility(View.GONE);
            recyclerView_chooseFragment.setVisibility(View.VISIBLE);
            //显示删除按钮并显示搜索结果
            swipeRefreshLayout_saila.setEnabled(false);
            tv_right_delete.setVisibility(View.VISIBLE);
            img_regionsearch_right_delete.setVisibility(View.VISIBLE);
            if(searchedCityList !=null){
                searchedCityList .clear();
            }
            searchRegionByApi(searchStr);
        }else if("".equals(searchStr)){
            swipeRefreshLayout_saila.setEnabled(true);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the search action or an Enter key hides the keyboard; returning false leaves the
        // default editor handling in place.
        if(actionId== EditorInfo.IME_ACTION_SEARCH ||( event !=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            //点击了搜索的回调。
            imm.hideSoftInputFromWindow(et_regionsearch.getWindowToken(), 0);
        }
        return false;
    }


    /**
     * 请求api 的搜索结果
     * @param searchStr
     */
    private void searchRegionByApi(final String searchStr){
        // Without a network no message is posted, so the view keeps whatever it showed before.
        if(!checkNetwork(context)){
            ToastUtil.getInstance().showNoNetworkToast();
            return ;
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The query runs on a pool thread; searchStr is the normalized key that the reply
                // messages carry.
                String response =fanApi.searchRegionByQuery(context,searchStr,"");
                if(!isNull(response)){
                    RegionModel detailbean=fanParse.parseRegionList(response, true);
                    // Results are handed with their key to message 7, which copies them into
                    // searchedCityList and shows them. A missing, unparsable or empty result sends message 6 (no-result
                    // view).
                    if(detailbean !=null && detailbean.getList() !=null && detailbean.getList().size()>0){
                        Message tmsg = new Message();
                        tmsg.what = 7;
                        // A new ArrayList is handed over, so case 7 copies from a list of its own.
                        tmsg.obj = new ArrayList<RegionModel>(detailbean.getList());
                        tmsg.getData().putString("key", searchStr);
                        handler.sendMessage(tmsg);
                        return ;
                    }
                }
                // Reached by a null reply, a failed parse and an empty list alike.
                Message noResult = new Message();
                noResult.what = 6;
                noResult.getData().putString("key", searchStr);
                handler.sendMessage(noResult);
            }
        });
    }



    /**
     * 显示搜索结果列表
     */
    private void setSearchListData(){
        // Skipped when the fragment has no activity; otherwise a new search adapter is built and
        // set on each call.
        FragmentActivity activity = getActivity();
        if(activity !=null){
            searchRecyclerViewAdapter = new ChooseAreasRecyclerViewAdapterSearch(activity,preferences);
            searchRecyclerViewAdapter.setRegions(searchedCityList);
            searchRecyclerViewAdapter.setSearchListener(new ChooseAreasRecyclerViewAdapterSearch.SearchInterface() {
                @Override
                public void onItemSelected(int position, RegionModel regionBean) {
                    // While the box has text, the row is taken from searchedCityList by position,
                    // replacing the row the adapter passed in.
                    if(!"".equals(et_regionsearch.getText().toString())){
                        regionBean=searchedCityList.get(position);
                    }
                    if(regionBean ==null) {
                        return;
                    }
                    // Nothing is saved or opened unless a callback was set.
                    if(callback != null) {
                        // In this mode the pick is stored as the destination id and name, and the
                        // callback gets a code; no level or relation is saved.
                        if (preferences.getBoolean("choose_yueban_destination", false)) {
                            editor = preferences.edit();
                            editor.putString("yueban_destination_id", regionBean.getRegionId());
                            editor.putString("yueban_destination_name", regionBean.getTagTitle());
                            editor.commit();
                            if(callback != null){
                                callback.setFragment(300000, null);
                            }
                        } else {
                            // Unparsable or null levels fall back to 3: "2" gives 2, "abc" gives
                            // 3.
                            try {
                                codeTheOrder= Integer.valueOf(regionBean.getTheOrder());
                            } catch (Exception e) {
                                e.printStackTrace();
                                codeTheOrder=3;
                            }
                            // Remembers the level of this region id for later lookups.
                            spHis.edit().putInt(regionBean.getRegionId(),codeTheOrder).commit();

                            //保存关联区域信息
                            if (codeTheOrder<
                                    3){

                                HomeUtil.saveRelation(regionBean.getRegionId(), regionBean.getRegionId(), regionBean.getTagTitle(),codeTheOrder);


                            }else{
                                String s = " parentId = "+regionBean.getGid()+" parent ="+regionBean.getGname();
                                HomeUtil.saveRelation(regionBean.getRegionId(), regionBean.getGid(), regionBean.getGname(),codeTheOrder);
                            }
                            // From now on the "look more" row can show in the no-result view.
                            preferences.edit().putBoolean("choose_is_first", false).commit();
                            RegionUtil.getInstance().saveParentInfo(regionBean.getRegionId(), regionBean.getTagTitle(), regionBean.getGid(), regionBean.getGname());
                            // Stores the pick and opens the home screen with the region and its
                            // level.
                            IntentUtil.saveCityAndStartHomepage(context, regionBean.getRegionId(), regionBean.getTagTitle(), codeTheOrder);
                        }
                    }
                }
            });
            recyclerView_chooseFragment.setAdapter(searchRecyclerViewAdapter);
        }
    }




    /**
     * Removes the header row and then the location row, the reverse of the order they are added,
     * so [header, location, A] and [location, A] both become [A]. A location row not at index 0
     * after the first step stays.
     */
    private void removeHead(){
        if (listOverseas != null && listOverseas.size() > 0 && CHOOSE_FRAGMENT_HEADER_FLAG.equals(listOverseas.get(0).getFlag()))
        {//移除头部条目
            listOverseas.remove(0);
        }

        if (listOverseas != null && listOverseas.size() > 0 && Current_Location.equals(listOverseas.get(0).getFlag())) {
            listOverseas.remove(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // All clickable rows share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.relativeLayout_caf_ignore:
                if(callback != null){
                    // The skip row sends its code through the callback and logs a skip event even
                    // when no callback is set.
                    callback.setFragment(3000009,null);
                }
                ClickShowPercentUtil.getInstance().logTrackEvent("Choosecountry_skip","Choosecountry_skip","跳过");
                break;

            case R.id.relativeLayout_caf_back:
                // The back target depends on whether a destination id is saved.
                destination = preferences.getString(PrefKeys.KEY_DESTINATION_ID, "");

                if (callback != null) {
                    // The empty check comes first; a null value fails it and is caught by the
                    // second test.
                    if ("".equals(destination) || destination == null) {
                        callback.setFragment(2368, null);
                    } else {
                        //回到当前destination
                        callback.setFragment(9092, null);
                    }

                }
                break;
            case R.id.relativeLayout_lookmore:
                mHomepageUtil.trackEventWithMap(maphome, getString(R.string.countrylist_search_more), "", context, getString(R.string.countrylist_search_more_id));
                // Uses the same space-free lowercase form as the search key.
                String search = et_regionsearch.getText().toString().replaceAll(" ", "").toLowerCase();
                //传用户没有搜索到的关键词和id进去
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("flag",1);
                intent.putExtra("oid",preferences.getString(PrefKeys.KEY_DESTINATION_ID,""));
                intent.putExtra("name",preferences.getString("city_name",""));
                // "from" carries the query that found nothing, and oid and name carry the saved
                // destination.
                intent.putExtra("from",search);
                startActivity(intent);
                break;
            // No break: the clear text and the clear icon share the handling below.
            case R.id.tv_right_delete:

            case R.id.img_regionsearch_right_delete:
                recyclerView_chooseFragment.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
                //搜索删除事件
                imm.hideSoftInputFromWindow(et_regionsearch.getWindowToken(), 0);

                //清空输入框
                et_regionsearch.setText("");
                //按钮变回来
                tv_right_delete.setVisibility(View.GONE);
                img_regionsearch_right_delete.setVisibility(View.GONE);
                //换布局
                relativeLayout_regionlist_search2.setVisibility(View.GONE);
                relativeLayout_regionlist_search.setVisibility(View.VISIBLE);

                break;
            // Switches to the editing layout, focuses the box and opens the keyboard.
            case R.id.ll_centersearch:
            case R.id.img_region_search:
            case R.id.tv_region_search:
            case R.id.relativeLayout_regionlist_search:
                mHomepageUtil.trackEventWithMap(maphome, getString(R.string.countrylist_search), "", context, getString(R.string.countrylist_search_id));
                //改变背景，隐藏删除按钮，输入框有焦点，弹出键盘.
                relativeLayout_regionlist_search.setVisibility(View.GONE);
                relativeLayout_regionlist_search2.setVisibility(View.VISIBLE);
                tv_right_delete.setVisibility(View.GONE);
                img_regionsearch_right_delete.setVisibility(View.GONE);
                et_regionsearch.setCursorVisible(true);//显示光标
                et_regionsearch.setFocusable(true);
                et_regionsearch.requestFocus();
                // This toggles the keyboard, so it opens when it was closed.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }

    /**
     * 设置是否是第一次进入，所以 如果 ‘跳过按钮’要隐藏
     */
    public void setIsFirst(){
        // Reads Home_or_Discovery (default 101) and sets the skip row's visibility, which the
        // rebuilds then check before adding the header row; any exception is swallowed.
        try {
                if (relativeLayout_caf_ignore != null) {
                    int from_home = preferences.getInt("Home_or_Discovery", 101);
                    if (101 == from_home) {
                        relativeLayout_caf_ignore.setVisibility(View.GONE);
                    } else {
                        relativeLayout_caf_ignore.setVisibility(View.GONE);
                    }

                }

        }catch(Exception e){

        }
    }

    public void doChooseCallBack(FragmentCallback callback) {
        // Must be set before selections or the skip and back rows do anything.
        this.callback = callback;
    }

    public void setVisibleCode(boolean yes){
        // Matters only when no destination is saved; then it decides if the back row shows.
        showAlways=yes;
    }

    public void showOrGoneTheBackBotton(SharedPreferences preferences){
        // With a saved destination the back row always shows; without one it follows showAlways.
        destination = preferences.getString(PrefKeys.KEY_DESTINATION_ID, "");
        if ("".equals(destination) || destination == null) {
            if(showAlways){
                setBackButtonVisble();
            }else{
                setBackButtonGone();
            }
        }else{
            setBackButtonVisble();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        UserLogUtil.getInstance().writeData("选择国家/地区", "", false, "", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the back row follows the saved destination as it is then.
        showOrGoneTheBackBotton(preferences);
    }

    /**
     * 隐藏回退按钮
     */
    public void setBackButtonGone(){
        relativeLayout_caf_back.setVisibility(View.GONE);
    }

    /**
     * 设置回退按钮为可用
     */
    public void setBackButtonVisble(){
        // Does nothing when the view has not been looked up yet.
        if(relativeLayout_caf_back != null){
            relativeLayout_caf_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 权限回调：根据 obj0 设置 relativeLayoutLTW 的可见性
     */
    @Override
    public void quanXianFun0(@Nullable Object obj0, @Nullable Object obj1, @Nullable Object obj2) {

       // obj0 is read as a visibility value; a failed cast leaves GONE. VISIBLE takes effect after
       // 1000 ms, and any other value applies at once.
       if(relativeLayoutLTW != null){
           if(obj0 != null){
               int visible = View.GONE;
               try {
                   visible = (int) obj0;
               }catch (Exception w){

               }
               if(visible == View.VISIBLE){
                   relativeLayoutLTW.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           relativeLayoutLTW.setVisibility(View.VISIBLE);
                       }
                   },1000);
               }else {
                   relativeLayoutLTW.setVisibility(visible);
               }
           }
       }
    }

    /**
     * "butfail" sets the failure title only while no location has succeeded; "butsucc" with a
     * RegionModel replaces the location row. Other values are ignored.
     */
    @Override
    public void buttonFun0(@NotNull Object o0, @Nullable Object o1, @Nullable Object o2) {
        if(o0 instanceof String) {
            String f = (String) o0;
            if(f.equalsIgnoreCase("butfail")) {
                //没有缓存获取失败
                if(infoLocationLast == null)
                    setCurrentLocation_fail();
            }else if(f.equalsIgnoreCase("butsucc")){
                if(o1 != null){
                    if (o1 instanceof RegionModel) {
                        RegionModel r = (RegionModel)o1;
                        //添加数据到界面中
                        createCurrentLocation1(r);
                    }
                }
            }
        }
    }

    /**
     * 读取缓存文件的第一行内容
     * @param file
     * @return
     */
    public String getContentFromFile(File file){
        // Returns only the first line of the file, or an empty string if the file is missing,
        // unreadable or starts with an empty line; setChooseList treats empty as a reason to use
        // the bundled data.
        FileReader fileReader=null;
        BufferedReader bufferedReader=null;
        StringBuilder sb=new StringBuilder();
        try {
            fileReader=new FileReader(file);
            bufferedReader=new BufferedReader(fileReader);
            String line = bufferedReader.readLine();
            if(!"".equals(line) && line!=null)
                sb.append(line);

        }catch (FileNotFoundException m) {
            m.printStackTrace();

        }catch (IOException k){
            k.printStackTrace();

        }finally{
            try {
                // Closing the BufferedReader also closes the FileReader it wraps.
                if(bufferedReader !=null) bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();

    }
    /**
     * 定位失败后更新当前定位条目
     */
    private void setCurrentLocation_fail() {
        // Replaces the first location row with one titled Location_Fail, then posts code 100 with
        // type "fail", which redraws only that row. An empty list or one with no location row is
        // left as it is.
        if(listOverseas != null && listOverseas.size() > 0) {
             boolean edit = false;
             int p = 0;
             for (p = 0; p < listOverseas.size(); p++){
                 RegionModel f = listOverseas.get(p);
                 if(Current_Location.equals(f.getFlag())){
                     RegionModel currentFlag = new RegionModel();
                     currentFlag.setStatus("1");
                     currentFlag.setFlag(Current_Location);
                     currentFlag.setAreaName("当前定位");
                     currentFlag.setHaveMore(0);

                     List<RegionModel> currentLocation = new ArrayList<>();
                     RegionModel determine = new RegionModel();
                     //当前定位
                     determine.setTagTitle(Location_Fail);
                     determine.setLat("");
                     determine.setLon("");
                     currentLocation.add(determine);
                     currentFlag.setList(currentLocation);
                     currentFlag.setListLucky(currentLocation);
                     listOverseas.set(p,currentFlag);
                     edit = true;
                     break;
                 }
             }
             if(edit){
                 Message tmsg = new Message();
                 Bundle data = new Bundle();
                 data.putInt("p",p);
                 data.putString("type","fail");
                 tmsg.setData(data);
                 tmsg.what =100;
                 handler.sendMessage(tmsg);
             }
        }
    }

}
