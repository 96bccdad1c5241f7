/*
 * Resolves a backend IP address for a fixed domain through an HTTP lookup and caches it. The
 * domain is DES-encrypted to hex with desKey and sent in a query URL through HomeUtil. The reply
 * is decrypted and cut to its first IPv4-shaped entry. If that is empty, a probed fallback address
 * replaces it, and the result is re-encrypted with CryptoUtils and stored in the tb_d_ip
 * preferences. startLookup runs this synchronously behind a request counter, and initialize runs
 * it on a new thread. The static cachedIp holds the plain address for every instance, and
 * getCachedIp reads it back or falls back to the stored value.
 */
package com.mvc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

import unnamed.AppConfig;

public class DomainIpResolver {
    // 本地存储的IP地址存储到 local  d_ip_num: 记录当前获取的IP总次数
    private SharedPreferences prefs;
    /**
     * Copy of the stored d_ip_num counter, loaded in startLookup. fetchIpFromServer writes this
     * value plus one back to the preferences.
     */
    private int ipRequestCount = 0;
	public static String domain = "app1.portal.example"; // 域名
    public static String appId = "YOUR_ACCOUNT_ID";
	public static String desKey = "YOUR_DES_KEY";
	/**
	 * Appended as the ttl query parameter of every lookup URL; with the empty default the URL ends
	 * in "&ttl=".
	 */
	public static String ttl = ""; // 有效期

	/**
	 * fallbackIp probes this address first and secondaryFallbackIp second when the lookup yields
	 * nothing. getCachedIp also returns it whenever AppConfig.updateCheckEnabled is set.
	 */
	public static String primaryFallbackIp = "203.0.113.7";
	public static String secondaryFallbackIp = "203.0.113.94";
	public static String defaultIp = "203.0.113.7";

	/**
	 * The encrypted domain is appended directly after "dn=", followed by the id and ttl
	 * parameters; see fetchIpFromServer.
	 */
	public static String dnsQueryUrlPrefix = "http://119.29.29.29/d?dn=";
	public static String dnsQueryUrl = "http://119.29.29.29/d?dn=www.portal.example";

	/**
	 * Performs the HTTP requests. startLookup or initialize creates it from the context when no
	 * constructor supplied one.
	 */
	private HomeUtil httpClient = null;
	private Context context ;
    /**
     * When true, startLookup resets d_ip_num to 0 and empties cachedIp before looking up.
     */
    private boolean resetIpOnStart = false;
    private String lastResponse = "";
    private String tag = "";
    private boolean lookupSucceeded = false;
    /**
     * Reused map for analytics events. reportEvent clears it before each event, so only one
     * key/value pair is sent at a time.
     */
    HashMap<String,String> errorParams = new HashMap<String,String>();
    /**
     * Plain-text IP shared by all instances and threads. encodeIp sets it on every save,
     * clearIpCache and a reset in startLookup empty it, and getCachedIp refills it from storage.
     */
    public static String cachedIp = "";

    /**
     * Returns the installed versionName, or the fixed fallback string if the package lookup
     * throws; checkIpAvailable sends it as the version parameter.
     */
    public  String getAppVersion(){
        String version = "excep0408";
        try{
            version = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(),0).versionName;
        }catch(Exception e){
        }
        return version;
    }
    private static void logDebug(String message){
    }
    private void resetState(){

    }
    /**
     * Without a supplied HomeUtil, startLookup or initialize creates one later.
     */
    public DomainIpResolver(Context context, boolean isStartUpdate) {
        this.context = context;
        this.resetIpOnStart = isStartUpdate;//用于记录是否是启动时候更新

    }
    public DomainIpResolver(Context context, boolean isStartUpdate, HomeUtil httpClient) {
        this.context = context;
        this.resetIpOnStart = isStartUpdate;//用于记录是否是启动时候更新
        this.httpClient = httpClient;
    }
    private String extractIp(String ip){
        String result="";
        if(!"".equals(ip) && ip != null){
            int semicolonIndex = ip.indexOf(";");
            int commaIndex = ip.indexOf(",");
            if(semicolonIndex>0){
                ip = ip.substring(0,semicolonIndex);
            }else if(commaIndex>0){
                ip = ip.substring(0,commaIndex);
            }
            boolean isPriorToFour=false;
            if("".equals(ip) || ip == null){
                isPriorToFour = true;
            }else{
                { // 前四个点，只要出现一个非数字，就认为不合法
                    result = ip.replaceAll(" ","");
                    // The $ markers tie the pattern to the whole string, since find() would
                    // otherwise accept a match inside longer text.
                    String temp="$"+result+"$";
                    if("".equals(result) || result == null){ //全部过滤掉 空格
                        isPriorToFour = true;
                    }else{
                        String regex01="\\$(.+?)\\.(.+?)\\.(.+?)\\.(.+?)\\$";
                        Pattern pattern = Pattern.compile(regex01,Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(temp);
                        // The string is invalid until a match is found. Only the first match is
                        // examined, and any group Integer.valueOf rejects marks the string
                        // invalid.
                        isPriorToFour = true;
                        while(matcher.find()){
                            isPriorToFour = false;
                            for(int index=1;index<=matcher.groupCount();index++){
                                String group= matcher.group(index);
                                try {
                                    Integer.valueOf(group);
                                } catch (Exception e) {
                                    isPriorToFour = true;
                                    break;
                                }
                            }
                            break;
                        }
                        if(isPriorToFour){ //不符合预期
                            result = "";

                        }
                    }
                }
            }
        }
        return result;
    }
    /**
     * Turns a string of '0'/'1' characters whose length is a multiple of 8 into hex, one digit per
     * four characters. For example, "00011010" splits into 0001 = 1 and 1010 = 8+2 = 10, so it
     * gives "1a". Other lengths, empty input and null return null.
     */
    public String parseBinaryHex(String binaryStr)
    {
        if( binaryStr != null && !binaryStr.equals("") && binaryStr.length()%8 == 0)
        {
            StringBuffer sb = new StringBuffer();
            int ch = 0;
            for(int i = 0 ; i < binaryStr.length(); i=i+4)
            {
                ch = 0;
                for(int j = 0 ; j < 4 ; j++)
                {
                    ch += (Integer.parseInt(binaryStr.substring(i+j,(i+j+1))))<<(4-j-1);
                }
                sb.append(Integer.toHexString(ch));
            }

            return sb.toString();
        }else{
            return null;
        }
    }
    /**
     * Static twin of parseBinaryHex with the same length rule and output.
     */
    public static String binaryStringToHex(String binaryStr)
    {
        if( binaryStr != null && !binaryStr.equals("") && binaryStr.length()%8 == 0)
        {
            StringBuffer sb = new StringBuffer();
            int ch = 0;
            for(int i = 0 ; i < binaryStr.length(); i=i+4)
            {
                ch = 0;
                for(int j = 0 ; j < 4 ; j++)
                {
                    ch += (Integer.parseInt(binaryStr.substring(i+j,(i+j+1))))<<(4-j-1);
                }
                sb.append(Integer.toHexString(ch));
            }

            return sb.toString();
        }else{
            return null;
        }
    }
    /**
     * Decodes each pair of hex characters into one byte; for example "0aff" becomes 10 and (byte)
     * 255 = -1. An odd length throws IllegalArgumentException, and a non-hex pair makes parseInt
     * throw NumberFormatException.
     */
    private static byte[] hexStringToBytes(byte[] hexByte) {
        if (hexByte.length % 2 != 0){
            throw new IllegalArgumentException();
        }
        byte[] result = new byte[hexByte.length/2];
        for (int i=0; i<hexByte.length; i=i+2) {
            String hexStr = new String(hexByte, i, 2);
            result[i/2] = (byte)Integer.parseInt(hexStr,16);
        }
        return result;
    }

    /**
     * Produces lower-case hex with two digits per byte. Masking with 0xFF turns byte -1 into 255,
     * written "ff", and 5 is padded to "05". Null or empty input returns null, whereas
     * bytesToHexString returns "".
     */
    public static String bytesToHex(byte[] bytes){
        StringBuilder stringBuilder = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
    /**
     * Same encoding as bytesToHex. The null check sits in the loop condition, so null yields an
     * empty string. encryptIp uses this method for the ciphertext.
     */
    private static String  bytesToHexString(byte[] bytes){
        StringBuilder sb = new StringBuilder();
        for(int i = 0; bytes != null && i < bytes.length; i++) {
            int hex=bytes[i] & 0xFF;
            String hexstr=Integer.toHexString(hex);
            if(hexstr.length()==1) {
                sb.append('0');
            }
            sb.append(hexstr);
        }
        return sb.toString();
    }
    /**
     * Hex-decodes the ciphertext for decryptIp. On an odd length or an unparsable pair it sends a
     * MobclickAgent event and returns null. The event value is encryptDesKey, cut to its first 99
     * characters when longer than 100, and decryptIp passes the hex reply itself in that
     * parameter.
     */
    private byte[] parseHexBytes(byte[] encryptByte, String encryptDesKey){
        String tempKey = "";
        if(!"".equals(encryptDesKey) && encryptDesKey != null){
            if(encryptDesKey.length()>100){
                tempKey = encryptDesKey.substring(0,99);
            }else{
                tempKey = encryptDesKey;
            }
        }
        if(encryptByte.length%2!=0){
            this.reportEvent(this.errorParams,"奇偶异常",tempKey,this.context,context.getString(R.string.custom_d_domain_id));
            return null;
        }
        byte[] tempDesByte = new byte[encryptByte.length/2];
        for(int start=0;start<encryptByte.length;){

            String hvStr = new String(encryptByte,start,2);
            try {
                //每两个十六进制字符转为一个字节
                tempDesByte[start/2] = (byte) Integer.parseInt(hvStr, 16);
            } catch (Exception e) {
                this.reportEvent(this.errorParams,"不符合强转格式",tempKey,this.context,context.getString(R.string.custom_d_domain_id));
                // Null is returned as a whole, so no partly filled array reaches the cipher.
                tempDesByte = null;
                break;
            }
            start +=2;
        }
        return tempDesByte;
    }
    @SuppressLint("TrulyRandom")
    private String encryptIp(String desKey, String ip){
        if("".equals(desKey) || desKey == null){
            return "";
        }
        if("".equals(ip) || ip == null){
            return "";
        }
        byte[] resultByte = null;
        try {
            //创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey
            byte[] desByte = desKey.getBytes("utf-8");
            // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException for fewer than
            // 8; the catch below then leads to an empty result.
            DESKeySpec desKeySpec = new DESKeySpec(desByte);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey sercetKey = keyFactory.generateSecret(desKeySpec);
            //Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            //用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, sercetKey);
            byte[] byteMi = ip.getBytes("utf-8");
            resultByte = cipher.doFinal(byteMi);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        if(resultByte==null){
            return "";
        }
        String result = bytesToHexString(resultByte);
        return result;
    }
    /**
     * Reverses encryptIp: parseHexBytes decodes the hex reply, which is decrypted with the same
     * key and mode. The bytes are turned into a String with the platform default charset. Empty or
     * null input, a decode failure or any exception returns "".
     */
    private String decryptIp(String desKey, String enIp){
        if("".equals(desKey) || desKey == null){
            return "";
        }
        if("".equals(enIp) || enIp == null){
            return "";
        }
        byte[] resultByte = null;
        try {
            DESKeySpec desKeySpec = new DESKeySpec( desKey.getBytes("utf-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            //十六进制字符串转字节
            byte[] ips = parseHexBytes(enIp.getBytes(),enIp);
            resultByte=cipher.doFinal(ips);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(resultByte==null){
            return "";
        }
        String ip =new String(resultByte);
        return ip;
    }
    /**
     * Stores the encoded IP and reports whether anything was saved; "", null and "null" in any
     * letter case are refused with false. When d_ip_0303_tem holds "1", this save skips d_ip and
     * resets the flag instead, so the flag suppresses one write of d_ip. d_ip_ttl and
     * d_ip_0303_dip are written every time, and commit() writes synchronously.
     */
    private boolean saveIp(String ip1,String ttl1){
        if("".equals(ip1) || ip1 == null || "null".equalsIgnoreCase(ip1)){
            return false;
        }
        // encodeIp also sets cachedIp to the plain ip1, so the in-memory value changes even when
        // d_ip is skipped.
        String ip = encodeIp("D_ip|class", ip1);
        SharedPreferences.Editor editor1 = prefs.edit();

            String istem0303 = prefs.getString("d_ip_0303_tem","");
            if("1".equalsIgnoreCase(istem0303)){
                editor1.putString("d_ip_0303_tem","");
            }else{
                String aa = " - - - D      ，ip encode  =" + ip;
                editor1.putString("d_ip",ip);
            }
        editor1.putString("d_ip_ttl",ttl1);

        editor1.putString("d_ip_0303_dip",ip);
        editor1.commit();
        return true;
    }
    /**
     * Empties cachedIp and every key in tb_d_ip, including the d_ip_num counter, so the next
     * startLookup can fetch again without a reset.
     */
    public static void clearIpCache(String tag){
        cachedIp = "";
        SharedPreferences prefs = FanApplication.getInstance().getSharedPreferences("tb_d_ip", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        logDebug(tag+" - - clear Ip - - ");

    }
    /**
     * Encrypts a plain IP with CryptoUtils for storage and also makes it the current cachedIp.
     * Null, "" and "null" return "" and leave cachedIp unchanged. getCachedIp decrypts with the
     * same key.
     */
    public static String encodeIp(String tag, String netIp){

		if(netIp == null || "".equals(netIp) || "null".equals(netIp)){
			return "";
		}
        DomainIpResolver.cachedIp = netIp;
        CryptoUtils encryption = new CryptoUtils("YOUR_KEY");
        String keys = "YOUR_KEY";
        String encpIp = encryption.desCbcEncrypt(keys, netIp);
        logDebug(tag+"- Ip encode - " + "后 - : "+encpIp);
        return encpIp;
        
    }

    /**
     * Only an empty, null or "null" ip is replaced: the primary address is probed first, and the
     * secondary only if that probe fails. When both fail, the input is returned unchanged and
     * saveIp then refuses it.
     */
    private String fallbackIp(String ip){
        if("".equals(ip) || ip == null || "null".equalsIgnoreCase(ip)){
            if(checkIpAvailable(primaryFallbackIp)){
                ip = primaryFallbackIp;
            }else if(checkIpAvailable(secondaryFallbackIp)){
                ip = secondaryFallbackIp;
            }
        }
        return ip;
    }

    /**
     * Runs one synchronous lookup and returns whether an IP was saved. With
     * AppConfig.loggingEnabled set, the lookup is skipped once d_ip_num reaches 51, so at most 51
     * counted lookups happen between counter resets. Without that flag, the stored d_ip is emptied
     * and false is returned.
     */
    public boolean startLookup() {
        lookupSucceeded = false;
        // prefs is set here because fetchIpFromServer and saveIp write through it.
        prefs = this.context.getSharedPreferences("tb_d_ip", Context.MODE_PRIVATE);
    	if(this.resetIpOnStart){// 每次启动后更新IP地址，说明开始获取IP了 ， 重新计数
    		SharedPreferences.Editor editor01 = this.prefs.edit();//获取编辑器
            editor01.putInt("d_ip_num",0);
            editor01.commit();
			DomainIpResolver.cachedIp = "";
    	}
    	if(this.httpClient == null){
            this.httpClient = new HomeUtil(this.context);
        }
        if (AppConfig.loggingEnabled){
            ipRequestCount = this.prefs.getInt("d_ip_num", 0);
            // Counts 0 to 50 pass: a counter of 50 allows one more lookup, which stores 51 and
            // blocks the next.
            if(ipRequestCount < 51){
            	lookupSucceeded = this.fetchIpFromServer();
            }
        }else{
            SharedPreferences.Editor editor01 = this.prefs.edit();//获取编辑器
            editor01.putString("d_ip","");
            editor01.commit();
        }
    	return lookupSucceeded;
    }
    /**
     * Returns the plain IP: cachedIp if set, otherwise d_ip decrypted and cached, or "" when
     * nothing is stored. Two flags then override it in order. AppConfig.updateCheckEnabled forces
     * primaryFallbackIp, and a false AppConfig.loggingEnabled forces "", which wins over the
     * first.
     */
    public static String getCachedIp(){
    	
    	String mIp = DomainIpResolver.cachedIp;
		if (mIp == null || "".equals(mIp) || "null".equals(mIp)) {
			SharedPreferences prefs = FanApplication.getInstance()
					.getSharedPreferences("tb_d_ip", Context.MODE_PRIVATE);

			mIp = prefs.getString("d_ip", "");
			if (mIp == null || "".equals(mIp) || "null".equals(mIp)) {
				return "";
			}

			CryptoUtils cryptoUtils = new CryptoUtils("YOUR_KEY");
			String tKey = "YOUR_KEY";
			mIp = cryptoUtils.desCbcDecrypt(tKey, mIp);
            DomainIpResolver.cachedIp = mIp;
		}
		if(AppConfig.updateCheckEnabled){
			mIp = primaryFallbackIp;
			DomainIpResolver.cachedIp = mIp;
		}
		if (!AppConfig.loggingEnabled) {
			mIp = "";
			DomainIpResolver.cachedIp = "";
		}
		return mIp;
    }
    /**
     * Prepares prefs and the HTTP client, then starts fetchIpAsync and returns at once. The result
     * only appears later through cachedIp and the stored d_ip.
     */
    public void initialize(){
    	this.prefs = this.context.getSharedPreferences("tb_d_ip", Context.MODE_PRIVATE);
		if(this.httpClient == null){
            this.httpClient = new HomeUtil(this.context);
        }
        fetchIpAsync();
    }

    /**
     * Runs the lookup pipeline on the calling thread: encrypted domain in the URL, HTTP reply,
     * decryption, extractIp, fallbackIp, then saveIp, whose result is returned. d_ip_num is bumped
     * after the request whether or not the reply is usable. prefs and httpClient must be set
     * first, as startLookup does.
     */
    public boolean fetchIpFromServer(){
        String tempKey = encryptIp(desKey, domain);
        String url = dnsQueryUrlPrefix+tempKey+"&id="+appId+"&ttl="+ttl;
        String desIp = this.httpClient.resolveUrl(url);
        SharedPreferences.Editor editor01 = this.prefs.edit();//获取编辑器
        // Writes ipRequestCount plus one; ipRequestCount itself is only reloaded from prefs in
        // startLookup.
        editor01.putInt("d_ip_num",this.ipRequestCount+1);
        editor01.commit();
        String ip = decryptIp(desKey,desIp);
        String ip01 = extractIp(ip);
        String ip02 = fallbackIp(ip01);
        return saveIp(ip02,"");
    }
    /**
     * Runs the same pipeline as fetchIpFromServer on a new thread, without touching d_ip_num.
     * Exceptions are caught inside the thread and the saveIp result is dropped. httpClient and
     * prefs are read when the thread runs, so both must be set beforehand, as initialize does.
     */
    public void fetchIpAsync(){
    	new Thread(new Runnable() {

			@Override
			public void run() {
		    	try {
		        	String tempKey = encryptIp(desKey, domain);
					String url = dnsQueryUrlPrefix+tempKey+"&id="+appId+"&ttl="+ttl;
					String desIp = httpClient.resolveUrl(url);
                    if(AppConfig.updateCheckEnabled){
                        String temp01 = "  D+ url ="+url;
                    }
					String ip = decryptIp(desKey,desIp);
                    if(AppConfig.updateCheckEnabled){
                        String temp01 = "  D+ ip 01 ="+ip;
                    }
					String ip01 = extractIp(ip);
                    if(AppConfig.updateCheckEnabled){
                        String temp01 = "  D+ ip 02 ="+ip01;
                    }
					String ip02 = fallbackIp(ip01);
                    saveIp(ip02, "");
				} catch (Exception e) {
					String temp = "  D+ ip exception =";
					temp += e.toString();
				}
			}
		}).start();
    }
    /**
     * Probes a candidate address with a getConfig request carrying the app code and the
     * getAppVersion value. It returns true only when the reply is JSON whose status field is the
     * string "1". A null or non-JSON reply, or any other exception, gives false.
     */
    public boolean checkIpAvailable(String ipDefault){
    	String q0 = "ipDefault0 = "+ipDefault;
        StringBuilder sb =new StringBuilder();
        sb.append("http://");
        sb.append(ipDefault);
        sb.append("/guide/app/getConfig.html?&appcode=YOUR_APP_CODE");
        sb.append("&version=");
        String version = getAppVersion();
       
        String result = "";
        boolean isOK = false;

        sb.append(version);
    	String heat = ""+sb.toString();
    	sb.setLength(0);
    	q0 = "sb.setLength= "+sb.toString();
    	q0 = ""+heat;
    	try {
    		if(AppConfig.updateCheckEnabled){
    			String temp = "- resultByGet - ："+heat;
    		}
                result = this.httpClient.resolveUrl(heat);
    		if(AppConfig.updateCheckEnabled){
    			q0 = "result = "+result;
    		}
            JSONObject object = new JSONObject(result);
            // optString gives "" for a missing status, which counts as unavailable.
            String status = object.optString("status");
            if("1".equals(status)){
            	isOK = true;
            }
        } catch (Exception e) {
        }
    	String q9 = "////////////////////////////////////// end = "+isOK;
         
        return isOK;
    }

    /**
     * Sends one MobclickAgent event named eventName with a single key/value pair. A given map is
     * cleared and reused, and a null one is replaced by a fresh map.
     */
    public void reportEvent(HashMap<String,String> event,String event0,String event1,Context ctx,String eventName){
        if(event != null){
            event.clear();
        }else{
            event = new HashMap<String,String>();
        }
        event.put(event0,event1);
        MobclickAgent.onEvent(ctx, eventName, event);
    }

}
