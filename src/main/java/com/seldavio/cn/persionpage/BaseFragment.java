package com.seldavio.cn.persionpage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ForNetWorkConnection;

import java.util.ArrayList;

/**
 * 基类
 */
public abstract class BaseFragment extends Fragment implements CanScrollVerticallyDelegate {

    /**
     * Argument key read by getColor.
     */
    public static final String ARG_COLOR = "arg.Color";
    protected TextView tv_plList_loadAgain;//加载失败提示
    protected RelativeLayout relativeLayout_plList_loadFailed;//加载失败布局
    protected String uid="";
    protected String activate_email="";
    protected String login_email="";
    protected String userName="";
    protected String imageUrl="";
    protected String serviceCode="";
    protected String serviceMsg="";
    protected Dialog dialogErrorService=null;
    private ArrayList<Info> uidList;
    
    public abstract CharSequence getTitle(Resources r);

    /**
     * This cast is unchecked, so a wrong V fails with ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    protected <V> V findView(View container, int viewId) {
        return (V) container.findViewById(viewId);
    }

    /**
     * setArguments must have supplied a Bundle; if ARG_COLOR is missing, this returns 0.
     */
    protected int getColor() {
        return getArguments().getInt(ARG_COLOR);
    }
    
    /**子类的标识*/
    public abstract String getSelfTag();
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /** 全局弹出toast*/
    public void toastMes(String str,Context mContext){
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 判断网络
     * @param mContext 上下文
     * @return 是否已连接网络
     */
    public boolean checkNetwork(Context mContext){
    	boolean isAvable;
        ForNetWorkConnection conn=new ForNetWorkConnection(mContext);
        isAvable=conn.isConnectedOrNot();
        return isAvable;
    }

    /**
     * 从Sp获取登录信息, Sp中没有时从数据库获取并存入Sp 供我的页面使用
     * @param db  --数据库对象
     * @param sp  --SharedPerferences对象--供读取和存入登录信息使用
     */
    public void getUid(SQLiteDatabase db,SharedPreferences sp){
            uid=sp.getString(Config.SP_LOGIN_UID, "");
            if ("".equals(uid)||uid==null) { //sp失败/没登录 
                uidList = null;
                uidList=FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");           
                if (uidList==null||uidList.size()==0) { //db无数据 未登录
                    uid="";
                    activate_email = "";
                    login_email = "";
                    userName = "";
                    imageUrl = "";
                }else{                                  //db有数据 已登录
                    // Only the first login row is used.
                    Info infoDb=uidList.get(0);
                    uid=infoDb.getUserInfo_uid();
                    activate_email = infoDb.getUserInfo_activate();
                    login_email = infoDb.getUserInfo_email();
                    userName = infoDb.getUserInfo_username();
                    imageUrl = infoDb.getUserInfo_avatarurl();
                }
                
                //将db中取出的数据存入sp中
                //如果没登录 则sp中都存空值 
                SharedPreferences.Editor ed = sp.edit();
                ed.putString(Config.SP_LOGIN_UID, uid);
                ed.putString(Config.SP_LOGIN_ACTIVATE, activate_email);
                ed.putString(Config.SP_LOGIN_EMAIL, login_email);
                ed.putString(Config.SP_LOGIN_USERNAME, userName);
                ed.putString(Config.SP_LOGIN_USERHEADIMG, imageUrl);
                // commit writes to disk on the calling thread before it returns.
                ed.commit();
                
            }else {//sp有数据 已登录    直接取出sp中存储的数据信息即可 
                // These fields are read only when a uid exists; they are never checked against the
                // database.
                activate_email = sp.getString(Config.SP_LOGIN_ACTIVATE, "");
                login_email = sp.getString(Config.SP_LOGIN_EMAIL, "");
                userName = sp.getString(Config.SP_LOGIN_USERNAME, "");
                imageUrl = sp.getString(Config.SP_LOGIN_USERHEADIMG, "");
            }

    }

    /**
     * 只从Sp获取登录信息
     * @param sp  --SharedPerferences对象--供读取登录信息使用
     */
	public void getUid0214(SharedPreferences sp) {
        // Reads SharedPreferences only. When uid is empty, the other fields keep their earlier
        // values and are not cleared.
        uid=sp.getString(Config.SP_LOGIN_UID, "");
        if (!"".equals(uid)&&uid!=null) {//sp有数据 已登录    直接取出sp中存储的数据信息即可 
            activate_email = sp.getString(Config.SP_LOGIN_ACTIVATE, "");
            login_email = sp.getString(Config.SP_LOGIN_EMAIL, "");
            userName = sp.getString(Config.SP_LOGIN_USERNAME, "");
            imageUrl = sp.getString(Config.SP_LOGIN_USERHEADIMG, "");
        }
	}
    

}
