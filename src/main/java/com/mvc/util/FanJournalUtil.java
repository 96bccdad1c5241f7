/*
 * Collects diagnostic reports about article operations, writes each one to a text file in the
 * app's detail cache and uploads it to Qiniu storage; short messages can also go out through the
 * feedback API. sentToLogs is the entry point. isMoreThan30Minutes decides whether the upload
 * token cached in the fan_journal preferences is reused or a new one is fetched, and either way
 * the work runs on a background thread. saveTokenAndUrl stores any fresh token, then initQiNiu and
 * sendToQiNiu build the key, the custom x: parameters and the file, and start the upload. The
 * upload callback counts successes in the same preferences and, once the count reaches 50, sends
 * the collected file names as feedback; an expired-token failure only fetches and stores a new
 * token. Preferences and shared fields such as mapQiNiu, upm, headMessage and sendTime are written
 * from these background threads.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.mvc.parse.ResponseParser;
import com.mvc.info.Info;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Random;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.FanApi;
import unnamed.PrefKeys;

public class FanJournalUtil {
  /**
   * Labels for the journal type. The typeJournal string given to sentToLogs becomes part of the
   * upload key and the first line of the report header.
   */
  public static  String TYPE_PUBISH_ARTICLE = "发布文章";
  public static  String TYPE_EDIT_ARTICLE_CONTENT = "编辑文章标题与正文";
  public static  String TYPE_EDIT_ARTICLE_ELSE = "编辑文章其他";
  public static  String TYPE_INFO_ARTICLE_CONTENT = "获取文章标题与正文";
  public static  String TYPE_INFO_ARTICLE_ELSE = "获取文章其他";
  public static  String TYPE_ARTICLE_DETAIL = "文章详情";

  /**
   * LOGS_2 is passed as isRefresh when an expired token is replaced, so that refresh stores the
   * new token without uploading anything.
   */
  public  static boolean  LOGS_1 = false;
  public  static boolean  LOGS_2 = true;
  /**
   * Values for the isHistoryToken flag of saveTokenAndUrl: HISTORY_TOKEN_1 (false) takes the token
   * from a freshly parsed Info and saves it, and HISTORY_TOKEN_2 (true) reuses the one kept in the
   * fan_journal preferences.
   */
  private boolean   HISTORY_TOKEN_1 = false;
  private boolean   HISTORY_TOKEN_2 = true;

  private Context context = null ;
  private SharedPreferences spJournal = null ;
  /**
   * Sent as the x:origin upload parameter, and as the origin argument when a new upload token is
   * requested.
   */
  private String PATH_ORIGIN = "logs";
  private FanApi fanApi = null ;
  private ResponseParser mJuneParse = null;
  /**
   * Either the result of fanApi.hasCachedIp() or the value given to the second constructor; every
   * report text prints it on its 使用ip line.
   */
  private boolean isServiceD = false ;
  /**
   * Shared by getBaseInfo and getBaseInfo2; each call overwrites it completely before returning
   * it.
   */
  private String headMessage = "" ;
  private String versionName = "" ;
  private String appChannel = "";
  private String sendTime = "" ;
  private UploadManager upm ;
  /**
   * Custom x: variables for the next upload, refilled by initMapQiNiu before each upload;
   * sendToQiNiu hands a copy of it to UploadOptions.
   */
  private LinkedHashMap<String, String> mapQiNiu = new LinkedHashMap<String, String>();
  private NetworkChecker mForNetWorkConnection = null ;

  /**
   * Working values of isMoreThan30Minutes. tokenTime ends up holding the stored ctime converted
   * from seconds to milliseconds.
   */
  private long tokenTime = 0 ;
  private long timeNow = 0 ;
  private long logsNum = 0 ;

  /** The journal's own preferences file and the log-upload token kept in it. */
  private static final String SP_FAN_JOURNAL = "fan_journal";
  private static final String JOURNAL_URL = "journal_url";
  private static final String JOURNAL_TOKEN = "journal_token";
  private static final String JOURNAL_CTIME = "journal_ctime";

  private final String LOGS_TITLE = "logs_title";
  private final String LOGS_NUM = "logs_num";
  /**
   * sdfUploda dates the upload key, sdf2 gives the full report time, and sdf22 gives the short
   * time used by getBaseInfo2.
   */
  SimpleDateFormat sdfUploda = new SimpleDateFormat("yyyyMMdd");
  SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
  SimpleDateFormat sdf22 = new SimpleDateFormat("MMdd HH:mm");

  public FanJournalUtil(Context context){
    this.context = context ;

    if(spJournal == null ){
      spJournal = context.getSharedPreferences(SP_FAN_JOURNAL,
              Context.MODE_PRIVATE);
    }

    if(mForNetWorkConnection == null){
      mForNetWorkConnection = new NetworkChecker(context);
    }

    if (fanApi == null) {
      fanApi = new FanApi(context);
    }

    if (mJuneParse == null){
      mJuneParse = new ResponseParser();
    }

    isServiceD = fanApi.hasCachedIp();

    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // An empty or null versionName is replaced by the fixed text "1604", so the version field in
    // reports is never empty.
    if("".equals(versionName) || versionName == null){
      versionName = "1604" ;
    }
  }

  /**
   * Takes isServiceD from the caller instead of asking FanApi. Only the preferences, the network
   * checker and versionName are set up here, so fanApi and mJuneParse stay null for objects built
   * this way.
   */
  public FanJournalUtil(Context context, boolean isServiceD){
    this.context = context ;
    this.isServiceD = isServiceD ;

    if(spJournal == null ){
      spJournal = context.getSharedPreferences(SP_FAN_JOURNAL,
              Context.MODE_PRIVATE);
    }

    if(mForNetWorkConnection == null){
      mForNetWorkConnection = new NetworkChecker(context);
    }

    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    if("".equals(versionName) || versionName == null){
      versionName = "1604" ;
    }
  }



  /**
   * Prepares an upload by picking the upload manager for the host the server returned and
   * refreshing the custom parameters.
   */
  private void initQiNiu( String uid , String url , long ctime){
    // The upload manager of the server-supplied host (a "host:port" of a local server included).
    upm = UploadManagerProvider.getInstance().getUploadManager(url);
    // Refilled on every upload so that x:uid and x:ctime match the current token and user.
    initMapQiNiu(uid , ctime);
  }


  /**
   * A null or empty uid is sent as "-111", and ctime is sent as its decimal text.
   */
  private void initMapQiNiu(String uid , long ctime){
    String ctimeText = ctime + "" ;
    String userId = ("".equals(uid) || uid == null
            || "".equalsIgnoreCase(uid)) ? "-111" : uid;

    mapQiNiu.put("x:appcode", AppConfig.APPCODE);
    mapQiNiu.put("x:uid", userId);
    mapQiNiu.put("x:origin", PATH_ORIGIN);
    mapQiNiu.put("x:ctime", ctimeText);
  }


  /**
   * The key is "Android", then the yyyyMMdd date, then "_type_uid_", six random characters and
   * ".txt". For type 文章详情 and uid 42 it ends like _文章详情_42_a7k2q9.txt. The uid is used as given,
   * without the "-111" substitution, and the key also serves as the local file name.
   */
  private  String getQiNiuKey(String type , String uid ) {
    long now = System.currentTimeMillis();
    Date date = new Date(now);
    String uploadPrefixion2 = sdfUploda.format(date);

    uploadPrefixion2 = "Android"+uploadPrefixion2 + "_"
            + type +"_" + uid +"_";

    return uploadPrefixion2 + getRandomString(6);
  }


  /**
   * Returns true when a new token is needed: nothing is stored (ctime 0), or the stored ctime,
   * which is in seconds, lies more than 30 minutes in the past or lies in the future.
   */
  private boolean isMoreThan30Minutes(){
    boolean result = true ;

    if(spJournal == null){
      spJournal = context.getSharedPreferences(SP_FAN_JOURNAL,
              Context.MODE_PRIVATE);
    }

    tokenTime = spJournal.getLong(JOURNAL_CTIME, 0);
    if(tokenTime == 0){
      Log.i("result4", " 30 minutes tokenTime 0=");
    }else{
      tokenTime = tokenTime * 1000 ;
      timeNow = System.currentTimeMillis() ;
      long delta = timeNow - tokenTime ;
      Log.i("result4", " 30 minutes delta=" + delta);
      // Example: a stored ctime of 1,000 s becomes 1,000,000 ms. With a clock of 1,900,000 ms,
      // delta is 900,000 ms, which is within 1,800,000 ms, so the stored token is reused. A
      // negative delta means the stored time is ahead of the device clock and counts as expired.
      if(delta <= 30 * 60 * 1000 && delta >= 0 ){
        result = false ;
      }else{
        Log.i("result4", " 30 minutes >30");
      }
    }

    return result ;
  }


  /**
   * Draws length characters uniformly from the 36 lowercase letters and digits and appends ".txt",
   * so the result is length + 4 characters long.
   */
  private String getRandomString(int length){
    String baseStr = "abcdefghijklmnopqrstuvwxyz0123456789";
    Random random = new Random();
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < length; i++) {
      int num = random.nextInt(baseStr.length());
      buffer.append(baseStr.charAt(num));
    }

    buffer.append(".txt");
    return buffer.toString();
  }


  /**
   * 取历史或新的token与url，新token先保存；非刷新时上传日志
   */
  private synchronized void saveTokenAndUrl( boolean isHistoryToken , final boolean isRefresh ,
                                Info info ,final String title ,
                                final String content ,final String resultJournal  ,
                                final String errorMsg , final String elseStr ,
                                final String typeJournal ,final String uid, final String fid ){
    // synchronized makes the worker threads started by sentToLogs take turns on this object, so
    // one token save and upload preparation runs at a time.
    String url = "";
    String token = "";
    long ctime = 0;

    if(isHistoryToken){
      url = spJournal.getString(JOURNAL_URL, "");
      token = spJournal.getString(JOURNAL_TOKEN, "");
      ctime = spJournal.getLong(JOURNAL_CTIME, 0);
    }else {
      url = info.getUrl();
      token = info.getTokenQ();
      ctime = info.getCtimeQiNiu();
    }


    // A missing url or token, including the literal text "null", ends the call without saving or
    // uploading anything.
    if("".equals(url) || url == null || "null".equalsIgnoreCase(url)
            ||"".equals(token) || token == null || "null".equalsIgnoreCase(token)){

    }else{
      // Only a fresh token is written back; its ctime then drives isMoreThan30Minutes. commit
      // writes synchronously on this worker thread before the upload starts.
      if(!isHistoryToken){
        SharedPreferences.Editor e = spJournal.edit();
        e.putString(JOURNAL_URL, url);
        e.putString(JOURNAL_TOKEN, token);
        e.putLong(JOURNAL_CTIME, ctime);
        e.commit();
      }

      // A refresh only stores the token; no report is uploaded.
      if(isRefresh){
      }else{

        initQiNiu( uid , url , ctime);

        sendToQiNiu( title ,  content ,resultJournal , errorMsg  ,
          elseStr , token ,typeJournal , uid , fid);
      }
    }
  }


  /**
   * Does nothing unless resultJournal is non-empty and not "null" and a network is connected. The
   * work runs on a new thread, so the call returns at once.
   */
  public void sentToLogs(final boolean isRefresh ,final String title ,
                         final String content ,final String resultJournal  ,
                         final String errorMsg , final String elseStr ,
                         final String uid,final String fid ,final String typeJournal ){

    boolean moreThan30 = isMoreThan30Minutes() ;
    if(moreThan30){
      getNewTokenAndSendLogs( isRefresh , title , content ,resultJournal ,
        errorMsg , elseStr , uid , fid , typeJournal );
    }else {
      sendLogsWithHistoryToken(isRefresh , title , content ,resultJournal ,
              errorMsg , elseStr , uid , fid , typeJournal  );
    }
  }

  /**
   * 没有历史token 或者token到期，刷新token
   */
  private void getNewTokenAndSendLogs(final boolean isRefresh ,
                                      final String title ,
                                      final String content ,
                                      final String resultJournal  ,
                                      final String errorMsg , final String elseStr ,
                                      final String uid ,
                                      final String fid ,
                                      final String typeJournal ){

    if ("".equals(resultJournal) || resultJournal == null
            || "null".equalsIgnoreCase(resultJournal)) {
    } else {
      if(checkNetwork()){
        new Thread(new Runnable() {
          @Override
          public void run() {
            // Requests upload info for fid with origin "logs". A null Info from the parser means
            // no usable token came back.
            String result = fanApi.getUploadFileInfo( fid, PATH_ORIGIN);
            Info info = mJuneParse.parseQiniuToken(result);
            Log.i("result4", " logs token parsed=" + (info != null));

            if(info != null) {
              saveTokenAndUrl(HISTORY_TOKEN_1, isRefresh, info, title,
               content, resultJournal, errorMsg, elseStr, typeJournal, uid, fid);
            }else{
              // Clearing the stored token sets ctime to 0, so the next sentToLogs call takes this
              // refresh path again.
              SharedPreferences.Editor e = spJournal.edit();
              e.putString(JOURNAL_URL, "");
              e.putString(JOURNAL_TOKEN, "");
              e.putLong(JOURNAL_CTIME, 0);
              e.commit();
            }
          }
        }).start();
      }
    }
  }

  /**
   * 用历史token上传日志，token过期时在上传回调里刷新
   */
  private void sendLogsWithHistoryToken(final boolean isRefresh ,
                                        final String title ,
                                        final String content ,
                                        final String resultJournal  ,
                                        final String errorMsg , final String elseStr ,
                                        final String uid ,
                                        final String fid ,
                                        final String typeJournal ){
    if ("".equals(resultJournal) || resultJournal == null
            || "null".equalsIgnoreCase(resultJournal)) {
    } else {
      if(checkNetwork()){
        new Thread(new Runnable() {
          @Override
          public void run() {
            // The history branch does not read Info, so null is passed here.
            saveTokenAndUrl(HISTORY_TOKEN_2 , isRefresh , null , title ,
                    content ,resultJournal  ,errorMsg , elseStr ,
                    typeJournal , uid,fid );
          }
        }).start();
      }
    }
  }


  /**
   * 写日志信息到文件，读出后上传到七牛
   */
  private void sendToQiNiu( final String title , final String content ,
                            final String resultJournal  , final String errorMsg ,
                            final String elseStr , final String token , final String typeJournal , final String uid ,
                            final String fid){

    // Because the key ends in random characters, each report normally gets its own file under
    // cache/detail.
    final String fileName = getQiNiuKey( typeJournal, uid);
    File file = getFileOfCache(fileName);
    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }

    Log.i("result4", "logs : fileName=" + fileName);
    String resultJournal1 = getBaseInfo( title, content, resultJournal, errorMsg, elseStr,typeJournal);

    try {
      // writeBytes keeps only the low eight bits of each char. The text is therefore turned into
      // GBK bytes, and each byte is mapped one-to-one to a char through ISO-8859-1, so the file
      // receives the GBK bytes of the report: 日 becomes two GBK bytes, then two chars below 256,
      // then two written bytes. If GBK is unsupported, the original string is written.
      resultJournal1 = new String(resultJournal1.getBytes("GBK"), "ISO8859_1");
    } catch (UnsupportedEncodingException encodingError) {
      encodingError.printStackTrace();
    }

    try {
      RandomAccessFile rf1 = new RandomAccessFile(file, "rw");
      // Appends after any existing content; for a new file the report header is the whole content.
      rf1.seek(rf1.length());
      rf1.writeBytes(resultJournal1);
      rf1.close();
    } catch (Exception writeError) {
    }

    try {
      RandomAccessFile reader = new RandomAccessFile(file.getPath(), "r");
      // The whole file is read into one byte array and uploaded under fileName with the token that
      // saveTokenAndUrl chose.
      byte[] data = new byte[(int) reader.length()];
      reader.read(data);
      reader.close();

      upm.put(data, fileName , token ,
              new UpCompletionHandler() {

                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                  String resultPic = "" ;

                  // A non-null response body is taken as a successful upload.
                  if(res != null){
                    Log.i("result2" , " logs upcH  res:" + res.toString());
                    resultPic = res.toString();
                    int logsNum = spJournal.getInt("logs_num" , 0);
                    String logsTitle = spJournal.getString("logs_title" , "");

                    // logsNum / 50 is non-zero once the stored count reaches 50. For counts 0 to
                    // 49 the count is incremented and the file name appended. The success that
                    // finds 50 resets both values and sends the 50 collected names as one feedback
                    // message.
                    if(logsNum / 50 !=0){
                      spJournal.edit().putInt("logs_num" , 0 ).commit();
                      spJournal.edit().putString("logs_title" , "" ).commit();
                      setLogs10Message(uid, "新增10条logs" , logsTitle);
                    }else{
                      spJournal.edit().putInt("logs_num" , logsNum + 1 ).commit();
                      spJournal.edit().putString("logs_title" , logsTitle + "\n\n" + fileName ).commit();
                    }

                  }else{
                    Log.i("result2","  logs upcH attention res  null null " );
                  }

                  // resultPic stays empty exactly when res was null, so this block handles failed
                  // uploads.
                  if(resultPic == null || "".equals(resultPic) || "null".equalsIgnoreCase(resultPic)){
                    String errorStr = "";
                    boolean isExpiredToken = false ;

                    if(info != null){
                      errorStr = "key="  + key +
                              "\n_error="    + info.error +
                              "\n_host="     + info.host +
                              "\n_id="      + info.id +
                              "\n_ip="       + info.ip +
                              "\n_path="     + info.path +
                              "\n_statusCode=" + info.statusCode +
                              "\n_xlog="     + info.xlog +
                              "\n_xvia="      + info.xvia +
                              "\n_needRetry=" + info.needRetry();

                      // The token counts as expired when the error text, with spaces removed and
                      // case ignored, equals "expiredtoken", or when the status is 401.
                      if(info.error != null && !"null".equalsIgnoreCase(info.error)
                              && !"".equals(info.error)  && "expiredtoken".equalsIgnoreCase(info.error.replaceAll(" ", ""))){
                        isExpiredToken = true ;
                      }

                      if(!isExpiredToken && info.statusCode == 401){
                        isExpiredToken = true ;
                      }

                      if(isExpiredToken){
                        // The "refresh" texts pass the non-empty resultJournal check, and because
                        // isRefresh is true only the new token is saved; the failed report is not
                        // sent again.
                        getNewTokenAndSendLogs(LOGS_2  , "refresh", "refresh", "refresh",
                          "refresh", "refresh", "-101" ,fid, typeJournal );
                        return ;
                      }

                    }else{
                      // Without a ResponseInfo, only the key and the file name are logged.
                      errorStr = "key=" + key + "\n_qiNiuKey=" + fileName;
                    }
                    Log.i("result2", " error log=" + errorStr);
                  }
                }
              }, new UploadOptions(new LinkedHashMap<String, String>(mapQiNiu), null, false, new UpProgressHandler() {
                public void progress(String key, double percent) {
                }
              }, null));
    } catch (Exception uploadError) {
      uploadError.printStackTrace();
    }
  }


  /**
   * 日志头信息
   */
  private String getBaseInfo(String title , String content ,
                             String resultJournal  , String errorMsg , String elseStr,String typeJournal ){
    // Also updates the sendTime field and loads appChannel on first use before the text is built.
    sendTime = getSendTime();
    getAppChannel();
    String network = mForNetWorkConnection.getNetworkDescription(context);

    // Sections are separated by blank lines, and the arguments are inserted as given, so a null
    // argument appears as the text "null".
    String vv = "手机型号>>"+ Build.MODEL+
            " ,SDK版本>> "+Build.VERSION.RELEASE+
            " ,API " + Build.VERSION.SDK_INT;
    headMessage = "" ;
    headMessage = "\n\n    " + typeJournal +
            "\n\nApp版本："+versionName+"\n\n"
            +"渠道："     +appChannel +"\n\n"
            +"时间："      +sendTime +"\n\n"
            +"手机信息："   +vv +"\n\n"
            +"使用ip:"   +isServiceD +"\n\n"
            +"网络:"   +network +"\n\n"
            +"标题:"    +title +"\n\n"
            +"内容:"    +content +"\n\n"
            +"服务器返回:\n\n"
            +"      " +resultJournal +"\n\n"
            +"错误描述msg: "    +errorMsg +"\n\n"
            +"其他："    +elseStr +"\n\n";
    return headMessage;
  }

  /**
   * 简要的基本信息，拼成一行
   */
  public String getBaseInfo2( String type1 ,String type1_content ,String elseType ,
                              String elseType_content ){
    String sendTime2 = getSendTime2();
    String network = mForNetWorkConnection.getNetworkName(context);
    String vv = Build.MODEL+","+Build.VERSION.RELEASE;

    headMessage = "" ;
    // The four arguments are joined with no separator. Comma-separated device model and release,
    // isServiceD, versionName, network name and an MMdd HH:mm time follow. The call also
    // overwrites headMessage and, through getSendTime2, sendTime.
    headMessage = type1 + type1_content + elseType + elseType_content
            + vv + "," + isServiceD + ", " + versionName
            +"," + network +", "+ sendTime2 ;

    return headMessage ;
  }


  /**
   * 渠道号
   */
  private void getAppChannel() {
    // The channel is read from the app's main preferences, with "ll" as the default, and kept. It
    // is read again only while it is empty or "null".
    if ("".equals(appChannel) || appChannel == null
            || "null".equalsIgnoreCase(appChannel)) {
      SharedPreferences sp = context.getSharedPreferences(
              PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
      appChannel = sp.getString(PrefKeys.CHANNEL, "ll");
    }
  }

  /**
   * 上传时间
   */
  private String getSendTime(){
    // java.sql.Date extends java.util.Date, so SimpleDateFormat formats it like any date.
    Date date = new Date(System.currentTimeMillis());
    sendTime = sdf2.format(date) ;
    return sendTime;
  }

  private String getSendTime2(){
    Date date = new Date(System.currentTimeMillis());
    sendTime = sdf22.format(date) ;
    return sendTime;
  }



  /** A file of the detail cache (the same folders as DetailCache: external app files when mounted). */
  public File getFileOfCache(String fileName) {
    File root = null;
    if (Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)) {
      root = context.getExternalFilesDir(null);
    }
    // getExternalFilesDir can return null even when storage is mounted; internal files storage is
    // then used.
    if (root == null) {
      root = context.getFilesDir();
    }
    return new File(root, "cache/detail/" + fileName);
  }

  /**
   * Writes result as the whole content of the cache file, replacing any earlier content.
   */
  public void saveJsonToFileTxt(String result, String fileName) {
    File file = getFileOfCache(fileName);

    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    } else {
      // File.delete removes the folder only when it is empty, and mkdirs recreates it if it was
      // removed.
      file.getParentFile().delete();
      file.getParentFile().mkdirs();
    }
    PrintStream p = null;

    try {
      p = new PrintStream(new FileOutputStream(file));
      p.print(result);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } finally {
      if (p != null) {
        p.close();
      }
    }
  }

  /**
   * 把新增日志的文件名汇总，通过反馈接口发送
   */
  private void setLogs10Message(final String uid, final String titleJournal,  String logsTitle){

    // The network description is read on the calling thread; the message is sent from a new
    // thread, and only when a network is connected.
    String network = mForNetWorkConnection.getNetworkDescription(context);
    final String network1 =  titleJournal +"\n\n"
      +"使用ip:"   +isServiceD +"\n\n"
      +"网络:"   +network +"\n\n"
      +"新增日志:"    + logsTitle +"\n\n";
    if (checkNetwork()){
      new Thread(new Runnable() {
        @Override
        public void run() {
        String  vv = "手机型号>>"+ Build.MODEL+
          " ,SDK版本>> "+Build.VERSION.RELEASE+
          " ,API " + Build.VERSION.SDK_INT;
          try{
            // Sent with an empty email and feedback type "1"; any failure is only logged.
            fanApi.submitFeedback( uid, ""  ,network1,
              vv, versionName, "1" , titleJournal);
          }catch (Exception e){
            Log.i("result4"," e rrr =");
          }
        }
      }).start();
    }
  }

  /**
   * 通过反馈接口发送信息
   */
  public void setEmailForDiscovery(final String uid, final String titleJournal,  String content){

    String network = mForNetWorkConnection.getNetworkDescription(context);
    // The title appears twice in the content, before and after the ip and network lines.
    final String network1 =  titleJournal +"\n\n"
            +"使用ip:"   +isServiceD +"\n\n"
            +"网络:"   +network +"\n\n"
            + titleJournal +"\n\n"
            + content +"\n\n";
    final String  vv = "手机型号>>"+ Build.MODEL+
            " ,SDK版本>> "+Build.VERSION.RELEASE+
            " ,API " + Build.VERSION.SDK_INT;
    if (checkNetwork()){
      // Every value except uid and the fixed codes goes through urlEncodeMethod_, so a null or
      // "null" value is sent empty; uid is inserted as it is.
      String url =  AppConfig.secondaryApiUrl
            +"/app/feedback.html?"
            +"&appcode="+AppConfig.APPCODE
            +"&uid=" + uid
            +"&email=" +""
            +"&content="+urlEncodeMethod_(network1)
            +"&os=" + urlEncodeMethod_(vv)
            +"&appversion="+urlEncodeMethod_(versionName)
            +"&feedtype="+"1"
            +"&title="+urlEncodeMethod_(titleJournal);

      HomeUtil.requestUrl(url);
    }
  }

  /**
   * Returns "" for null, empty or "null" input, and otherwise the UTF-8 form encoding, so "a b"
   * becomes "a+b". If the encoding fails, the raw text is returned.
   */
  private  String urlEncodeMethod_(String string ){
    String resultStr = "" ;
    if(isNullString_(string)){

    }else{
      try{
        resultStr = URLEncoder.encode(string,"UTF-8");
      }catch (UnsupportedEncodingException e){
        e.printStackTrace();
        resultStr = string ;
      }
    }

    return resultStr ;
  }

  public boolean isNullString_(String str){
    // Null, "" and "null" in any case all count as empty, so "NULL" gives true. The equals calls
    // run on the literals, so a null argument is safe to pass.
    if("".equals(str) || str == null || "null".equalsIgnoreCase(str)){
      return true;
    }else{
      return false;
    }
  }


  /**
   * 此处进行网络检测
   */
  private boolean checkNetwork(){
    // A new NetworkChecker is built for each check instead of using the mForNetWorkConnection
    // field; its isConnected answer is returned.
    NetworkChecker network = new NetworkChecker(context);
    return network.isConnected();
  }

}
