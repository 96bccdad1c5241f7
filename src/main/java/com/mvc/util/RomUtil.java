/*
 * Detects the device's vendor system and a few installed apps using four kinds of probe.
 * Reflective SystemProperties.get reads the EMUI version, a getprop subprocess reads the MIUI and
 * vivo properties, and Build.BRAND identifies the OPPO family. Package-manager lookups check for
 * Flyme, Smartisan, QQ or TIM, and Weibo. isCustomRom combines the EMUI, MIUI, Flyme and OPPO
 * checks in that order, so vivo and Smartisan devices are not excluded by it. WeChat presence is
 * asked of the WeChat API built by ShareManager.
 */
package com.mvc.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import unnamed.ShareManager;

public class RomUtil {

    private static final String TAG = "RomUtil";


    /**
     * 是否是自定义的rom
     * */
    public static boolean isCustomRom(Context context){
        // Returns false at the first match, so later probes, including the getprop subprocess for
        // MIUI, run only when the earlier ones fail.
        if(isEmuiRom()){
            return false;
        }
        if(isMiuiRom()){
            return false;
        }
        if (isFlymeInstalled(context)){
            return false;
        }
        if (isOppoRom()){
            return false;
        }
        return true;
    }

    private static String getEmuiVersion() {
        try {
            // android.os.SystemProperties is a hidden platform class reached by reflection; get is
            // static, so the class object passed as the receiver is ignored.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            Object[] invokeParams = new Object[]{"ro.build.version.emui"};
            String version = (String) get.invoke(c, invokeParams);
            String methodInfo = "get EMUI version is:" + version;
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, " getEmuiVersion wrong, ClassNotFoundException");
        } catch (LinkageError e) {
            Log.e(TAG, " getEmuiVersion wrong, LinkageError");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, " getEmuiVersion wrong, NoSuchMethodException");
        } catch (NullPointerException e) {
            Log.e(TAG, " getEmuiVersion wrong, NullPointerException");
        } catch (Exception e) {
            Log.e(TAG, " getEmuiVersion wrong");
        }
        // Reached on any failure or an empty property, so callers only ever see a version string
        // or "".
        return "";
    }

    private static String getSystemProperty(String propName) {

        String line;
        BufferedReader input = null;
        try {
            // Starts a getprop process and keeps its first output line. An unset property prints
            // an empty line and an I/O failure returns null, so callers test with
            // TextUtils.isEmpty to cover both.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }

        return line;
    }

    public static boolean isFlymeInstalled(Context context){
        isPackageInstalled(context, "com.meizu.flyme.update");
        return isPackageInstalled(context, "com.meizu.flyme.update");
    }

    public static boolean isEmuiRom(){
        return !TextUtils.isEmpty(getEmuiVersion()) && !getEmuiVersion().equals("");
    }

    public static boolean isPackageInstalled(Context context,String packageName){
        PackageInfo info = null;
        try{
            // Flag 0 asks for basic package info only; NameNotFoundException is the not-installed
            // signal and becomes false.
            info = context.getPackageManager().getPackageInfo(packageName,0);
        }catch (PackageManager.NameNotFoundException e){
            info = null;
        }
        if (info == null){
            return false;
        }
        return true;
    }

    public static boolean isMiuiRom(){
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isOppoRom(){
        String oppo = Build.BRAND;
        if (oppo == null){
            return false;
        }
        if (oppo.equalsIgnoreCase("OPPO") || oppo.equalsIgnoreCase("OnePlus") || oppo
                .equalsIgnoreCase("realme")) {
            return true;
        }
        return false;
    }

    public static boolean isQqOrTimInstalled(Activity activity){
        return isPackageInstalled(activity,"com.tencent.mobileqq") || isPackageInstalled(activity,"com.tencent.tim");
    }

    public static boolean isSmartisanInstalled(Context context){
        isPackageInstalled(context,"com.smartisanos.security");
        return isPackageInstalled(context,"com.smartisanos.security");
    }

    public static boolean isVivoRom(){
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"));
    }

    public static boolean isWeiboInstalled(Activity activity){
        return isPackageInstalled(activity,"com.sina.weibo");
    }

    public static boolean isWechatInstalled(Activity activity){
        // Decided by the WeChat SDK's isWXAppInstalled rather than by a package lookup, with a
        // ShareManager built from null on each call.
        ShareManager shareManager = new ShareManager(null);
        return shareManager.buildConfig().getWxApi().isWXAppInstalled();
    }


}
