/*
 * Support-library base fragment that gives screen fragments shared helpers: one reused toast, a
 * network check, a loading dialog, a timestamp, and the login details kept in protected fields.
 * getUid takes those details from the preferences. When no uid is stored, it reads them from the
 * login table instead and writes them back. getUid0214 reads the preferences only. Subclasses call
 * getUid before requests that need uid and assign swipeRefreshLayout_saila, which this class only
 * declares.
 */
package com.seldavio.cn.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.ForNetWorkConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FanOptimizeBaseFragment extends Fragment {


    //第一次弹出toast后一直复用这一个，只改变内容
    protected Toast mToast;

    /**
     * The first toast keeps the context it was made with; later calls change only its text, so a
     * new message replaces the one showing instead of queueing behind it.
     */
    public void toastMes(String str, Context context) {
        if (mToast == null) {
            mToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            mToast.setText(str);
            mToast.show();
        }
    }

    /**
     * 网络判断 *
     */
    public boolean checkNetwork(Context context) {
        // Builds a new checker on each call, so the answer reflects the connection at that moment.
        ForNetWorkConnection network = new ForNetWorkConnection(context);
        boolean connectedOrNot = network.isConnectedOrNot();
        return connectedOrNot;
    }

    //自定义dialog
    FlowerDialog dialog = null;

    /** 花加载框
     */
    public FlowerDialog getDialogQQAndSina(Context context) {
        // Each call makes and shows a new dialog, keeps it in dialog and returns it so the caller
        // can dismiss it.
        dialog = FlowerDialog.createDialog(context);
        dialog.show();
        return dialog;
    }

    protected String uid = "";
    protected String activate_email = "";
    protected String login_email = "";
    protected String userName = "";
    protected String imageUrl = "";
    private ArrayList<Info> uidList;

    /**
     * 获取uid，sp中没有时从数据库读取登录信息并写回sp
     * @param db 数据库
     * @param sp sharepreference
     */
    public void getUid(SQLiteDatabase db, SharedPreferences sp) {
        // Only the uid is read from the preferences here; when it is present, the other four
        // fields keep whatever they held.
        uid = sp.getString(Config.SP_LOGIN_UID, "");
        if ("".equals(uid) || uid == null) {
            uidList = null;
            // The first row of tb_fan_login wins; with no rows, all five fields become empty.
            uidList = FanDBOperator.queryLoginAndRegisterInfo(db,
                    "tb_fan_login");
            if (uidList == null || uidList.size() == 0) {
                uid = "";
                activate_email = "";
                login_email = "";
                userName = "";
                imageUrl = "";

            } else {
                Info info = uidList.get(0);
                uid = info.getUserInfo_uid();
                activate_email = info.getUserInfo_activate();
                login_email = info.getUserInfo_email();
                userName = info.getUserInfo_username();
                imageUrl = info.getUserInfo_avatarurl();
            }
            // All five values are written back with commit, which writes before returning; empty
            // values are written too, so the next call queries the table again.
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(Config.SP_LOGIN_UID, uid);
            ed.putString(Config.SP_LOGIN_ACTIVATE, activate_email);
            ed.putString(Config.SP_LOGIN_EMAIL, login_email);
            ed.putString(Config.SP_LOGIN_USERNAME, userName);
            ed.putString(Config.SP_LOGIN_USERHEADIMG, imageUrl);
            ed.commit();
        }
    }

    /**
     * 只从sp读取登录信息，有uid时才读取其余字段
     *
     * @param sp 偏好设置
     */
    public void getUid0214(SharedPreferences sp) {
        // Unlike getUid, this never touches the database; with no uid, the other fields keep their
        // old values.
        uid = sp.getString(Config.SP_LOGIN_UID, "");
        if (!"".equals(uid) && uid != null) {
            activate_email = sp.getString(Config.SP_LOGIN_ACTIVATE, "");
            login_email = sp.getString(Config.SP_LOGIN_EMAIL, "");
            userName = sp.getString(Config.SP_LOGIN_USERNAME, "");
            imageUrl = sp.getString(Config.SP_LOGIN_USERHEADIMG, "");
        }
    }

    protected Dialog dialogErrorService = null;
    protected String serviceCode = "";
    protected String serviceMsg = "";

    /**
     * 当前时间，格式为"MM月dd日 HH:mm"
     */
    public String onLoad() {
        // Month and day, then 24-hour time, in the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "MM月dd日 HH:mm");
        Date curDate = new Date(System
                .currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;

    }

    /**
     * Assigned by subclasses from their own layouts, as DynamicFansFragment does in
     * initSwipeRefresh.
     */
    protected Saila swipeRefreshLayout_saila;
    protected RelativeLayout relativeLayout_plList_loadFailed;
    protected TextView tv_plList_loadAgain;

}
