/*
 * Provides the screen for writing or editing an article's title and rich-text body, inserting and
 * uploading pictures, and saving drafts. The launching Info's codeActivity decides where the
 * content comes from: the intent (4), a draft request (82), an edit request (45), or an empty
 * start (1). Network and upload helpers report back on their own threads through the listener
 * callbacks. Those callbacks repost the results as Messages to handler or handler100k, so widgets
 * change on the main thread. Picture state is split across listPic, listPicFailed, listPicAdded
 * and listPicSuccessful. Drafts are saved every 30 seconds while the screen is started, and also
 * on pause and on back.
 */
package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.BaseActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.editor.RichEditor;
import com.seldavio.cn.fragment.SettingFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.FileUtils;
import com.seldavio.cn.util.PlLiveBimp;
import com.seldavio.cn.util.TwoButtonDialog;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the editor, article-helper, upload, dialog and drafts listener interfaces, so init()
 * can register this instance with each helper by casting context.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ArticleIssueOrEditActivity extends BaseActivity implements RichEditor.EditorUpLoadPicListener,
		ArticleUtil.ArticleDetailUtil,ArticleUploadPicUtil.ArticleUploadPicListener,TwoButtonDialog.TwoDialogListener,ArticleUtil.ArticleDraftsListener {
	private RelativeLayout relativeLayout_aioea_next;
	private RelativeLayout relativeLayout_aioea_img;
	private TextView tv_aioea_back;
	private TextView tv_aioea_title;
	private TextView tv_aioea_topRight;
	private RelativeLayout tooltip_layout;
	private AnimationDrawable frameAnim;
	private AnimationDrawable frameAnim1;
	private AnimationDrawable frameAnim2;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	
	private EditText et_aioea_title;
	private RichEditor richEditor_aioea;// 编辑器
	private ImageView img_aioea_left;
	private TextView tv_aioea_leftClick;
	private ImageView img_aioea_triangleRight;
	private TextView tv_aioea_triangleRight;
	private TextView tv_aioea_picProgress;
	private TextView tv_aioea_picRetry;
	private TextView tv_aioea_picCancel;
	private ProgressBar progressBar_aioea;
	
	private Context context = null;
	// 缓存（缓存分享出来的html，空间正文）
	private DetailCache mDetailCache = null;
	// 加密 缓存（缓存空间文章、草稿数据）
	private EncryptCache mEncryptCache = null;
	private ArticleUtil mArticleUtil = null;
	// json解析
	private JuneParse mJuneParse = null;
	// 空间文章详情，请求空间文章数据
	private DetailUtil mDetailUtil = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private FanApi fanApi = null;

	private File fileCache = null;
	private File fileCacheTemporary = null;
	private SharedPreferences sp = null;
	private String articleId = "";
	/**
	 * Set to 1 by onRestart, so the next onStart handles newly picked pictures instead of loading
	 * content again; onStart resets it to 0.
	 */
	private int restartCode = 0;// onstart()是否由onrestart()进入
	/**
	 * Stays 1 when the intent carries no Info; the values acted on are 1, 3, 4, 45 and 82.
	 */
	private int codeActivity = 1;//来自哪个界面
	private Intent intentParams = null;
	/**
	 * Kept by mTextWatcher: true only while the title field is non-empty. While it is false, a
	 * Next click only shows a toast.
	 */
	private boolean setBlue_ = false;//头部“下一步”是否可跳转下一页

	// 头部要传给下个页面的数据
	private String faceImg = "";
	private String faceImgAid = "";
	// "主题:内容"
	private String title_ = "";
	private String content_ = "";
	private String image_ = "";
	private String destination_ = "";
	private String guideId_ = "";
	private String tags_ = "";
	private String tagsId_ = "";
	private List<Tag> listLabel = null;
	private List<Tag> listTag = null;

	private ArticleUploadPicUtil mArticleUploadPicUtil = null;
	/**
	 * Pictures queued or still uploading; any entry here blocks both Next and back. After a batch
	 * ends, case 41 refills it with the failed pictures so a retry resends them.
	 */
	private List<Info> listPic = null;
	// 上传图片，上传失败的
	private List<Info> listPicFailed = null;
	// 上传图片失败后，在重发前又添加的图片
	private List<Info> listPicAdded = null;
	//上传图片成功后，返回的aid和图片路径本地路径 （富文本中的aid用七牛，其他的都是用fan的） 
	private List<Info> listPicSuccessful = null;
	/**
	 * Set from the attachment in case 41, depending on whether the result's codeActivity is 36 or
	 * 37.
	 */
	private String picAidQiNiu = "";
	private String picAidFan = "";
	// 是否正在发送图片
	private boolean isSendingPic = false;
	// 刚上传成功1个的图片数据
	private Info infoPicSuc = null;
	// 第几个图片正在被上传（在七牛执行上传的第几个图片）
	private int picOrder = 0;

	private TwoButtonDialog tbtnDialg = null;

	// “下一步”传的参数
	private String subject_ = "";
	private String message_ = "";
	private boolean withFocus = false;// false未选择光标的位置
	private boolean isSendingEditContent = false;
	// 内容长于100k的数据
	private int isMore100k = 0;// 0==false 1==true
	private int isMore100pic = 0;// 0==false 1==true
	/**
	 * Screen width read from the "phone_wid" preference; addPic2 uses it to size inserted
	 * pictures.
	 */
	private int phoneWid = 1;// 设备宽度
	/**
	 * Empty until a draft save answers with status "1". While it is empty, Next first requests an
	 * id with code 83.
	 */
	private String draftsId = "";
	//如果onpause（）中已保存草稿，则onstart()不用保存草稿
	private boolean needDrafts = true;
	//是否自动保存草稿
	private boolean autoDrafts = true;
	/**
	 * Interval in milliseconds between automatic draft saves.
	 */
	private final int DRAFTS_PRE_TIME = 30000;//草稿自动保存时间间隔
	private Dialog mOverDialog = null;
	
	/**
	 * Set once back starts a draft save. It stops draftsRun from rescheduling, stops onPause from
	 * saving again, and suppresses the toast in doDrafts.
	 */
	private boolean isSaveDraftsByBack = false;//退出界面时是否保存草稿
	private boolean isRequestDraftsId = false;//是否正在请求草稿id
	private boolean isOnPause = false;
	//头部是否更换证面图 0==未改变；1==已更改
	private int faceImgChanged = 0;
	//最后一次保存草稿时的所有图片
	private List<Info> listDraftsPic = null;
	//从草稿列表进来的activity，正在请求数据时不允许保存草稿
	private boolean isRequestDraftsFromDraftsList = false;
	//编辑文章，正在编辑中，不能允许点击“下一步”
	private boolean isRequestContent = false;
	//commit()的替代者，提前存
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	
	/**
	 * Decoration state changes are ignored.
	 */
	RichEditor.OnEditorDecorationStateListener deListener = new RichEditor.OnEditorDecorationStateListener() {
		@Override
		public void onStateChangeListener(String text,
				List<RichEditor.Type> types) {
		}
	};

	/**
	 * Only doDelete does any work.
	 */
	RichEditor.OnEditorTextChangeListener editorTextChange = new RichEditor.OnEditorTextChangeListener() {

		@Override
		public void onTextChange(String contentSum) {
		}

		// 图片直接删除了
		@Override
		public void doDelete(String contentEditor_) {
			// After a picture is deleted in the editor, each picture list is pruned to what the
			// remaining HTML still contains.
			if (!mArticleUtil.isNullString_(contentEditor_)) {
				contrastPicInEditorWithList(contentEditor_);
			}
		}

		@Override
		public void showKeyboard() {
			Log.i("result2", " showKeyboard ");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init() must run before getIntentData, because getIntentData reads sp, mDetailCache and
		// progressBar_aioea. thePlaceComingFrom runs last because it uses the subject_, message_
		// and codeActivity set by getIntentData.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_edit_layout);
		context = this;
		getUid();
		init();
		getIntentData();
		thePlaceComingFrom();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1;
		getUid();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		isOnPause = false;
		autoDrafts = true;
		// No autosave is scheduled while an edit (code 45) is still loading its content. Callbacks
		// are removed before posting so repeated starts don't run parallel chains.
		if (!isRequestContent) {
			draftsHandler.removeCallbacks(draftsRun);
			draftsHandler.postDelayed(draftsRun, DRAFTS_PRE_TIME);
		}
		// A restart means the picture picker may have returned, so addedPics runs. A first start
		// runs getEditContent, which acts only for code 45.
		if (restartCode == 1) {
			restartCode = 0;
			addedPics();
		} else {//如果由onCreate()进入
			getEditContent();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		autoDrafts = false;
		isOnPause = true;
		// Skips the save while content is loading, after a successful edit, while a draft from the
		// list is loading, when there is nothing to save, or when back has already started a save.
		// Code 78 is used here without a toast.
		if (!isRequestContent && needDrafts && !isRequestDraftsFromDraftsList 
				&& isDraftsNecessary() && !isSaveDraftsByBack) {
			sendDrafts(78, false);
		}
		needDrafts = true;
	}
	
	@Override
	public void doDrafts(Info info,int autoOrInitiative,boolean needToast) {
		// Handles the outcome of a draft save, chosen by the same autoOrInitiative value passed to
		// sendDrafts: 79 from back, 83 from Next, 78 from the timer or pause.
		android.util.Log.i("result2"," doDrafts 1 "+autoOrInitiative);
		// The first successful save while no draft id is held marks DRAFTS_READ_OR_NOT as "0".
		if (mArticleUtil.isNullString_(draftsId) && info!=null && "1".equals(info.getStatus())) {
			sp.edit().putString(Config.DRAFTS_READ_OR_NOT, "0").commit();
		}
		//退出界面时保存草稿
		if (79 == autoOrInitiative) {
			// When leaving, a successful save closes the dialog and finishes. A failure posts 80,
			// which offers a dialog to exit or retry.
			if (info!=null && "1".equals(info.getStatus())) {
				if (mOverDialog!=null) {
					mOverDialog.cancel();
				}
				finish();
			} else {
				//退出时保存草稿失败的操作
				handler.sendEmptyMessage(80);
			}
		} else if (83 == autoOrInitiative) {
			// Keeps the new id, then case 83 either continues to toNextStep or shows a failure
			// toast if the id is still empty. Returning here skips the 81 toast.
			if (info!= null && "1".equals(info.getStatus())) {
				draftsId = info.getIdString();
				draftsId = mArticleUtil.forNullString_(draftsId);
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			message.setData(bundle);
			message.what = 83;
			handler.sendMessage(message);
			return;
		}
		
		// Reached for code 78 and for a successful 79; a successful status updates the draft id.
		if (info!=null && "1".equals(info.getStatus())) {
			draftsId = info.getIdString();
			draftsId = mArticleUtil.forNullString_(draftsId);
		}

		// setWithDes carries needToast into case 81, which shows the server message only if that
		// flag is set and the screen isn't paused.
		if (info!=null && !isSaveDraftsByBack) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			info.setWithDes(needToast);
			bundle.putSerializable("info",info);
			message.setData(bundle);
			message.what = 81;
			handler.sendMessage(message);
		}
	}
	
	private void getIntentData() {
		// Fills state from the launching Info. With no Info, codeActivity stays 1 and every field
		// keeps its default.
		Intent inte = getIntent();
		if (inte != null) {
			Info info = (Info)inte.getSerializableExtra("info");
			if (info != null) {
				articleId = info.getIdString();
				draftsId = info.getDraftsId();
				codeActivity = info.getCodeActivity();
				// Code 45 sets isRequestContent, which blocks Next, makes back finish at once, and
				// keeps onStart from scheduling autosaves until case 89 clears it.
				if (codeActivity == 45) {
					isRequestContent = true;
				} else if (codeActivity == 4) {
					subject_ = info.getTitle();
					faceImgChanged = info.getFaceImgChanged();
					// These flags were written by toNextStep. When set, the body (over 99 KB) or
					// the picture list (100 or more entries) is read from a cache file instead of
					// the intent.
					isMore100k = sp.getInt(ArticleConfig.IS_MORETHAN_100K, 0);
					isMore100pic = sp.getInt(ArticleConfig.IS_MORETHAN_100PIC, 0);
					if (isMore100k == 0) {
						message_ = info.getContent();
					}
					if (isMore100pic == 0) {
						listPicSuccessful = info.getListImg();
					}
					progressBar_aioea.setVisibility(View.VISIBLE);
					// Reads the cache files off the main thread. It always posts handler100k 1, so
					// the progress bar hides and message_ is set into the editor even when neither
					// flag was set.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							if (isMore100k == 1) {
								File file = mDetailCache.
										getFileOfDetailCache(ArticleConfig.IS_MORETHAN_100K, "", "");
								message_ = mDetailCache.getContentFromFile(file);
							}
							if (isMore100pic == 1) {
								File file = mDetailCache.
										getFileOfDetailCache(ArticleConfig.IS_MORETHAN_100PIC, "", "");
								String picString = mDetailCache.getContentFromFile(file);
								listPicSuccessful = mJuneParse.parse100Pic(picString);
							}
							handler100k.sendEmptyMessage(1);
						}
					}).start();
					
					tags_ = info.getTags();
					tagsId_ = info.getTagId();
					listLabel = info.getListLabel();
					destination_ = info.getPurposeName();
					guideId_ = info.getGuideid();
					listTag = info.getListTag3();
					faceImg = info.getFaceImg();
					faceImgAid = info.getFaceImgAid();
				}  else if (codeActivity == 82) {
					// Opening a draft from the list shows the touch-blocking overlay and sets
					// flags that block Next and draft saves until case 82 clears them.
					isRequestDraftsFromDraftsList = true;
					showToolTipTem();
					isSendingEditContent = true;
					// Resets the large-body flag before the request, so case 82 reads only the
					// flag set for this draft.
					sp.edit().putInt(ArticleConfig.IS_MORETHAN_100K, 0).commit();
					Info infoE = new Info();
					infoE.setIdString(articleId);
					infoE.setType_(ArticleConfig.EDIT_TYPE_INFO_TITLE_CONTENT);
					infoE.setUid(uid);
					int code = 82;
					int phoneWid1 = sp.getInt("phone_wid", 1);
					// Passes the stored width minus 10, e.g. 720 becomes 710.
					phoneWid1 = phoneWid1 - 10 ;
					mArticleUtil.editArticle(fanApi, mJuneParse, mDetailUtil,
							mDetailCache, sp, mFanEmojiUtil, phoneWid1, infoE, code);
				}
			}
		}
	}
	
	private void thePlaceComingFrom() {
		// Sets the header for each entry point. Code 45 gets its header in getEditContent, and
		// code 82 gets its own in handler case 82.
		switch (codeActivity) {
		case 1:
			Log.i("result2", " place code=1");
			tv_aioea_title.setText(getString(R.string.article_issue_title));
			tv_aioea_topRight.setText(getString(R.string.article_issue_next_page));
			tv_aioea_topRight.setTextColor(Color.parseColor("#cccccc"));
			img_aioea_left.setVisibility(View.GONE);
			tv_aioea_leftClick.setVisibility(View.GONE);
			InputMethodManager inputMethodManager = 
					(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			et_aioea_title.setFocusable(true);  
			et_aioea_title.setFocusableInTouchMode(true);  
			et_aioea_title.requestFocus();  
			et_aioea_title.findFocus();  
			// The flag 2 is InputMethodManager.SHOW_FORCED; the title field is focused before the
			// keyboard is shown.
			inputMethodManager.showSoftInput(et_aioea_title, 2);
			break;
		case 4://"编辑文章"跳转页面
			tv_aioea_title.setText(getString(R.string.article_edit_title));
			tv_aioea_topRight.setText(getString(R.string.article_issue_next_page));
			tv_aioea_topRight.setTextColor(Color.parseColor("#27a0c9"));
			et_aioea_title.setText(subject_);
			// A body over 99 KB is set into the editor later by handler100k, once the background
			// read finishes.
			if (isMore100k != 1) {
				richEditor_aioea.setHtml(message_);
			}
			break;
		case 3:
			tv_aioea_title.setText(getString(R.string.article_drafts_title));
			break;
		case 45:
			Log.i("result2", " place code=CODE_EDIT_CONTENT");
			break;
		}
	}

	private void init() {
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new EncryptCache("20141230");
		mDetailUtil = new DetailUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		// The default here is 0, while the field starts at 1 and getIntentData uses a default of
		// 1.
		phoneWid = sp.getInt("phone_wid", 0);
		
		mArticleUtil = new ArticleUtil(context);
		// The helpers report back to this activity, so results arrive in doHandler, doDrafts and
		// the upload callbacks.
		mArticleUtil.setArtcleDetailUtilListener((ArticleUtil.ArticleDetailUtil) context);
		mArticleUtil.setArticleDraftsListener((ArticleUtil.ArticleDraftsListener) context);
		
		mArticleUploadPicUtil = new ArticleUploadPicUtil(context);
		mArticleUploadPicUtil.setArticleUploadPicListener((ArticleUploadPicUtil.ArticleUploadPicListener) context);
		
		// Resets LIVE_UPLOAD_IMG_CTIME to -1 each time the screen is created.
		sp.edit().putLong(Config.LIVE_UPLOAD_IMG_CTIME, -1).commit();
		
		tv_aioea_title = (TextView)findViewById(R.id.tv_aioea_title);
		tv_aioea_back = (TextView) findViewById(R.id.tv_aioea_back);
		tv_aioea_topRight = (TextView)findViewById(R.id.tv_aioea_topRight);
		tv_aioea_picProgress = (TextView)findViewById(R.id.tv_aioea_picProgress);
		tv_aioea_picRetry = (TextView)findViewById(R.id.tv_aioea_picRetry);
		tv_aioea_picCancel = (TextView)findViewById(R.id.tv_aioea_picCancel);
		progressBar_aioea = 
				(ProgressBar)findViewById(R.id.progressBar_aioea);
		relativeLayout_aioea_next = (RelativeLayout)findViewById(R.id.relativeLayout_aioea_next);
		relativeLayout_aioea_img = 
				(RelativeLayout)findViewById(R.id.relativeLayout_aioea_img);
		img_aioea_left = (ImageView)findViewById(R.id.img_aioea_left);
		tv_aioea_leftClick = (TextView)findViewById(R.id.tv_aioea_leftClick);
		img_aioea_triangleRight = (ImageView)
				findViewById(R.id.img_aioea_triangleRight);
		tv_aioea_triangleRight = (TextView)findViewById(R.id.tv_aioea_triangleRight);
		et_aioea_title = (EditText)findViewById(R.id.et_aioea_title);
		richEditor_aioea = (RichEditor)
				findViewById(R.id.richEditor_aioea);
		// This watcher alone keeps setBlue_ and the Next colour in step with the title.
		et_aioea_title.addTextChangedListener(mTextWatcher);
		intToolTip();
	
		relativeLayout_aioea_next.setOnClickListener(listener);
		tv_aioea_back.setOnClickListener(listener);
		relativeLayout_aioea_img.setOnClickListener(listener);
		tv_aioea_triangleRight.setOnClickListener(listener);
		tv_aioea_leftClick.setOnClickListener(listener);
		tv_aioea_picRetry.setOnClickListener(listener);
		tv_aioea_picCancel.setOnClickListener(listener);

		richEditor_aioea.setOnEditorTextChangeListener(editorTextChange,sp);
		richEditor_aioea.setOnDecorationChangeListener(deListener);
		richEditor_aioea.setOnEditorUpLoadPicListener(this);
		richEditor_aioea.buildDrawingCache(false);
		richEditor_aioea.setFocusable(false);
		// Editor height 400 and font size 16, with the placeholder shown while the body is empty.
		richEditor_aioea.setEditorHeight(400);
		richEditor_aioea.setFocusableInTouchMode(true);
		richEditor_aioea.setEditorFontSize(16);
		richEditor_aioea.setEditorFontColor(getResources().getColor(R.color.destination_424242));
		richEditor_aioea.setPadding(15, 15, 15, 10);
		richEditor_aioea.setPlaceholder(getString(R.string.article_issue_input_content));
	}

	private void getDataFromCache() {
		// Reads the encrypted cached HTML and decodes it. The text is written back through
		// saveStrToFileHtml, then message 1 loads the temporary HTML file into the editor.
		fileCache = mDetailCache.getFileOfDetailCacheHtml(articleId, "1", "1");
		fileCacheTemporary = mDetailCache.getFileOfDetailCacheHtmlTemporary(articleId, "1", "1");
		String str = mDetailCache.getContentFromFile(fileCache);
		str = mEncryptCache.decode("20141230", str);// 解密数据
		mDetailCache.saveStrToFileHtml(str, articleId, "1", "1",
				0);
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 7 copies the header fields returned by the next screen. Request 8 is the picture
		// picker opened by arrowAddImg, whose pictures are handled in onStart through addedPics
		// instead.
		if (resultCode == RESULT_OK) {
			Info info = (Info)data.getSerializableExtra("info");
			switch (requestCode) {
			case 7:
				if (info != null) {
					tags_ = info.getTags();
					destination_ = info.getPurposeName();
					guideId_ = info.getGuideid();
					listTag = info.getListTag3();
					faceImg = info.getFaceImg();
					faceImgAid = info.getFaceImgAid();
				}
				break;
			case 8:
				Log.i("result2", " 槽尼玛");
				break;
			}
		}
	}

	private boolean WebIsNull() {
		boolean boo = false;
		// Checks the empty string first, so a null HTML still yields true.
		if ("".equals(richEditor_aioea.getHtml()) || (richEditor_aioea.getHtml() == null)) {
			boo = true;
		}
		return boo;
	}

	// 头部跳转按钮监听器
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches header, toolbar and upload-bar clicks by view id.
			switch (v.getId()) {
			case R.id.tv_aioea_back:
				returnList();
				break;
			case R.id.relativeLayout_aioea_img:
				break;
			case R.id.relativeLayout_aioea_next:
				// Next is ignored while content from an edit or a draft is still loading.
				if (isRequestContent || isRequestDraftsFromDraftsList) {
					break;
				}
				if (setBlue_) {
					if (isSendingEditContent) {
						break;
					}
					// Checks in order: title present, title neither too long nor too short, body
					// non-empty, no pictures pending. Each failing check shows its own toast.
					if (!"".equals(et_aioea_title.getText().toString()) 
							&& et_aioea_title.getText().toString() != null) {
						if (mArticleUtil.judgeTilteNumMore(et_aioea_title.getText().toString())) {
							toastMes(getString(R.string.article_title_less40));
						} else if (mArticleUtil.judgeTilteNumLess(et_aioea_title.getText().toString())) {
							toastMes(getString(R.string.article_title_more2));
						} else {
							if (!"".equals(richEditor_aioea.getHtml()) 
									&& richEditor_aioea.getHtml() != null) {
								if (isSendingPic || listPic!=null && listPic.size()!=0) {
									toastMes(getString(R.string.article_pic_still_loading));
								} else {
									// These entry points pass the data on to the next screen,
									// which needs a draft id. If none is held, a save with code 83
									// is requested once, guarded by isRequestDraftsId against
									// repeated clicks, and case 83 continues from there.
									if (codeActivity == 1 
											|| codeActivity == 4
											|| codeActivity == 82) {
										progressBar_aioea.setVisibility(View.VISIBLE);
										if (mArticleUtil.isNullString_(draftsId)) {
											if (!isRequestDraftsId) {
												isRequestDraftsId = true;
												sendDrafts(83, false);
											}
										} else {
											isRequestDraftsId = false;
											toNextStep();
										}
									} else if (codeActivity == 45) {
										getUid();
										progressBar_aioea.setVisibility(View.VISIBLE);
										isSendingEditContent = true;
										new Thread(new Runnable() {
											
											@Override
											public void run() {
												String title_ = et_aioea_title.getText().toString();
												String content_ = richEditor_aioea.getHtml();
												Log.i("result2", "  edit before replace ="+content_);
												if (!mArticleUtil.isNullString_(content_)) {
													// Replaces local picture paths with uploaded ids,
													// applies each origin-to-purpose conversion,
													// converts line breaks and emoji, then turns div
													// into p before URL-encoding. sendDrafts runs the
													// same sequence.
													content_ = mArticleUtil.changeImagePathToImgid(content_, 
															listPicSuccessful);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 51);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 52);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 53);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 54);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 55);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 57);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 58);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 75);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 76);
													content_ = mArticleUtil.changeStringOriginToPurpose(content_, 56);
													content_ = mArticleUtil.changeEnter(content_);
													content_ = mFanEmojiUtil.sendEmoji(content_);
												}
												
												content_ = mArticleUtil.changeDivToP(content_);
												try {
													content_ = URLEncoder.encode(content_,"UTF_8");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												} catch (Exception e) {
													e.printStackTrace();
												}
												try {
													title_ = URLEncoder.encode(title_,"UTF_8");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												} catch (Exception e) {
													e.printStackTrace();
												}
												Log.i("result2", " ** issue p[]="
														);
												// Joins the ids with commas and drops the trailing
												// one, e.g. a1 and a2 give "a1,a2". It stays empty
												// when no picture has uploaded.
												String picAid = "";
												if (listPicSuccessful!=null 
														&& listPicSuccessful.size()!=0) {
													for (int i = 0; i < listPicSuccessful.size(); i++) {
														picAid +=listPicSuccessful.get(i).getAid_()
																+",";
													}
													if (picAid.endsWith(",")) {
														picAid = picAid.substring(0, picAid.length()-1);
													}
												}
												Log.i("result2", " ** issue end content="+content_);
												
												Info infoE = new Info();
												infoE.setIdString(articleId);
												infoE.setType_(ArticleConfig.EDIT_TYPE_EDIT_TITLE_CONTENT);
												infoE.setUid(uid);
												infoE.setTitle(title_);
												infoE.setContent(content_);
												infoE.setAid_(picAid);
												//同步缓存数据
												handleSyn.sendEmptyMessage(1);
												mArticleUtil.editArticle(fanApi, mJuneParse, null, null,
														null, null, 0, 
														infoE, 45);
											}
										}).start();
									}
								}
							} else {
								toastMes(getString(R.string.article_content_null));
							}
						}
					} else {
						toastMes(getString(R.string.article_title_null));
					}
				} else {
					toastMes(getString(R.string.drafts_no_issue));
				}
				break;
			case R.id.tv_aioea_leftClick:
				// Toggling lists needs the caret in the body, which withFocus() tracks.
				if (!withFocus) {
					toastMes("请将光标移动到正文！");
				} else {
					richEditor_aioea.isBlUlOl();
				}
				break;
			case R.id.tv_aioea_picRetry:
				// Retry drops the failure list and restarts the uploader on listPic, which case 41
				// or 62 refilled with the failed pictures.
				if (listPicFailed!=null) {
					listPicFailed.clear();
					listPicFailed = null;
				}
				Info infoPic = new Info();
				infoPic.setUid(uid);
				infoPic.setListInfo(listPic);
				infoPic.setOrigin_(ArticleConfig.ORIGIN_UPLOAD_PIC_WENZHANG);
				mArticleUploadPicUtil.resetData(context, infoPic);
				tv_aioea_picProgress.setText(getString(R.string.article_upload_pic_1)
						+listPic.size());
				uploadPicIng();//刷新按钮状态
				isSendingPic = true;
				Info infoUp = new Info();
				infoUp.setFid(sp.getString(Config.FID, ""));
				mArticleUploadPicUtil.articleUploadPicJudge(fanApi,mJuneParse, sp,infoUp);
				
				// Pictures picked while the bar showed a failure were held back by addedPics; they
				// go into the editor only now.
				if (listPicAdded!=null && listPicAdded.size()!=0) {
					List<String> listk = mArticleUtil.addPic2(PlLiveBimp.drr, PlLiveBimp.picWidth, phoneWid);
					richEditor_aioea.insertLocalPic(listk.size(), listk, PlLiveBimp.picHeight,
							"retry");
				}
				break;
			case R.id.tv_aioea_picCancel:
				// Cancel removes the failed pictures from the HTML, empties every queue and
				// restores the normal toolbar.
				isSendingPic =  false;
				abandonFailedPic();
				uploadPicSuccessful();//刷新按钮状态
				break;
			case R.id.tv_aioea_triangleRight:
				InputMethodManager inputMethodManager = 
						(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus() must return a view here to obtain the window token.
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
		}
	};

	// 主线程消息处理：图片上传进度、草稿及编辑请求结果
	Handler handler = new Handler() {
		// Every message may carry an Info under "info". Messages sent with sendEmptyMessage carry
		// none, so infoHandler is null for them.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Info infoHandler = (Info) msg.getData().getSerializable("info");
			switch (msg.what) {
			case 1:
				// Loads the temporary HTML file into the editor, looking the file up first if it
				// is not yet known.
				if (fileCacheTemporary == null) {
					fileCacheTemporary = mDetailCache
							.getFileOfDetailCacheHtmlTemporary(articleId, "1",
									"1");
				}

				richEditor_aioea.loadUrl("file:///"
								+ fileCacheTemporary.toString());
				break;
			case 38:
				// Progress text, e.g. picOrder 3 with five queued gives "上传中... 3 / 5".
				tv_aioea_picProgress.setText("上传中... "
						+ picOrder + " / " + listPic.size());
				break;
				//将图片加到富文本之后
			case 39:
				tv_aioea_picProgress.setText("上传中... 1 / " + listPic.size());
				break;
			//单张图片上传失败
			case 40:
				// Each single-picture failure is collected here until the batch ends.
				if (listPicFailed == null) {
					listPicFailed = new ArrayList<Info>();
				}
				listPicFailed.add(infoHandler);
				break;
			case 41:
				// The codeActivity of the result decides which attachment field is set.
				if (infoHandler.getCodeActivity() == 36) {
					picAidQiNiu = infoHandler.getAttachment();
				} else if (infoHandler.getCodeActivity() == 37) {
					picAidFan = infoHandler.getAttachment();
				}
				// The finished batch is cleared and failures are moved back into listPic.
				// uploadPicFailed then shows their count and retry resends them; the change of
				// state waits 1 second.
				listPic.clear();
				isSendingPic = false;
				if (listPicFailed!=null && listPicFailed.size()!=0) {//有上传失败的
					for (int i = 0; i < listPicFailed.size(); i++) {
						listPic.add(listPicFailed.get(i));
					}
					tv_aioea_back.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							uploadPicFailed();
						}
					}, 1000);
				} else {
					tv_aioea_back.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							uploadPicSuccessful();
						}
					}, 1000);
				}
				break;
			case 62:
				// Copies whatever is still in listPic into a fresh failure list and shows the
				// failure state. With nothing left, it goes straight to the success state.
				isSendingPic = false;
				toastMes("CODE_PIC_LIST_SIZE_IS_0");
				if (listPicFailed==null) {
					listPicFailed = new ArrayList<Info>();
				} else {//手动重发是，listPicFailed中含有原始的失败数据
					listPicFailed.clear();
				}
				if (listPic!=null && listPic.size()!=0) {//手动重发failed
					for (int i = 0; i < listPic.size(); i++) {
						listPicFailed.add(listPic.get(i));
					}
					tv_aioea_back.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							uploadPicFailed();
						}
					}, 1000);
				} else {
					uploadPicSuccessful();
				}
				break;
			case 83:
				// Continues Next only if the draft save with code 83 produced an id.
				isRequestDraftsId = false;
				progressBar_aioea.setVisibility(View.GONE);
				if (mArticleUtil.isNullString_(draftsId)) {
					toastMes("操作失败");
				} else {
					toNextStep();
				}
				break;
			case 44:
				progressBar_aioea.setVisibility(View.GONE);
				isSendingEditContent = false;
				// A server message takes priority over the generic failure toast. Status "1" or
				// "2" counts as success, returns RESULT_OK and finishes; needDrafts stops onPause
				// from saving a draft of the edited article.
				if (infoHandler!=null) {
					if (!mArticleUtil.isNullString_(infoHandler.getMsgAdminInfo())) {
						toastMes(infoHandler.getMsgAdminInfo());
					} else if (!"1".equals(infoHandler.getStatus()) 
							&& !"2".equals(infoHandler.getStatus())) {
						toastMes("操作失败");
					}
						if ("1".equals(infoHandler.getStatus()) 
								|| "2".equals(infoHandler.getStatus())) {
							needDrafts = false;//已编辑数据，不允许向空间发送草稿内容
							ArticleIssueOrEditActivity.this.setResult(RESULT_OK);
							finish();
						}
				} else {
					toastMes("操作失败");
				}
				break;
			case 82:
				// Ends the draft-list load. Status "0" finishes back to the list; any other status
				// fills the header fields and the editor.
				isSendingEditContent = false;//either status=1,status=0,or has failed;
				isRequestDraftsFromDraftsList = false;
				dismissToolTip();
				if (infoHandler!=null) {
					if ("0".equals(infoHandler.getStatus())) {
						toastMes(infoHandler.getMsgAdminInfo());
						draftsId = "";
						finish();//回退到文章列表
					} else {
						subject_ = infoHandler.getSubject();
						
						tags_ = infoHandler.getTags();
						tagsId_ = infoHandler.getTagId();
						listLabel = infoHandler.getListLabel();
						destination_ = infoHandler.getPurposeName();
						guideId_ = infoHandler.getGuideid();
						listTag = infoHandler.getListTag3();
						faceImg = infoHandler.getFaceImg();
						faceImgAid = infoHandler.getFaceImgAid();
						
						isMore100k = sp.getInt(ArticleConfig.IS_MORETHAN_100K, 0);
						// A large body is read from its cache file off the main thread and set by
						// handler100k 1.
						if (isMore100k == 1) {
							progressBar_aioea.setVisibility(View.VISIBLE);
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									File file = mDetailCache.
											getFileOfDetailCache(ArticleConfig.IS_MORETHAN_100K, "", "");
									message_ = mDetailCache.getContentFromFile(file);
									handler100k.sendEmptyMessage(1);
								}
							}).start();
						} else {
							progressBar_aioea.setVisibility(View.GONE);
							message_ = infoHandler.getMessage();
						}
						
						tv_aioea_title.setText(getString(R.string.article_issue_title));
						tv_aioea_topRight.setText(getString(R.string.article_issue_next_page));
						tv_aioea_topRight.setTextColor(Color.parseColor("#cccccc"));
						img_aioea_left.setVisibility(View.GONE);
						tv_aioea_leftClick.setVisibility(View.GONE);
						et_aioea_title.setText(subject_);
						if (isMore100k != 1) {
							richEditor_aioea.setHtml(message_);
						}
						et_aioea_title.setFocusable(true);  
						et_aioea_title.setFocusableInTouchMode(true);  
						et_aioea_title.requestFocus();
						
						sendEmptyMessage(65);
					}
				} else {
					toastMes("获取草稿失败");
				}
				break;
			case 89:
				// Result of the code-45 content request. Success clears isRequestContent and
				// reuses articleId as the draft id. Any failure shows a toast and finishes.
				if (infoHandler!=null) {
					if ("1".equals(infoHandler.getStatus())) {
						isRequestContent = false;
						subject_ = infoHandler.getSubject();
						draftsId = articleId;
						tags_ = infoHandler.getTags();
						tagsId_ = infoHandler.getTagId();
						listLabel = infoHandler.getListLabel();
						destination_ = infoHandler.getPurposeName();
						guideId_ = infoHandler.getGuideid();
						listTag = infoHandler.getListTag3();
						faceImg = infoHandler.getFaceImg();
						faceImgAid = infoHandler.getFaceImgAid();
						message_ = infoHandler.getMessage();
						Log.i("result2", " ** set 222 message="+message_);
						richEditor_aioea.setHtml(message_);
						et_aioea_title.setText(subject_);
						et_aioea_title.setFocusable(true);  
						et_aioea_title.setFocusableInTouchMode(true);  
						et_aioea_title.requestFocus();
						dismissToolTip();
						sendEmptyMessage(65);
					} else {
						if (!mArticleUtil.isNullString_(infoHandler.getMsgAdminInfo())) {
							toastMes(infoHandler.getMsgAdminInfo());
						} else {
							toastMes("请求失败");
						}
						dismissToolTip();
						finish();
					}
				} else {
					toastMes("请求失败");
					dismissToolTip();
					finish();
				}
				break;
			case 81://是否显示草稿箱tips气泡
				if (infoHandler!=null) {
					// The toast is skipped while paused.
					if (infoHandler.getWithDes() && !isOnPause) {
						toastMes(infoHandler.getMsgAdminInfo());
					}
				}
				break;
			case 80:
				// Replaces the saving dialog with an exit-or-retry dialog; leftBtnClick and
				// rightBtnClick handle its buttons.
				if (mOverDialog!=null) {
					mOverDialog.cancel();
				}
				tbtnDialg = mArticleUtil.shouldFinish(tbtnDialg, 
						getString(R.string.drafts_latest_failed), 
						getString(R.string.drafts_exit), 
						getString(R.string.drafts_retry), ((TwoButtonDialog.TwoDialogListener) context));
				break;
			case 65:
				Log.i("result2", "CODE_KEYBOARD_SHOW ");
				InputMethodManager inputMethodManager = 
						(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Forces the keyboard open after content has been filled in.
				inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				break;
			}
		}
	};
	
	/**
	 * Main-thread steps after background work: 1 sets the loaded body, 2 opens ArticleInfoActivity
	 * with the prepared Info. The progress bar hides 1 second later.
	 */
	Handler handler100k = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {//请求到正文内容
				progressBar_aioea.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						progressBar_aioea.setVisibility(View.GONE);
					}
				}, 1000);
				richEditor_aioea.setHtml(message_);
			} else if (msg.what == 2) {//跳转下一步页面
				progressBar_aioea.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						progressBar_aioea.setVisibility(View.GONE);
					}
				}, 1000);
				Info infoN = (Info) msg.getData().getSerializable("info");
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context,
						ArticleInfoActivity.class);
				intentParams.putExtra("info", infoN);
				// This screen finishes right after starting the next one.
				startActivity(intentParams);
				finish();
			}
		}
	};
	
	TextWatcher mTextWatcher = new TextWatcher() {
		@SuppressLint("NewApi")
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			// Decides from the field's current length rather than the changed text alone.
			if (("".equals(arg0) || arg0 == null) || et_aioea_title.length()==0) {
				setBlue_ = false;
				tv_aioea_topRight.setTextColor(getResources().getColor(R.color.light_gray));
			} else {
				setBlue_ = true;
				tv_aioea_topRight.setTextColor(getResources().getColor(R.color.blue_top));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};

	// 返回列表
	private void returnList() {
		// Checks in order: an edit still loading finishes without saving; pending pictures block
		// leaving; a draft still loading from the list finishes; a showing dialog ignores repeated
		// back presses.
		if (isRequestContent) {
			finish();
		} else if (isSendingPic || listPic!=null && listPic.size()!=0) {
			toastMes(getString(R.string.article_pic_still_loading));
		} else {
			if (isRequestDraftsFromDraftsList) {
				finish();
			} else { 
				if (mOverDialog!=null && mOverDialog.isShowing()) {
				} else {
					// With something to save, back shows the saving dialog and saves with code 79.
					// doDrafts finishes on success or posts 80 on failure. With nothing to save,
					// it finishes at once.
					if (isDraftsNecessary()) {
						if (mOverDialog == null) {
							mOverDialog = SettingFragment.getClearingDialog(1, context, listener);
						}
						mOverDialog.show();
						isSaveDraftsByBack = true;
						sendDrafts(79, true);
					} else {
						finish();
					}
				}
			}
		}
	}

	/**
	 * The three upload-bar states: uploading, failed with retry and cancel, and idle with the list
	 * and keyboard buttons visible.
	 */
	private void uploadPicIng() {
		tv_aioea_picProgress.setVisibility(View.VISIBLE);
		tv_aioea_picRetry.setVisibility(View.GONE);
		tv_aioea_picCancel.setVisibility(View.GONE);
		img_aioea_left.setVisibility(View.VISIBLE);
		tv_aioea_leftClick.setVisibility(View.VISIBLE);
		tv_aioea_triangleRight.setVisibility(View.VISIBLE);
		img_aioea_triangleRight.setVisibility(View.VISIBLE);
	}

	private void uploadPicFailed() {
		tv_aioea_picProgress.setVisibility(View.VISIBLE);
		// Shows the number of pictures in listPic, which holds the failures once a batch has
		// ended.
		tv_aioea_picProgress.setText(listPic.size()+" 张图片上传失败");
		tv_aioea_picRetry.setVisibility(View.VISIBLE);
		tv_aioea_picCancel.setVisibility(View.VISIBLE);
		img_aioea_left.setVisibility(View.GONE);
		tv_aioea_leftClick.setVisibility(View.GONE);
		tv_aioea_triangleRight.setVisibility(View.GONE);
		img_aioea_triangleRight.setVisibility(View.GONE);
	}

	private void uploadPicSuccessful() {
		tv_aioea_picProgress.setVisibility(View.GONE);
		tv_aioea_picRetry.setVisibility(View.GONE);
		tv_aioea_picCancel.setVisibility(View.GONE);
		img_aioea_left.setVisibility(View.VISIBLE);
		tv_aioea_leftClick.setVisibility(View.VISIBLE);
		tv_aioea_triangleRight.setVisibility(View.VISIBLE);
		img_aioea_triangleRight.setVisibility(View.VISIBLE);
	}

	private void abandonFailedPic() {
		String contentEditor_ = richEditor_aioea.getHtml();
		if (!mArticleUtil.isNullString_(contentEditor_)) {
			String strTem = contentEditor_;
			if (listPicFailed != null) {
				// Removes each failed picture's markup, found by pattern 42 built from its local
				// path. If a pattern throws, that picture is skipped.
				for (int i = 0; i < listPicFailed.size(); i++) {
					try {
						strTem = strTem
								.replaceAll(
										mArticleUtil.
										patternString(42,
												listPicFailed.get(i).getImagePath()),
										"");
						
					} catch (Exception e) {
					}
				}
				richEditor_aioea.setHtml(strTem);
			}
		}
		// All three queues are emptied, whether or not the HTML was changed.
		if (listPic!=null) {
			listPic.clear();
		}
		if (listPicFailed!=null) {
			listPicFailed.clear();
		}
		if (listPicAdded != null) {
			listPicAdded.clear();
			listPicAdded = null;
		}
	}

	/**
	 * DEL某个图片后，删除对应的pic （failed,published,later add,listPic）
	 * @param contentEditor_ 编辑器当前内容
	 * */
	private void contrastPicInEditorWithList(String contentEditor_) {
		if (!mArticleUtil.isNullString_(contentEditor_)) {
			// Each list is replaced by the result of removeDeleteImg against the current HTML. The
			// uploader is reset to the pruned pending list so it doesn't send deleted pictures.
			listPic = mArticleUtil.removeDeleteImg(contentEditor_, listPic);
			listPicFailed = mArticleUtil.removeDeleteImg(contentEditor_,
					listPicFailed);
			listPicAdded = mArticleUtil.removeDeleteImg(contentEditor_,
					listPicAdded);
			listPicSuccessful = mArticleUtil.
					removeDeleteImg(contentEditor_, listPicSuccessful);
			Info infoPic = new Info();
			infoPic.setUid(uid);
			infoPic.setListInfo(listPic);
			infoPic.setOrigin_(ArticleConfig.ORIGIN_UPLOAD_PIC_WENZHANG);
			mArticleUploadPicUtil.resetData(context, infoPic);
		}
	}
	
	private void addedPics() {
		// The picker sets this flag and leaves the chosen pictures in PlLiveBimp.drr, picWidth and
		// picHeight. The flag is cleared first so a later restart doesn't add them again.
		if (1 == sp.getInt(
				ArticleConfig.ARTICLE_ISSUE_CHOOSE_PIC, 0)) {//pic is added
			getUid();
			sp.edit().putInt(ArticleConfig.ARTICLE_ISSUE_CHOOSE_PIC, 0).commit();
			// During an upload, new pictures are appended and the enlarged list goes to resetData
			// rather than initData.
			if (isSendingPic) {
				if (listPic == null) {
					listPic = new ArrayList<Info>();
				}
				for (int i = 0; i < PlLiveBimp.drr.size(); i++) {
					Info infoT = new Info();
					infoT.setImagePath(PlLiveBimp.drr.get(i));
					infoT.setWid_(PlLiveBimp.picWidth.get(i));
					listPic.add(infoT);
				}
				handler.sendEmptyMessage(38);
				//既要重置listPic，唯恐listPic中已有成功过的
				Info infoPic = new Info();
				infoPic.setUid(uid);
				infoPic.setListInfo(listPic);
				infoPic.setOrigin_(ArticleConfig.ORIGIN_UPLOAD_PIC_WENZHANG);
				mArticleUploadPicUtil.resetData(context, infoPic);
				
				List<String> listk = mArticleUtil.addPic2(PlLiveBimp.drr, PlLiveBimp.picWidth, phoneWid);
				// The last argument is the path of the last inserted picture, taken at index
				// listk.size()-1.
				richEditor_aioea.insertLocalPic(listk.size(), listk, PlLiveBimp.picHeight,
						PlLiveBimp.drr.get(listk.size()-1));
			} else if (!isSendingPic) {
				if (listPic == null) {
					listPic = new ArrayList<Info>();
				}
				for (int i = 0; i < PlLiveBimp.drr.size(); i++) {
					Info infoT = new Info();
					infoT.setImagePath(PlLiveBimp.drr.get(i));
					infoT.setWid_(PlLiveBimp.picWidth.get(i));
					listPic.add(infoT);
				}
				// While the failure bar shows, new pictures are also kept in listPicAdded. They
				// are not inserted or uploaded until retry.
				if (tv_aioea_picRetry.getVisibility() == View.VISIBLE) {//发送失败状态
					if (listPicAdded == null) {
						listPicAdded = new ArrayList<Info>();
					} else {
						listPicAdded.clear();
					}
					for (int i = 0; i < PlLiveBimp.drr.size(); i++) {
						Info infoT = new Info();
						infoT.setImagePath(PlLiveBimp.drr.get(i));
						infoT.setWid_(PlLiveBimp.picWidth.get(i));
						listPicAdded.add(infoT);
					}
					return;
				}
				Info infoPic = new Info();
				infoPic.setUid(uid);
				infoPic.setListInfo(listPic);
				infoPic.setOrigin_(ArticleConfig.ORIGIN_UPLOAD_PIC_WENZHANG);
				// Starts a new batch: the queue is set, progress is shown and the pictures are
				// inserted locally before articleUploadPicJudge begins the upload with the stored
				// FID.
				mArticleUploadPicUtil.initData(context, infoPic);
				isSendingPic = true;
				tv_aioea_picProgress.setText(getString(R.string.article_upload_pic_1)
						+listPic.size());
				uploadPicIng();
				List<String> listk = mArticleUtil.addPic2(PlLiveBimp.drr, PlLiveBimp.picWidth, phoneWid);
				richEditor_aioea.insertLocalPic(listk.size(), listk, PlLiveBimp.picHeight,
						PlLiveBimp.drr.get(listk.size()-1));
				
				Info infoUp = new Info();
				infoUp.setFid(sp.getString(Config.FID, ""));
				mArticleUploadPicUtil.articleUploadPicJudge(fanApi,mJuneParse, sp,infoUp);
			}
		}
	}

	@Override
	public void share(int code, String mes) {

	}

	@Override
	public void doHandler(int code, Info info) {
		if (code == 44) {
			Message message = new Message();
			Bundle bundle  = new Bundle();
			bundle.putSerializable("info", info);
			message.setData(bundle);
			message.what = 44;
			handler.sendMessage(message);
		}
		if (code == 82) {
			Message message = new Message();
			Bundle bundle  = new Bundle();
			bundle.putSerializable("info", info);
			message.setData(bundle);
			message.what = 82;
			handler.sendMessage(message);
		}
		if (code == 89) {
			Message message = new Message();
			Bundle bundle  = new Bundle();
			bundle.putSerializable("info", info);
			message.setData(bundle);
			message.what = 89;
			handler.sendMessage(message);
		}
	}

	@Override
	public void setRefresh(boolean refresh) {

	}
	

	/**
	 * 图片是否发送成功的提示，可用
	 * @param totalNum
	 * @param orderNum
	 * @param url
	 * */
	@Override
	public void editorUploadPic(int totalNum, int orderNum, String url) {

	}

	/**
	 * ol/ul 上下箭头是否可用提示
	 * */
	@Override
	public void withFocus(boolean isFocus) {
		Log.i("result2","  with focus="+isFocus);
		withFocus = isFocus;
		if (isFocus) {
			img_aioea_left.setVisibility(View.VISIBLE);
			tv_aioea_leftClick.setVisibility(View.VISIBLE);
		} else {
			img_aioea_left.setVisibility(View.GONE);
			tv_aioea_leftClick.setVisibility(View.GONE);
		}
	}
	
	/**
	 * ico点击是否可用提醒
	 * @param status “1”点击不可用，其他点击可用；
	 * */
	@Override
	public void arrowAddImg(String status) {
		Log.i("result2","  arrowAddImg="+status);
		// Status "1" refuses another picture. Otherwise the shared picture buffers are emptied
		// before the picker opens with request 8, so only new choices reach addedPics.
		if ("1".equals(status)) {
			toastMes(getString(R.string.article_allow_pic_not));
		} else {
			PlLiveBimp.drr.clear();
			PlLiveBimp.picWidth.clear();
			PlLiveBimp.picHeight.clear();
			if (intentParams == null) {
				intentParams = new Intent();
			}
			intentParams.setClass(context, ArticleImageActivity.class);
			intentParams.putExtra("flag", 0);
			startActivityForResult(intentParams, 8);
		}
	}
	
	/**
	 * 阶段1，开始上传
	 */
	@Override
	public void sendPicStart(int code, Info info) {
		//即将开始阶段
		handler.sendEmptyMessage(
				39);
	}
	
	@Override
	public void picListIsNull(Info info) {
	}
	
	@Override
	public void refreshExpiredToken() {
		// Asks the uploader to refresh its token, again using the stored FID.
		Info infoUp = new Info();
		infoUp.setFid(sp.getString(Config.FID, ""));
		mArticleUploadPicUtil.refreshWhileTokenExpired(fanApi, mJuneParse, sp, infoUp);
	}

	/**
	 * 阶段2.单张图片上传成功
	 */
	@Override
	public void sendSuccessfulOne(Info info) {
		Log.i("result2", "fulOne="+info.getCodeOrder());
		if (listPicSuccessful == null) {
			listPicSuccessful = new ArrayList<Info>();
		} 
		// Records the uploaded id with its local path, which changeImagePathToImgid later uses to
		// swap the path for the id.
		infoPicSuc = new Info();
		infoPicSuc.setAid_(info.getAid_());
		infoPicSuc.setImagePath(info.getImagePath());
		listPicSuccessful.add(infoPicSuc);
		infoPicSuc = null;
		// codeOrder counts from 0, so the first picture gives picOrder 1.
		picOrder = info.getCodeOrder() + 1;
		handler.sendEmptyMessage(38);
	}
	/**
	 * 阶段3.全部图片上传结束
	 */

	@Override
	public void sendSuccessfulAll(Info info) {
		Log.i("result2", "fulAll="+info.getCodeOrder());
		isSendingPic = false;
		// Ends the batch through case 41, which decides between the success and failure states.
		picOrder = info.getCodeOrder() + 1;
		handlerMessage(41, info);
	}
	
	/**
	 * 单张图片上传失败
	 */
	@Override
	public void sendFailed(Info info) {
		// Progress is updated before the failure is queued through case 40.
		picOrder = info.getCodeOrder() + 1;
		handler.sendEmptyMessage(38);
		handlerMessage(40, info);
	}

	@Override
	public void sendPicProgress(double data) {
	}

	@Override
	public void leftBtnClick(View view) {
		// Exits without saving after a failed draft save.
		tbtnDialg.cancel();
		finish();
	}
	
	@Override
	public void rightBtnClick(View view) {
		// Retries: the dialog is already cancelled, so returnList saves with code 79 again.
		tbtnDialg.cancel();
		returnList();
	}
	
	private void handlerMessage(int code,Info info) {
		// Wraps an Info in a Message so the handler can act on it on the main thread.
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putSerializable("info",info);
		message.setData(bundle);
		message.what = code;
		handler.sendMessage(message);
	}

	public void loading() {
		// Works through PlLiveBimp.drr from index max on a background thread. Each picture is
		// scaled, kept in bmp, and saved under the name between the last "/" and the last ".",
		// e.g. "/x/photo.jpg" is saved as "photo".
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					// Posts message 1 after each picture and once more when max reaches the list
					// size, then stops.
					if (PlLiveBimp.max == PlLiveBimp.drr.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						try {
							String path = PlLiveBimp.drr.get(PlLiveBimp.max);
							Bitmap bm = PlLiveBimp.revitionImageSize(path);
							PlLiveBimp.bmp.add(bm);
							String newStr = path.substring(
									path.lastIndexOf("/") + 1,
									path.lastIndexOf("."));
							FileUtils.saveBitmap(bm, "" + newStr);
							PlLiveBimp.max++;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through returnList for its checks. Returning false without calling super skips
		// the default handling in super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnList();
		}
		return false;
	}
	
	/**
	 * 点击“下一步”，跳转下一页时，将html，附件，标题，等相关数据缓存一份到sd卡
	 * */
	private void toNextStep() {
		//在子线程中整理数据
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Builds the Info for ArticleInfoActivity on a background thread and hands it to
				// handler100k message 2.
				Info infoN = new Info();
				infoN.setCodeActivity(1);
				infoN.setTitle(et_aioea_title.getText().toString());
				String contentTem = richEditor_aioea.getHtml();
				if (!mArticleUtil.isNullString_(contentTem)) {
					try {
						// Bodies over 99 KB go to a cache file with the flag set to 1, e.g.
						// 150,000 bytes / 1024 = 146. A body of 100,000 bytes gives 97 and travels
						// inline.
						if ((contentTem.getBytes("utf-8").length)/1024>99) {
							sp.edit().putInt(ArticleConfig.IS_MORETHAN_100K, 1).commit();
							infoN.setContent("");
							mDetailCache.saveJsonToFileTxt(contentTem, ArticleConfig.IS_MORETHAN_100K, "", "");
						} else {
							sp.edit().putInt(ArticleConfig.IS_MORETHAN_100K, 0).commit();
							infoN.setContent(contentTem);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				String pic_aid = "";
				Log.i("result2", "  **  listPicSuc="+listPicSuccessful);
				if (listPicSuccessful != null && listPicSuccessful.size()!=0) {
					Log.i("result2", "  **  listPicSuc="+listPicSuccessful.size());
					JSONObject objPic = null;
					boolean is100pic = false;
					// With 100 or more uploaded pictures, a JSON map from id to path is written to
					// a cache file instead of being put in the Info. getIntentData reads it back
					// through parse100Pic.
					if (listPicSuccessful.size() >= 100) {//超过100张图片才放在本地
						is100pic = true;
						objPic = new JSONObject();
						Info infoL = new Info();
					}
					for (int i = 0; i < listPicSuccessful.size(); i++) {
						// The comma is left off after the last id, e.g. a1, a2, a3 give
						// "a1,a2,a3".
						if (i == listPicSuccessful.size() - 1) {
							pic_aid += listPicSuccessful.get(i).getAid_();
						} else {
							pic_aid += listPicSuccessful.get(i).getAid_()
									+ ",";
						}
						if (is100pic) {
							Info infoL = listPicSuccessful.get(i);
							try {
								 objPic.put(infoL.getAid_(),infoL.getImagePath());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					if (is100pic) {
						sp.edit().putInt(ArticleConfig.IS_MORETHAN_100PIC, 1).commit();
						String objStri = objPic.toString();
						mDetailCache.saveJsonToFileTxt(objStri, ArticleConfig.IS_MORETHAN_100PIC, "", "");
					} else {
						sp.edit().putInt(ArticleConfig.IS_MORETHAN_100PIC, 0).commit();
						infoN.setListImg(listPicSuccessful);
					}
				} else {
					sp.edit().putInt(ArticleConfig.IS_MORETHAN_100PIC, 0).commit();
					infoN.setListImg(listPicSuccessful);
				}
				try {
					Log.i("result2", " listPicSuccessful size="+listPicSuccessful.size());
					Log.i("result2", " pic_aid="+(pic_aid.getBytes("utf-8").length / 1024));
				} catch (Exception e) {
				}
				// The joined ids travel in every case, even when the list itself went to the cache
				// file.
				infoN.setImage(pic_aid);
				
				infoN.setDraftsId(draftsId);
				infoN.setTags(tags_);
				infoN.setTagId(tagsId_);
				infoN.setListLabel(listLabel);
				infoN.setPurposeName(destination_);
				infoN.setGuideid(guideId_);
				infoN.setListTag3(listTag);
				infoN.setFaceImg(faceImg);
				infoN.setFaceImgAid(faceImgAid);
				infoN.setFaceImgChanged(faceImgChanged);
				
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("info",infoN);
				message.setData(bundle);
				message.what = 2;
				handler100k.sendMessage(message);
			}
		}).start();
		
	}
	
	private boolean isDraftsNecessary() {
		// Once a draft id exists a save is always wanted; before that, only a non-empty title or
		// body calls for one.
		boolean isNecessary = false;
		if (mArticleUtil.isNullString_(draftsId)) {
			if (!mArticleUtil.isNullString_(et_aioea_title.getText().toString())) {
				isNecessary = true;
			}
			if (!mArticleUtil.isNullString_(richEditor_aioea.getHtml())) {
				isNecessary = true;
			}
		} else {
			isNecessary = true;
		}
		return isNecessary;
	}
	
	private void sendDrafts(final int autoOrInitiative,final boolean needToast) {
		// Prepares and sends the draft on a background thread. doDrafts handles the outcome by the
		// same autoOrInitiative.
		getUid();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//附件
				String picAid = "";
				// Only pictures that finished uploading are listed as attachments.
				if (listPicSuccessful!=null && listPicSuccessful.size()!=0) {
					for (int i = 0; i < listPicSuccessful.size(); i++) {
						picAid += listPicSuccessful.get(i).getAid_() + ",";
					}
					if (picAid.endsWith(",")) {
						picAid = picAid.substring(0, picAid.length()-1);
					}
				}
				String content_ = richEditor_aioea.getHtml();
				if (!mArticleUtil.isNullString_(content_)) {
					// Pictures not yet uploaded are removed before paths are swapped for ids, so
					// the draft keeps no local paths. The rest matches the edit submission
					// pipeline.
					content_ = deleteSpecialPics(content_);
					content_ = mArticleUtil.changeImagePathToImgid(content_, listPicSuccessful);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 51);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 52);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 53);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 54);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 55);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 57);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 58);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 75);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 76);
					content_ = mArticleUtil.changeStringOriginToPurpose(content_, 56);
					content_ = mArticleUtil.changeEnter(content_);
					content_ = mFanEmojiUtil.sendEmoji(content_);
					
					content_ = mArticleUtil.changeDivToP(content_);
					try {
						content_ = URLEncoder.encode(content_,"UTF_8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// The title is encoded even when empty; the body is encoded only when non-empty.
				String title_ = et_aioea_title.getText().toString();
				try {
					title_ = URLEncoder.encode(title_,"UTF_8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mArticleUtil.saveArticleToDrafts(context, true, fanApi, mJuneParse, sp, autoOrInitiative,
						needToast,articleId, title_, content_, guideId_, tagsId_, faceImgAid, 
						picAid, draftsId, uid);
			}
		}).start();
	}
	
	/**
	 * 提交草稿内容时，移除未上传成功的图片
	 * */
	private String deleteSpecialPics(String content_) {
		// Returns an empty string for empty input. Otherwise it returns the HTML with the markup
		// of every unfinished picture removed.
		String string = "";
		if (mArticleUtil.isNullString_(content_)) {
		} else {
			if (listDraftsPic == null) {
				listDraftsPic = new ArrayList<Info>();
			} else {
				listDraftsPic.clear();
			}
			// During an upload, entries from picOrder onward and all failures count as unfinished,
			// e.g. five queued with picOrder 2 removes indices 2, 3 and 4. When idle, every entry
			// left in listPic counts.
			if (isSendingPic) {
				int index_ = picOrder;
				if (listPic!=null && listPic.size()!=0) {
					for (int i = index_; i < listPic.size(); i++) {
						listDraftsPic.add(listPic.get(i));
					}
				}
				if (listPicFailed!=null && listPicFailed.size()!=0) {
					for (int i = 0; i < listPicFailed.size(); i++) {
						listDraftsPic.add(listPicFailed.get(i));
					}
				}
			} else {
				if (listPic!=null && listPic.size()!=0) {
					for (int i = 0; i < listPic.size(); i++) {
						listDraftsPic.add(listPic.get(i));
					}
				}
			}
			// Uses the same pattern 42 as abandonFailedPic; if a pattern throws, that picture is
			// skipped.
			if (listDraftsPic.size()!=0) {
				for (int i = 0; i < listDraftsPic.size(); i++) {
					try {
						content_ = content_
								.replaceAll(
										mArticleUtil.
										patternString(42,
												listDraftsPic.get(i).getImagePath()),
										"");
					} catch (Exception e) {
					}
				}
			}
			string = content_;
		}
		return string;
	}

	private void intToolTip() {
		tooltip_layout = (RelativeLayout) findViewById(R.id.tooltip_layout);
		img1 = (ImageView) findViewById(R.id.imageView1);
		img2 = (ImageView) findViewById(R.id.imageView2);
		img3 = (ImageView) findViewById(R.id.imageView3);
	}
	
	private void showToolTipTem() {
		Log.i("result2", "  showToolTipTem ");
		// Shows the loading overlay and starts its three frame animations, which are created here
		// each time.
		tooltip_layout.setVisibility(View.VISIBLE);
		frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
		
		// The empty click listener consumes taps so they don't reach the views beneath the
		// overlay.
		tooltip_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 拦截点击，防止穿透到下层界面
			}
		});
	}

	private void dismissToolTip() {
		// Acts only while the overlay is visible. That is after showToolTipTem, so the three
		// animations it stops exist by then.
		if (tooltip_layout != null
				&& tooltip_layout
						.getVisibility() == View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			tooltip_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Writes the sync-cache marks on the main thread, keyed by "article" and "articlestatus"
	 * joined with the article id.
	 */
	Handler handleSyn = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				//同步缓存数据
				mFanSynchronizationWriteCache.setMasterWithOne("article"+articleId,1);
				mFanSynchronizationWriteCache.setMasterWithOne("articlestatus"+articleId,1);
			} 
		}
	};
	
	Runnable draftsRun = new Runnable() {
		
		@Override
		public void run() {
			// Saves with a toast when there is something to save, no draft is loading from the
			// list, and the screen isn't paused.
			if (isDraftsNecessary() && !isRequestDraftsFromDraftsList && !isOnPause) {
				sendDrafts(78, true);
			}
			// Reschedules itself every 30 seconds until onPause clears autoDrafts, back starts its
			// own save, or a draft-list load is pending. onStart starts the chain again.
			if (autoDrafts && !isSaveDraftsByBack && !isRequestDraftsFromDraftsList) {
				draftsHandler.postDelayed(draftsRun, DRAFTS_PRE_TIME);
			}
		}
	};
	
	/**
	 * Created with the activity on the main thread, so draftsRun also runs there.
	 */
	Handler draftsHandler = new Handler();
	
	private void getEditContent() {
		// Only code 45 loads content here. It asks for the article's title and body with a width
		// of phoneWid minus 10, and doHandler routes code 89 to the handler case that fills the
		// editor.
		if (codeActivity == 45) {//"编辑正文"跳转页面
			tv_aioea_title.setText(getString(R.string.article_edit_title));
			tv_aioea_topRight.setText(getString(R.string.article_edit_refresh));
			tv_aioea_topRight.setTextColor(Color.parseColor("#27a0c9"));
			if (checkNetwork()) {
				showToolTipTem();
				sp.edit().putInt(ArticleConfig.IS_MORETHAN_100K, 0).commit();
				Info infoE = new Info();
				infoE.setIdString(articleId);
				infoE.setType_(ArticleConfig.EDIT_TYPE_INFO_TITLE_CONTENT_NEW);
				infoE.setUid(uid);
				int phoneTT = phoneWid - 10;
				Log.i("result2", " aioea phoneWid="+phoneWid+" :"+phoneTT);
				mArticleUtil.editArticle(fanApi, mJuneParse, mDetailUtil,
						mDetailCache, sp, mFanEmojiUtil,
						phoneTT, 
						infoE, 89);
			} else {
				// Without a network the screen finishes, because it has nothing to edit.
				toastMes(getString(R.string.no_network));
				finish();
			}
		}
	}
	
	/**
	 * 触摸事件交由父类的dispatchTouchEvent2()处理
	 * */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Delegates to BaseActivity's dispatchTouchEvent2 instead of the standard dispatch.
		return super.dispatchTouchEvent2(event);

	}

}
