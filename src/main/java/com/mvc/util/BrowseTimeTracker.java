/*
 * Keeps several named browse-time sessions alive across app pauses by storing their status strings
 * in a private SharedPreferences file, and passes pause and resume on to many other time trackers.
 * Each session follows one pattern: a start method writes a "begin…" status, an end method
 * overwrites it, and a record…State method, called from finishAll, saves a "1"/"-1" flag saying
 * whether the session was running. The matching resume method, called from resumeAllTracking,
 * reads that flag to restart it. A second mechanism times the discovery list with a stored start
 * timestamp and a marker, guarded by the instance lock. resumeAllTracking also starts background
 * threads that resolve a domain to an IP address over HTTP and cache the result.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenvabex.app.R;
import com.mvc.account.RegisterUtil;
import com.mvc.application.FanApplication;
import com.mvc.fragment.DiscoveryFragment;
import com.mvc.util.time.ArticleTimeStats;
import com.mvc.util.time.BrowseTimer;
import com.mvc.util.time.CityTracker;
import com.mvc.util.time.ChannelTimeRecorder;
import com.mvc.util.time.ChannelTimeRecorder2;
import com.mvc.util.time.EventTimer;
import com.mvc.util.time.LazyStrategyTracker;
import com.mvc.util.time.MapCardTracker;
import com.mvc.util.time.MapCityTimeTracker;
import com.mvc.util.time.MapDistanceTracker;
import com.mvc.util.time.MapIdTracker;
import com.mvc.util.time.MapTabTimeTracker;
import com.mvc.util.time.MapTabTracker;
import com.mvc.util.time.MapTimeTracker;
import com.mvc.util.time.MapZoomTimeTracker;
import com.mvc.util.time.PromotionsTimeStats;
import com.mvc.util.time.ScenarioTimeRecorder;
import com.mvc.util.time.TimeRecorder;
import com.lorvinix.util.AnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConfig;

/**
 * 多种浏览时长记录，状态保存在 SharedPreferences 中
 */
public class BrowseTimeTracker {
	public static final String LIVE = "live";
	private SharedPreferences prefs=null;
	private String cityName="";
	private Context context=null;
	/**
	 * Value stored under "time_browse_alldis_destroy": 1 (destroyState) means the last discovery
	 * timing was reported, and 0 (defaultDestroy) means a start time is waiting to be reported.
	 */
	private int destroyState=1;
    private int defaultDestroy=0;
    private int flagOne=1;
    private int pageLimit=100;
    private int waitMillis=1000;
    /**
     * Shared formatter for minutes, seconds and milliseconds with Chinese unit characters; for
     * example, 5 min 3.042 s formats as 05分03秒042.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm分ss秒SSS");
 	/**
 	 * Read only here; it supplies relaoaid and relaoaname, which let session 0723 also note a
 	 * parent name.
 	 */
 	SharedPreferences relationPrefs = null;
	private String cnKey="cn";

	/**
	 * Opens both preference files through the application instance, so the application must exist
	 * before getInstance is first called. cityName starts as the last value saved by setCityName.
	 */
	public BrowseTimeTracker() {
		context = FanApplication.getInstance();
		prefs = context.getSharedPreferences("share_c_i", Context.MODE_PRIVATE);
		relationPrefs = context.getSharedPreferences("sprelations", Context.MODE_PRIVATE);
		cityName=prefs.getString("city_name", "");
	}
	
	private void formatTimes(long time1,long time2,long len,long elapsedGap,String namePrefix){
		Date date = new Date();
		date.setTime(time1);
		String startTime = timeFormat.format(date);
		if(time2 != 0 && time2 != -1) {
			date.setTime(time2);
			timeFormat.format(date);
		}
	}
	
	/**
	 * 单例模式
	 */
	public static BrowseTimeTracker getInstance() {
		// The holder class is initialised on the first call, so the instance is built lazily, and
		// the JVM's class-initialisation rules make that creation happen once.
		return SingletonHolder.instance;
	}

	static private class SingletonHolder
	{
		static private BrowseTimeTracker instance = new BrowseTimeTracker();
	}
	
	public static boolean isIpAddress(String ipAddress) {
		String pattern="^([1-9]|([1-9][0-9])|(1[0-9][0-9])|(2[0-4][0-9])|(25[0-5]))(\\.([0-9]|([1-9][0-9])|(1[0-9][0-9])|(2[0-4][0-9])|(25[0-5]))){3}$";
		Pattern p1 = Pattern.compile(pattern);
		Matcher m1 = p1.matcher(ipAddress);
		if(m1.matches()){
			return true;
		}
		return false;
	}
	/**
	 * Treats null, the empty string and the literal text "null" in any case as blank. The first
	 * test returns false for null, so the null check after it still runs.
	 */
	private boolean isBlank(String str){
		if(!"".equalsIgnoreCase(str) && str!=null && !"null".equalsIgnoreCase(str)){
			return false;
		}
		return true;
	}

	/**
	 * Does nothing unless logging is enabled. Otherwise it starts two independent threads with no
	 * ordering between them, then initialises DomainIpResolver on the calling thread.
	 */
	private void prefetchIp() {
		if (AppConfig.loggingEnabled) {
			final FanApplication application = FanApplication.getInstance();
			final HomeUtil homeUtil = new HomeUtil(application);
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Timestamp in seconds, 300 s ahead of now; for example, now = 1,000,000 gives
					// t = 1,000,300. The same t goes into both the URL and the hashed string, so
					// the two agree.
					long t = System.currentTimeMillis() / 1000 + 300;
					String sb = " ali t =" + t;
					try {
						String domain = "www.app.example";
						String appid = "YOUR_ACCOUNT_ID";
						String token = "YOUR_SECRET_KEY";

						String urlStr = "http://203.107.1.33/" + appid + "/sign_d?host=" + domain + "&t=" + t + "&s=";
						// The signature is the MD5 of "domain-token-t"; the next two lines append
						// it after "&s=" to form the request URL.
						String md2 = RegisterUtil.md5(domain + "-" + token + "-" + t);
						sb = "  md52 =" + md2;
						sb = urlStr + md2;
						String result = homeUtil.resolveUrl(sb);
						if (AppConfig.updateCheckEnabled) {
							sb = "  result =" + result;
						}
						JSONObject json = new JSONObject(result);
						// Only the first entry of "ips" is used. If the array is absent,
						// optJSONArray returns null, and the resulting exception is swallowed by
						// the catch below.
						JSONArray array = json.optJSONArray("ips");

						String ip = array.optString(0);
						if (AppConfig.updateCheckEnabled) {
							sb = "  解析 =" + ip;
							boolean isIp = BrowseTimeTracker.isIpAddress(ip);
							sb = "  isIp =" + isIp;
						}
						if (!"".equals(ip) && ip != null && !"null".equalsIgnoreCase(ip)) {
							SharedPreferences prefs2 = FanApplication.getInstance().getSharedPreferences(
									"tb_d_ip", Context.MODE_PRIVATE);
							if (BrowseTimeTracker.isIpAddress(ip)) {
								// Stores the address in the form returned by
								// DomainIpResolver.encodeIp, not as raw text, and only when it
								// passes isIpAddress.
								String de = DomainIpResolver.encodeIp("alibaba", ip);
								prefs2.edit().putString("d_ip", de).commit();
								if (AppConfig.updateCheckEnabled) {
									sb = "  取出ip=" + prefs2.getString("d_ip", "404");
								}
							}
						}
					} catch (Exception e) {
						String info = " ali Exception=" + e.toString();
					}
				}
			});
			thread.start();

			new Thread(new Runnable() {
				@Override
				public void run() {
					AliDnsHelper dnsHelper = new AliDnsHelper();
					dnsHelper.initDns();
					dnsHelper.fetchIp("begin_greenRoom." + "refreship");
				}
			}).start();
			DomainIpResolver domainIpResolver = new DomainIpResolver(application, false, homeUtil);
			domainIpResolver.initialize();
		}
	}

	/**
	 * Clearing status1126 makes isTrack1126Active false, so a second call does nothing.
	 */
	public void endReleaseTrack() {
		if(isTrack1126Active()){
			Properties property = new Properties();
			property.put(cnKey,cnKey);

			Editor edit=prefs.edit();
			edit.putString("status1126", "");
			edit.commit();
			String info="--------结束记时1126--------";
			log(info);
		}
	}

	/**
	 * Decides the resume flag before endReleaseTrack clears the status. Checking again after
	 * ending would always give false.
	 */
	public void recordReleaseState() {
		if(isTrack1126Active()){
			prefs.edit().putString("igr1126", "1").commit();
			endReleaseTrack();
		}else{
			prefs.edit().putString("igr1126", "-1").commit();
		}
	}

	/**
	 * Writes "endpush" and keeps igrpushtype, so resumePushTrack can restart with the same type.
	 */
	public void endPushTrack() {
		if(isPushActive()){
			String type=prefs.getString("igrpushtype", "");
			Properties property = new Properties();
			property.put(type,type);

			Editor edit=prefs.edit();
			edit.putString("statuspush", "endpush");
			edit.putString("igrpushtype", type);
			edit.commit();
			String info="--------结束记时PUSH-----------";
			log(info);
		}
	}

	public void recordPushState() {
		if(isPushActive()){
			prefs.edit().putString("igrpush", "1").commit();
			endPushTrack();
		}else{
			prefs.edit().putString("igrpush", "-1").commit();
		}
	}

	/**
	 * Sends a stop for eventId to three trackers, each a newly created instance.
	 */
	public void reportEvent(String eventId){
		new MapTabTracker().reportStop(eventId);
		new MapDistanceTracker().reportDistanceStop(eventId);
		new EventTimer().reportStop(eventId);
	}

	/**
	 * Runs at pause. The six record…State calls come first; each reads its session's status before
	 * ending it, saving a flag that resumeAllTracking reads later. The other trackers are then
	 * paused.
	 */
	public void finishAll() {
		recordTrack0723State();
		recordTrack0824State();
		recordTrack0906State();
		recordTrack0913State();
		recordReleaseState();
		recordPushState();
		new ChannelTimeRecorder().pauseEverything();
		new ScenarioTimeRecorder().pauseRecord();
		new ArticleTimeStats().flushArticleStats();
		new PromotionsTimeStats().reportPromotionsStats();
		new TimeRecorder().updateGroupState();
		new BrowseTimer().pauseTiming();
		new LazyStrategyTracker().pauseTiming();

		new MapTabTracker().pauseMapTabTiming();
		new MapIdTracker().pauseMapTiming();
		new MapCardTracker().pauseCardTiming();
		new MapDistanceTracker().pauseDistanceTiming();
		new MapTabTimeTracker().markForeground();
		new EventTimer().pauseTiming();
		new CityTracker().pauseCityTiming();
		new MapZoomTimeTracker().markForeground();
		new MapTimeTracker().markForeground();
		new MapCityTimeTracker().markForeground();
		new ChannelTimeRecorder2().updateGroupFlag();
	}

	/**
	 * Runs on a new thread while holding the same lock as saveBrowseTime, so storing a start and
	 * reporting and resetting it cannot interleave. For example, a start of 12:00:00.000 and a now
	 * of 12:02:05.900 give 125 s, which is reported. Values of 0 s or 10000 s and above are
	 * dropped, but the start is still reset to 0 and the marker set to 1, so the next
	 * saveBrowseTime can store a new start.
	 */
	public void reportDiscoveryBrowse(final Class<?> cls) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized(BrowseTimeTracker.this){
				if(prefs.getLong("time_browse_alldis", 0)!=0){
					long elapsedSeconds=(System.currentTimeMillis()-prefs.getLong("time_browse_alldis", 0))/1000;
					if(elapsedSeconds>0&&elapsedSeconds<10000){
						reportUmengEventValue(context, context.getString(R.string.Discover_list_view_time2), context.getString(R.string.Discover_list_view_time2), "Discover_list_view_time2", (int) elapsedSeconds);
						String sb = elapsedSeconds + "秒  discovery";
						long date=System.currentTimeMillis();
					}
					prefs.edit().putLong("time_browse_alldis", 0).commit();
					prefs.edit().putInt("time_browse_alldis_destroy", destroyState).commit();
				}
				}
			}
		}).start();
		
	}
	
	/**
	 * Pause and resume both report and reset; a report produces a value only if saveBrowseTime
	 * stored a start in between.
	 */
	public void onDiscoveryPause(){
		reportDiscoveryBrowse(DiscoveryFragment.class.getClass());
	}
	
	public void onDiscoveryResume(){
		reportDiscoveryBrowse(DiscoveryFragment.class.getClass());
	}

	/**
	 * Keeps one counter per city, using the current city name as the preference key; for example,
	 * two calls with city "X" leave X = 2.
	 */
	public void incrementCityCount() {
		int num = prefs.getInt(cityName, 0);
		num++;
		prefs.edit().putInt(cityName, num).commit();
	}

	/**
	 * Matches the status case-insensitively; a missing key, an "end…" value or anything else gives
	 * false. The other status checks below work the same way.
	 */
	public boolean isTrack0723Active() {
		boolean flag=false;
		String result=prefs.getString("status0723", "");
		if("begin0723".equalsIgnoreCase(result)){
			flag=true;
		}
		return flag;
	}

	public boolean isTrack0824Active() {
		boolean flag=false;
		String result=prefs.getString("status0824", "");
		if("begin0824".equalsIgnoreCase(result)){
			flag=true;
		}
		return flag;
	}

	public boolean isTrack0906Active() {
		boolean flag=false;
		String result=prefs.getString("status0906", "");
		if("begin0906".equalsIgnoreCase(result)){
			flag=true;
		}
		return flag;
	}

	public boolean isTrack0913Active() {
		boolean flag=false;
		String result=prefs.getString("status0913", "");
		if("begin0913".equalsIgnoreCase(result)){
			flag=true;
		}
		return flag;
	}

	public boolean isTrack1126Active() {
		boolean flag=false;
		String result=prefs.getString("status1126", "");
		if("begin1126".equalsIgnoreCase(result)){
			flag=true;
		}
		return flag;
	}

	public boolean isPushActive() {
		boolean flag=false;
	    String result=prefs.getString("statuspush", "");
		if("beginpush".equalsIgnoreCase(result)){
			flag=true;
		}
		return flag;
	}

	public boolean isDestroyMatch() {
		// A missing key defaults to destroyState, so the very first saveBrowseTime is accepted.
		return destroyState==prefs.getInt("time_browse_alldis_destroy", destroyState);
	}

	public boolean isAppInvalid() {
		return FanApplication.launchStatus == -1;
	}

	/**
	 * Persisted, so the constructor restores this name in a later process.
	 */
	public void setCityName(String name) {
		cityName = name;
		prefs.edit().putString("city_name", cityName).commit();
	}

	public void clearCityName() {
		// Clears only the in-memory name; the stored city_name stays and is restored on the next
		// construction.
		cityName = null;
	}

	/**
	 * Any running session is ended first, which moves its name into cngr0723. If the relation id
	 * and name are both non-blank and the name differs from cn (ignoring case), the name is saved
	 * as igrparent for endTrack0723.
	 */
	public void startTrack0723(String cn) {
		if(isTrack0723Active()){
			endTrack0723();
		}
		
		Properties property = new Properties();
		property.put(cnKey,cn);

		Editor edit=prefs.edit();
		String relaoaid = relationPrefs.getString("relaoaid", "");
		String relaoaname = relationPrefs.getString("relaoaname", "");
		if(!(isBlank(relaoaid)||isBlank(relaoaname))&&!relaoaname.equalsIgnoreCase(cn)){
			edit.putString("igrparent", relaoaname);
			property = new Properties();
			property.put(cnKey,relaoaname);

			String info="--------开始记时-----------parent"+relaoaname;
    		log(info);
		}
		edit.putString("status0723", "begin0723");
		edit.putString("cn0723", cn);
		edit.putLong("igrptimestart0723", System.currentTimeMillis());
		edit.commit();
		String info="--------开始记时-----------"+cn;
		log(info);
	}

	public void resumeTrack0723() {
		// Uses the flag "igr" written by recordTrack0723State and the name endTrack0723 saved in
		// cngr0723; "-1" means there is nothing to resume.
		if("1".equalsIgnoreCase(prefs.getString("igr", "-1"))){
			String cn=prefs.getString("cngr0723", "-1");
			if("-1".equalsIgnoreCase(cn)){
				return;
			}
			startTrack0723(cn);
		}
	}

	/**
	 * Ends any running session, then sets the status to begin0824.
	 */
	public void startTrack0824(String cn) {
		if(isTrack0824Active()){
			endTrack0824();
		}
		Properties property = new Properties();
		property.put(context.getString(R.string.Discover_all_time),context.getString(R.string.Discover_all_time));
		
		Editor edit=prefs.edit();
		edit.putString("status0824", "begin0824");
		edit.commit();
		String info="--------开始记时0824-----------";
		log(info);
	}

	public void resumeTrack0824() {
    	if("1".equalsIgnoreCase(prefs.getString("igr0824", "-1"))){
    		startTrack0824("");
    	}
	}

	/**
	 * The running session is ended before the arguments are checked, so blank arguments stop the
	 * old session without starting a new one.
	 */
	public void startTrack0906(String cn,String classifyName) {
		if(isTrack0906Active()){
			endTrack0906();
		}
		if(isBlank(cn)||isBlank(classifyName)){
			return;
		}
		Properties property = new Properties();
		property.put(classifyName,cn);

		Editor edit=prefs.edit();
		edit.putString("status0906", "begin0906");
		edit.putString("cn0906", cn);
		edit.putString("classify0906", classifyName);
		edit.commit();
		String info="--------开始记时0906-----------"+cn+classifyName;
		log(info);
	}

	public void resumeTrack0906() {
    	// Restarts from cn0906 and classify0906, which endTrack0906 leaves in place.
    	if("1".equalsIgnoreCase(prefs.getString("igr0906", "-1"))){
    		String cn=prefs.getString("cn0906", "");
    		String classify=prefs.getString("classify0906", "");
    		if(isBlank(cn)||isBlank(classify)){
    			return;
    		}
    		startTrack0906(cn,classify);
    	}
	}

	/**
	 * Unlike 0723 and 0906, a running session is kept, and a new id is ignored until that session
	 * ends.
	 */
	public void startTrack0913(String cnnId) {
		if(isTrack0913Active()){
			return;
		}
		if(isBlank(cnnId)){
			return;
		}
		Properties property = new Properties();
		property.put(cnKey,cnKey);

		Editor edit=prefs.edit();
		edit.putString("status0913", "begin0913");
		edit.putString("cnnid0913", cnnId);
		edit.commit();
		String info="--------开始记时0913-----------"+cnnId;
		log(info);
	}

	public void resumeTrack0913() {
    	if("1".equalsIgnoreCase(prefs.getString("igr0913", "-1"))){
    		String cnnId=prefs.getString("cnnid0913", "");
    		if(isBlank(cnnId)){
    			return;
    		}
    		startTrack0913(cnnId);
    	}
	}
	
	/**
	 * Does nothing if the session is already active; otherwise it sets status1126.
	 */
	public void startTrack1126() {
		if(isTrack1126Active()){
			return;
		}
		Properties property = new Properties();
		property.put(cnKey,cnKey);
		
		Editor edit=prefs.edit();
		edit.putString("status1126", "begin1126");
		edit.commit();
		String info="--------开始记时1126-----------";
		log(info);
	}

	public void resumeTrack1126() {
    	if("1".equalsIgnoreCase(prefs.getString("igr1126", "-1"))){
    		startTrack1126();
    	}
	}
	
	/**
	 * Ends any running push session first; a blank type then leaves no session running.
	 */
	public void startPushTrack(String type) {
		if(isPushActive()){
			endPushTrack();
		}
		if(isBlank(type)){
			return;
		}
		Properties property = new Properties();
		property.put(type,type);
		
		Editor edit=prefs.edit();
		edit.putString("statuspush", "beginpush");
		edit.putString("igrpushtype", type);
		edit.commit();
		String info="--------开始记时PUSH-----------";
		log(info);
	}
	
	public void resumePushTrack() {
    	// Restarts with the type that endPushTrack kept in igrpushtype.
    	if("1".equalsIgnoreCase(prefs.getString("igrpush", "-1"))){
			String type=prefs.getString("igrpushtype", "");
    		if(isBlank(type)){
    			return;
    		}
    		startPushTrack(type);
    	}
	}

	/**
	 * Runs at resume as the counterpart of finishAll. The named sessions and the general trackers
	 * always resume, while the map-related ones resume only when the launch status is valid.
	 */
	public void resumeAllTracking() {
		resumeTrack0723();
		resumeTrack0824();
		resumeTrack0906();
		resumeTrack0913();
		resumeTrack1126();
		resumePushTrack();
		new ChannelTimeRecorder().restoreEverything();
		new ScenarioTimeRecorder().restoreRecord();
		new TimeRecorder().restoreRecording();
		new BrowseTimer().resumeIfPending();
		new LazyStrategyTracker().resumeIfPending();


		if(!isAppInvalid()){
			new MapTabTracker().resumeIfPending();
			new MapIdTracker().resumeIfPending();
			new MapCardTracker().resumeIfPending();
			new MapDistanceTracker().resumeIfPending();
			new MapTabTimeTracker().resumeTracking();
			new EventTimer().resumeIfPending();
			new CityTracker().resumeIfPending();
			new MapZoomTimeTracker().resumeTracking();
			new MapTimeTracker().resumeTracking();
			new MapCityTimeTracker().resumeTracking();
			new ChannelTimeRecorder2().retryPending();
			AnalyticsUtil.Companion.logEvent(R.string.map022, "begin_greenRoom", "normal");
		}else{
			// On an invalid launch, sends a stop for the fixed id "error_front" and logs the error
			// variant of the event instead of resuming the map trackers.
			String orgId="error_front";
			reportEvent(orgId);
			AnalyticsUtil.Companion.logEvent(R.string.map022, "begin_greenRoom", "error");
		}

		// Called in both branches; it returns early unless logging is enabled.
		prefetchIp();
	}

	public void endTrack0723() {
		// "-1" in cn0723 means no session is open, so the status is left as it is.
		String cn=prefs.getString("cn0723", "-1");
		if("-1".equalsIgnoreCase(cn)){
			return;
		}

		Properties property = new Properties();
		property.put(cnKey,cn);
		
		String relaoaid = relationPrefs.getString("relaoaid", "");
		String relaoaname = relationPrefs.getString("relaoaname", "");
		// The parent is only logged, and only when it is non-blank and differs from cn.
		if(!(isBlank(relaoaid)||isBlank(relaoaname))){
			String parent=prefs.getString("igrparent", "");
			if(isBlank(parent)||parent.equalsIgnoreCase(cn)){
				
			}else{
				property = new Properties();
				property.put(cnKey,parent);
				
				String info="--------结束记时--------parent"+parent;
				log(info);
			}
		}
		
		Editor edit=prefs.edit();
		// Resets cn0723 to "-1" and copies the name into cngr0723 for resumeTrack0723.
		edit.putString("status0723", "end0723");
		edit.putString("cn0723", "-1");
		edit.putString("cngr0723", cn);
		edit.commit();
		String info="--------结束记时--------"+cn;
		log(info);
	}

	public void recordTrack0723State() {
		if(isTrack0723Active()){
			prefs.edit().putString("igr", "1").commit();
			endTrack0723();
		}else{
			prefs.edit().putString("igr", "-1").commit();
		}
	}

	public void endTrack0824() {
		// Acts only when active, then resets the status and cn0824.
		if(isTrack0824Active()){
			Properties property = new Properties();
			property.put(context.getString(R.string.Discover_all_time),context.getString(R.string.Discover_all_time));
				
			Editor edit=prefs.edit();
			edit.putString("status0824", "end0824");
			edit.putString("cn0824", "-1");
			edit.commit();
			String info="--------结束记时0824--------";
			log(info);
		}
	}
	
	public void recordTrack0824State() {
		if(isTrack0824Active()){
			prefs.edit().putString("igr0824", "1").commit();
			endTrack0824();
		}else{
			prefs.edit().putString("igr0824", "-1").commit();
		}
	}

	public void endTrack0906() {
		String cn=prefs.getString("cn0906", "");
		String classifyName=prefs.getString("classify0906", "");
		// Returns early when the stored name or classification is blank, even if the status says
		// begin0906.
		if(isBlank(cn)||isBlank(classifyName)){
			return;
		}
		if(isTrack0906Active()){
			Properties property = new Properties();
			property.put(classifyName,cn);
			
			Editor edit=prefs.edit();
			edit.putString("status0906", "end0906");
			edit.commit();
			String info="--------结束记时0906--------"+cn+classifyName;
			log(info);
		}
	}

	public void recordTrack0906State() {
		if(isTrack0906Active()){
			prefs.edit().putString("igr0906", "1").commit();
			endTrack0906();
		}else{
			prefs.edit().putString("igr0906", "-1").commit();
		}
	}

	/**
	 * The stored cnnid0913 is kept, so resumeTrack0913 can reuse it.
	 */
	public void endTrack0913() {
		String cnnId=prefs.getString("cnnid0913", "");
		if(isBlank(cnnId)){
			return;
		}
		if(isTrack0913Active()){
			Properties property = new Properties();
			property.put(cnKey,cnKey);
				
			Editor edit=prefs.edit();
			edit.putString("status0913", "end0913");
			edit.commit();
			String info="--------结束记时0913--------";
			log(info);
		}
	}

	/**
	 * Ends the session only if the ids match ignoring case; for example, a stored "A12" is ended
	 * by "a12" but not by "A13". endTrack0913 still requires the session to be active.
	 */
	public void endTrack0913IfMatch(String cnnId) {
		if(isBlank(cnnId)){
			return;
		}
		String oldcnnId=prefs.getString("cnnid0913", "");
		if(isBlank(oldcnnId)){
			return;
		}
		if(cnnId.equalsIgnoreCase(oldcnnId)){
			endTrack0913();
		}
	}
	
	public void recordTrack0913State() {
		if(isTrack0913Active()){
			prefs.edit().putString("igr0913", "1").commit();
			endTrack0913();
		}else{
			prefs.edit().putString("igr0913", "-1").commit();
		}
	}
	
	/**
	 * Sends one numeric event with a single attribute (key mapped to regionType). Any exception
	 * from the analytics call is caught, so a failure does not reach the caller.
	 */
	public void reportUmengEventValue(Context cx,String apn,String key,String regionType,int value) {
		Map<String,String> stringMap=new HashMap<String,String>();
		stringMap.put(key, regionType);
		try {
			MobclickAgent.onEventValue(cx, apn, stringMap, value);
		}catch (Exception e) {
			String ss=apn+"  exe ="+e.toString();
		}
		stringMap.clear();
	}
	
	/**
	 * Stores a start only when the marker is still 1 (reported), then sets it to 0. Later calls
	 * therefore keep the first start until reportDiscoveryBrowse reports it and resets the marker.
	 */
	public void saveBrowseTime(Class<?> cls) {
		synchronized(this) {
		if(isDestroyMatch()) {
			long time = System.currentTimeMillis();
			prefs.edit().putLong("time_browse_alldis", time).commit();
			prefs.edit().putInt("time_browse_alldis_destroy", defaultDestroy).commit();
		}
		}
	}

	private void log(String str) {
	}
}
