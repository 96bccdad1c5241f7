/*
 * Lets the user pick a shooting location from a list of nearby or keyword-matched places, and
 * returns the choice to the calling activity as an Info extra named "info". onCreate reads the
 * incoming Info and binds the views. Based on its code value, it then shows a list the caller
 * passed in, searches around the given coordinates, or searches around a region chosen in
 * LiveChangeLocationActivity. Searches go to the Baidu SDK when inChina is true and to the
 * Foursquare venues API otherwise. Each search fills the shared infoList or ends in a status
 * message that handleMessage turns into loading, failure or list updates. Tapping a row
 * (onItemClick) or the first-row choice (onSelectFirst) finishes with RESULT_OK.
 */
package com.mvc.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.zenvabex.app.R;
import com.mvc.adapter.AddressListAdapter;
import com.mvc.bean.BaiduGeoBean;
import com.mvc.bean.BaiduGeoSearchBean;
import com.mvc.bean.PublishLiveLocationBean;
import com.mvc.bean.RegionSearchBean;
import com.mvc.callback.ItemClickListener;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.SpHelper;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.mvc.util.live.LocationListener;
import com.mvc.util.live.PublishLiveUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.RegionConstants;
import unnamed.ResultKeys;
import unnamed.ToastHelper;

public class PlLiveChoosePositionActivity extends BaseAppCompatActivity implements View.OnClickListener,
        Handler.Callback, AddressListAdapter.ChooseListener, ItemClickListener {

    /**
     * Request code for LiveChangeLocationActivity, which onClick starts from the city view;
     * onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CODE_CHANGE_CITY = 10001;
    private TextView backView;
    private TextView titleView;
    private TextView cityView;
    private LinearLayout loadingLayout;//整个加载动画部分
    private ImageView loadingImage;//加载百合图片
    private TextView loadingText;//加载中，搜索加载中
    private EditText searchInput;//输入框
    private ListView listView;//展示附近列表
    private AddressListAdapter addressAdapter;//列表适配器
    private AnimationDrawable animationDrawable;//加载动画

    /**
     * Set once a keyword search starts from the keyboard and never cleared afterwards, so from
     * then on a retry from the failure view repeats the keyword search instead of the nearby
     * search.
     */
    private boolean searchedByKeyword = false;//是否是搜索
    private String titleName;
    /**
     * Copied from the incoming Info. initData branches on 100002, 100003 and 100004, so any other
     * value, including this default of -1, loads nothing. loadDataFromChangeCountry forces it to
     * 100004, and onItemClick copies it into the returned Info.
     */
    private int code = -1;//判断是哪个入口进入的
    /**
     * Coordinates are kept as strings. The Baidu searches parse them with Double.valueOf, while
     * the Foursquare searches paste them unchanged into the ll parameter as "lat,lng".
     */
    private String lat = "";//纬度
    private String lng = "";//经度
    /**
     * Chooses the provider for every search: Baidu when true, Foursquare when false. onItemClick
     * also converts the picked coordinates only when this is true.
     */
    private boolean inChina = false;
    /**
     * List passed in by the caller; only loadDataFromImage reads it.
     */
    private List<Info> listInfo;
    /**
     * Holds the incoming Info after getIntentData. The search callbacks then reuse it as a scratch
     * item while building rows and set it back to null after each add.
     */
    private Info currentInfo;
    private String selectedTitle = "";
    private String selectedAddress = "";
    private String selectedLat = "";
    private String selectedLng = "";
    /**
     * Backing list of addressAdapter, shared by reference from initData, so every clear or add
     * here needs a notifyDataSetChanged before the ListView matches it.
     */
    private List<Info> infoList = new ArrayList<>();

    /**
     * Name for the first row, handed to the adapter through setCountry. It is also the city for
     * the Baidu keyword search and the title that onSelectFirst returns.
     */
    private String no1Name = "";
    /**
     * Region passed in or picked in LiveChangeLocationActivity; loadDataFromChangeCountry takes
     * its coordinates, name and domestic status from it.
     */
    private RegionSearchBean.MsgBean selectedRegion;
    /**
     * Passed to addressAdapter.setCountry: 1 when the earlier selection equals the first-row name,
     * otherwise 0.
     */
    private int selectionFlag = 0;
    /**
     * Both helpers are created in onCreate; the Foursquare workers fetch the URL text with
     * netHelper and turn it into an Info with liveInfoParser.
     */
    private HomeUtil netHelper = null;
    private ResponseParser liveInfoParser = null;
    private HashMap<String, String> paramMap = new HashMap<>();

    /**
     * Percent-encodes a query value as UTF-8 form data, so "coffee shop" becomes "coffee+shop".
     * Empty, null or the text "null" give "", and if encoding throws, the input comes back
     * unchanged.
     */
    public static String urlEncode(String keyword) {

        if (isEmptyText(keyword)) {
            return "";
        }

        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return keyword;
    }

    /**
     * Maps null, "" and the text "null" in any case to "" and returns other text as is;
     * getIntentData uses it so lat and lng are never null.
     */
    private String nonEmptyOrBlank(String text) {
        if ("".equals(text) || text == null || "null".equalsIgnoreCase(text)) return "";

        return text;

    }

    /**
     * The search methods report their outcome with these codes, and handleMessage maps each one to
     * the loading, failure or list views.
     */
    private static final int MSG_INIT_DATA_FAIL = 0;
    private static final int MSG_INIT_DATA_SUCC = 1;
    private static final int MSG_INIT_DATA_NONE = 100;
    private static final int MSG_INIT_DATA_NO_NETWORK = -1;
    /**
     * Created in onCreate with this activity as its callback, so its messages reach handleMessage;
     * the Foursquare workers also post their list swaps through it.
     */
    private WeakHandlers.WeakCallbackHandler messageHandler;
    /**
     * Runs the UI side of a finished search. On success the earlier selection is merged: with no
     * selected title nothing is added; with a title other than no1Name, the first row of that
     * title is dropped and a selected row built from the selected fields goes to index 0; with a
     * title equal to no1Name the flag becomes 1. For example, rows [A, B, C] with selectedTitle B
     * become [B*, A, C], and [A, C] become [B*, A, C]. Unknown codes are ignored, and true is
     * returned for all.
     */
    @Override
    public boolean handleMessage(Message msg) {

        ResultKeys.handleResult("result60","= = = = ");
        ResultKeys.handleResult("result60","handleMessage "+ msg.what);


        switch (msg.what) {
            case MSG_INIT_DATA_SUCC:


                hideLoading();

                // An empty or "null" title means there is no earlier choice to re-mark, so the
                // list stays as the search left it.
                if(isEmptyText(selectedTitle)){
                    //定位
                    selectionFlag = 0;
                    ResultKeys.handleResult("result60","selectedTitle=null flag = 0 ");
                }else if(!no1Name.equals(selectedTitle)){
                    //定位搜索
                    selectionFlag = 0;
                    ResultKeys.handleResult("result60"," flag = 0 ");
                    // Only the first row with the same title is removed, so the re-inserted
                    // selected row does not appear twice.
                    for(int i=0;i<infoList.size();i++){
                        ResultKeys.handleResult("result60","title "+ infoList.get(i).getTitle());
                        if(selectedTitle.equals(infoList.get(i).getTitle())){
                            infoList.remove(i);
                            ResultKeys.handleResult("result60"," remove ");
                            break;
                        }
                    }

                    Info info = new Info();
                    info.setTitle(selectedTitle);
                    info.setAddress(selectedAddress);
                    info.setLat(selectedLat);
                    info.setLng(selectedLng);
                    info.setSelected(true);

                    infoList.add(0,info);

                    ResultKeys.handleResult("result60"," selectedLat "+ selectedLat);
                    ResultKeys.handleResult("result60"," selectedLng "+ selectedLng);
                    ResultKeys.handleResult("result60"," selectedAddress "+ selectedAddress);
                    ResultKeys.handleResult("result60"," selectedTitle "+ selectedTitle);

                }else{
                    // The earlier choice was the first-row name itself, so flag 1 lets the adapter
                    // mark that row instead of adding a list item.
                    selectionFlag = 1;
                    ResultKeys.handleResult("result60"," flag = 1 ");
                    ResultKeys.handleResult("result60","selectedTitle "+selectedTitle);
                    ResultKeys.handleResult("result60","no1Name "+no1Name);
                }


                // Hands the first-row name and flag to the adapter before the list is redrawn.
                addressAdapter.setCountry(no1Name,selectionFlag);

                addressAdapter.notifyDataSetChanged();

                ResultKeys.handleResult("result60"," handle end ");
                break;
            case MSG_INIT_DATA_FAIL:
                showSearchFail();
                break;
            // No network: a toast, then the same retry view as a failed search.
            case MSG_INIT_DATA_NO_NETWORK:
                ToastUtil.getInstance().showNoNetworkToast();
                showSearchFail();
                break;
            // No results: the loading view is hidden and the list emptied, with no retry view
            // shown.
            case MSG_INIT_DATA_NONE:
                hideLoading();
                ToastUtil.getInstance().showShortToastBottom("无数据");
                infoList.clear();
                addressAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }



    /**
     * Copies the fields of the "info" extra into the activity's state. Without that extra every
     * field keeps its default, code stays -1 and initData loads nothing. Must run before
     * initViews, which reads titleName.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            currentInfo = (Info) getIntent().getSerializableExtra("info");

            if(currentInfo!=null){

                code = currentInfo.getCode();
                lat = currentInfo.getLat();
                lng = currentInfo.getLng();

                // Turns null or "null" coordinates into "", so building strings from them never
                // emits the word null.
                lat = nonEmptyOrBlank(lat);
                lng = nonEmptyOrBlank(lng);

                inChina = currentInfo.isInCn();
                no1Name = currentInfo.getFirst();

                selectedRegion = currentInfo.getSelectedInfo();
                selectedTitle = currentInfo.getSelectedTitle();
                selectedAddress = currentInfo.getSelectedAddress();

                selectedLat = currentInfo.getSelectedLat();
                selectedLng = currentInfo.getSelectedLng();
                listInfo = currentInfo.getListInfo();
                titleName = currentInfo.getTitle();

                // Each of these lines is appended to the stored add_live_log text by
                // saveAddLiveLog.
                saveAddLiveLog("getIntentData--->code=" + code);
                saveAddLiveLog("getIntentData--->lat=" + lat);
                saveAddLiveLog("getIntentData--->lng=" + lng);
                saveAddLiveLog("getIntentData--->incn=" + inChina);
                saveAddLiveLog("getIntentData--->no1Name=" + no1Name);

                ResultKeys.handleResult("result60","= = = = \ngetIntentData\n" +
                        "code =" + code +
                        "\nlat =" + lat +
                        "\nlng =" + lng +
                        "\nincn =" + inChina +
                        "\nno1Name =" + no1Name +
                        "\nregionSearchBeanMsg =" + selectedRegion +
                        "\n"
                );
                if (selectedRegion != null) {
                    saveAddLiveLog("getIntentData--->regionSearchBeanMsg=" + selectedRegion.toString());
                    ResultKeys.handleResult("result60", "regionSearchBeanMsg.toString = " + selectedRegion.toString());
                } else {
                    saveAddLiveLog("getIntentData--->regionSearchBeanMsg=null");
                }
            }

        }
    }

    /**
     * initView
     */
    private void initViews() {
        // Binds the layout views. The back, city and loading views all route to onClick, where the
        // loading view only acts while it shows the failure text.
        backView = (TextView) findViewById(R.id.tv_reply_back);
        titleView = (TextView) findViewById(R.id.tv_reply_title);
        cityView = (TextView) findViewById(R.id.tv_edit_city);
        searchInput = (EditText) findViewById(R.id.et_search_input);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        loadingImage = (ImageView) findViewById(R.id.flower);
        loadingText = (TextView) findViewById(R.id.loading_text);
        listView = (ListView) findViewById(R.id.lv_live_location);

        backView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        // Falls back to the default title when the caller sent none or the text "null".
        if (!isEmptyText(titleName)) {
            titleView.setText(titleName);
        } else {
            titleView.setText("添加拍摄地点");
        }

        // Fires on the IME search action or an Enter key event; blank input is consumed but starts
        // nothing. After a network check, a domestic screen runs the Baidu city POI search and any
        // other runs the Foursquare query search. The flag and loading view are set after the
        // call, because the outcome arrives later as a queued handler message.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // 虚拟键盘事件
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                if (!isEmptyText(searchInput.getText().toString())) {
                    if (checkNetwork()) {

                        if (inChina) {
                            searchPoiBaiduSdk();
                        } else {
                            searchByKeywordFoursquare();
                        }

                        searchedByKeyword = true;
                        showLoading();

                    } else {
                        hideLoading();
                        ToastUtil.getInstance().showNoNetworkToast();
                    }
                }

                return true;
            }
            return false;
        });
    }

    /**
     * 初始化数据信息
     */
    private void initData() {
        // The adapter is given infoList itself and this activity as a listener, once in the
        // constructor and once through setChooseListener, so taps reach onItemClick and
        // onSelectFirst.
        addressAdapter = new AddressListAdapter(this, infoList, this);
        addressAdapter.setChooseListener(this);
        listView.setAdapter(addressAdapter);

        ResultKeys.handleResult("result60","= = = = ");
        ResultKeys.handleResult("result60"," initData \n");

        // Picks the initial load by code: the three branches show the passed list, search around
        // lat/lng, or search around selectedRegion.
        if (code == 100002) {
            ResultKeys.handleResult("result60"," initData_FROM_IMAGE ");
            loadDataFromImage();
        } else if (code == 100003) {
            ResultKeys.handleResult("result60"," initData_FROM_LOCATION ");
            loadDataFromLocation();
        } else if (code == 100004) {
            ResultKeys.handleResult("result60"," initData_FROM_CHANGE_COUNTRY ");
            loadDataFromChangeCountry();
        }
    }

    /*****
     * 列表item
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {


        logDebug("");


        log0("on.Item.Click()  .  ");
        // Returns the tapped row to the caller. The row gets this screen's code, and its lat/lng
        // are copied into the selected fields. For domestic rows those selected fields are then
        // replaced by CoordTrans.baiduToGcj of the row's coordinates. The row object itself is
        // changed and sent as the info extra with RESULT_OK before the activity finishes.
        Info itemInfo = infoList.get(position);
        if (itemInfo != null) {
            itemInfo.setCode(code);

            itemInfo.setSelectedLat(itemInfo.getLat());
            itemInfo.setSelectedLng(itemInfo.getLng());

            if(inChina){


                logDebug("");

                log0("on.Item.Click()  .  国内baidu，转化为gcj");

                // Parse failures leave these at 0.0, and the zero check below then skips the
                // conversion, so the raw coordinates are returned.
                double doubleLat = 0;
                double doubleLng = 0;

                try {
                    doubleLat = Double.valueOf(itemInfo.getLat());
                }catch (Exception ex){
                    log0("on.Item.Click()  .  doubleLat ex=" + ex.toString());
                }

                try {
                    doubleLng = Double.valueOf(itemInfo.getLng());
                }catch (Exception ex){
                    log0("on.Item.Click()  .  doubleLng ex=" + ex.toString());
                }

                try {
                    log0("on.Item.Click()  .  国内baidu， getLat " + itemInfo.getLat());
                    log0("on.Item.Click()  .  国内baidu， getLng " + itemInfo.getLng());

                    // Both values must be nonzero; a latitude of "abc" stays 0.0, so the row keeps
                    // its unconverted values.
                    if(0.0 != doubleLat && 0.0 != doubleLng){

                        LatLng latLng = CoordTrans.baiduToGcj(new LatLng(doubleLat, doubleLng));

                        itemInfo.setSelectedLat(latLng.latitude + "");
                        itemInfo.setSelectedLng(latLng.longitude + "");

                        log0("on.Item.Click()  .  国内baidu， 转化Lat " + itemInfo.getSelectedLat());
                        log0("on.Item.Click()  .  国内baidu， 转化Lng " + itemInfo.getSelectedLng());

                    }



                }catch (Exception ex){
                    log0("on.Item.Click()  .  CoordTrans ex=" + ex.toString());
                }
            }

            logDebug("");

            ResultKeys.handleResult("result60","= = = = ");
            ResultKeys.handleResult("result60","itemclick ");
            ResultKeys.handleResult("result60","getLat " + itemInfo.getLat());
            ResultKeys.handleResult("result60","getLng " + itemInfo.getLng());
            ResultKeys.handleResult("result60","转化Lat " + itemInfo.getSelectedLat());
            ResultKeys.handleResult("result60","转化Lng " + itemInfo.getSelectedLng());
            ResultKeys.handleResult("result60","getTitle " + itemInfo.getTitle());
            ResultKeys.handleResult("result60","getAddress " + itemInfo.getAddress());
            ResultKeys.handleResult("result60","code " + code);

            // Only the 100004 branch changes the row: it attaches selectedRegion so the caller
            // receives the region along with the pick.
            if (code == 100003) {
                ResultKeys.handleResult("result60","itemclick_FROM_LOCATION ");
            } else if (code == 100002) {
                ResultKeys.handleResult("result60","itemclick_FROM_IMAGE ");
            } else if (code == 100004) {
                ResultKeys.handleResult("result60","itemclick_FROM_CHANGE_COUNTRY ");
                itemInfo.setSelectedInfo(selectedRegion);
            }

            // The row's own title and address become the selected ones in the returned Info.
            itemInfo.setSelectedTitle(itemInfo.getTitle());
            itemInfo.setSelectedAddress(itemInfo.getAddress());



            Intent intent = new Intent();
            intent.putExtra("info",itemInfo);
            setResult(RESULT_OK,intent);
            finish();

        }else{
            ToastUtil.getInstance().showShortToastBottom("该位置有问题，请选择其他位置");
        }


    }

    /*******
     * 第一个item，选择国家，不搜索数据
     */
    @Override
    public void onSelectFirst() {
        // Returns only the first-row name, with code 100001 and an empty address, and runs no
        // search. Coordinates come from selectedRegion's lat and longX when code is 100004, and
        // are blank otherwise.
        Info itemInfo = new Info();

        ResultKeys.handleResult("result60","= = = = ");
        ResultKeys.handleResult("result60","selectNo1Name");

        if (code == 100004) {
            itemInfo.setSelectedInfo(selectedRegion);

            itemInfo.setSelectedLat(selectedRegion.getLat());
            itemInfo.setSelectedLng(selectedRegion.getLongX());

            ResultKeys.handleResult("result60","00CHANGE_COUNTRY ");
            ResultKeys.handleResult("result60","regionSearchBeanMsg "+ selectedRegion );
            ResultKeys.handleResult("result60","getLat " + selectedRegion.getLat());
            ResultKeys.handleResult("result60","getLongX " + selectedRegion.getLongX());
        }else{
            ResultKeys.handleResult("result60","else  ");
            itemInfo.setSelectedLat("");
            itemInfo.setSelectedLng("");
        }

        ResultKeys.handleResult("result60","no1Name "+ no1Name);
        ResultKeys.handleResult("result60","incn "+ inChina);
        ResultKeys.handleResult("result60","code 100001");

        itemInfo.setCode(100001);//只显示国家
        itemInfo.setSelectedTitle(no1Name);
        itemInfo.setSelectedAddress("");

        Intent intent = new Intent();
        intent.putExtra("info",itemInfo);
        setResult(RESULT_OK,intent);
        finish();

    }

    /**
     * Shows the caller's list, then sends MSG_INIT_DATA_SUCC so handleMessage hides the loading
     * view and merges the earlier selection.
     */
    private void loadDataFromImage() {
        infoList.clear();
        infoList.addAll(listInfo);
        addressAdapter.notifyDataSetChanged();
        messageHandler.sendEmptyMessage(MSG_INIT_DATA_SUCC);
    }



    /**
     * Searches around the incoming lat/lng, with the provider chosen by the incoming inChina.
     */
    private void loadDataFromLocation() {
        showLoading();
        ResultKeys.handleResult("result60","= = = = ");
        ResultKeys.handleResult("result60","loadDataFromLocationByLatLng ");

        if (inChina) {

            ResultKeys.handleResult("result60","定位在国内，使用百度搜索周边 ");
            saveAddLiveLog(">>>getIntentData:  定位在国内，使用百度搜索周边");
            searchNearbyBaiduSdk();
        } else {
            ResultKeys.handleResult("result60","定位在国外，使用FourSquare搜索周边 ");
            saveAddLiveLog(">>>getIntentData:  定位在国外，使用FourSquare搜索周边");
            searchNearbyFoursquare();
        }
    }

    /**
     * 切换国家后，按所选地区的坐标搜索周边
     */
    private void loadDataFromChangeCountry() {
        // Without a region nothing happens and the current list stays.
        if (selectedRegion == null) {
            return;
        }
        // Forced so that later taps in onItemClick attach selectedRegion to the result.
        code = 100004;

        showLoading();

        Logger.debug(TAG,"loadDataFromChangeCountryInfo--->" + selectedRegion.toString());

        // State is replaced from the region before searching, because both nearby searches read
        // lat, lng and inChina, and the first row shows no1Name.
        lat = selectedRegion.getLat();
        lng = selectedRegion.getLongX();
        inChina = isRegionInChina();
        no1Name = regionDisplayName(selectedRegion);

        if (inChina) {
            saveAddLiveLog(">>>loadDataFromChangeCountryInfo:  定位在国内，使用百度搜索周边");
            searchNearbyBaiduSdk();
        } else {
            saveAddLiveLog(">>>loadDataFromChangeCountryInfo:  定位在国外，使用FourSquare搜索周边");
            searchNearbyFoursquare();
        }

    }

    /**
     * Uses showname, falling back to title when showname is empty, null or "null"; a null region
     * gives "".
     */
    private String regionDisplayName(RegionSearchBean.MsgBean regionSearchMsg) {
        if (regionSearchMsg != null) {
            String showname = regionSearchMsg.getShowname();
            if (isEmptyText(showname)) {
                showname = regionSearchMsg.getTitle();
            }
            return showname;
        } else {
            return "";
        }
    }

    /**
     * True as soon as any entry of RegionConstants.DOMESTIC_REGIONS contains the region's gname;
     * no region, or no match, gives false.
     */
    private boolean isRegionInChina() {
        if (selectedRegion != null) {
            String globalName = selectedRegion.getGname();
            for (int i = 0; i < RegionConstants.DOMESTIC_REGIONS.length; i++) {
                if (RegionConstants.DOMESTIC_REGIONS[i].contains(globalName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keyword search through PublishLiveUtil.searchPlaces around lat/lng. onGeoSearchResult
     * rebuilds infoList from the results, tagging each row "bd", and sends success; onCodeReceived
     * sends MSG_INIT_DATA_NONE. The other listener methods are left empty.
     */
    private void searchByKeywordBaidu() {
        if (!checkNetwork()) {
            messageHandler.sendEmptyMessage(MSG_INIT_DATA_NO_NETWORK);
            return;
        }



        // Precondition: lat and lng must parse as numbers, because Double.valueOf throws on "" or
        // other text.
        double[] coord = {Double.valueOf(lat), Double.valueOf(lng)};
        String keyWord = searchInput.getText().toString();

        String message = " - - - " + "search.From.Baidu()  .  keyWord=" + keyWord;

        LocationListener listener = new LocationListener() {
            @Override
            public void onInfosLoaded(@NotNull List<? extends Info> infos) {

            }

            @Override
            public void onLiveInfo(int likeCount, PublishLiveLocationBean.LiveBean liveBean) {

            }

            @Override
            public void onCoordinateUpdated(@NotNull double[] latLng) {

            }

            @Override
            public void onCoordinateReady(@NotNull double[] locationArray) {

            }

            @Override
            public void onLocationReceived(@Nullable BDLocation baiduLoc) {

            }

            @Override
            public void onGeoResult(@NotNull BaiduGeoBean response, List<? extends PoiInfo> poiList) {

            }

            @Override
            public void onGeoSearchResult(@NotNull BaiduGeoSearchBean response) {
                saveAddLiveLog(">>>onGetReverseGeoCodeResult:  百度搜索周边成功");

                List<BaiduGeoSearchBean.ResultsBean> pois = response.getResults();
                infoList.clear();
                // Null or empty results leave infoList cleared while success is still sent, so
                // handleMessage shows only the selected row, if one is set.
                if (pois != null && pois.size() > 0) {
                    for (int i = 0; i < pois.size(); i++) {

                        currentInfo = new Info();

                        BaiduGeoSearchBean.ResultsBean poi = pois.get(i);
                        if (poi != null) {
                            currentInfo.setTitle(poi.getName());
                            currentInfo.setAddress(poi.getAddress());
                            currentInfo.setLat(poi.getLocation().getLat());
                            currentInfo.setLng(poi.getLocation().getLng());
                            currentInfo.setFlag("bd");

                            infoList.add(currentInfo);

                            currentInfo = null;
                        }
                    }
                }
                messageHandler.sendEmptyMessage(MSG_INIT_DATA_SUCC);
            }

            @Override
            public void onCodeReceived(int error) {
                saveAddLiveLog(">>>onGetReverseGeoCodeResult: 百度搜索周边没有结果");
                messageHandler.sendEmptyMessage(MSG_INIT_DATA_NONE);
            }
        };

        PublishLiveUtil.getInstance().searchPlaces(coord, keyWord.trim(), listener);
    }

    /**
     * Keyword search in the no1Name city through the Baidu SDK, asking for the first page of up to
     * 10 results without limiting them to that city. A null result or no POIs sends
     * MSG_INIT_DATA_NONE, whose handling clears the list. Otherwise the list is rebuilt from each
     * POI's name, address and location, tagged "bd", and success is sent.
     */
    private void searchPoiBaiduSdk() {

        if (!checkNetwork()) {
            messageHandler.sendEmptyMessage(MSG_INIT_DATA_NO_NETWORK);
            return;
        }

        String keyWord = searchInput.getText().toString();


        log0("search.From.BaiduSDK()");
        log0("search.From.BaiduSDK()  .  keyWord   =" + keyWord);
        log0("search.From.BaiduSDK()  .  no1Name   =" + no1Name);
        log0("search.From.BaiduSDK()  .  titleName =" + titleName);

        // Blank input shows a toast and returns before any search, so no message is sent.
        if ("".equalsIgnoreCase(keyWord) || keyWord == null) {
            new ToastHelper().showTruncatedToast("请输入内容");
            return;
        }

        // A new PoiSearch and listener are created for every search.
        PoiSearch poiSearch = PoiSearch.newInstance();

        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption()
                .city(no1Name)
                .keyword(keyWord)
                .cityLimit(false)
                .scope(2)
                .pageNum(0)
                .pageCapacity(10)
                .extendAdcode(true);

        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                saveAddLiveLog(">>>onGetReverseGeoCodeResult:  百度搜索周边成功");
                logDebug("");
                log0(" onGetPoiResult()  .  ");
                if (poiResult == null) {

                    log0(" onGetPoiResult:  百度搜索周边没有结果 poiResult =null  ,  return !!!");

                    saveAddLiveLog(">>>onGetReverseGeoCodeResult: 百度搜索周边没有结果");
                    messageHandler.sendEmptyMessage(MSG_INIT_DATA_NONE);
                    return;
                }else{
                    log0(" poiResult   :" + poiResult.toString());
                    log0(" totalPageNum:" + poiResult.getTotalPageNum());
                }

                List<PoiInfo> listPoi = poiResult.getAllPoi();
                // A null POI list counts as size 0 and takes the no-results path.
                int size = listPoi != null ? listPoi.size() : 0;

                if(size == 0){

                    log0(" onGetPoiResult:  百度搜索周边没有结果 listPoi.size = 0  ,  return !!!");

                    saveAddLiveLog(">>>onGetReverseGeoCodeResult: 百度搜索周边没有结果");
                    messageHandler.sendEmptyMessage(MSG_INIT_DATA_NONE);
                    return;
                }else{
                    log0(" listPoi.size:" + size);
                    infoList.clear();
                    for (int i = 0; i <size; i++){

                        currentInfo = new Info();

                        PoiInfo poi = listPoi.get(i);
                        if (poi != null) {
                            currentInfo.setTitle(poi.name);
                            currentInfo.setAddress(poi.address);
                            currentInfo.setLat(poi.getLocation().latitude + "");
                            currentInfo.setLng(poi.getLocation().longitude + "");
                            currentInfo.setFlag("bd");

                            infoList.add(currentInfo);

                            currentInfo = null;

                            logDebug("");
                            log0("总" + size + ",第" + i + "," + poi.name + ","+ poi.location + "," + poi.address );
                        }
                    }

                    logDebug("");
                }

                messageHandler.sendEmptyMessage(MSG_INIT_DATA_SUCC);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        // The listener is set before searchInCity so the answer has a receiver.
        poiSearch.setOnGetPoiSearchResultListener(listener);
        poiSearch.searchInCity(poiCitySearchOption);

    }

    /**
     * Foursquare venue search for the trimmed keyword around "lat,lng", up to 50 venues. Fetching
     * and parsing run on a ThreadPool worker. A null parse or an empty venue list logs an
     * analytics event carrying the raw JSON and sends MSG_INIT_DATA_NONE. A non-empty list is
     * swapped into infoList through the handler, and then success is sent.
     */
    private void searchByKeywordFoursquare() {
        if (!checkNetwork()) {
            messageHandler.sendEmptyMessage(MSG_INIT_DATA_NO_NETWORK);
            return;
        }
        String keyWord = searchInput.getText().toString();
        keyWord = keyWord.trim();

        String url = "https://api.foursquare.com/v2/venues/search?" +
                "ll=" + lat + "," + lng +
                "&limit=50" +
                "&v=20160322" +
                "&client_id=YOUR_FOURSQUARE_CLIENT_ID" +
                "&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET" +
                "&query=" + urlEncode(keyWord);

        // Without a network here, the toast shows and MSG_INIT_DATA_FAIL brings up the retry view.
        if (checkNetwork()) {
            ThreadPool.getExecutor().execute(() -> {
                String jsonFourSquare = netHelper.resolveUrl(url);
                Info infoFourSquare = liveInfoParser.parseVenues(jsonFourSquare);

                if (infoFourSquare == null) {
                    AnalyticsUtil.INSTANCE.logCustomEvent(R.string.custom_live_foursquare_id, getString(R.string.custom_live_foursquare), "fq1:" + jsonFourSquare);

                    messageHandler.sendEmptyMessage(MSG_INIT_DATA_NONE);
                    return;
                } else {
                    List<Info> listFour = infoFourSquare.getListInfo();
                    if (listFour == null || listFour.size() == 0) {

                        AnalyticsUtil.INSTANCE.logCustomEvent(R.string.custom_live_foursquare_id, getString(R.string.custom_live_foursquare), "fq2:" + jsonFourSquare);
                        messageHandler.sendEmptyMessage(MSG_INIT_DATA_NONE);

                    } else {

                        AnalyticsUtil.INSTANCE.logCustomEvent(R.string.custom_live_foursquare_id, getString(R.string.custom_live_foursquare), "successful:" + infoFourSquare.getStatus());

                        // The adapter's list changes on the main thread only, with its notification.
                        messageHandler.post(() -> {
                            infoList.clear();
                            infoList.addAll(listFour);
                            addressAdapter.notifyDataSetChanged();
                        });

                        // Sent after the post on the same handler, so the list swap is queued
                        // ahead of the success handling that reads infoList.
                        messageHandler.sendEmptyMessage(MSG_INIT_DATA_SUCC);

                    }
                }
            });

        } else {
            ToastUtil.getInstance().showNoNetworkToast();
            messageHandler.sendEmptyMessage(MSG_INIT_DATA_FAIL);
        }
    }

    /**
     * Same flow as the keyword search, but with no query and Chinese-language results. Here a null
     * parse sends MSG_INIT_DATA_FAIL, which shows the retry view, while an empty venue list sends
     * MSG_INIT_DATA_NONE.
     */
    private void searchNearbyFoursquare() {
        if (!checkNetwork()) {
            messageHandler.sendEmptyMessage(MSG_INIT_DATA_NO_NETWORK);
            return;
        }
        String url = "https://api.foursquare.com/v2/venues/search?" +
                "language=zh-CN" +//语言
                "&ll=" + lat + "," + lng +
                "&limit=50" +
                "&v=20160322" +//版本号
                "&client_id=YOUR_FOURSQUARE_CLIENT_ID" +//id
                "&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET"; //secret
        if (checkNetwork()) {
            ThreadPool.getExecutor().execute(() -> {
                String jsonFourSquare = netHelper.resolveUrl(url);
                Info infoFourSquare = liveInfoParser.parseVenues(jsonFourSquare);

                if (infoFourSquare == null) {

                    AnalyticsUtil.INSTANCE.logCustomEvent(R.string.custom_live_foursquare_id, getString(R.string.custom_live_foursquare), "fq1:" + jsonFourSquare);

                    saveAddLiveLog(">>>getDataFromFourSquare:  使用FourSquare搜索周边失败， infoFourSquare == null");
                    messageHandler.sendEmptyMessage(MSG_INIT_DATA_FAIL);
                    return;
                } else {
                    List<Info> listFour = infoFourSquare.getListInfo();
                    if (listFour == null || listFour.size() == 0) {

                        AnalyticsUtil.INSTANCE.logCustomEvent(R.string.custom_live_foursquare_id, getString(R.string.custom_live_foursquare), "fq2:" + jsonFourSquare);
                        saveAddLiveLog(">>>getDataFromFourSquare:  使用FourSquare搜索， listFour.size() == 0");
                        messageHandler.sendEmptyMessage(MSG_INIT_DATA_NONE);

                    } else {

                        AnalyticsUtil.INSTANCE.logCustomEvent(R.string.custom_live_foursquare_id, getString(R.string.custom_live_foursquare), "successful:" + infoFourSquare.getStatus());
                        saveAddLiveLog(">>>getDataFromFourSquare:  使用FourSquare搜索周边成功");

                        messageHandler.post(() -> {
                            infoList.clear();
                            infoList.addAll(listFour);
                            addressAdapter.notifyDataSetChanged();
                        });

                        messageHandler.sendEmptyMessage(MSG_INIT_DATA_SUCC);

                    }
                }
            });

        } else {
            ToastUtil.getInstance().showNoNetworkToast();
            messageHandler.sendEmptyMessage(MSG_INIT_DATA_FAIL);
        }
    }

    /**
     * Nearby search through PublishLiveUtil.queryBaiduLocation. onGeoResult maps each POI's point
     * with y as latitude and x as longitude, so x 116.4 and y 39.9 give lat "39.9" and lng
     * "116.4". It sends success even when the list ends up empty; onCodeReceived sends
     * MSG_INIT_DATA_NONE.
     */
    private void searchNearbyBaidu() {
        if (!checkNetwork()) {
            messageHandler.sendEmptyMessage(MSG_INIT_DATA_NO_NETWORK);
            return;
        }
        double[] coordinate = {Double.valueOf(lat), Double.valueOf(lng)};
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onInfosLoaded(@NotNull List<? extends Info> infos) {

            }

            @Override
            public void onLiveInfo(int likeCount, PublishLiveLocationBean.LiveBean liveBean) {

            }

            @Override
            public void onCoordinateUpdated(@NotNull double[] latLng) {

            }

            @Override
            public void onCoordinateReady(@NotNull double[] locationArray) {

            }

            @Override
            public void onLocationReceived(@Nullable BDLocation baiduLoc) {

            }

            @Override
            public void onGeoResult(@NotNull BaiduGeoBean response, List<? extends PoiInfo> poiList) {
                saveAddLiveLog(">>>onGetReverseGeoCodeResult:  百度搜索周边成功");
                // getResult() is read without a null check, so the response must carry a result
                // object.
                List<BaiduGeoBean.ResultBean.PoisBean> pois = response.getResult().getPois();
                infoList.clear();
                if (pois != null && pois.size() > 0) {
                    for (int i = 0; i < pois.size(); i++) {

                        currentInfo = new Info();

                        BaiduGeoBean.ResultBean.PoisBean poi = pois.get(i);
                        if (poi != null) {
                            currentInfo.setTitle(poi.getName());
                            currentInfo.setAddress(poi.getAddr());
                            currentInfo.setLat(poi.getPoint().getY() + "");
                            currentInfo.setLng(poi.getPoint().getX() + "");
                            currentInfo.setFlag("bd");

                            infoList.add(currentInfo);

                            currentInfo = null;
                        }
                    }
                }

                ResultKeys.handleResult("result60","= = = = ");
                ResultKeys.handleResult("result60","onQuery.Baidu.Success ");

                messageHandler.sendEmptyMessage(MSG_INIT_DATA_SUCC);
            }

            @Override
            public void onCodeReceived(int error) {
                saveAddLiveLog(">>>onGetReverseGeoCodeResult: 百度搜索周边没有结果");
                messageHandler.sendEmptyMessage(MSG_INIT_DATA_NONE);
            }




            @Override
            public void onGeoSearchResult(@NotNull BaiduGeoSearchBean response) {

            }
        };
        PublishLiveUtil.getInstance().queryBaiduLocation(coordinate, locationListener);




    }

    /**
     * Nearby search through PublishLiveUtil.reverseGeocodeBaidu, used for domestic initial loads
     * and for domestic retries that were not keyword searches. Rows come from the poiList argument
     * of onGeoResult, not from the response, and are tagged "bd". Success is sent even for an
     * empty list, while onCodeReceived sends MSG_INIT_DATA_NONE.
     */
    private void searchNearbyBaiduSdk() {

        if (!checkNetwork()) {
            messageHandler.sendEmptyMessage(MSG_INIT_DATA_NO_NETWORK);
            return;
        }

        // Same precondition as the other Baidu calls: lat and lng must be numeric strings for
        // Double.valueOf.
        double[] coordinate = {Double.valueOf(lat), Double.valueOf(lng)};
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onInfosLoaded(@NotNull List<? extends Info> infos) {

            }

            @Override
            public void onLiveInfo(int likeCount, PublishLiveLocationBean.LiveBean liveBean) {

            }

            @Override
            public void onCoordinateUpdated(@NotNull double[] latLng) {

            }

            @Override
            public void onCoordinateReady(@NotNull double[] locationArray) {

            }

            @Override
            public void onLocationReceived(@Nullable BDLocation baiduLoc) {

            }

            @Override
            public void onGeoResult(@NotNull BaiduGeoBean response, List<? extends PoiInfo> poiList) {
                saveAddLiveLog(">>>onGetReverseGeoCodeResult:  百度搜索周边成功");

                logDebug("");
                log0("on.Query.Baidu.Success()__BySdk()  .  succ");

                infoList.clear();
                if (poiList != null && poiList.size() > 0) {
                    for (int i = 0; i < poiList.size(); i++) {

                        currentInfo = new Info();

                        PoiInfo poi = poiList.get(i);
                        if (poi != null) {
                            currentInfo.setTitle(poi.name);
                            currentInfo.setAddress(poi.address);
                            currentInfo.setLat(poi.location.latitude + "");
                            currentInfo.setLng(poi.location.longitude + "");
                            currentInfo.setFlag("bd");

                            infoList.add(currentInfo);

                            currentInfo = null;
                        }
                    }
                }

                ResultKeys.handleResult("result60","= = = = ");
                ResultKeys.handleResult("result60","onQuery.Baidu.Success ");


                log0("on.Query.Baidu.Success()__BySdk()  .  succ . end");

                messageHandler.sendEmptyMessage(MSG_INIT_DATA_SUCC);
            }

            @Override
            public void onCodeReceived(int error) {
                saveAddLiveLog(">>>onGetReverseGeoCodeResult: 百度搜索周边没有结果");

                logDebug("");
                log0("on.Query.Fail()__BySdk()  .  fail");

                messageHandler.sendEmptyMessage(MSG_INIT_DATA_NONE);
            }

            @Override
            public void onGeoSearchResult(@NotNull BaiduGeoSearchBean response) {

            }



        };

        PublishLiveUtil.getInstance().reverseGeocodeBaidu(coordinate, locationListener);




    }

    /**
     * Writes the line to the debug log and appends it, after a newline, to the text stored under
     * add_live_log. commit writes synchronously, and this method only ever appends to the stored
     * text.
     */
    private void saveAddLiveLog(String log) {
        Logger.debug(TAG,"saveAddLiveLog--->" + log);
        String logTag = " - - - ";
        String oldLog = sp.getString("add_live_log", "");
        String newLog = oldLog + "\n" + log;
        sp.edit().putString("add_live_log", newLog).commit();
    }

    private void logDebug(String msg){
        boolean debug = AppConfig.updateCheckEnabled;
    }

    private  void log0(String msg){
        boolean debug = AppConfig.updateCheckEnabled;
        if(debug){
            String tag = " - - - ";
        }
    }

    /**
     * True for null, "" and the text "null" in any case, such as "NULL"; whitespace such as " "
     * counts as text.
     */
    public static boolean isEmptyText(String text) {

        if ("".equals(text) || text == null || "null".equalsIgnoreCase(text)) return true;

        return false;
    }

    /**
     * Only a RESULT_OK answer to REQUEST_CODE_CHANGE_CITY carrying an info extra counts: its
     * region replaces selectedRegion and loadDataFromChangeCountry reloads around it. Any other
     * answer leaves the screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHANGE_CITY) {
            if (resultCode == RESULT_OK) {
                Info itemInfo = (Info) data.getSerializableExtra("info");
                if (itemInfo != null) {
                    RegionSearchBean.MsgBean regionSearchBeanMsg = itemInfo.getSelectedInfo();
                    selectedRegion = regionSearchBeanMsg;
                    loadDataFromChangeCountry();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reply_back:
                finish();
                break;
            case R.id.tv_edit_city:
                Intent intent = new Intent();
                // The chosen region comes back in onActivityResult under REQUEST_CODE_CHANGE_CITY.
                intent.setClass(context, LiveChangeLocationActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHANGE_CITY);
                // The analytics message is sent only while the stored flag is false, and the flag
                // is then set, so later clicks skip it.
                if (!SpHelper.INSTANCE.getBoolean("tag_live_choose_city_click_event", false)) {
                    SpHelper.INSTANCE.putBoolean2("tag_live_choose_city_click_event", true);

                    PublishLiveUtil.getInstance().showMessage("Live_changecity_click");
                }
                break;
            case R.id.loading:
                String fail = getString(R.string.search_fail);
                String str = loadingText.getText().toString();
                // Retries only while the loading view shows the failure text that showSearchFail
                // sets, so a tap during loading does nothing. The retry repeats the keyword or
                // nearby search of the current provider.
                if (fail.equals(str)) {
                    //搜索失败，点击重新搜索一次
                    showLoading();
                    if (inChina) {
                        if (searchedByKeyword) {
                            searchPoiBaiduSdk();
                        } else {
                            searchNearbyBaiduSdk();
                        }
                    } else {
                        if (searchedByKeyword) {
                            searchByKeywordFoursquare();
                        } else {
                            searchNearbyFoursquare();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Order matters here. The parser, network helper and handler must exist before initData, whose
     * first search may already use them. getIntentData comes before initViews, which reads
     * titleName, and initViews comes before initData, which needs listView and the loading views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_choose_location);
        TAG = "PlLiveChoosePositionActivity";
        context = this;

        liveInfoParser = new ResponseParser(this);
        netHelper = new HomeUtil(this);

        messageHandler = new WeakHandlers.WeakCallbackHandler(this);
        getIntentData();
        initViews();
        initData();
    }

    /**
     * Shows the searching text and restarts the animation. The drawable is set anew each time
     * because showSearchFail swaps in the failure image.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.search_position));
        loadingImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.flower_animation));
        animationDrawable = (AnimationDrawable) loadingImage.getBackground();
        animationDrawable.start();
    }

    /**
     * animationDrawable is null until showLoading has run once, for example when the first load
     * was the caller's list.
     */
    public void hideLoading() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the layout visible but stops the animation and shows the failure text and image;
     * onClick compares against this text to decide whether a tap retries.
     */
    public void showSearchFail() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.search_fail));
        loadingImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.laoding_fail));
    }



}
