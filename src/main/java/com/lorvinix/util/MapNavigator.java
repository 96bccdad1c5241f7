/*
 * Lets the user pick an installed navigation app and opens driving directions to one stored
 * destination in it. The constructor keeps the context weakly, reads the screen density and
 * inflates the chooser layout. Callers then pass per-provider coordinate strings to setCoordinates
 * and a name and sort flag to setPlaceInfo before calling showMapChooser. That call probes the
 * package manager, orders the apps it finds into infoList, sizes the list and shows a bottom
 * dialog. A tap goes through itemClickListener to the matching open method, which builds an intent
 * from the stored fields.
 */
package com.lorvinix.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.zenvabex.app.R;
import com.mvc.adapter.CoordMapAdapter;
import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.lorvinix.util.map.CoordinateConverter2;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ToastHelper;

/**
 * 地图导航类
 */
public class MapNavigator {
    // 上下文
    private WeakReference<Context> contextRef = null;

    private String tagText, noteText;
    // 地图选项list
    private ArrayList infoList = null;
    // 意向
    private Intent pendingIntent = null;
    // 权限
    private Boolean enabledFlag = false;
    // 地图地址
    private String placeName = "";

    // 排序
    private String sortOrder = "";
    // 坐标类型
    private String coordType = "";
    /**
     * Coordinate strings per provider, all set together by setCoordinates; they are concatenated
     * into launch URIs without parsing, so a null field appears in the URI as the text "null".
     */
    private String lngBd,latBd;    // 百度
    private String lngTx,latTx;    // 腾讯
    private String lngGoogle,latGoogle;    // 谷歌
    private double latitude;
    private double longitude;

    // 弹框显示对象
    private Dialog chooserDialog = null;
    // 地图显示视图
    private View dialogView;
    private ListView listView;
    private ArticleHtmlUtil dialogHelper = null;

    /**
     * Stays 1.0 only until the constructor reads the real density; showMapList multiplies it by
     * UNIT_ITEM_HEIGHT to size the list in pixels.
     */
    private float density = 1.0f;

    /**
     * Written only by transformCoordinate and overwritten on every call; both stay 0 until the
     * first call.
     */
    public double gcjLatitude = 0;
    public double gcjLongitude = 0;
    /**
     * Constants read by transformCoordinate, transformLat and transformLng.
     */
    public double pi = 3.1415926535897932384626;
    public double a = 6378245.0;
    public double ee = 0.00669342162296594323;


    /**
     * @param context
     * @param permissionEnabled 权限标记
     * @param paramCoordType    坐标类型，输入huoxing则按wgs84坐标调起地图
     * @param stringName        地址名称
     * @param latitude          纬度
     * @param longitude         经度
     */
    public MapNavigator(Context context, Boolean permissionEnabled, String paramCoordType,  String stringName,double latitude,double longitude) {
        if (context != null) {
            // Held weakly so this object does not keep the context alive; each method re-reads it
            // and returns early once it has been collected.
            this.contextRef = new WeakReference<Context>(context);
        }
        this.enabledFlag = permissionEnabled;
        this.coordType = paramCoordType;

        this.latitude = latitude;
        this.longitude = longitude;

        this.placeName = stringName;

        // The helper is built here and later creates the bottom dialog in showMapList.
        this.dialogHelper = new ArticleHtmlUtil(context);
        this.density = DisplayUtil.instance.getScreenInfo().getDensity();
        // Must run after contextRef is assigned, because initView reads the context from it.
        initView();
    }


    /**
     * 重置导入地图选项
     */
    private void resetInfoList() {
        // This only empties infoList. showMapChooser does not call it, since the chooser collects
        // installed maps on every Android version.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        // Allocates the list on first use and otherwise empties it in place, so an adapter already
        // holding this list sees it emptied.
        if (infoList == null) {
            infoList = new ArrayList();
        } else {
            infoList.clear();
        }
    }


    /**
     * 收集已安装的地图应用
     */
    private void collectInstalledMaps() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Clearing first makes each chooser opening rebuild the list from scratch, so repeated
        // calls never stack duplicate entries.
        if (infoList == null) {
            infoList = new ArrayList();
        } else {
            infoList.clear();
        }
        List<String> mapList = new ArrayList<>();
        mapList.add(BAIDU_PACKAGE_NAME_STRING);
        mapList.add(AUTONAVI_PACKAGE_NAME_STRING);
        mapList.add(TENCENT_PACKAGE_NAME_STRING);
        mapList.add(GOOGLE_PACKAGE_NAME_STRING);
        PackageManager pm = context.getPackageManager();
        // Each package is probed on its own; a missing app throws NameNotFoundException, which is
        // caught inside the loop, so probing goes on with the next package.
        for (int i = 0; i < mapList.size(); i++) {
            try {
                String Name = mapList.get(i);
                // 未安装时抛出 NameNotFoundException
                pm.getPackageInfo(Name, PackageManager.GET_ACTIVITIES);
                if (Name != null) {
                    // These display names must match the strings in tList below exactly, because
                    // the reordering matches on name; an app whose name is missing there is
                    // dropped from the final list.
                    if (BAIDU_PACKAGE_NAME_STRING.equals(Name)) {
                        Info info = new Info();
                        info.setName("百度地图");
                        info.setType(BAIDU_PACKAGE_NAME_STRING);
                        infoList.add(info);
                    } else if (AUTONAVI_PACKAGE_NAME_STRING.equals(Name)) {
                        Info info = new Info();
                        info.setName("高德地图");
                        info.setType(AUTONAVI_PACKAGE_NAME_STRING);
                        infoList.add(info);
                    } else if (GOOGLE_PACKAGE_NAME_STRING.equals(Name)) {
                        Info info = new Info();
                        info.setName("谷歌地图");
                        info.setType(GOOGLE_PACKAGE_NAME_STRING);
                        infoList.add(info);
                    } else if (TENCENT_PACKAGE_NAME_STRING.equals(Name)) {
                        Info info = new Info();
                        info.setName("腾讯地图");
                        info.setType(TENCENT_PACKAGE_NAME_STRING);
                        infoList.add(info);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                String errortip = " - - - error:" + e.toString();
            }
        }
        int infoSize = infoList.size();
        if (infoSize > 0) {
            List newList = new ArrayList();
            List tList = new ArrayList();
            // "0" in any case puts Google first; every other value, including the empty default,
            // puts Amap first. Example: with Baidu and Google installed, "0" gives [谷歌地图, 百度地图]
            // and "" gives [百度地图, 谷歌地图].
            if ("0".equalsIgnoreCase(sortOrder)) {
                tList.add("谷歌地图");
                tList.add("高德地图");
                tList.add("百度地图");
                tList.add("腾讯地图");
            } else {
                tList.add("高德地图");
                tList.add("百度地图");
                tList.add("腾讯地图");
                tList.add("谷歌地图");
            }
            int tList_size = tList.size();
            for (int j = 0; j < tList_size; j++) {
                String name = (String) tList.get(j);
                // Takes the first Info with this name and stops; each name is added at most once
                // above, so each found app appears once.
                for (int k = 0; k < infoSize; k++) {
                    Info info = (Info) infoList.get(k);
                    if (name.equalsIgnoreCase(info.getName())) {
                        newList.add(info);
                        break;
                    }
                }
            }
            // Refills the same list object rather than assigning newList, so infoList keeps one
            // identity across calls.
            infoList.clear();
            infoList.addAll(newList);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // 填充对话框的布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.coord_map_dialog, null);
        // 初始化控件
        listView = (ListView) dialogView.findViewById(R.id.listView_coord_map_dialog);
        // The listener is attached once here, while showMapList replaces the adapter on each call.
        listView.setOnItemClickListener(itemClickListener);
    }


    /**
     * 将WGS84的地球坐标系转为火星地图坐标系
     *
     * @param wgLat 纬度
     * @param wgLon 经度
     */
    public void transformCoordinate(double wgLat, double wgLon) {

        // Both helpers take offsets from longitude 105 and latitude 35 degrees, with the longitude
        // offset as x and the latitude offset as y.
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLng(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic becomes 1 - ee·sin²(lat), which the two radius terms below depend on.
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Scales the helper outputs into degree offsets, using a(1-ee)/magic^1.5 for latitude and
        // a/sqrt(magic)·cos(lat) for longitude. At latitude 0, magic is 1, so dLat is just
        // dLat·180/(a(1-ee)·π).
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        // The results are stored in the public fields, not returned, so callers read gcjLatitude
        // and gcjLongitude after the call.
        gcjLatitude = wgLat + dLat;
        gcjLongitude = wgLon + dLon;

    }

    /**
     * 设置坐标
     *
     * @param lng_bd   经度，百度
     * @param lat_bd   纬度，百度
     * @param lng_tx   经度，腾讯
     * @param lat_tx   纬度，腾讯
     * @param lng_google   经度，谷歌
     * @param lat_google   纬度，谷歌
     */
    public void setCoordinates(String lng_bd, String lat_bd, String lng_tx, String lat_tx,String lng_google, String lat_google){
        // No validation is done here; the values go into launch URIs as given, so they must
        // already be decimal-degree strings.
        this.lngBd = lng_bd;
        this.latBd = lat_bd;
        this.lngTx = lng_tx;
        this.latTx = lat_tx;
        this.lngGoogle = lng_google;
        this.latGoogle = lat_google;
    }

    /**
     * 设置地址名称
     *
     * @param name   地址，为空则默认为"-"
     * @param order   排序
     */
    public void setPlaceInfo(String name, String order){
        this.placeName = name;
        this.sortOrder = order;
        // A null or empty name becomes "-", so every URI carries some destination name; the sort
        // flag takes effect on the next collectInstalledMaps.
        if(placeName == null || "".equalsIgnoreCase(placeName)){
            placeName = "-";
        }
    }

    /**
     * 显示地图选择器
     */
    public void showMapChooser(){
        // Collecting must come first, because showMapList only reads infoList and toasts when it
        // is empty.
        collectInstalledMaps();
        showMapList();

    }


    /**
     * 打开百度地图
     */
    public void openBaiduMap() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        try {
            // "huoxing" in any case sends coord_type=wgs84 and every other value sends bd09ll;
            // both branches use the latBd/lngBd fields.
            if ("huoxing".equalsIgnoreCase(coordType)) {
                // The intent: URI's fragment names the scheme and target package, so the parsed
                // intent goes straight to that app; placeName is inserted unencoded as both name
                // and region.
                mapIntent = Intent.getIntent("intent://map/direction?destination=latlng:" +
                        latBd + "," + lngBd + "|name:" + placeName
                        + "&mode=driving&region=" + placeName
                        + "&src=示例导航&coord_type=wgs84#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            } else {
                mapIntent = Intent.getIntent("intent://map/direction?destination=latlng:" +
                        latBd + "," + lngBd + "|name:" + placeName
                        + "&mode=driving&region=" + placeName
                        + "&src=示例导航&coord_type=bd09ll#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            }
            // Every exception here is swallowed, including a parse failure or no matching
            // activity, so a failed launch is silent.
            context.startActivity(mapIntent);
        } catch (Exception e) {
        }
    }

    /**
     * 打开高德地图
     */
    public void openAmap() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        try {
            // "huoxing" sends dev=1 and anything else sends dev=0; the coordinates come from the
            // latTx/lngTx fields.
            if ("huoxing".equalsIgnoreCase(coordType)) {
                mapIntent = Intent.getIntent("amapuri://route/plan?" +
                        "sourceApplication=示例应用&dname=" + placeName
                        + "&dlat=" + latTx + "&dlon=" + lngTx
                        + "&dev=1&t=0");
            } else {// dev=0
                mapIntent = Intent.getIntent("amapuri://route/plan?" +
                        "sourceApplication=示例应用&dname="  + placeName
                        + "&dlat=" + latTx + "&dlon=" + lngTx
                        + "&dev=0&t=0");
            }
            // Only URISyntaxException is caught, so an ActivityNotFoundException from
            // startActivity propagates to the click listener.
            context.startActivity(mapIntent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开谷歌地图
     */
    public void openGoogleMap() {
        // 经度lng，纬度lat
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        Double lat_dou2;
        try {
            // A null or unparsable string makes parseDouble throw, and the catch falls back to 0.
            lat_dou2 = Double.parseDouble(latTx);
        }catch (Exception exp){
            lat_dou2 = 0d;
        }

        Double lng_dou2;
        try {
            lng_dou2 = Double.parseDouble(lngTx);
        }catch (Exception exp){
            lng_dou2 = 0d;
        }


        // Passes longitude first, then latitude, to the converter.
        LatLng gcjLat_lng= CoordinateConverter2.transformLatLng(lng_dou2,lat_dou2);
        // Overwrites the Google fields passed to setCoordinates, so the values used for Google
        // always come from latTx/lngTx.
        latGoogle = gcjLat_lng.latitude+"";
        lngGoogle = gcjLat_lng.longitude+"";

        // 谷歌导航前缀：google.navigation:
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+latGoogle+","+lngGoogle);
        Intent mapIntentGoogle = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntentGoogle.setPackage("com.google.android.apps.maps");
        // No try block here: if the package cannot handle the intent, startActivity throws
        // ActivityNotFoundException to the caller.
        context.startActivity(mapIntentGoogle);

    }


    private Intent mapIntent = null;

    /**
     * The same package names are used to probe installation, as Info types, and to route clicks in
     * itemClickListener.
     */
    private String BAIDU_PACKAGE_NAME_STRING = "com.baidu.BaiduMap";
    private String GOOGLE_PACKAGE_NAME_STRING = "com.google.android.apps.maps";
    private String AUTONAVI_PACKAGE_NAME_STRING = "com.autonavi.minimap";
    private String TENCENT_PACKAGE_NAME_STRING = "com.tencent.map";




    /**
     * 展示地图列表
     */
    public void showMapList() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // An empty list, which happens when no map app is installed, shows a toast instead of the
        // dialog.
        if (infoList == null || infoList.size() == 0) {
            try {
                ToastHelper helper = new ToastHelper();
                helper.showTruncatedToast("没有发现地图");
            }catch (Exception exception){

            }
            return;
        }
        // A new adapter over the same infoList is built on each show.
        CoordMapAdapter baseAdapter = new CoordMapAdapter(context);
        baseAdapter.setInfos(infoList);
        listView.setAdapter(baseAdapter);
        // 计算 ListView 的高度
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        listView.measure(widthMeasureSpec, heightMeasureSpec);
        int listViewHeight = listView.getMeasuredHeight();
        // 设置 ListView 的高度
        int height = (int) (UNIT_ITEM_HEIGHT * density * infoList.size());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = height; // 设置新的高度值
        listView.setLayoutParams(layoutParams);
        // The first show creates the dialog around dialogView; later shows re-show that dialog,
        // whose list now holds the new adapter.
        if (chooserDialog == null) {
            // 设置对话框的视图
            chooserDialog = dialogHelper.showBottomDialog(context, dialogView);
        } else {
            chooserDialog.show();
        }

    }

    /**
     * Per-row height before density scaling, used by showMapList.
     */
    float UNIT_ITEM_HEIGHT = 50f;

    public void openTencentMap() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        try {
            // "huoxing" sends coord_type=1 and anything else sends 2; the coordinates come from
            // latTx/lngTx and placeName is inserted unencoded.
            if ("huoxing".equalsIgnoreCase(coordType)) {
                mapIntent =  Intent.getIntent(
                        "qqmap://map/routeplan?type=drive&coord_type=1&to=" + placeName
                                + "&tocoord=" + latTx + "," + lngTx);
            } else {
                mapIntent = Intent.getIntent(
                        "qqmap://map/routeplan?type=drive&coord_type=2&to=" + placeName
                                + "&tocoord=" + latTx + "," + lngTx);

            }
            context.startActivity(mapIntent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    // 监听器
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is the Info the adapter holds at the tapped row; a null item ends the
            // handler without dismissing the dialog.
            Info myObject = (Info) parent.getItemAtPosition(position);
            if (myObject == null) {
                return;
            }
            // Types are set to these exact package constants in collectInstalledMaps, so contains
            // matches the entry's own package.
            if (BAIDU_PACKAGE_NAME_STRING.contains(myObject.getType())) {// 百度地图
                openBaiduMap();
            } else if (AUTONAVI_PACKAGE_NAME_STRING.contains(myObject.getType())) {// 高德地图
                openAmap();
            } else if (GOOGLE_PACKAGE_NAME_STRING.contains(myObject.getType())) {// 谷歌地图
                openGoogleMap();
            } else if (TENCENT_PACKAGE_NAME_STRING.contains(myObject.getType())) {// 腾讯地图
                openTencentMap();
            }
            // Reached only if the open method returned; when openAmap, openTencentMap or
            // openGoogleMap throws ActivityNotFoundException, the dialog stays open.
            if (chooserDialog != null) {
                chooserDialog.dismiss();
            }
        }
    };


    // Function to transform latitude
    public double transformLat(double x, double y) {

        // Polynomial plus square-root and sine terms in both offsets; at x = y = 0 every sine and
        // the square root are 0, so the result is -100.
        double ret = -100.0 + 2.0 *
                x + 3.0d * y + 0.2d * y * y + 0.1d * x * y + 0.2d * Math.sqrt(Math.abs(x));
        ret += (20.0d * Math.sin(6.0d * x * pi)
                + 20.0 * Math.sin(2.0d * x * pi)) * 2.0 / 3.0;
        ret += (20.0d * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0d * pi)) * 2.0f / 3.0f;
        ret += (160.0d * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0d)) * 2.0 / 3.0;
        return ret;
    }

    // Function to transform longitude
    public double transformLng(double x, double y) {
        // Same shape as transformLat with other coefficients; at x = y = 0 it returns 300.
        double ret = 300.0d + x + 2.0d * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));

        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(x * 2.0d * pi))
                * 2.0d / 3.0d;

        // Unlike transformLat, every sine term here depends on x alone.
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0
                / 3.0;
        return ret;
    }

}
