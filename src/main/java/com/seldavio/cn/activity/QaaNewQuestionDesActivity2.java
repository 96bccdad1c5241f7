/*
 * Lets the user edit a question title, optionally add a description and tags in child screens, and
 * submit the question to the server. onCreate looks up the views, then fills the title or a
 * starting tag from the launching intent. Both child screens reply through onActivityResult with
 * request code 1; result code 1 carries the description and result code 2 the tag list.
 * addQuestion checks login, tags and network, then sends the request on a background thread. The
 * result comes back through two main-thread handlers, and isSubmitting blocks duplicate requests
 * while one is pending.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.tag.TagView3;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.LiveFailedLogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表问答的描述页
 */
public class QaaNewQuestionDesActivity2 extends BaseActivity implements View.OnClickListener {

	TextView tv_new_question_submit, tv_qDes_back, tv_qDes_right;
	EditText et_qDes_input;

	LinearLayout qaa_newques_desc, qaa_newques_gambit;

	String searchTitle = "";
	Intent intent = null;
	String descriple_content = "";
	/**
	 * Tag ids joined by '-'; while empty, addQuestion shows the add-tag dialog instead of
	 * submitting.
	 */
	String tags = "";
	/**
	 * Raw server reply and its parsed form, written on the submit thread and read by handler after
	 * the message arrives.
	 */
	String resultQ = "";
	Info info = null;
	InputMethodManager inputManager;

	TextView arrow_text;
	TagView3 tagView;
	/**
	 * Tags currently chosen, sent to the tag picker and replaced by the list it returns.
	 */
	List<Info> resultList;
	Dialog dialogAddGambit = null; // 添加话题对话框
	Dialog dialogNetWork = null;// 无网络对话框
	String fid = "";// FID
	String cityName = "";

	private FanEmojiUtil mFanEmojiUtil = null;//表情处理
	// 提问失败的时候放入草稿箱
	private LiveFailedLogUtil mLiveFailedLogUtil = null;
	// 提问的title内容
	private String titleQuestion = "";
	// 提问的描述内容
	private String titleDes = "";
	// 同步写缓存
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	// 是否需要强制访问网络
	private boolean needMaster = false;
	// 是否正在提交
	private boolean isSubmitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_new_question_de1s);
		isSubmitting = false;
		mFanEmojiUtil = new FanEmojiUtil(this);
		mLiveFailedLogUtil = new LiveFailedLogUtil(this);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(getApplicationContext());
		// 初始化控件
		init();
		// 得到传过来的数据
		getIntentData();
		// 得到UID
		getUid();
		// Registered so a successful submit can finish this screen together with every other
		// listed activity.
		Config.activityList.add(this);
	}
	
	/**
	 * Looks up the views and makes this activity their click listener; it must run before
	 * getIntentData, which writes into tagView and et_qDes_input.
	 */
	private void init() {
		tv_new_question_submit = (TextView) findViewById(R.id.tv_new_question_submit);
		tv_qDes_back = (TextView) findViewById(R.id.tv_qDes_back);
		tv_qDes_right = (TextView) findViewById(R.id.tv_qDes_right);
		et_qDes_input = (EditText) findViewById(R.id.et_qDes_input);
		qaa_newques_desc = (LinearLayout) findViewById(R.id.qaa_newques_desc);
		qaa_newques_gambit = (LinearLayout) findViewById(R.id.qaa_newques_gambit);
		arrow_text = (TextView) findViewById(R.id.arrow_text);
		tagView = (TagView3) findViewById(R.id.qaa_new_tag);
		tagView.setLineMargin((int) getResources().getDimension(R.dimen.dp4));
		tv_qDes_right.setOnClickListener(this);
		tv_qDes_back.setOnClickListener(this);
		tv_new_question_submit.setOnClickListener(this);
		qaa_newques_desc.setOnClickListener(this);
		qaa_newques_gambit.setOnClickListener(this);
	}
	
	// 获取上一个页面出入的数据
	private void getIntentData() {
		if (getIntent() != null) {
			searchTitle = getIntent().getStringExtra("question");
			// With no title extra, the screen starts from a single tag: that Info becomes the
			// first entry of resultList, and its id alone becomes tags, with no '-' separator.
			if (searchTitle == null || "".equals(searchTitle)) {
				Info info = (Info) getIntent().getSerializableExtra("tag");
				if (resultList == null) {
					resultList = new ArrayList<Info>();
					resultList.add(info);
				} else {
					resultList.add(info);
				}
				tags = info.getTagId();
				List<Tag> list = new ArrayList<Tag>();
				for (Info tag : resultList) {
					Tag t = new Tag(tag.getTagName());
					list.add(t);
				}
				tagView.setTagList(list);
				tagView.drawTagAgain();
			} else {
				String strIn = searchTitle;
				if (!"".equals(strIn) && strIn != null) {
					// Encoded spaces are restored, e.g. "how%20to" becomes "how to".
					strIn = strIn.replaceAll("\\%20", " ");
				}
				et_qDes_input.setText(strIn);
				// Puts the cursor after the prefilled text.
				et_qDes_input.setSelection(et_qDes_input.length());
			}
		}

		// Read from shared preferences with empty defaults; fid is sent with the question.
		fid = sp.getString(Config.FID, "");
		cityName = sp.getString("city_name", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_qDes_back:
			finish();
			break;
		case R.id.tv_qDes_right:
		// The header button and the submit button share the same validation and submit path.
		case R.id.tv_new_question_submit:// 提交问题
		    // 对标题判断以及处理，最后加？
			searchTitle = et_qDes_input.getText().toString();
			if (!"".equals(searchTitle) && searchTitle != null) {
				// Titles of 40 or more characters are refused, and break leaves without
				// submitting.
				if (searchTitle.length() >= 40) {
					toastMes("标题不能超过40个字");
					break;
				}
				// Takes the last character; unless it is a full-width or ASCII question mark, an
				// ASCII '?' is appended, e.g. "怎么办" becomes "怎么办?".
				String last = searchTitle.substring(searchTitle.length() - 1, searchTitle.length());
				if (!"？".equals(last) && !"?".equals(last)) {
					this.searchTitle = searchTitle + "?";
				}
				addQuestion();
			} else {
				toastMes("搜索标题不能为空");
			}

			break;
		case R.id.qaa_newques_desc:
			intent = new Intent(this, QaaAddQuestionDescribleActivity.class);
			intent.putExtra("descriple_content", descriple_content);
			startActivityForResult(intent, 1);
			break;
		case R.id.qaa_newques_gambit:
			intent = new Intent(this, QaaAddedGambit.class);
			Bundle bundle = new Bundle();
			// resultList may still be null here; the picker's reply comes back with result code 2.
			bundle.putSerializable("list", (Serializable) resultList);
			bundle.putString("keyword", et_qDes_input.getText().toString());
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a one-button message dialog whose confirm button closes it, refocuses the title field
	 * and opens the soft keyboard; it is returned so callers can keep it and show it again.
	 */
	public Dialog showDialog(Context context, String str) {
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.question_dialog, null);
		final TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
		TextView tv_title_dialog = (TextView) layout.findViewById(R.id.tv_title_dialog);
		tv_title_dialog.setText(str);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
				et_qDes_input.setFocusableInTouchMode(true);
				et_qDes_input.setFocusable(true);
				et_qDes_input.requestFocus();
				inputManager = (InputMethodManager) et_qDes_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_qDes_input, 0);
			}
		});

		// A very large minimum width makes the layout as wide as the dialog window allows.
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = 80;
		// With centre gravity, 80 is applied as the window's vertical offset from centre.
		lp.y = cMakeBottom;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialogs are dismissed but not cleared, so addQuestion can show the same instances
		// again.
		if (dialogAddGambit != null) {
			dialogAddGambit.dismiss();
		}
		if (dialogNetWork != null) {
			dialogNetWork.dismiss();
		}
	}
	
	// 提交问题
	private void addQuestion() {
		// 检查是否登陆
		getUid();
		// getUid refreshes uid first; an empty uid sends the user to the login screen instead.
		if (!"".equals(uid) && uid != null) {
			if ("".equals(tags) || tags == null) {
				if (dialogAddGambit == null) {
					dialogAddGambit = showDialog(QaaNewQuestionDesActivity2.this, getString(R.string.add_qaa_gambit));
				} else if (!dialogAddGambit.isShowing()) {
					dialogAddGambit.show();
				}
				return;
			}
			// 无网络时提示
			if (!checkNetwork()) {
				if (dialogNetWork == null) {
					dialogNetWork = showDialog(QaaNewQuestionDesActivity2.this, getString(R.string.no_network));
				} else if (!dialogNetWork.isShowing()) {
					dialogNetWork.show();
				}
			} else {
				// isSubmitting blocks a second request while one is in flight; it is cleared when
				// the result arrives.
				if (!isSubmitting) {
					toastMes("提交中...");
					isSubmitting = true;
					fanApi = new FanApi(QaaNewQuestionDesActivity2.this);
					fanParse = new FanParse(QaaNewQuestionDesActivity2.this);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 将文本信息中的表情内容替换网络源
							String des_ = QaaNewQuestionDesActivity2.this.descriple_content;
							String sTitle_ = searchTitle;
							des_ = mFanEmojiUtil.sendEmoji(des_);
							sTitle_ = mFanEmojiUtil.sendEmoji(sTitle_);
							titleQuestion = sTitle_;
							titleDes = des_;
							resultQ = "";
							resultQ = fanApi.addQaaQuestion(uid, sTitle_, tags, des_, fid);
							// The flag is set after every request, whatever the reply.
							sp.edit().putBoolean("addQNeedMaster", true).commit();
							info = fanParse.parseAddQuestion(resultQ);
							// handleSyn is messaged before handler, so the "newQaa"+uid cache flag
							// is set on success and on failure alike.
							Log.i("result2", " qaa emo=" + resultQ);
							// 是否请依赖缓存数据
							handleSyn.sendEmptyMessage(1);
							// 处理提交结果
							handler.sendEmptyMessage(1);
						}
					}).start();
				} else {
					toastMes("提交中...");
				}

			}
		} else {
			Intent intentLogin = new Intent(this, LoginAndRegisterActivity.class);
			startActivity(intentLogin);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Cleared for every reply; if parsing gave no info, nothing else happens and no
				// message is shown.
				isSubmitting = false;
				if (info != null) {
					// Status "1" opens the question page with the parsed info and then finishes
					// every activity in Config.activityList, this one included.
					if ("1".equals(info.getStatus())) {
						Intent i = new Intent(QaaNewQuestionDesActivity2.this, QaaQuestionActivity.class);
						i.putExtra("info", info);
						startActivity(i);
						// 关闭之前的页面
						for (Activity a : Config.activityList) {
							a.finish();
						}
					} else if ("0".equals(info.getStatus())||"2".equals(info.getStatus())) {
						toastMes(info.getQid_());
						// 将未成功的数据放入草稿箱表
						mLiveFailedLogUtil.setQaaFailedMessage(uid, "提问失败", titleQuestion, titleDes, tags, resultQ, info.getQid_());
					} else {
						toastMes("提问失败");
						// 将未成功的数据放入草稿箱表
						mLiveFailedLogUtil.setQaaFailedMessage(uid, "提问失败", titleQuestion, titleDes, tags, resultQ, info.getQid_());
					}
				}
			}
		}
	};

	/**
	 * 接收tag
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			if (requestCode == 1 && resultCode == 1) {
				descriple_content = data.getStringExtra("content");
				// A returned empty or null description still replaces descriple_content but leaves
				// the arrow text unchanged.
				if (!"".equals(descriple_content) && descriple_content != null) {
					arrow_text.setText(descriple_content);
				}
			}else if (requestCode == 1 && resultCode == 2){
				Log.i("Hello", "req?");
				resultList = (List<Info>) data.getSerializableExtra("list");
				// An empty or missing list clears the drawn tags and the tags string.
				if (resultList != null && resultList.size() != 0) {
					String strData = "";
					List<Tag> list = new ArrayList<Tag>();
					for (Info tag : resultList) {
						// Each id is followed by '-', e.g. ids 3 and 7 give "3-7-", trimmed below
						// to "3-7".
						strData += tag.getTagId() + "-";
						Tag t = new Tag(tag.getTagName());
						list.add(t);
					}
					tagView.setTagList(list);
					tagView.drawTagAgain();
					// 去掉末尾的分隔符
					if (strData.length() > 0) {
						tags = strData.substring(0, strData.length() - 1);
					}
				}else{
					// An empty or missing list clears the drawn tags and empties tags, so the next
					// submit asks for a tag again.
					tagView.removeAllViews();
					tags = "";
				}
				
			}
		}
		
	}
	
	// 添加同步操作缓存
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 marks the key as needing a master read and what 0 clears it; only 1 is sent
			// from this screen.
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("newQaa" + uid, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("newQaa" + uid);
			}
		}
	};
}
