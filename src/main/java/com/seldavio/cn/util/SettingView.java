/*
 * Builds and drives a settings screen as a LinearLayout. The constructor inflates the layout, and
 * one click listener handles every row, label and dialog button by view id. Network calls and
 * cache deletion run on plain threads, which report back through a Handler so that dialogs and
 * labels are changed on the view's own thread. The pieces share the preferences (sp), the database
 * (db), the cached uid/mobileID, the worker results result/statusBound, and dialog_which, which
 * decides what the confirm dialog's OK button does. Callers build the view, pass a
 * FragmentCallback to doSettingCallBack2 and then call setSettingData; navigation leaves this view
 * as numeric codes through callback.setFragment.
 */
package com.seldavio.cn.util;

import com.mvc.util.NetworkChecker;

import com.mvc.util.ArticleHtmlUtil;

import com.mvc.util.SwitchButton;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.activity.AboutFan;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class SettingView extends LinearLayout {
    LinearLayout linearLayout_setting_aboutFanSetting;
    LinearLayout linearlayout_setting_all;
    LinearLayout linearlayout_setting_alert;
    LinearLayout linearlayout_setting_save;
    LinearLayout linearlayout_setting_sound;
    LinearLayout linearlayout_setting_sina;
    LinearLayout linearlayout_setting_qq;
    ImageView tv_title_left_pic;
    TextView tv_setting_back;
    TextView tv_me_alert2;
    Button btn_setting_logOut;
    TextView tv_me_alert2Setting;
    TextView tv_setting_sina;
    TextView tv_setting_sina1;
    TextView tv_setting_qq;
    TextView tv_setting_qq1;
    TextView tv_setting_aboutFan;
    TextView tv_setting_save1;
    TextView tv_setting_save2;
    TextView tv_setting_alert;
    static ProgressBar pbb = null;
    View view2;
    /**
     * Written only by the sound switch listener: 0 when the ringer is switched off, 11 when it is
     * switched on.
     */
    int code = 0;
    int code1 = 0;
    /**
     * Reply body shared by the background request threads; each thread resets it to "" before
     * sending its request.
     */
    String result = "";
    /**
     * uid and mobileID are cached copies of the login preferences, refreshed by getUid before use;
     * "" means no login is stored.
     */
    String uid = "";
    AudioManager audioManager;
    SwitchButton ss_setting_sound;
   static  LinearLayout linear_clear_ok=null;
     /**
      * Holds whether the ringer was not silent when getSoundStatus last read it.
      */
     Boolean statusFlag = false;
    /**
     * mDialog is the clear-cache confirmation, mEnsureDialog the "done" dialog, mOverDialog the
     * clearing progress dialog and mExitDialog the yes/no dialog for logout or unbinding.
     */
    Dialog mDialog = null;
    Dialog mEnsureDialog = null;
    Dialog mOverDialog = null;
    Dialog mExitDialog = null;
    Context context;
    FanApi fanApi;
    FanParse fanParse;
    Info info;
    SharedPreferences sp;
    String mobileID = "";
    /**
     * Written by a bind/unbind worker before it messages the handler, and read there; the handler
     * checks for "1", "-1", "-2", "" and null.
     */
    String statusBound = "";
    /**
     * Result dialog for bind/unbind; its OK button (tv_login_ensure1) refreshes both binding
     * labels before it closes.
     */
    Dialog dialogBound = null;
    /**
     * Progress dialogs shown while sina or qq unbinding runs; the handler dismisses them when the
     * reply arrives.
     */
    Dialog dialogSinaBinding = null;
    Dialog dialogQQBinding = null;
    String bindSina = "";
    String bindQQ = "";
    /**
     * 1 = sina, 2 = qq, 3 = logout. Set when the matching row or button is tapped and read when
     * tv_exit_ensure is tapped, so the last tap decides what OK does.
     */
    int dialog_which = 0;
    SQLiteDatabase db;
    Dialog dialogSetting = null;
    /**
     * Null until doSettingCallBack2 is called; every navigation step checks it and does nothing
     * (or toasts) without it.
     */
    FragmentCallback callback = null;
    List<Info> uidList;

    /**
     * Delegates to the attribute constructor so that views built in code and views inflated from
     * XML share one setup.
     */
    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // db and sp are set before initi because the sound listener installed there writes to sp,
        // and the clear and logout paths use db.
        db = FanDBOperator.initializeDB(context);
        sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
                Activity.MODE_PRIVATE);
        
        initi(context);
    }

    // 外部初始化配置信息
    public void setSettingData(Context context) {
        // getUid runs first because setSinaAndQQEnable, the last step, reads the uid field it
        // fills.
        getUid();
        // getSetting only starts a background fetch and returns at once; the preference flags it
        // writes arrive later.
        getSetting();
        // Walks the cache folders on the calling thread and shows the formatted total in
        // tv_setting_save1.
        changeUnit(getValuesSQLite());
        showOrGoneLoginOutButton();
        setSinaText(context);
        setQQText(context);
        setSinaAndQQEnable(uid);
    }

    public void initi(Context context) {
        // Inflates with this view as the parent and attaches the result, so the findViewById calls
        // below search the inflated tree.
        LayoutInflater.from(context).inflate(R.layout.setting_up_setting, this);

        // tv_me_alert2 and tv_me_alert2Setting are looked up by the same id and refer to the same
        // view.
        tv_me_alert2 = (TextView) findViewById(R.id.tv_me_alert2Setting);

        // 得到头部控件
        tv_setting_back = (TextView) findViewById(R.id.tv_setting_backSetting);
        tv_title_left_pic = (ImageView) findViewById(R.id.tv_title_left_picSetting);
        // 得到声音
        ss_setting_sound = (SwitchButton) findViewById(R.id.ss_setting_soundSetting);

        // 1 清空数据控件
        // 1.1警告文字
        tv_setting_alert = (TextView) findViewById(R.id.tv_me_alertSetting);
        tv_me_alert2Setting = (TextView) findViewById(R.id.tv_me_alert2Setting);

        // 1.2清空的大小
        tv_setting_save1 = (TextView) findViewById(R.id.tv_setting_save1Setting);
        // 1.3清空的清空字样
        tv_setting_save2 = (TextView) findViewById(R.id.tv_setting_save2Setting);

        // 2.1进行绑定的设定
        tv_setting_sina = (TextView) findViewById(R.id.tv_setting_sina);
        tv_setting_sina1 = (TextView) findViewById(R.id.tv_setting_sina1);
        tv_setting_qq = (TextView) findViewById(R.id.tv_setting_qq);
        tv_setting_qq1 = (TextView) findViewById(R.id.tv_setting_qq1);

        // 3.1关于反斗
        tv_setting_aboutFan = (TextView) findViewById(R.id.tv_setting_aboutFanSetting);
        btn_setting_logOut = (Button) findViewById(R.id.btn_setting_logOutSetting);
        // 布局
        linearlayout_setting_all = (LinearLayout) findViewById(R.id.linearlayout_setting_allSetting);
        linearlayout_setting_alert = (LinearLayout) findViewById(R.id.linearlayout_setting_alertSetting);
        linearlayout_setting_save = (LinearLayout) findViewById(R.id.linearlayout_setting_saveSetting);
        linearlayout_setting_sound = (LinearLayout) findViewById(R.id.linearlayout_setting_soundSetting);
        linearlayout_setting_sina = (LinearLayout) findViewById(R.id.linearLayout_sina);
        linearlayout_setting_qq = (LinearLayout) findViewById(R.id.linearLayout_qq);
        linearLayout_setting_aboutFanSetting = (LinearLayout) findViewById(R.id.linearLayout_setting_aboutFanSetting);

        // 设置点击事件开始
        // 3.1
        linearLayout_setting_aboutFanSetting
                .setOnClickListener(settingListener);

        // 布局
        // 左1
        linearlayout_setting_sound.setOnClickListener(settingListener);
        // 左2
        linearlayout_setting_save.setOnClickListener(settingListener);
        // 左3
        linearlayout_setting_alert.setOnClickListener(settingListener);
        // 左4
        linearlayout_setting_sina.setOnClickListener(settingListener);
        linearlayout_setting_qq.setOnClickListener(settingListener);

        // 头部点击
        tv_title_left_pic.setOnClickListener(settingListener);
        tv_setting_back.setOnClickListener(settingListener);

        // 左2
        tv_setting_save1.setOnClickListener(settingListener);
        tv_setting_save2.setOnClickListener(settingListener);

        // 左4
        tv_setting_sina.setOnClickListener(settingListener);
        tv_setting_qq.setOnClickListener(settingListener);

        // 3.1
        tv_setting_aboutFan.setOnClickListener(settingListener);
        // 点击按钮--
        btn_setting_logOut.setOnClickListener(settingListener);

        // 左1
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // 判断是否开启声音--并且根据开启与否设定声音大小
        getSoundStatus();
        // 设置选中/未选中状态
        ss_setting_sound
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    // Registered after getSoundStatus has already called setChecked, so showing
                    // the current state does not fire this listener or change volume or
                    // preferences.
                    @Override
                    public void onCheckedChanged(CompoundButton obj,
                            boolean status) {
                        Log.i("result3", "-----getSoundStatus-----------"
                                + status);
                        // Off sets the ring stream volume to 0 with no flags, so no volume panel
                        // appears. On sets it to 5 with FLAG_SHOW_UI, which shows the system
                        // volume panel. The setting_sound preference records the choice either
                        // way.
                        if (status == false) {
                            code = 0;
                            audioManager.setStreamVolume(
                                    AudioManager.STREAM_RING, 0, 0);
                            sp.edit().putBoolean("setting_sound", false)
                                    .commit();
                        } else {
                            Log.i("result3", "-----getSoundStatus-----------"
                                    + status);
                            code = 11;
                            audioManager.setStreamVolume(
                                    AudioManager.STREAM_RING, 5,
                                    AudioManager.FLAG_SHOW_UI);
                            sp.edit().putBoolean("setting_sound", true)
                                    .commit();
                        }
                    }
                });
    }

    // 4.1判断是否显示退出按钮
    public void showOrGoneLoginOutButton() {
        // The logout button is hidden only when no login uid is stored, as SettingFragment reads it.
        if ("".equals(sp.getString(PrefKeys.USER_ID, ""))) {
            // Reads the preference directly rather than the cached uid, so it is correct even when
            // getUid has not run.
            goneButton();
        } else {
            visbleButton();
        }
    }

    public void visbleButton() {
        btn_setting_logOut.setVisibility(View.VISIBLE);
    }

    public void goneButton() {
        // INVISIBLE keeps the button's space in the layout, so the rows below do not move when it
        // is hidden.
        btn_setting_logOut.setVisibility(View.INVISIBLE);
    }

    // 判断是否开启声音
    private void getSoundStatus() {
        // RINGER_MODE_SILENT is 0, so both vibrate and normal ringer modes count as sound on.
        statusFlag = new Boolean(audioManager.getRingerMode() != 0);
        ss_setting_sound.setChecked(statusFlag.booleanValue());
    }

    // 获取数据库的数据得到文件的大小
    public long getValuesSQLite() {

        // The total is the local detail folder plus the SD detail folder plus the database file
        // plus one image cache: the first image folder if it exists, otherwise the second, and
        // none if neither exists. Example: 2048 + 0 + 40960 (db) + 8192 (images) = 51200 bytes,
        // which changeUnit shows as 50.0KB.
        long a = 0;

        // 数据库
        File fileSQ = new File("/data/data/com.zenvabex.app/databases/", "fan.sqlite");

        // 图片的路径
        File fileIMG = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/com.zenvabex.app/cache/1fan16/");
        // sd卡的文件
        File fileDetailSDcard = new File(Config.FILE_DETAIL_PATH_SDCARD);
        // 本地的文件
        File fileDetailLocal = new File(Config.FILE_DETAIL_PATH_LOCAL);
        if (fileDetailLocal.exists()) {
            try {
                // Plain assignment works here because this is the first amount added to a. If the
                // walk throws, a keeps its earlier value.
                a = getFolderSize(fileDetailLocal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileDetailSDcard.exists()) {
            try {
                a += getFolderSize(fileDetailSDcard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileIMG.exists()) {
            try {
                // The database length is added once, in whichever of the three branches runs. A
                // walk that throws also drops the database length for this branch.
                a = fileSQ.length() + a + getFolderSize(fileIMG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            File fileIMG2 = new File(Environment.getExternalStorageDirectory()
                    + "/Android/data/in.srain.cube.sample/cache/");
            if (fileIMG2.exists()) {

                try {
                    a = fileSQ.length() + a + getFolderSize(fileIMG2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With neither image folder present, only the database file is added to the detail
                // folder sizes.
                a += fileSQ.length();
            }
        }
        return a;
    }

    /**
     * Sums, recursively, the lengths of the regular files under file; directories add nothing
     * themselves. Example: a.txt (100 bytes) plus sub/b (50 bytes) gives 150. listFiles returns
     * null for a path that is not a readable directory, which makes the loop throw;
     * getValuesSQLite catches this.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    // 单位转换
    public String changeUnit(long length) {
        // The pattern "#.0" keeps one decimal and drops a leading zero, so 0 formats as ".0". The
        // steps are powers of 1024: 500 → 500.0B, 1536 → 1.5KB, 3145728 → 3.0M.
        DecimalFormat format = new DecimalFormat("#.0");
        String ll = "";

        if (length < 1024) {
            Log.i("result2", "++++++1024+++++++" + format.format((double) length));
            ll = format.format((double) length) + "B";
        } else if (length < 1024 * 1024 && length >= 1024) {
            Log.i("result2", "++++++1048576++++++++" + ll);
            ll = format.format((double) length / 1024) + "KB";
        } else if (length < 1024 * 1024 * 1024 && length >= 1024 * 1024) {
            Log.i("result2", "+++++++1073741824+++++++" + ll);
            ll = format.format((double) length / (1024 * 1024)) + "M";
        } else {
            Log.i("result2", "++++++++++++++" + ll);
            ll = format.format((double) length / (1024 * 1024 * 1024)) + "G";
        }

        // Only a length of 0 gives ".0B". Every larger unit starts at 1.0, so it always has an
        // integer part.
        if (".0B".equals(ll)) {
            ll = "0.0B";
        }
        // 2.设置大小并显示
        tv_setting_save1.setText(ll);
        // Besides returning the string, the method sets the size label as a side effect.
        return ll;

    }

    // 清空数据库登录表
    public void clearFeedTable() {
        String sql = "delete from tb_fan_login;";
        db.execSQL(sql);
        // Resetting the sqlite_sequence row makes the next AUTOINCREMENT id in tb_fan_login start
        // again from 1.
        revertSeq();
    }

    private void revertSeq() {
        String sql = "update sqlite_sequence set seq=0 where name= 'tb_fan_login'";
        db.execSQL(sql);
    }

    /**
     * Logs out locally. It disables the remind row, empties the remind and information lists,
     * deletes the login rows whose _login_status is "1", blanks the stored credentials and resets
     * both binding flags to "0", so setSinaText and setQQText show unbound. The uid and mobile ID
     * preferences are left as they are.
     */
    public void deleteTable() {
        linearlayout_setting_alert.setEnabled(false);
        db.delete("tb_fan_remind_list", null, null);
        db.delete("tb_fan_information_list", null, null);
        db.delete("tb_fan_login", "_login_status =?",
                new String[] { "1" });
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(PrefKeys.EMAIL_STATUS_KEY, "0");
        ed.putString("sinabind", "0");
        ed.putString("conisbind", "0");
        ed.putString(Config.LOGIN_USERNAME, "");
        ed.putString(PrefKeys.PASSWORD_KEY, "");
        ed.putString("username_for_qqlogin", "");
        ed.putString(Config.LOGIN_PASSWORD_QQ_OR_SINA, "");
        // commit writes the preferences synchronously before the button is hidden.
        ed.commit();
        goneButton();
    }

    /**
     * Sends user_logout with the cached mobileID on a new thread, only when mobileID is non-empty
     * and the network is up. The reply is only logged and nothing goes back to the UI. Call getUid
     * first so that mobileID is current.
     */
    public void doLoginOut() {
        Log.i("result2", "=-----loginout------mobileID----" + mobileID);
        if (!"".equals(mobileID) && mobileID != null && checkNetwork(context)) {
            new Thread(new Runnable() {

                @Override
                public void run() {

                    result = "";
                    // resultByGet blocks for up to the connect timeout, which is why it runs here
                    // instead of on the UI thread.
                    result = resultByGet(AppConfig.mainApiUrl + "&mod=member"
                            + "&do=user_logout" + "&mobileID=" + mobileID);
                    Log.i("result2", "=-----loginout----------" + result);
                }
            }).start();

        }
    }

    // 更新设置
    public void getSetting() {
        // Fetches the user's push settings in the background. Four "1"/"0" fields of the parsed
        // Info map to the setting_message, setting_reply, setting_at and setting_zan booleans; any
        // other value leaves that key as stored. No view is refreshed; readers see the new values
        // after the commit.
        getUid();
        if (!"".equals(uid) && uid != null) {
            fanApi = new FanApi(context);
            fanParse = new FanParse(context);
            // The editor is created on the calling thread but filled and committed by the worker.
            final SharedPreferences.Editor editor = sp.edit();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    result = "";
                    // The request is sent once; an empty reply (no network) leaves the flags as stored.
                    if ("".equals(result) || result == null) {
                        result = fanApi.getUserPushSet(uid);
                    }
                    if (!"".equals(result) && result != null) {
                        info = fanParse.parseMessageSetting(result);

                        // A null parse result writes and commits nothing.
                        if (info != null) {
                            // 1.得到私信的提醒
                            if ("1"
                                    .equals(info.getUserInfo_uid())) {
                                editor.putBoolean("setting_message", true);

                            } else if ("0".equals(info
                                    .getUserInfo_uid())) {
                                editor.putBoolean("setting_message", false);
                            }

                            if ("1".equals(info.getUser_name())) {
                                editor.putBoolean("setting_reply", true);

                            } else if ("0"
                                    .equals(info.getUser_name())) {
                                editor.putBoolean("setting_reply", false);
                            }

                            if ("1".equals(info.getSubject())) {
                                editor.putBoolean("setting_at", true);

                            } else if ("0".equals(info
                                    .getSubject())) {
                                editor.putBoolean("setting_at", false);
                            }

                            if ("1".equals(info.getDateline())) {
                                editor.putBoolean("setting_zan", true);

                            } else if ("0".equals(info
                                    .getDateline())) {
                                editor.putBoolean("setting_zan", false);
                            }
                            // One commit writes all four flags together after they have all been
                            // decided.
                            editor.commit();
                        }
                    }

                }
            }).start();
        } else {
            // 获取不到用户信息--uid为空
            Log.i("result", "=====uid====null==" + uid);
        }

    }

    public void getUid() {// 从登录信息得到uid和mobileid
        // Read from the preferences, where the login keeps them (as SettingFragment.getUid); with
        // no login both are "", so later checks treat the user as logged out.
        uid = sp.getString(PrefKeys.USER_ID, "");
        mobileID = sp.getString(PrefKeys.MOBILE_ID, "");
    }

    // 清空缓存确认弹框
    public static Dialog showAlert(Context context,
            OnClickListener listener) {
        // Confirmation for clearing the cache. Both cancel (popup_cancel) and confirm
        // (tv_title_clear) go to listener, which tells them apart by view id. Of these dialog
        // builders it is the only one that closes when touched outside.
        Dialog dlg = new Dialog(context,
                R.style.MMTheme_DataSheet_save);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.clear_save_layout, null);
        TextView tv_title_clear = (TextView) layout
                .findViewById(R.id.tv_title_clear);

        TextView popup_cancel = (TextView) layout
                .findViewById(R.id.popup_cancel);
        popup_cancel.setOnClickListener(listener);
        tv_title_clear.setOnClickListener(listener);
        // The minimum width is far beyond any screen, so the content is as wide as the dialog
        // window allows; the other builders do the same.
        layout.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = Gravity.CENTER;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        // Touching outside simply closes it, like popup_cancel; no listener runs.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    // 清空完成弹框
    public static Dialog getFinishDialog(Context context,
            OnClickListener listener) {
        // Uses the same clear_save_ok_layout as getClearingDialog with the opposite panel shown:
        // the done panel is visible and the progress panel is gone. Its OK (tv_clear_ensure) goes
        // to listener, which dismisses mEnsureDialog.
        Dialog dlg = new Dialog(context,
                R.style.MMTheme_DataSheet_save);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.clear_save_ok_layout, null);

        LinearLayout lin = (LinearLayout) layout
                .findViewById(R.id.linearLayout_clear_ok);
        // 2.1.1得到进度框
        RelativeLayout pbb = (RelativeLayout) layout
                .findViewById(R.id.pb_setting_clear);
        // The local pbb shadows the static field; only this dialog's progress panel is hidden.
        pbb.setVisibility(View.GONE);
        lin.setVisibility(View.VISIBLE);
        TextView tv_clear_ensure = (TextView) layout
                .findViewById(R.id.tv_clear_ensure);
        tv_clear_ensure.setOnClickListener(listener);
        layout.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = Gravity.CENTER;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    // 确定是否退出
    public static Dialog getExitDialog(Context context,
            OnClickListener listener, FragmentCallback.OnAlertSelectId alert,String title) {
        // Yes/no dialog showing title. tv_exit_ensure and tv_exit_not go to listener, where
        // dialog_which decides what "yes" does. An outside touch does not close it.
        Dialog dlg = new Dialog(context,
                R.style.MMTheme_DataSheet_save);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.exit_or_not_dialog, null);

        // 确定退出
        TextView tv_exit = (TextView) layout
                .findViewById(R.id.tv_exit_ensure);

        // 不退出
        TextView tv_exit_not = (TextView) layout
                .findViewById(R.id.tv_exit_not);

        TextView tv_title_dialog=(TextView) layout
                .findViewById(R.id.tv_title_dialog);
        tv_title_dialog.setText(title);
        
        tv_exit.setOnClickListener(listener);

        tv_exit_not.setOnClickListener(listener);

        layout.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = Gravity.CENTER;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);

        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    // 确定是否退出
    public static Dialog getExitDialog1(Context context,
            OnClickListener listener, FragmentCallback.OnAlertSelectId alert) {
        // Same dialog as getExitDialog, except that the title view keeps the text the layout gives
        // it.
        Dialog dlg = new Dialog(context,
                R.style.MMTheme_DataSheet_save);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.exit_or_not_dialog, null);

        // 确定退出
        TextView tv_exit = (TextView) layout
                .findViewById(R.id.tv_exit_ensure);

        // 不退出
        TextView tv_exit_not = (TextView) layout
                .findViewById(R.id.tv_exit_not);

        TextView view=(TextView) layout
                .findViewById(R.id.tv_title_dialog);
        tv_exit.setOnClickListener(listener);

        tv_exit_not.setOnClickListener(listener);

        layout.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = Gravity.CENTER;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);

        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    // 清空过程中dialog
    public static Dialog getClearingDialog(Context context,
            OnClickListener listener, FragmentCallback.OnAlertSelectId alert) {
        // Progress-only variant used both for clearing the cache and for sina/qq unbinding. The
        // done panel is gone, so its tv_clear_ensure cannot be tapped; the handler closes this
        // dialog when the worker reports back.
        Dialog dlg = new Dialog(context,
                R.style.MMTheme_DataSheet_save);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.clear_save_ok_layout, null);

        LinearLayout lin1 = (LinearLayout) layout
                .findViewById(R.id.linearLayout_clear_ok);
        // 2.1.1得到进度框
        RelativeLayout pbb1 = (RelativeLayout) layout
                .findViewById(R.id.pb_setting_clear);
        lin1.setVisibility(View.GONE);
        pbb1.setVisibility(View.VISIBLE);
        TextView tv_clear_ensure = (TextView) layout
                .findViewById(R.id.tv_clear_ensure);
        tv_clear_ensure.setOnClickListener(listener);
        layout.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = Gravity.CENTER;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);

        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    // 微博解绑
    public void unBoundSina() {
        // Unbinds sina for the cached uid on a worker thread. The parsed status goes into
        // statusBound, and Config.LOGIN_SINA tells the handler to show the outcome. With no uid it
        // only shows a toast.
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);
        getUid();
        if (!"".equals(uid) && uid != null) {
            Log.i("result2", "&&&  unbound 1 &&&" + uid);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    result = "";
                    // 传输uid,sina或qq, sent once: an empty reply (no network) shows the failure dialog
                    if ("".equals(result) || result == null) {
                        result = fanApi.bindConnect(uid, "sina", "unbind");
                    }
                    // statusBound is written before the message is sent, so the handler reads this
                    // reply's status.
                    statusBound = fanParse.unBoundParse(result);
                    handler.sendEmptyMessage(Config.LOGIN_SINA);
                    Log.i("result2", "&&&  unbound &&&" + result);
                }
            }).start();

        } else {
            toastMes(context.getString(R.string.un_loginning), context);
        }
    }

    // 微博绑定
    public void BoundSina() {
        // Same flow as unBoundSina but with "bind". It reports through the same LOGIN_SINA
        // message, so the handler's texts and the sinabind update apply to it as well.
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);
        getUid();
        if (!"".equals(uid) && uid != null) {
            Log.i("result2", "&&&  unbound 1 &&&" + uid);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    result = "";
                    // 传输uid,sina或qq, sent once: an empty reply (no network) shows the failure dialog
                    if ("".equals(result) || result == null) {
                        result = fanApi.bindConnect(uid, "sina", "bind");
                    }
                    statusBound = fanParse.unBoundParse(result);
                    handler.sendEmptyMessage(Config.LOGIN_SINA);
                    Log.i("result2", "&&&  unbound &&&" + result);
                }
            }).start();

        } else {
            toastMes(context.getString(R.string.un_loginning), context);
        }
    }

    // qq解绑
    public void unBoundQQ() {
        // Same flow as unBoundSina for "qq". It reports with Config.LOGIN_QQ, whose handler branch
        // checks a different set of statuses.
        fanApi = new FanApi(context);
        fanParse = new FanParse(context);
        getUid();
        if (!"".equals(uid) && uid != null) {
            Log.i("result2", "&&&  unbound 1 &&&" + uid);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    result = "";
                    // 传输uid,sina或qq, sent once: an empty reply (no network) shows the failure dialog
                    if ("".equals(result) || result == null) {
                        result = fanApi.bindConnect(uid, "qq", "unbind");
                    }
                    statusBound = fanParse.unBoundParse(result);
                    handler.sendEmptyMessage(Config.LOGIN_QQ);
                    Log.i("result2", "&&&  unbound &&&" + result);
                }
            }).start();

        } else {
            toastMes(context.getString(R.string.un_loginning), context);
        }
    }

    // 是否使得绑定可以使用,以使得在未拿到uid情况下不能点击
    public void setSinaAndQQEnable(String uid) {
        // A non-empty uid enables the sina, qq and remind rows with their labels. "" or null
        // disables them so that they ignore taps.
        if (!"".equals(uid) && uid != null) {
            linearlayout_setting_sina.setEnabled(true);
            tv_setting_sina.setEnabled(true);
            tv_setting_sina1.setEnabled(true);
            linearlayout_setting_qq.setEnabled(true);
            tv_setting_qq.setEnabled(true);
            tv_setting_qq1.setEnabled(true);
            tv_me_alert2Setting.setEnabled(true);
            tv_setting_alert.setEnabled(true);
            linearlayout_setting_alert.setEnabled(true);
        } else {
            linearlayout_setting_sina.setEnabled(false);
            tv_setting_sina.setEnabled(false);
            tv_setting_sina1.setEnabled(false);
            linearlayout_setting_qq.setEnabled(false);
            tv_setting_qq.setEnabled(false);
            tv_setting_qq1.setEnabled(false);
            tv_me_alert2Setting.setEnabled(false);
            tv_setting_alert.setEnabled(false);
            linearlayout_setting_alert.setEnabled(false);
        }
    }

    // 设置按钮的文字
    public void setSinaText(Context context) {
        // A stored "0", which is also the default when nothing is stored, shows unbound; any other
        // value shows bound. sp is reloaded if it is null, and the label is null-checked before
        // use.
        bindSina = "";
        Log.i("result2", "sdfdsfasdf " + sp);
        if (sp == null) {
            sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
                    Context.MODE_PRIVATE);
        }
        bindSina = sp.getString("sinabind", "0");
        Log.i("result2", "====TO_SETTINGFRAGMENT_CODE===33===11====");
        if ("0".equals(bindSina)) {
            if (tv_setting_sina != null) {
                tv_setting_sina.setText(context
                        .getString(R.string.status_unbound));
            }
            Log.i("result2", "====TO_SETTINGFRAGMENT_CODE===44==11====");
        } else {
            if (tv_setting_sina != null) {
                tv_setting_sina.setText(context
                        .getString(R.string.status_bound));
            }
            Log.i("result2", "====TO_SETTINGFRAGMENT_CODE===55==11====");
        }
        Log.i("result2", "====TO_SETTINGFRAGMENT_CODE===66===11====");
    }

    /**
     * Same rule as setSinaText, using the conisbind key and the qq label.
     */
    public void setQQText(Context context) {
        bindQQ = "";
        if (sp == null) {
            sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
                    Context.MODE_PRIVATE);
        }
        bindQQ = sp.getString("conisbind", "0");
        if (tv_setting_qq != null) {
            if ("0".equals(bindQQ)) {
                if (tv_setting_qq != null) {
                    tv_setting_qq
                            .setText(context.getString(R.string.status_unbound));
                }
            } else {
                if (tv_setting_qq != null) {
                    tv_setting_qq.setText(context
                            .getString(R.string.status_bound));
                }
            }
        }
    }

    // 清空缓存
    private void wipeCache() {
         // Runs on a worker thread. It empties twelve cache tables, including the local remind and
         // information lists, then deletes both image cache folders and four detail-file folders.
         new Thread(new Runnable() {
            
            @Override
            public void run() {
                db.delete("tb_fan_detail_best", null, null);
                db.delete("tb_fan_detail_new", null, null);
                db.delete("tb_fan_detail_zan", null, null);
                db.delete("tb_fan_detail_standard", null, null);
                db.delete("tb_fan_homepage_best", null, null);
                db.delete("tb_fan_homepage_standard", null, null);
                db.delete("tb_fan_homepage_new", null, null);
                db.delete("tb_fan_homepage_zan", null, null);
                db.delete("tb_fan_remind_list", null, null);
                db.delete("tb_fan_information_list", null, null);
                db.delete("tb_fan_areachoose", null, null);
                db.delete("tb_fan_detail_title", null, null);
   
                // 图片的缓存
                ArticleHtmlUtil.deleteRecursive(new File(
                        Environment.getExternalStorageDirectory(),
                        "/Android/data/com.zenvabex.app/cache/1fan16/"));
                ArticleHtmlUtil
                        .deleteRecursive(new File(Environment
                                .getExternalStorageDirectory()
                                + "/Android/data/in.srain.cube.sample/cache/"));
   
                // 详情页里面的文件
                ArticleHtmlUtil.deleteRecursive(new File(Config.FILE_DETAIL_PATH_LOCAL));
                ArticleHtmlUtil.deleteRecursive(new File(Config.FILE_DETAIL_PATH_SDCARD));
                ArticleHtmlUtil.deleteRecursive(new File(Config.FILE_DETAIL_PATH_LOCAL_TEMPORARY));
                ArticleHtmlUtil.deleteRecursive(new File(Config.FILE_DETAIL_PATH_SDCARD_TEMPORARY));
                // Sent last, after every delete, so the handler swaps the progress dialog for the
                // done dialog and shows 0.0B only once clearing has finished.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Blocking GET with a 10 s (10 * 1000 ms) connect timeout. It returns the body only for status
     * 200; any other status, or a protocol or I/O error, gives "", so "" means no usable reply.
     * Keep it off the UI thread.
     */
    public String resultByGet(String getUrl) {
        String result = "";

        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10 * 1000);
        HttpGet httpGet = new HttpGet(getUrl);
        try {
            HttpResponse res = client.execute(httpGet);

            if (res.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(res.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 点击事件
     */
    OnClickListener settingListener = new OnClickListener() {

        // One listener serves every row, label and dialog button and dispatches on view id; the
        // dialogs built here get it too. Clearing goes: row → showAlert → tv_title_clear →
        // progress + wipeCache → handler → done dialog → tv_clear_ensure. Unbinding or logout
        // goes: row sets dialog_which → getExitDialog → tv_exit_ensure.
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {

            case R.id.tv_title_left_picSetting:
            case R.id.tv_setting_backSetting:
                if (callback != null) {
                    // Sends code 59 to the callback; the logout path sends the same code. Without
                    // a callback, back taps do nothing.
                    callback.setFragment(59, null);
                }

                break;

            case R.id.linearLayout_setting_aboutFanSetting:
            case R.id.tv_setting_aboutFanSetting:
                // 2.1转跳到关于反斗界面
                Intent intent = new Intent(context, AboutFan.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.anim_in,
                        R.anim.anim_out);
                break;

            case R.id.linearlayout_setting_saveSetting:
            case R.id.tv_setting_save2Setting:
            case R.id.tv_setting_save1Setting:
                // 点击后--提示弹框
                mDialog = showAlert(context, settingListener);
                break;

            case R.id.linearlayout_setting_alertSetting:
            case R.id.tv_me_alert2Setting:
            case R.id.tv_me_alertSetting:
                // 3.1得到uid
                getUid();
                // The remind row needs a stored uid and a callback. If the network is up it sends
                // 119 to the callback; otherwise it shows a toast.
                if (!"".equals(uid) && uid != null) {
                    if (callback != null) {

                        if (checkNetwork(context)) {
                            callback.setFragment(
                                    119, null);

                        } else {
                            toastMes("请检 查你的网络", context);
                        }
                    } else {
                        Log.i("result2", "===onPause    homepage========"
                                + callback);
                    }
                }
                break;

            case R.id.tv_clear_ensure:
                // 取消弹框
                mEnsureDialog.dismiss();
                break;

            case R.id.tv_title_clear:
                //2.1隐藏dialog
                mDialog.dismiss();
                if (callback != null) {
                    // 4702 is sent before clearing starts; showDialog sends the same code.
                    callback.setFragment(4702, null);
                }
                // 2.2进度框
                mOverDialog=getClearingDialog(context, settingListener, (FragmentCallback.OnAlertSelectId) callback);
                // 2.1清空
                wipeCache();
                break;

            // 关闭弹框
            case R.id.popup_cancel:
                // 1取消弹框
                mDialog.dismiss();
                break;
                
            // 取消退出，留在反斗
            case R.id.tv_exit_not:
                if (mExitDialog != null) {
                    mExitDialog.dismiss();
                }
                break;
                
            // 确定绑定结果弹框
            case R.id.tv_login_ensure1:
                if (dialogBound != null) {
                    setSinaText(context);
                    setQQText(context);
                    dialogBound.dismiss();
                }

                break;
                
            // 确定退出
            case R.id.tv_exit_ensure:
                // getUid refreshes mobileID, which doLoginOut sends. deleteTable then clears local
                // data before the server logout starts.
                mExitDialog.dismiss();
                if (dialog_which == 3) {
                    // 1 得到uid
                    getUid();
                    // 2 清除数据库中存在的东西
                    deleteTable();
                    // 3退出服务器
                    doLoginOut();
                    // 跳转至反斗
                    if (callback != null) {
                        callback.setFragment(59, null);
                        callback.setFragment(Config.CLEAR_REMIND_INFORMATION,
                                null);
                    }
                }

                else if (dialog_which == 1) {
                    // Stored in a field so that the handler can dismiss this progress dialog when
                    // the unbind reply arrives.
                    dialogSinaBinding = getClearingDialog(context,
                            settingListener, null);
                    unBoundSina();
                }

                else if (dialog_which == 2) {
                    dialogQQBinding = getClearingDialog(context,
                            settingListener, null);
                    unBoundQQ();
                }
                break;

            case R.id.linearLayout_sina:
            case R.id.tv_setting_sina:
                // Set even when the binding path is taken, so dialog_which always reflects the
                // last row tapped.
                dialog_which = 1;
                bindSina = "";
                bindSina = sp.getString("sinabind", "0");
                setSinaText(context);
                // A sinabind of "0" starts binding through the callback with Config.LOGIN_SINA;
                // any other value asks for confirmation before unbinding.
                if ("0".equals(bindSina)) {
                    if (callback != null) {
                        Log.i("result2", "&&&  bindSina=0  &&&");
                        callback.setFragment(Config.LOGIN_SINA, null);
                    } else {
                        toastMes("绑定sina出错", context);
                    }
                } else {
                    // 解绑
                    mExitDialog = getExitDialog(context, settingListener,
                            (FragmentCallback.OnAlertSelectId) callback,context.getString(R.string.status_unbound_));
                }
                break;

            case R.id.linearLayout_qq:
            case R.id.tv_setting_qq:
                dialog_which = 2;
                bindQQ = "";
                bindQQ = sp.getString("conisbind", "0");
                setQQText(context);
                // For qq, both "0" and "1" take the binding path; only other conisbind values open
                // the unbind confirmation.
                if ("0".equals(bindQQ) || "1".equals(bindQQ)) {
                    if (callback != null) {
                        Log.i("result2", "&&&  bindqq=0  &&&");
                        callback.setFragment(Config.LOGIN_QQ, null);
                    } else {
                        Log.i("result2", "999   ");
                        toastMes("绑定qq出错", context);
                    }
                } else {
                    mExitDialog = getExitDialog(context, settingListener,
                            (FragmentCallback.OnAlertSelectId) callback,context.getString(R.string.status_unbound_));
                }
                break;
                
            case R.id.btn_setting_logOutSetting:
                // Logout only asks for confirmation here; the real work runs in the tv_exit_ensure
                // case.
                dialog_which = 3;
                mExitDialog = getExitDialog(context, settingListener,
                        (FragmentCallback.OnAlertSelectId) callback,
                        context.getString(R.string.exit_title));
                break;

            default:
                break;
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this view; workers post here to touch dialogs and labels. A what of 1 means the
     * cache is cleared; Config.LOGIN_SINA and LOGIN_QQ carry a bind result in statusBound.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 1) {
                // 关闭正在进行的进度条
                mOverDialog.dismiss();
                // 显示清空效果
                mEnsureDialog = getFinishDialog(context, settingListener);
                // 已经为空状态
                tv_setting_save1.setText("0.0B");

            }
            // 绑定sina
            else if (msg.what == Config.LOGIN_SINA) {
                // For sina, "", null or "-1" shows the failure dialog; "1" resets sinabind to "0"
                // and shows success; any other status only closes the progress dialog.
                if ("".equals(statusBound) || statusBound == null
                        || "-1".equals(statusBound)) {
                    if (dialogSinaBinding != null) {
                        dialogSinaBinding.dismiss();
                    }
                    dialogBound = HomepageUtil
                            .getLoginDialog(
                                    context,
                                    settingListener,
                                    context.getString(R.string.unbound_fail));
                }
                // 已经解绑
                else if ("1".equals(statusBound)) {
                    sp.edit().putString("sinabind", "0").commit();
                    if (dialogSinaBinding != null) {
                        dialogSinaBinding.dismiss();
                    }
                    dialogBound = HomepageUtil.getLoginDialog(
                            context,
                            settingListener,
                            context.getString(R.string.unbound_successful));

                }
                else {
                    if (dialogSinaBinding != null) {
                        dialogSinaBinding.dismiss();
                    }
                }
            }

            // 绑定qq
            else if (msg.what == Config.LOGIN_QQ) {
                // For qq, "-1" shows failure; "1" sends 9025 to the callback, resets conisbind to
                // "0" and shows success; "-2" shows the _bound_qq_else text; any other status
                // leaves the dialogs as they are.
                if ("-1".equals(statusBound)) {
                    if (dialogQQBinding != null) {
                        dialogQQBinding.dismiss();
                    }
                    dialogBound = HomepageUtil.getLoginDialog(
                            context,
                            settingListener,
                            context.getString(R.string.unbound_fail));

                } else if ("1".equals(statusBound)) {
                    if (callback != null) {
                        callback.setFragment(
                                9025, null);
                    }

                    sp.edit().putString("conisbind", "0").commit();
                    if (dialogQQBinding != null) {
                        dialogQQBinding.dismiss();
                    }
                    dialogBound = HomepageUtil.getLoginDialog(
                            context,
                            settingListener,
                            context.getString(R.string.unbound_successful));
                } else if ("-2".equals(statusBound)) {
                    if (dialogQQBinding != null) {
                        dialogQQBinding.dismiss();
                    }
                    dialogBound = HomepageUtil.getLoginDialog(
                            context,
                            settingListener,
                            context.getString(R.string._bound_qq_else));
                }
            }
        }
    };

    /**
     * Must be called before the navigation and binding taps can do anything; also supplies the
     * callback that the dialog builders receive as an alert.
     */
    public void doSettingCallBack2(FragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates a new NetworkChecker on each call, so the result reflects the connection state at
     * that moment.
     */
    public boolean checkNetwork(Context context) {
        NetworkChecker network = new NetworkChecker(context);
        return network.isConnected();
    }

    // 提示语--
    public void toastMes(String str, Context context) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    // 显示对话框
    public void showDialog() {
        // AlertDialog version of the clear confirmation. Its OK runs the same steps as
        // tv_title_clear: code 4702 to the callback, the progress dialog, then wipeCache.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage("确定要清空缓存吗？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 开始进行删除----
                dialog.dismiss();
                if (callback != null) {
                    callback.setFragment(4702, null);
                }
                // 横线样式清空的进度框
                mOverDialog = getClearingDialog(context, settingListener,
                        (FragmentCallback.OnAlertSelectId) callback);
                // 开始删除
                wipeCache();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

}
