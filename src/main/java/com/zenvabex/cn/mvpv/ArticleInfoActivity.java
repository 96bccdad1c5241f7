/*
 * Collects the final publishing details for an article (destination, tags and cover image), then
 * publishes it, or sends only those details when editing. It sends the user back to the writing
 * screen when they leave. The body text and its image list arrive with the launching Info or from
 * cache files, and are loaded on a worker thread while isGetCache blocks publishing. ArticleUtil
 * does the network and draft work and answers through doHandler and doDrafts. Those answers are
 * reposted to the main-thread handlers, which update the UI, set synchronization flags and finish
 * the screen. onPause saves a draft automatically unless needDrafts or isGetCache suppresses it.
 */
package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil.ArticleDetailUtil;
import com.zenvabex.cn.mvpv.ArticleUtil.ArticleDraftsListener;
import com.seldavio.cn.activity.BaseActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.cropImage.ClipPictureActivity;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.TwoButtonDialog;
import com.seldavio.cn.util.TwoButtonDialog.TwoDialogListener;
import com.seldavio.cn.view.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own ArticleUtil listener and its own dialog listener, so ArticleUtil results
 * and dialog button presses come back to methods of this class.
 */
@SuppressLint({ "HandlerLeak", "ShowToast", "NewApi" }) public class ArticleInfoActivity extends BaseActivity implements
		ArticleDetailUtil, TwoDialogListener, ArticleDraftsListener {

	private LinearLayout linearLayout_aia_label = null,
			linearLayout_aia_purpose = null;
	private TextView tv_aia_label = null, tv_aia_purpose = null,
			tv_aia_issue = null, tv_aia_issueDes = null, tv_aia_back = null;
	private ArticleUtil mArticleUtil = null;
	private FanApi fanApi = null;
	private JuneParse mJuneParse = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private DetailUtil mDetailUtil = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private SharedPreferences sp = null;
	private Context context = null;
	// codeActivity comes from the launching Info and defaults to 1. The value 46 selects the
	// edit-only path, which sends destination, tags and cover but no body. The value 1 makes the
	// back action reopen ArticleIssueOrEditActivity.
	private int restartCode = 0, codeActivity = 1;
	private Info info = null;
	// These strings start empty rather than null, so the isNullString_ checks treat "not supplied"
	// the same as an empty value.
	private String articleId = "", destination_ = "", guideId_ = "", tags_ = "",
			faceImg = "", title_ = "", content_ = "", image_ = "",
			tagsId_ = "", faceImgAid = "",
			draftsId = "";
	private List<Info> listPicSuccessful = null;// 内容图片，用于发表完成之后，删除缓存的图片
	private Intent intentParams = null;
	private List<Info> listDestination = null;// 目的地記錄類別
	private List<Tag> listTag = null, listLabel = null;
	private ProgressBar progressBar_aia;// 发表投稿和读取缓存的时候显示
	private int phoneWid = 0;
	private float phoneDensity = 0;
	private RelativeLayout relativeLayout_aia_faceImg;
	private ImageView img_aia_addFaceImg_left, img_aia_faceImg;
	private TextView tv_aia_addFaceImg, tv_aia_addFaceImg_right; // 左边为无图状态
	private RelativeLayout relativeLayout_aia_delete,
			relativeLayout_aia_change;
	private DisplayImageOptions options = null;
	// Cleared only when a publish or edit completes, so the next onPause skips the automatic
	// draft. onPause sets it back to true afterwards.
	private boolean needDrafts = true;// 是否需要自定存草稿,在发表，编辑返回的时候不用保存
	private boolean isSending = false;
	private TwoButtonDialog tbtnDialg = null;
	// isMore100k and isMore100pic mirror flags in SharedPreferences. A value of 1 means the body
	// or the image list was too large to pass in the Intent and must be read from a DetailCache
	// file. faceImgChanged is 1 once a local cropped image has replaced the cover.
	private int isMore100k = 0, isMore100pic = 0, faceImgChanged = 0;
	// True from the start of the background cache read until handler100k gets message 1. While
	// true, publishing is refused and onPause saves no draft.
	private boolean isGetCache = false;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private Uri originalUri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_info_layout);
		context = ArticleInfoActivity.this;
		// Order matters here: initUtil binds the views and creates the helpers, getIntentData then
		// uses progressBar_aia, sp and mDetailCache, and init2 renders the fields getIntentData
		// filled.
		initUtil();
		getIntentData();
		init2();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Set on every return from the stopped state and cleared again in onStart, so it never
		// stays at 1 past onStart.
		restartCode = 1;
	}

	@Override
	protected void onStart() {
		super.onStart();
		getUid();
		if (restartCode == 1) {
			restartCode = 0;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// An automatic draft needs all four conditions: the flag is not suppressed, the content
		// has finished loading, a draft id already exists, and this is not the 46 edit path.
		if (needDrafts && !isGetCache) {// 使用用户的发表和编辑的返回，不需要保存草稿,直接走草稿状态
			if(!mArticleUtil.isNullString_(draftsId)){
				if(codeActivity!=46){
					// The local copy is transformed so the in-memory content_ keeps its display
					// form for later editing. The steps run in the same order as in the publish
					// branch of the click listener.
					String content = content_;
					if (!mArticleUtil.isNullString_(content)) {
						content = mArticleUtil.changeImagePathToImgid(content,
								listPicSuccessful);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								51);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								52);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								53);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								54);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								55);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								57);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								58);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								75);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								76);
						content = mArticleUtil.changeStringOriginToPurpose(content,
								56);
						// Newlines, emoji and div tags are converted only after the image paths
						// and the codes above are restored. The URL encoding then runs last, so
						// the encoded text contains every substitution.
						content = mArticleUtil.changeEnter(content);
						content = mFanEmojiUtil.sendEmoji(content);
						content = mArticleUtil.changeDivToP(content);// 将div标签变化成p标签
						try {
							content = URLEncoder.encode(content, "UTF_8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					String title = title_;
					try {
						title = URLEncoder.encode(title, "UTF_8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// tv_aia_purpose and tv_aia_label carry the ids in their tags and the display
					// names in their text. The "" concatenation turns a null tag into the string
					// "null" instead of throwing.
					mArticleUtil.saveArticleToDrafts(context, true, fanApi,
							mJuneParse, sp, 78, true,
							articleId, title, content, tv_aia_purpose.getTag() + "",
							tv_aia_label.getTag() + "", faceImgAid, image_,draftsId, uid);
				}
			}
		}
		// Re-arms automatic drafting, so a suppression from a finished publish lasts for one pause
		// only.
		needDrafts = true;
	}

	@Override
	public void doDrafts(Info info,int autoOrInitiative,boolean  needToast) {
		if (info != null) {
			draftsId = info.getIdString();
			draftsId = mArticleUtil.forNullString_(draftsId);
		}
	}

	// Runs once from onCreate. If the Intent has no "info" extra, every field keeps its default,
	// no background read starts and isGetCache stays false.
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			info = (Info) intent.getSerializableExtra("info");
			if (info != null) {
				codeActivity = info.getCodeActivity();
				articleId = info.getIdString();
				destination_ = info.getPurposeName();
				guideId_ = info.getGuideid();
				tags_ = info.getTags();
				tagsId_ = info.getTagId();
				faceImg = info.getFaceImg();
				faceImgAid= info.getFaceImgAid();
				title_ = info.getTitle();
				faceImgChanged=info.getFaceImgChanged();
				draftsId=info.getDraftsId();
				Log.i("result2", " faceImg=" + faceImg + "  faceAid="+faceImgAid);
				// 获取内容和内容图片的缓存数据
				progressBar_aia.setVisibility(View.VISIBLE);
				// Raised before the thread starts, so a tap on publish made before the read ends
				// is rejected.
				isGetCache = true;
				// The body text and the image list are read off the main thread because they may
				// come from cache files. Both fields are written here and read by the UI thread
				// only after handler100k's message clears isGetCache.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// If the preference was never written, it defaults to 0, and the body is
						// then taken directly from the Intent's Info.
						isMore100k = sp.getInt(ArticleConfig.IS_MORETHAN_100K, 0);
						if (isMore100k == 1) {
							isGetCache = true;
							File file = mDetailCache.getFileOfDetailCache(
									ArticleConfig.IS_MORETHAN_100K, "", "");
							// 从本地文件中读取内容
							content_ = mDetailCache
									.getContentFromFile(file);
						} else {
							content_ = info.getContent();
						}
						Log.i("result2", " getIntent content=" + content_);
						isMore100pic = sp.getInt(
								ArticleConfig.IS_MORETHAN_100PIC, 0);
						if (isMore100pic == 1) {
							isGetCache = true;
							File file = mDetailCache.getFileOfDetailCache(
									ArticleConfig.IS_MORETHAN_100PIC, "", "");
							String picString = mDetailCache
									.getContentFromFile(file);
							listPicSuccessful = mJuneParse
									.parse100Pic(picString);
						} else {
							listPicSuccessful = info.getListImg();
						}
						// Always sent, whether the data came from files or from the Intent, so the
						// loading state always ends.
						handler100k.sendEmptyMessage(1);
					}
				}).start();
				// image_, listTag and listLabel are read on the UI thread right away, without
				// waiting for the worker thread.
				image_ = info.getImage();
				listTag = info.getListTag3();
				listLabel = info.getListLabel();
				// When no destination tags were passed, they are rebuilt from the destination
				// records. Example: a record with guide id "12" and city name X becomes Tag(12,
				// X). A guide id that is not numeric throws, is caught and gives Tag(0, X).
				if (listTag == null || listTag.size() == 0) {
					listDestination = info.getListInfo();
					if (listDestination != null
							&& listDestination.size() != 0) {
						if (listTag == null) {
							listTag = new ArrayList<>();
						} else {
							listTag.clear();
						}
						for (int i = 0; i < listDestination.size(); i++) {
							// This local shadows the guideId_ field, so the loop leaves the field
							// unchanged.
							int guideId_ = 0;
							try {
								guideId_ = Integer.valueOf(listDestination.get(
										i).getGuideid());
							} catch (Exception e) {
							}
							Tag tag = new Tag(guideId_, listDestination.get(i)
									.getCityName());
							listTag.add(tag);
						}
					}
				}
			}
		}
	}

	// The activity context is cast to ArticleDetailUtil when registering the listener, which is
	// valid only because this class implements that interface.
	private void initUtil() {
		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		mDetailCache = new DetailCache(ArticleInfoActivity.this);
		mEncryptCache = new EncryptCache("20141230");
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		mDetailUtil = new DetailUtil(context);
		mArticleUtil = new ArticleUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(
				context);
		mArticleUtil.setArtcleDetailUtilListener((ArticleDetailUtil) context);
		// Adds 20 to the stored screen width. Without a stored "phone_wid", phoneWid is 20 and
		// phoneDensity is 0, which makes the cover height computed in init2 zero.
		phoneWid = sp.getInt("phone_wid", 0) + 20;
		phoneDensity = sp.getFloat("phone_density", 0);
		linearLayout_aia_label = (LinearLayout) findViewById(R.id.linearLayout_aia_label);
		linearLayout_aia_purpose = (LinearLayout) findViewById(R.id.linearLayout_aia_purpose);
		tv_aia_label = (TextView) findViewById(R.id.tv_aia_label);
		tv_aia_purpose = (TextView) findViewById(R.id.tv_aia_purpose);
		tv_aia_issue = (TextView) findViewById(R.id.tv_aia_issue);
		tv_aia_issueDes = (TextView) findViewById(R.id.tv_aia_issueDes);
		progressBar_aia = (ProgressBar) findViewById(R.id.progressBar_aia);
		tv_aia_back = (TextView) findViewById(R.id.tv_aia_back);
		relativeLayout_aia_faceImg = (RelativeLayout) findViewById(R.id.relativeLayout_aia_faceImg);
		img_aia_addFaceImg_left = (ImageView) findViewById(R.id.img_aia_addFaceImg_left);
		tv_aia_addFaceImg_right = (TextView) findViewById(R.id.tv_aia_addFaceImg_right);
		tv_aia_addFaceImg = (TextView) findViewById(R.id.tv_aia_addFaceImg);
		img_aia_faceImg = (ImageView) findViewById(R.id.img_aia_faceImg);
		relativeLayout_aia_change = (RelativeLayout) findViewById(R.id.relativeLayout_aia_change);
		relativeLayout_aia_delete = (RelativeLayout) findViewById(R.id.relativeLayout_aia_delete);
	}

	private void init2() {
		// Sizes the cover box at 434/640 of the adjusted width, scaled by density. Example: stored
		// width 700 gives phoneWid 720. Then 720*434/640 = 488 after integer division, and a
		// density of 2.0 gives a height of 976 pixels.
		int hh = (phoneWid * 434) / 640;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.height = (int) (hh * phoneDensity);
		relativeLayout_aia_faceImg.setLayoutParams(params);
		Log.i("result2", "  uuuuu="+faceImg);
		// A cover that came from the server, or any cover on the edit path, is loaded by URL
		// through Picasso. A locally cropped file (faceImgChanged == 1) is decoded from disk with
		// ImageUtil.getimage. With no cover, the image view and its delete and change buttons keep
		// their layout visibility.
		if (!mArticleUtil.isNullString_(faceImg)) {
			if(codeActivity == 46){
				Picasso.with(context).load(faceImg)
				.config(Bitmap.Config.ARGB_8888)
				.priority(Picasso.Priority.HIGH)
				.placeholder(R.drawable.article_list_img_background)
				.into(img_aia_faceImg);
			}else {
				if(faceImgChanged==1){
					img_aia_faceImg.setImageBitmap(ImageUtil.getimage(faceImg));
				}else {
					Picasso.with(context).load(faceImg)
					.config(Bitmap.Config.ARGB_8888)
					.priority(Picasso.Priority.HIGH)
					.placeholder(R.drawable.article_list_img_background)
					.into(img_aia_faceImg);
				}
			}
			img_aia_faceImg.setVisibility(View.VISIBLE);
			relativeLayout_aia_delete.setVisibility(View.VISIBLE);
			relativeLayout_aia_change.setVisibility(View.VISIBLE);
		}
		linearLayout_aia_purpose.setOnClickListener(listener);
		linearLayout_aia_label.setOnClickListener(listener);
		img_aia_addFaceImg_left.setOnClickListener(listener);
		tv_aia_addFaceImg_right.setOnClickListener(listener);
		tv_aia_addFaceImg.setOnClickListener(listener);
		img_aia_faceImg.setOnClickListener(listener);
		tv_aia_back.setOnClickListener(listener);
		tv_aia_issue.setOnClickListener(listener);
		relativeLayout_aia_faceImg.setOnClickListener(listener);
		relativeLayout_aia_change.setOnClickListener(listener);
		relativeLayout_aia_delete.setOnClickListener(listener);
		destination_ = mArticleUtil.forNullString_(destination_);
		guideId_ = mArticleUtil.forNullString_(guideId_);
		tags_ = mArticleUtil.forNullString_(tags_);
		tagsId_ = mArticleUtil.forNullString_(tagsId_);
		tv_aia_purpose.setText(destination_);
		tv_aia_purpose.setTag(guideId_);
		tv_aia_label.setText(tags_);
		tv_aia_label.setTag(tagsId_);
		// The publish hint turns blue only when both the destination text and the label text are
		// non-empty. doHandler repeats this check after each change of destination or label.
		if (tv_aia_purpose.getText().toString() != null
				&& !"".equals(tv_aia_purpose.getText().toString())) {
			if (tv_aia_label.getText().toString() != null
					&& !"".equals(tv_aia_label.getText().toString())) {
				tv_aia_issueDes.setTextColor(getResources().getColor(
						R.color.blue_top));
			} else {
				tv_aia_issueDes.setTextColor(getResources().getColor(
						R.color.light_gray));
			}
		} else {
			tv_aia_issueDes.setTextColor(getResources().getColor(
					R.color.light_gray));
		}
		if(codeActivity == 46){
			tv_aia_issueDes.setText(getString(R.string.article_edit_refresh));
		}else{
			tv_aia_issueDes.setText(getString(R.string.partner_issue));
		}
	}

	// One listener serves every clickable view and branches on the view id. Cover selection and
	// cover replacement both start the gallery picker with request code 2.
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Info info = null;
			switch (v.getId()) {
			case R.id.tv_aia_back:
				returnList();
				break;
			case R.id.tv_aia_issue:
				// Rejects publishing while the body or image list is still being read, since
				// content_ or listPicSuccessful may not be set yet.
				if (isGetCache) {
					toastMes("正在获取文章内容耶!");
					return;
				}
				// A second tap while a request is in flight does nothing. isSending is cleared
				// only in handler cases 33 and 44.
				if (!isSending) {
					getUid();
					if (tv_aia_purpose.getText().toString() != null
							&& !"".equals(tv_aia_purpose.getText().toString())) {
						if (tv_aia_label.getText().toString() != null
								&& !"".equals(tv_aia_label.getText()
										.toString())) {

							String content = "";
							// 编辑文章不能编辑内容了
							if(codeActivity ==46){
								// The edit path sends only the id, destination, tags and cover id.
								// The synchronization flags are written before the request is
								// made.
								info = new Info();
								info.setIdString(articleId);
								info.setType_(ArticleConfig.EDIT_TYPE_EDIT_DESTINATION_TAGS_FACE);
								info.setUid(uid);
								info.setPurposeName(tv_aia_purpose.getTag()+"");
								info.setTags(tv_aia_label.getTag()+"");
								info.setFaceImgAid(faceImgAid);
								progressBar_aia.setVisibility(View.VISIBLE);
								isSending = true;
								handleSyn.sendEmptyMessage(1);
								mArticleUtil.editArticle(fanApi, mJuneParse,
										null, null, null, null, 0,
										info, 46);
							}else {
								// An empty body skips all conversions, but the title is still
								// URL-encoded.
								content = content_;
								if (!mArticleUtil.isNullString_(content)) {
									// 替换掉图片路径标记为图片的ID
									content = mArticleUtil
											.changeImagePathToImgid(content,
													listPicSuccessful);
									// 其他的字段还原
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													51);
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													52);
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													53);
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													54);
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													55);
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													57);
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													58);
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													75);
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													76);
									content = mArticleUtil
											.changeStringOriginToPurpose(
													content,
													56);
									content = mArticleUtil
											.changeEnter(content);
									content = mFanEmojiUtil
											.sendEmoji(content);
									content = mArticleUtil
											.changeDivToP(content);// 将div标签变化成p标签
									try {
										content = URLEncoder.encode(content,
												"UTF_8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								String title = title_;
								try {
									title = URLEncoder.encode(title, "UTF_8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								Info infoPu = new Info();
								infoPu.setTitle(title);
								infoPu.setContent(content);
								infoPu.setImage(image_);
								infoPu.setFaceImg(faceImg);
								infoPu.setFaceImgAid(faceImgAid);
								infoPu.setCityName(tv_aia_purpose.getTag() + "");
								infoPu.setTags(tv_aia_label.getTag() + "");
								infoPu.setUid(uid);
								infoPu.setDraftsId(draftsId);
								Log.i("result2", " pu faceImgAid 1="+faceImgAid);
								Log.i("result2", " pu faceImg 1="+faceImg);
								progressBar_aia.setVisibility(View.VISIBLE);
								isSending = true;
								// The result returns through doHandler with code 33, which hands
								// it to the handler on the main thread.
								mArticleUtil.pulishArticle_(
										fanApi, mJuneParse,
										mDetailCache, mEncryptCache,mFanEmojiUtil, infoPu);
							}
						} else {
							toastMes("请选择标签！");
							break;
						}
					} else {
						toastMes("请选择目的地！");
						break;
					}
				}
				break;
			// The current destination tags are passed to the picker. The destination records are
			// added only when some exist. The picker's result returns with request code 1.
			case R.id.linearLayout_aia_purpose:
				Info infoP = new Info();
				infoP.setListTag3(listTag);
				if (listDestination != null && listDestination.size() != 0) {
					infoP.setListInfo(listDestination);
				}
				// A single Intent is reused for both pickers. Its class and "info" extra are
				// overwritten on each use.
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context,
						ArticleAddPurposeActivity.class);
				intentParams.putExtra("info", infoP);
				startActivityForResult(intentParams, 1);
				break;
			case R.id.linearLayout_aia_label:
				Info infoT = new Info();
				infoT.setListLabel(listLabel);
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context,
						ArticleLabelActivity.class);
				intentParams.putExtra("info", infoT);
				startActivityForResult(intentParams, 11);
				break;
			// Four views share one action: picking an image from the gallery. The result returns
			// with request code 2.
			case R.id.relativeLayout_aia_faceImg:
			case R.id.tv_aia_addFaceImg:
			case R.id.tv_aia_addFaceImg_right:
			case R.id.img_aia_addFaceImg_left:
				Intent getImage = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(getImage, 2);
				break;
			// Shows a confirm dialog. leftBtnClick removes the cover and rightBtnClick only closes
			// the dialog.
			case R.id.relativeLayout_aia_delete:
				tbtnDialg = mArticleUtil.shouldFinish(tbtnDialg,
						getString(R.string.article_delete_face),
						getString(R.string.article_yes),
						getString(R.string.article_no),
						(TwoDialogListener) context);
				break;
			case R.id.relativeLayout_aia_change:
				Intent getImage1 = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(getImage1, 2);
				break;
			default:
				break;
			}
		}
	};
	
	// Runs on the main thread the results of publishing (33) and editing (44), which doHandler
	// packs into a Bundle under "info".
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Info info = (Info) msg.getData().getSerializable("info");
			switch (msg.what) {
			case 33:
				isSending = false;
				progressBar_aia.setVisibility(View.GONE);
				if (info != null) {
					// Status "1" means published and "2" means the article awaits review. Both
					// count as success and close the screen. Status "-1" and the token error code
					// show the server's message only when one is present, and any other status
					// shows a generic failure.
					if ("1".equals(info.getStatus()) || "2".equals(info.getStatus())) {
						// Suppresses the automatic draft in the onPause caused by finish(). The
						// new article id is stored first, so handleSyn marks the correct article.
						needDrafts = false;
						articleId = info.getIdString();
						handleSyn.sendEmptyMessage(1);// 同步数据
						if ("2".equals(info.getStatus())) {
							toastMes(getString(R.string.article_issue_verify));// 需要审核
						} else {
							toastMes(getString(R.string.article_issue_successful));// 整个投稿过程完成了
						}
						// 不改变来请求文章列表的顺序，在新页面显示出来
						info.setOldTid(0 + "");
						// The result Info is filled with the current user and title before it is
						// stored in intentParams for the article screen.
						info.setUid(uid);
						info.setUser_name(userName);
						info.setAvatarurl(imageUrl);
						info.setVerify_(info.getStatus());
						info.setSubject(title_);
						intentParams = mArticleUtil.intentParams(info,
								intentParams, new ArticleActivity().getClass());
						ArticleInfoActivity.this.finish();
					} else if ("-1"
							.equals(info.getStatus())) {
						if (!mArticleUtil.isNullString_(info.getMsgAdminInfo())) {
							toastMes(info.getMsgAdminInfo());// 显示给用户失败的详细原因
						}
					} else if (Config.UID_TOKEN_ERROR_CODE.equals(info
							.getStatus())) {
						if (!mArticleUtil.isNullString_(info.getMsgAdminInfo())) {
							toastMes(info.getMsgAdminInfo());// 显示给用户失败的详细原因
						}
					} else {
						toastMes(getString(R.string.article_issue_failed));// 投稿发现失败了，用户给用户提示投稿失败，请重试
					}
				} else {
					toastMes(getString(R.string.article_info_publish_failed));// 投稿发现失败了，用户给用户提示投稿失败，请重试
				}
				break;
			// A server message is shown whenever there is one. Only status "3" counts as a
			// finished edit: it returns a result of -1 (RESULT_OK) to the caller and closes
			// without saving a draft.
			case 44:
				isSending = false;
				progressBar_aia.setVisibility(View.GONE);
				if (info != null) {
					if (!mArticleUtil.isNullString_(info.getMsgAdminInfo())) {
						toastMes(info.getMsgAdminInfo());// 显示给用户失败的详细原因
					} else {
						toastMes(getString(R.string.article_work_failed));// 投稿发现失败了，用户给用户提示投稿失败，请重试
					}
					if ("3".equals(info.getStatus())) {
						needDrafts = false;
						ArticleInfoActivity.this.setResult(-1);
						// 只是更换目的地和标签
						ArticleInfoActivity.this.finish();
					}
				} else {
					toastMes(getString(R.string.article_work_failed));// 投稿发现失败了，用户给用户提示投稿失败，请重试
				}
				break;
			default:
				break;
			}
		}
	};

	// Receives the end of the background cache read. Publishing is unblocked immediately, but the
	// progress bar stays visible for another 1000 ms.
	Handler handler100k = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				isGetCache = false;
				progressBar_aia.postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar_aia.setVisibility(View.GONE);
					}
				}, 1000);
			}
		};
	};

	// Sets two synchronization entries for the current articleId to 1. The keys are built from the
	// article id, so articleId must be set before message 1 is sent.
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne(
						"article" + articleId, 1);
				mFanSynchronizationWriteCache.setMasterWithOne(
						"articlestatus" + articleId, 1);
			}
		};
	};

	// Back and the back button both finish this screen. Only when codeActivity is 1 is the editor
	// reopened first, with code 4 and the current selections. The body and image list are passed
	// only if they were not cached to a file, and the editor is expected to read the cached file
	// in that case.
	private void returnList() {
		if (codeActivity ==1) {
			// 带着当前的数据返回到编辑页面
			Info infoI = new Info();
			infoI.setDraftsId(draftsId);
			infoI.setCodeActivity(4);
			infoI.setTags(tags_);
			infoI.setTagId(tv_aia_label.getTag() + "");
			infoI.setListLabel(listLabel);
			infoI.setListTag3(listTag);
			infoI.setPurposeName(destination_);
			infoI.setGuideid(tv_aia_purpose.getTag() + "");
			infoI.setFaceImg(faceImg);
			infoI.setFaceImgAid(faceImgAid);
			infoI.setFaceImgChanged(faceImgChanged);
			// 图片列表没有缓存到文件的时候，直接传递
			if (isMore100pic != 1) {
				infoI.setListImg(listPicSuccessful);
			}
			// The title travels with the other fields. The body is left empty when isMore100k is
			// 1, which keeps the large text out of the Intent.
			infoI.setTitle(title_);
			Log.i("result2", " isMore100k=" + isMore100k + " 100Pic="
					+ isMore100pic);
			if (isMore100k == 1) {
				infoI.setContent("");
			} else {
				infoI.setContent(content_);
			}
			Intent intent = new Intent(this ,
					ArticleIssueOrEditActivity.class);
			intent.putExtra("info", infoI);
			startActivity(intent);
		}
		finish();
	}

	// Request code 1 is the destination picker and 11 is the label picker. Code 2 is used first
	// for the gallery with RESULT_OK, then again for the crop screen, which answers with result
	// code 2.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the tag lists are replaced here. The visible destination and label text are set in
		// doHandler cases 32 and 77.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				Info info = (Info) data.getSerializableExtra("info");
				if (info != null) {
					listTag = info.getListTag3();
					// 将选中的直接作为前置排列
					mArticleUtil.resetTheDestinaiton(listTag);
				}
			}
		} else if (requestCode == 11 && resultCode == RESULT_OK) {
			if (data != null) {
				Info info = (Info) data.getSerializableExtra("info");
				if (info != null) {
					listLabel = info.getListLabel();
					// 将选中的直接作为前置排列
					mArticleUtil.resetTheLabels(listLabel);
				}
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Turns the picked content Uri into a file path. It asks the media store's DATA column
			// first and falls back to the Uri's own path when no cursor comes back.
			originalUri = data.getData();
			Log.i("result2", "  && info activity 相册返回 &&  "+originalUri);
			// Uri解析成路径
			String path = "";
			String[] projection = { MediaStore.Images.Media.DATA };
			CursorLoader loader = new CursorLoader(ArticleInfoActivity.this,
					originalUri, projection, null, null, null);
			// loadInBackground is called directly, so the query runs synchronously on the main
			// thread.
			Cursor cursor = loader.loadInBackground();
			if (cursor == null) {
				path = originalUri.getPath();
				if ("".equals(path) || path == null) {
					Toast.makeText(ArticleInfoActivity.this, "出错啦，换张图片试试吧",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				// An empty cursor aborts with the same toast.
				if (!cursor.moveToFirst()) {
					// An empty cursor is closed before returning, so it does not stay open on this
					// early exit.
					cursor.close();
					Toast.makeText(ArticleInfoActivity.this, "出错啦，换张图片试试吧",
							Toast.LENGTH_SHORT).show();
					return;
				}
				int colunm_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 文件路径
				path = cursor.getString(colunm_index);
				cursor.close();
			}
			// The crop screen receives the path, the user id and code 7. It reports back under
			// request code 2 with result code 2.
			Intent intent = new Intent(ArticleInfoActivity.this,
					ClipPictureActivity.class);
			intent.putExtra("path", path);
			intent.putExtra("uid", uid);
			intent.putExtra("codeActivity", 7);
			startActivityForResult(intent, 2);
		} else if (requestCode == 2 && resultCode == 2) {
			// Stores the cropped cover's server id and local path, and sets faceImgChanged to 1.
			// That flag makes init2, and the editor reopened by returnList, decode the local file
			// instead of loading a URL.
			if (data != null) {
				Info info = (Info) data.getSerializableExtra("info");
				if (info != null) {
					relativeLayout_aia_delete.setVisibility(View.VISIBLE);
					relativeLayout_aia_change.setVisibility(View.VISIBLE);
					img_aia_faceImg.setVisibility(View.VISIBLE);
					faceImgAid = info.getAid_();
					faceImg = info.getImagePath();
					faceImgChanged=1;
					Log.i("result2", " info result="+faceImg);
					img_aia_faceImg.setImageBitmap(ImageUtil.getimage(faceImg));
				}
			}
		}
	}

	@Override
	public void share(int code, String mes) {
	}

	// ArticleUtil's callback. Codes 33 (publish) and 44 (edit) are reposted to the handler so
	// their UI work runs on the main thread. Codes 32 (destination chosen) and 77 (labels chosen)
	// update the fields and views directly, so they must be delivered on the main thread.
	@Override
	public void doHandler(int code, Info info) {
		switch (code) {
		case 33:
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			message.setData(bundle);
			message.what = 33;
			handler.sendMessage(message);
			break;
		case 44:
			Message messageE = new Message();
			Bundle bundleE = new Bundle();
			bundleE.putSerializable("info", info);
			messageE.setData(bundleE);
			messageE.what = 44;
			handler.sendMessage(messageE);
			break;
		// The field, the view text and the view tag all change together, so later saves and
		// publishing read the same destination. A null info would throw here.
		case 32:
			destination_ = info.getCityName();
			guideId_ = info.getGuideid();
			tv_aia_purpose.setText(info.getCityName());
			tv_aia_purpose.setTag(info.getGuideid());
			if (tv_aia_purpose.getText().toString() != null
					&& !"".equals(tv_aia_purpose.getText().toString())) {
				if (tv_aia_label.getText().toString() != null
						&& !"".equals(tv_aia_label.getText().toString())) {
					tv_aia_issueDes.setTextColor(getResources().getColor(
							R.color.blue_top));
				} else {
					tv_aia_issueDes.setTextColor(getResources().getColor(
							R.color.light_gray));
				}
			} else {
				tv_aia_issueDes.setTextColor(getResources().getColor(
						R.color.light_gray));
			}
			break;

		// The label ids come from the Info's id string and end up in the tag of tv_aia_label,
		// which publishing reads.
		case 77:
			tags_ = info.getTags();
			tagsId_ = info.getIdString();
			tv_aia_label.setText(info.getTags());
			tv_aia_label.setTag(info.getIdString());
			if (tv_aia_purpose.getText().toString() != null
					&& !"".equals(tv_aia_purpose.getText().toString())) {
				if (tv_aia_label.getText().toString() != null
						&& !"".equals(tv_aia_label.getText().toString())) {
					tv_aia_issueDes.setTextColor(getResources().getColor(
							R.color.blue_top));
				} else {
					tv_aia_issueDes.setTextColor(getResources().getColor(
							R.color.light_gray));
				}
			} else {
				tv_aia_issueDes.setTextColor(getResources().getColor(
						R.color.light_gray));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setRefresh(boolean isNeedBootomPull) {
	}

	// Confirms the cover deletion. Clearing both faceImg and faceImgAid means later publishes and
	// drafts send no cover.
	@Override
	public void leftBtnClick(View view) {
		tbtnDialg.cancel();
		relativeLayout_aia_delete.setVisibility(View.GONE);
		relativeLayout_aia_change.setVisibility(View.GONE);
		img_aia_faceImg.setVisibility(View.GONE);
		faceImg = "";
		faceImgAid = "";
	}

	@Override
	public void rightBtnClick(View view) {
		tbtnDialg.cancel();
	}

	// Every back key press goes through returnList, and the method returns false.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnList();
		}
		return false;
	}
}
