/*
 * Shows the signed-in user's profile page: head image, name, follower and follow counts or group
 * title, medal and gender icons, a drafts badge and a set of entries that open other screens, or
 * ask the host to show login when no uid is set. onStart reads cached state from SharedPreferences
 * and the tb_fan_login table through setDataFirst and getLoginInfo, then starts background threads
 * that call FanApi, parse with FanParse and write the counts back into SharedPreferences. Those
 * threads never touch views; they post message codes to handler, which runs setData on the
 * handler's thread so getValues can copy the stored values into fields and redraw.
 * Swipe-to-refresh reruns setDataFirst, and message 300 stops the spinner. Navigation to login and
 * the setFragment notifications need doMeFragmentCallback to be called first; until then every
 * callback-guarded step is skipped.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.BrowsedHistoryActivity;
import com.seldavio.cn.activity.CollectActivity;
import com.seldavio.cn.activity.CoordMyCommentActivity;
import com.seldavio.cn.activity.DraftsTypeActivity;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.MeAnswerActivity;
import com.seldavio.cn.activity.PartnerMine;
import com.seldavio.cn.activity.PlMeLiveActivity;
import com.seldavio.cn.activity.Suggestion;
import com.seldavio.cn.activity.ToMeDetailActivity;
import com.seldavio.cn.activity.showBigPhoto;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanImgTestUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.view.CommonData;
import com.seldavio.cn.view.ImageUtil;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Uses members not declared in this class, so they come from FanOptimizeBaseFragment: uid,
 * serviceCode, serviceMsg, dialogErrorService, swipeRefreshLayout_saila, getUid, checkNetwork and
 * toastMes. Most click handlers and refresh paths branch on uid being non-null and non-empty.
 */
public class MeFragment extends FanOptimizeBaseFragment {
    RelativeLayout ll_me_collect;
    LinearLayout ll_me_browsedhistory;

    LinearLayout linearLayout_me_drafts;
    LinearLayout linearLayout_me_head, yueban, ll_login;
    LinearLayout linearLayout_me_answer, linearLayout_me_tiezi, linearLayout_me_coord;
    LinearLayout linearLayout_me_live, linearLayout_me_Welfare;
    LinearLayout ll_all, ll_suggestion;
    TextView tv_me_username, tv_me_degree;
    TextView tv_me_live_count, tv_me_collect1, tv_me_collect11;
    TextView tv_me_beiZan, tv_me_yueban1, tv_me_suggestion, tv_me_answer1, tv_me_answer11, tv_me_drafts1;
    TextView tv_me_coord_comment, tv_me_welfare1, tv_me_welfare11;
    RelativeLayout relativeLayout_meFragment_title;
    TextView tv_me_setting;
    ImageView img_me_head, img_user_medal;
    Button btn_setting_login;
    private ImageView img_me_gender;

    private TextView tv_me_browsedhistory, tv_me_collect, tv_me_drafts, tv_me_tiezi, tv_me_answer, tv_me_yueban;
    private TextView tv_me_live, tv_me_coord, tv_me_welfare, tv_me_browsedhistory_red_point;
    private TextView tv_me_live_change_hint;

    Context context;
    FanApi fanApi;
    Info info;
    ArrayList<Info> list;
    String pathString = Environment.getExternalStorageDirectory().getPath();
    SharedPreferences sp;
    /**
     * Written from background threads by getNewUserInfo and select_big_photo. getNewSpaceInfo and
     * showPersonInfo keep their responses in a local variable of the same name instead.
     */
    String result = "";
    /**
     * Filled only by getValues from SharedPreferences, where a missing key gives the empty string.
     * setData and getLoginInfo compare these against "" before touching the count labels.
     */
    String count_zan = "", count_thread = "", count_post = "", count_favorite = "", count_zaned = "";
    String count_comment;
    String fuli_ = "", yuebans = "";
    String username = "";
    String grouptitle, registerNum = "", registerTime = "", receiveZan = "", xunZhang = "";

    String pri = "", userPhoto = "", live_num = "";

    FanParse fanParse;

    SQLiteDatabase db;
    /**
     * Set by getLoginInfo only when a non-null dialog is passed in; setDataFirst passes null, so
     * the field keeps its earlier value there.
     */
    Dialog dialogMe = null;
    FragmentCallback callback = null;

    /**
     * Read from the "qq_sina" preference in getLoginInfo. Values 1, 2 and anything else all take
     * the avatar url from the same Info getter.
     */
    int qq_sina = 0;
    Intent intent;
    /**
     * mDialog holds the sheet from showSelect and dDialog the sheet from updateImage.
     * dialogSetting dismisses them by these fields, so a button in either sheet must only be
     * reachable after the matching method has stored its dialog.
     */
    Dialog mDialog = null, dDialog = null;

    String photo_url = "";
    String gender = "";
    /**
     * Set on the select_big_photo thread before message 6 is posted, so the handler branch for 6
     * reads the value just parsed.
     */
    String bigPhoto = "";

    Uri originalUri;
    Info infoCollect = null;
    /**
     * Created on the first drafts tap and reused for later taps, since it carries no extras.
     */
    private Intent intentDrafts = null;
    private ArrayList<Info> listDrafts = null;
    /**
     * Starts at "0" and is replaced by the activation value from getNewUserInfo, with null or ""
     * turned back into "0". Message 7 then stores it under Config.EMAIL_ACTIVATE.
     */
    private String email_activate1 = "0";
    /**
     * numFans and numConcern hold the count_follow and count_concern preferences. They feed the
     * two header labels when the account is activated.
     */
    private String numFans = "0";
    private String numConcern = "0";
    private DisplayImageOptions options = null;
    /**
     * The bitmap decoded from Config.CHANGE_HEAD_IMG_PATH in judgeHeadImgChangeOrNot, which
     * clearOldMemory1 places into the ImageLoader memory cache.
     */
    private Bitmap memoryBitmap = null;
    /**
     * Reused for each tap on the posts entry; every tap sets the class again and replaces the
     * "info" extra, so no value from an earlier tap remains.
     */
    private Intent intentParams = null;
    private JuneParse mJuneParse = null;
    /**
     * Encodes the raw space response before getNewSpaceInfo writes it to the detail cache file.
     * The key passed to encode there is the same literal given to the constructor in onCreate.
     */
    private EncryptCache mEncryptCache = null;
    private DetailCache mDetailCache = null;
    /**
     * fileCache and resultSave are scratch values for getNewSpaceInfo's cache write: the old file
     * to delete and the encoded text to save.
     */
    private File fileCache = null;
    private String resultSave = "";

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment. Background threads post only message codes here and leave all view
     * work to this handler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from showPersonInfo and message 2 from getNewSpaceInfo. Only message
            // 2 calls setData with flag 1, which also reloads the head image from
            // Config.HEAD_IMG_ME_URL, the key that getNewSpaceInfo has just written and
            // showPersonInfo does not write.
            if (msg.what == 1) {
                setData(2);
            } else if (msg.what == 2) {
                setData(1);
            } else if (msg.what == 91109) {
                // The service error dialog is built once from serviceCode and serviceMsg. Later
                // messages reuse it, showing or dismissing it according to
                // JuneUtil.showDialogWithServiceCode, and any exception from show or dismiss is
                // swallowed.
                if (dialogErrorService == null) {
                    dialogErrorService = JuneUtil.showDialogWithServiceError(context, serviceCode, serviceMsg);
                } else {
                    if (JuneUtil.showDialogWithServiceCode(context, serviceCode)) {
                        try {
                            dialogErrorService.show();
                        } catch (Exception ex) {
                        }
                    } else {
                        try {
                            dialogErrorService.dismiss();
                        } catch (Exception ex) {
                        }
                    }
                }
            } else if (msg.what == 5) {
            } else if (msg.what == 6) {
                // Opens the full-size photo screen with the url that select_big_photo parsed into
                // bigPhoto.
                Intent intent = new Intent(context, showBigPhoto.class);
                intent.putExtra("url", bigPhoto);
                context.startActivity(intent);
            } else if (msg.what == 7) {
                // Persists the activation flag and gender fetched by getNewUserInfo. Both commits
                // run here on the handler's thread rather than on the fetching thread.
                sp.edit().putString(Config.EMAIL_ACTIVATE, email_activate1).commit();
                // "".equals(null) is false, so a null gender falls through to the second test and
                // is replaced with "" before it is stored.
                if ("".equals(gender) || gender == null) {
                    gender = "";
                }
                sp.edit().putString(Config.USER_GENDER, gender).commit();
            }

            // Checked outside the if/else chain above, so message 300 stops the refresh spinner no
            // matter which branch ran. It is posted by getNewSpaceInfo on failure or no network,
            // and by setData one second after new counts are drawn.
            if (msg.what == 300 && swipeRefreshLayout_saila != null) {
                swipeRefreshLayout_saila.setRefreshing(false);
            }
        }
    };

    /**
     * Routes every entry on the page by view id. Most entries require a non-empty uid; without one
     * they store "login_back" = 9094 and ask the callback for fragment 1901, the same two steps
     * the login button performs.
     */
    View.OnClickListener meListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_suggestion:
                case R.id.tv_me_suggestion:
                    intent = new Intent(context, Suggestion.class);
                    context.startActivity(intent);
                    break;

                // Sends two setFragment requests in a fixed order, 49 then 73002, and does nothing
                // when no callback is attached.
                case R.id.tv_me_setting:
                    if (callback != null) {

                        callback.setFragment(49, null);
                        callback.setFragment(73002, null);
                    }
                    break;
                case R.id.linearLayout_me_head:

                    toMeHeadInfo();

                    break;
                case R.id.tv_me_collect:
                case R.id.tv_me_collect1:
                case R.id.tv_me_collect11:
                case R.id.ll_me_collect:
                    // Opens the collect screen with type 300; see toCollectActivity for how that
                    // type is used.
                    if (!"".equals(uid) && uid != null) {
                        toCollectActivity(300);
                    } else {
                        if (callback != null) {
                            sp.edit().putInt("login_back", 9094).commit();
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.linearLayout_me_drafts:
                    // 我的草稿
                    if (!"".equals(uid) && uid != null) {
                        // getUid runs between the two uid checks, so the inner test sees uid as
                        // getUid leaves it.
                        getUid(db, sp);
                        if (!"".equals(uid) && uid != null) {
                            if (callback != null) {
                                callback.setFragment(73028, null);
                            }
                            // Marks drafts as read. On the next onStart, judgeDraftsConditions
                            // paints the badge gray, since only the value "0" gives the red
                            // circle.
                            sp.edit().putString(Config.DRAFTS_READ_OR_NOT, "1").commit();
                            // Built once and reused; it has no extras, so reuse opens the same
                            // screen every time.
                            if (intentDrafts == null) {
                                intentDrafts = new Intent(context, DraftsTypeActivity.class);
                            }
                            context.startActivity(intentDrafts);
                        }
                    } else {
                        if (callback != null) {
                            sp.edit().putInt("login_back", 9094).commit();
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.ll_me_browsedhistory:
                    // The red point is hidden here and its preference cleared.
                    // judgeFragmentHistoryRedPointAndTextColor only ever makes it visible, so this
                    // branch is the only place it goes away. Browsed history needs no login.
                    if (tv_me_browsedhistory_red_point.getVisibility() == View.VISIBLE) {
                        tv_me_browsedhistory_red_point.setVisibility(View.GONE);
                        sp.edit().putBoolean("me_history_show_red_point", false).commit();
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, BrowsedHistoryActivity.class);
                    context.startActivity(intent);
                    // Reports the tap through HomepageUtil using strings and a context from
                    // CommonData.mNowContext, not this fragment's context.
                    HomepageUtil.setCustomIncidentParamsNoCity(CommonData.mNowContext, CommonData.mNowContext.getString(R.string.me_history), CommonData.mNowContext
                            .getString(R.string.me_history_id));
                    break;
                case R.id.linearLayout_me_tiezi:
                    if (!"".equals(uid) && uid != null) {
                        if (!"".equals(uid) && uid != null) {
                            // Builds an Info with the uid, username and code 69 as the "info"
                            // extra for ToMeDetailActivity; toWelfareActivity opens the same
                            // activity with code 179.
                            Info info = new Info();
                            info.setUserInfo_uid(uid);
                            info.setUserInfo_username(username);
                            info.setCode(69);
                            if (intentParams == null) {
                                intentParams = new Intent();
                            }
                            intentParams.setClass(context, ToMeDetailActivity.class);
                            intentParams.putExtra("info", info);
                            context.startActivity(intentParams);
                        }
                    } else {
                        if (callback != null) {
                            sp.edit().putInt("login_back", 9094).commit();
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.ll_yueban:
                    if (!"".equals(uid) && uid != null) {
                        getUid(db, sp);
                        if (!"".equals(uid) && uid != null) {
                            if (callback != null) {
                                callback.setFragment(73011, null);
                            }
                            // Uses getActivity() and the fragment's startActivity, while other
                            // branches use the context field; onCreate set context from
                            // getActivity(), so both refer to the same host activity.
                            Intent add = new Intent(getActivity(), PartnerMine.class);
                            startActivity(add);
                        }
                    } else {
                        if (callback != null) {
                            sp.edit().putInt("login_back", 9094).commit();
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.linearLayout_me_live:
                    if (!"".equals(uid) && uid != null) {
                        if (!"".equals(uid) && uid != null) {
                            if (callback != null) {
                                callback.setFragment(73012, null);
                            }
                            Intent intent3 = new Intent(context, PlMeLiveActivity.class);
                            context.startActivity(intent3);
                        }
                    } else {
                        if (callback != null) {
                            sp.edit().putInt("login_back", 9094).commit();
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.linearLayout_me_answer:
                case R.id.tv_me_answer11:
                case R.id.tv_me_answer1:
                case R.id.tv_me_answer:
                    if (!"".equals(uid) && uid != null) {
                        if (!"".equals(uid) && uid != null) {
                            if (callback != null) {
                                callback.setFragment(73010, null);
                            }
                            Intent intentAnswer = new Intent(context, MeAnswerActivity.class);
                            context.startActivity(intentAnswer);
                        }
                    } else {
                        if (callback != null) {
                            sp.edit().putInt("login_back", 9094).commit();
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.linearLayout_me_coord:
                    if (!"".equals(uid) && uid != null) {
                        if (!"".equals(uid) && uid != null) {
                            // Passes the uid as a plain "uid" extra instead of an Info and makes
                            // no callback call before opening.
                            Intent intent2 = new Intent(context, CoordMyCommentActivity.class);
                            intent2.putExtra("uid", uid);
                            startActivity(intent2);
                        }
                    } else {
                        if (callback != null) {
                            sp.edit().putInt("login_back", 9094).commit();
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                case R.id.linearLayout_me_Welfare:
                case R.id.tv_me_welfare:
                case R.id.tv_me_welfare11:
                case R.id.tv_me_welfare1:
                    if (!"".equals(uid) && uid != null) {
                        // Opens ToMeDetailActivity through toWelfareActivity with code 179.
                        toWelfareActivity(179);
                    } else {
                        if (callback != null) {
                            sp.edit().putInt("login_back", 9094).commit();
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                // Always requests the login fragment without checking uid; the button is visible
                // only after visbleButton has run.
                case R.id.btn_setting_login:
                    if (callback != null) {
                        sp.edit().putInt("login_back", 9094).commit();
                        callback.setFragment(1901, null);
                    }
                    break;
            }
        }
    };

    /**
     * Serves both bottom sheets. update_photo and large_photo belong to showSelect's sheet
     * (mDialog); get and take belong to updateImage's sheet (dDialog).
     */
    View.OnClickListener dialogSetting = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.update_photo:
                    // Opens the second sheet first and then closes the first. updateImage has
                    // already stored dDialog by the time the get or take buttons can be pressed.
                    updateImage(context);
                    mDialog.dismiss();
                    break;
                case R.id.get:
                    // Started on the host Activity with request code 1, so Android delivers the
                    // picked image to that Activity's onActivityResult.
                    Intent getImage = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) context).startActivityForResult(getImage, 1);
                    dDialog.dismiss();
                    break;
                case R.id.take:
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its output to image.jpg at the root of external storage,
                    // with request code 2, also on the host Activity.
                    Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    ((Activity) context).startActivityForResult(openCameraIntent, 2);
                    dDialog.dismiss();
                    break;
                case R.id.large_photo:

                    // The fetch runs on a background thread, so the sheet closes at once and the
                    // photo screen opens only if message 6 arrives.
                    select_big_photo();

                    mDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    private final int CODE_SUCCESS = 1;
    private final int CODE_FAIL = 2;
    /**
     * Used in onStart to fetch the head image url with handlerImg as its callback target.
     */
    private FanImgTestUtil mFanImgTestUtil = null;
    private String urlimgTest = "";

    /**
     * Its switch has only a default case, so every message FanImgTestUtil posts here is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerImg = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        };
    };

    /**
     * Sets context first, because the database, preferences, parsers and image loader set up here
     * and in onCreateView all depend on it. Preferences come from the application context, and
     * Config.IMG_CACHE_CODE is rewritten to 2 every time the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        db = FanDBOperator.initializeDB(context);
        sp = context.getApplicationContext().getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();

        mJuneParse = new JuneParse(context);
        mDetailCache = new DetailCache(context);
        // The key literal passed here is passed again to encode in getNewSpaceInfo.
        mEncryptCache = new EncryptCache("20141230");
        mFanImgTestUtil = new FanImgTestUtil(context);
        options = JuneUtil.getOptionsCircleNoCacheMeFragment();
        JuneUtil.initImageLoader(context, options);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.me_view_layout, null);

        // Runs before init; both read views from the same inflated layout, and onStart later
        // relies on the views that init binds.
        initSwipeRefresh(v);

        init(context, v);
        return v;
    }

    /**
     * Runs each time the fragment becomes visible. It rebuilds image options when asked to, checks
     * for a new head image, updates the drafts badge and the entry colors, loads the profile
     * through setDataFirst and then overwrites the name label with the cached Config.USER_NAME.
     */
    @Override
    public void onStart() {
        super.onStart();

        // A Config.BEEN_WIPEED value of "1" rebuilds the image options and loader, then resets the
        // flag to "0" so the rebuild happens once for each time the flag is set.
        if ("1".equals(sp.getString(Config.BEEN_WIPEED, "0"))) {
            options = JuneUtil.getOptionsCircleNoCacheMeFragment();
            JuneUtil.initImageLoader(context, options);
            sp.edit().putString(Config.BEEN_WIPEED, "0").commit();
        }
        // Created lazily here because HomepageUtil.forCheckUid, called below, needs both fanApi
        // and mJuneParse.
        if (fanApi == null) {
            fanApi = new FanApi(context);
        }
        if (mJuneParse == null) {
            mJuneParse = new JuneParse(context);
        }
        judgeHeadImgChangeOrNot();
        judgeDraftsConditions();

        judgeFragmentHistoryRedPointAndTextColor();

        HomepageUtil.forCheckUid(checkNetwork(context), fanApi, mJuneParse, sp, uid, null);
        setDataFirst(context);

        // Runs right after setDataFirst has started its threads, so the label shows the name
        // cached from an earlier fetch; a name written by the new fetch appears on a later
        // onStart.
        tv_me_username.setText(sp.getString(Config.USER_NAME, "..."));
        String HEAD_IMG_ME_URL = sp.getString(Config.HEAD_IMG_ME_URL, "");
        urlimgTest = HEAD_IMG_ME_URL;
        Log.i("result2", " url img test=" + urlimgTest);
        mFanImgTestUtil.getNetImg(context, urlimgTest, handlerImg);
    }

    /**
     * Binds every view and attaches meListener. The db reference is opened again from
     * getActivity(), replacing the one set in onCreate.
     */
    public void init(Context contexts, View v) {
        db = FanDBOperator.initializeDB(getActivity());
        ll_all = (LinearLayout) v.findViewById(R.id.ll_all);
        ll_all.setOnClickListener(meListener);
        relativeLayout_meFragment_title = (RelativeLayout) v.findViewById(R.id.relativeLayout_meFragment_title);

        tv_me_live_change_hint = (TextView) v.findViewById(R.id.tv_me_live_change_hint);
        img_me_gender = (ImageView) v.findViewById(R.id.img_me_gender);

        tv_me_setting = (TextView) v.findViewById(R.id.tv_me_setting);

        tv_me_collect = (TextView) v.findViewById(R.id.tv_me_collect);
        tv_me_collect1 = (TextView) v.findViewById(R.id.tv_me_collect1);
        tv_me_collect11 = (TextView) v.findViewById(R.id.tv_me_collect11);
        tv_me_yueban1 = (TextView) v.findViewById(R.id.tv_me_yueban1);
        tv_me_suggestion = (TextView) v.findViewById(R.id.tv_me_suggestion);
        tv_me_live_count = (TextView) v.findViewById(R.id.tv_me_live_count);

        linearLayout_me_Welfare = (LinearLayout) v.findViewById(R.id.linearLayout_me_Welfare);
        tv_me_welfare11 = (TextView) v.findViewById(R.id.tv_me_welfare11);
        tv_me_welfare1 = (TextView) v.findViewById(R.id.tv_me_welfare1);
        tv_me_welfare = (TextView) v.findViewById(R.id.tv_me_welfare);

        tv_me_answer11 = (TextView) v.findViewById(R.id.tv_me_answer11);
        tv_me_answer1 = (TextView) v.findViewById(R.id.tv_me_answer1);
        tv_me_answer = (TextView) v.findViewById(R.id.tv_me_answer);

        btn_setting_login = (Button) v.findViewById(R.id.btn_setting_login);
        ll_login = (LinearLayout) v.findViewById(R.id.ll_login);
        linearLayout_me_head = (LinearLayout) v.findViewById(R.id.linearLayout_me_head);
        img_me_head = (ImageView) v.findViewById(R.id.me_head);
        tv_me_username = (TextView) v.findViewById(R.id.tv_me_username);
        // The name label's maximum width is the screen width minus 150 dp, both read from
        // preferences. For example, 1080 px at density 3.0 gives 1080 - 150 * 3.0 = 630 px.
        tv_me_username.setMaxWidth((int) (sp.getInt("dm_widthpixels", 0) - 150 * sp.getFloat("dm_density", 0)));
        img_user_medal = (ImageView) v.findViewById(R.id.img_user_medal);
        tv_me_beiZan = (TextView) v.findViewById(R.id.tv_me_beiZan);
        tv_me_degree = (TextView) v.findViewById(R.id.tv_me_degree);
        // The header stays hidden until getLoginInfo finds a login row and calls goneButton.
        linearLayout_me_head.setVisibility(View.GONE);
        ll_suggestion = (LinearLayout) v.findViewById(R.id.ll_suggestion);

        ll_me_collect = (RelativeLayout) v.findViewById(R.id.ll_me_collect);

        yueban = (LinearLayout) v.findViewById(R.id.ll_yueban);
        linearLayout_me_answer = (LinearLayout) v.findViewById(R.id.linearLayout_me_answer);
        linearLayout_me_coord = (LinearLayout) v.findViewById(R.id.linearLayout_me_coord);
        linearLayout_me_tiezi = (LinearLayout) v.findViewById(R.id.linearLayout_me_tiezi);
        linearLayout_me_live = (LinearLayout) v.findViewById(R.id.linearLayout_me_live);
        linearLayout_me_drafts = (LinearLayout) v.findViewById(R.id.linearLayout_me_drafts);
        tv_me_drafts1 = (TextView) v.findViewById(R.id.tv_me_drafts1);

        tv_me_coord_comment = (TextView) v.findViewById(R.id.tv_me_coord_comment);
        ll_me_browsedhistory = (LinearLayout) v.findViewById(R.id.ll_me_browsedhistory);
        tv_me_browsedhistory = (TextView) v.findViewById(R.id.tv_me_browsedhistory);
        tv_me_collect = (TextView) v.findViewById(R.id.tv_me_collect);
        tv_me_drafts = (TextView) v.findViewById(R.id.tv_me_drafts);
        tv_me_tiezi = (TextView) v.findViewById(R.id.tv_me_tiezi);
        tv_me_answer = (TextView) v.findViewById(R.id.tv_me_answer);
        tv_me_yueban = (TextView) v.findViewById(R.id.tv_me_yueban);
        tv_me_live = (TextView) v.findViewById(R.id.tv_me_live);
        tv_me_coord = (TextView) v.findViewById(R.id.tv_me_coord);
        tv_me_welfare = (TextView) v.findViewById(R.id.tv_me_welfare);
        tv_me_browsedhistory_red_point = (TextView) v.findViewById(R.id.tv_me_browsedhistory_red_point);

        // ll_all and the title layout also get meListener, but their ids have no case in its
        // switch, so a click on them is consumed with no effect.
        linearLayout_me_drafts.setOnClickListener(meListener);
        relativeLayout_meFragment_title.setOnClickListener(meListener);
        linearLayout_me_answer.setOnClickListener(meListener);
        linearLayout_me_tiezi.setOnClickListener(meListener);
        linearLayout_me_live.setOnClickListener(meListener);
        tv_me_answer11.setOnClickListener(meListener);
        tv_me_answer1.setOnClickListener(meListener);
        tv_me_answer.setOnClickListener(meListener);
        linearLayout_me_Welfare.setOnClickListener(meListener);
        tv_me_welfare11.setOnClickListener(meListener);
        tv_me_welfare1.setOnClickListener(meListener);
        tv_me_welfare.setOnClickListener(meListener);
        ll_suggestion.setOnClickListener(meListener);
        tv_me_setting.setOnClickListener(meListener);

        tv_me_collect.setOnClickListener(meListener);
        tv_me_collect1.setOnClickListener(meListener);
        tv_me_collect11.setOnClickListener(meListener);

        tv_me_suggestion.setOnClickListener(meListener);

        btn_setting_login.setOnClickListener(meListener);

        linearLayout_me_head.setOnClickListener(meListener);

        ll_me_collect.setOnClickListener(meListener);
        yueban.setOnClickListener(meListener);
        ll_me_browsedhistory.setOnClickListener(meListener);
        linearLayout_me_coord.setOnClickListener(meListener);

    }

    /**
     * Stores the host's navigation callback. Until this is called, login prompts and every
     * setFragment notification are skipped.
     */
    public void doMeFragmentCallback(FragmentCallback callbacks) {
        this.callback = callbacks;
    }

    /**
     * Switches the page to its signed-in state: it hides the login button and prompt and shows the
     * head area. visbleButton does the reverse.
     */
    public void goneButton() {
        btn_setting_login.setVisibility(View.GONE);
        ll_login.setVisibility(View.GONE);
        linearLayout_me_head.setVisibility(View.VISIBLE);

    }

    public void visbleButton() {
        btn_setting_login.setVisibility(View.VISIBLE);
        ll_login.setVisibility(View.VISIBLE);
        linearLayout_me_head.setVisibility(View.GONE);
    }

    /**
     * Order matters: getUid runs first, then getLoginInfo, which may set uid from the first login
     * row or clear it to "" when the table is empty. The test below therefore sees the result of
     * both, and an empty uid only blanks the count labels.
     */
    public void setDataFirst(Context contexts) {
        getUid(db, sp);
        getLoginInfo(contexts, null);
        if (!"".equals(uid) && uid != null) {
            getNewSpaceInfo(uid);
            getNewUserInfo(uid);
        } else {
            setInfoNull();
        }
    }

    /**
     * When sp is null this call only loads the preferences and does nothing else. Otherwise it
     * reads the first row of tb_fan_login and picks one of two paths depending on whether counts
     * have been cached before.
     */
    public void getLoginInfo(final Context contexts, Dialog dialog) {
        if (dialog != null) {
            dialogMe = dialog;
        }
        if (sp == null) {
            sp = contexts.getApplicationContext().getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
        } else {
            qq_sina = sp.getInt("qq_sina", 0);
            list = FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");

            // An empty or null list means nobody is logged in; the else branch below shows the
            // login button and clears uid.
            if (list != null && list.size() != 0) {
                goneButton();
                String url_head;
                Info info = list.get(0);
                uid = info.getUserInfo_uid();
                username = sp.getString(Config.USER_NAME, "...");
                // Both fetchers store "Count_have_comed" = 100, so this value means counts from an
                // earlier fetch are stored. In that case a background refresh starts, when there
                // is a network, and the labels are filled immediately from the cached values.
                if (sp.getInt("Count_have_comed", 0) == 100) {
                    if (checkNetwork(contexts)) {
                        // showPersonInfo starts its own worker thread, so this thread exists only
                        // to make that call and ends right after.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                showPersonInfo(uid, contexts);
                            }
                        }).start();
                    }
                    tv_me_username.setText(username);

                    if (qq_sina == 1) {
                        url_head = info.getUserInfo_avatarurl();
                    } else if (qq_sina == 2) {
                        url_head = info.getUserInfo_avatarurl();
                    } else {
                        url_head = info.getUserInfo_avatarurl();
                    }
                    photo_url = url_head;
                    getValues();

                    // Same test and label updates as setData. The labels are filled only when at
                    // least one of the cached count fields is non-empty.
                    if ("".equals(count_thread) && "".equals(count_zan) && "".equals(count_post) && "".equals(count_favorite) && "".equals(count_zaned) && "".equals(yuebans)) {

                    } else {
                        tv_me_collect1.setText("");
                        tv_me_welfare1.setText("");
                        tv_me_yueban1.setText("");
                        tv_me_live_count.setText("");
                        // An activated account shows the follower and follow counts with their
                        // Chinese labels; otherwise the follower label is blanked and the group
                        // title takes the second label.
                        if (("1").equals(sp.getString(Config.EMAIL_ACTIVATE, "0"))) {
                            tv_me_beiZan.setText(numFans + " 粉丝");
                            tv_me_degree.setText(numConcern + " 关注");
                        } else {
                            tv_me_beiZan.setText("");
                            tv_me_degree.setText(grouptitle);
                        }
                    }
                } else {
                    // When nothing is cached yet, showPersonInfo is called directly. With no
                    // network, only a toast asking the user to check the connection is shown.
                    if (checkNetwork(contexts)) {
                        photo_url = info.getUserInfo_avatarurl();
                        tv_me_username.setText(username);
                        showPersonInfo(info.getUserInfo_uid(), contexts);

                    } else {
                        toastMes("请检查你的网络", contexts);
                    }
                }

            } else {
                // No login row: show the login button and clear uid, so the check in setDataFirst
                // takes the setInfoNull branch.
                visbleButton();
                uid = "";
            }
        }

    }

    /**
     * Fetches gender and the activation flag on a new thread and hands them to message 7 to
     * persist. Nothing is posted when the response or the parsed Info is null. showMedalLevelImage
     * reads the gender field directly, and the two threads setDataFirst starts finish in no fixed
     * order, so the icon shows the new gender only when setData runs after this thread sets it.
     */
    public void getNewUserInfo(final String userId) {

        if (checkNetwork(context)) {
            // Replaces the shared fanApi and fanParse fields with new instances each call; the
            // other fetchers do the same.
            fanApi = new FanApi(context);
            fanParse = new FanParse(context);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    result = fanApi.getUserInfoApi(userId);
                    if (result != null) {
                        Info info = fanParse.parsePersonNew(result);
                        if (info != null) {
                            gender = info.getGender();
                            email_activate1 = info.getUserInfo_activate();
                            if ("".equals(email_activate1) || email_activate1 == null) {
                                email_activate1 = "0";
                            }
                            handler.sendEmptyMessage(7);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Fetches the full profile on a new thread and stores it. Status and message go into
     * serviceCode and serviceMsg for the error dialog, the encoded response goes into the detail
     * cache file and the counts go into SharedPreferences before message 2 is posted. An empty
     * response after the retries, or no network, posts 300 so the refresh spinner stops.
     */
    public void getNewSpaceInfo(final String userId) {
        if (checkNetwork(context)) {
            fanApi = new FanApi(context);
            fanParse = new FanParse(context);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = "";
                    // Cleared before the request so values left from an earlier call are not
                    // reused if this response does not set them.
                    serviceCode = "";
                    serviceMsg = "";
                    // up to three attempts until a non-empty response arrives
                    for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
                        if ("".equals(result) || result == null) {
                            result = fanApi.personApi(userId);
                        } else {
                            continue;
                        }
                    }

                    Log.i("result4", " **  getNewData 2007=" + result);

                    if (!"".equals(result) && result != null) {
                        Info info = fanParse.parsePerson(result);
                        if (info != null) {
                            serviceCode = info.getStatus();
                            serviceMsg = info.getMessage();
                            // The old cache file for this uid field is deleted before the new
                            // encoded response is written, so the file holds only the latest
                            // response. setDataFirst passes the same uid as userId.
                            fileCache = mDetailCache.getFileOfDetailCache(Config.USER_INFO_RESULT, "", uid);
                            DetailUtil.deletePicFile(fileCache);
                            resultSave = mEncryptCache.encode("20141230", result);
                            mDetailCache.saveJsonToFileTxt(resultSave, Config.USER_INFO_RESULT, "", uid);

                            if (info != null) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("Count_thread", info.getCount_thread());
                                editor.putString("Count_post", info.getCount_post());
                                editor.putString("Count_zan", info.getCount_zan());
                                editor.putString("Count_favorite", info.getCount_favorite());
                                editor.putString("Count_zaned", info.getCount_zaned());
                                editor.putString("Grouptitle", info.getGrouptitle());

                                editor.putString(Config.HEAD_IMG_ME_URL, info.getAvatarurl());
                                // This value is what getLoginInfo tests to choose its cached path
                                // on later starts.
                                editor.putInt("Count_have_comed", 100);
                                editor.putString("regdate", info.getRegdate());
                                editor.putString(Config.USER_NAME, info.getUser_name());
                                editor.putString("sinabindName", info.getSinanick_name());
                                editor.putString("sinaid", info.getSinaId());
                                editor.putString("sinabind", info.getSinabind());
                                editor.putString("fuli", info.getWelfareId());
                                editor.putString("count_comment", info.getCount_comment());
                                editor.putString("dzfave", info.getDzfave());
                                editor.putString("guidefave", info.getGuidefave());
                                editor.putString("wdfave", info.getWdfave());
                                editor.putString("livefave", info.getLivefave());

                                editor.putString("ybfave", info.getYbfave());
                                editor.putString("zbfave", info.getYbfave());
                                // Stored as an int; getValues reads it back and turns it into a
                                // string, e.g. 3 becomes "3".
                                editor.putInt("yuebans_int", info.getPartner_num());
                                editor.putString("live_int", info.getLive_num());
                                editor.putString("count_concern", info.getCount_concern());
                                editor.putString("count_follow", info.getCount_follow());
                                editor.putString("resideprovince", info.getProvince_());
                                // Combines province and city with a dash; province "A" and city
                                // "B" are stored as "A-B".
                                editor.putString(Config.USER_RESIDEPLACE, info.getProvince_() + "-" + info.getCityName());
                                editor.putString(Config.USER_PROVINCE, info.getProvince_());
                                editor.putString(Config.USER_DISTRICT, info.getCityName());
                                editor.putString(Config.USER_SIGNATURE, info.getSignature_());
                                editor.putString(Config.USER_MEDAL_LEVEL, info.getMedal_url());
                                editor.putString(Config.USER_MEDAL_DESCRIPTION, info.getDescription());

                                // Committed before message 2 is posted, so getValues in setData
                                // reads these new values.
                                editor.commit();
                            }
                            handler.sendEmptyMessage(2);

                        }
                    } else {
                        handler.sendEmptyMessage(300);
                    }
                }
            }).start();
        } else {
            handler.sendEmptyMessage(300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Assigns the uid parameter to the uid field, then fetches the profile on a new thread. The
     * parsed Info lands in the shared info field, and the thread writes a smaller set of counts
     * than getNewSpaceInfo, adding acount, qcount and follows, before posting message 1.
     */
    public void showPersonInfo(final String uid, final Context context) {
        this.uid = uid;
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Like getNewSpaceInfo, the response is kept in a local variable that starts empty,
                // so a new request is always made. Message 5 only does something if the handler
                // has a branch for it, and its branch is empty.
                String result = "";
                // The same three-attempt loop as in getNewSpaceInfo, stopping at the first
                // non-empty response.
                for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
                    if ("".equals(result) || result == null) {
                        result = fanApi.personApi(uid);
                    } else {
                        continue;
                    }
                }

                info = fanParse.parsePerson(result);
                if (info != null) {
                    if (info != null) {
                        // Falls back to the context parameter's application preferences if sp has
                        // not been set yet; the thread needs it to write.
                        if (sp == null) {
                            sp = context.getApplicationContext().getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("Count_thread", info.getCount_thread());
                        editor.putString("Count_post", info.getCount_post());
                        editor.putString("Count_zan", info.getCount_zan());
                        editor.putString("Count_favorite", info.getCount_favorite());
                        editor.putString("Count_zaned", info.getCount_zaned());
                        editor.putString("fuli", info.getWelfareId());
                        editor.putInt("Count_have_comed", 100);
                        editor.putString("acount", info.getAcount());
                        editor.putString("qcount", info.getQcount());
                        editor.putString("follows", info.getFollows());
                        editor.putInt("yuebans_int", info.getPartner_num());

                        editor.putString("live_int", info.getLive_num());
                        editor.putString("count_concern", info.getCount_concern());
                        editor.putString("count_follow", info.getCount_follow());
                        editor.commit();
                        // Message 1 makes setData(2) redraw the counts without reloading the head
                        // image.
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(5);
                    }

                }
            }
        }).start();

    }

    /**
     * Copies the cached preferences into fields for the label code. Missing string keys become "",
     * while yuebans comes from an int preference and is "0" when that key is missing.
     */
    public void getValues() {
        count_zan = sp.getString("Count_zan", "");
        count_thread = sp.getString("Count_thread", "");
        count_post = sp.getString("Count_post", "");
        count_comment = sp.getString("count_comment", "");
        count_favorite = sp.getString("Count_favorite", "");
        count_zaned = sp.getString("Count_zaned", "");
        grouptitle = sp.getString("Grouptitle", "");

        fuli_ = sp.getString("fuli", "");
        yuebans = sp.getInt("yuebans_int", 0) + "";
        live_num = sp.getString("live_int", "");

        // The follow label shows numConcern, from count_concern, and the follower label shows
        // numFans, from count_follow.
        numConcern = sp.getString("count_concern", "");
        numFans = sp.getString("count_follow", "");

    }

    /**
     * Blanks the count labels for the signed-out state; the name and head image are not changed
     * here.
     */
    public void setInfoNull() {
        tv_me_coord_comment.setText("");
        tv_me_collect1.setText("");
        tv_me_welfare1.setText("");
        tv_me_yueban1.setText("");
    }

    /**
     * The activity starts only inside the second callback check, so without a callback nothing
     * opens. The Info carries the code the caller passes (179 from meListener) and replaces the
     * shared info field.
     */
    public void toWelfareActivity(int code) {
        if (!"".equals(uid) && uid != null) {
            if (callback != null) {
                callback.setFragment(73008, null);
            }
            if (callback != null) {
                info = new Info();
                info.setCode(code);
                info.setUserInfo_uid(uid);
                info.setUserInfo_username(username);
                Intent intent = new Intent(context, ToMeDetailActivity.class);
                intent.putExtra("info", info);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Type 300 sends setFragment 73007 and type 301 sends 73009. Any other type sends nothing but
     * still opens CollectActivity, with the type carried as the Info code; meListener passes 300.
     */
    private void toCollectActivity(int type) {
        if (!"".equals(uid) && uid != null) {

            switch (type) {
                case 300:
                    if (callback != null) {
                        callback.setFragment(73007, null);
                    }
                    break;
                case 301:
                    if (callback != null) {
                        callback.setFragment(73009, null);
                    }
                    break;
            }

            info = new Info();
            info.setUserInfo_uid(uid);
            info.setUserInfo_username(username);
            info.setCode(type);
            Intent intent = new Intent(context, CollectActivity.class);
            intent.putExtra("info", info);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the personal page with uid, username and group title, setting the Info's flag to a
     * fixed value. Taps do nothing when uid is empty.
     */
    public void toMeHeadInfo() {
        if (!"".equals(uid) && uid != null) {
            if (callback != null) {
                callback.setFragment(73004, null);
            }
            info = new Info();
            info.setUserInfo_uid(uid);
            info.setUser_name(username);
            info.setGrouptitle(grouptitle);
            info.flag = "否";
            Intent intent = new Intent(context, DynamicPersionPageActivity.class);
            intent.putExtra("info", info);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a bottom sheet whose update_photo and large_photo buttons go to dialogSetting and
     * stores it in mDialog so those branches can dismiss it. The minimum width is larger than any
     * screen, so the sheet takes the widest width the window allows.
     */
    public Dialog showSelect(Context context) {
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);

        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.photo_view_dialog, null);
        final TextView btn_update = (TextView) layout.findViewById(R.id.update_photo);
        final TextView btn_select = (TextView) layout.findViewById(R.id.large_photo);
        TextView btn_cancle = (TextView) layout.findViewById(R.id.btn_cancle);
        btn_update.setOnClickListener(dialogSetting);
        btn_select.setOnClickListener(dialogSetting);
        btn_cancle.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        layout.setMinimumWidth(10000);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;// 设置对话框显示的位置
        layoutParams.y = -1000;// 设置对话框显示的位置
        layoutParams.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(layoutParams);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        mDialog = dlg;
        return dlg;
    }

    /**
     * Redraws from stored preferences. Flag 1 also loads the head image when
     * Config.HEAD_IMG_ME_URL is non-empty, and the medal and gender icons are refreshed every
     * time.
     */
    public void setData(int flag) {
        getValues();

        if (flag == 1) {

            String HEAD_IMG_ME_URL = sp.getString(Config.HEAD_IMG_ME_URL, "");
            urlimgTest = HEAD_IMG_ME_URL;
            if ("".equals(HEAD_IMG_ME_URL) || HEAD_IMG_ME_URL == null) {

            } else {
                showHead(HEAD_IMG_ME_URL, img_me_head);
            }
        }

        if ("".equals(count_thread) && "".equals(count_zan) && "".equals(count_post) && "".equals(count_favorite) && "".equals(count_zaned) && "".equals(yuebans)) {

        } else {
            tv_me_collect1.setText("");
            tv_me_welfare1.setText("");
            tv_me_yueban1.setText("");
            tv_me_live_count.setText("");
            if (("1").equals(sp.getString(Config.EMAIL_ACTIVATE, "0"))) {
                tv_me_beiZan.setText(numFans + " 粉丝");
                tv_me_degree.setText(numConcern + " 关注");
            } else {
                tv_me_beiZan.setText("");
                tv_me_degree.setText(grouptitle);
            }

            // When a swipe refresh is running, the spinner stops one second later through message
            // 300, so it stays visible briefly after the new counts appear.
            if (swipeRefreshLayout_saila != null && swipeRefreshLayout_saila.isRefreshing()) {
                swipeRefreshLayout_saila.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        handler.sendEmptyMessage(300);
                    }
                }, 1000);
            }
        }
        showMedalLevelImage();
    }

    /**
     * Builds the second bottom sheet with camera and gallery choices and stores it in dDialog for
     * dialogSetting. btn_get holds the take view and btn_take the get view; dialogSetting goes
     * only by view id, so each button does what its id says.
     */
    public Dialog updateImage(Context context) {
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);

        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_dialog, null);
        final TextView btn_get = (TextView) layout.findViewById(R.id.take);
        final TextView btn_take = (TextView) layout.findViewById(R.id.get);
        TextView btn_cancle = (TextView) layout.findViewById(R.id.btn_cancle);
        btn_get.setOnClickListener(dialogSetting);
        btn_take.setOnClickListener(dialogSetting);
        btn_cancle.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        layout.setMinimumWidth(10000);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;// 设置对话框显示的位置
        layoutParams.y = -1000;// 设置对话框显示的位置
        layoutParams.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(layoutParams);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        dDialog = dlg;
        return dlg;
    }

    /**
     * Asks for the big photo url on a new thread using the shared result field and the current
     * uid. If all three attempts come back empty, nothing is posted and no screen opens.
     */
    public void select_big_photo() {
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                result = "";
                // Calls selectBigPhoto up to three times until it gets a non-empty result.
                // Message 6 is sent only when one arrives.
                for (int codeWhile = 0; codeWhile < 3 && ("".equals(result) || result == null); codeWhile++) {
                    result = fanApi.selectBigPhoto(uid, "big");
                }

                if (!"".equals(result) && result != null) {
                    bigPhoto = fanParse.parseBigPhoto(result);
                    handler.sendEmptyMessage(6);
                }
            }
        }).start();
    }

    /**
     * Shows the head image again from the url in Config.HEAD_IMG_ME_URL; onActivityResult calls it
     * for request 10 with result code 2.
     */
    public void wipeCacheHead(Context context) {
        String url = sp.getString(Config.HEAD_IMG_ME_URL, "");
        showHead(url, img_me_head);
    }

    // puts the locally changed head bitmap into the memory cache under the old url's key
    private void clearOldMemory1(String mImageUrl) {
        // The key is built the same way ImageLoader builds its memory keys: the url plus the
        // view's target size, falling back to 80x80. For url U at 80x80 that is "U_80x80", so a
        // later lookup of the same url at the same size finds this bitmap.
        final boolean checkImageSize = true;
        ImageAware mImageAware = new ImageViewAware(img_me_head);
        final String uri = mImageUrl;
        ImageSize targetSize = null;
        if (checkImageSize) {
            targetSize = ImageSizeUtils.defineTargetSizeForView(mImageAware, new ImageSize(80, 80));
        }
        String memoryCacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
        MemoryCache memory = ImageLoader.getInstance().getMemoryCache();
        memory.toString();
        memory.put(memoryCacheKey, memoryBitmap);
    }

    /**
     * Runs once for each head change: the flag goes back to 0 before any work, even when the
     * stored path turns out empty. The new bitmap is then placed under the old url's cache key.
     */
    private void judgeHeadImgChangeOrNot() {
        if (sp.getInt(Config.CHANGE_HEAD_IMG_ME, 0) == 1) {
            sp.edit().putInt(Config.CHANGE_HEAD_IMG_ME, 0).commit();
            String path = sp.getString(Config.CHANGE_HEAD_IMG_PATH, "");
            if (!"".equals(path) && path != null) {
                memoryBitmap = ImageUtil.getimage(path);
                clearOldMemory1(sp.getString(Config.HEAD_IMG_ME_URL, ""));
            }
        }
    }

    /**
     * Checks for a changed head image on every result. It redraws the head from the stored url
     * only for request code 10 with result code 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        judgeHeadImgChangeOrNot();
        if (resultCode == 2 && requestCode == 10) {
            wipeCacheHead(context);
        }
    }

    /**
     * The badge number is the "homepage_drafts_article" preference plus the tb_drafts rows for
     * this uid; for example, 2 stored and 3 rows shows "5". The badge is hidden when signed out or
     * when the total is 0, and it is red only while DRAFTS_READ_OR_NOT is "0".
     */
    public void judgeDraftsConditions() {

        getUid(db, sp);
        if ("".equals(uid) || uid == null) {
            tv_me_drafts1.setVisibility(View.GONE);
        } else {
            int articleDrafts = sp.getInt("homepage_drafts_article", 0);
            // Besides returning true, getDraftsFromSQ fills listDrafts, whose size is added below.
            if (getDraftsFromSQ()) {
                tv_me_drafts1.setVisibility(View.VISIBLE);
                articleDrafts = articleDrafts + listDrafts.size();
                tv_me_drafts1.setText(articleDrafts + "");
                String drafts_background = sp.getString(Config.DRAFTS_READ_OR_NOT, "1");
                if ("0".equals(drafts_background)) {
                    tv_me_drafts1.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_circle_red));

                } else {
                    tv_me_drafts1.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_circle_gray));

                }
            } else {
                if (articleDrafts == 0) {
                    tv_me_drafts1.setVisibility(View.GONE);
                } else {
                    tv_me_drafts1.setVisibility(View.VISIBLE);
                    tv_me_drafts1.setText(articleDrafts + "");
                    String drafts_background = sp.getString(Config.DRAFTS_READ_OR_NOT, "1");
                    if ("0".equals(drafts_background)) {
                        tv_me_drafts1.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_circle_red));

                    } else {
                        tv_me_drafts1.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_circle_gray));

                    }
                }
            }

        }
    }

    /**
     * Skips a null or empty url; otherwise ImageLoader loads it into mImageView with the
     * fragment's options. Every caller here passes img_me_head.
     */
    private void showHead(String headUrl, ImageView mImageView) {
        Log.i("result2", " show head  ---");
        if (!"".equals(headUrl) && headUrl != null) {
            final boolean checkImageSize = true;
            String pathCache = ImageLoader.getInstance().getDiskCache().getDirectory().getPath();

            ImageAware mImageAware = new ImageViewAware(img_me_head);
            final String uri = headUrl;
            ImageSize targetSize = null;
            if (checkImageSize) {
                targetSize = ImageSizeUtils.defineTargetSizeForView(mImageAware, new ImageSize(80, 80));
            }
            String memoryCacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
            MemoryCache memory = ImageLoader.getInstance().getMemoryCache();
            ImageLoader.getInstance().displayImage(headUrl, mImageView, options, new SimpleImageLoadingListener());
        }
    }

    /**
     * Reads every draft row for the current uid into listDrafts and reports whether there was at
     * least one. A null result counts as none.
     */
    private boolean getDraftsFromSQ() {
        listDrafts = FanDBOperator.queryDraftsWithUid(db, "tb_drafts", uid);
        if (listDrafts != null && listDrafts.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The layout is cast to Saila and set up with JuneUtil's colors, with loading more turned off.
     * A pull waits one second, then stops at once if there is no uid; otherwise it notifies the
     * callback with 73001 and reruns setDataFirst, and message 300 later stops the spinner.
     */
    private void initSwipeRefresh(View v) {
        JuneUtil mJuneUtil = new JuneUtil(context);
        swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_meFragment);
        swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());

        swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUid(db, sp);
                        if (uid == null || "".equals(uid)) {
                            swipeRefreshLayout_saila.setRefreshing(false);
                        } else {
                            if (callback != null) {
                                callback.setFragment(73001, null);
                            }
                            setDataFirst(context);
                        }
                    }
                }, 1000);
            }
        });
        swipeRefreshLayout_saila.canBeLoadingMore(false);

    }

    /**
     * Gender "1" shows the male icon and "2" the female icon. Any other non-empty value leaves the
     * icon as it was. The medal icon shows only when HomepageUtil maps the stored medal level to a
     * resource id greater than 0.
     */
    private void showMedalLevelImage() {
        if (HomepageUtil.isNullString_(gender)) {
            img_me_gender.setVisibility(View.GONE);
        } else if (gender.equals("1")) {
            img_me_gender.setVisibility(View.VISIBLE);
            Picasso.with(context).load(R.drawable.me_gender_man).into(img_me_gender);
        } else if (gender.equals("2")) {
            img_me_gender.setVisibility(View.VISIBLE);
            Picasso.with(context).load(R.drawable.me_gender_woman).into(img_me_gender);
        }

        String medal_level = sp.getString(Config.USER_MEDAL_LEVEL, "");
        int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
        if (imgID > 0) {
            img_user_medal.setVisibility(View.VISIBLE);
            Picasso.with(context).load(imgID).into(img_user_medal);
        } else {
            img_user_medal.setVisibility(View.GONE);
        }

    }

    /**
     * Signed-in users get the destination color on every entry label and signed-out users get
     * gray_99. The history red point is only switched on here, when its preference is true;
     * meListener is what hides it.
     */
    public void judgeFragmentHistoryRedPointAndTextColor() {
        getUid(db, sp);
        if (!"".equals(uid) && uid != null) {
            tv_me_collect.setTextColor(context.getResources().getColor(R.color.destination));
            tv_me_drafts.setTextColor(context.getResources().getColor(R.color.destination));
            tv_me_tiezi.setTextColor(context.getResources().getColor(R.color.destination));
            tv_me_answer.setTextColor(context.getResources().getColor(R.color.destination));
            tv_me_yueban.setTextColor(context.getResources().getColor(R.color.destination));
            tv_me_live.setTextColor(context.getResources().getColor(R.color.destination));
            tv_me_coord.setTextColor(context.getResources().getColor(R.color.destination));
            tv_me_welfare.setTextColor(context.getResources().getColor(R.color.destination));
        } else {
            tv_me_collect.setTextColor(context.getResources().getColor(R.color.gray_99));
            tv_me_drafts.setTextColor(context.getResources().getColor(R.color.gray_99));
            tv_me_tiezi.setTextColor(context.getResources().getColor(R.color.gray_99));
            tv_me_answer.setTextColor(context.getResources().getColor(R.color.gray_99));
            tv_me_yueban.setTextColor(context.getResources().getColor(R.color.gray_99));
            tv_me_live.setTextColor(context.getResources().getColor(R.color.gray_99));
            tv_me_coord.setTextColor(context.getResources().getColor(R.color.gray_99));
            tv_me_welfare.setTextColor(context.getResources().getColor(R.color.gray_99));
        }
        if (tv_me_browsedhistory_red_point != null && sp.getBoolean("me_history_show_red_point", false)) {
            tv_me_browsedhistory_red_point.setVisibility(View.VISIBLE);
        }
    }
}
