/*
 * Shows a user's profile details: registration date, received likes, signature, place of
 * residence, a link to the user's Sina Weibo page and two grids of medals. onCreate opens shared
 * preferences, the database and the API, parser and cache helpers. onCreateView binds the views in
 * init, then fills them in one of two ways. For the current user, getNewData reads preferences
 * plus a decrypted cache file. For another user, a worker thread fetches the profile and a Handler
 * passes it to setViewData. Both paths write into the same string fields, then share goneOrVisible
 * and forCccccc to hide empty rows and format the city.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.ToGetMedal;
import com.seldavio.cn.adapter.MedalListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.info.Medials;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.persionpage.BaseFragment;
import com.seldavio.cn.sw.MScrollView;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.bubblelayout.ArrowDirection;
import com.seldavio.cn.view.bubblelayout.BubbleLayout;
import com.seldavio.cn.view.bubblelayout.BubblePopupHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态个人信息
 */
@SuppressLint("NewApi")
public class DynamicPersionInformationFragment extends BaseFragment {
    /**
     * Returned by getSelfTag so the hosting container can identify this page.
     */
    public static final String TAG = "tag.ListViewFragment";

    /**
     * Takes no arguments: which profile to show is read later from shared preferences
     * (Config.IS_ME and Config.FRIEND_UID), not from fragment arguments.
     */
    public static DynamicPersionInformationFragment newInstance() {   //代替构造函数
        DynamicPersionInformationFragment fragment = new DynamicPersionInformationFragment();
        return fragment;
    }


    /**
     * Assigned from getActivity in onCreate; every method that uses it must run after that.
     */
    private Context context = null;

    private SharedPreferences sp;
    private SQLiteDatabase db;

    /**
     * Filled in onCreateView from Config.FRIEND_UID only when the fragment shows another user.
     */
    private String friendUid = "";
    /**
     * Chooses between the own-profile path (getNewData) and the friend path (getFriendFromNet),
     * and also which Weibo id toSina uses.
     */
    private boolean isMe = false;
    private FanApi fanApi = null;
    private FanParse fanParse = null;
    private JuneParse juneParse = null;


    /**
     * The fields below are shared by both display paths. getValues or getfriValues overwrites
     * them, and the views are then filled from them.
     */
    String username = "";
    String registerNum = "";
    String registerTime = "";
    String receiveZan = "";
    String xunZhang = "";
    String userPhoto = "";
    String sinabindName = "";
    /**
     * Holds the preference "sinabind" as text. getValues replaces an empty value with "0", so the
     * Integer.parseInt in getNewData receives a number when the key is unset.
     */
    String sinabind = "";
    String description = "";
    String xunZhangPhoto = "";
    String pri = "";

    String reProvince = "";
    String reCity = "";
    String signature_ = "";


    public final String file_addr = Environment.getExternalStorageDirectory() + "data/data.txt";
    String pathString = Environment.getExternalStorageDirectory().getPath();


    /**
     * Set only by getfriValues; toSina uses it as the target id when the page shows another user.
     */
    private String sinaid_atFriend = "";
    private String sinaid_ = "";

    /**
     * Built in onCreate with the same literal string that getNewData later passes to decode when
     * reading the cached profile.
     */
    private EncryptCache mEncryptCache = null;
    private DetailCache mDetailCache = null;
    /**
     * Points at the cache file for Config.USER_INFO_RESULT of the user being shown; reassigned on
     * each getNewData call.
     */
    private File fileCache = null;


    private TextView tv_dpif_weibo1;            //新浪微博名字
    private TextView tv_dpif_weibo2;

    private TextView tv_dpif_time;             //注册时间
    private TextView tv_dpif_zan;              //赞
    private TextView tv_dpif_signature;        //个性签名
    private TextView tv_dpif_city;             //居住地

    private RelativeLayout relativeLayout_dpif_city;
    private RelativeLayout relativeLayout_dpif_signature;
    private RelativeLayout relativeLayout_dpif_registerTime;
    private RelativeLayout relativeLayout_dpif_jumpToSina;
    private RelativeLayout relativeLayout_dpif_zan;


    private TextView tv_dpif_divider01;         //第一条分割线
    private TextView tv_dpif_divider02;         //第二条分割线
    private TextView tv_divider_sina_top;         //新浪微博上的分割线

    private MScrollView scrollView_dpif;

    private ListView lv_dpif;


    /**
     * Optional hook supplied through setDynamicCallback; onActivityCreated calls setBack on it
     * only if one was set before that point.
     */
    private FragmentCallback.DynamicCallback mDynamicCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below depends on the Activity context, so this must come first. The
        // preferences opened here are read throughout the class.
        context = getActivity();
        sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
        db = FanDBOperator.initializeDB(context);
        // Passes the database and preferences to the inherited getUid. The uid field that
        // onCreateView later hands to getNewData is read after this call.
        getUid(db, sp);
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);

        mDetailCache = new DetailCache(context);
        mEncryptCache = new EncryptCache("20141230");

        // Read once per creation; changing Config.IS_ME afterwards has no effect until the
        // fragment is created again.
        isMe = sp.getBoolean(Config.IS_ME, false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dynamic_persioninformation_fragment, null);
        // Views must be bound before either loader runs, because both paths write straight into
        // these views.
        init(v);

        if (!isMe) {        //查看陌生人信息
            friendUid = sp.getString(Config.FRIEND_UID, "");
            // An empty friend id shows a toast and leaves the views in their layout state, since
            // nothing is fetched.
            if (!"".equals(friendUid) && friendUid != null) {
                getFriendFromNet(friendUid);
            } else {
                toastMes(" 未得到番友id ", context);
            }
        } else {            //查看自己信息
            // The own-profile path runs synchronously on the UI thread, so the views are filled
            // before onCreateView returns.
            getNewData(uid);
        }


        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mDynamicCallback != null) {
            mDynamicCallback.setBack();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }


    private TextView tv_how_to_get_country_medal;       //前往获勋  国家勋章区
    private TextView tv_how_to_get_identity_medal;      //前往获勋  身份勋章区


    private ImageView img_medal_level;                  //国家勋章等级图片
    private TextView tv_identity_medal_title;           //身份勋章的标题

    private MyGridView gv_my_country_medal;             //国家勋章显示区
    private MyGridView gv_my_identity_medal;            //身份勋章显示区

    private MedalListAdapter medalListAdapter;

    private LinearLayout ll_medal_all;                  //国家勋章区+身份勋章区 的总布局(国家勋章和身份勋章都不存在时就隐藏)
    private RelativeLayout rl_country_medal_all;        //国家勋章区总布局
    private RelativeLayout rl_identity_medal_all;       //身份勋章区总布局
    private TextView tv_medal_diverline_identity;       //国家勋章与身份勋章的分割线

    /**
     * Suffix of a drawable name, taken from the parsed profile's medal URL field and appended to
     * "medal_level_".
     */
    private String user_medal_level = "";
    private Info info;
    private List<Info> country_medal_list;
    private List<Info> identity_medal_list;


    /**
     * One listener shared by several views and switched on view id. The two medal buttons each
     * open AnswerQuestionActivity with a new Info carrying a fixed aid value.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Info info;
            Intent intent;
            switch (v.getId()) {
                case R.id.relativeLayout_dpif_jumpToSina:
                    toSina();
                    break;
                case R.id.tv_how_to_get_country_medal:            //国家前往答题
                    info = new Info();
                    info.setAid_("175189");
                    intent = new Intent();
                    intent.setClass(context, AnswerQuestionActivity.class);
                    intent.putExtra("info", info);
                    context.startActivity(intent);
                    break;
                case R.id.tv_how_to_get_identity_medal:           //身份前往答题
                    info = new Info();
                    info.setAid_("175186");
                    intent = new Intent();
                    intent.setClass(context, AnswerQuestionActivity.class);
                    intent.putExtra("info", info);
                    context.startActivity(intent);
                    break;
            }
        }
    };


    /**
     * Binds every view by id and attaches the click listeners. Both medal grids share
     * itemListener, so their bubbles follow the same toggling and positioning rules.
     */
    private void init(View v) {
        tv_dpif_divider01 = (TextView) v.findViewById(R.id.tv_dpif_divider01);
        tv_dpif_divider02 = (TextView) v.findViewById(R.id.tv_dpif_divider02);

        scrollView_dpif = (MScrollView) v.findViewById(R.id.scrollView_dpif);
        tv_dpif_time = (TextView) v.findViewById(R.id.tv_dpif_time);
        tv_dpif_signature = (TextView) v.findViewById(R.id.tv_dpif_signature);
        tv_dpif_city = (TextView) v.findViewById(R.id.tv_dpif_city);
        tv_dpif_zan = (TextView) v.findViewById(R.id.tv_dpif_zan);
        tv_dpif_weibo1 = (TextView) v.findViewById(R.id.tv_dpif_weibo1);
        tv_dpif_weibo2 = (TextView) v.findViewById(R.id.tv_dpif_weibo2);

        relativeLayout_dpif_city = (RelativeLayout) v.findViewById(R.id.relativeLayout_dpif_city);
        relativeLayout_dpif_signature = (RelativeLayout) v.findViewById(R.id.relativeLayout_dpif_signature);
        relativeLayout_dpif_registerTime = (RelativeLayout) v.findViewById(R.id.relativeLayout_dpif_registerTime);
        relativeLayout_dpif_zan = (RelativeLayout) v.findViewById(R.id.relativeLayout_dpif_zan);


        //新浪微博
        relativeLayout_dpif_jumpToSina = (RelativeLayout) v.findViewById(R.id.relativeLayout_dpif_jumpToSina);
        tv_divider_sina_top = (TextView) v.findViewById(R.id.tv_divider_sina_top);

        relativeLayout_dpif_signature.setOnClickListener(listener);
        relativeLayout_dpif_city.setOnClickListener(listener);
        relativeLayout_dpif_registerTime.setOnClickListener(listener);
        relativeLayout_dpif_zan.setOnClickListener(listener);
        relativeLayout_dpif_jumpToSina.setOnClickListener(listener);

        //勋章区
        ll_medal_all = (LinearLayout) v.findViewById(R.id.ll_medal_all);
        rl_country_medal_all = (RelativeLayout) v.findViewById(R.id.rl_country_medal_all);
        rl_identity_medal_all = (RelativeLayout) v.findViewById(R.id.rl_identity_medal_all);

        tv_medal_diverline_identity = (TextView) v.findViewById(R.id.tv_medal_diverline_identity);
        tv_how_to_get_country_medal = (TextView) v.findViewById(R.id.tv_how_to_get_country_medal);
        tv_how_to_get_identity_medal = (TextView) v.findViewById(R.id.tv_how_to_get_identity_medal);

        img_medal_level = (ImageView) v.findViewById(R.id.img_country_medal_level);
        tv_identity_medal_title = (TextView) v.findViewById(R.id.tv_identity_medal_title);
        gv_my_country_medal = (MyGridView) v.findViewById(R.id.gv_my_country_medal);
        gv_my_identity_medal = (MyGridView) v.findViewById(R.id.gv_my_identity_medal);
        gv_my_country_medal.setOnItemClickListener(itemListener);
        gv_my_identity_medal.setOnItemClickListener(itemListener);
        tv_how_to_get_country_medal.setOnClickListener(listener);
        tv_how_to_get_identity_medal.setOnClickListener(listener);


    }

    /**
     * 获得自己的个 人信息
     */
    public void getNewData(String u) {
        // Replaced below by the parser's result; this empty Info only matters if nothing later
        // reassigns it.
        info = new Info();
        info.medialList = new ArrayList<>();
        getValues();            //获得存储数据

        // This local shadows the sinaid_ field; only the preference value decides the Weibo row
        // here.
        String sinaid_ = sp.getString("sinaid", "");

        Log.i("result4", " ** sinaid_= " + sinaid_);

        // An id of "", null or "0" hides the Weibo row and the divider above it.
        if ("".equals(sinaid_) || sinaid_ == null || "0".equals(sinaid_)) {                  //  id 为空，，新浪图标隐藏
            relativeLayout_dpif_jumpToSina.setVisibility(View.GONE);
            tv_divider_sina_top.setVisibility(View.GONE);
        } else {
            relativeLayout_dpif_jumpToSina.setVisibility(View.VISIBLE);
            tv_divider_sina_top.setVisibility(View.VISIBLE);
        }

        // A non-zero bind flag shows the row even when the id check above hid it. The name then
        // falls back in order: the sinabindName field, the "sinabindName" preference, then the
        // me_sinamicroblog string.
        if (Integer.parseInt(sinabind) != 0) {        //绑定了新浪微博
            relativeLayout_dpif_jumpToSina.setVisibility(View.VISIBLE);
            tv_divider_sina_top.setVisibility(View.VISIBLE);
            if ((!"".equals(sinabindName)) && sinabindName != null) {  //如果有绑定的昵称
            } else {        //如果没有绑定的昵称
                sinabindName = sp.getString("sinabindName", "");            //获取保存的绑定名字
                Log.i("result", "sina" + sinabindName);

                if ("".equals(sinabindName) || sinabindName == null) {        //如果没有保存绑定的名字
                    sinabindName = getString(R.string.me_sinamicroblog);
                }
            }
            tv_dpif_weibo1.setText(sinabindName);

        }

        // Own profile data also comes from a local cache file keyed by the given uid. The text is
        // decoded with mEncryptCache before parsing. A missing or unparsable cache leaves info
        // null, and the medal area keeps its layout state.
        fileCache = mDetailCache.getFileOfDetailCache(Config.USER_INFO_RESULT, "", u);
        String resultUser = mDetailCache.getContentFromFile(fileCache);
        resultUser = mEncryptCache.decode("20141230", resultUser);       //解密缓存内容
        info = fanParse.parsePerson(resultUser);

        if (info != null) {
            country_medal_list = new ArrayList<>();
            identity_medal_list = new ArrayList<>();
            country_medal_list = info.getCountryListInfo();         //得到 国家勋章List
            identity_medal_list = info.getPersonalListInfo();       //得到 身份勋章List

            // The whole medal block is shown when at least one of the two lists has entries and is
            // hidden when both are null or empty.
            if ((country_medal_list != null && country_medal_list.size() != 0) ||      //国家身份勋章都不存在的情况下，就隐藏
                    (identity_medal_list != null && identity_medal_list.size() != 0)) {
                ll_medal_all.setVisibility(View.VISIBLE);
            } else {
                ll_medal_all.setVisibility(View.GONE);
            }

            if (country_medal_list != null && country_medal_list.size() > 0) {        //显示国家勋章
                rl_country_medal_all.setVisibility(View.VISIBLE);
                // The divider between the two medal sections is shown here, but the identity
                // branch below hides it again when that list is empty. It therefore stays visible
                // only when both lists have entries.
                tv_medal_diverline_identity.setVisibility(View.VISIBLE);

                medalListAdapter = new MedalListAdapter(context, country_medal_list, 1);
                gv_my_country_medal.setAdapter(medalListAdapter);


                // The level image is found by name at runtime. For example, a value "3" looks up
                // the drawable medal_level_3. getIdentifier returns 0 when no such drawable
                // exists, and the image is then hidden.
                user_medal_level = info.getMedal_url();      //得到等级图片名
                if (!TextUtils.isEmpty(user_medal_level)) {
                    img_medal_level.setVisibility(View.VISIBLE);
                    String imgName = "medal_level_" + user_medal_level;
                    Print.LogPrint("Fragment imgName--->" + imgName);
                    int imgID = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
                    if (imgID > 0) {
                        Print.LogPrint("Fragment Picasso--->into(img_user_medal)");
                        Picasso.with(context).load(imgID).into(img_medal_level);
                    } else {
                        img_medal_level.setVisibility(View.GONE);
                    }
                } else {
                    img_medal_level.setVisibility(View.GONE);
                }
            } else {                                                                 //隐藏国家勋章
                rl_country_medal_all.setVisibility(View.GONE);
                tv_medal_diverline_identity.setVisibility(View.GONE);
            }

            if (identity_medal_list != null && identity_medal_list.size() > 0) {   //显示身份勋章
                rl_identity_medal_all.setVisibility(View.VISIBLE);

                // The last argument tells MedalListAdapter which kind of medal list it holds: 1
                // for country, 2 for identity.
                medalListAdapter = new MedalListAdapter(context, identity_medal_list, 2);
                gv_my_identity_medal.setAdapter(medalListAdapter);
                tv_identity_medal_title.setText("身份勋章  (" + identity_medal_list.size() + ")");
            } else {                                                                 //隐藏身份勋章
                rl_identity_medal_all.setVisibility(View.GONE);
                tv_medal_diverline_identity.setVisibility(View.GONE);
            }
        }

        // Only a non-empty registration time is formatted, because getTime parses it as a number.
        if ((registerTime != null) && !"".equals(registerTime)) {
            tv_dpif_time.setText(getTime(registerTime));
        }
        tv_dpif_zan.setText(receiveZan);

        tv_dpif_signature.setText(signature_);
        // The city is reformatted before display and before goneOrVisible checks it, so the
        // visibility test sees the same text the user sees.
        reCity = forCccccc(context, reCity);
        tv_dpif_city.setText(reCity);
        goneOrVisible(signature_, reCity);          //签名城市显示

    }


    /**
     * Toggles a bubble popup describing the tapped medal. The text is the title prefixed with
     * "去过", else the description, else a placeholder. If a popup is open, a tap only dismisses it;
     * the dismiss listener then clears popupWindow, so the next tap opens a new one.
     */
    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String des = "";
            Info info = (Info) parent.getItemAtPosition(position);
            if (info != null) {
                if (!TextUtils.isEmpty(info.getTitle())) {
                    des = "去过" + info.getTitle();
                } else if (!TextUtils.isEmpty(info.getDescription())) {
                    des = info.getDescription();
                } else {
                    des = "描述文字为空";
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    //创建气泡
                    BubbleLayout bl = (BubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bubble_popup, null);
                    TextView tv_medal_descrop = (TextView) bl.findViewById(R.id.tv_medal_descrip);


                    // Screen width and density come from preferences written elsewhere; both
                    // default to 0 when missing.
                    int phoneWid = sp.getInt("phoneWidth", 0);

                    Float phoneDensirty = sp.getFloat("phoneDensity", 0);
                    // Cell width assumes four medals per row with 70dp of margins and gaps in
                    // total. For example, width 1080 and density 3 give (int)(1080 - 210) / 4 =
                    // 217, with dividerWid 60 and spaceWid 30.
                    int imageWid = (int) (phoneWid - 70 * phoneDensirty) / 4;
                    int dividerWid = (int) (20 * phoneDensirty);
                    int spaceWid = (int) (10 * phoneDensirty);


                    tv_medal_descrop.setMaxWidth(phoneWid - (dividerWid * 2));
                    tv_medal_descrop.setEllipsize(TextUtils.TruncateAt.END);
                    tv_medal_descrop.setMaxLines(1);
                    tv_medal_descrop.setText(des);
                    // Measured text width plus 30dp of padding; used below to keep the bubble
                    // inside the screen.
                    int textLength = (int) (new HomepageUtil(context).measureTextLength(tv_medal_descrop, des) + 30 * phoneDensirty);

                    //箭头位置：按每行4个勋章计算所点勋章的中心
                    int x_divider2 = 0;
                    // Maps a position to its column in a four-wide grid. Remainder 1 is the first
                    // column and remainder 0 the fourth. With the numbers above, position 5 gives
                    // remainder 2, so the centre is at 60 + 30 + 217 * 1.5 = 415.
                    int temp = (position + 1) % 4;
                    switch (temp) {
                        case 0:
                            x_divider2 = (int) (dividerWid + spaceWid * 3 + imageWid * 3.5);
                            break;
                        case 1:
                            x_divider2 = (int) (dividerWid + imageWid * 0.5);
                            break;
                        case 2:
                            x_divider2 = (int) (dividerWid + spaceWid * 1 + imageWid * 1.5);
                            break;
                        case 3:
                            x_divider2 = (int) (dividerWid + spaceWid * 2 + imageWid * 2.5);
                            break;
                    }

                    int x_;
                    // If the bubble would run within 20dp of the right edge, it is shifted left to
                    // end there. For example, tap x 800 with text 300 and density 3 gives 800 +
                    // 300 + 60 >= 1080, so x_ = 1080 - 300 - 60 = 720. Otherwise it starts at the
                    // tapped cell's left edge.
                    if ((location[0] + textLength + 20 * phoneDensirty) >= phoneWid) {
                        x_ = (int) (phoneWid - textLength - 20 * phoneDensirty);
                    } else {
                        x_ = location[0];
                    }
                    // The arrow offset is measured from the bubble's own left edge: column centre
                    // minus bubble start, less 9dp. This keeps the arrow under the medal after the
                    // shift above.
                    bl.setArrowPosition(x_divider2 - x_ - 9 * phoneDensirty);
                    bl.setArrowDirection(ArrowDirection.BOTTOM);
                    popupWindow = BubblePopupHelper.create(getActivity(), bl);

                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);

                    // Placed about one cell height above the tapped cell's top, lowered by 10dp,
                    // so the bottom-pointing arrow reaches toward the medal.
                    popupWindow.showAtLocation(gv_my_country_medal, Gravity.NO_GRAVITY, x_, (int) (location[1] - view.getHeight() + 10 * phoneDensirty));
                    // Any scroll of the page closes the bubble, since it is positioned in window
                    // coordinates and would no longer line up with the medal.
                    scrollView_dpif.setScrollViewListener(new MScrollView.ScrollViewListener() {
                        @Override
                        public void onScrollChanged(MScrollView scrollView, int x, int y, int oldx, int oldy) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    });

                    tv_medal_descrop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    });

                    // Touches outside the popup dismiss it and are reported as consumed.
                    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            boolean ss = false;
                            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                popupWindow.dismiss();
                                ss = true;
                            }
                            return ss;
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Clearing the field is what lets the next item tap build a new bubble
                            // instead of only dismissing.
                            popupWindow = null;
                        }
                    });
                }
            }
        }
    };
    /**
     * Null when no bubble is open. Shared by itemListener and the listeners it installs.
     */
    PopupWindow popupWindow;


    List<Medials> medals;


    /**
     * 取得好友资料   好友个人信息
     */
    public void getFriendFromNet(final String u) {
        // Reset before the fetch starts; the worker thread later replaces it with the parsed
        // result, which may be null.
        infoU = new Info();
        infoU.medialList = new ArrayList<>();
        if (checkNetwork(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int whileCode = 0;
                    String result = "";
                    // Makes up to three attempts in total and only calls the API again while the
                    // result is still null or empty. A first non-empty reply therefore stops
                    // further requests, but the loop counter still runs to three.
                    while (whileCode < 3) {
                        if ("".equals(result) || result == null) {
                            result = fanApi.seeOtherPersonApi(u);           //查看好友个人信息
                        }
                        whileCode += 1;
                    }
                    infoU = fanParse.parsePerson(result);
                    // Message 5 is the only code handleMessage reacts to. The 0 sent when there is
                    // no network is ignored by it.
                    handler.sendEmptyMessage(5);
                }
            }).start();
        } else {
            toastMes(getString(R.string.no_network), context);
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * Written on the worker thread before message 5 is sent and read on the Handler's thread in
     * setViewData.
     */
    private Info infoU;
    /**
     * Bound to the looper of the thread that builds the fragment. setViewData therefore runs there
     * rather than on the worker thread, which must not touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5 && infoU != null) {
                setViewData();
            }
        }
    };


    /**
     * 好友个人信息区
     */
    public void setViewData() {
        // Must run first: it copies infoU into the shared fields that every line below reads.
        getfriValues();     //取出好友的资料

        Log.i("result4", " ** sinaid_atfriend= " + sinaid_atFriend);
        // The friend's row is shown only for an id that is non-empty and not "0". The name falls
        // back from the parsed nickname, to the "sinabindName_" preference, to the
        // me_sinamicroblog string.
        if ((!"".equals(sinaid_atFriend)) && sinaid_atFriend != null && !"0".equals(sinaid_atFriend)) {
            relativeLayout_dpif_jumpToSina.setVisibility(View.VISIBLE);
            tv_divider_sina_top.setVisibility(View.VISIBLE);

            if (("".equals(sinabindName)) || sinabindName == null) {            //查看好友sinabindName 有没有值
                sinabindName = sp.getString("sinabindName_", "");
                if ((!"".equals(sinabindName)) && sinabindName != null) {       //有 ，，直接用
                } else {                                //没有，，，就显示 微博的
                    sinabindName = context.getString(R.string.me_sinamicroblog);
                }
            }
            tv_dpif_weibo1.setText(sinabindName);
        } else {
            relativeLayout_dpif_jumpToSina.setVisibility(View.GONE);
            tv_divider_sina_top.setVisibility(View.GONE);
        }

        if ((registerTime != null) || !"".equals(registerTime)) {
            tv_dpif_time.setText(getTime(registerTime));
        }
        tv_dpif_zan.setText(receiveZan);

        tv_dpif_signature.setText(signature_);

        // getfriValues stores the city as "province-city", so forCccccc turns the dash into
        // spaces. When both parts are null, "-" becomes two spaces, which isNullStr_ treats as
        // empty, and the city row is hidden.
        reCity = forCccccc(context, reCity);
        tv_dpif_city.setText(reCity);
        goneOrVisible(signature_, reCity);          //签名城市显示

        // The medal handling matches getNewData: the same visibility rules, adapter kinds 1 and 2,
        // and level drawable lookup, here fed from the fetched friend profile.
        if (infoU != null) {
            country_medal_list = new ArrayList<>();
            identity_medal_list = new ArrayList<>();
            country_medal_list = infoU.getCountryListInfo();         //得到 国家勋章List
            identity_medal_list = infoU.getPersonalListInfo();       //得到 身份勋章List

            if ((country_medal_list != null && country_medal_list.size() != 0) ||      //国家身份勋章都不存在的情况下，就隐藏
                    (identity_medal_list != null && identity_medal_list.size() != 0)) {
                ll_medal_all.setVisibility(View.VISIBLE);
            } else {
                ll_medal_all.setVisibility(View.GONE);
            }

            if (country_medal_list != null && country_medal_list.size() > 0) {        //显示国家勋章
                rl_country_medal_all.setVisibility(View.VISIBLE);
                tv_medal_diverline_identity.setVisibility(View.VISIBLE);

                medalListAdapter = new MedalListAdapter(context, country_medal_list, 1);
                gv_my_country_medal.setAdapter(medalListAdapter);

                user_medal_level = infoU.getMedal_url();      //得到等级图片名
                if (!TextUtils.isEmpty(user_medal_level)) {
                    img_medal_level.setVisibility(View.VISIBLE);
                    String imgName = "medal_level_" + user_medal_level;
                    Print.LogPrint("Fragment imgName--->" + imgName);
                    int imgID = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
                    if (imgID > 0) {
                        Print.LogPrint("Fragment Picasso--->into(img_user_medal)");
                        Picasso.with(context).load(imgID).into(img_medal_level);
                    } else {
                        img_medal_level.setVisibility(View.GONE);
                    }
                } else {
                    img_medal_level.setVisibility(View.GONE);
                }
            } else {                                                                 //隐藏国家勋章
                rl_country_medal_all.setVisibility(View.GONE);
                tv_medal_diverline_identity.setVisibility(View.GONE);
            }

            if (identity_medal_list != null && identity_medal_list.size() > 0) {   //显示身份勋章
                rl_identity_medal_all.setVisibility(View.VISIBLE);
                medalListAdapter = new MedalListAdapter(context, identity_medal_list, 2);
                gv_my_identity_medal.setAdapter(medalListAdapter);
                tv_identity_medal_title.setText("身份勋章  (" + identity_medal_list.size() + ")");
            } else {                                                                 //隐藏身份勋章
                rl_identity_medal_all.setVisibility(View.GONE);
                tv_medal_diverline_identity.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 返回前  编辑 好的 城市 和 个性签名
     */
    public void setResidePlaceAndSignature(Context context, String signature_, String reCity) {
        // Public entry for refreshing the signature and city rows from outside. Any exception,
        // such as from views not yet bound when this runs before onCreateView, is swallowed, and
        // nothing changes.
        try {
            tv_dpif_signature.setText(signature_);
            String s = forCccccc(context, reCity);
            tv_dpif_city.setText(s);
            goneOrVisible(signature_, s);          //签名城市显示
        } catch (Exception e) {

        }

    }


    /**
     * 是否显示  签名  或城市
     */
    private void goneOrVisible(String signature_, String reCity) {
        Log.i("result5", "  iiiiii =" + reCity);
        // Shows or hides each row, then the two dividers. divider01 appears only when both
        // signature and city are present. divider02 appears when at least one of them is present,
        // and both dividers hide when neither is.
        if (isNullStr_(reCity)) {
            Log.i("result5", "  iiiiii 11=" + reCity);
            relativeLayout_dpif_city.setVisibility(View.GONE);
        } else {
            Log.i("result5", "  iiiiii 22=" + reCity);

            relativeLayout_dpif_city.setVisibility(View.VISIBLE);
        }
        if (isNullStr_(signature_)) {               //当 签名为空时

            relativeLayout_dpif_signature.setVisibility(View.GONE);
            if (isNullStr_(reCity)) {               //city 也为空时，，两条分割线都隐藏

                tv_dpif_divider01.setVisibility(View.GONE);
                tv_dpif_divider02.setVisibility(View.GONE);
            } else {                                //city 不为空时，，分割线的第二条显示

                tv_dpif_divider01.setVisibility(View.GONE);
                tv_dpif_divider02.setVisibility(View.VISIBLE);
            }
        } else {                                    //当 签名不为空时

            relativeLayout_dpif_signature.setVisibility(View.VISIBLE);
            if (isNullStr_(reCity)) {               //city 为空时，，分割线只需要第二条显示

                tv_dpif_divider01.setVisibility(View.GONE);
                tv_dpif_divider02.setVisibility(View.VISIBLE);
            } else {                                //city 不为空时，，两条分割线都显示

                tv_dpif_divider01.setVisibility(View.VISIBLE);
                tv_dpif_divider02.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Treats null, "", "null" in any letter case, and any string that becomes "" or "null" once
     * spaces are removed as empty. For example, "  " and " null " both count as empty. Only space
     * characters are stripped, not tabs or other whitespace.
     */
    private boolean isNullStr_(String str) {
        boolean is = false;
        if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
            is = true;
        } else {
            String s = str.replaceAll(" ", "");
            if ("".equals(s) || s == null || "null".equalsIgnoreCase(s)) {
                is = true;
            } else {
                is = false;
            }
        }

        return is;
    }


    /**
     * Targets the friend's id when viewing another user and the "sinaid" preference otherwise. It
     * opens the installed Weibo app if present, or else the mobile web profile page.
     */
    private void toSina() {
        String uidSina = "";
        if (!isMe) {        //跳转的 是 别人的微博
            uidSina = sinaid_atFriend;
        } else {            //跳转 是自己的 微博
            uidSina = sp.getString("sinaid", "");
        }

        if (judgeSinaExist()) {
            jumpToSinaApp(uidSina);
        } else {
            jumpToSinaWeb(uidSina);
        }
    }


    /**
     * An empty or null id only shows the fail_jump_sina toast. Otherwise the app's custom-scheme
     * URI is parsed into an Intent; a URISyntaxException is only printed.
     */
    private void jumpToSinaApp(String uidSina) {
        if (("".equals(uidSina)) || uidSina == null) {
            toastMes(getString(R.string.fail_jump_sina), context);
        } else {
            Intent notificationIntent = null;
            try {
                notificationIntent = Intent.parseUri(
                        "sinaweibo://userinfo?uid=" + uidSina, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startActivity(notificationIntent);
        }
    }


    /**
     * Same empty-id check as jumpToSinaApp, then opens the mobile web profile page for the id with
     * a VIEW intent.
     */
    private void jumpToSinaWeb(String uidSina) {
        if (("".equals(uidSina)) || uidSina == null) {
            toastMes(getString(R.string.fail_jump_sina), context);
        } else {
            Uri uri = Uri.parse("http://m.weibo.cn/u/" + uidSina);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            startActivity(intent);
        }
    }


    /**
     * The app counts as installed when the package manager returns a launch intent for its package
     * name.
     */
    private boolean judgeSinaExist() {
        boolean bb = false;
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.sina.weibo");
        if (intent != null) {//说明安装了
            bb = true;
        } else {//未安装
            bb = false;
        }
        return bb;
    }


    /**
     * Loads the current user's profile fields from preferences, overwriting whatever a previous
     * friend load left in the shared fields.
     */
    public void getValues() {
        username = sp.getString("username", "");
        registerTime = sp.getString("regdate", "");
        userPhoto = sp.getString("avatar", "");
        receiveZan = sp.getString("Count_zan", "");
        reProvince = sp.getString(Config.USER_PROVINCE, "");
        reCity = sp.getString(Config.USER_RESIDEPLACE, "");        //城市
        signature_ = sp.getString(Config.USER_SIGNATURE, "");      //签名
        sinabind = sp.getString("sinabind", "");

        if ("".equals(sinabind) || sinabind == null) {
            sinabind = "0";
        }
    }

    public void getfriValues() {
        // Copies from infoU, so it requires a non-null infoU; handleMessage checks that before
        // calling setViewData.
        username = infoU.getUser_name();
        registerTime = infoU.getRegdate();
        receiveZan = infoU.getCount_zan();
        sinaid_atFriend = infoU.getSinaId();
        sinabindName = infoU.getSinanick_name();
        reProvince = infoU.getProvince_() == null ? "" : infoU.getProvince_();
        reCity = infoU.getCityName() == null ? "" : infoU.getCityName();
        // The friend's city is stored as "province-city", so forCccccc can later split on the
        // dash. It becomes "-" when both fields are null.
        reCity = reProvince + "-" + reCity;              //城市
        signature_ = infoU.getSignature_();

    }

    /**
     * Treats t as seconds since the epoch, multiplies by 1000 for milliseconds and formats
     * year-month-day in the device's default time zone. Empty or null gives "". Non-numeric text
     * throws NumberFormatException from Long.parseLong.
     */
    private String getTime(String t) {
        SimpleDateFormat format = null;
        if ((!"".equals(t)) && t != null) {
            format = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            return "";
        }
        return format.format(Long.parseLong(t) * 1000);
    }


    /**
     * Opens ToGetMedal for the inherited uid. The flag travels as the text "否" in the Info extra
     * rather than as a boolean.
     */
    public void toGetMedal() {     //自己获勋
        Intent intent = new Intent(context, ToGetMedal.class);
        info = new Info();
        info.setUserInfo_uid(uid);

        info.flag = "否";                   //是否为自己查看别人详情

        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Must be called before onActivityCreated for setBack to be triggered.
     */
    public void setDynamicCallback(FragmentCallback.DynamicCallback mDynamicCallback) {
        this.mDynamicCallback = mDynamicCallback;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (scrollView_dpif != null) {
            return scrollView_dpif.canScrollVertically(direction);
        }
        return false;
    }


    @Override
    public CharSequence getTitle(Resources res) {
        // Always the fixed text "persion"; the Resources argument is not used.
        return "persion";
    }

    @Override
    public String getSelfTag() {
        return TAG;
    }

    /**
     * Null, "" or "null" are returned unchanged. Otherwise the dash plus the
     * profile_city_limit_not string is removed first, then each remaining dash becomes two spaces.
     * For example, "A-B" becomes "A  B".
     */
    private String forCccccc(Context context, String reCity) {
        String sss = "";
        if ("".equals(reCity) || reCity == null || "null".equalsIgnoreCase(reCity)) {
            sss = reCity;
        } else {
            sss = reCity.replaceAll("\\-" + context.getString(R.string.profile_city_limit_not), "").replaceAll("\\-", "  ");
        }
        return sss;
    }


}
