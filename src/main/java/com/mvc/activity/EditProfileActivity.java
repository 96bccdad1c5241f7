/*
 * Lets the user edit one piece of text per launch: a nickname or signature, or, for map screens, a
 * description, title, on-map note, node tip or card tip. readIntent picks the mode from the
 * launching intent, initViews shows and prefills the matching input, and the commit button calls
 * submit, which validates and sends the text on a worker thread. Each outcome comes back to
 * resultHandler as a Message whose what is the mode or a local message code. The handler then
 * shows feedback, stores the nickname or signature in preferences, or sets an activity result and
 * finishes. The text fields are written by the worker and read later by the handler and the result
 * intents.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.data.LazyMapStrategyData;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.RegexUtil;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.EmojiCodec;
import com.mvc.util.KeyboardUtils;
import com.lorvinix.model.MapModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.map.PresenterFaceImgAndTitle;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy;
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy;
import com.lorvinix.view.LazyMapStrategyActivity_Title_FaceImg;

import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.ToastHelper;
import unnamed.GuideApi;

/**
 * Implements TwoDialogListener so that the back-confirmation dialog built in handleBack can call
 * leftBtnClick and rightBtnClick on this activity.
 */
@SuppressLint("ClickableViewAccessibility")
public class EditProfileActivity extends BaseActivity implements TwoButtonDialog.TwoDialogListener {
	
	/**
	 * Public because they double as activity result codes for map callers.
	 */
	public static final int REQUEST_NODE_EDIT = 608;
	public static final int REQUEST_CARD_EDIT = 609;
	
	/**
	 * Shown from submit until the handler processes a result; a commit tap is ignored while it is
	 * visible, so only one submit runs at a time.
	 */
	private ProgressBar progressBar;
	private TextView backButton, commitButton, titleText;
	/**
	 * Preferences file PrefKeys.PREFS_NAME, where a successful edit is committed under
	 * NICKNAME_KEY or SIGNATURE_KEY.
	 */
	private SharedPreferences prefs18 = null;
	private GuideApi userApi = null;
	private ResponseParser infoParser = null;
	private Context context;

	// 编辑个人签名及昵称
	private RelativeLayout titleLayout,nicknameLayout, signatureLayout;
	private LinearLayout dialogLayout;
	private TextView nicknameDesc,signatureDesc, dialogTitle;
	private EditText nicknameInput, signatureInput;
	private TextView signatureCount;
	private RelativeLayout deleteLayout;
	/**
	 * Chooses which input is shown, how submit validates and sends, and which handler branch
	 * applies. Holds a MODE_ constant or one of the two REQUEST_ codes, and stays 1 (nickname)
	 * when the intent carries neither a map id nor an Info extra.
	 */
	private int editMode = 1;// 当前是修改昵称或个性签名
	private int restarted = 0;
	/**
	 * Latest submitted or intent-supplied signature and nickname. Both are copied into the result
	 * after either edit succeeds, so the field not being edited carries the value the caller
	 * passed in.
	 */
	private String signatureText = "";
	private String nicknameText = "";
	
	//1 昵称 ,2 签名,100 地图描述, 101 title  , 607 图上备注 , 608 node tip, 609 card tip
	private final int MODE_NICKNAME = 1;
	/**
	 * These values, the MSG_ codes and the two REQUEST_ codes share one what space in
	 * resultHandler's switch, so each must stay distinct: 1, 2, 4, 5, 6, 100, 101, 607, 608, 609.
	 */
	private final int MODE_SIGNATURE = 2;
	private final int MODE_DESCRIPTION = 100;
	private final int MODE_TITLE = 101;
	private final int MODE_BLACKTIP = 607;
	/**
	 * Posted by the text watcher, not by submit; its handler branch trims the signature instead of
	 * reporting a submit result.
	 */
	private final int MSG_SIGNATURE_TOO_LONG = 4;
	private final int MSG_INVALID_CHARS = 5;
	private final int MSG_INVALID_LENGTH = 6;
	private ArticleUtil articleUtil = null;
	private TwoButtonDialog twoButtonDialog=null;
	private Dialog errorDialog = null;
	/**
	 * Display width of the signature as returned by ArticleUtil.measureWidth, compared with a
	 * fixed budget of 50; the counter shows 50 minus its integer part.
	 */
	private float signatureLength = 0;
	private String tempText = "";
	/**
	 * Carries the start offset (in code) and the inserted count (in codeActivity) of the edit that
	 * overflowed, from the watcher to the MSG_SIGNATURE_TOO_LONG branch, which reads only code.
	 */
	private Info overflowInfo = null;
	/**
	 * True from onPause until the next onStart; error dialogs are skipped while it is set.
	 */
	private boolean paused = false;
	/**
	 * Status strings set locally for failures found before any request; the handler compares them
	 * with Info.getStatus next to the success value "1".
	 */
	private String nicknameEmptyCode = "-1904";
	private String signatureEmptyCode = "-1905";
	private String nicknameSpaceCode = "-1906";
	private String nicknameEmojiCode = "-1907";
	private EmojiCodec emojiChecker = null;

    private String descriptionText = "";
    private String mapId = "";
	/**
	 * From the "activity" extra. In the note, node and card result branches, "tengxun" or "baidu"
	 * (any case) picks the map screen class put on the result intent; any other value leaves the
	 * screen open with a toast.
	 */
	private String activityType = "";
	private LazyMapStrategyData mapStrategyData = null;
	private ToastHelper toaster = null;
	private String titleString = "";
	private String blackTipText = "";
	private String nodeTipText = "";
	private String cardTipText = "";
	private String cardId = "";
	/**
	 * Created in readIntent only for the title, node and card modes, which are the only modes
	 * where submit uses it.
	 */
	private PresenterFaceImgAndTitle presenter = null;


	/**
	 * Shared by both inputs. It switches on editMode rather than on which view changed, so it does
	 * nothing in the map modes.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		@SuppressLint("NewApi")
		public void onTextChanged(CharSequence str, int arg1, int arg2, int arg3) {
			//str就是EditText里实际的内容
			switch (editMode) {
				// The delete button shows only while the nickname field has text; the input's
				// length is what decides.
				case MODE_NICKNAME:
					if(!"".equals(str)&& null!= str && nicknameInput.length()!=0){
						deleteLayout.setVisibility(View.VISIBLE);
					}else{
						deleteLayout.setVisibility(View.GONE);
					}
					break;
				case MODE_SIGNATURE:
					if (!"".equals(str) && null!= str && signatureInput.length()!=0) {
						// Width is measured over the whole field, not just the inserted part, so
						// pasted text and text prefilled by initViews are counted the same way.
						signatureLength = articleUtil.measureWidth(signatureInput.getText().toString());
						String tempstr = " signatureNum=" + signatureLength + "arg0="+str;

						//若大于50，吐司提示并截取
						if (50 - signatureLength < 0) {
							overflowInfo = new Info();
							// arg1 is the start of the changed range and arg3 is the number of
							// characters inserted there.
							overflowInfo.setCode(arg1);
							overflowInfo.setCodeActivity(arg3);
							resultHandler.sendEmptyMessage(MSG_SIGNATURE_TOO_LONG);

						} else {
							signatureCount.setText(50 - (int) signatureLength + "");
						}
					} else {
						// An empty field resets the counter to the full budget of 50.
						signatureCount.setText(50+"");
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
				int arg3) {
			// cs就是EditText里实际的内容
			String temp0 ="CharSequence=" + cs;
			String temp1 ="arg1=" + arg1;
			String temp2 ="arg2=" + arg2;
			String temp3 ="arg3=" + arg3;

		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}
	};

	/**
	 * Maps null, "" and the literal text "null" in any letter case to "", and returns any other
	 * text unchanged.
	 */
	private String valueOrEmpty(String text) {
		return "".equals(text) || null == text || "null".equalsIgnoreCase(text) ? "" : text;
	}

	
	 /**
	  * Reads the active input on a worker thread and either sends it or decides the result
	  * locally; each branch posts to resultHandler or passes it to the data or presenter object.
	  * The progress bar is shown first and hidden by the handler branch. When
	  * isNotificationAllowed returns false, nothing starts and a no-network toast appears.
	  */
	 private void submit(){
	 	if(isNotificationAllowed()) {
			progressBar.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				public void run() {
					switch (editMode) {
						// Checks run in a fixed order and stop at the first failure: empty,
						// disallowed characters, length, spaces, emoji. Only text that passes all
						// of them is sent. Character and length failures post MSG_ codes; the
						// others post a local-status Info under MODE_NICKNAME.
						case MODE_NICKNAME:
							nicknameText = nicknameInput.getText().toString();
							if (!isEmpty(nicknameText)) {
								if (!RegexUtil.isValidUserNameChars(nicknameText)) {    //判断是否包括非法字符
									resultHandler.sendEmptyMessage(MSG_INVALID_CHARS);
								} else {
									if (!RegexUtil.isValidUserNameLength(nicknameText)) {     //判断长度是否为3到15位
										resultHandler.sendEmptyMessage(MSG_INVALID_LENGTH);
									} else {
										if (nicknameText.contains(" ")) {
											Info nicknameinfo = new Info();
											nicknameinfo.setStatus(nicknameSpaceCode);
											sendInfoMessage(nicknameinfo, resultHandler, MODE_NICKNAME);
										} else {
											if (emojiChecker.containsEmoji(nicknameText)) {
												Info nicknameinfo = new Info();
												nicknameinfo.setStatus(nicknameEmojiCode);
												sendInfoMessage(nicknameinfo, resultHandler, MODE_NICKNAME);
											} else {
												// The reply string is parsed into an Info, and the
												// handler treats status "1" as success.
												String urlStr = userApi.modifyUsername(userId, nicknameText);
												
												String temp = " modify userName=" + urlStr;
												Info nicknameinfo = infoParser
														.parseOkResultAlt(urlStr);
												sendInfoMessage(nicknameinfo, resultHandler, MODE_NICKNAME);
											}

										}
									}
								}
							} else {
								Info nicknameinfo = new Info();
								nicknameinfo.setStatus(nicknameEmptyCode);
								sendInfoMessage(nicknameinfo, resultHandler, MODE_NICKNAME);
							}
							break;
						case MODE_SIGNATURE:
							signatureText = signatureInput.getText().toString();
							if (!isEmpty(signatureText)) {
								String urlStr = userApi.updateUserSignature(userId, signatureText);
								
								String temp = " modify signature=" + urlStr;
								// Signature replies go through parseOkResult, while nickname
								// replies use parseOkResultAlt.
								Info siginfo = infoParser.parseOkResult(urlStr);
								sendInfoMessage(siginfo, resultHandler, MODE_SIGNATURE);
							} else {
								Info siginfo = new Info();
								siginfo.setStatus(signatureEmptyCode);
								// Posted with what 1, the nickname code, which shares the
								// signature branch. That branch has no case for
								// signatureEmptyCode, so an empty signature only hides the
								// progress bar.
								sendInfoMessage(siginfo, resultHandler, 1);
							}
							break;
						case MODE_DESCRIPTION:
							descriptionText = signatureInput.getText().toString();
							// stripHtmlLite cleans the description, node and card text, while the
							// title and the on-map note use stripHtml.
							descriptionText = ArticleUtil.stripHtmlLite(descriptionText);
							// The handler's MODE_DESCRIPTION branch handles the result.
							mapStrategyData.editMapDes(userId, mapId, descriptionText,resultHandler,MODE_DESCRIPTION);
							break;
						case MODE_TITLE:
							titleString = signatureInput.getText().toString();
							
							titleString = ArticleUtil.stripHtml(titleString);
							// The image is left empty and the "title" type is passed to editTitle;
							// the handler's MODE_TITLE branch takes the result.
							MapModel model2 = new MapModel();
							model2.setIdString(mapId);
							model2.setUid(userId);
							model2.setTitle(titleString);
							model2.setImg("");
							presenter.editTitle(model2,"title",false,resultHandler ,MODE_TITLE);
							break;
						// Nothing is sent to a server; the edited text is
						// only handed back to the calling map screen.
						case MODE_BLACKTIP:
							blackTipText = signatureInput.getText().toString();
							String tem1 = " click tushang tem1:"+blackTipText;
							blackTipText = ArticleUtil.stripHtml(blackTipText);
							String tem2 = " click tushang blacktips:" + blackTipText;
							resultHandler.sendEmptyMessage(MODE_BLACKTIP);
							break;
						case REQUEST_NODE_EDIT:
							nodeTipText = signatureInput.getText().toString();
							String temp1 = " click node tem1:" + nodeTipText;
							nodeTipText = ArticleUtil.stripHtmlLite(nodeTipText);
							String temp2 = " click node nodetips:" + nodeTipText;
							// Node and card edits build the same model (map id, user, text in
							// des0, card id) and call editCardDes. Only the what code,
							// REQUEST_NODE_EDIT or REQUEST_CARD_EDIT, tells the handler which text
							// field to return.
							MapModel model0 = new MapModel();
							model0.setIdString(mapId);
							model0.setUid(userId);
							model0.setDes0(nodeTipText);
							model0.setIdCard(cardId);

							presenter.editCardDes(model0,false,resultHandler,REQUEST_NODE_EDIT);

							break;
						case REQUEST_CARD_EDIT:
							cardTipText = signatureInput.getText().toString();
							String tem11 = " click card tem1:" + cardTipText;
							cardTipText = ArticleUtil.stripHtmlLite(cardTipText);
							String tem22 = " click card cardtips:" + cardTipText;
							MapModel model = new MapModel();
							model.setIdString(mapId);
							model.setUid(userId);
							model.setDes0(cardTipText);
							model.setIdCard(cardId);

							presenter.editCardDes(model,false,resultHandler,REQUEST_CARD_EDIT);
							break;
					}

				}
			}).start();
		}else{
			ToastUtil.getInstance().showNoNetworkToast();
		}
	 }

	/**
	 * Created on the main thread while the activity is constructed, so it runs there and is where
	 * views are touched after the worker finishes. Messages sent with sendEmptyMessage carry no
	 * bundle, so info is null for them; branches that read info check for null first.
	 */
	Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			Info info = (Info) message.getData().getSerializable("info");
			switch (message.what) {
				case MODE_NICKNAME:
				case MODE_SIGNATURE:
					progressBar.setVisibility(View.GONE);

					if (info == null) {
						showToast(getString(R.string.profile_failed));
						return;
					}

					// On success both values go back under result code 85, with a new Info
					// serialized under "info".
					if ("1".equals(info.getStatus())) {
						showToast(getString(R.string.profile_successful));

						// Only the edited field is committed to preferences, and commit writes
						// synchronously on the main thread.
						if (message.what == MODE_NICKNAME) {
							prefs18.edit().putString(PrefKeys.NICKNAME_KEY, nicknameText)
									.commit();
						} else if (message.what == MODE_SIGNATURE) {
							prefs18.edit().putString(PrefKeys.SIGNATURE_KEY, signatureText)
									.commit();
						}

                        // The class set on this intent does not route it: setResult returns it to
                        // whichever activity started this one for a result.
                        Intent intent = new Intent();
                        intent.setClass(context, EditUserInfoActivity.class);

                        Info toback = new Info();
                        toback.setSignature_(signatureText);
                        toback.setNickname(nicknameText);
                        intent.putExtra("info", toback);

                        setResult(85, intent);
                        finish();

					} else if (nicknameEmptyCode.equals(info.getStatus())) {
						// While paused the dialog is skipped and the error is dropped, not queued.
						if (!paused) {
							showErrorDialog(context.getString(R.string.profile_nickname_isnull));
						}

					} else if (nicknameSpaceCode.equals(info.getStatus())) {
						if (!paused) {
							showErrorDialog(context.getString(R.string.profile_nickname_with_space));
						}

					} else if (nicknameEmojiCode.equals(info.getStatus())) {
						if (!paused) {
							showErrorDialog(context.getString(R.string.profile_nickname_with_emoji));
						}

					} else if (!signatureEmptyCode.equals(info.getStatus())) {
						if (!isEmpty(info.getMsgAdminInfo())) {
							if (!paused) {
								showErrorDialog(info.getMsgAdminInfo());
							}
						} else {
							showToast(getString(R.string.profile_failed));
						}
					}

					break;


				// Example: typing "XYZ" at offset 3 of "abc" gives pos 3, s1 "abc" and s2 "XYZ".
				// The result of truncateToWidth(s2, s1) replaces the whole field, and setText runs
				// the watcher again, which updates the counter or trims again.
				case MSG_SIGNATURE_TOO_LONG:
					showToast(getString(R.string.profile_signature_more_50));
					String text = signatureInput.getText().toString();
					int pos = overflowInfo.getCode();
					String s1 = text.substring(0, pos);
					String s2 = text.substring(pos);
					s1 = articleUtil.truncateToWidth(s2,s1);

					signatureInput.setText(s1);
					signatureInput.setSelection(s1.length());
					break;
				case MSG_INVALID_CHARS:
					progressBar.setVisibility(View.GONE);

					showToast("仅支持中文、英文、数字、下划线");
					break;
				case MSG_INVALID_LENGTH:
					progressBar.setVisibility(View.GONE);

					showToast("请输入3到15位用户名");
					break;
				// Result of editMapDes. On success the cleaned description from submit goes back
				// under "des" with RESULT_OK.
				case MODE_DESCRIPTION:// 腾讯和百度出发的编辑地图描述

					progressBar.setVisibility(View.GONE);
					if (info == null) {
						toaster.showTruncatedToast("编辑失败");
						return;
					}
					
					if ("1".equalsIgnoreCase(info.getStatus())) {
						toaster.showTruncatedToast("编辑成功");
						
						String des = descriptionText;
						Intent intent = new Intent(context, LazyMapStrategyActivity_TengXun_Zdy.class);
						intent.putExtra("des", des);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						toaster.showTruncatedToast("编辑失败");
					}
					break;
				// On failure the server's error message is shown if present, otherwise a generic
				// text, and the screen stays open for another try.
				case MODE_TITLE:// 腾讯和百度出发的编辑地图名称（标题 ）
					progressBar.setVisibility(View.GONE);

					if (info == null) {
						toaster.showTruncatedToast("修改失败");
						return;
					}
					if ("1".equalsIgnoreCase(info.getStatus())) {
						toaster.showTruncatedToast("修改成功");
						
						String titlename = titleString;
						Intent intent = new Intent(context, LazyMapStrategyActivity_Title_FaceImg.class);
						intent.putExtra("title", titlename);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						String errMsg  = info.getErrorMsg();
						if(!StringHelper.Companion.isEmpty(errMsg)){
							toaster.showTruncatedToast(errMsg);
						}else{
							toaster.showTruncatedToast("修改失败");
						}
					}
					break;
				// Posted by submit and by leftBtnClick, and info is not read here. The note goes
				// back under "des" with 607 as the result code, but only for a "tengxun" or
				// "baidu" caller.
				case MODE_BLACKTIP:  //图上备注
					progressBar.setVisibility(View.GONE);

					logDebug(" handler  图上备注 :" + blackTipText);
					
					if ("tengxun".equalsIgnoreCase(activityType)) {
						
			            Intent intent = new Intent(context,
			            		LazyMapStrategyActivity_TengXun_Zdy.class);
			            intent.putExtra("des", blackTipText);
			            setResult(MODE_BLACKTIP, intent);
			            finish();
					} else if ("baidu".equalsIgnoreCase(activityType)) {
						
			            Intent intent = new Intent(context,
			            		LazyMapStrategyActivity_BaiDu_Zdy.class);
			            intent.putExtra("des", blackTipText);
			            setResult(MODE_BLACKTIP, intent);
			            finish();
					}else{
						toaster.showTruncatedToast("no activity!");
					}
					break;
				// The node and card branches differ only in the text returned and the result code.
				// Both also send cardId under "cardid", so the caller knows which card changed.
				case REQUEST_NODE_EDIT:// node tip 编辑
					progressBar.setVisibility(View.GONE);
					if (info == null) {
						toaster.showTruncatedToast("修改失败");
						return;
					}
					
					if ("1".equalsIgnoreCase(info.getStatus())) {
						toaster.showTruncatedToast("修改成功");
						
						String des = nodeTipText;
						
						logDebug(" handler card备注 :" + des);
						
						if ("tengxun".equalsIgnoreCase(activityType)) {
							Intent intent = new Intent(context, LazyMapStrategyActivity_TengXun_Zdy.class);
							intent.putExtra("des", des);
							intent.putExtra("cardid", cardId);
							setResult(REQUEST_NODE_EDIT, intent);
							finish();
						}else if ("baidu".equalsIgnoreCase(activityType)) {
							Intent intent = new Intent(context, LazyMapStrategyActivity_BaiDu_Zdy.class);
							intent.putExtra("des", des);
							intent.putExtra("cardid", cardId);
							setResult(REQUEST_NODE_EDIT, intent);
							finish();
						} else {
							toaster.showTruncatedToast("no activity!");
						}
						
					} else {
						String errMsg  = info.getErrorMsg();
						if(!StringHelper.Companion.isEmpty(errMsg)){
							toaster.showTruncatedToast(errMsg);
						}else{
							toaster.showTruncatedToast("修改失败");
						}
					}
					break;
				case REQUEST_CARD_EDIT://card tip 编辑
					progressBar.setVisibility(View.GONE);
					if (info == null) {
						toaster.showTruncatedToast("修改失败");
						return;
					}
					
					if ("1".equalsIgnoreCase(info.getStatus())) {
						toaster.showTruncatedToast("修改成功");
						
						String des = cardTipText;
						
						logDebug(" handler card备注 :" + des);
						
						if ("tengxun".equalsIgnoreCase(activityType)) {
							Intent intent = new Intent(context, LazyMapStrategyActivity_TengXun_Zdy.class);
							intent.putExtra("des", des);
							intent.putExtra("cardid", cardId);
							setResult(REQUEST_CARD_EDIT, intent);
							finish();
						}else if ("baidu".equalsIgnoreCase(activityType)) {
							Intent intent = new Intent(context, LazyMapStrategyActivity_BaiDu_Zdy.class);
							intent.putExtra("des", des);
							intent.putExtra("cardid", cardId);
							setResult(REQUEST_CARD_EDIT, intent);
							finish();
						} else {
							toaster.showTruncatedToast("no activity!");
						}
						
					} else {
						String errMsg  = info.getErrorMsg();
						if(!StringHelper.Companion.isEmpty(errMsg)){
							toaster.showTruncatedToast(errMsg);
						}else{
							toaster.showTruncatedToast("修改失败");
						}
					}
					break;
			}

		}

	};
	
	
	/**
	 * For map launches (non-empty "mapid"), the mode comes from the first non-empty extra in the
	 * order mapTitle, blacktips, nodetips, cardtips, falling back to the description in "des"; a
	 * caller sending both a title and a tip gets title mode. Other launches take the mode and the
	 * starting texts from the Info under "info". This must run before initViews, which switches on
	 * editMode.
	 */
	private void readIntent(){
		Intent intent = getIntent();
        if (intent != null) {
        	
            mapId = intent.getStringExtra("mapid");
            
            titleString = intent.getStringExtra("mapTitle");
            blackTipText= intent.getStringExtra("blacktips");
            nodeTipText = intent.getStringExtra("nodetips");
            cardTipText = intent.getStringExtra("cardtips");
            cardId = intent.getStringExtra("cardid");
            
            activityType = intent.getStringExtra("activity");

            logDebug("Edit Profile Activity  mapid ：" + mapId);
            logDebug("Edit Profile Activity  type  ：" + activityType);
            logDebug(" - - - - - - - - - - ---");
            
            if(!isEmpty(mapId)){            	
            	if (!isEmpty(titleString)) {
            		logDebug("修改地图 ， 标题 ：" + titleString);
                	editMode = MODE_TITLE;

					// Title, node and card modes need the presenter; the description and note
					// modes do not create one.
					presenter = new PresenterFaceImgAndTitle(context,null);
					presenter.setUtil(new UserSession(context));

            	}else if(!isEmpty(blackTipText)) {
            		editMode = MODE_BLACKTIP;
					// An empty extra would fall through to later modes, so the marker "nobeiyong"
					// selects note mode while starting from empty text.
					if("nobeiyong".equalsIgnoreCase(blackTipText)) blackTipText = "";

            		logDebug("修改地图 ， 图上备注 ：" + blackTipText);
            	}else if(!isEmpty(nodeTipText)) {
            		editMode = REQUEST_NODE_EDIT;

					presenter = new PresenterFaceImgAndTitle(context,null);
					presenter.setUtil(new UserSession(context));

            		logDebug("修改地图 ， node 备注 ：" + nodeTipText);
            		logDebug("修改地图 ， card id  ：" + cardId);
            	}else if(!isEmpty(cardTipText)) {
            		editMode = REQUEST_CARD_EDIT;

					presenter = new PresenterFaceImgAndTitle(context,null);
					presenter.setUtil(new UserSession(context));
            		logDebug("修改地图 ， card 备注 ：" + cardTipText);
            		logDebug("修改地图 ， card id  ：" + cardId);
            	}else{
            		descriptionText = intent.getStringExtra("des");
					descriptionText = ArticleUtil.stripHtmlLite(descriptionText);
					editMode = MODE_DESCRIPTION;
            	}
            	
                // Created for every map mode; toaster is needed by every map-mode handler branch.
                mapStrategyData = new LazyMapStrategyData();
				toaster = new ToastHelper();
                
				String temp = " map:" + mapId + ",des:" + descriptionText;
				
             }else{
			    Info info = (Info) intent.getSerializableExtra("info");
			    if (null != info) {
			    	// The mode number comes from the Info's codeActivity, so the caller chooses
			    	// between nickname (1) and signature (2); without the extra the mode stays 1.
			    	editMode = info.getCodeActivity();
			    	signatureText = info.getSignature_();
			    	nicknameText = info.getNickname();
			    }
             }
        }
	}
	
	/**
	 * Creates the helpers the other methods rely on, binds the views and sets up the input for
	 * editMode. The watcher is attached before the prefill calls setText, so prefilling also runs
	 * it and the signature counter starts in step with the text.
	 */
	private void initViews(){
		userApi = new GuideApi(context);
		infoParser = new ResponseParser(context);
		prefs18 = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		articleUtil = new ArticleUtil(context);
		emojiChecker = new EmojiCodec(context);
		//问题的Layout
		LayoutInflater inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once here and reused by showErrorDialog for every error message.
		dialogLayout = (LinearLayout)inflater.inflate(R.layout.question_dialog,null);  
		dialogTitle=(TextView)dialogLayout.findViewById(R.id.tv_title_dialog);
		backButton = (TextView) findViewById(R.id.tv_epa_back);
		commitButton = (TextView) findViewById(R.id.tv_epa_commit);
		titleText = (TextView) findViewById(R.id.tv_epa_title);
		titleLayout = (RelativeLayout) findViewById(R.id.relativeLayout_epa_title);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_epa);

		//签名或昵称
		nicknameLayout = (RelativeLayout) findViewById(R.id.relativeLayout_epa_nickname);
		deleteLayout = (RelativeLayout) findViewById(R.id.relativeLayout_epa_delete);
		nicknameDesc = (TextView) findViewById(R.id.tv_epa_nickNameDes);
		nicknameInput = (EditText) findViewById(R.id.et_epa_nickname);
		nicknameInput.addTextChangedListener(textWatcher);
		deleteLayout.setOnClickListener(clickListener);

		signatureLayout = (RelativeLayout) findViewById(R.id.relativeLayout_epa_signature);
		signatureDesc = (TextView) findViewById(R.id.tv_epa_signatureDes);
		signatureCount = (TextView) findViewById(R.id.tv_epa_signatureNum);
		signatureInput = (EditText) findViewById(R.id.et_epa_signature);
		signatureInput.addTextChangedListener(textWatcher);

		//根据模式来操作隐藏或显示不同的输入框
		switch (editMode) {
			case MODE_NICKNAME:
				titleText.setText(getString(R.string.dynamic_nick_name));
				nicknameLayout.setVisibility(View.VISIBLE);
				nicknameDesc.setVisibility(View.VISIBLE);
				signatureLayout.setVisibility(View.GONE);
				signatureDesc.setVisibility(View.GONE);
				if (!isEmpty(nicknameText)) {
					nicknameInput.setText(nicknameText);
					nicknameInput.setSelection(nicknameText.length());
					deleteLayout.setVisibility(View.VISIBLE);
				}else{
					deleteLayout.setVisibility(View.GONE);
				}

				break;
			case MODE_SIGNATURE:
				titleText.setText(getString(R.string.dynamic_profile_signature));
				nicknameLayout.setVisibility(View.GONE);
				nicknameDesc.setVisibility(View.GONE);
				signatureLayout.setVisibility(View.VISIBLE);
				signatureDesc.setVisibility(View.VISIBLE);
				if (!isEmpty(signatureText)) {
					signatureInput.setText(signatureText);
					signatureInput.setSelection(signatureText.length());
				}
				break;
			// Map modes reuse the signature input as a large free-text box. The counter is hidden
			// with INVISIBLE, and the box is sized to two thirds of the display height below the
			// title bar, e.g. 1280 px on a 1920 px display. If this step throws, the box keeps its
			// XML size.
			case MODE_DESCRIPTION: // 编辑地图描述
				titleText.setText("");
				nicknameLayout.setVisibility(View.GONE);
				nicknameDesc.setVisibility(View.GONE);
				signatureLayout.setVisibility(View.VISIBLE);
				signatureDesc.setVisibility(View.VISIBLE);
				signatureCount.setVisibility(View.INVISIBLE);
				
				try {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    int height = (ScreenHelper.Companion.getDisplay().getHeight() * 2 / 3);
                    params.height = height;
                    params.topMargin = (int)context.getResources().getDimension(R.dimen.dp10);
                    params.addRule(RelativeLayout.BELOW, R.id.relativeLayout_epa_title);
                    signatureLayout.setLayoutParams(params);
				}catch (Exception e){
					//ignore
				}
				if (!isEmpty(descriptionText)) {
					signatureInput.setText(descriptionText);
					signatureInput.setSelection(descriptionText.length());
					
					// hideKeyboard2 calls KeyboardUtils.showKeyboard for this input, and only when
					// there is prefilled text.
					hideKeyboard2();
				}
				break;
			case MODE_TITLE://修改地图 Title 名称
				titleText.setText("");
				nicknameLayout.setVisibility(View.GONE);
				nicknameDesc.setVisibility(View.GONE);
				signatureLayout.setVisibility(View.VISIBLE);
				signatureDesc.setVisibility(View.VISIBLE);
				signatureCount.setVisibility(View.INVISIBLE);

				try {
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    int height = (ScreenHelper.Companion.getDisplay().getHeight() * 2 / 3);
                    params2.height = height;
                    params2.topMargin = (int)context.getResources().getDimension(R.dimen.dp10);
                    params2.addRule(RelativeLayout.BELOW, R.id.relativeLayout_epa_title);
                    signatureLayout.setLayoutParams(params2);
				}catch (Exception e){
					//ignore
				}

				if (!isEmpty(titleString)) {
					signatureInput.setText(titleString);
					signatureInput.setSelection(titleString.length());
					
					hideKeyboard2();
				}
				
				break;
				// The note, node and card modes repeat the description and title layout, each with
				// its own starting text.
				case MODE_BLACKTIP://图上备注
					titleText.setText("");
					nicknameLayout.setVisibility(View.GONE);
					nicknameDesc.setVisibility(View.GONE);
					signatureLayout.setVisibility(View.VISIBLE);
					signatureDesc.setVisibility(View.VISIBLE);
					signatureCount.setVisibility(View.INVISIBLE);

					try {
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
                        int height = (ScreenHelper.Companion.getDisplay().getHeight() * 2 / 3);
                        params2.height = height;
                        params2.topMargin = (int)context.getResources().getDimension(R.dimen.dp10);
                        params2.addRule(RelativeLayout.BELOW, R.id.relativeLayout_epa_title);
                        signatureLayout.setLayoutParams(params2);
					}catch (Exception e){
						//ignore
					}

					if (!isEmpty(blackTipText)) {
                        signatureInput.setText(blackTipText);
						signatureInput.setSelection(blackTipText.length());
						
						hideKeyboard2();
					}
					
					break;
					case REQUEST_NODE_EDIT://修改地图 node tip
					titleText.setText("");
					nicknameLayout.setVisibility(View.GONE);
					nicknameDesc.setVisibility(View.GONE);
					signatureLayout.setVisibility(View.VISIBLE);
					signatureDesc.setVisibility(View.VISIBLE);
					signatureCount.setVisibility(View.INVISIBLE);

					try {
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
                        int height = (ScreenHelper.Companion.getDisplay().getHeight() * 2 / 3);
                        params2.height = height;
                        params2.topMargin = (int)context.getResources().getDimension(R.dimen.dp10);
                        params2.addRule(RelativeLayout.BELOW, R.id.relativeLayout_epa_title);
                        signatureLayout.setLayoutParams(params2);
					}catch (Exception e){
						//ignore
					}

					if (!isEmpty(nodeTipText)) {
						signatureInput.setText(nodeTipText);
						signatureInput.setSelection(nodeTipText.length());
						
						hideKeyboard2();
					}
					
					break;
					case REQUEST_CARD_EDIT://修改地图 card tip
					titleText.setText("");
					nicknameLayout.setVisibility(View.GONE);
					nicknameDesc.setVisibility(View.GONE);
					signatureLayout.setVisibility(View.VISIBLE);
					signatureDesc.setVisibility(View.VISIBLE);
					signatureCount.setVisibility(View.INVISIBLE);

					try {
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
                        int height = (ScreenHelper.Companion.getDisplay().getHeight() * 2 / 3);
                        params2.height = height;
                        params2.topMargin = (int)context.getResources().getDimension(R.dimen.dp10);
                        params2.addRule(RelativeLayout.BELOW, R.id.relativeLayout_epa_title);
                        signatureLayout.setLayoutParams(params2);
					}catch (Exception e){
						//ignore
					}

					if (!isEmpty(cardTipText)) {
						signatureInput.setText(cardTipText);
						signatureInput.setSelection(cardTipText.length());
						
						hideKeyboard2();
					}
					
					break;
		}

		backButton.setOnClickListener(clickListener);
		commitButton.setOnClickListener(clickListener);
	}
	
	/**
	 * True for null or ""; whitespace-only text counts as not empty, so a blank nickname goes on
	 * to the character check.
	 */
	private boolean isEmpty(String str){
		return "".equals(str) || null == str ||  "".equalsIgnoreCase(str);
	}
	
	private void logDebug(String txt) {
		if(AppConfig.updateCheckEnabled) {
			String temp = " - - - " + txt;
		}
	}

	/**
	 * The keyboard is hidden before submitting. A commit tap while the progress bar is visible is
	 * dropped, so only one request runs at a time.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_epa_back:// 返回
				handleBack();
				break;
			case R.id.tv_epa_commit:// 提交
				KeyboardUtils.hideKeyboard(context);
				if (progressBar.getVisibility() == View.VISIBLE) {
					return;
				} else {
					submit();
				}
				break;
			// Clearing the text runs the watcher, and the button is also hidden here directly.
			case R.id.relativeLayout_epa_delete:// 删除昵称内容
				nicknameInput.setText("");
				deleteLayout.setVisibility(View.GONE);
				break;
			}
		}
	};
	
	/**
	 * 返回键处理
	 */
	private void handleBack() {
		// Asks for confirmation whenever the active input holds any text, whether or not it
		// changed, and finishes at once when it is empty. isChange starts true, so a mode outside
		// the switch also asks. The cast of context works because context is this activity, which
		// implements TwoDialogListener.
		boolean isChange = true;

		switch (editMode) {
		case MODE_NICKNAME:
			isChange = !isEmpty(nicknameInput.getText().toString());
			break;
		case MODE_SIGNATURE:
			isChange = !isEmpty(signatureInput.getText().toString());
			break;
		case MODE_DESCRIPTION:
			isChange = !isEmpty(signatureInput.getText().toString());
			break;
		case MODE_TITLE:
			isChange = !isEmpty(signatureInput.getText().toString());
			break;
		case MODE_BLACKTIP:
			isChange = !isEmpty(signatureInput.getText().toString());
			break;
		case REQUEST_NODE_EDIT:
			isChange = !isEmpty(signatureInput.getText().toString());
			break;
		case REQUEST_CARD_EDIT:
			isChange = !isEmpty(signatureInput.getText().toString());
			break;
		}

		if(isChange){
			twoButtonDialog=articleUtil.showTwoButtonDialog(twoButtonDialog, getString(R.string.profile_back_or_not), getString(R.string.drafts_yes), getString(R.string.drafts_no), (TwoButtonDialog.TwoDialogListener) context);
		} else {
			finish();
		}
	}
	
	/**
	 * 显示错误Dialog
	 */
	private void showErrorDialog(String str){
		// The first call builds the dialog with the message, and later calls reuse it and set the
		// new message on dialogTitle. While the dialog is already showing, a new message is
		// ignored instead of replacing the visible one.
		if(errorDialog==null){
			errorDialog=articleUtil.showSureDialog(dialogLayout, dialogTitle, context, str);
		}else if(!errorDialog.isShowing()){
			errorDialog.show();
			dialogTitle.setText(str);
		}
	}
	
	private void hideKeyboard2(){
		try{
			KeyboardUtils.showKeyboard(context,signatureInput);
			
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Every touch goes through handleTouchEvent, whose return value becomes the dispatch result;
	 * super.dispatchTouchEvent is not called here.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }

    /**
     * context is set before readIntent because the presenter built there takes it. readIntent runs
     * before initViews because initViews reads editMode and the texts readIntent stores.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        setContentView(R.layout.edit_profile_layout);
        context = this;
        readIntent();

        initViews();
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
		KeyboardUtils.hideKeyboard(this);
	}

	/**
	 * Back goes through the same confirmation as the on-screen back button. Every key returns
	 * false, and super.onKeyDown is not called for any key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		paused = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		restarted = 1;
	}

	/**
	 * Calls loadAccountInfo on each start and clears paused, so error dialogs can show again.
	 */
	@Override
	protected void onStart() {

		super.onStart();
		loadAccountInfo();
		paused = false;
		if (restarted == 1) {
			restarted = 0;
		}
		
	}

	/**
	 * In note mode this button saves: the text is cleaned with stripHtml as in submit and returned
	 * through the MODE_BLACKTIP branch. In every other mode it closes the screen and drops the
	 * edit.
	 */
	@Override
	public void leftBtnClick(View v) {
		twoButtonDialog.cancel();
		
		if(editMode==MODE_BLACKTIP){
			blackTipText = signatureInput.getText().toString();
			String tem1 = " leftBtnClick  tem1:"+blackTipText;
			blackTipText = ArticleUtil.stripHtml(blackTipText);
			String tem2 = " leftBtnClick  blacktips:" + blackTipText;
			resultHandler.sendEmptyMessage(MODE_BLACKTIP);
		}else{
			finish();
		}
	}

	@Override
	public void rightBtnClick(View v) {
		twoButtonDialog.cancel();
	}
}
