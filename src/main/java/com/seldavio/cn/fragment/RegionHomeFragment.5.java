package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleListActivity;
import com.seldavio.cn.activity.CoordActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.PartnerPlaceActivity;
import com.seldavio.cn.activity.PlLivePlaceActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.ToolExchangeActivity;
import com.seldavio.cn.activity.ToolGoldHome;
import com.seldavio.cn.activity.ToolInterpretHome2;
import com.seldavio.cn.activity.ToolMetroActivity2;
import com.seldavio.cn.activity.ToolRaidersDetailActivity;
import com.seldavio.cn.activity.ToolWeatherViewPageActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.NavbarAdapater;
import com.seldavio.cn.adapter.NavbarPagerAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.loader.GlideUtils;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.AnimPop;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.NavbarGridView;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RegionHomeFragment extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack,
        TypeView.BottomClick {
    private AnimPop animPop;
    private FragmentCallback callback;

    private FanParse fanParse;
    private SharedPreferences sp;
    private LinearLayout layout;
    private Context context;
    private String colid_ = "";//区域的ID
    private Info infoNew = null;
    private List<Info> cInfoList = new ArrayList<Info>();
    private HomepageUtil mHomepageUtil = null;
    private HashMap<String, String> maphome = new HashMap<String, String>();//统计事件参数
    private File fileCache = null;
    private DetailCache mDetailCache = null;//缓存
    private EncryptCache mEncryptCache = null;
    private Intent intentWelfare = null;
    private Intent intentPartner = null;
    private JuneUtil mJuneUtil = null;//跳转工具
    private FanEmojiUtil mFanEmojiUtil = null;
    private String cityName = "";
    private String cityShowName = "";
    long lastClickTime;

    @SuppressLint("HandlerLeak")
    Handler handler;

    /**
     * 从缓存中获取Json解析数据
     */
    private void getFragmentDataFromCache() {
        new Thread() {
            @Override
            public void run() {
                // Runs on a worker thread so reading and decoding the cache file stays off the UI
                // thread. Results reach the UI only through handler messages.
                String resultF = mDetailCache.getContentFromFile(fileCache);
                resultF = mEncryptCache.decode("20141230", resultF);
                // An empty or null decode result leaves infoNew untouched and sends no message, so
                // the screen keeps whatever it already shows.
                if ("".equals(resultF) || resultF == null)
                    return;
                infoNew = fanParse.parseHomeAllData(resultF, new DetailUtil(context), mFanEmojiUtil);
                if (infoNew != null) {
                    // Status "-2" is parsed once more, but no message follows that second parse,
                    // so the UI is not told about it here.
                    if ("-2".equals(infoNew.getStatus())) {// 状态为-2时重新解析
                        infoNew = fanParse.parseHomeAllData(resultF, new DetailUtil(context), mFanEmojiUtil);
                    } else if ("1".equals(infoNew.getStatus())) {//内容正常就发送更新
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }

        }.start();
    }

    /**
     * Only posts message 7012. The handler decides what loading more means.
     */
    public void setMoreThread() {
        handler.sendEmptyMessage(7012);
    }

    /**
     * Only posts message 7011 to the handler.
     */
    public void setMoreQaa() {
        handler.sendEmptyMessage(7011);
    }

    public void doRegionFragmentCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation and closes any open error dialog so neither outlives the fragment's
        // window.
        stopAnimat();
        if (null != dialogErrorService)
            dialogErrorService.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        Print.LogPrint("Region-----------------------------onStop");
        // Restores the location saved by the article branch of jump(). If either backup value is
        // empty, nothing is restored. The backups are not cleared afterwards, so every later stop
        // writes the same values back again.
        if ("".equals(sp.getString("backupFID", "")) || "".equals(sp.getString("backupCITY_COLID", "")))
            return;
        // Both keys are restored from their backups. The article branch filled both backups from
        // "city_colid".
        sp.edit().putString(Config.FID, sp.getString("backupFID", "")).commit();// 恢复备份的位置
        sp.edit().putString("city_colid", sp.getString("backupCITY_COLID", "")).commit();
        Print.LogPrint("RegionHomeFragment.onStop.sp.put(Config.colid_...)" + sp.getString("city_colid", ""));
    }

    /**
     * The incoming code is ignored. Returns 0 after opening the login screen when uid is empty or
     * null, and 1 when a user id is present.
     */
    private int toLoginActvity(int code) {
        // 未登录时进入登陆界面
        if ("".equals(uid) || null == uid) {
            code = 0;
            Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intentLogin);
        } else {
            code = 1;
        }

        return code;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A popup left open while the fragment is hidden would stay on top of the next fragment.
        if (hidden && null != animPop)
            animPop.dismiss();
    }

    public void dissmissHint() {

    }

    /************** 导航栏 **************/
    public View getFunction() {
        View view = LayoutInflater.from(context).inflate(R.layout.navbar_viewpager, null);
        View metro = LayoutInflater.from(context).inflate(R.layout.navbar_metro_grid, null);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.navbar_viewpager);
        final RadioGroup radio = (RadioGroup) view.findViewById(R.id.navbar_radio);
        final RadioButton navbar_radio_third = (RadioButton) view.findViewById(R.id.navbar_radio_third);
        final RadioButton navbar_radio_fouth = (RadioButton) view.findViewById(R.id.navbar_radio_fouth);
        TextView tv_white = (TextView) view.findViewById(R.id.tv_white);
        radio.check(R.id.navbar_radio_first);
        int page_ = 1;
        // The root view starts on page 1. The radio indicator is shown only when there are more
        // than 8 items.
        List<Info> listNavbar = infoNew.getListNavbar();
        if (null != listNavbar && listNavbar.size() != 0) {
            // 过滤掉ie导航
            if (HomepageUtil.checkNeedDismiss(sp)) {
                List<Info> newListNavbar = new ArrayList<>();
                for (int i = 0; i < listNavbar.size(); i++) {
                    if (!listNavbar.get(i).getNavbar_key().equalsIgnoreCase("ie")) {
                        newListNavbar.add(listNavbar.get(i));
                    }
                }
                listNavbar.clear();
                listNavbar = newListNavbar;
            }
            // Eight items fit on a page, and the page count rounds up. For example, 19 items give
            // 19 / 8 = 2 with remainder 3, so page_ is 3.
            if (listNavbar.size() > 8) {
                tv_white.setVisibility(View.GONE);
                page_ = listNavbar.size() / 8;
                if (listNavbar.size() % 8 > 0) {
                    page_ = page_ + 1;
                }
            } else {
                // The filler view shows only when everything fits on a single page.
                tv_white.setVisibility(View.VISIBLE);
            }
        }
        if (null != listNavbar && listNavbar.size() != 0) {
            List<View> list = new ArrayList<View>();
            List<Info> fList = new ArrayList<Info>();
            if (listNavbar.size() > 8) {
                for (int i = 0; i < 8; i++) {
                    fList.add(listNavbar.get(i));
                }
            }
            final NavbarGridView grid1 = (NavbarGridView) metro.findViewById(R.id.navbar_grid);
            //第一页中的数据
            grid1.setAdapter(new NavbarAdapater(listNavbar, context));
            //第一页数据中设置点击事件，实现分类频道的跳转
            grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    // The 1000 ms guard shares lastClickTime with every grid page, so a second tap
                    // on any page within one second is dropped.
                    if (currentTime - lastClickTime > 1000) {
                        lastClickTime = currentTime;
                        Info info = (Info) grid1.getItemAtPosition(arg2);
                        if (null != info)
                            jump(info, Config.DISCLAIMER_TOP_NAVAR);

                    }
                }
            });
            list.add(grid1);
            if (listNavbar.size() > 8) {
                int maxNum;
                //页码指示
                if (page_ >= 3) {
                    if (page_ == 3) {
                        navbar_radio_third.setVisibility(View.VISIBLE);
                        navbar_radio_fouth.setVisibility(View.GONE);
                    } else {
                        navbar_radio_third.setVisibility(View.VISIBLE);
                        navbar_radio_fouth.setVisibility(View.VISIBLE);
                    }
                } else {
                    navbar_radio_third.setVisibility(View.GONE);
                    navbar_radio_fouth.setVisibility(View.GONE);
                }
                // 第一页之后的页面，每页8个
                for (int m = 0; m < page_ - 1; m++) {
                    final NavbarGridView grid = new NavbarGridView(context);
                    // Copies grid1's layout params and uses 4 columns so the added pages match the
                    // first page.
                    grid.setLayoutParams(grid1.getLayoutParams());
                    grid.setNumColumns(4);
                    List<Info> newLits = new ArrayList<Info>();
                    // The second condition sends an exactly full last page to the list-size
                    // branch. That gives the same bound, since both equal the list size.
                    if ((m + 1) * 8 + 8 <= listNavbar.size() && (m + 1) * 8 + 8 != listNavbar.size()) {
                        maxNum = (m + 1) * 8 + 8;
                    } else {
                        maxNum = listNavbar.size();
                    }
                    //针对后续页面的数据
                    for (int i = m * 8 + 8; i < maxNum; i++) {
                        newLits.add(listNavbar.get(i));
                    }
                    grid.setAdapter(new NavbarAdapater(newLits, context));
                    //后续页面也添加点击事件
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            if (currentTime - lastClickTime > 1000) {
                                lastClickTime = currentTime;
                                Info info = (Info) grid.getItemAtPosition(arg2);
                                jump(info, Config.DISCLAIMER_TOP_NAVAR);
                            }
                        }
                    });
                    list.add(grid);
                }
                radio.setVisibility(View.VISIBLE);
            } else {
                radio.setVisibility(View.GONE);
            }

            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            swipeRefreshLayout_saila.setEnabled(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            swipeRefreshLayout_saila.setEnabled(false);
                            break;
                    }
                    return false;
                }
            });

            pager.setAdapter(new NavbarPagerAdapter(context, list));
            // The radio group and the pager drive each other. Checking a button from
            // onPageSelected calls setCurrentItem for the page already shown, so the two listeners
            // do not keep triggering each other.
            radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup arg0, int arg1) {
                    switch (arg1) {
                        case R.id.navbar_radio_first:
                            pager.setCurrentItem(0);
                            break;
                        case R.id.navbar_radio_seconde:
                            pager.setCurrentItem(1);
                            break;
                        case R.id.navbar_radio_third:
                            pager.setCurrentItem(2);
                            break;
                        case R.id.navbar_radio_fouth:
                            pager.setCurrentItem(3);
                            break;
                    }
                }
            });
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    // Pages beyond index 3 have no button, so they leave the current check
                    // unchanged.
                    switch (arg0) {
                        case 0:
                            radio.check(R.id.navbar_radio_first);
                            break;
                        case 1:
                            radio.check(R.id.navbar_radio_seconde);
                            break;
                        case 2:
                            radio.check(R.id.navbar_radio_third);
                            break;
                        case 3:
                            radio.check(R.id.navbar_radio_fouth);
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    /*********************
     * 分类频道跳转
     *************************/
    String boundId_;
    String parentId;

    /**
     * Does nothing when the title is null or empty. Branches that open their own screen return
     * early. Branches that set intent fall through to the single startActivity at the end. An
     * unknown key whose type is not "dynamic" returns without any action.
     */
    private void jump(Info info, String disclaimerType) {
        //获取分类地方Info信息
        String title = info.getTitle();//名称
        String key_ = info.getNavbar_key();//标识
        String info_id = info.getIdString();//id
        String url_ = info.getUrl();
        // Kept in a field because the article branch writes it into preferences as the new
        // location.
        boundId_ = info.getBoundId();
        if (null != title && !"".equals(title)) {
            Intent intent = null;
            // Keys are compared ignoring case. The type field is checked only after all the keys
            // fail to match.
            if ("rate".equalsIgnoreCase(key_)) {// 兑换
                intent = new Intent(context, ToolExchangeActivity.class);
            } else if ("metro".equalsIgnoreCase(key_)) {// 地铁
                intent = new Intent(context, ToolMetroActivity2.class);
            } else if ("gold".equalsIgnoreCase(key_)) {//黄金
                Intent intentGold = new Intent(context, ToolGoldHome.class);
                context.startActivity(intentGold);
                return;
            } else if ("tips".equalsIgnoreCase(key_)) {//攻略
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_gonglue), cityName + "_" + colid_, context, getString(R.string.district_top_gonglue_id));
                // A fresh Info carries only the id, the title and this region's colid_ into the
                // guide screen. The other fields of the tapped item are not passed.
                info = new Info();
                info.setIdString(info_id);
                info.setTitle(title);
                info.setFid(colid_);
                Intent intentR = new Intent(context, ToolRaidersDetailActivity.class);
                intentR.putExtra("code", 2);
                intentR.putExtra("info", info);
                intentR.putExtra("city_name", cityName);
                context.startActivity(intentR);
                return;
            } else if ("wenda".equalsIgnoreCase(key_)) {//问答
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_wenda), cityName + "_" + colid_, context, getString(R.string.district_top_wenda_id));
                // The tag id comes from preferences. When "qaa_id" was never stored, it is the
                // empty string.
                String tagid = sp.getString("qaa_id", "");
                Intent intentQaa = new Intent(context, QaaGambitActivity.class);
                Info infoI = new Info();
                infoI.setCode(2);
                infoI.setTagId(tagid);
                intentQaa.putExtra("info", infoI);
                context.startActivity(intentQaa);
                return;
            } else if ("poi".equalsIgnoreCase(key_)) {// 周边
                intent = new Intent(context, CoordActivity.class);
            } else if ("translator".equalsIgnoreCase(key_)) {//翻译
                Intent intentInterpret = new Intent(context, ToolInterpretHome2.class);
                context.startActivity(intentInterpret);
                return;
            } else if ("fuli".equalsIgnoreCase(key_)) {//福利
                Intent intentWelfare = new Intent(context, WelfareActivity.class);
                context.startActivity(intentWelfare);
            } else if ("weather".equalsIgnoreCase(key_)) {//天气预报
                intent = new Intent(context, ToolWeatherViewPageActivity.class);
            } else if ("gamble".equalsIgnoreCase(key_)) {//竞猜
                Toast.makeText(context, context.getString(R.string.tv_notopen), Toast.LENGTH_LONG).show();
            } else if ("article".equalsIgnoreCase(key_) || "thread".equalsIgnoreCase(key_)) {//文章
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_article), cityName + "_" + colid_, context, getString(R.string.district_top_article_id));
                Intent intentT = new Intent(context, ArticleListActivity.class);
                Info infoI = new Info();
                infoI.setCode(1);
                // Both backups are filled from "city_colid" before it is overwritten. onStop
                // restores them, so the switch to boundId_ only lasts while the article list is in
                // front.
                sp.edit().putString("backupFID", sp.getString("city_colid", "")).commit();// 备份当前位置
                sp.edit().putString("backupCITY_COLID", sp.getString("city_colid", "")).commit();
                // ArticleListActivity opens in the bound region because FID and city_colid now
                // hold boundId_.
                sp.edit().putString(Config.FID, boundId_).commit();
                sp.edit().putString("city_colid", boundId_).commit();
                intentT.putExtra("info", infoI);
                context.startActivity(intentT);
                return;
            } else if ("yueban".equalsIgnoreCase(key_)) {//约伴
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_yueban), cityName + "_" + colid_, context, getString(R.string.district_top_yueban_id));
                // cInfoList must hold at least one entry, because its first guide id becomes the
                // parent of the partner screen.
                parentId = cInfoList.get(0).getGuideid();
                Intent intentPartner = new Intent(context, PartnerPlaceActivity.class);
                intentPartner.putExtra("code", 1);
                intentPartner.putExtra("parentId", parentId);
                intentPartner.putExtra("boundId_", colid_);
                context.startActivity(intentPartner);
                return;
            } else if ("live".equalsIgnoreCase(key_)) {//视频
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_live), cityName + "_" + colid_, context, getString(R.string.district_top_live_id));
                Info iInfo = new Info();
                iInfo.setLive_hr_id("");
                iInfo.setFid(colid_);
                // The display name is used when there is one, otherwise the plain city name.
                if (!"".equals(cityShowName)) {
                    iInfo.setLive_hr_name(cityShowName);
                } else {
                    iInfo.setLive_hr_name(cityName);
                }
                Intent intentlive = new Intent(context, PlLivePlaceActivity.class);
                intentlive.putExtra("info", iInfo);
                context.startActivity(intentlive);
                return;
            } else if ("hotel".equalsIgnoreCase(key_)) {// 酒店
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_hotel), cityName + "_" + colid_, context, getString(R.string.district_top_hotel_id));
                // The hotel, shopping, food and scenic branches open the same screen in mode 2.
                // Only the sort number and label differ: scenic 1, hotel 2, food 3, shopping 4.
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 2);
                intent1.putExtra("sortName", "酒店");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);
            } else if ("shopping".equalsIgnoreCase(key_)) {// 购物
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_shopping), cityName + "_" + colid_, context, getString(R.string.district_top_shopping_id));
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 4);
                intent1.putExtra("sortName", "购物");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);
            } else if ("food".equalsIgnoreCase(key_)) {// 美食
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_food), cityName + "_" + colid_, context, getString(R.string.district_top_food_id));
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 3);
                intent1.putExtra("sortName", "美食");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);
            } else if ("scenic".equalsIgnoreCase(key_)) {// 景点
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_scenic), cityName + "_" + colid_, context, getString(R.string.district_top_scenic_id));
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 1);
                intent1.putExtra("sortName", "景点");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);

            } else if ("dynamic".equals(info.getType_())) {//针对单独的分类频道
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_navbars), cityName + "_" + info.getTitle(), context, getString(R.string.district_top_navbars_id));
                mJuneUtil.toWhichActivityInBanner(context, info, url_, key_, info_id, disclaimerType);
            } else {
                return;
            }
            if (null != intent) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 加载图片
     */
    private void showImage(final ImageView mImg, String url) {
        // An empty or null URL skips loading, so the view keeps its current image.
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.loadImage(context, url, mImg);
        }
    }
}
