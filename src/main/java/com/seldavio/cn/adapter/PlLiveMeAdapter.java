/*
 * Binds a list of Info posts into rows of live_scan_item, loading each avatar with ImageLoader and
 * sizing an image grid from the image count and display density. Zan and collect taps on a row go
 * to the LiveCallBack given by the caller, while comment, more, avatar and name taps go through
 * live_list, which records the tapped row in clickPosition_ and infoItemClick before opening an
 * activity or the report/delete dialogs. The zan, collect, delete and report requests each run on
 * a new thread and post their parsed reply to handler, which edits items and refreshes the list.
 * Before each action the uid is reread from SharedPreferences, and an empty uid opens the login
 * screen instead.
 */
package com.seldavio.cn.adapter;

import com.mvc.adapter.MyBaseAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.EditReportActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import unnamed.FanApi;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.tablepic.ImagePagerActivity;
import com.mvc.util.NetworkChecker;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.view.FanGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PlLiveMeAdapter extends MyBaseAdapter<Info> {

    FanApi fanApi = null;
    FanParse fanParse = null;
    String result = "";
    /**
     * Holds the id of the row bound most recently by getView, as a string; it is overwritten on
     * every bind.
     */
    String id = "";
    /**
     * Current user id, refreshed from preferences by getUid before each action; an empty value
     * means logged out.
     */
    String uid = "";
    /**
     * The Info of the row getView bound last; it is shared across calls, not kept per row.
     */
    Info info = null;
    /**
     * The Info of the row last tapped through live_list. The report dialogs, the reason buttons
     * and EditReportActivity all act on this row.
     */
    Info infoItemClick = null;
    Info parseInfo = null;
    /**
     * Row index recorded by live_list; handler codes 1 and 2 edit items at this index.
     */
    int clickPosition_ = 0;
    /**
     * The dialog that showReport displayed most recently; its delete, report and cancel buttons
     * dismiss it through this field.
     */
    Dialog report = null;
    /**
     * Reason dialog, built on the first report-detail tap and then shown again on later taps
     * rather than rebuilt.
     */
    Dialog mInformReasonsDialog = null;
    /**
     * View holder used during getView; a recycled row's tag replaces the fresh holder, so this
     * field ends up pointing at whichever row was bound last.
     */
    ItemLive item = null;
    /**
     * Every getView call inflates a fresh report-reason layout into this field and wires its
     * buttons; the reason dialog uses whichever layout_ exists when it is first opened.
     */
    LinearLayout layout_ = null;
    TextView tv_reort_1, tv_reort_2, tv_reort_3, tv_reort_4, tv_reort_cancle;
    LiveCallBack lCallBack;
    byte[] data;
    Bitmap bitmap;
    LayoutInflater inflater;
    private ArrayList<View> listViews = null;
    /**
     * Each of these holds the last result of toLoginActvity for its action: 1 when a uid was
     * found, 0 when the login screen was opened instead.
     */
    private int codeReply = 0, codeZan = 0, codeCollect = 0, codeReport = 0;
    SharedPreferences sp;
    SQLiteDatabase db = null;
    /**
     * Set to 1 by sendZan while a zan request is in flight and reset to 0 by handler code 1;
     * live_list skips sending a new request while it is 1.
     */
    int zan = 0;
    /**
     * Circular display options from JuneUtil, used for every avatar load and passed in when the
     * image loader is initialised.
     */
    private DisplayImageOptions options = null;
    /**
     * Reads uid once at construction and sets up the shared ImageLoader; the SharedPreferences
     * handle opened here is what getUid reads later.
     */
    public PlLiveMeAdapter(Context context, List<Info> list, SQLiteDatabase db, LiveCallBack lCallBack) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
        this.db = db;
        this.lCallBack = lCallBack;
        sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
        uid = getUid(uid, db);
        options = JuneUtil.getOptionsCircle();
        JuneUtil.initImageLoader(context, options);
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(final int position, View v, ViewGroup parent) {
        // A fresh holder is created on every call, but for a recycled view that already has a tag
        // it is replaced by that tag's holder further down.
        item = new ItemLive();
        // Inflated on each bind so the reason buttons below always have a layout to attach to,
        // even before any dialog exists.
        layout_ = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.report_detail_dialog, null);
        // A row is inflated and its views looked up only when there is no view to recycle or the
        // view carries no holder tag; otherwise the holder in the tag is reused.
        if (v == null || v.getTag() == null) {
            v = inflater.inflate(R.layout.live_scan_item, null);
            item.tv_user = (TextView) v.findViewById(R.id.tv_user);
            item.tv_time = (TextView) v.findViewById(R.id.tv_time);
            item.tv_location = (TextView) v.findViewById(R.id.tv_address);
            item.tv_content = (TextView) v.findViewById(R.id.tv_live_content);
            item.ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
            item.ll_zan = (LinearLayout) v.findViewById(R.id.ll_zan);
            item.ll_collect = (LinearLayout) v.findViewById(R.id.ll_collect);
            item.ll_more = (LinearLayout) v.findViewById(R.id.ll_more);
            item.live_image = (ImageView) v.findViewById(R.id.live_image);
            item.gv_live_image = (FanGridView) v.findViewById(R.id.gv_live_image);
            item.tv_comment = (TextView) v.findViewById(R.id.tv_comment);
            item.tv_zan = (TextView) v.findViewById(R.id.tv_zan);
            item.iv_fave = (ImageView) v.findViewById(R.id.iv_collect);
            item.iv_zan = (ImageView) v.findViewById(R.id.iv_zan);
            item.ll_image = (LinearLayout) v.findViewById(R.id.ll_image);
            item.iv_sort = (TextView) v.findViewById(R.id.iv_sort);
            item.send_status = (TextView) v.findViewById(R.id.send_status);
            item.del = (ImageView) v.findViewById(R.id.del);
            item.img_fail = (ImageView) v.findViewById(R.id.img_fail);
            item.reload = (ImageView) v.findViewById(R.id.reload);
            item.rl_live_status = (RelativeLayout) v.findViewById(R.id.rl_live_status);
            item.ll_live = (LinearLayout) v.findViewById(R.id.ll_live);
            v.setTag(item);
        }
        // Final copy of position so the grid's item-click listener can reach this row's images
        // after getView returns.
        final int line = position;
        info = items.get(position);
        // A null entry returns the row as inflated or recycled, without binding any data or wiring
        // any listeners.
        if (info != null) {
            item = (ItemLive) v.getTag();
            id = info.getId() + "";
            item.tv_location.setText(info.getLive_location());
            // Only the exact string "1" shows the sort marker; null or any other value hides it.
            if("1".equals(info.getSortorder())){
                item.iv_sort.setVisibility(View.VISIBLE);
            }else{
                item.iv_sort.setVisibility(View.GONE);
            }
            item.tv_user.setText(info.getUser_name());
            item.tv_content.setText(info.getContent());
            item.tv_time.setText(info.getDateline());
            // A non-empty avatar URL is loaded through ImageLoader; an empty or null URL shows the
            // gray circle drawable as the background instead.
            if(!"".equals(info.getAvatarurl()) && info.getAvatarurl() != null){
                ImageLoader.getInstance().displayImage(info.getAvatarurl(), item.live_image, options, new SimpleImageLoadingListener());
            }else{
                item.live_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.head_me_graycircle));
            }

            // Comment and zan counts are strings taken straight from Info and shown unformatted.
            item.tv_comment.setText(info.getComment_count());
            item.tv_zan.setText(info.getZan());

            Log.i("result", "info.getIsZan()---" + info.getIsZan());
            // The collect and zan icons show their filled state only for the string "1"; any other
            // value, null included, shows the plain icon and, for zan, the gray text color.
            if ("1".equals(info.getIsFav())) {
                item.iv_fave.setImageResource(R.drawable.live_collected);
            } else {
                item.iv_fave.setImageResource(R.drawable.live_collect);
            }
            if ("1".equals(info.getIsZan())) {
                item.iv_zan.setImageResource(R.drawable.live_zaned);
                item.tv_zan.setTextColor(context.getResources().getColor(R.color.location));
            } else {
                item.iv_zan.setImageResource(R.drawable.live_zan);
                item.tv_zan.setTextColor(context.getResources().getColor(R.color.futi_gray));
            }
            if (info.getLive_images() != null) {
                item.ll_image.setVisibility(View.VISIBLE);
                if (getPhoneWidth() > 1.5 && getPhoneWidth() < 2.5) {

                } else if (getPhoneWidth() >= 3.00) {

                } else if (getPhoneWidth() > 1.0f && getPhoneWidth() <= 1.5) {

                } else if (getPhoneWidth() <= 1.0f) {

                } else if (getPhoneWidth() >= 2.5 && getPhoneWidth() < 3.0) {
                }
                // Metrics are read from the Activity's window, so context must be an Activity or
                // the cast throws.
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                int phoneWid = dm.widthPixels;
                float phoneDensity = dm.density;
                // Base cell width for the multi-image grid. For example, width 1080 px at density
                // 3.0 gives (1080 - 195) cast to int = 885, then 885 / 3 = 295 px.
                int lotPicWidth = (int) (phoneWid - 65.0f * phoneDensity) / 3;
                // A single image gets a fixed square of about 175 dp chosen by density bucket. At
                // density 2.0 that is 350 px, at 3.0 it is 525 px, and at 0.75 it is 175 px. A
                // density of exactly 2.5 falls into the 437 branch and exactly 1.5 into the 262
                // branch.
                if (info.getLive_images().size() == 1) {
                    item.gv_live_image.setNumColumns(1);
                    LinearLayout.LayoutParams params = null;
                    if (getPhoneWidth() > 1.5 && getPhoneWidth() < 2.5) {
                        params = new LinearLayout.LayoutParams(350, 350);
                    } else if (getPhoneWidth() >= 3.00) {
                        params = new LinearLayout.LayoutParams(525, 525);
                    } else if (getPhoneWidth() > 1.0f && getPhoneWidth() <= 1.5) {
                        params = new LinearLayout.LayoutParams(262, 262);
                    } else if (getPhoneWidth() <= 1.0f) {
                        params = new LinearLayout.LayoutParams(175, 175);
                    } else if (getPhoneWidth() >= 2.5 && getPhoneWidth() < 3.0) {
                        params = new LinearLayout.LayoutParams(437, 437);
                    }
                    item.gv_live_image.setLayoutParams(params);
                    PlLiveScanImageAdapter adapter = new PlLiveScanImageAdapter(context, info.getLive_images());
                    item.gv_live_image.setAdapter(adapter);
                } else if (info.getLive_images().size() == 4) {
                    item.gv_live_image.setNumColumns(2);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (2 * lotPicWidth + 5.0f * phoneDensity), LinearLayout.LayoutParams.WRAP_CONTENT);
                    item.gv_live_image.setLayoutParams(params);
                    PlLiveScanImageAdapter adapter = new PlLiveScanImageAdapter(context, info.getLive_images());
                    item.gv_live_image.setAdapter(adapter);
                } else {
                    item.gv_live_image.setNumColumns(3);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (3 * lotPicWidth + 10.0f * phoneDensity), LinearLayout.LayoutParams.WRAP_CONTENT);
                    item.gv_live_image.setLayoutParams(params);
                    PlLiveScanImageAdapter adapter = new PlLiveScanImageAdapter(context, info.getLive_images());
                    item.gv_live_image.setAdapter(adapter);
                }
                info.getOrigin_images();
                // A tap opens ImagePagerActivity at the tapped index with the row's origin_images.
                // That list must really be an ArrayList or the cast throws, and it is read through
                // line when tapped, not when bound.
                item.gv_live_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ArrayList<String> infos = new ArrayList<String>();
                        infos = (ArrayList<String>) items.get(line).getOrigin_images();
                        Intent in = new Intent(context, ImagePagerActivity.class);
                        in.putExtra("image_index", position);
                        in.putExtra("image_urls", infos);
                        context.startActivity(in);
                    }
                });
                item.gv_live_image.setOnTouchInvalidPositionListener(new FanGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int position) {
                        return false;
                    }
                });
            } else if (info.getLive_images() == null) {
                item.ll_image.setVisibility(View.GONE);
                PlLiveScanImageAdapter adapter = new PlLiveScanImageAdapter(context, null);
                item.gv_live_image.setAdapter(adapter);
            }
            // The row position is stored in each tappable view's tag because live_list and the
            // click listeners are shared across rows and read the row back from the tag.
            item.ll_zan.setTag(position);
            item.ll_collect.setTag(position);
            item.ll_more.setTag(position);
            item.ll_comment.setTag(position);
            item.tv_zan.setTag(position);
            item.tv_user.setTag(position);
            item.live_image.setTag(position);
            // A zan tap rereads the uid. With no login it opens the login screen; otherwise it
            // passes the position, the tapped view and the whole list to lCallBack and changes
            // nothing itself.
            item.ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uid = getUid(uid, db);
                    if (uid == null || "".equals(uid)) {
                        Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                        context.startActivity(intentLogin);
                    } else {
                        int pos = (Integer) v.getTag();
                        if (lCallBack != null)
                            lCallBack.liveCallBack(pos, v, items);
                    }
                }
            });
            // Same login check as zan; a collect tap with a uid is handed to
            // lCallBack.callbackCollect with the position and list.
            item.ll_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uid = getUid(uid, db);
                    if (uid == null || uid.equals("")) {
                        Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                        context.startActivity(intentLogin);
                    } else {
                        int pos = (Integer) v.getTag();
                        if (lCallBack != null)
                            lCallBack.callbackCollect(pos, items);
                    }
                }
            });
            // More, comment, avatar and name taps share live_list, which branches on the view id.
            item.ll_more.setOnClickListener(live_list);
            item.ll_comment.setOnClickListener(live_list);
            item.tv_user.setOnClickListener(live_list);
            item.live_image.setOnClickListener(live_list);
            // The reason buttons come from this call's layout_, so these fields always point to
            // the layout inflated by the most recent bind.
            tv_reort_1 = (TextView) layout_.findViewById(R.id.tv_reort_1);
            tv_reort_2 = (TextView) layout_.findViewById(R.id.tv_reort_2);
            tv_reort_3 = (TextView) layout_.findViewById(R.id.tv_reort_3);
            tv_reort_4 = (TextView) layout_.findViewById(R.id.tv_reort_4);
            tv_reort_cancle = (TextView) layout_.findViewById(R.id.tv_reort_cancle);

            tv_reort_1.setOnClickListener(reportListener);
            tv_reort_2.setOnClickListener(reportListener);
            tv_reort_3.setOnClickListener(reportListener);
            tv_reort_4.setOnClickListener(reportListener);
            tv_reort_cancle.setOnClickListener(reportListener);
        }
        return v;
    }

    View.OnClickListener live_list = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set during getView identifies the row; a view without an Integer tag would
            // throw here.
            clickPosition_ = (Integer) v.getTag();
            // An empty or null list leaves infoItemClick as it was from the previous tap.
            if (items != null && (0 != items.size())) {
                infoItemClick = items.get(clickPosition_);
            }
            switch (v.getId()) {
                case R.id.ll_comment://评论
                    // The uid is refreshed first because toLoginActvity reads the field, not a
                    // parameter.
                    uid = getUid(uid, db);
                    codeReply = toLoginActvity(codeReply);
                    if (codeReply != 0) {
                        // The tag "fromComment" is set on the list's own Info object before it
                        // goes into the Intent, so the item in items keeps that tag afterwards.
                        Intent i = new Intent(context, PlLiveScanDetailActivity.class);
                        infoItemClick.setTag("fromComment");
                        i.putExtra("info", infoItemClick);
                        context.startActivity(i);
                    }
                    break;
                case R.id.ll_zan://赞
                    uid = getUid(uid, db);
                    codeZan = toLoginActvity(codeZan);
                    if (codeZan != 0) {
                        // A new zan request is sent only when none is in flight, which stops
                        // repeated taps from sending duplicates before the reply arrives.
                        if (zan == 0) {
                            sendZan(infoItemClick);
                        }
                    }
                    break;
                case R.id.ll_collect://收藏
                    uid = getUid(uid, db);
                    codeCollect = toLoginActvity(codeCollect);
                    if (codeCollect != 0) {
                        sendCollect(infoItemClick);
                    }
                    break;
                case R.id.ll_more://举报
                    uid = getUid(uid, db);
                    codeReport = toLoginActvity(codeReport);
                    if (codeReport != 0) {
                        showReport(context, infoItemClick);
                    }
                    break;
                // Avatar and name taps share one case: they mark the tapped Info's flag field and
                // open DynamicPersionPageActivity with it, with no login check.
                case R.id.live_image://头像
                case R.id.tv_user://用户名
                    if (infoItemClick != null) {
                        Intent intentFriend = new Intent(context, DynamicPersionPageActivity.class);
                        infoItemClick.flag = "是";
                        intentFriend.putExtra("info", infoItemClick);
                        context.startActivity(intentFriend);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Callbacks for zan and collect taps. The adapter passes the position and its current list,
     * and the implementer carries out the request.
     */
    public interface LiveCallBack {
        public void liveCallBack(int position, View v, List<Info> list);
        public void callbackCollect(int position, List<Info> list);
    }
    /**
     * 举报
     */
    public Dialog showReport(final Context context, final Info info) {
        // Builds a bottom-sheet dialog with the MMTheme_DataSheet style; the returned dialog is
        // also stored in report once shown.
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.report_dialog, null);
        LinearLayout ll_report_detail = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
        TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
        LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);
        TextView line = (TextView) layout.findViewById(R.id.tv_line);
        final TextView report_line = (TextView) layout.findViewById(R.id.report_line);
        line.setVisibility(View.VISIBLE);
        // For the user's own post the delete row is shown and the report row and its divider are
        // hidden. info.getUid() must be non-null here or this throws.
        if (info.getUid().equals(uid)) {
            ll_del.setVisibility(View.VISIBLE);
            ll_report_detail.setVisibility(View.GONE);
            report_line.setVisibility(View.GONE);
        }
        // Delete starts the background request and then closes the sheet through report, which
        // points at this dialog once it has been shown.
        ll_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteLive(info);
                if (report != null) {
                    report.dismiss();
                }
            }
        });
        // Report closes this sheet, then shows the reason dialog, building it from the current
        // layout_ the first time and reusing it afterwards.
        ll_report_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (report != null) {
                    report.dismiss();
                }
                if (mInformReasonsDialog != null) {
                    mInformReasonsDialog.show();
                } else {
                    mInformReasonsDialog = showReportDetail(context, layout_);
                }
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (report != null) {
                    report.dismiss();
                }
            }
        });
        // A minimum width far above any screen width makes the content fill the window
        // horizontally.
        layout.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // With BOTTOM gravity and an x of 0, this negative y offset keeps the sheet pressed
        // against the bottom edge.
        final int cMakeBottomY = -1000;
        lp.y = cMakeBottomY;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        // Assigned after show so the button listeners above can dismiss this dialog through the
        // field.
        report = dlg;
        return dlg;
    }
    /**
     * 举报详情框
     **/
    public Dialog showReportDetail(final Context context, LinearLayout view) {
        // Same bottom placement and full-width sizing as showReport, but the caller supplies the
        // content view and the dialog is not stored here.
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        view.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottomY = -1000;
        lp.y = cMakeBottomY;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        dlg.show();
        return dlg;
    }
    /**
     * 举报按钮监听
     **/
    View.OnClickListener reportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The first three reasons send their fixed string resource text as the report
                // content for infoItemClick; the reason dialog is closed later by handler code 5.
                case R.id.tv_reort_1:
                    sendReportDetail(context.getString(R.string.tv_reason_inform1), infoItemClick);
                    break;
                case R.id.tv_reort_2:
                    sendReportDetail(context.getString(R.string.tv_reason_inform2), infoItemClick);
                    break;
                case R.id.tv_reort_3:
                    sendReportDetail(context.getString(R.string.tv_reason_inform3), infoItemClick);
                    break;
                // The fourth reason opens EditReportActivity with a new Info holding only the tag
                // "live" and the id as a string, then closes the reason dialog.
                case R.id.tv_reort_4:
                    Intent i = new Intent(context, EditReportActivity.class);
                    Info infoType = new Info();
                    infoType.setTag("live");
                    infoType.setIdString(infoItemClick.getId() + "");
                    i.putExtra("info", infoType);
                    context.startActivity(i);
                    if (mInformReasonsDialog != null) {
                        mInformReasonsDialog.dismiss();
                    }
                    break;
                case R.id.tv_reort_cancle:
                    if (mInformReasonsDialog != null) {
                        mInformReasonsDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 点赞
     */
    public void sendZan(final Info info) {
        // New api and parser objects replace the fields on each call, and the worker thread reads
        // them through those fields.
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);
        if (!checkNetwork()) {
            Toast.makeText(context, context.getResources().getString(R.string.no_network), 2000).show();
        } else {
            // An id of 0 counts as a missing post, so no request is sent and a toast is shown
            // instead.
            if (info.getId() == 0) {
                Toast.makeText(context, context.getResources().getString(R.string.live_null), 2000).show();
            } else {
                // Set before the thread starts so a second tap made before the reply arrives is
                // skipped in live_list.
                zan = 1;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String reply = fanApi.zanLive(info.getId() + "", uid);
                        // The reply is parsed on the worker thread; only the parsed Info is
                        // posted, with code 1, to handler.
                        handler.obtainMessage(1, fanParse.parseLiveZan(reply)).sendToTarget();
                    }
                }).start();
            }
        }
    }

    /**
     * The worker threads post a message code carrying their parsed reply, which this handler reads
     * on the thread that built the adapter. Code 40 reads parseInfo instead. Codes: 1 like, 2
     * collect, 4 delete, 5 report, 40 publish. The like and collect branches act on
     * clickPosition_, the row last tapped through live_list, not on the info the request was sent
     * for.
     */
    Handler handler = new Handler() {
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles the zan reply.
            if (msg.what == 1) {
                Info parseInfo = (Info) msg.obj;
                // Reset before any check so that a null parse or a failed status still allows the
                // next request.
                zan = 0;
                if (parseInfo != null) {
                    if ("1".equals(parseInfo.getStatus())) {
                        // Both branches toggle the clicked row. For example, zan "5" with isZan
                        // "1" becomes "4" with isZan "0", and zan "5" with isZan "0" becomes "6".
                        // They differ only when isZan is neither "0" nor "1". getZan must hold a
                        // decimal integer or parseInt throws.
                        if ("0".equals(parseInfo.getMsgAdminInfo())) {
                            if ("1".equals(items.get(clickPosition_).getIsZan())) {
                                items.get(clickPosition_).setZan((Integer.parseInt(items.get(clickPosition_).getZan()) - 1) + "");
                                items.get(clickPosition_).setIsZan("0");
                                PlLiveMeAdapter.this.notifyDataSetChanged();
                            } else {
                                items.get(clickPosition_).setZan((Integer.parseInt(items.get(clickPosition_).getZan()) + 1) + "");
                                items.get(clickPosition_).setIsZan("1");
                                PlLiveMeAdapter.this.notifyDataSetChanged();
                            }
                        } else {
                            if ("0".equals(items.get(clickPosition_).getIsZan())) {
                                items.get(clickPosition_).setZan((Integer.parseInt(items.get(clickPosition_).getZan()) + 1) + "");
                                items.get(clickPosition_).setIsZan("1");
                                PlLiveMeAdapter.this.notifyDataSetChanged();
                            } else {
                                items.get(clickPosition_).setZan((Integer.parseInt(items.get(clickPosition_).getZan()) - 1) + "");
                                items.get(clickPosition_).setIsZan("0");
                                PlLiveMeAdapter.this.notifyDataSetChanged();
                            }
                        }
                    } else if ("0".equals(parseInfo.getStatus())) {
                        Toast.makeText(context, parseInfo.getMsgAdminInfo(), 2000).show();
                    }
                }
            } else if (msg.what == 2) {//收藏
                Info parseInfo = (Info) msg.obj;
                if (parseInfo != null && "1".equals(parseInfo.getStatus())) {
                    if (parseInfo.getStateAdminInfo() == 1) {
                        items.get(clickPosition_).setIsFav("1");
                        notifyDataSetChanged();
                    } else if (parseInfo.getStateAdminInfo() == 3) {
                        items.get(clickPosition_).setIsFav("0");
                        notifyDataSetChanged();
                    }
                }
            } else if (msg.what == 3) {
            } else if (msg.what == 4) {//删除
                // Removes the deleted entry when the server accepted the delete, then shows the
                // server message.
                Info parseInfo = ((Info[]) msg.obj)[0];
                if (parseInfo != null) {
                    if ("1".equals(parseInfo.getStatus())) {
                        // Removes the exact Info whose delete was sent, which deleteLive passes as
                        // the second array element, so this does not depend on clickPosition_.
                        items.remove(((Info[]) msg.obj)[1]);
                        PlLiveMeAdapter.this.notifyDataSetChanged();
                    }
                    // The server message is shown whether or not the delete succeeded.
                    Toast.makeText(context, parseInfo.getMsgAdminInfo(), 2000).show();
                }
            } else if (msg.what == 5) {//报告详情
                // The reason dialog is closed whatever the reply, and the server message is shown
                // only when parsing gave a result.
                Info parseInfo = (Info) msg.obj;
                if (mInformReasonsDialog != null) {
                    mInformReasonsDialog.dismiss();
                }
                if (parseInfo != null) {
                    Toast.makeText(context, parseInfo.getMsgAdminInfo(), 2000).show();
                }
            } else if (msg.what == 40) {
                Toast.makeText(context, parseInfo.getStatus(), 2000);
                if ("1".equals(parseInfo.getStatus())) {
                    Toast.makeText(context, context.getString(R.string.live_publish), 2000).show();
                    // Takes the last row of the uid's drafts in tb_live and deletes it; this needs
                    // at least one draft row, or get(-1) throws.
                    int sqlId = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(FanDBOperator.getLiveDrafts(db, "tb_live", uid).size() - 1).getId();
                    FanDBOperator.deleteLiveDraft(db, sqlId + "");
                    notifyDataSetChanged();
                } else {
                    // On failure the last draft is kept but marked with the live_fail text, and
                    // only when the server sent a message.
                    if (parseInfo.getMsgAdminInfo() != null) {
                        Toast.makeText(context, parseInfo.getMsgAdminInfo(), 2000).show();
                        int sqlId = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(FanDBOperator.getLiveDrafts(db, "tb_live", uid).size() - 1).getId();
                        FanDBOperator.updateLiveStatus(db, sqlId + "", context.getString(R.string.live_fail));
                        notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /**
     * 收藏
     **/
    public void sendCollect(final Info info) {
        // Same structure as sendZan, except that no in-flight flag is set, so repeated taps can
        // send several requests.
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);
        if (!checkNetwork()) {
            Toast.makeText(context, context.getResources().getString(R.string.no_network), 2000).show();
        } else {
            if (info.getId() == 0) {
                Toast.makeText(context, context.getResources().getString(R.string.live_null), 2000).show();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The type string "live" goes with the id and uid, and the parsed reply is
                        // posted as code 2.
                        String reply = fanApi.collectLive(info.getId() + "", uid, "live");
                        handler.obtainMessage(2, fanParse.parseLiveCollect(reply)).sendToTarget();
                    }
                }).start();
            }
        }
    }
    /**
     * 删除自己发布的内容
     **/
    public void deleteLive(final Info info) {
        // Fresh api and parser objects are stored in the fields and used by the worker thread
        // below.
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);

        if (!checkNetwork()) {
            Toast.makeText(context, context.getResources().getString(R.string.no_network), 2000).show();
        } else {
            if (info.getId() == 0) {
                Toast.makeText(context, context.getResources().getString(R.string.live_null), 2000).show();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String reply = fanApi.deleteByType(info.getId() + "", uid, "live");
                        // Posts both the parsed reply and the Info that was requested, so handler
                        // code 4 knows which entry to remove.
                        handler.obtainMessage(4, new Info[]{fanParse.parseLiveDelete(reply), info}).sendToTarget();
                    }
                }).start();
            }
        }
    }
    /**
     * 举报
     **/
    public void sendReportDetail(final String content, final Info info) {
        // Report request for info; the reply is posted as code 5, and the toasts on this path use
        // a 3000 duration.
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);
        if (!checkNetwork()) {
            Toast.makeText(context, context.getResources().getString(R.string.no_network), 3000).show();
        } else {
            if ("".equals(info.getId() + "") || (info.getId() + "") == null) {
                Toast.makeText(context, context.getResources().getString(R.string.live_null), 3000).show();
            } else {
                // Empty or null content is not sent; the live_report_fail toast is shown instead.
                if (!"".equals(content) && content != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String reply = fanApi.reportLive(info.getId() + "", "live", uid, content);
                            // The reply goes through parseLiveDelete, and handler code 5 reads
                            // only its message.
                            handler.obtainMessage(5, fanParse.parseLiveDelete(reply)).sendToTarget();
                        }
                    }).start();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.live_report_fail), 3000).show();
                }
            }
        }
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null; otherwise the position must be within range.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when items are added or
        // removed.
        return position;
    }

    /**
     * A new NetworkChecker is created on each call and its isConnected result is returned.
     */
    public boolean checkNetwork() {
        NetworkChecker network = new NetworkChecker(context);
        return network.isConnected();
    }

    /**
     * View holder stored as each row's tag, so findViewById runs only once per inflated row.
     */
    class ItemLive {
        ListView lv_loading;
        //gridview
        FanGridView gv_live_image;
        TextView tv_user;
        TextView tv_time;
        TextView tv_location;
        TextView tv_content;
        LinearLayout ll_zan;
        LinearLayout ll_collect;
        LinearLayout ll_comment;
        LinearLayout ll_more;
        ImageView live_image;
        TextView iv_sort;
        TextView tv_comment;
        TextView tv_zan;
        ImageView iv_fave;
        ImageView iv_zan;
        LinearLayout ll_image;
        TextView send_status;
        ImageView del;
        ImageView img_fail;
        ImageView reload;
        RelativeLayout rl_live_status;
        LinearLayout ll_live;
    }

    /**
     * Width in pixels, read through the window service rather than through an Activity cast.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }
    /**
     * Returns the display density, not a width; typical values are 0.75, 1.0, 1.5, 2.0 and 3.0.
     * context must be an Activity, and the width, height and dpi it reads are not used.
     */
    public float getPhoneWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int phoneWidth = dm.widthPixels;
        int phoneHeight = dm.heightPixels;
        float phoneD = dm.densityDpi;
        float phoneDensity = dm.density;
        return phoneDensity;
    }
    /**
     * 判断是否登录
     */
    private int toLoginActvity(int code) {
        if ("".equals(uid) || uid == null) {
            code = 0;
            Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intentLogin);
        } else {
            code = 1;
        }
        return code;
    }
    /**
     * The uid argument is overwritten rather than used. The result is the logged-in uid, or "",
     * which callers treat as logged out.
     */
    public String getUid(String uid, SQLiteDatabase db) {
        uid = sp.getString(PrefKeys.UID, ""); // the login is kept in the preferences (the old tb_fan_login table is gone)
        return uid;
    }
    /**
     * Swaps in the new list without refreshing, so the rows change only after a later
     * notifyDataSetChanged.
     */
    public void upList(List<Info> list) {
        this.items = list;
    }
}
