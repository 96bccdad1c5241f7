package com.seldavio.cn.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.zenvabex.cn.mvpv.ArticleListActivity;
import com.seldavio.cn.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.CoordActivity;
import com.seldavio.cn.activity.FanBrowser;
import com.seldavio.cn.activity.HomeThreadActivity;
import com.seldavio.cn.activity.PartnerDetail;
import com.seldavio.cn.activity.PartnerPlaceActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.QaaQuestionActivity;
import com.seldavio.cn.activity.ToolExchangeActivity;
import com.seldavio.cn.activity.ToolGoldHome;
import com.seldavio.cn.activity.ToolInterpretHome2;
import com.seldavio.cn.activity.ToolMetroActivity2;
import com.seldavio.cn.activity.ToolRaidersActivity;
import com.seldavio.cn.activity.ToolWeatherViewPageActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.loader.GlideUtils;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.TypeView;
import java.util.ArrayList;
import java.util.List;

public class HomepageNewFragment extends FanOptimizeBaseFragment implements
        PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick, MAddLiveAdapter.OnSuccess {

    private ListView lv_nf_;//首页上面ListView
    private Context context;
    private FragmentCallback callback;

	private String colid_ = "";
    private String tagid_ = "";

    private Info infoNew = null;
    private String tagid_1;

    private View navBarHeadView = null;// 导航条

    private SharedPreferences sp;

	private ArrayList<View> mHeadView = new ArrayList<View>();//新添加的头

    private List<Info> cInfoList = new ArrayList<Info>();
    private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);// 图片biz中的Layout
    private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);// 图片biz中的Layout

    private int phoneWid = 0;
    private int x2Orx3 = 2;// 默认为 2 -- 密度小于 2.5 为 2，否则为 3

    private Intent intentWelfare = null;
    private Intent intentQuestion = null;
    private Intent intentGambit = null;
    private Intent intentAnswer = null;
    private Intent intentLive = null;
    private Intent intentPartner = null;
    private Intent intentBrower = null;
    private Intent intentArticleDetail = null;
    private View header_btn;
    private View viewBanner = null;
    private int x2Orx3Banner = 2;// 默认为 2 -- 密度小于 2.5 为 2，否则为 3
    private JuneUtil mJuneUtil = null;

    private View remindPublishView;// 发帖推荐

    private List<Info> listTopActive;

    private View homepageNewAction;

    private View historyView;

    private String cityName = "";
    private View hotRegionView;

    private View hotQaaView;

    private View travelView;

    /**
     * 判断是哪个模块，其中的那个方法
     */
    private void judgeModuleAndMethod(int index_, String disclaimerType) {
        // The index has to fall inside listTopActive. Anything from size() upward is ignored, so a
        // stale index from an older list cannot open a page.
        if (listTopActive == null || listTopActive.size() == 0)
            return;

        if (index_ > listTopActive.size())
            return;

        if (index_ == listTopActive.size()) {
            return;
        }

        // Module, method, id and URL are all read from the same entry. The module picks the target
        // screen, and the method is looked at only inside "wenda".
        Intent intentActive = null;
        String module = listTopActive.get(index_).getModule_();
        String method = listTopActive.get(index_).getMethod_();
        String info_id = listTopActive.get(index_).getIdString();
        String urlActive = listTopActive.get(index_).getAvatarurl();

        // A fresh Info is built on every call and attached under "info" at the end. It replaces
        // whatever the reused cached Intent carried from an earlier click.
        Info infoIntent = new Info();

        if ("fuli".equals(module)) {
            // 福利
            if (null == intentWelfare) {
                // Each target Intent is created once and kept in a field for later clicks. Extras
                // put on it stay there until they are put again under the same key.
                intentWelfare = new Intent(context, WelfareActivity.class);
            }
            intentActive = intentWelfare;
        } else if ("bbs".equals(module)) {
            // Modules that open one item need a non-empty id. Without one, nothing is started.
            if ("".equals(info_id) || null == info_id)
                return;

            infoIntent.setCodeActivity(3);
            infoIntent.setIdString(info_id);
            if (null == intentArticleDetail) {
                intentArticleDetail = new Intent(context,
                        ArticleActivity.class);
            }
            intentActive = intentArticleDetail;
        } else if ("guide".equals(module)) {
            // 浏览
            if (null == intentBrower) {
                intentBrower = new Intent(context, FanBrowser.class);
            }
            // The "url", "place" and disclaimer extras are written again on every click. This
            // keeps the shared browser Intent from showing the previous entry's page.
            intentBrower.putExtra("url", urlActive);
            intentBrower.putExtra("place", getString(R.string.app_name));
            intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
            intentActive = intentBrower;
        } else if ("wenda".equals(module)) {
            // 问答
            if ("".equals(info_id) || null == info_id)
                return;

            // A method other than tags, question or answer leaves intentActive null, so the click
            // does nothing.
            if ("tags".equals(method)) {
                // 话题
                infoIntent.setTagId(info_id);
                if (null == intentGambit) {
                    intentGambit = new Intent(context, QaaGambitActivity.class);
                }
                intentActive = intentGambit;
            } else if ("question".equals(method)) {
                // 问题
                infoIntent.setQid_(info_id);
                if (null == intentQuestion) {
                    intentQuestion = new Intent(context,
                            QaaQuestionActivity.class);
                }
                intentActive = intentQuestion;
            } else if ("answer".equals(method)) {
                // 回答
                infoIntent.setAid_(info_id);
                if (null == intentAnswer) {
                    intentAnswer = new Intent(context,
                            AnswerQuestionActivity.class);
                }
                intentActive = intentAnswer;
            }
        } else if ("live".equals(module)) {
            if ("".equals(info_id) || null == info_id)
                return;

            // 直播
            infoIntent.setLive_id(info_id);
            if (null == intentLive) {
                intentLive = new Intent(context, PlLiveScanDetailActivity.class);
                // "code" is set only when this Intent is first created, and every later reuse
                // keeps the value 1.
                intentLive.putExtra("code", 1);
            }
            intentActive = intentLive;
        } else if ("yiqi".equals(module)) {
            if ("".equals(info_id) || null == info_id)
                return;

            // 同游
            infoIntent.setPartner_id(info_id);
            if (null == intentPartner) {
                intentPartner = new Intent(context, PartnerDetail.class);
            }
            intentActive = intentPartner;
        } else if ("wenzhang".equals(module)) {
            //文章
            if ("".equals(info_id) || null == info_id)
                return;

            // "wenzhang" fills the Info the same way as "bbs" and shares the same cached
            // ArticleActivity Intent.
            infoIntent.setCodeActivity(3);
            infoIntent.setIdString(info_id);
            if (null == intentArticleDetail) {
                intentArticleDetail = new Intent(context,
                        ArticleActivity.class);
            }
            intentActive = intentArticleDetail;
        } else {
            // An empty module is ignored. Any other unknown module opens its URL in the browser,
            // like "guide".
            if ("".equals(module))
                return;

            if (null == intentBrower) {
                intentBrower = new Intent(context, FanBrowser.class);
            }
            intentBrower.putExtra("url", urlActive);
            intentBrower.putExtra("place", getString(R.string.app_name));
            intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
            intentActive = intentBrower;
        }
        // 问答模块中未知的方法没有对应的界面
        if (intentActive == null)
            return;
        intentActive.putExtra("info", infoIntent);
        startActivity(intentActive);
    }

    // 根据导航项的 key 跳转到对应的界面
    private void jump(Info info, String disclaimerType) {
        String title = info.getTitle();
        String key_ = info.getNavbar_key();
        String info_id = info.getIdString();
        String url_ = info.getUrl();

        // A navigation item without a title is never acted on.
        if (title != null && !"".equals(title)) {

            Intent intent = null;

            // Every branch first reports the item to the callback with a fixed code, when a
            // callback is set, and then starts its screen. Branches that set intent fall through
            // to the shared start at the end. The others start their own screen and return.
            if ("rate".equalsIgnoreCase(key_)) {//实时汇率
                if (callback != null) {
                    callback.setFragment(88121, null);
                }
                intent = new Intent(context, ToolExchangeActivity.class);

            } else if ("metro".equalsIgnoreCase(key_)) {// 地铁
                if (callback != null) {
                    callback.setFragment(88120, null);
                }
                intent = new Intent(context, ToolMetroActivity2.class);

            } else if ("gold".equalsIgnoreCase(key_)) {//黄金
                if (callback != null) {
                    callback.setFragment(88124, null);
                }
                Intent intentGold = new Intent(context, ToolGoldHome.class);
                context.startActivity(intentGold);
                return;

            } else if ("tips".equalsIgnoreCase(key_)) {//攻略
                if (callback != null) {
                    callback.setFragment(88116, null);
                }
                Intent intentRaiders = new Intent(context, ToolRaidersActivity.class);
                context.startActivity(intentRaiders);
                return;

            } else if ("wenda".equalsIgnoreCase(key_)) {//问答
                if (callback != null) {
                    callback.setFragment(88118, null);
                }
                Intent intentQaa = new Intent(context, HomeThreadActivity.class);

                cInfoList = new ArrayList<Info>();
                // The empty list made just above is replaced by the list from infoNew. Only its
                // first entry is used, and its tag and region ids are written to the preferences
                // before the Q&A screen opens.
                cInfoList = infoNew.getcInfoList();
                if (cInfoList != null) {
                    tagid_1 = cInfoList.get(0).getTagId();
                    // tagid_ and colid_ keep these values after this call. colid_ is later sent as
                    // "regionId" by the hotel, shopping, food and scenic branches.
                    tagid_ = tagid_1;
                    colid_ = cInfoList.get(0).getRegionId();
                    sp.edit().putString(Config.FID, colid_).commit();
                    sp.edit().putString("city_tagid", tagid_1)
                            .commit();
                    sp.edit().putString("qaa_id", tagid_1).commit();
                }
                Info infoI = new Info();
                infoI.setCode(2);
                intentQaa.putExtra("info", infoI);
                context.startActivity(intentQaa);

                return;

            } else if ("poi".equalsIgnoreCase(key_)) {//查地图
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                intent = new Intent(context, CoordActivity.class);

            } else if ("translator".equalsIgnoreCase(key_)) {//翻译
                if (callback != null) {
                    callback.setFragment(88123, null);
                }
                Intent intentInterpret = new Intent(context, ToolInterpretHome2.class);
                context.startActivity(intentInterpret);
                return;

            } else if ("fuli".equalsIgnoreCase(key_)) {//福利
                if (callback != null) {
                    callback.setFragment(88125, null);
                }
                // This branch starts the welfare screen directly and leaves intent null. The check
                // at the end then returns without starting anything a second time.
                Intent intentWelfare = new Intent(context, WelfareActivity.class);
                context.startActivity(intentWelfare);

            } else if ("weather".equalsIgnoreCase(key_)) {
                //实时天气
                if (callback != null) {
                    callback.setFragment(88122, null);
                }
                intent = new Intent(context, ToolWeatherViewPageActivity.class);

            } else if ("gamble".equalsIgnoreCase(key_)) {
                // 赌博 -- 暂不开放
                toastMes("暂未开放，敬请期待！", context);

                return;

            } else if ("article".equalsIgnoreCase(key_) || "thread".equalsIgnoreCase(key_)) {
                // 最新文章
                if (callback != null) {
                    callback.setFragment(88117, null);
                }

                Intent intentThread = new Intent(context, ArticleListActivity.class);

                Info infoI = new Info();
                infoI.setCode(1);
                intentThread.putExtra("info", infoI);
                context.startActivity(intentThread);

                return;

            } else if ("yueban".equalsIgnoreCase(key_)) {
                //同游
                if (callback != null) {
                    callback.setFragment(73041, null);
                }
                Intent intentpartner = new Intent(context, PartnerPlaceActivity.class);
                intentpartner.putExtra("code", 0);
                context.startActivity(intentpartner);
                return;

            } else if ("live".equalsIgnoreCase(key_)) {
                // 直播
                if (callback != null) {
                    // Live does not open an activity. It only asks the callback to switch to
                    // fragment 3.
                    callback.setFragment(3, null);// 切换直播
                }
                return;

            } else if ("hotel".equalsIgnoreCase(key_)) {
                //酒店
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                // Hotel, shopping, food and scenic share CoordActivity with code 2. They differ
                // only in "sort" and "sortName", and they are started through the fragment rather
                // than context.
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 2);// -- 1为景点，2为酒店，3为美食，4为购物
                intent1.putExtra("sortName", "酒店");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);

            } else if ("shopping".equalsIgnoreCase(key_)) {
                //购物
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                Intent intent2 = new Intent(context, CoordActivity.class);
                intent2.putExtra("code", 2);
                intent2.putExtra("cityName", cityName);
                intent2.putExtra("sort", 4);// -- 1为景点，2为酒店，3为美食，4为购物
                intent2.putExtra("sortName", "购物");
                intent2.putExtra("regionId", colid_);
                startActivity(intent2);

            } else if ("food".equalsIgnoreCase(key_)) {
                //美食
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                Intent intent3 = new Intent(context, CoordActivity.class);
                intent3.putExtra("code", 2);
                intent3.putExtra("cityName", cityName);
                intent3.putExtra("sort", 3);// -- 1为景点，2为酒店，3为美食，4为购物
                intent3.putExtra("sortName", "美食");
                intent3.putExtra("regionId", colid_);
                startActivity(intent3);

            } else if ("scenic".equalsIgnoreCase(key_)) {
                //景点
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                Intent intent4 = new Intent(context, CoordActivity.class);
                intent4.putExtra("code", 2);
                intent4.putExtra("cityName", cityName);
                intent4.putExtra("sort", 1);// -- 1为景点，2为酒店，3为美食，4为购物
                intent4.putExtra("sortName", "景点");
                intent4.putExtra("regionId", colid_);
                startActivity(intent4);

            } else {
                // Unknown keys are handled only for items whose type is "dynamic". All other items
                // are ignored.
                if (!"dynamic".equals(info.getType_()))
                    return;

                if (callback != null) {
                    callback.setFragment(73036, info);
                }

                // The banner utility decides the target from the item, its URL, key and id.
                mJuneUtil.toWhichActivityInBanner(context, info, url_, key_, info_id, disclaimerType);
            }

            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * 加载图片
     */
    private void showImage(ImageView mImg, String url) {
        // An empty or null URL leaves the ImageView as it is.
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.loadImageIMMEDIATE(context, url, mImg);
        }
    }

    /**
     * 设置一个矩阵，为图片换尺寸
     * <p/>
     * 宽: (屏幕宽 -1)/2
     * <p/>
     * 密度小于 2.5 -- 高: 图片宽 * 140/320 ; 否则 -- 高: 图片宽 * 272/620
     */
    private void getTheMatix() {
        // The width stored in the preferences is used; it is 0 when none is stored.
        phoneWid = sp.getInt("phone_wid_origin", 0);

        // The division happens on ints before the result is widened, so it truncates. For example,
        // a width of 1080 gives 539.
        double wid = ((phoneWid - 1) / 2);
        double hei = 0;

        x2Orx3 = 2;
        // When no density is stored, the default of 1 selects the smaller ratio.
        if (sp.getFloat("phone_density", 1) < 2.5) {
            x2Orx3 = 2;
            // For example, a width of 539 gives 539 / 320 * 140 = 235.8, which becomes a height of
            // 235.
            hei = (wid / 320) * 140;

        } else {
            x2Orx3 = 3;
            // For example, a width of 719 gives 719 / 620 * 272 = 315.4, which becomes a height of
            // 315.
            hei = (wid / 620) * 272;
        }

        Print.LogPrint("hei --- " + hei);
        Print.LogPrint("wid --- " + wid);

        // The cast drops the fraction rather than rounding it.
        vlp.height = (int) hei;
        vlp.width = (int) wid;
    }

    /**
     * 设置 Banner 的尺寸，宽为屏幕宽
     * <p/>
     * 密度小于 2.5 -- 高: 屏幕宽/4 - 11
     * <p/>
     * 否则 -- 高: 屏幕宽/5 - 20（密度大于 3.0 时减 26）
     */
    private void getTheMatixBanner() {

        // The banner takes the full stored width, with no halving.
        phoneWid = sp.getInt("phone_wid_origin", 0);

        int wid = phoneWid;
        int emm = 0;
        int hei;

        x2Orx3Banner = 2;
        if (sp.getFloat("phone_density", 1) < 2.5) {
            emm = 4;
            x2Orx3Banner = 2;
            // This is integer division. For example, a width of 720 gives 720 / 4 - 11 = 169.
            hei = ((wid / emm) - 11);

        } else {
            emm = 5;
            x2Orx3Banner = 3;
            hei = ((wid / emm));
            // A density of exactly 3.0 takes the -20 branch. For example, 1080 / 5 - 20 = 196,
            // while a width of 1440 at density 3.5 gives 288 - 26 = 262.
            if (sp.getFloat("phone_density", 1) > 3.0) {
                hei -= 26;
            } else {
                hei -= 20;
            }
        }

        vlpBanner.height = hei;
        vlpBanner.width = wid;
    }

    /**
     * 移除列表的所有头部视图
     */
    public void removeDraftsFromDraftsList() {

        /** 删除以前添加的头 */
        if (mHeadView != null && mHeadView.size() > 0) {
            // The added headers are removed first, and the list is then cleared so the next call
            // does not remove them again.
            for (int i = 0; i < mHeadView.size(); i++) {
                lv_nf_.removeHeaderView(mHeadView.get(i));
            }
            mHeadView.clear();
        }

        /** 历史回顾。 */
        if (null != historyView) {
            Print.LogPrint("@@@@@@@@@@@ 删除 ---- historyView");
            // The named header fields are not set to null here. A later call asks the ListView to
            // remove each one again, which ListView ignores for a view it no longer holds.
            lv_nf_.removeHeaderView(historyView);
        }

        /** Banner */
        if (null != viewBanner) {
            Print.LogPrint("@@@@@@@@@@@ 删除 ---- viewBanner");
            lv_nf_.removeHeaderView(viewBanner);
        }

        /** 导航条 */
        if (null != navBarHeadView) {
            Print.LogPrint("@@@@@@@@@@@ 删除 ---- navBarHeadView");
            lv_nf_.removeHeaderView(navBarHeadView);
        }

        /** 发帖推荐 */
        if (null != remindPublishView) {
            Print.LogPrint("@@@@@@@@@@@ 删除 ---- remindPublishView");
            lv_nf_.removeHeaderView(remindPublishView);
        }

        /** 热门区域 */
        if (null != hotRegionView) {
            Print.LogPrint("@@@@@@@@@@@ 删除 ---- hotRegionView");
            lv_nf_.removeHeaderView(hotRegionView);
        }

        /** 快速访问 */
        if (null != homepageNewAction) {
            Print.LogPrint("@@@@@@@@@@@ 删除 ---- homepageNewAction");
            lv_nf_.removeHeaderView(homepageNewAction);
        }

        /** 玩一玩 */
        if (null != travelView) {
            Print.LogPrint("@@@@@@@@@@@ 删除 ---- travelView");
            lv_nf_.removeHeaderView(travelView);
        }

        /** 热门问答 */
        if (null != hotQaaView) {
            Print.LogPrint("@@@@@@@@@@@ 删除 ---- hotQaaView");
            lv_nf_.removeHeaderView(hotQaaView);
        }

        /** 头部按钮 */
        if (null != header_btn) {
            Print.LogPrint("@@@@@@@@@@@ 删除 ---- header_btn");
            lv_nf_.removeHeaderView(header_btn);
        }
    }
}
