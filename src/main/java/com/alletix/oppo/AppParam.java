/*
 * Holds the OPPO push app id, key and secret as mutable public static strings.
 */
package com.alletix.oppo;

public class AppParam {
    //oppo 参数，更换appid 需要修改
    public static String appId = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";
    public static String appSecret = "YOUR_APP_SECRET";
}
