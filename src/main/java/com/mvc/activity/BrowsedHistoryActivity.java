/*
 * Shows the locally stored browsing history, newest entry first, and lets the user open an entry,
 * delete one by long press, or clear them all. onResume calls loadHistory, which reads the history
 * table on a worker thread, reverses it and hands the result to the main thread. Message 400 then
 * runs bindHistoryList, which rewrites each entry's display text and creates or refreshes the
 * adapter. Every UI change goes through the handler: list versus empty-state visibility, one-time
 * hints kept in prefs, and toasts. infoList4 is shared by loading, binding, clicking and deleting,
 * and each delete or clear writes to the database and then reloads.
 */
package com.mvc.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.BrowseHistoryAdapter;
import com.mvc.application.FanApplication;
import com.mvc.bean.HistoryBean;
import com.mvc.info.Info;
import com.mvc.util.Logger;
import com.mvc.util.HomeUtil;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.VerticalDialog;
import com.lorvinix.model.MapModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.LazyMapStrategyActivity_Which;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.LocalDatabaseUtil;

/**
 * 浏览历史
 *
 */
public class BrowsedHistoryActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, VerticalDialog.DeleteListener,
		DialogInterface.OnCancelListener {

	private ImageView backImage, clearAllImage;
	private TextView backText;
	private TextView clearAllText;
	private TextView noHistoryText;
	private ListView historyList;
	private BrowseHistoryAdapter adapter;
	private VerticalDialog verticalDialog = null;

	private List<Info> infoList4;
	private List<Info> reversedInfoList; // 降序

	private SQLiteDatabase database;
	private Dialog clearConfirmDialog = null;

	private String tableName = "";


	/**
	 * Built with the no-argument constructor while the activity is created, so it runs on the main
	 * thread. Code 1 shows the list, 300 shows the empty state, 100 and 500 are hints, 200 is a
	 * toast, 400 binds and 600 refreshes.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				clearAllText.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.VISIBLE);
				clearAllImage.setVisibility(View.VISIBLE);
				noHistoryText.setVisibility(View.GONE);
				break;

			case 100:
				// The flag reads true until it is first written, so this hint appears only once;
				// commit writes it before the next message is handled.
				if(prefs.getBoolean("history_clear_hint", true)){
					ToastUtil.getInstance().showShortToastBottom("长按可删除单条历史");
					prefs.edit().putBoolean("history_clear_hint", false).commit();
				}
				break;

			case 200:
				ToastUtil.getInstance().showShortToastBottom("已清空浏览历史!");
				break;

			case 300:
				clearAllText.setVisibility(View.GONE);
				clearAllImage.setVisibility(View.GONE);
				historyList.setVisibility(View.GONE);
				noHistoryText.setVisibility(View.VISIBLE);
				break;

			case 400:
				bindHistoryList();
				break;

			case 500:
				if(prefs.getBoolean("history_300_hint", true)){
					ToastUtil.getInstance().showShortToastBottom("最多只能保存最新的300条记录哟, 超过的部分给您删掉哒~");
					prefs.edit().putBoolean("history_300_hint", false).commit();
				}
				break;

			case 600:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * 去除内容中的各种标记, 保留内部文字
	 */
	private String stripMarkup(String s) {
		if ("".equals(s) || s == null || "null".equalsIgnoreCase(s)) {
			return "";
		} else {
			// [ie=...]...[/ie]
			String regularavi = "\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]";
			Pattern patternpai = Pattern.compile(regularavi);
			Matcher matcher_pai = patternpai.matcher(s);
			// The matcher scans the string as it was before this loop, so the loop runs once per
			// original match. Each pass replaces whatever match comes first in the current s,
			// which works because earlier matches are already gone.
			while (matcher_pai.find()) {
				String avi = matcher_pai.group(1);

				String far = matcher_pai.group(2);

				try {
					// The inner text is quoted, so $ and \ in it are kept literally.
					s = s.replaceFirst(regularavi, Matcher.quoteReplacement(far));// 取内部文字
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

			// [url=x_y_z|w]...[/url]
			String regulartaobao = "\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]";
			// This narrower url form must run before the general one below, which would otherwise
			// consume these tags. Its inner text uses [.\s\S], so unlike (.*?) it can cross line
			// breaks.
			Pattern pattern6 = Pattern.compile(regulartaobao);
			Matcher matcher6 = pattern6.matcher(s);
			while (matcher6.find()) {
				String a0 = matcher6.group(1);
				String ptype = matcher6.group(2);
				String price = matcher6.group(3);
				String url = matcher6.group(4);
				String a4 = matcher6.group(5);

				try {
					s = s.replaceFirst(regulartaobao, Matcher.quoteReplacement(a4));
				} catch (Exception e) {
					break;
				}
			}

			// [url=...]...[/url]
			String regular = "\\[url\\=(.*?)\\](.*?)\\[\\/url\\]";
			Pattern pattern = Pattern.compile(regular);
			Matcher matcher = pattern.matcher(s);
			while (matcher.find()) {
				String link = matcher.group(1);
				String far = matcher.group(2);

				try {
					s = s.replaceFirst(regular, Matcher.quoteReplacement(far));// 取内部文字
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

			// 匹配内部图片
			String inside_pic = "\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|";
			Pattern pattern_inside_pic = Pattern.compile(inside_pic);
			Matcher matcher_inside_pic = pattern_inside_pic.matcher(s);
			while (matcher_inside_pic.find()) {
				try {
					// The literal "[图片]" holds no $ or \, so it needs no quoting.
					s = s.replaceFirst(inside_pic, "[图片]");
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

			// 匹配外部图片
			String outside_pic = "\\|siteimgurl\\=(.*?)\\|\\[图片\\]\\|\\/siteimgurl\\|";
			Pattern pattern_outside_pic = Pattern.compile(outside_pic);
			Matcher matcher_outside_pic = pattern_outside_pic.matcher(s);
			while (matcher_outside_pic.find()) {
				try {
					s = s.replaceFirst(outside_pic, "[图片]");
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			return s;
		}

	}

	/**
	 * Builds and shows the dialog, then returns it so onClick can keep it in clearConfirmDialog.
	 * The button handlers read that field, which is already set by the time a button can be
	 * pressed. "是" clears the table and reloads, and "否" only dismisses.
	 */
	private Dialog createClearDialog() {

		TwoButtonDialog builder = new TwoButtonDialog(this);
		builder.setHintText("是否清空所有浏览历史？");
		builder.setLeftTextPlain("是");
		builder.setRightTextPlain("否");
		builder.setDialogListener(new TwoButtonDialog.TwoDialogListener() {

			@Override
			public void rightBtnClick(View btnView) {
				clearConfirmDialog.dismiss();
			}

			@Override
			public void leftBtnClick(View btnView) {

				clearConfirmDialog.dismiss();

				// The toast is only queued here and shows on the main thread after this click
				// handler returns.
				handler.sendEmptyMessage(200);// 已清空浏览历史

				// 清空表tb_history
				LocalDatabaseUtil.clearTable(database, tableName);

				// Once the table is empty, the reload takes the empty branch and ends in message
				// 300, which shows the empty state.
				loadHistory();

			}
		});
		builder.show();
		return builder;
	}

	private void loadHistory() {
	
		// 打开数据库
		if (database == null) {
			// Reopens the database if the field is null, so later calls don't depend on onCreate's
			// handle.
			database = LocalDatabaseUtil.getDatabase(this);
		}

		new Thread(new Runnable() {
			public void run() {

				// 最新浏览的放在最前面: 先顺序读出到loaded, 再逆序存入reversed
				final List<Info> loaded = LocalDatabaseUtil.getBrowseHistory(database, tableName);

				// The one-time hint about the 300-record limit fires when 300 or more rows are
				// read.
				if (loaded != null && loaded.size() >= 300) {
					handler.sendEmptyMessage(500);
				}

				final List<Info> reversed = new ArrayList<Info>();
				if (loaded != null && loaded.size() > 0) {

					// Reverses table order so the newest entry comes first: [A, B, C] becomes [C,
					// B, A].
					for (int i = loaded.size() - 1; i >= 0; i--) {// 逆序
						reversed.add(loaded.get(i));
					}
				}

				// reversedInfoList is the list handed to the adapter on the first bind. It is
				// cleared and refilled in place on the main thread rather than replaced, so that
				// object stays the same across reloads.
				handler.post(new Runnable() {
					public void run() {
						if (reversedInfoList != null) {
							reversedInfoList.clear();
						} else
							reversedInfoList = new ArrayList<Info>();
						// A null or empty result stays in infoList4, and binding then shows the
						// empty state. Otherwise infoList4 and reversedInfoList are the same list.
						if (reversed.size() > 0) {
							reversedInfoList.addAll(reversed);
							infoList4 = reversedInfoList;
						} else {
							// Here infoList4 gets the null or empty result, while the adapter
							// still holds reversedInfoList, which was just cleared. The notify
							// makes the visible list go empty at once.
							infoList4 = loaded;
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
				// Both post and sendEmptyMessage queue onto the same main-thread queue in order.
				// That means bindHistoryList runs only after the runnable above has set infoList4.
				handler.sendEmptyMessage(400);
			}

		}).start();

	}

	private void initViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		noHistoryText = (TextView) findViewById(R.id.tv_nohistory);
		backImage = (ImageView) findViewById(R.id.img_back);
		clearAllText = (TextView) findViewById(R.id.tv_clear_all1);
		clearAllImage = (ImageView) findViewById(R.id.img_clear_all);
		historyList = (ListView) findViewById(R.id.lv_history);
		backText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		clearAllText.setOnClickListener(this);
		historyList.setOnItemClickListener(this);
		historyList.setOnItemLongClickListener(this);
		// The activity is passed in as the dialog's listener, and setOnDeleteListener routes
		// delete presses to onDelete.
		verticalDialog = new VerticalDialog(this, true, this);
		verticalDialog.setOnDeleteListener(this);
		// Queues the one-time long-press hint for the first visit.
		handler.sendEmptyMessage(100);
	}

	private void bindHistoryList() {
	
		// Rewrites each Info's content in place before display. Map-share entries get a MapModel
		// built from their JSON, with the city name as text. Map entries get their cid and city
		// name, and all others have their markup stripped.
		if (infoList4 != null && infoList4.size() != 0) {
			handler.sendEmptyMessage(1);

			String content = "";
			for (int i = 0; i < infoList4.size(); i++) {
				Info info = infoList4.get(i);
				content = "";
				if (info != null) {
					String typeDetailString = info.getTypeDetail();
					if (typeDetailString != null) {
						// The share type is tested first, so an entry whose typeDetail contains
						// both markers takes this branch.
						if (typeDetailString.contains(HistoryBean.HISTORY_Map_ACTIVITY_Share_Zdy)) { // 自定义地图的分享
							String json = info.getContent();
							String logStr = " 历史记录页面 zdy share，content = " + json;

							try {
								JSONObject result = new JSONObject(json);
								// If the JSON fails to parse or is empty, content stays "" and the
								// entry shows blank text.
								if (result.length() > 0) {
									MapModel model = new MapModel();
									model.setIdString(result.optString("idString"));
									model.setTitle(result.optString("title"));
									model.setUid(result.optString("uid"));
									model.setCid(result.optString("cid"));
									model.setCityName(result.optString("cityName"));
									model.setMyStatus(result.optString("myStatus"));
									model.setAdminStatus(result.optString("adminStatus"));
									model.setShare(result.optString("isShare"));
									// onItemClick later reads this attached MapModel for shared
									// maps, so the entry must be bound before it is clicked.
									info.setMapModel(model);
									info.setCid_(result.optString("cid"));
		
									content = result.optString("cityName");
								}
							} catch (Exception e) {
							}

						} else if (typeDetailString.contains(HistoryBean.HISTORY_Map_ACTIVITY_Zdy)) { // 某个cid的自定义地图
							String json = info.getContent();
							String logStr = " 历史记录页面 zdy，content = " + json;
							try {
								JSONObject result = new JSONObject(json);
								if (result.length() > 0) {
									content = result.optString("cityName");
									info.setCid_(result.optString("cid"));
								}
							} catch (Exception e) {
							}

						} else {
							content = stripMarkup(info.getContent());
						}
					} else {
						content = stripMarkup(info.getContent());
					}

					info.setContent(content);
					infoList4.set(i, info);
				}
			}

			// The adapter is made once around the current list object. Later binds only notify,
			// because loadHistory refills that same list rather than replacing it.
			if (adapter != null) {
				Logger.logMessage("adapter.notifyDataSetChanged()");
				adapter.notifyDataSetChanged();
			} else {
				Logger.logMessage("adapter = new BrowsedHistoryAdapter(infoList)");
				adapter = new BrowseHistoryAdapter(infoList4);
				historyList.setAdapter(adapter);
			}

		} else {
			handler.sendEmptyMessage(300);
		}

	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.tv_back:
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_clear_all1:

			// On the first press createClearDialog both builds and shows the dialog. Later presses
			// reuse it and show it again only if it is hidden.
			if (clearConfirmDialog == null) {
				clearConfirmDialog = createClearDialog();
			} else {
				if (!clearConfirmDialog.isShowing())
					clearConfirmDialog.show();
			}
			break;


		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setContentView(R.layout.browsed_history_activity_layout);
		// The database and table name must be set here, before onResume calls loadHistory.
		database = LocalDatabaseUtil.getDatabase(this);
		tableName = "tb_history";
		
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
		Info info=(Info) parent.getAdapter().getItem(position);
		
		if (info == null) {
			ToastUtil.getInstance().showShortToastBottom("QAQ 这条记录坏掉了, 丢掉它吧! ");
			return;
		}
		
		String type = info.getType();
		if (TextUtils.isEmpty(type)) {
			ToastUtil.getInstance().showShortToastBottom("QAQ 这条记录坏掉了, 丢掉它吧! ");
			return;
		}
		
		Intent intent = new Intent();
		int typeCode = -1;
		// Each known type string maps to a code from 0 to 5, for example "坐标" becomes 3. Any other
		// string leaves -1, so no branch below sets a class.
		switch(type){
			case "游记/文章":
				typeCode = 0;
				break;
			case "问题":
				typeCode = 1;
				break;
			case "回答":
				typeCode = 2;
				break;
			case "坐标":
				typeCode = 3;
				break;
			case "点评":
				typeCode = 4;
				break;
			case "懒人地图":
				typeCode = 5;
				break;
			default:
				break;
		}
		
		switch (typeCode) 
		{
		case 0:
			intent.setClass(this, ArticleActivity.class);
			intent.putExtra("info", info);

			break;

		case 1:
			intent.setClass(this, QaaQuestionActivity.class);
			info.setQid_(info.getIdString());
			intent.putExtra("info", info);

			break;

		case 2:
			intent.setClass(this, AnswerQuestionActivity.class);
			info.setAid_(info.getIdString());
			intent.putExtra("info", info);
			break;

		case 3:
			intent.setClass(this, CoordDetailActivity.class);
			// idString 形如 "keyid,origin"
			String[] temp = info.getIdString().split(",");
			info.setCoord_keyid(temp[0]);
			Logger.logMessage("temp---0--->" + temp[0]);
			info.setCoord_origin(temp[1]);
			Logger.logMessage("temp---1--->" + temp[1]);

			intent.putExtra("coord", info);

			break;
		case 4:
			intent.setClass(this, CoordDianPingDetailActivity.class);
			info.setCoord_commentId(info.getIdString());
			intent.putExtra("info", info);
			break;

		case 5: // 懒人地图

			MapModel model = new MapModel();
			model.setIdString(info.getIdString());

			String typeDetailString = info.getTypeDetail();
			// A null typeDetail leaves the intent without a class, so the check after the switch
			// shows the broken-record toast.
			if (typeDetailString != null) {
				if (typeDetailString.contains(HistoryBean.HISTORY_Map_ACTIVITY_Share_Zdy)) { // 分享的自定义地图
					MapModel modelNeiCun = info.getMapModel();
					String logStr = " 浏览历史界面 zdy share，model = " + modelNeiCun;
					if (modelNeiCun != null) {
						logStr = " 浏览历史界面，model cid = " + modelNeiCun.getCid();
						// The shared map is tagged "myPlayMap" before it is passed on. If no
						// MapModel was attached during binding, the extra is null.
						modelNeiCun.setType("myPlayMap");
					}

					AnalyticsUtil.instance.logEvent(R.string.map_zdy_010, "浏览历史", "浏览历史");
					
					intent.setClass(this, LazyMapStrategyActivity_Which.class);
					intent.putExtra("iswodeditu", "map_zidingyi_FenXiang");
					intent.putExtra("model", modelNeiCun);
					
				} else if (typeDetailString.contains(HistoryBean.HISTORY_Map_ACTIVITY_Zdy)) { // 自定义城市地图
					String logStr = " 浏览历史界面 Zdy，cid = " + info.getCid_();
					model.setCid(info.getCid_());

					intent.setClass(this, LazyMapStrategyActivity_Which.class);
					intent.putExtra("iswodeditu", "map_zidingyi_city");
					intent.putExtra("model", model);
				} else {
					intent.setClass(this, LazyMapStrategyActivity_Which.class);
					intent.putExtra("model", model);
				}
			}

			break;
		}
		// There is no component when no branch called setClass, as with unknown types or a null
		// map typeDetail.
		if (intent.getComponent() == null) {
			ToastUtil.getInstance().showShortToastBottom("QAQ 这条记录坏掉了, 丢掉它吧! ");
			return;
		}
		startActivity(intent);
		
	
	}

	@Override
	public void onDelete(View view, int position) {
		// Position comes from the one stored by onItemLongClick. The row is deleted by the entry's
		// typeDetail value, and the reload then refreshes the list.
		Info info = infoList4.get(position);
		
		String idString = info.getTypeDetail();
		LocalDatabaseUtil.deleteBrowseHistory(database, tableName, idString);
		loadHistory();
		HomeUtil.trackEvent(FanApplication.getInstance(), FanApplication.getInstance().getString(R.string.recentbrowsehistory_clear), FanApplication.getInstance().getString(R.string.recentbrowsehistory_clear_id));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
	{

		Info info=(Info) parent.getAdapter().getItem(position);
		if (info == null) {
			ToastUtil.getInstance().showShortToastBottom("QAQ 这条记录坏掉了, 丢掉它吧! ");
			return true;
		}

		// 长按：删除当前记录
		verticalDialog.show();
		// Stores the position for onDelete. Returning true consumes the long press so
		// onItemClick does not also fire.
		verticalDialog.setPosition(position);
	
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		try {
			// Clears the history red-point flag whenever the user comes back to this screen, and
			// any failure is ignored.
			prefs.edit().putBoolean("me_history_show_red_point", false).commit();
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logMessage("---onResume---");
	
		// Reloads every time the activity comes to the foreground, including right after onCreate,
		// so that is where the first load happens.
		loadHistory();

	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
