/*
 * Abstract base for the personal-page fragments: each subclass supplies a title and a tag, and
 * answers canScrollVertically. It holds state that subclasses fill and read, such as the login
 * fields loaded by getUid and the load-failure views. It also offers helpers for toasts, network
 * checks and typed view lookup.
 */
package com.mvc.persionpage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mvc.info.Info;
import com.mvc.util.NetworkChecker;

import unnamed.PrefKeys;

import java.util.ArrayList;

/**
 * 基类
 */
public abstract class BaseFragment extends Fragment implements CanScrollVerticallyDelegate {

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

    @SuppressWarnings("unchecked")
    protected <V> V findView(View container, int viewId) {
        // The cast is unchecked because V is erased, so a wrong view type fails with
        // ClassCastException at the caller's assignment, not here.
        return (V) container.findViewById(viewId);
    }

    protected int getColor() {
        // getArguments() is null when no Bundle was set, which makes this throw; a Bundle without
        // ARG_COLOR yields 0.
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
        NetworkChecker conn=new NetworkChecker(mContext);
        isAvable=conn.isConnected();
        return isAvable;
    }

    /** The Handler.Callback form the pages override (com.lorvinix.view.fragment.BaseFragment); nothing is handled here. */
    public boolean handleMessage(Message msg) {
        // Used as a Handler.Callback, returning false tells the Handler the message is unhandled,
        // so it goes on to its own handleMessage.
        return false;
    }

    /** Called when the hosting activity tears its pages down (HomepageActivity2); subclasses free what they hold. */
    public void releaseInFragment() {
    }

    /**
     * 只从Sp获取登录信息
     * @param sp  --SharedPerferences对象--供读取登录信息使用
     */
	public void getUid(SharedPreferences sp) {
        // uid is always reassigned, so a logged-out store resets it to empty. The other four
        // fields are only written when uid is non-empty, so after a logout they keep what an
        // earlier call loaded.
        uid=sp.getString(PrefKeys.USER_ID, "");
        if (!"".equals(uid)&&uid!=null) {//sp有数据 已登录    直接取出sp中存储的数据信息即可 
            activate_email = sp.getString(PrefKeys.ACTIVATE_EMAIL, "");
            login_email = sp.getString(PrefKeys.USER_EMAIL, "");
            userName = sp.getString(PrefKeys.USER_NAME, "");
            imageUrl = sp.getString(PrefKeys.USER_AVATAR, "");
        }
	}
    

}
