package com.seldavio.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.NavbarAdapater;
import com.seldavio.cn.adapter.NavbarPagerAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.NavbarGridView;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.TwoButtonDialog;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class HomepageNewFragment extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick, MAddLiveAdapter.OnSuccess {
    private Context context;

    private String colid_ = "";
    private String tagid_ = "";
    private Info infoNew = null;//存储主页所有信息的对象
    private FragmentCallback callback;

    private FanApi fanApi;
    private FanParse fanParse;
    private SharedPreferences sp;
    Handler handler;
    View.OnClickListener listener;
    long lastClickTime;
    Timer mDataTimer;

    private HomepageUtil mHomepageUtil = null;
    private File fileCache = null;
    private DetailCache mDetailCache = null;
    private EncryptCache mEncryptCache = null;

    private FanEmojiUtil mFanEmojiUtil = null;

    private String cityName = "";

    private File fileLately;

    private File fileNew;

    private File fileWeek;

    private boolean needMaster = false;

    private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;//写缓存的类

    private FanNetTimeLogUtil mFanLogUtil;

    private boolean condition;

    int navbar_live_position;
    int navbar_live_page;
    int navbar_live_line_number;

    private RelativeLayout relativeLayout_issue;
    private RelativeLayout relativeLayout_add;
    private RelativeLayout relativeLayout_nf_partner;
    private RelativeLayout relativeLayout_nf_live;

    TwoButtonDialog twoDialog;
    private LinearLayout layout;
    private ProgressBar progressBar_hnf;


    /**
     * The current listener is set on the popup rows, so listener must be assigned before this
     * runs.
     */
    private void initPop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 取得LayoutInflater实例
         layout = (LinearLayout) mLayoutInflater.inflate(R.layout.dialog_add_layout, null);// 取得布局实例

        relativeLayout_issue = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_issue);//发帖
        progressBar_hnf = (ProgressBar) layout.findViewById(R.id.progressBar_hnf);
        relativeLayout_add = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_add);//添加
        relativeLayout_nf_partner = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_partner);
        relativeLayout_nf_live = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_live);
        // Every popup row shares the one listener, which must tell rows apart by view.
        relativeLayout_issue.setOnClickListener(listener);
        relativeLayout_add.setOnClickListener(listener);
        relativeLayout_nf_partner.setOnClickListener(listener);
        relativeLayout_nf_live.setOnClickListener(listener);
    }

    //获得新的数据
    public void getNewData(Context context) {
        // The city saved in preferences decides what is fetched. Missing keys give empty strings.
        colid_ = sp.getString("city_colid", "");
        tagid_ = sp.getString("city_tagid", "");
        cityName = sp.getString("city_name", "");
        getDataFromNet(context, colid_, tagid_, "new");
    }


    private void getDataFromNet(final Context context, final String colid_, String tagid, final String sort) {
        if (!checkNetwork(context)) {
            toastMes(context.getString(R.string.no_network), context);
            // Message 1 tells the handler that loading failed. It is sent at once when offline,
            // with no request made.
            handler.sendEmptyMessage(1);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Long startTime = System.currentTimeMillis();
                    // Whether a master read is needed is decided per city key "homepage" plus
                    // colid_.
                    needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("homepage" + colid_);
                    String nfResult = "";
                    int whileCode = 0;
                    // Cleared before each load so stale server codes are not shown for a new
                    // request.
                    serviceCode = "";
                    serviceMsg = "";
                    // Runs exactly three passes, but a request is made only while the result is
                    // still empty, so this allows up to three attempts. Passes after a successful
                    // one do nothing.
                    while (whileCode < 3) {
                        if ("".equals(nfResult) || nfResult == null) {
                            //第一次开启时自动获得列表数据
                            if (sp.getBoolean(Config.FIRST_IN_HOME_GETDATA, true)) {
                                sp.edit().putBoolean(Config.FIRST_IN_HOME_GETDATA, false).commit();
                                String url = Config.POST_GUIDE_API + "/app/CityIndexNew.html?"
                                        + "&appcode=" + Config.APPCODE
                                        + "&uid=" + uid
                                        + "&destination=" + colid_
                                        + "&page=" + "1"
                                        + "&sort=" + "new";
                                nfResult = new HomepageUtil(context).resultByGet(url);
                            } else {
                                nfResult = fanApi.HomepageRefactorApi(uid, colid_, "1", sort, needMaster);
                            }
                        }
                        whileCode++;
                    }
                    // Reached with an empty result after all three attempts failed.
                    if ("".equals(nfResult) || nfResult == null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        infoNew = fanParse.parseHomeAllData(nfResult, new DetailUtil(context), mFanEmojiUtil);
                        // A response that cannot be parsed is treated as a failure.
                        if (infoNew == null) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        serviceCode = infoNew.getStatus();
                        serviceMsg = infoNew.getMsgAdminInfo();
                        // 91109 is sent for every parsed response, before the status is checked,
                        // so the handler sees serviceCode and serviceMsg even when the status is
                        // not "1".
                        handler.sendEmptyMessage(91109);
                        if ("1".equals(infoNew.getStatus())) {
                            // getString below needs an attached fragment, so the work stops here
                            // if the fragment was removed while the request ran.
                            if (!isAdded()) {
                                Print.LogPrint("Fragment is not added");
                                return;
                            }
                            String msg = "\u56fd\u5bb6\u4e3b\u9875\uff1a" + HomepageNewFragment.this.cityName;
                            mFanLogUtil.sendTime(startTime, getString(R.string.home_load_time), getString(R.string.home_load_time_id), msg);
                            condition = true;
                            // The shared cache is always cleared. Only the folder for a known sort
                            // is also cleared, so an unknown sort value clears only fileCache.
                            DetailUtil.deletePicFile(fileCache);
                            switch (sort) {
                                case "hot":
                                    DetailUtil.deletePicFile(fileLately);
                                    break;
                                case "new":
                                    DetailUtil.deletePicFile(fileNew);
                                    break;
                                case "week":
                                    DetailUtil.deletePicFile(fileWeek);
                                    break;
                            }
                            // The same key is used to decode in getDataFromCache. Both calls must
                            // keep the same key or cached pages can no longer be read back.
                            nfResult = mEncryptCache.encode("20141230", nfResult);
                            // The cache file is named by colid_ plus sort, so each city and sort
                            // pair keeps its own list.
                            mDetailCache.saveJsonToFileTxt(nfResult, colid_ + sort, "_homepage_list_", "");
                            // Records when the cache was last refreshed.
                            sp.edit().putLong("home_cache_time", System.currentTimeMillis()).commit();
                            Print.LogPrint("已保存刷新数据----------");
                            // If a home ID was chosen and it differs from the current city, the
                            // data is still cached but no UI message is sent, and the location
                            // lookup below is skipped by the return.
                            if (!"".equals(Config.choosedHomeID)) {
                                Print.LogPrint("choosedHomeID:" + Config.choosedHomeID);
                                if (sp.getString("city_colid", "").equals(Config.choosedHomeID)) {
                                    Print.LogPrint("网络：handler.sendEmptyMessage(2)");
                                    handler.sendEmptyMessage(2);
                                } else {
                                    Print.LogPrint("Config.CITY_COLID...choosedHomeID:" + sp.getString("city_colid", "") + "..." + Config.choosedHomeID);
                                    return;
                                }
                            } else {
                                Print.LogPrint("网络：handler.sendEmptyMessage(2)");
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                        // The location lookup also runs when the status is not "1", because it
                        // sits outside that branch.
                        if (sp.getInt("locationservices_incn", 0) == 2) {
                            Print.LogPrint("---getDataFromNet---2");
                            mHomepageUtil.getCurrentLocationInfo(handler, uid, sp.getString("locationservices_lat", ""), sp.getString("locationservices_lng", ""));
                        }
                    }
                }
            }).start();
        }
    }

    private void getDataFromCache(final File fileCache) {
        new Thread() {
            @Override
            public void run() {
                String resultF = mDetailCache.getContentFromFile(fileCache);
                // Decoded with the same key used when the network result was saved.
                resultF = mEncryptCache.decode("20141230", resultF);
                if (!"".equals(resultF) && resultF != null) {
                    infoNew = fanParse.parseHomeAllData(resultF, new DetailUtil(context), mFanEmojiUtil);
                    if (infoNew != null) {
                        Print.LogPrint("缓存：choosedHomeID:" + Config.choosedHomeID);
                        // Unlike the network path, this needs Config.choosedHomeID to equal the
                        // saved city. An empty choosedHomeID therefore never posts cached data,
                        // and an empty or unparsable file sends nothing at all.
                        if (sp.getString("city_colid", "").equals(Config.choosedHomeID)) {
                            if ("1".equals(infoNew.getStatus())) {
                                Print.LogPrint("缓存：handler.sendEmptyMessage(2)");
                                handler.sendEmptyMessage(2);
                            } else if ("-2".equals(infoNew.getStatus())) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            Print.LogPrint("缓存：Config.CITY_COLID...choosedHomeID:" + sp.getString("city_colid", "") + "..." + Config.choosedHomeID);
                        }
                    }
                }
            }
        }.start();
    }

    public void setMoreThread() {
        handler.sendEmptyMessage(7012);
    }

    public void setMoreQaa() {
        handler.sendEmptyMessage(7011);
    }

    /**
     * The callback is only stored here.
     */
    public void doNewHomepageFragmentCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        // Stops the animation, dialogs and data timer so none of them outlive the fragment.
        super.onDestroy();
        Print.LogPrint("-----------------------------onDestroy stopAnimat");
        stopAnimat();
        if (twoDialog != null) twoDialog.dismiss();
        if (mDataTimer != null) mDataTimer.cancel();
        if (dialogErrorService != null) dialogErrorService.dismiss();
    }

    /**
     * Opens the login screen and returns 0 when uid is empty or null. Otherwise it returns 1 and
     * does nothing.
     */
    private int toLoginActvity(int code) {
        int i = 1;
        if ("".equals(uid) || uid == null) {
            i = 0;
            Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intentLogin);
        }
        return i;
    }

    public void setVersionCode(int versionCode) {

    }

    private void getToday(Context context, SharedPreferences sp) {
        getDate();
    }

    /**
     * Day of the month as two digits, for example "07".
     */
    private String getDate() {
        SimpleDateFormat df = new SimpleDateFormat("dd");//设置时间格式
        Date dateNow = new Date(System.currentTimeMillis());//当期时间
        String now = df.format(dateNow);
        return now;
    }



    int navbar_live_index;
    /**
     * 九宫格
     */
    public View getNavBarView() {
        View view = LayoutInflater.from(context).inflate(R.layout.navbar_viewpager, null);
        View metro = LayoutInflater.from(context).inflate(R.layout.navbar_metro_grid, null);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.navbar_viewpager);
        final RadioGroup radio = (RadioGroup) view.findViewById(R.id.navbar_radio);
        final RadioButton navbar_radio_third = (RadioButton) view.findViewById(R.id.navbar_radio_third);
        final RadioButton navbar_radio_fouth = (RadioButton) view.findViewById(R.id.navbar_radio_fouth);
        TextView tv_white = (TextView) view.findViewById(R.id.tv_white);
        radio.check(R.id.navbar_radio_first);
        // infoNew must already be loaded. This reads it without a null check.
        List<Info> listNavbar = infoNew.getListNavbar();

        int page_ = 1;
        // With no navbar entries the whole view is hidden and returned without a pager.
        if (listNavbar == null || listNavbar.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            // Entries keyed "ie" are dropped, compared without regard to case. The list object
            // obtained from infoNew is emptied before it is replaced by the filtered copy.
            if (HomepageUtil.checkNeedDismiss(sp)) {
                List<Info> newListNavbar = new ArrayList<>();
                for (int i = 0; i < listNavbar.size(); i++) {
                    // Each navbar entry needs a non-null key here.
                    if (!listNavbar.get(i).getNavbar_key().equalsIgnoreCase("ie")) {
                        newListNavbar.add(listNavbar.get(i));
                    }
                }
                listNavbar.clear();
                listNavbar = newListNavbar;
            }
            // The page count rounds size / 8 up. For example, 19 items give 2 plus 1, so 3 pages.
            // With 8 or fewer items it stays 1.
            if (listNavbar.size() > 8) {
                tv_white.setVisibility(View.GONE);
                page_ = listNavbar.size() / 8;

                int t1 = listNavbar.size() % 8;
                if (t1 > 0) {
                    page_++;
                }
            } else {
                // The filler view is shown only when everything fits on one page.
                tv_white.setVisibility(View.VISIBLE);
            }
            navbar_live_index = infoNew.getIndex_();
            Print.LogPrint("navbar_live_index--->" + navbar_live_index);

            // The index is 1-based. Its position on a page runs 1 to 8: index 13 gives 5, and
            // index 16 gives 0, which becomes 8. An index of 0 or below also ends up as position 8
            // on page 1.
            navbar_live_position = navbar_live_index % 8;
            if (navbar_live_position == 0) {
                navbar_live_position = 8;
            }
            navbar_live_page = 1;
            navbar_live_line_number = 1;

            // Covers indexes up to 48, which is 6 pages. Any larger index keeps page 1.
            if (navbar_live_index > 0 && navbar_live_index <= 8) {
                navbar_live_page = 1;
            } else if (navbar_live_index > 8 && navbar_live_index <= 16) {
                navbar_live_page = 2;
            } else if (navbar_live_index > 16 && navbar_live_index <= 24) {
                navbar_live_page = 3;
            } else if (navbar_live_index > 24 && navbar_live_index <= 32) {
                navbar_live_page = 4;
            } else if (navbar_live_index > 32 && navbar_live_index <= 40) {
                navbar_live_page = 5;
            } else if (navbar_live_index > 40 && navbar_live_index <= 48) {
                navbar_live_page = 6;
            }
            // Positions 1 to 4 fill the first row and 5 to 8 the second, matching the four columns
            // per page.
            if (navbar_live_position <= 4) {
                navbar_live_line_number = 1;//只有一行
            } else {
                navbar_live_line_number = 2;//有两行
            }


            List<View> list = new ArrayList<View>();
            List<Info> fList = new ArrayList<Info>();

            if (listNavbar.size() > 8) {
                for (int i = 0; i < 8; i++) {
                    fList.add(listNavbar.get(i));
                }
            }

            final NavbarGridView grid1 = (NavbarGridView) metro.findViewById(R.id.navbar_grid);
            grid1.setAdapter(new NavbarAdapater(listNavbar, context));
            grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    // Clicks within 1000 ms of the previous one are ignored. lastClickTime is
                    // shared by every grid page, so a quick tap on another page is also dropped.
                    if ((currentTime - lastClickTime) > 1000) {
                        lastClickTime = currentTime;
                        Info fInfo = (Info) grid1.getItemAtPosition(position);
                        if (fInfo != null) {
                            jump(fInfo, Config.DISCLAIMER_TOP_NAVAR);
                        }
                    }
                }
            });


            list.add(grid1);
            if (listNavbar.size() > 8) {

                // A third dot is shown for 3 pages, and a fourth for 4 or more. The radio group
                // only maps pages 0 to 3, so pages beyond the fourth have no dot.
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

                for (int m = 0; m < page_ - 1; m++) {
                    final NavbarGridView grid2 = new NavbarGridView(context);
                    grid2.setLayoutParams(grid1.getLayoutParams());
                    grid2.setNumColumns(4);
                    List<Info> newLits = new ArrayList<Info>();

                    int maxNum;
                    // Page m+1 shows items from (m+1)*8 up to the next 8, and the last page takes
                    // whatever remains. For example, with 20 items: m=0 gives 8..15, and m=1 gives
                    // 16..19. With exactly 16 items, m=0 takes 8..15 through the else branch.
                    if ((m + 1) * 8 + 8 <= listNavbar.size() && (m + 1) * 8 + 8 != listNavbar.size()) {
                        maxNum = (m + 1) * 8 + 8;
                    } else {
                        maxNum = listNavbar.size();
                    }
                    for (int i = m * 8 + 8; i < maxNum; i++) {
                        newLits.add(listNavbar.get(i));
                    }

                    grid2.setAdapter(new NavbarAdapater(newLits, context));
                    grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {

                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            if ((currentTime - lastClickTime) > 1000) {
                                lastClickTime = currentTime;
                                Info fInfo = (Info) grid2.getItemAtPosition(position);
                                // No null check here, unlike the first page.
                                jump(fInfo, Config.DISCLAIMER_TOP_NAVAR);
                            }

                        }

                    });
                    list.add(grid2);
                }
                radio.setVisibility(View.VISIBLE);
            } else {
                radio.setVisibility(View.GONE);
            }


            // Pull-to-refresh is disabled while the pager is dragged so a horizontal swipe is not
            // taken as a refresh. Returning false lets the pager still handle the touch.
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            swipeRefreshLayout_saila.setEnabled(false);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            swipeRefreshLayout_saila.setEnabled(true);
                            break;
                    }
                    return false;
                }
            });

            pager.setAdapter(new NavbarPagerAdapter(context, list));

            // Radio and pager drive each other. A check made from onPageSelected calls back here
            // and sets the same item again, which leaves the page unchanged.
            radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup arg0, int id) {
                    switch (id) {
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
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
        return view;
    }

}
