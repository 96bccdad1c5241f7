/*
 * Shows one image from an outfit's image set with its comment list, and lets the user like the
 * image, write a comment, or report or delete the image or a comment. onCreate binds views, builds
 * helpers, reads the Info extra and lays out the image before the first comment fetch. Every
 * network call runs on a new thread, stores its parsed Info in a field and posts a numbered
 * message; the handler then updates the views on the main thread. The fields type, id, flag and
 * position record which image or comment the open action sheet targets. Deleting an image reloads
 * the set, through a three-part cache, and moves on to the next image.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CoordImageCommentAdapter;
import com.seldavio.cn.adapter.CoordImageCommentAdapter.ShowDialog;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.pull.PullToRefreshBase;
import com.seldavio.cn.pull.PullToRefreshBase.Mode;
import com.seldavio.cn.pull.PullToRefreshBase.OnRefreshListener2;
import com.seldavio.cn.pull.PullToRefreshScrollView;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanListView;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类名：图片评论 功能：服装详细页-图片评论 每个图片的所有评论
 */
public class CoordImageCommentActivity extends BaseActivity implements OnClickListener, ShowDialog {

    /**
     * Sized in getIntentData so its height matches the image's aspect ratio at full screen width.
     */
    CubeImageView iv_img;
    ImageLoader mImageLoader;//imageLoader

    /**
     * Pull-to-refresh container; a pull in either direction reloads the whole comment list.
     */
    PullToRefreshScrollView sv_all;
    TextView tv_count, tv_name, tv_img_count;
    ImageView iv_more;//更多按钮

    FanListView lv_img_comment;//评论
    LinearLayout ll_comment, ll_praise;//评论，点赞
    TextView tv_coord_back;//返回
    ImageView iv_zan;
    TextView tv_zan;
    CoordImageCommentAdapter adapter;

    String filterKey;

    /**
     * The action sheet most recently built by showMore, kept so the report and delete handlers can
     * dismiss it.
     */
    Dialog more;//更多按钮
    RelativeLayout coord_animat;
    AnimationDrawable frameAnim, frameAnim1, frameAnim2;

    /**
     * One result holder per request: info is the intent extra, infoComment the list (message 1),
     * infoZan the like (3), infoDelete the delete (4) and infoReport the report (5).
     */
    Info info, infoZan, infoComment, infoReport, infoDelete;

    /**
     * key_id selects the image set in getDataFromNet, logId is sent as key_id to the write-comment
     * screen, and publish_id is the uploader compared with uid in showMore.
     */
    String imgId = "", key_id = "", logId = "", publish_id = "";//上一页传过来的数据
    /**
     * type and id name the target of report or delete: "attachments" with imgId for the image, or
     * "comments" with the comment id.
     */
    String comtype = "", totalCommet = "", coord_uid = "", coord_comid = "", type = "", id = "";
    /**
     * position is the adapter row of the comment chosen in showDialog, removed from the list when
     * its delete succeeds.
     */
    int flag = 0, position = 0;//flag,判断是图片的评论还是评论的评论0是图片1是评论
    /**
     * imgPosition is the 1-based order of this image and total the image count, both strings;
     * total is compared with "1" and "2" after a delete.
     */
    String imgPosition, total, imgUrl, imgName, picWid = "", picHei = "", favor = "";//上一页传过来的数据
    String nextid = "", origin;
    TextView tv_reort_1, tv_reort_2, tv_reort_3, tv_reort_4, tv_reort_cancle;
    Intent intentCreate, intent;//创建的序列化的数据,跳转下一页

    ViewGroup.LayoutParams params;
    /**
     * Report-reason sheet built once from layout_ and later reshown instead of rebuilt.
     */
    Dialog mDialog;//举报内容
    /**
     * The loading animation stops only when both are true; setData sets checkInfo synchronously,
     * so the first comment response stops it.
     */
    boolean checkComment = false, checkInfo = false;
    Drawable zan, zaned;
    /**
     * Inflated once in initView; its four reason rows and cancel row send clicks to onClick.
     */
    LinearLayout layout_ = null;
    File fileCache;
    /**
     * Both in seconds: cacheTime is the value doCache stored under filterKey, and currenTime is
     * the current time.
     */
    long cacheTime, currenTime;
    EncryptCache mEncryptCache;
    DetailCache mDetailCache;
    /**
     * listAll holds the set's images and listString their image URLs, filled from a network or
     * cached response.
     */
    List<Info> listAll;
    List<String> listString;
    /**
     * Parsed image set from getDataFromNet or getDataFromCache, passed on to the next image's
     * screen by message 100.
     */
    Info infoDetail;
    String order;
    int stt = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://评论

                    // The server total is shown as received, and is parsed into toal_comment only
                    // when it is non-empty.
                    totalCommet = infoComment.getTotal_all();
                    if (!"".equals(totalCommet) && totalCommet != null) {//可以转出int类型的情况


                        toal_comment = Integer.parseInt(totalCommet);

                    }

                    tv_img_count.setText("(" + totalCommet + ")");
                    if (infoComment.getListInfo() != null && infoComment.getListInfo().size() != 0) {

                        // A new adapter is built for every non-empty response, so a refresh
                        // replaces the whole list instead of appending to it.
                        adapter = new CoordImageCommentAdapter(CoordImageCommentActivity.this, infoComment.getListInfo(), CoordImageCommentActivity.this);
                        lv_img_comment.setAdapter(adapter);
                    }
                    // Ends the pull spinner whether the refresh was pulled from the top or the
                    // bottom.
                    sv_all.onRefreshComplete();
                    checkComment = true;

                    if (checkInfo && checkComment) {

                        stopAnimat();
                    }

                    break;
                case 2:
                    break;
                case 3:
                    // Status "0" means the like request was refused; its admin message is shown
                    // and the like state is not changed.
                    if ("0".equals(infoZan.getStatus())) {
                        Toast.makeText(CoordImageCommentActivity.this, infoZan.getMsgAdminInfo(), Toast.LENGTH_LONG).show();
                    } else {

                        // Tags "1" and "4" show the liked drawable and text, while "2" and "3"
                        // show the unliked ones; any other tag leaves the view unchanged.
                        if ("1".equals(infoZan.getStatusTag()) || "4".equals(infoZan.getStatusTag())) {//点赞成功
                            iv_zan.setBackgroundDrawable(zaned);
                            tv_zan.setText("已赞");
                        } else if ("2".equals(infoZan.getStatusTag()) || "3".equals(infoZan.getStatusTag())) {//已取消

                            iv_zan.setBackgroundDrawable(zan);
                            tv_zan.setText("赞");
                        }
                    }
                    break;

                case 4://删除;
                    if ("0".equals(infoDelete.getStatus())) {
                        toastMes(infoDelete.getMsgAdminInfo());
                    } else {
                        // flag 1 means a comment was deleted, so only that row and the count
                        // change; flag 0 means the image itself was deleted.
                        if (flag == 1) {

                            if (adapter != null) {
                                // Removes from the list the adapter displays, so
                                // notifyDataSetChanged redraws without a reload.
                                infoComment.getListInfo().remove(position);
                                adapter.notifyDataSetChanged();

                                // The guard keeps the shown count from going below zero, for
                                // example when the server total was empty and the count stayed 0.
                                if (toal_comment != 0) {
                                    toal_comment--;
                                }
                                tv_img_count.setText("(" + toal_comment + ")");
                                flag = 0;
                            }
                        } else {
                            toastMes("删除成功");

                            // When the set had one image nothing is left to show, so the screen
                            // closes; otherwise getData reloads the set and message 100 opens the
                            // next image.
                            if ("1".equals(total)) {

                                finish();
                            } else {
                                getData();
                            }
                        }

                    }
                    break;
                case 5:
                    toastMes(infoReport.getMsgAdminInfo());
                    break;
                case 100:
                    // Replaces this screen with the next image's screen, handing on the reloaded
                    // set, the next image id and the origin and order extras.
                    intent = new Intent(CoordImageCommentActivity.this, CoordViewEachImageActivity.class);
                    intent.putExtra("info", infoDetail);
                    intent.putExtra("id", nextid);
                    intent.putExtra("origin", origin);
                    intent.putExtra("order", order);

                    // With two images, deleting one leaves a single image at index 0; otherwise
                    // the 1-based order becomes 0-based, so imgPosition "3" gives position 2.
                    if ("2".equals(total)) {//总共2张图片

                        intent.putExtra("position", 0);
                    } else {

                        intent.putExtra("position", Integer.parseInt(imgPosition) - 1);//要减1
                    }
                    startActivity(intent);
                    finish();

                    break;
            }

        }
    };
    /**
     * Running comment count shown as "(n)"; set from the server total on each load and reduced by
     * one on each comment delete.
     */
    int toal_comment = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coord_image_comment);
        // Order matters: initView must bind the views first, initUtil loads the like drawables
        // setData uses, and getIntentData fills imgId before getCommentFromNet sends it.
        initView();
        initUtil();
        getIntentData();
        setData();
        getCommentFromNet();

    }

    private void initUtil() {
        fanApi = new FanApi(this);
        juneParse = new JuneParse(this);

        // zan is the unliked and zaned the liked background for the like icon, picked by favor in
        // setData and by the like result in the handler.
        zan = getResources().getDrawable(R.drawable.coord);
        zaned = getResources().getDrawable(R.drawable.coorded);
        getUid();


        mImageLoader = ImageLoader.createDefault(this);//详细页面
        mDetailCache = new DetailCache(this);
        // The same literal key is passed to encode in doCache and to decode in getDataFromCache,
        // so the three must stay equal or cached data cannot be read.
        mEncryptCache = new EncryptCache("20141230");

        mImageLoader = ImageLoader.createDefault(this);
        // id is still empty here; getData recomputes the cache file with the current id before
        // reading or writing it.
        fileCache = mDetailCache.getFileOfDetailCache(id, order, "coord_cache_image");

        listAll = new ArrayList<Info>();
        listString = new ArrayList<String>();

    }

    @SuppressLint("InflateParams")
    private void initView() {
        /**
         * 1.图片
         */
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iv_img = (CubeImageView) findViewById(R.id.iv_detail);
        sv_all = (PullToRefreshScrollView) findViewById(R.id.sv_all);//整体
        tv_count = (TextView) findViewById(R.id.tv_count);//个数
        tv_name = (TextView) findViewById(R.id.tv_name);//名字
        iv_more = (ImageView) findViewById(R.id.btn_more);
        /**
         * 2.评论
         */
        lv_img_comment = (FanListView) findViewById(R.id.lv_comment);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        tv_coord_back = (TextView) findViewById(R.id.tv_coord_back);
        tv_img_count = (TextView) findViewById(R.id.tv_img_count);
        ll_praise = (LinearLayout) findViewById(R.id.ll_praise);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);

        /**
         * 3.举报
         */
        layout_ = (LinearLayout) mInflater
                .inflate(R.layout.report_detail_dialog, null);
        tv_reort_1 = (TextView) layout_.findViewById(R.id.tv_reort_1);
        tv_reort_2 = (TextView) layout_.findViewById(R.id.tv_reort_2);
        tv_reort_3 = (TextView) layout_.findViewById(R.id.tv_reort_3);
        tv_reort_4 = (TextView) layout_.findViewById(R.id.tv_reort_4);//其他
        tv_reort_cancle = (TextView) layout_.findViewById(R.id.tv_reort_cancle);//取消


        /**
         * 4.动画
         */
        coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        /**
         *  需要设置监听的
         */
        ll_comment.setOnClickListener(this);
        ll_praise.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_coord_back.setOnClickListener(this);

        tv_reort_1.setOnClickListener(this);
        tv_reort_2.setOnClickListener(this);
        tv_reort_3.setOnClickListener(this);
        tv_reort_4.setOnClickListener(this);
        tv_reort_cancle.setOnClickListener(this);


        sv_all.setOverScrollMode(View.OVER_SCROLL_NEVER);
        sv_all.setPullToRefreshOverScrollEnabled(true);
        // BOTH enables pull-down and pull-up; both listeners below call getCommentFromNet, so
        // either gesture reloads the full list.
        sv_all.setMode(Mode.BOTH);
        sv_all.setScrollingWhileRefreshingEnabled(true);
        sv_all.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // The label text comes from the inherited onLoad() and is set only on pull-down.
                refreshView
                        .getLoadingLayoutProxy()
                        .setLastUpdatedLabel(onLoad());

                getCommentFromNet();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                getCommentFromNet();
            }
        });

        // Starts the three frame animations of the loading overlay; stopAnimat hides it once
        // comments and image info are both ready.
        showAnimat();
    }

    private void getIntentData() {
        WindowManager wm = this.getWindowManager();
        int delW = 0, delH = 0;
        // Screen width in pixels; the image is always laid out at this width.
        int widthScreen = wm.getDefaultDisplay().getWidth();

        intentCreate = getIntent();
        if (intentCreate != null) {
            if (intentCreate != null) {

                // The Info extra carries every per-image value this screen uses; order and origin
                // come as separate string extras.
                info = (Info) intentCreate.getSerializableExtra("info");

                if (info != null) {

                    imgUrl = info.getOrigin_();
                    imgName = info.getImagePath();
                    imgPosition = info.getTheOrder();
                    total = info.getTotal_all();//图片的总数
                    imgId = info.getImage();
                    key_id = info.getCoord_keyid();
                    logId = info.getLogId();
                    comtype = info.getComtype();
                    publish_id = info.getUid();
                    picWid = info.getImageWidth();
                    picHei = info.getImageHeight();
                    favor = info.getFavored();
                    nextid = info.getNextid();//下一个图片的id

                    order = intentCreate.getStringExtra("order");
                    origin = intentCreate.getStringExtra("origin");
                }
            }


            // Width and height arrive as strings and are parsed here to compute the view size.
            int width = Integer.parseInt(picWid);
            int height = Integer.parseInt(picHei);


            // Every branch sets the width to the screen width; height is scaled by screen/width,
            // so a 540x720 image on a 1080-pixel screen gets 1080x1440, and an image exactly as
            // wide keeps its height.
            if (width > widthScreen) {

                delW = widthScreen;
                delH = (widthScreen * height / width);

            } else if (width < widthScreen) {

                delW = widthScreen;
                delH = (widthScreen * height / width);


            } else {
                delW = widthScreen;
                delH = height;
            }


            params = new LinearLayout.LayoutParams
                    (delW, delH);
            iv_img.setLayoutParams(params);

        }


    }

    private void setData() {
        // Shows the 1-based position over the total, for example "3/5".
        tv_count.setText(imgPosition + "/" + total);//这个可以从上一个页面传过来
        tv_name.setText(imgName);
        iv_img.loadImage(mImageLoader, imgUrl);


        // favor "1" means the user already likes the image; any other value shows the unliked
        // state.
        if ("1".equals(favor)) {

            iv_zan.setBackgroundDrawable(zaned);
            tv_zan.setText("已赞");

        } else {
            iv_zan.setBackgroundDrawable(zan);
            tv_zan.setText("赞");
        }

        // Marks the image info as ready, the first of the two flags the loading overlay waits for.
        checkInfo = true;
    }

    private void getCommentFromNet() {


        new Thread(new Runnable() {

            @Override
            public void run() {

                // Loads the whole comment list for imgId with no paging; the handler's message 1
                // replaces the adapter with the result.
                String result = fanApi.getCoordImgComment(imgId);
                infoComment = juneParse.parseCoordImgCommentList(result);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coord_back://1.返回

                finish();

                break;
            case R.id.btn_more://2.更多按钮
                // The More button targets the image itself, so type, id and flag are reset from
                // any earlier comment action.
                type = "attachments";
                id = imgId;
                flag = 0;
                // Each user action is gated by checkUid, so the sheet, like and comment screens
                // open only when it returns true.
                if (checkUid()) {

                    showMore(this, 0);
                }

                break;
            case R.id.ll_praise://3.点赞
                if (!checkNetwork()) {


                    toastMes(getString(R.string.no_network));
                } else {

                    if (checkUid()) {

                        // Sends imgId with the "favorImg" action; the server's status tag in
                        // message 3 decides whether the icon shows liked or unliked.
                        PraiseImage();
                    }
                }

                break;


            case R.id.ll_comment://4.评论
                if (checkUid()) {


                    // Started for result with request code 1; onActivityResult reloads the
                    // comments when the result code is 1.
                    intent = new Intent(this, CoordImageWriteCommentActivity.class);

                    intent.putExtra("key_id", logId);
                    intent.putExtra("imgId", imgId);
                    intent.putExtra("comtype", comtype);
                    startActivityForResult(intent, 1);
                }

                break;


            case R.id.tv_reort_1:

                // Each preset reason sends its string as the report text for the current type and
                // id, then hides the reason sheet.
                sendReport((getString(R.string.tv_reason_inform1)));
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                break;

            case R.id.tv_reort_2:

                sendReport((getString(R.string.tv_reason_inform2)));
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            case R.id.tv_reort_3:

                sendReport((getString(R.string.tv_reason_inform3)));
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                break;
            case R.id.tv_reort_4://4.其他
                // The free-text report screen gets the current target as an Info with type as its
                // tag and id as its id string.
                Intent i = new Intent(this, EditReportActivity.class);
                Info infoType = new Info();
                infoType.setTag(type);
                infoType.setIdString(id);
                i.putExtra("info", infoType);
                startActivity(i);
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

                if (mDialog != null) {
                    mDialog.dismiss();
                }

                break;
            case R.id.tv_reort_cancle://5.举报-取消
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
        }

    }

    private boolean checkUid() {
        // Delegates to the inherited getUid(Context); callers continue only when it returns true.
        return getUid(this);
    }


    private void PraiseImage() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                String result = fanApi.getCoordZan(imgId, "favorImg", uid);
                infoZan = juneParse.parseCoordZanImg(result);
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * Deletes whatever type and id currently point at, the image or a comment; message 4 uses flag
     * to tell the two apart.
     */
    private void delete() {
        if (!checkNetwork()) {


            toastMes(getString(R.string.no_network));
        } else {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    String result = fanApi.getCoordImgDelete(uid, type, id);

                    infoDelete = juneParse.parseCoordDeleteImg(result);
                    handler.sendEmptyMessage(4);
                }
            }).start();
        }
    }

    /**
     * desc is final because the worker thread captures it; the result message 5 only shows the
     * server message.
     */
    private void sendReport(final String desc) {

        if (!checkNetwork()) {


            toastMes(getString(R.string.no_network));
        } else {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    String result = fanApi.getCoordImgReport(uid, type, id, desc);
                    infoReport = juneParse.parseCoordReportImg(result);
                    handler.sendEmptyMessage(5);

                }
            }).start();
        }

    }


    /**
     * Request 1 is the write-comment screen; a result code of 1 means a comment was posted, so the
     * list is fetched again.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            case 1: //创建评论的返回

                if (resultCode == 1) {

                    getCommentFromNet();


                }
                break;

        }
    }

    @SuppressLint("InflateParams")
    public Dialog showMore(Context context, int flag) {
        final Dialog dlg;

        dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) mInflater.inflate(
                R.layout.report_dialog, null);

        LinearLayout ll_report_detail = (LinearLayout) layout.findViewById(R.id.ll_report_detail);//举报不文明信息
        TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);

        LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);//垃圾桶
        TextView line = (TextView) layout.findViewById(R.id.tv_line);
        TextView report_line = (TextView) layout.findViewById(R.id.report_line);


        line.setVisibility(View.VISIBLE);//灰色的线
        getUid();

        if (flag == 0) {//图片的举报或则删除

            // When the current user owns the image, the sheet offers delete and hides report;
            // otherwise the layout's default rows stay.
            if (publish_id.equals(uid)) {//自己上传的
                ll_del.setVisibility(View.VISIBLE);
                ll_report_detail.setVisibility(View.GONE);
                report_line.setVisibility(View.GONE);

            }

        } else if (flag == 1) {//评论举报或者删除

            if (coord_uid.equals(uid)) {//自己上传的
                ll_del.setVisibility(View.VISIBLE);
                ll_report_detail.setVisibility(View.GONE);
                report_line.setVisibility(View.GONE);

            }
        }


        /**
         * 举报按钮
         */
        ll_report_detail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {


                if (more != null) {
                    more.dismiss();
                }
                // The reason sheet is built on first use and only reshown afterwards, since it
                // wraps the single layout_ inflated in initView.
                if (mDialog != null) {
                    mDialog.show();
                } else {

                    mDialog = showReportDetail(CoordImageCommentActivity.this, layout_);

                }

            }
        });


        ll_del.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                delete();
                if (more != null || more.isShowing()) {
                    more.dismiss();
                }
            }
        });


        tv_del.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });

        // A minimum width far larger than any screen makes the sheet span the window, and bottom
        // gravity with lp.y of -1000 keeps it at the bottom edge.
        layout.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

        // Stored so the report and delete handlers can close the sheet after they act.
        more = dlg;
        return dlg;
    }


    /**
     * Builds the reason sheet with the same bottom-sheet window setup as showMore, around the
     * given view.
     */
    public Dialog showReportDetail(
            Context context,

            LinearLayout view) {


        Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);


        view.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        dlg.show();
        return dlg;
    }

    @Override
    public void showDialog(String uid, String commentId, int flag, int posion) {


        coord_uid = uid;
        coord_comid = commentId;
        type = "comments";
        id = commentId;
        // The adapter row index, used by message 4 to remove the deleted comment from the
        // displayed list.
        position = posion;


        // The adapter passes flag 1 for a comment, which selects the comment-author ownership
        // check in showMore and the row removal after delete.
        this.flag = flag;//评论的
        if (checkUid()) {

            showMore(CoordImageCommentActivity.this, flag);

        }
    }

    private void showAnimat() {
        ImageView img1 = (ImageView) findViewById(R.id.imageView1);
        ImageView img2 = (ImageView) findViewById(R.id.imageView2);
        ImageView img3 = (ImageView) findViewById(R.id.imageView3);

        // Each AnimationDrawable comes from a frame-animation drawable and is kept in a field so
        // stopAnimat can stop the same instance.
        frameAnim = (AnimationDrawable)
                getResources().getDrawable(R.drawable.animpop);
        frameAnim1 = (AnimationDrawable)
                getResources().getDrawable(R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable)
                getResources().getDrawable(R.drawable.animpop2);
        img1.setImageDrawable(frameAnim);
        img2.setImageDrawable(frameAnim1);
        img3.setImageDrawable(frameAnim2);
        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();

    }

    /**
     * Stops all three frame animations and removes the overlay; called once both checkInfo and
     * checkComment are true.
     */
    private void stopAnimat() {

        frameAnim.stop();
        frameAnim1.stop();
        frameAnim2.stop();
        coord_animat.setVisibility(View.GONE);

    }

    /**
     * Reloads the image set after an image is deleted, choosing the cache when its stored
     * timestamp is recent enough and the network otherwise.
     */
    private void getData() {
        fileCache = mDetailCache.getFileOfDetailCache(id, order, "coord_cache_image");
        // The timestamp is read from the inherited preferences under filterKey, defaulting to 0 so
        // that a missing entry counts as old.
        cacheTime = sp.getLong(filterKey, 0L);
        currenTime = System.currentTimeMillis() / 1000;
        // Both sides are in seconds; the cache is used when fewer than three times
        // ChangTime.DAYOFMILLISECOND have passed since doCache stored its timestamp.
        if (currenTime - cacheTime < ChangTime.DAYOFMILLISECOND * 3L) {
            getDataFromCache();

        } else {
            getDataFromNet(order);
        }
    }


    /**
     * Without a network nothing is requested and no message is posted.
     */
    private void getDataFromNet(final String order) {

        if (checkNetwork()) {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    String result = fanApi.getCoordMoreImage(key_id, order, origin);
                    // An empty response and a status of "0" both post message 0 instead of 100.
                    if (result == null || "".equals(result)) {

                        handler.sendEmptyMessage(0);
                    } else {

                        infoDetail = juneParse.parseCoordMoreImages(result);

                        if (!"0".equals(infoDetail.getStatus())) {

                            // Only a response with an accepted status is written to the cache,
                            // before message 100 opens the next image.
                            doCache(result);

                            listAll = infoDetail.getListInfo();
                            listString = new ArrayList<String>();
                            // Collects the URL of each image in the set into listString, in list
                            // order.
                            for (int j = 0; j < listAll.size(); j++) {

                                listString.add(listAll.get(j).getImageurl());
                            }

                            handler.sendEmptyMessage(100);
                        } else {

                            handler.sendEmptyMessage(0);
                        }

                    }
                }

            }).start();
        }


    }

    /**
     * Falls back to the network only when the file is missing; a file that is unreadable or
     * decodes to an empty string posts message 0 instead.
     */
    private void getDataFromCache() {


        if (fileCache.exists()) {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    String str = mDetailCache.getContentFromFile(fileCache);
                    // Decoded with the same key doCache used when encoding the file.
                    str = mEncryptCache.decode("20141230", str);

                    if (!"".equals(str) && str != null) {

                        infoDetail = juneParse.parseCoordMoreImages(str);

                        if (!"0".equals(infoDetail.getStatus())) {


                            listAll = infoDetail.getListInfo();

                            for (int j = 0; j < listAll.size(); j++) {

                                // Appends to the listString made in initUtil, where getDataFromNet
                                // builds a new list.
                                listString.add(listAll.get(j).getImageurl());
                            }

                            handler.sendEmptyMessage(100);
                        } else {

                            handler.sendEmptyMessage(0);
                        }

                    } else {

                        handler.sendEmptyMessage(0);
                    }
                }
            }).start();

        } else {
            getDataFromNet(order);
        }
    }

    /**
     * Runs on its own thread; it encrypts the raw response, deletes the old cache file, saves the
     * new one and records the save time in seconds under filterKey.
     */
    private void doCache(String str) {


        final String str1 = str;
        new Thread() {
            public void run() {
                String str = str1;
                str = mEncryptCache.encode("20141230", str);
                // The old file is removed before saving so the next cache read gets only the new
                // set.
                DetailUtil.deletePicFile(fileCache);
                mDetailCache.saveJsonToFileTxt(str, id, order, "coord_cache_image");
                // Stored in seconds, matching currenTime in getData, so the age check compares
                // like units.
                sp.edit().putLong(filterKey, System.currentTimeMillis() / 1000).commit();
            }
        }.start();

    }
}
