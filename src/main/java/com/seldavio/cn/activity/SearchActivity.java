/*
 * Search screen that switches among five result categories (article, Q&A, coordinate, friend and
 * live, held in searchCode as 1 to 5). It feeds the keyword and category into a SearchListView and
 * mirrors both into shared preferences under SEARCH_KEYWORD and SEARCH_CODE. The launching intent
 * picks the starting category and the region (oid, oidName), which sit in static fields with
 * isGlobalSearch and are reset in onDestroy. Tab clicks, the keyboard search action and the list's
 * history callback all follow the same sequence: set searchCode, highlight via showBTN, persist,
 * then ask the list to search. Keyboard state in isKeyBoardShow decides whether the range label
 * beside the input is shown.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.application.ExitApplication;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.util.HandlerUtils;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.SearchListView;
import com.seldavio.cn.util.SoftKeyBoardUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
	private Context context;
	/**
	 * Current category, where 1 is article, 2 Q&A, 3 coordinate, 4 friend and 5 live; it defaults
	 * to article.
	 */
	private int searchCode = 1;// 搜索的代码
	private Button tv_search_article, tv_search_friend, tv_search_qaa,
			tv_search_coord, tv_search_live;
	private TextView tv_search_back;// 返回按钮
	private SearchListView search_lv;
	private TextView tv_edit_right_range;// 搜索输入框右部显示被选择的搜索范围
	private TextView tv_range_description;// 说明搜索范围的文本框
	private TextView tv_change_range;// 改变搜索范围的文本框
	private RelativeLayout relativeLayout_search_delete;// 取消字符的按钮
	private EditText et_search_input;// 输入搜索词的输入框
	private RelativeLayout relativeLayout_search;// 搜索的父布局
	/**
	 * setEditData replaces this with a region or global hint, and the text watcher puts it back
	 * whenever the input becomes empty.
	 */
	private String editHint = "搜索目的地、游记、此刻";// 输入框hint
	/**
	 * These four statics outlive the activity instance; onDestroy resets them so a later search
	 * screen does not start with the previous region or global scope.
	 */
	public static int flag = 0;// 进入搜索时传入的标记
	public static String oid = "";// 区域id
	public static String oidName = "";// 区域名字
	public static boolean isGlobalSearch = false;// 是否是全局搜索
	private LinearLayout ll_search_title_global_region;// 切换搜索范围的标题布局

	/**
	 * Set true by showKeyBoard and EnableKeyBoard and false by CancleKeyBoard; the range label
	 * beside the input is visible only when this is false and the input is non-empty.
	 */
	private boolean isKeyBoardShow = false;
	private HandlerUtils.HandlerHolder handlerHolder;
	private InputMethodManager imm;
	
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();

	/**
	 * Order matters: initUtil creates sp before initView writes to it, getUid runs before initView
	 * hands uid to the list, getData needs the views and list already built, and the last two
	 * calls read the region name and flag that getData just loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity_layout);

		ExitApplication.getInstance().addActivity(this);
		mHomepageUtil = new HomepageUtil(this);
		initUtil();
		getUid();
		initView();
		getData();
		setEditData();
		setChangeRangeView();
	}

	/**
	 * 初始化工具类
	 */
	private void initUtil() {
		context = this;
		handlerHolder = new HandlerUtils.HandlerHolder(this);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(context);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 延迟弹出软键盘
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				handlerHolder.sendEmptyMessage(1);
				timer.cancel();
			}
		}, 500);
	}

	private void showKeyBoard() {
		et_search_input.setFocusableInTouchMode(true);
		et_search_input.setFocusable(true);
		et_search_input.requestFocus();
		et_search_input.findFocus();
		et_search_input.setSelection(et_search_input.getText().length());
		imm.showSoftInput(et_search_input, 0);
		isKeyBoardShow = true;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tv_search_article = (Button) findViewById(R.id.tv_search_article);
		tv_search_friend = (Button) findViewById(R.id.tv_search_friend);
		tv_search_qaa = (Button) findViewById(R.id.tv_search_qaa);
		tv_search_coord = (Button) findViewById(R.id.tv_search_coord);
		tv_search_live = (Button) findViewById(R.id.tv_search_live);
		tv_search_back = (TextView) findViewById(R.id.tv_search_back);
		et_search_input = (EditText) findViewById(R.id.et_search_input);
		relativeLayout_search_delete = (RelativeLayout) findViewById(R.id.relativeLayout_search_delete);
		relativeLayout_search = (RelativeLayout) findViewById(R.id.relativeLayout_search);
		tv_change_range = (TextView) findViewById(R.id.tv_change_range);
		tv_range_description = (TextView) findViewById(R.id.tv_range_description);
		tv_edit_right_range = (TextView) findViewById(R.id.tv_edit_right_range);
		ll_search_title_global_region = (LinearLayout) findViewById(R.id.ll_search_title_global_region);

		search_lv = (SearchListView) findViewById(R.id.search_seachlistview);
		// The list gets the uid here, before getData can start its first search.
		search_lv.sendUid(uid);

		tv_search_back.setOnClickListener(this);
		tv_search_article.setOnClickListener(this);
		tv_search_qaa.setOnClickListener(this);
		tv_search_coord.setOnClickListener(this);
		tv_search_friend.setOnClickListener(this);
		tv_search_live.setOnClickListener(this);
		relativeLayout_search.setOnClickListener(this);
		relativeLayout_search_delete.setOnClickListener(this);
		tv_change_range.setOnClickListener(this);

		// Starting with an empty box clears any keyword persisted by a previous session.
		if (TextUtils.isEmpty(et_search_input.getText()))
			sp.edit().putString("SEARCH_KEYWORD", "").commit();

		et_search_input.setFocusable(true);
		et_search_input.requestFocus();
		et_search_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Non-empty text hides the hint, shows the clear button and labels the current
				// scope; the label stays hidden while the keyboard is up, the same rule
				// showRangeListener applies.
				if (!TextUtils.isEmpty(et_search_input.getText().toString())) {
					et_search_input.setHint("");
					relativeLayout_search_delete.setVisibility(View.VISIBLE);
					if (isGlobalSearch)
						tv_edit_right_range.setText("全球");
					else
						tv_edit_right_range.setText(oidName);

					if (!isKeyBoardShow) {
						tv_edit_right_range.setVisibility(View.VISIBLE);
					} else
						tv_edit_right_range.setVisibility(View.GONE);
				} else {
					// Emptying the box also clears the persisted keyword.
					et_search_input.setHint(editHint);
					relativeLayout_search_delete.setVisibility(View.GONE);
					sp.edit().putString("SEARCH_KEYWORD", "").commit();
					tv_edit_right_range.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Fires for the IME search action or an Enter key; event may be null, which the
				// null check covers.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyWord = et_search_input.getText().toString();
					// Keyword and category are saved even when the keyword is empty; a search runs
					// only for a non-empty keyword with a network connection, otherwise a toast is
					// shown or nothing happens.
					sp.edit().putString("SEARCH_KEYWORD", keyWord).commit();
					sp.edit().putInt("SEARCH_CODE", searchCode).commit();
					if (!"".equals(keyWord) && keyWord != null) {
						if (checkNetwork()) {
							// Same category-to-call mapping as the tab cases in onClick; friend
							// search passes uid where the others pass 1.
							switch (searchCode) {
							case 1:
								search_lv.setArticle(keyWord, "", 1);
								break;
							case 2:
								search_lv.setQaa(keyWord, "", 1);
								break;
							case 3:
								search_lv.setCoord(keyWord, 1);
								break;
							case 4:
								search_lv.setFriend(keyWord, uid);
								break;
							case 5:
								search_lv.setLive(keyWord, "", 1);
								break;
							default:
								break;
							}
						} else {
							toastMes(context.getString(R.string.check_network));
						}
					}
					// Focus and keyboard are dropped in every case, and returning true tells the
					// editor the action was consumed.
					et_search_input.clearFocus();
					CancleKeyBoard();
					handled = true;
				}
				return handled;
			}
		});

		// 历史回调
		search_lv.setCallBack(new SearchCallBack() {
			// A history entry restores its category and keyword: the tab is highlighted, both
			// values are persisted and the text is set, which also runs the text watcher; keyword
			// must be non-null for setSelection.
			@Override
			public void callBack(int code, String keyword) {
				showBTN(code);
				searchCode = code;
				sp.edit().putString("SEARCH_KEYWORD", keyword).commit();
				sp.edit().putInt("SEARCH_CODE", searchCode).commit();
				et_search_input.setText(keyword);
				et_search_input.setSelection(keyword.length());
				CancleKeyBoard();
			}
		});
		// The list starts out showing history until getData or the user starts a search.
		search_lv.setHistory();
	}

	/**
	 * 搜索回调
	 */
	public interface SearchCallBack {
		/**
		 * Called by the list with a category code from 1 to 5 and the keyword of the chosen
		 * history entry.
		 */
		public void callBack(int code, String keyword);
	}

	/**
	 * 接收上一个界面传递过来的数据进行处理
	 */
	public void getData() {
		intent = getIntent();
		if (intent != null) {
			// from selects the starting category and runs an empty-keyword search in it, while
			// "live" only highlights its tab. Any other non-empty value is treated as a keyword:
			// from = "beach" fills the box, searches articles and persists the keyword with code
			// 1. An empty from matches no case but still opens the keyboard.
			String from = intent.getStringExtra("from");
			oid = intent.getStringExtra("oid");
			oidName = intent.getStringExtra("name");
			flag = intent.getIntExtra("flag", 0);
			Print.LogPrint("oid oidname flag--->" + oid + ", " + oidName + ", "
					+ flag);
			if (from != null) {
				if ("article".equals(from)) {
					searchCode = 1;
					showBTN(searchCode);
					search_lv.setArticle("", "", 1);
				} else if ("qaa".equals(from)) {
					searchCode = 2;
					showBTN(searchCode);
					search_lv.setQaa("", "", 1);
				} else if ("coord".equals(from)) {
					searchCode = 3;
					showBTN(searchCode);
					search_lv.setCoord("", 1);
				} else if ("friend".equals(from)) {
					searchCode = 4;
					showBTN(searchCode);
					search_lv.setFriend("", uid);
				} else if ("live".equals(from)) {
					searchCode = 5;
					showBTN(searchCode);
				} else if (!"".equals(from)) {
					searchCode = 1;
					showBTN(searchCode);
					et_search_input.setText(from);
					search_lv.setArticle(from, "", 1);
					sp.edit().putString("SEARCH_KEYWORD", from).commit();
					sp.edit().putInt("SEARCH_CODE", searchCode).commit();
				}

				EnableKeyBoard();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, before the per-view handling.
		search_lv.dismissOrderType();
		switch (v.getId()) {
		case R.id.relativeLayout_search_delete:
			et_search_input.setText("");
			relativeLayout_search_delete.setVisibility(View.GONE);
			sp.edit().putString("SEARCH_KEYWORD", "").commit();
			// Clearing returns the list to history and reopens the keyboard for new input.
			search_lv.setHistory();
			EnableKeyBoard();
			break;
		case R.id.tv_search_cancel:
			et_search_input.setText("");
			relativeLayout_search_delete.setVisibility(View.GONE);
			search_lv.setHistory();
			break;
		case R.id.relativeLayout_search:
			EnableKeyBoard();
			break;
		case R.id.tv_search_back:
			finish();
			break;
		// Each tab case re-runs the current text in the new category and persists both values;
		// judgeShowOrGone then opens the keyboard if the text is empty and hides it otherwise.
		case R.id.tv_search_friend:
			searchCode = 4;
			showBTN(searchCode);
			sp.edit().putString("SEARCH_KEYWORD",
					et_search_input.getText().toString()).commit();
			sp.edit().putInt("SEARCH_CODE", searchCode).commit();
			search_lv.setFriend(et_search_input.getText().toString(), uid);
			judgeShowOrGone();
			break;
		case R.id.tv_search_article:
			searchCode = 1;
			showBTN(searchCode);
			sp.edit().putString("SEARCH_KEYWORD",
					et_search_input.getText().toString()).commit();
			sp.edit().putInt("SEARCH_CODE", searchCode).commit();
			search_lv.setArticle(et_search_input.getText().toString(), "", 1);
			judgeShowOrGone();
			break;
		case R.id.tv_search_qaa:
			searchCode = 2;
			showBTN(searchCode);
			sp.edit().putString("SEARCH_KEYWORD",
					et_search_input.getText().toString()).commit();
			sp.edit().putInt("SEARCH_CODE", searchCode).commit();
			search_lv.setQaa(et_search_input.getText().toString(), "", 1);
			judgeShowOrGone();
			break;
		case R.id.tv_search_coord:
			searchCode = 3;
			showBTN(searchCode);
			sp.edit().putString("SEARCH_KEYWORD",
					et_search_input.getText().toString()).commit();
			sp.edit().putInt("SEARCH_CODE", searchCode).commit();
			search_lv.setCoord(et_search_input.getText().toString(), 1);
			judgeShowOrGone();
			break;
		case R.id.tv_search_live:
			searchCode = 5;
			showBTN(searchCode);
			sp.edit().putString("SEARCH_KEYWORD",
					et_search_input.getText().toString()).commit();
			sp.edit().putInt("SEARCH_CODE", searchCode).commit();
			search_lv.setLive(et_search_input.getText().toString(), "", 1);
			judgeShowOrGone();
			break;

		case R.id.tv_change_range:
			// Toggles between regional and global scope; the range labels, hint and the list's
			// range are all updated before the keyboard decision.
			isGlobalSearch = isGlobalSearch ? false : true;
			setChangeRangeView();
			setEditData();
			search_lv.changeSearchRange();
			judgeShowOrGone();
			break;
		}
		// Reached after every click, including back and clear, so the category event is reported
		// with whatever searchCode is current.
		setCustomSearch(searchCode);
	}

	/**
	 * 设置切换搜索范围txt
	 */
	private void setChangeRangeView() {
		// The link offers the opposite scope: in global mode it offers searching within the region
		// name, otherwise a global search.
		String description = "", range = "";
		if (isGlobalSearch) {
			description = "缩小搜索范围";
			range = "在 “" + oidName + "” 中搜索";
		} else {
			if (flag == 2) {
				description = "不想在该范围内搜索";
			} else {
				description = "不想在该范围内搜索";
			}
			range = "全球搜索";
		}
		tv_range_description.setText(description);
		tv_change_range.setText(range);
		
		// The whole range header is shown only when a stored FID exists that is neither empty nor
		// a single space.
		String fidStr = sp.getString(Config.FID, "");
		if (!"".equals(fidStr) && !" ".equals(fidStr)) {
			ll_search_title_global_region.setVisibility(View.VISIBLE);
		} else {
			ll_search_title_global_region.setVisibility(View.GONE);
		}
	}

	/**
	 * 文章 问答 坐标 此刻 番友 高亮标示
	 * 
	 * @param i
	 */
	public void showBTN(int i) {
		// All five tabs are reset to gray text on a transparent background, then only the tab for
		// i gets blue text and the underline drawable; a value outside 1 to 5 leaves all of them
		// gray.
		tv_search_article.setBackgroundResource(R.color.transparent);
		tv_search_qaa.setBackgroundResource(R.color.transparent);
		tv_search_coord.setBackgroundResource(R.color.transparent);
		tv_search_live.setBackgroundResource(R.color.transparent);
		tv_search_friend.setBackgroundResource(R.color.transparent);

		ColorStateList grayColor = getResources().getColorStateList(
				R.color.gray_99);
		ColorStateList blueColor = getResources().getColorStateList(
				R.color.blue_invite_qaa);

		tv_search_article.setTextColor(grayColor);
		tv_search_qaa.setTextColor(grayColor);
		tv_search_coord.setTextColor(grayColor);
		tv_search_live.setTextColor(grayColor);
		tv_search_friend.setTextColor(grayColor);

		switch (i) {
		case 1:
			tv_search_article.setTextColor(blueColor);
			tv_search_article.setBackgroundResource(R.drawable.bottom_blue_line);
			break;
		case 2:
			tv_search_qaa.setTextColor(blueColor);
			tv_search_qaa.setBackgroundResource(R.drawable.bottom_blue_line);
			break;
		case 3:
			tv_search_coord.setTextColor(blueColor);
			tv_search_coord.setBackgroundResource(R.drawable.bottom_blue_line);
			break;
		case 4:
			tv_search_friend.setTextColor(blueColor);
			tv_search_friend
					.setBackgroundResource(R.drawable.bottom_blue_line);
			break;
		case 5:
			tv_search_live.setTextColor(blueColor);
			tv_search_live.setBackgroundResource(R.drawable.bottom_blue_line);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list's cache is saved and the keyboard hidden before the statics are reset.
		search_lv.saveCach();
		CancleKeyBoard();
		flag = 0;
		oid = "";
		oidName = "";
		isGlobalSearch = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private void setCustomSearch(int typeCodes) {
		// Maps the code to a label; for a code outside 1 to 5 the label stays empty and no event
		// is sent.
		String type = "";
		switch (typeCodes) {
		case 1:
			type = "游记/文章";
			break;
		case 2:
			type = "问答";
			break;
		case 3:
			type = "坐标";
			break;
		case 4:
			type = "番友";
			break;
		case 5:
			type = "此刻";
			break;
		}
		if (!TextUtils.isEmpty(type)) {
			if (maphome == null) {
				maphome = new HashMap<String, String>();
			}
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.search_changetype),
					type, context, getString(R.string.search_changetype_id));
		}
	}

	/**
	 * 设置输入框内容
	 */
	private void setEditData() {
		// In global mode the hint and label name the whole world; otherwise both use oidName, so
		// an oidName of "Kyoto" gives the hint "在Kyoto中搜索" and the label "Kyoto".
		if (isGlobalSearch) {
			editHint = "在全球中搜索";
			tv_edit_right_range.setText("全球");
		} else {
			editHint = "在" + oidName + "中搜索";
			tv_edit_right_range.setText(oidName);
		}

		// Label visibility follows the text watcher's rule: hidden when the box is empty or while
		// the keyboard is shown.
		if (TextUtils.isEmpty(et_search_input.getText().toString())) {
			et_search_input.setHint(editHint);
			tv_edit_right_range.setVisibility(View.GONE);
		} else {
			et_search_input.setHint("");
			if (!isKeyBoardShow) {
				tv_edit_right_range.setVisibility(View.VISIBLE);
			} else
				tv_edit_right_range.setVisibility(View.GONE);
		}

	}

	/**
	 * isKeyBoardShow is updated before showRangeListener because that method reads it to decide
	 * the label.
	 */
	private void CancleKeyBoard() {
		et_search_input.clearFocus();
		SoftKeyBoardUtils.hideSoftKeyboard(et_search_input);
		isKeyBoardShow = false;
		showRangeListener();
	}

	/**
	 * Same focus steps as showKeyBoard, but it goes through SoftKeyBoardUtils and refreshes the
	 * range label afterwards.
	 */
	private void EnableKeyBoard() {
		et_search_input.setFocusableInTouchMode(true);
		et_search_input.setFocusable(true);
		et_search_input.requestFocus();
		et_search_input.findFocus();
		et_search_input.setSelection(et_search_input.getText().length());
		SoftKeyBoardUtils.showSoftKeyboard(et_search_input);
		isKeyBoardShow = true;
		showRangeListener();
	}

	/**
	 * With empty input the keyboard opens so the user can type; otherwise it is hidden so the
	 * results and the range label can be seen.
	 */
	private void judgeShowOrGone() {
		if (TextUtils.isEmpty(et_search_input.getText())) {
			EnableKeyBoard();
		} else {
			CancleKeyBoard();
		}
	}

	/**
	 * The label appears only for non-empty text with the keyboard hidden, and its text is
	 * refreshed to the current scope before it is shown.
	 */
	private void showRangeListener() {
		if (!TextUtils.isEmpty(et_search_input.getText().toString())) {
			if (isKeyBoardShow)
				tv_edit_right_range.setVisibility(View.GONE);
			else {
				if (isGlobalSearch)
					tv_edit_right_range.setText("全球");
				else
					tv_edit_right_range.setText(oidName);
				tv_edit_right_range.setVisibility(View.VISIBLE);
			}
		} else {
			tv_edit_right_range.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only message 1, sent by the startup timer, is handled; returning false leaves the
		// message open to further handling by the handler.
		switch (msg.what) {
		case 1:
			showKeyBoard();
			break;
		}
		return false;
	}
}
