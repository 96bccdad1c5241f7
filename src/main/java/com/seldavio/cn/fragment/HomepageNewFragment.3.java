package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.zenvabex.cn.mvpv.ArticleConfig;
import com.zenvabex.cn.mvpv.ArticleIssueOrEditActivity;
import com.zenvabex.cn.mvpv.ArticleListActivity;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.CountryHistoryActivity;
import com.seldavio.cn.activity.DraftsListActivity;
import com.seldavio.cn.activity.HomepageGambitActivity;
import com.seldavio.cn.activity.PlLivePublishActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.QaaNewQuestionActivity;
import com.seldavio.cn.activity.RegionHomepageActivity;
import com.seldavio.cn.activity.RegionListActivity;
import com.seldavio.cn.activity.SearchActivity;
import com.seldavio.cn.adapter.ArticleListAdapter;
import com.seldavio.cn.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.adapter.QaaListAdapter;
import com.seldavio.cn.adapter.RegionListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.CommonData;
import com.seldavio.cn.view.MListView;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Home page fragment. It builds the list headers from the parsed home data in infoNew, routes taps
 * on the title bar and header sections to other screens, and drives its UI through several
 * Handlers keyed by message codes.
 */
public class HomepageNewFragment extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick, MAddLiveAdapter.OnSuccess {
    private View v;
    private FragmentCallback callback;
    private SharedPreferences sp;
    private Context context;
    private VelocityTracker mVelocityTracker;
    private List<Info> listQtag;

    private SQLiteDatabase db;
    private FanApi fanApi;
    private JuneParse juneParse;

    private String liveIdInDetail = "";

    private HomepageUtil mHomepageUtil = null;
    private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
    private FanNetTimeLogUtil mFanLogUtil;

    private HashMap<String, String> maphome = new HashMap<String, String>();

    private int code = 0;

    private File fileCache = null;
    private PopupWindow pop = null;
    // 添加
    private LinearLayout layout;

    private String LocationCountryName = "";

    private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    private JuneUtil mJuneUtil = null;
    private HorizontalScrollView horizontalScrollView_history;

    private View travelView = null;

    private Intent intentParams = null;
    private ArticleUtil mArticleUtil = null;

    private Info infoNew = null;
    private Info infoListNew;
    private Info infoListWeek;
    private Info infoListLately;

    private String tagid_1;
    private String tagid_ = "";

    private GridView gv_hotqaa;
    private MyGridView gv_region;
    private ProgressBar progressBar_hnf;
    private RelativeLayout relativeLayout_nf_live;
    private RelativeLayout relativeLayout_nf_partner;
    private TextView tv_area_fragment;

    private ImageView img_newAction_1;
    private ImageView img_newAction_2;
    private ImageView img_newAction_3;
    private ImageView img_newAction_4;

    private List<Info> listRlist;
    private List<Info> listTlist;

    private View navBarHeadView = null;
    private boolean topActiveClickEnable = false;

    //双击
    final int MIN_CLICK_DELAY_TIME = 1000;
    long lastClickTime = 0;

    /**
     * Opens the home page of the tapped region, passing its id, name, show name and the Info item
     * itself in a Bundle under the "home" extra.
     */
    AdapterView.OnItemClickListener onGridViewItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;

                Info info = new Info();
                // The freshly built Info is replaced at once by the adapter's item for this
                // position.
                info = (Info) parent.getItemAtPosition(position);
                String clickId = info.getIdString();
                String clickName = info.getTitle();
                String clickShowName = info.getShowname();
                //统计
                mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.home_district), clickShowName, context, getString(R.string.home_district_id));

                info.setLive_location(clickName);
                Bundle b = new Bundle();
                b.putString("cityId", clickId);
                b.putString("cityName", clickName);
                b.putString("cityShowName", clickShowName);
                b.putSerializable("info", info);
                Intent intent = new Intent(context, RegionHomepageActivity.class);
                intent.putExtra("home", b);
                // Request code 1 is started from the fragment, so the result comes back to this
                // fragment's onActivityResult.
                int intent_to_region = 1;
                startActivityForResult(intent, intent_to_region);
            }
        }
    };

    /**
     * The position indexes listQtag from its start. The grid holds at most the first eight tags,
     * built in the same order, so a grid position maps to the same tag.
     */
    AdapterView.OnItemClickListener onHotQaaGridViewItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.home_hottag), listQtag.get(position).getTagName(), context, getString(R.string.home_hottag_id));
                Intent intentToQaaDetail = new Intent(context, QaaGambitActivity.class);
                intentToQaaDetail.putExtra("qaaTagId", listQtag.get(position).getTagId());
                startActivity(intentToQaaDetail);
            }
        }
    };

    /**
     * checkListDrafts runs first, so the decision uses the current drafts. Nothing opens when
     * there are no drafts.
     */
    AdapterView.OnItemClickListener newItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int p, long arg3) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                checkListDrafts();
                if (listDrafts != null && listDrafts.size() != 0) {
                    if (p <= listDrafts.size()) {
                        Intent intent = new Intent(context, DraftsListActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Shared click handler for the title bar, popup entries and section "more" buttons. Every tap
     * writes login_back before branching, so whatever screen opens next can read that value.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            sp.edit().putInt("login_back", 9097).commit();
            switch (arg0.getId()) {
                case R.id.tv_nf_add:
                case R.id.tv_nf_add_:
                    if (null != callback) {
                        callback.setFragment(88106, null);
                    }
                    progressBar_hnf.setVisibility(View.GONE);
                    // These window attributes are captured once per tap. The dismiss listener
                    // below keeps the reference it captured when the popup was first built, and
                    // sets alpha back to 1 on it.
                    final WindowManager.LayoutParams wmParams = getActivity().getWindow().getAttributes();
                    // The screen width comes from preferences with a default of 0, in which case
                    // xoff goes negative. If the width is 1080 and dp2px(153) returns 459, the
                    // popup is offset 621 px from the left of the title bar.
                    int width = sp.getInt("dm_widthpixels", 0);
                    int xoff = width - HomepageUtil.dp2px(153);
                    // The popup is built once, on the first tap, with its dim and dismiss
                    // handling. Later taps only toggle it, dimming the window again whenever it is
                    // reshown.
                    if (null == pop) {
                        pop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        pop.setOutsideTouchable(true);
                        pop.setFocusable(true);
                        pop.setBackgroundDrawable(new ColorDrawable(0));
                        pop.setAnimationStyle(R.style.popupWindowAnimation);
                        wmParams.alpha = 0.8f;
                        ((Activity) CommonData.mNowContext).getWindow().setAttributes(wmParams);
                        pop.showAsDropDown(ll_homepage_title, xoff, 0);
                        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            public void onDismiss() {
                                wmParams.alpha = 1f;
                                ((Activity) CommonData.mNowContext).getWindow().setAttributes(wmParams);
                                // Clearing first_in_home stops the automatic popup that handler
                                // message 1000 triggers after a load.
                                sp.edit().putBoolean("first_in_home", false).commit();
                                // The hint broadcast is sent only on the first dismissal while the
                                // flag is still true. After that, the flag is false and the load
                                // path in handler message 2 sends the broadcast instead.
                                if (sp.getBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, true)) {
                                    sp.edit().putBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, false).commit();
                                    Intent intent = new Intent();
                                    intent.setAction("com.seldavio.cn.broadcast_show_dis_hint");
                                    context.sendBroadcast(intent);
                                }
                            }
                        });
                    } else {
                        if (pop.isShowing()) {
                            pop.dismiss();
                        } else {
                            wmParams.alpha = 0.8f;
                            ((Activity) CommonData.mNowContext).getWindow().setAttributes(wmParams);
                            pop.showAsDropDown(ll_homepage_title, xoff, 0);
                        }
                    }
                    break;
                case R.id.img_remind_publish_live_delete:
                case R.id.tv_remind_publish_live_delete:
                    sp.edit().putLong(Config.TIME_REMIND_PUBLISH_LIVE_DELETE, System.currentTimeMillis()).commit();
                    checkDraftsWhileChangeUid();
                    HomepageUtil.setCustomIncidentParamsNoCity(context, context.getString(R.string.Home_remindlive_close), context.getString(R.string.Home_remindlive_close_id));
                    break;
                case R.id.tv_to_publish_live:
                    HomepageUtil.setCustomIncidentParamsNoCity(context, context.getString(R.string.Home_remindlive_add), context.getString(R.string.Home_remindlive_add_id));
                    getUid(db, sp);
                    if (null != pop) {
                        pop.dismiss();
                    }
                    // A zero code from toLoginActvity means the live publish flow does not
                    // continue.
                    code = toLoginActvity(code);
                    if (code != 0) {
                        String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
                        if ("1".equals(activate_email)) {
                            if (!checkNetwork(context)) {
                                mHandler.sendEmptyMessage(-101);
                                return;
                            }
                            //判断是否拿到经纬度
                            if ("".equals(sp.getString("locationservices_lat", ""))
                                    || "".equals(sp.getString("locationservices_lng", ""))) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                //二次重新判断时，如果为空时
                                if ("".equals(sp.getString("locationservices_lat", ""))
                                        || "".equals(sp.getString("locationservices_lng", ""))) {
                                    // alreadyShowed is static, so it is shared by every instance
                                    // of this fragment. The first miss picks a dialog based on the
                                    // stored error code; every later miss shows the error dialog.
                                    if (alreadyShowed) {
                                        //如果已经弹窗提示过，需要检测google网络是否可用是否得到经纬度
                                        mHomepageUtil.showErrorDialog(context, sp);
                                        return;
                                    } else {
                                        //第一次进入时的判断
                                        if (sp.getString("locationservices_errorcode", "").equals("167")) {
                                            alreadyShowed = true;
                                            mHomepageUtil.showLocationServiceDialog();
                                            return;
                                        } else {
                                            mHandler.sendEmptyMessage(-102);
                                            alreadyShowed = true;
                                            return;
                                        }
                                    }
                                }
                            }
                            Intent inten = new Intent(context, PlLivePublishActivity.class);
                            // This local code shadows the field code. Because the publish screen
                            // is started from the activity, result 10011 is delivered to the
                            // activity's onActivityResult, not to this fragment's.
                            int code = 10011;
                            inten.putExtra("request", code);
                            getActivity().startActivityForResult(inten, code);
                        } else {
                            Intent intent = new Intent(context, ActivateEmail.class);
                            context.startActivity(intent);
                        }
                        // The remind timestamp is reset after any attempt that gets past the login
                        // check, whether it led to publishing or to email activation.
                        sp.edit().putLong(Config.TIME_REMIND_PUBLISH_LIVE_DELETE, System.currentTimeMillis()).commit();
                        checkDraftsWhileChangeUid();
                    }
                    break;
                case R.id.tv_nf_search_:
                    if (null != pop) {
                        pop.dismiss();
                    }
                    if (null != callback) {
                        callback.setFragment(88109, null);
                    }
                    sp.edit().putInt(Config.TOP_SEARCH_, Config.TOP_SEARCH_HOMEPAGE).commit();
                    Intent intentSearch = new Intent(context, SearchActivity.class);
                    intentSearch.putExtra("from", "article");
                    intentSearch.putExtra("flag", 1);
                    intentSearch.putExtra("oid", sp.getString("city_colid", ""));
                    intentSearch.putExtra("name", sp.getString("city_name", ""));
                    intentSearch.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    context.startActivity(intentSearch);
                    break;
                // Same live publish flow as tv_to_publish_live, except that it does not reset the
                // remind timestamp.
                case R.id.relativeLayout_nf_live:
                    if (null != callback) {
                        callback.setFragment(88102, null);
                    }
                    getUid(db, sp);
                    if (null != pop) {
                        pop.dismiss();
                    }
                    code = toLoginActvity(code);
                    if (code != 0) {
                        String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
                        if ("1".equals(activate_email)) {
                            if (!checkNetwork(context)) {
                                mHandler.sendEmptyMessage(-101);
                                return;
                            }
                            //判断是否拿到经纬度
                            if ("".equals(sp.getString("locationservices_lat", ""))
                                    || "".equals(sp.getString("locationservices_lng", ""))) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                //二次重新判断时，如果为空时
                                if ("".equals(sp.getString("locationservices_lat", ""))
                                        || "".equals(sp.getString("locationservices_lng", ""))) {
                                    if (alreadyShowed) {
                                        //如果已经弹窗提示过，需要检测google网络是否可用是否得到经纬度
                                        mHomepageUtil.showErrorDialog(context, sp);
                                        return;
                                    } else {
                                        //第一次进入时的判断
                                        if (sp.getString("locationservices_errorcode", "").equals("167")) {
                                            alreadyShowed = true;
                                            mHomepageUtil.showLocationServiceDialog();
                                            return;
                                        } else {
                                            mHandler.sendEmptyMessage(-102);
                                            alreadyShowed = true;
                                            return;
                                        }
                                    }
                                }
                            }
                            Intent inten = new Intent(context, PlLivePublishActivity.class);
                            int code = 10011;
                            inten.putExtra("request", code);
                            getActivity().startActivityForResult(inten, code);
                        } else {
                            Intent intent = new Intent(context, ActivateEmail.class);
                            context.startActivity(intent);
                        }

                    }
                    break;
                case R.id.relativeLayout_nf_partner:
                    if (null != callback) {
                        callback.setFragment(88103, null);
                    }
                    getUid(db, sp);
                    if (null != pop) {
                        pop.dismiss();
                    }
                    // uid is refreshed by getUid just above. Empty or null means not logged in,
                    // and the callback is asked for the login screen instead.
                    if (!"".equals(uid) && uid != null) {
                        activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
                        if ("1".equals(activate_email)) {
                            if (null != callback) {
                                callback.setFragment(7013, null);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ActivateEmail.class);
                            startActivity(intent);
                        }
                    } else {
                        if (null != callback) {
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.relativeLayout_nf_add:
                    if (null != callback) {
                        callback.setFragment(88104, null);
                    }
                    if (null != pop) {
                        pop.dismiss();
                    }

                    sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
                    getUid(db, sp);
                    if (!"".equals(uid) && uid != null) {
                        String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
                        if ("1".equals(activate_email)) {
                            Intent inten = new Intent(context, QaaNewQuestionActivity.class);
                            context.startActivity(inten);
                        } else {
                            Intent intent = new Intent(context, ActivateEmail.class);
                            context.startActivity(intent);
                        }
                    } else {
                        //未登录时跳转到登录页面
                        if (null != callback) {
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.relativeLayout_nf_issue:
                    if (null != callback) {
                        callback.setFragment(88105, null);
                    }
                    sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
                    getUid(db, sp);
                    if (!"".equals(uid) && uid != null) {
                        // Any stored value other than the default "-1" sends a uid check to the
                        // server and returns. The rest of the flow then runs in handlerCheckUid
                        // once the reply arrives.
                        if (!"-1".equals(sp.getString(Config.NO_WAY_TO_SPEAK, "-1"))) {
                            progressBar_hnf.setVisibility(View.VISIBLE);
                            HomepageUtil.forCheckUid(checkNetwork(context), fanApi, juneParse, sp, uid, handlerCheckUid);
                            return;
                        }
                        if (null != pop) {
                            pop.dismiss();
                        }
                        String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
                        if ("1".equals(activate_email)) {
                            // Clears the article editor's saved place, tag, cover image and search
                            // fields so the editor starts empty. handlerCheckUid does the same
                            // before opening it.
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putString(ArticleConfig.ARTICLE_INFO_PURPOSE_PLACE, "");
                            ed.putString(ArticleConfig.ARTICLE_INFO_TAG, "");
                            ed.putString(ArticleConfig.ARTICLE_INFO_FACE_IMG, "");
                            ed.putString("article_search_city", "");
                            ed.putInt("article_search_guideid", 0);
                            ed.commit();

                            Info infoAi = new Info();
                            infoAi.setCodeActivity(1);
                            intentParams = mArticleUtil.intentParams(infoAi, intentParams, new ArticleIssueOrEditActivity().getClass());
                        } else {
                            Intent intent = new Intent(context, ActivateEmail.class);
                            context.startActivity(intent);
                        }
                    } else {
                        //未登录时跳转到登录页面
                        if (null != pop) {
                            pop.dismiss();
                        }
                        if (null != callback) {
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.tv_qaa_moreBottom:
                    mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.home_hottag_more), "", context, getString(R.string.home_hottag_more_id));
                    Intent intentqaa = new Intent(getActivity(), HomepageGambitActivity.class);
                    intentqaa.putExtra("tagid", tagid_);
                    context.startActivity(intentqaa);
                    break;
                case R.id.tv_area_fragment:
                    if (null != pop) {
                        pop.dismiss();
                    }
                    if (null != callback) {
                        callback.setFragment(1, null);
                    }
                    break;
                case R.id.tv_region_moreBottom:
                    Intent intentRegion = new Intent(getActivity(), RegionListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", 1);
                    // colid_ here is the field, which handler message 2 does not update. The
                    // region id saved there goes to Config.FID instead.
                    bundle.putString("cityId", colid_);
                    //统计
                    mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.home_district_more), "", context, getString(R.string.home_district_more_id));
                    intentRegion.putExtras(bundle);
                    context.startActivity(intentRegion);
                    break;
                case R.id.rl_article_bottom://游记的更多
                    //统计
                    mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.home_article_more), "", context, getString(R.string.home_article_more_id));
                    Intent intentThread = new Intent(context, ArticleListActivity.class);
                    Info infoI = new Info();
                    infoI.setCode(1);
                    intentThread.putExtra("info", infoI);
                    context.startActivity(intentThread);
                    break;
                case R.id.ll_homepage_lookhistory:
                case R.id.ll_history:
                case R.id.img_lookhistory_right_arrow:
                case R.id.img_lookhistory_mask:
                case R.id.horizontalScrollView_history:
                case R.id.tag4_homepage_lookhistory:
                    //统计
                    mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.home_history_more), "", context, getString(R.string.home_history_more_id));
                    Intent intentHistory = new Intent(getActivity(), CountryHistoryActivity.class);
                    intentHistory.putExtra("historycityname", newListName);
                    intentHistory.putExtra("historyid", newListId);
                    intentHistory.putExtra("historytheorder", newListTheOrder);
                    startActivity(intentHistory);
                    break;
                default:
                    break;
            }
        }

    };

    int navbar_live_page = 1;
    int navbar_live_line_number = 1;

    double d_lat = 0, d_lng = 0;
    List<Info> lists = new ArrayList<Info>();
    int iii = 0;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 ends a load that produced no data. It shows the list only if a cache file
            // exists, and otherwise shows the load-failed view.
            if (msg.what == 1) {
                Print.LogPrint("-----------------------------handler 1 stopAnimat");
                stopAnimat();
                swipeRefreshLayout_saila.setRefreshing(false);
                //有缓存时
                if (null != fileCache && fileCache.exists()) {
                    lv_nf_.setVisibility(View.VISIBLE);
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                }
                //原先没有缓存时
                else {
                    lv_nf_.setVisibility(View.GONE);
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 91109) {

                // The error code is reported only when it has at least three characters. isAdded
                // is checked first because getString needs the fragment attached.
                if (serviceCode.length() >= 3) {
                    if (!isAdded()) {
                        Print.LogPrint("Fragment is not added");
                        return;
                    }
                    mFanLogUtil.sendErrorCode(serviceCode, getString(R.string.home_load_time), getString(R.string.home_load_time_id));
                }

                swipeRefreshLayout_saila.setRefreshing(false);
                swipeRefreshLayout_saila.removeFootView();
                // The dialog is built on the first error. After that, it is reshown or dismissed
                // depending on the code, and window errors from show or dismiss are ignored.
                if (dialogErrorService == null) {
                    dialogErrorService = JuneUtil.showDialogWithServiceError(context, serviceCode, serviceMsg);
                } else {
                    if (JuneUtil.showDialogWithServiceCode(context, serviceCode)) {
                        try {
                            dialogErrorService.show();
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            dialogErrorService.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }

            } else if (msg.what == 2) {
                // Message 2 applies a successful load. When the parsed cInfoList is null, it falls
                // through to message 1's failure display instead.
                cInfoList = new ArrayList<Info>();
                cInfoList = infoNew.getcInfoList();
                if (null != cInfoList) {
                    // This local colid_ shadows the field, so only preferences receive the new
                    // region id.
                    String colid_ = cInfoList.get(0).getRegionId();
                    tagid_1 = cInfoList.get(0).getTagId();
                    tagid_ = tagid_1;
                    sp.edit().putString(Config.FID, colid_).commit();
                    sp.edit().putString("city_tagid", tagid_1).commit();
                    sp.edit().putString("qaa_id", tagid_1).commit();
                    /**
                     * list head  banner
                     */
                    lv_nf_.setVisibility(View.VISIBLE);
                    // Each header is removed before it is added, so a reload never stacks
                    // duplicates. The order of adds sets the header order: history, banner, nav
                    // bar, hot regions, top actions, travel notes, hot topics, and then
                    // header_btn.
                    lv_nf_.removeHeaderView(historyView);
                    lv_nf_.addHeaderView(historyView);
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    if (null != listBanner) {
                        listBanner.clear();
                    }
                    if (infoNew.getCodeBanner() == 1) {
                        listBanner = infoNew.getListBanner();
                        if (null != listBanner && 0 != listBanner.size()) {
                            img_banner_0413.setLayoutParams(vlpBanner);
                            String bannerUrl;
                            // 2 selects the 5s image path; any other value selects the 6p path.
                            if (x2Orx3Banner == 2) {
                                bannerUrl = listBanner.get(0).getImg_path_5s();
                            } else {
                                bannerUrl = listBanner.get(0).getImg_path_6p();
                            }
                            showImage(img_banner_0413, bannerUrl);
                        }
                    } else {
                        // The banner header is kept only when the banner code is 1 and the banner
                        // list is non-empty.
                        lv_nf_.removeHeaderView(viewBanner);
                    }
                    if (null != viewBanner) {
                        haveBanner = false;
                        lv_nf_.removeHeaderView(viewBanner);
                        if (null != listBanner && 0 != listBanner.size()) {
                            haveBanner = true;
                            lv_nf_.addHeaderView(viewBanner);
                        }
                    } else {
                        haveBanner = false;
                        lv_nf_.removeHeaderView(viewBanner);
                    }

                    if (null != navBarHeadView) {
                        lv_nf_.removeHeaderView(navBarHeadView);
                    } else {
                        lv_nf_.removeHeaderView(navBarHeadView);
                    }
                    // The nav bar header is rebuilt on every load and added after the banner.
                    navBarHeadView = getNavBarView();
                    lv_nf_.addHeaderView(navBarHeadView);


                    if (infoNew.getCodeRlist() == 1) {
                        listRlist = infoNew.getListRlist();
                        if (null != listRlist && 0 != listRlist.size()) {
                            int regionNum = listRlist.size();
                            // At most six regions are shown. With nine, the first six are shown
                            // through a subList view, and the "more" row becomes visible.
                            if (regionNum <= 6) {
                                relativeLayout_bottom.setVisibility(View.GONE);
                            } else {
                                listRlist = listRlist.subList(0, 6);
                                relativeLayout_bottom.setVisibility(View.VISIBLE);
                                tv_region_moreBottom.setOnClickListener(listener);
                            }
                            mRegionGridViewAdapter = new RegionListAdapter(context, listRlist);
                            gv_region.setAdapter(mRegionGridViewAdapter);
                        }
                        if (null != hotRegionView) {
                            lv_nf_.removeHeaderView(hotRegionView);
                            if (null != listRlist && 0 != listRlist.size()) {
                                lv_nf_.addHeaderView(hotRegionView);
                            }
                        } else {
                            lv_nf_.removeHeaderView(hotRegionView);
                        }
                    } else {
                        lv_nf_.removeHeaderView(hotRegionView);
                    }

                    // Top action taps stay disabled unless this load brings a non-empty list.
                    topActiveClickEnable = false;
                    if (infoNew.getCodeTopActivie() == 1) {
                        listTopActive = (ArrayList<Info>) infoNew.getListTopActive();
                        if (null != listTopActive && 0 != listTopActive.size()) {
                            topActiveClickEnable = true;
                            img_newAction_1.setLayoutParams(vlp);
                            img_newAction_2.setLayoutParams(vlp);
                            img_newAction_3.setLayoutParams(vlp);
                            img_newAction_4.setLayoutParams(vlp);
                            String module_ = listTopActive.get(0).getModule_();
                            if (!"".equals(module_) && module_ != null) {
                                String topAcUrl;
                                if (x2Orx3 == 2) {
                                    topAcUrl = listTopActive.get(0).getImg_path_5s();
                                } else {
                                    topAcUrl = listTopActive.get(0).getImg_path_6p();
                                }
                                showImage(img_newAction_1, topAcUrl);
                            }
                            module_ = listTopActive.get(1).getModule_();
                            if (!"".equals(module_) && module_ != null) {
                                String topAcUrl;
                                if (x2Orx3 == 2) {
                                    topAcUrl = listTopActive.get(1).getImg_path_5s();
                                } else {
                                    topAcUrl = listTopActive.get(1).getImg_path_6p();
                                }
                                showImage(img_newAction_2, topAcUrl);
                            }
                            module_ = listTopActive.get(2).getModule_();
                            if (!"".equals(module_) && module_ != null) {
                                String topAcUrl;
                                if (x2Orx3 == 2) {
                                    topAcUrl = listTopActive.get(2).getImg_path_5s();
                                } else {
                                    topAcUrl = listTopActive.get(2).getImg_path_6p();
                                }
                                showImage(img_newAction_3, topAcUrl);
                            }
                            module_ = listTopActive.get(3).getModule_();
                            if (!"".equals(module_) && module_ != null) {
                                String topAcUrl;
                                if (x2Orx3 == 2) {
                                    topAcUrl = listTopActive.get(3).getImg_path_5s();
                                } else {
                                    topAcUrl = listTopActive.get(3).getImg_path_6p();
                                }
                                showImage(img_newAction_4, topAcUrl);
                            }
                            if (homepageNewAction != null) {
                                homepageNewAction.setVisibility(View.VISIBLE);
                                lv_nf_.removeHeaderView(homepageNewAction);
                                // When checkNeedDismiss returns true, the section stays out of the
                                // list even though its data arrived.
                                if (!HomepageUtil.checkNeedDismiss(sp)) {
                                    lv_nf_.addHeaderView(homepageNewAction);
                                }
                            } else {
                                homepageNewAction.setVisibility(View.GONE);
                                lv_nf_.removeHeaderView(homepageNewAction);
                            }
                        } else {
                            homepageNewAction.setVisibility(View.GONE);
                            lv_nf_.removeHeaderView(homepageNewAction);
                        }
                    } else {
                        homepageNewAction.setVisibility(View.GONE);
                        lv_nf_.removeHeaderView(homepageNewAction);
                    }
                    /**
                     * 游记
                     */
                    if (null != listTlist) {
                        listTlist.clear();
                    }
                    if (infoNew.getCodeThread() == 1) {
                        listTlist = infoNew.getListThread();
                        if (null != listTlist && 0 != listTlist.size()) {
                            // At most five travel notes are shown. With seven, the first five are
                            // copied, and the "more" row is shown.
                            if (listTlist.size() > 5) {
                                rl_article_bottom.setVisibility(View.VISIBLE);
                                listArticle = new ArrayList<Info>();
                                for (int i = 0; i < 5; i++) {
                                    listArticle.add(listTlist.get(i));
                                }
                            } else {
                                rl_article_bottom.setVisibility(View.GONE);
                                listArticle = listTlist;
                            }
                            mArticleListAdapter = new ArticleListAdapter(listArticle, context);
                            homepage_travel_list.setAdapter(mArticleListAdapter);
                        }
                        if (null != travelView) {
                            lv_nf_.removeHeaderView(travelView);
                            if (null != listTlist && 0 != listTlist.size()) {
                                lv_nf_.addHeaderView(travelView);
                            }
                        } else {
                            lv_nf_.removeHeaderView(travelView);
                        }
                    } else {
                        lv_nf_.removeHeaderView(travelView);
                    }
                    /**
                     * hot gambit
                     */
                    if (null != listQtag) {
                        // The three tag lists run in parallel, with index i of each describing the
                        // same tag. They are cleared together only when listQtag already exists.
                        listQtag.clear();
                        QaaUrlList.clear();
                        QaaNameList.clear();
                        QaaNumList.clear();
                    }
                    if (infoNew.getCodeQtag() == 1) {
                        listQtag = (ArrayList<Info>) infoNew.getListQtag();
                        if (null != listQtag && 0 != listQtag.size()) {
                            int QtagNum = listQtag.size();
                            int iii = 0;
                            // At most eight tags are shown. With twelve, the first eight are used,
                            // the divider is hidden, and the "more" row is shown. With eight or
                            // fewer, all are used and the divider stays visible.
                            if (QtagNum <= 8) {
                                iii = listQtag.size();
                                tv_hot_qaatag_divider.setVisibility(View.VISIBLE);
                                relativeLayout_hotQaa_bottom.setVisibility(View.GONE);
                            } else {
                                iii = 8;
                                tv_hot_qaatag_divider.setVisibility(View.GONE);
                                relativeLayout_hotQaa_bottom.setVisibility(View.VISIBLE);
                                tv_hotqaa_moreBottom.setOnClickListener(listener);
                            }
                            for (int i = 0; i < iii; i++) {
                                String URl = listQtag.get(i).getQaatag_img();
                                String name = listQtag.get(i).getTagName();
                                String num = listQtag.get(i).getQaatag_num();
                                QaaUrlList.add(URl);
                                QaaNameList.add(name);
                                QaaNumList.add(num);
                            }
                            mQaaGridViewAdapter = new QaaListAdapter(context, QaaNameList, QaaUrlList, QaaNumList);
                            gv_hotqaa.setAdapter(mQaaGridViewAdapter);
                        }
                        if (null != hotQaaView) {
                            lv_nf_.removeHeaderView(hotQaaView);
                            if (null != listQtag && 0 != listQtag.size()) {
                                lv_nf_.addHeaderView(hotQaaView);
                            }
                        } else {
                            lv_nf_.removeHeaderView(hotQaaView);
                        }
                    } else {
                        lv_nf_.removeHeaderView(hotQaaView);
                    }
                    lv_nf_.removeHeaderView(header_btn);
                    lv_nf_.addHeaderView(header_btn);
                    // The current tab of type_Scroll decides which tab keeps infoNew as its data,
                    // and that tab's list is rebuilt with argument 0.
                    if (null != type_Scroll) {
                        switch (type_Scroll.getType()) {
                            case 0:
                                infoListNew = new Info();
                                infoListNew = infoNew;
                                setNewList(0);
                                break;
                            case 1:
                                infoListWeek = new Info();
                                infoListWeek = infoNew;
                                setWeekList(0);
                                break;
                            case 2:
                                infoListLately = new Info();
                                infoListLately = infoNew;
                                setLatelyList(0);
                                break;

                            default:
                                break;
                        }
                    }
                    notifyDataChanged();
                    swipeRefreshLayout_saila.setRefreshing(false);
                    // On a first visit, message 1000 arrives 500 ms later and performs a click on
                    // the add button, which opens the popup.
                    if (sp.getBoolean("first_in_home", true)) {
                        handler.sendEmptyMessageDelayed(1000, 500);
                    }
                    // When the live change popup flag is already false, the hint broadcast is sent
                    // on every successful load.
                    if (!sp.getBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, true)) {
                        Intent intent = new Intent();
                        intent.setAction("com.seldavio.cn.broadcast_show_dis_hint");
                        context.sendBroadcast(intent);
                    }
                    checkDraftsWhileChangeUid();
                    Print.LogPrint("-----------------------------handler 2 stopAnimat");
                    stopAnimat();
                    if (null != callback) {
                        callback.setFragment(73070, null);
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }
            } else if (msg.what == 21008) {
                sp.edit().putInt("welfare_welcome", 0).commit();
            } else if (msg.what == 999) {
                // Message 999 carries a location Info. A code_num of "1" shows the publish
                // reminder for its country; anything else shows the reminder with an empty name.
                final Info info = (Info) msg.obj;
                if (null != info) {
                    if (null != info.getCode_num() && info.getCode_num().equals("1")) {
                        LocationCountryName = info.getTagTitle();
                        showRemindPublishLive(LocationCountryName);
                        checkDraftsWhileChangeUid();
                    } else {
                        LocationCountryName = "";
                        showRemindPublishLive("");
                        checkDraftsWhileChangeUid();
                    }
                } else {
                    Print.LogPrint("Info info = (Info) msg.obj == null!!!");
                }
            } else if (msg.what == 1000) {
                tv_nf_add_.performClick();
            }
        }
    };

    /**
     * Turns off swipe refresh while a finger moves over this view and turns it back on when the
     * gesture ends or is cancelled. Returning false leaves the touch for the view itself.
     */
    View.OnTouchListener tag4TouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    swipeRefreshLayout_saila.setEnabled(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    swipeRefreshLayout_saila.setEnabled(true);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private int x2Orx3Banner = 2;

    /**
     * Static, so the location dialog choice survives recreation of this fragment and is shared by
     * all instances.
     */
    public static boolean alreadyShowed = false;

    boolean sended = false;

    private boolean haveBanner = false;

    private View viewBanner = null;

    private ImageView img_banner_0413;

    private ArrayList<String> QaaNameList = new ArrayList<String>();
    private ArrayList<String> QaaUrlList = new ArrayList<String>();
    private ArrayList<String> QaaNumList = new ArrayList<String>();

    private RelativeLayout rl_article_bottom, relativeLayout_hotQaa_bottom, relativeLayout_bottom;
    private TextView tv_region_moreBottom, tv_hotqaa_moreBottom, tv_hot_qaatag_divider;

    private TextView tv_remind_publish_live_delete;
    private ImageView img_remind_publish_live_delete;

    private ArrayList<String> newListName;
    private ArrayList<?> newListTheOrder;
    private ArrayList<String> newListId;

    private String region = "";
    private List<Info> cInfoList = new ArrayList<Info>();
    private View header_btn;

    private int pageNew = 1;
    private int pageWeek = 1;

    private int pageLately = 1;

    private TypeView type_Scroll;

    private String colid_ = "";

    private ListView lv_nf_;
    private ArrayList<Info> listDrafts;
    private List<Info> listBanner = new ArrayList<Info>();
    private ArticleListAdapter mArticleListAdapter;
    private List<Info> listArticle;
    private List<Info> listTopActive;
    private View homepageNewAction;
    private MListView homepage_travel_list;

    boolean newBool = true;
    boolean weekBool = true;
    boolean latelyBool = true;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    toastMes("无网络", context);
                    break;
                case 0:
                    toastMes("加载失败，请重试", context);
                    swipeRefreshLayout_saila.setRefreshing(false);
                    swipeRefreshLayout_saila.setLoading(false);
                    swipeRefreshLayout_saila.removeFootView();
                    break;
                case 600:
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                case 601:
                    swipeRefreshLayout_saila.setRefreshing(true);
                    break;
                case 200:
                    setNewList(1);
                    break;
                case 201:
                    notifyDataChanged();
                    break;
                case 500:
                    toastMes("此刻分享中", context);
                    addLive();
                    break;
                case 700:
                    toastMes("没有更多数据", context);
                    break;
                case 300:
                    setWeekList(1);
                    break;
                case 400:
                    setLatelyList(1);
                    break;
                case 2:
                    toastMes("点赞失败,请重试", context);
                    // A failed like or save re-sends 201 so the list is redrawn from its data.
                    sendEmptyMessage(201);
                    break;
                case 3:
                    toastMes("收藏失败,请重试", context);
                    sendEmptyMessage(201);
                    break;
                case -101:
                    toastMes("无网络", context);
                    break;
                case -102:
                    mHomepageUtil.showPermissionDialog();
                    break;
                case 9999:
                    HomepageUtil.check_Google_Network(sp);
                    break;
                default:
                    break;
            }

            swipeRefreshLayout_saila.removeFootView();
        }
    };
    private int x2Orx3 = 2;

    /**
     * The cache key combines "livelist" with the field colid_. Message 1 marks the key with 1 and
     * message 0 removes its status.
     */
    Handler handleSyn = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mFanSynchronizationWriteCache.setMasterWithOne("livelist" + colid_, 1);
            } else if (msg.what == 0) {
                mFanSynchronizationWriteCache.removeMasterNeedStatus("livelist" + colid_);
            }
        }
    };
    /**
     * The cache key combines "live" with the liveIdInDetail currently set.
     */
    Handler handleSynDetail = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mFanSynchronizationWriteCache.setMasterWithOne("live" + liveIdInDetail, 1);
            }
        }
    };


    private boolean condition = true;
    private boolean firstTime = true;
    String hintStr = "";
    /**
     * Each of the four top action images reports its own statistic even while taps are disabled.
     * Only when enabled does it open the target for items 0 to 3.
     */
    public View.OnClickListener topActiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_newAction_1:
                    if (null != callback) {
                        callback.setFragment(73015, null);
                    }
                    if (topActiveClickEnable) {
                        judgeModuleAndMethod(0, Config.DISCLAIMER_4_ACTION);
                    }
                    break;
                case R.id.img_newAction_2:
                    if (null != callback) {
                        callback.setFragment(73016, null);
                    }
                    if (topActiveClickEnable) {
                        judgeModuleAndMethod(1, Config.DISCLAIMER_4_ACTION);
                    }
                    break;
                case R.id.img_newAction_3:
                    if (null != callback) {
                        callback.setFragment(73017, null);
                    }
                    if (topActiveClickEnable) {
                        judgeModuleAndMethod(2, Config.DISCLAIMER_4_ACTION);
                    }
                    break;
                case R.id.img_newAction_4:
                    if (null != callback) {
                        callback.setFragment(73018, null);
                    }
                    if (topActiveClickEnable) {
                        judgeModuleAndMethod(3, Config.DISCLAIMER_4_ACTION);
                    }
                    break;
                case R.id.img_banner_0413:
                    // Only the first banner item is shown and tappable.
                    if (null != listBanner && 0 != listBanner.size()) {
                        Info li = listBanner.get(0);
                        if (null != li) {
                            if (null != callback) {
                                callback.setFragment(73034, null);
                            }
                            String module_ = li.getModule_();
                            String url_ = li.getAvatarurl();
                            String info_id = li.getIdString();
                            mJuneUtil.toWhichActivityInBanner(context, li, url_, module_, info_id, "");
                        }
                    }
                    break;
                case R.id.tv_plList_loadAgain:
                    // Hides the failure view, shows the loading animation and reloads the data.
                    if (relativeLayout_plList_loadFailed.getVisibility() == View.VISIBLE) {
                        relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    }
                    showAnimat();
                    getNewData(context);
                    break;
                default:
                    break;
            }

        }
    };

    AdapterView.OnItemClickListener onArticleItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                //统计
                mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.home_article_detail), "", context, getString(R.string.home_article_detail_id));
                Info infoArticleItem = (Info) parent.getItemAtPosition(position);
                infoArticleItem.setCodeActivity(3);
                infoArticleItem.setIdString(infoArticleItem.getTid());
                Intent intentDetail = new Intent(context, ArticleActivity.class);
                intentDetail.putExtra("info", infoArticleItem);
                context.startActivity(intentDetail);
            }
        }
    };

    /**
     * Reply to the uid check. The progress bar is hidden one second later. A stored value other
     * than "-1" is shown as a toast. Otherwise the editor opens, or email activation opens if the
     * account is not activated.
     */
    Handler handlerCheckUid = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressBar_hnf.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar_hnf.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, 1000);
                if (!"-1".equals(sp.getString(Config.NO_WAY_TO_SPEAK, "-1"))) {
                    toastMes(sp.getString(Config.NO_WAY_TO_SPEAK, "-1"), context);
                } else {
                    String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
                    if ("1".equals(activate_email)) {
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putString(ArticleConfig.ARTICLE_INFO_PURPOSE_PLACE, "");
                        ed.putString(ArticleConfig.ARTICLE_INFO_TAG, "");
                        ed.putString(ArticleConfig.ARTICLE_INFO_FACE_IMG, "");
                        ed.putString("article_search_city", "");
                        ed.putInt("article_search_guideid", 0);
                        ed.commit();

                        Info infoAi = new Info();
                        infoAi.setCodeActivity(1);
                        intentParams = mArticleUtil.intentParams(infoAi, intentParams, new ArticleIssueOrEditActivity().getClass());
                    } else {
                        Intent intent = new Intent(context, ActivateEmail.class);
                        context.startActivity(intent);
                    }
                }
            }
        }
    };

    private PopupWindow popupWindow = null;

    private LinearLayout ll_history;

    private LinearLayout ll_homepage_title;
    private RelativeLayout ll_homepage_lookhistory;

    private TextView tv_nf_add_;
    private TextView tv_nf_search_;

    private ImageView img_lookhistory_mask;
    private ImageView img_lookhistory_right_arrow;

    private View historyView = null;

    private View hotRegionView = null;
    private View hotQaaView = null;

    private TextView tv_to_publish_live;

    private RegionListAdapter mRegionGridViewAdapter;
    private QaaListAdapter mQaaGridViewAdapter;

    /**
     * The touch listener lazily obtains one VelocityTracker, feeds it every event and publishes it
     * through Config.velocityTracker. It returns false so the touch is never consumed.
     */
    public HomepageNewFragment(WindowManager.LayoutParams lp) {
        // hands every touch to a shared velocity tracker
        touchlistener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(event);
                Config.velocityTracker = mVelocityTracker;
                return false;
            }
        };
    }

}
