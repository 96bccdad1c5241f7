/*
 * Lets a user choose a destination, tags and a cover image for an article, then publish it or, in
 * edit mode (activityCode 46), update those fields on an existing article. onCreate must run
 * initComponents before readIntent, because readIntent uses the progress bar, preferences, file
 * cache and parser that initComponents sets up; refreshViews runs last to show what was loaded.
 * The article body and image list may be read from cache files on a worker thread, and
 * loadingContent blocks publishing and draft saving until progressHandler clears it. Publish
 * results come through doHandler into resultHandler, while onPause re-encodes the same body and
 * saves it as a draft when saveOnPause allows.
 */
package com.selvirix;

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

import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.mvc.callback.BatmanInterface;
import com.mvc.cropImage.ClipPictureActivity;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.tag.Tag;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.ImageUtil;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.TwoButtonDialog;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.EmailRecordUtil;
import com.lorvinix.util.PermissionHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.ArticleActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import unnamed.ArticleUrlBuilder;
import unnamed.GuideApi;
import unnamed.PrefKeys;

/***
 * 文章标题、详情页
 */
@SuppressLint({ "HandlerLeak", "ShowToast", "NewApi" })
public class ArticleInfoActivity extends BaseActivity implements
		ArticleUtil.ArticleDetailUtil, TwoButtonDialog.TwoDialogListener,
		ArticleUtil.ArticleDraftsListener, BatmanInterface {

	// Views are found in initComponents. labelText and purposeText carry the chosen ids in their
	// view tags, and publish and draft saving send those tags, not the text shown on screen.
	private LinearLayout labelLayout, purposeLayout;
	private TextView labelText, purposeText, issueButton, issueDesText,
			addFaceRightText, addFaceText, backText;
	private RelativeLayout faceImgLayout;
	private ImageView faceImageView, addFaceLeftImage;
	// Helpers are built once in initComponents with this activity as context, and later methods
	// use them without null checks.
	private ArticleUtil articleUtil = null;
	private ArticleUrlBuilder pageHelper = null;
	private GuideApi uploadHelper = null;
	private ResponseParser parser = null;
	private DetailCache fileHelper = null;
	private CryptoUtils versionHelper = null;
	private ArticleHtmlUtil statsHelper = null;
	private EmojiCodec encryptor = null;
	private SharedPreferences prefs5 = null;
	private Context context = null;
	// onRestart sets this to 1 and onStart sets it back to 0, so it is 1 only between a restart
	// and the start that follows.
	private int returningFlag = 0;
	// Defaults to 1 and is replaced by the value in the incoming Info. 46 selects the edit path
	// for publishing, cover loading and the hint text. 1 makes goBack reopen the issue screen.
	// Drafts are saved only when it is not 46.
	private int activityCode = 1;
	private Info editInfo = null;
	// Article state copied from the incoming Info. purposeName and tags are display text, while
	// guideId and tagId are the matching ids; refreshViews passes all four through normalizeText.
	private String idString = "", faceImgUrl = "", faceImgAid = "", title = "",
			content = "", imageUrl = "", tags = "", tagId = "", purposeName = "",
			guideId = "";
	private List<Info> imgList = null;
	private Intent launchIntent = null;// 跳转用的Intent，传递Info
	private List<Info> infoList2 = null;
	private List<Tag> tagList = null, labelList = null;
	// Read in initComponents from the phone_wid and phone_density preferences, with 20 added to
	// the width, and used only to size the cover area.
	private int screenWidth2 = 0;
	private float screenDensity2 = 0;
	private DisplayImageOptions imageLoader = null;
	// True from the moment a publish request is sent until resultHandler handles code 33 or 44;
	// while it is true, further publish taps do nothing.
	private boolean publishing = false;
	private ProgressBar progressBar;
	private TwoButtonDialog dialog = null;
	private Uri imageUri;
	private RelativeLayout changeLayout, deleteLayout;
	// Preference flags read on the worker thread in readIntent. A value of 1 means the body
	// (bigPicFlag) or the image list (pic100kFlag) is stored in a cache file instead of in the
	// Info.
	private int bigPicFlag = 0, pic100kFlag = 0;
	// True while readIntent's worker thread reads the body and image list; only progressHandler
	// message 1 sets it back to false.
	private boolean loadingContent = false;
	private SyncStatusStore cacheHelper = null;
	private String draftsId = "";// 草稿id
	private boolean saveOnPause = true;// onPause时是否保存草稿
	// A value of 1 means faceImgUrl is a local path from the cropper, so the image is decoded from
	// disk instead of being loaded through Picasso.
	private int faceImgChanged = 0;// 用户是否更换了封面
	private boolean emailSent = false; // 发布被拒(403)时记录邮件的去重标记（每个页面实例最多一封）

	// Copies the incoming Info into fields and starts the background read of the body and image
	// list. It needs initComponents to have run first, since it uses progressBar, prefs5,
	// fileHelper and parser. With no intent or no Info, every field keeps its default and
	// loadingContent stays false.
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			editInfo = (Info) intent.getSerializableExtra("info");
			if (editInfo != null) {
				activityCode = editInfo.getCodeActivity();
				idString = editInfo.getIdString();
				// 目的地名称、城市id、标签、标签id
				purposeName = editInfo.getPurposeName();
				guideId = editInfo.getGuideid();
				tags = editInfo.getTags();
				tagId = editInfo.getTagId();

				// 封面图
				faceImgUrl = editInfo.getFaceImg();
				faceImgAid = editInfo.getFaceImgAid();
				title = editInfo.getTitle();

				faceImgChanged = editInfo.getFaceImgChanged();

				draftsId = editInfo.getDraftsId();// 草稿id
				String no = " faceImg=" + faceImgUrl + "  faceAid=" + faceImgAid;

				// 内容或图片列表保存在文件中时，在后台线程读取
				progressBar.setVisibility(View.VISIBLE);
				// The flag is set before the thread starts, so a publish tap or a pause during the
				// read is already blocked.
				loadingContent = true;
				// content and imgList are written on this worker thread, and the UI thread reads
				// them only after progressHandler has cleared loadingContent.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// When the flag is 1, the body is the first line of the cache file for
						// that key; otherwise it comes straight from the Info.
						bigPicFlag = prefs5.getInt(
								ArticleConstants.more100k, 0);
						if (bigPicFlag == 1) {
							loadingContent = true;
							File file = fileHelper
									.getLookFile(
											ArticleConstants.more100k, "",
											"");
							content = fileHelper.readFirstLine(file);
						} else {
							content = editInfo.getContent();
						}
						String cc = " getIntent content=" + content;
						// 读取内容中含有的图片列表
						pic100kFlag = prefs5.getInt(
								ArticleConstants.more100Pic, 0);
						if (pic100kFlag == 1) {
							loadingContent = true;
							File file = fileHelper
									.getLookFile(
											ArticleConstants.more100Pic,
											"", "");
							String imgs = fileHelper.readFirstLine(file);
							imgList = parser.parseImagePaths(imgs);
						} else {
							imgList = editInfo.getListImg();
						}
						// Returns control to the UI thread; message 1 is the only signal that the
						// read has finished.
						progressHandler.sendEmptyMessage(1);
					}
				}).start();

				imageUrl = editInfo.getImage();
				tagList = editInfo.getListTag3();
				labelList = editInfo.getListLabel();
				// When no destination tags came with the Info, they are rebuilt from its info
				// list, one Tag per entry. A guideid of "12" gives Tag(12, cityName). A guideid
				// that does not parse as an integer gives id 0, because the exception is
				// swallowed.
				if (tagList == null || tagList.size() == 0) {
					infoList2 = editInfo.getListInfo();
					if (infoList2 != null && infoList2.size() != 0) {
						if (tagList == null) {
							tagList = new ArrayList<Tag>();
						} else {
							tagList.clear();
						}
						for (int i = 0; i < infoList2.size(); i++) {
							int gid = 0;
							try {
								gid = Integer.valueOf(infoList2.get(i)
										.getGuideid());
							} catch (Exception e) {
							}
							Tag tag = new Tag(gid, infoList2.get(i)
									.getCityName());
							tagList.add(tag);
						}
					}
				}
			}
		}

	}

	// Message 1 clears loadingContent at once but hides the progress bar only after one second.
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (what == 1) {
				loadingContent = false;
				progressBar.postDelayed(new Runnable() {

					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				}, 1000);
			}
		}
	};

	// Message 1 marks with 1 the two sync entries keyed by "article" and "articlestatus" plus
	// idString. idString is read when the message is handled, so resultHandler assigns the
	// server's id to it before sending.
	Handler cacheHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (what == 1) {
				cacheHelper.markSync("article" + idString,
						1);
				cacheHelper.markSync("articlestatus" + idString,
						1);
			}
		}
	};

	// Creates the helpers and finds the views; it must run before readIntent and refreshViews,
	// which use both. The activity registers itself as ArticleUtil's detail listener.
	private void initComponents() {
		uploadHelper = new GuideApi(context);
		pageHelper = new ArticleUrlBuilder();
		parser = new ResponseParser(context);
		fileHelper = new DetailCache(this);
		versionHelper = new CryptoUtils("20141230");
		prefs5 = this.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		statsHelper = new ArticleHtmlUtil(context);
		articleUtil = new ArticleUtil(context);
		encryptor = new EmojiCodec(context);
		cacheHelper = new SyncStatusStore(context);
		
		articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil) context);
		// A missing phone_wid preference gives a width of 20 and a missing density gives 0, which
		// later makes the cover area 0 pixels high.
		screenWidth2 = prefs5.getInt("phone_wid", 0) + 20;
		screenDensity2 = prefs5.getFloat("phone_density", 0);

		labelLayout = (LinearLayout) findViewById(R.id.linearLayout_aia_label);
		purposeLayout = (LinearLayout) findViewById(R.id.linearLayout_aia_purpose);
		labelText = (TextView) findViewById(R.id.tv_aia_label);
		purposeText = (TextView) findViewById(R.id.tv_aia_purpose);
		issueButton = (TextView) findViewById(R.id.tv_aia_issue);
		issueDesText = (TextView) findViewById(R.id.tv_aia_issueDes);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_aia);
		backText = (TextView) findViewById(R.id.tv_aia_back);

		faceImgLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aia_faceImg);
		addFaceLeftImage = (ImageView) findViewById(R.id.img_aia_addFaceImg_left);
		addFaceRightText = (TextView) findViewById(R.id.tv_aia_addFaceImg_right);
		addFaceText = (TextView) findViewById(R.id.tv_aia_addFaceImg);
		faceImageView = (ImageView) findViewById(R.id.img_aia_faceImg);
		changeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aia_change);
		deleteLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aia_delete);
	}

	/**
	 * 设置界面各控件样式
	 */
	private void refreshViews() {
		// The cover height keeps a 640:434 ratio in integer math before scaling by density. With
		// phone_wid 340 the width is 360; 360 * 434 / 640 = 244 (244.125 truncated), and at
		// density 2.0 the layout is 488 pixels high.
		int new_height = screenWidth2 * 434 / 640;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.height = (int) (new_height * screenDensity2);
		faceImgLayout.setLayoutParams(params);// 给layout设定尺寸

		String jo = "  uuuuu=" + faceImgUrl;

		// When a cover URL is present, edit mode and unchanged covers load it through Picasso with
		// a placeholder, while a freshly cropped cover is decoded from its local path. In every
		// case the image and its change and delete buttons become visible.
		if (!articleUtil.isEmptyString(faceImgUrl)) {
			if (activityCode == 46) {
				Picasso.with(context)
						.load(faceImgUrl)
						.config(Bitmap.Config.ARGB_8888)
						.priority(Picasso.Priority.HIGH)
						.placeholder(R.drawable.article_list_img_background)
						.into(faceImageView);
			} else {
				if (faceImgChanged == 1) {
					faceImageView.setImageBitmap(ImageUtil
							.decodeBitmapForDisplay(faceImgUrl));
				} else {
					Picasso.with(context)
							.load(faceImgUrl)
							.config(Bitmap.Config.ARGB_8888)
							.priority(Picasso.Priority.HIGH)
							.placeholder(R.drawable.article_list_img_background)
							.into(faceImageView);
				}

			}
			faceImageView.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.VISIBLE);
			changeLayout.setVisibility(View.VISIBLE);
		}
		purposeLayout.setOnClickListener(clickListener);
		labelLayout.setOnClickListener(clickListener);
		addFaceLeftImage.setOnClickListener(clickListener);
		addFaceRightText.setOnClickListener(clickListener);
		addFaceText.setOnClickListener(clickListener);
		faceImageView.setOnClickListener(clickListener);
		backText.setOnClickListener(clickListener);
		issueButton.setOnClickListener(clickListener);

		faceImgLayout.setOnClickListener(clickListener);
		changeLayout.setOnClickListener(clickListener);
		deleteLayout.setOnClickListener(clickListener);

		// Normalizing here means the view text and tags set below, and everything later read from
		// them, use the normalized values.
		purposeName = articleUtil.normalizeText(purposeName);
		guideId = articleUtil.normalizeText(guideId);
		tags = articleUtil.normalizeText(tags);
		tagId = articleUtil.normalizeText(tagId);

		purposeText.setText(purposeName);
		purposeText.setTag(guideId);
		labelText.setText(tags);
		labelText.setTag(tagId);

		// The publish hint stays grey until both a destination and a tag are shown, then turns
		// blue; doHandler cases 77 and 32 repeat this check after each change.
		if ((purposeText.getText().toString() == null
				|| "".equals(purposeText.getText().toString()))
				|| (labelText.getText().toString() == null || ""
						.equals(labelText.getText().toString()))) {
			issueDesText.setTextColor(getResources().getColor(
					R.color.light_gray));
		} else {
			issueDesText.setTextColor(getResources().getColor(
					R.color.blue_27a0c9));
		}
		// Edit mode labels the hint as an update; other modes label it as publishing.
		if (activityCode == 46) {
			issueDesText.setText(getString(R.string.article_edit_refresh));
		} else {
			issueDesText.setText(getString(R.string.partner_issue));
		}
	}

	// One listener serves every clickable view and branches on the view id.
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.tv_aia_back:// 返回
				goBack();
				break;
			case R.id.tv_aia_issue:// 发布
				// Publishing is refused with a toast while the body is still loading from cache,
				// and silently ignored while an earlier request is pending.
				if (loadingContent) {
					ToastUtil.getInstance().showShortToastBottom("正在获取文章内容耶!");
					return;
				}

				if (publishing) {// 是否正在发布中
					return;
				}
				loadAccountInfo();// 获取用户信息
				// The destination is checked before tags, so only the first missing choice is
				// reported.
				if (purposeText.getText().toString() == null
						|| "".equals(purposeText.getText().toString())) {
					ToastUtil.getInstance().showShortToastBottom("请选择目的地！");
					return;
				} else if (labelText.getText().toString() == null
						|| "".equals(labelText.getText().toString())) {
					ToastUtil.getInstance().showShortToastBottom("请选择标签！");
					return;
				}

				String subject = "";
				String message = "";

				if (activityCode == 46) {// 编辑页只更新目的地、标签和封面
					// Edit requests carry the article id, the destination id from purposeText's
					// tag (placed in the purpose name field), the tag ids and the cover attachment
					// id. Title and body are not sent.
					Info send = new Info();
					send.setIdString(idString);
					send.setType_(ArticleConstants.titleEdit);
					send.setUid(userId);
					send.setPurposeName(purposeText.getTag() + "");
					send.setTags(labelText.getTag() + "");
					send.setFaceImgAid(faceImgAid);

					progressBar.setVisibility(View.VISIBLE);
					publishing = true;

					// The local sync entries for this article are marked before the request goes
					// out, not after a reply.
					cacheHandler.sendEmptyMessage(1);// 修改了缓存

					articleUtil.submitArticle(pageHelper, parser, null, null,
							null, null, 0, send,
							46);
				} else {
					// The body is converted in a fixed order: image paths from imgList are swapped
					// in, ArticleUtil runs its HTML-to-BBCode passes by code, br, emoji and div
					// tags are handled, and the result is URL-encoded as UTF-8. onPause runs the
					// same steps, so a change here must be made in both places. An empty body
					// skips every step and is sent as it is.
					message = content;
					if (!articleUtil.isEmptyString(message)) {
						message = articleUtil.replaceImgPaths(message, imgList);
						message = articleUtil.convertHtmlToBbcode(message, 51);
						message = articleUtil.convertHtmlToBbcode(message, 52);
						message = articleUtil.convertHtmlToBbcode(message, 53);
						message = articleUtil.convertHtmlToBbcode(message, 54);
						message = articleUtil.convertHtmlToBbcode(message, 55);
						message = articleUtil.convertHtmlToBbcode(message, 57);
						message = articleUtil.convertHtmlToBbcode(message, 58);
						message = articleUtil.convertHtmlToBbcode(message, 75);
						message = articleUtil.convertHtmlToBbcode(message, 76);
						message = articleUtil.convertHtmlToBbcode(message, 56);
						message = articleUtil.replaceBrTags(message);
						message = encryptor.encodeEmojiTags(message);
						message = articleUtil.replaceDivTags(message);
						// If encoding throws, here or for the title below, the exception is only
						// printed and the unencoded text is used.
						try {
							message = URLEncoder
									.encode(message, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					subject = title;
					try {
						subject = URLEncoder.encode(subject,
								"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// New articles send the encoded title and body, the image and cover URLs, the
					// cover attachment id, the destination and tag ids from the view tags, the
					// user id and the current draft id.
					Info send = new Info();
					send.setTitle(subject);
					send.setContent(message);
					send.setImage(imageUrl);
					send.setFaceImg(faceImgUrl);
					send.setFaceImgAid(faceImgAid);
					send.setCityName(purposeText.getTag() + "");
					send.setTags(labelText.getTag() + "");
					send.setUid(userId);
					send.setDraftsId(draftsId);

					String date = " pu faceImgAid 1=" + faceImgAid;
					String cdf = " pu faceImg 1=" + faceImgUrl;

					progressBar.setVisibility(View.VISIBLE);
					// publishing stays true until resultHandler receives code 33 or 44.
					publishing = true;

					AnalyticsUtil.INSTANCE.logEvent(R.string.am0,"文章");
					articleUtil.submitDrafts(uploadHelper, parser, fileHelper,
							versionHelper, encryptor, send);
				}
				break;
			case R.id.tv_aia_addFaceImg_right:// 添加封面
			case R.id.tv_aia_addFaceImg:
			case R.id.img_aia_addFaceImg_left:
			case R.id.relativeLayout_aia_faceImg:
				// Cover taps go through the album permission request first; batmanFuction0
				// receives the outcome and opens the picker.
				PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
				permissionHelper.requestAlbumPermission(context, ArticleInfoActivity.this);
				break;
			case R.id.linearLayout_aia_purpose:// 目的地
				Info info = new Info();
				// The destination screen gets the current tag list and, when present, the original
				// info list. launchIntent is created once and reused by both selection screens, so
				// each start overwrites its class and its info extra.
				info.setListTag3(tagList);
				if (infoList2 != null && infoList2.size() != 0) {
					info.setListInfo(infoList2);
				}
				if (launchIntent == null) {
					launchIntent = new Intent();
				}

				launchIntent.setClass(context, ArticleAddPurposeActivity.class);
				launchIntent.putExtra("info", info);
				startActivityForResult(launchIntent, 1);
				break;
			case R.id.linearLayout_aia_label:// 标签
				Info info2 = new Info();
				info2.setListLabel(labelList);
				if (launchIntent == null) {
					launchIntent = new Intent();
				}
				launchIntent.setClass(context, ArticleLabelActivity.class);
				launchIntent.putExtra("info", info2);
				startActivityForResult(launchIntent, 11);
				break;
			// Changing the cover opens the picker directly, without the permission step, using the
			// same request code 2 as the permission path.
			case R.id.relativeLayout_aia_change:
				intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 2);
				break;
			case R.id.relativeLayout_aia_delete:
				// Deleting the cover asks for confirmation; the activity itself is the dialog
				// listener, and leftBtnClick does the removal.
				dialog = articleUtil.showTwoButtonDialog(dialog,
						getString(R.string.article_delete_face),
						getString(R.string.article_yes),
						getString(R.string.article_no),
						(TwoButtonDialog.TwoDialogListener) context);
				break;

			default:
				break;
			}
		}
	};

	// Handles the results that doHandler posts. Codes 33 and 44 both clear publishing and hide the
	// progress bar before anything else, so the user can tap publish again after any failure. A
	// null Info shows a failure toast.
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			Info info = (Info) data.getSerializable("info");
			int what = msg.what;
			switch (what) {
			case 33:
				publishing = false;
				progressBar.setVisibility(View.GONE);
				if (info == null) {
					ToastUtil.getInstance().showShortToastBottom(
							getString(R.string.article_info_publish_failed));
					return;
				}
				// Status "1" or "2" means the article was accepted, and "2" shows the verify
				// message. The next draft save is turned off, the reply's id replaces idString
				// before the cache is marked, and the filled Info opens ArticleActivity before
				// this screen finishes.
				if ("1".equals(info.getStatus())
						|| "2".equals(info.getStatus())) {// 已经提交

					saveOnPause = false;

					idString = info.getIdString();
					cacheHandler.sendEmptyMessage(1);// 修改了缓存

					if ("2".equals(info.getStatus())) {
						ToastUtil.getInstance().showShortToastBottom(
								getString(R.string.article_issue_verify));
					} else {
						ToastUtil
								.getInstance()
								.showShortToastBottom(
										getString(R.string.article_issue_successful));
					}

					info.setUid(userId);
					info.setUser_name(userPhone);
					info.setAvatarurl(userName);
					info.setVerify_(info.getStatus());
					info.setSubject(title);
					info.setIsPublishNew(true);
					new ArticleActivity();
					launchIntent = articleUtil.startActivityWithInfo(info,
							launchIntent, ArticleActivity.class);
					finish();
				} else if ("-1".equals(info.getStatus())) {
					if (!articleUtil
							.isEmptyString(info.getMsgAdminInfo())) {
						ToastUtil.getInstance().showShortToastBottom(
								info.getMsgAdminInfo());
					}
				} else if (PrefKeys.errorPendingStatus.equals(info.getStatus())) {
					if (!articleUtil
							.isEmptyString(info.getMsgAdminInfo())) {
						ToastUtil.getInstance().showShortToastBottom(
								info.getMsgAdminInfo());
					}
				} else {
					// Any other status shows the server message, cut to its first 28 characters
					// when it is longer than 30. A 35-character message becomes 28 characters,
					// while one of exactly 30 is shown whole. With no message, the generic failure
					// text is shown.
					String no = info.getMsgAdminInfo();
					if (no == null || "".equals(no)) {
						ToastUtil.getInstance().showShortToastBottom(
								getString(R.string.article_issue_failed));
					} else {
						if (no.length() > 30) {
							no = no.substring(0, 28);
						}
						ToastUtil.getInstance().showShortToastBottom(no);
						// A 403 status is logged with the shortened message as the label. At most
						// one feedback email is sent per screen instance, and it carries the full
						// message and the title.
						if ("403".equals(info
								.getStatus())) {
							AnalyticsUtil.INSTANCE.logEventWithLabel(R.string.am3,"发布","文章_"+no);
							if (!emailSent) {
								emailSent = true;
								UserSession session = new UserSession(context);
								String mailContent = "文章：" + info.getMsgAdminInfo()
										+ "// title=" + title;
								new EmailRecordUtil(session).sendFeedbackSilently(mailContent, "文章403");
							}
						}
					}
				}

				break;
			case 44:
				publishing = false;
				progressBar.setVisibility(View.GONE);
				if (info == null) {
					ToastUtil.getInstance().showShortToastBottom(
							getString(R.string.article_work_failed));
					return;
				}
				// The message is shown for every status before the status is checked. Only status
				// "3" turns off the next draft save, returns RESULT_OK and finishes.
				if (!articleUtil
						.isEmptyString(info.getMsgAdminInfo())) {
					ToastUtil.getInstance().showShortToastBottom(
							info.getMsgAdminInfo());
				} else {
					ToastUtil.getInstance().showShortToastBottom(
							getString(R.string.article_work_failed));
				}
				if ("3".equals(info.getStatus())) {

					saveOnPause = false;

					setResult(RESULT_OK);
					finish();
				}
				break;
			default:
				break;
			}
		}
	};

	// Only activityCode 1 reopens the issue screen, passing the current state back with
	// codeActivity 4; any other code just finishes. tags is the stored text, while tagId and
	// guideid come from the view tags.
	private void goBack() {
		if (activityCode == 1) {
			Info info = new Info();
			info.setDraftsId(draftsId);
			info.setCodeActivity(4);
			info.setTags(tags);
			info.setTagId(labelText.getTag() + "");
			info.setListLabel(labelList);
			info.setListTag3(tagList);
			info.setPurposeName(purposeName);
			info.setGuideid(purposeText.getTag() + "");
			info.setFaceImg(faceImgUrl);
			info.setFaceImgAid(faceImgAid);
			info.setFaceImgChanged(faceImgChanged);

			if (pic100kFlag != 1) {// 图片列表保存在文件中时不传递
				info.setListImg(imgList);
			}
			info.setTitle(title);
			String izzz = " isMore100k=" + bigPicFlag + " 100Pic=" + pic100kFlag;
			if (bigPicFlag == 1) {// 内容保存在文件中时不传递
				info.setContent("");
			} else {
				info.setContent(content);
			}
			Intent intent = new Intent(ArticleInfoActivity.this,
					ArticleIssueOrEditActivity.class);
			intent.putExtra("info", info);
			ArticleInfoActivity.this.startActivity(intent);
		}
		finish();
	}

	@Override
	public void setRefresh(boolean refresh) {

	}

	// The cancel button closes the dialog and keeps the cover.
	@Override
	public void rightBtnClick(View v) {
		dialog.cancel();
	}

	// The confirm button hides the cover views and clears both the URL and the attachment id, so
	// the next publish or draft save sends an empty cover.
	@Override
	public void leftBtnClick(View v) {
		dialog.cancel();
		deleteLayout.setVisibility(View.GONE);
		changeLayout.setVisibility(View.GONE);
		faceImageView.setVisibility(View.GONE);
		faceImgUrl = "";
		faceImgAid = "";
	}

	// readIntent's worker thread may still be running when refreshViews returns, so the progress
	// bar stays visible until progressHandler message 1 arrives.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_info_layout);
		context = this;

		initComponents();
		readIntent();
		refreshViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadAccountInfo();// 获取用户基本信息
		if (returningFlag == 1) {
			returningFlag = 0;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		returningFlag = 1;
	}

	// A draft is saved only when saving is allowed, the body has finished loading, a draft id
	// exists and the screen is not in edit mode 46. A new article without a draft id is never
	// saved here.
	@Override
	protected void onPause() {
		super.onPause();
		if (saveOnPause && !loadingContent) {
			if (!articleUtil.isEmptyString(draftsId) && activityCode != 46) {
				String message = content;
				if (!articleUtil.isEmptyString(message)) {
					message = articleUtil.replaceImgPaths(message, imgList);
					message = articleUtil.convertHtmlToBbcode(message, 51);
					message = articleUtil.convertHtmlToBbcode(message, 52);
					message = articleUtil.convertHtmlToBbcode(message, 53);
					message = articleUtil.convertHtmlToBbcode(message, 54);
					message = articleUtil.convertHtmlToBbcode(message, 55);
					message = articleUtil.convertHtmlToBbcode(message, 57);
					message = articleUtil.convertHtmlToBbcode(message, 58);
					message = articleUtil.convertHtmlToBbcode(message, 75);
					message = articleUtil.convertHtmlToBbcode(message, 76);
					message = articleUtil.convertHtmlToBbcode(message, 56);
					message = articleUtil.replaceBrTags(message);
					message = encryptor.encodeEmojiTags(message);
					message = articleUtil.replaceDivTags(message);
					try {
						message = URLEncoder.encode(message, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				String no = title;
				try {
					no = URLEncoder.encode(no, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The draft carries the encoded title and body, the destination and tag ids from
				// the view tags, the cover attachment id, the image URL, the draft id and the user
				// id.
				articleUtil.saveDrafts(context, true, uploadHelper, parser,
						prefs5, 78, true,
						idString, no, message, "" + purposeText.getTag(), ""
								+ labelText.getTag(), faceImgAid, imageUrl,
						draftsId, userId);
			}
		}
		// Reset on every pause, so a false value set after a successful publish suppresses only
		// the save during that one pause.
		saveOnPause = true;
	}

	// Keeps the normalized draft id returned by a save, so later saves and publishing refer to the
	// same draft; a null info keeps the old id.
	@Override
	public void onDraftsSaved(Info info, int errorCode, boolean removeActivity) {
		// 接收草稿id
		if (info != null) {
			draftsId = info.getIdString();
			draftsId = articleUtil.normalizeText(draftsId);
		}
	}

	// Request codes: 1 is the destination screen, 11 the tag screen, and 2 is used by both the
	// album picker and the cropper. They are told apart by resultCode: RESULT_OK comes from the
	// picker and 2 from the cropper.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {// 目的地,更新文章UI
			if (data != null) {
				Info customerInfo = (Info) data.getSerializableExtra("info");
				if (customerInfo != null) {
					tagList = customerInfo.getListTag3();
					// The view text is not set here; doHandler case 32 is where the destination
					// text and tag change.
					articleUtil.dispatchCityTags(tagList);
				}
			}
		} else if (requestCode == 11 && resultCode == RESULT_OK) {// 标签, 更新文章UI
			if (data != null) {
				Info customerInfo = (Info) data.getSerializableExtra("info");
				if (customerInfo != null) {
					labelList = customerInfo.getListLabel();
					articleUtil.dispatchTags(labelList);
				}
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {// 选择相册 图片 跳到裁剪页
			imageUri = data.getData();
			String pp = "  && info activity 相册返回 &&  " + imageUri;
			// The picked content URI is resolved to a file path through the MediaStore DATA
			// column, with the query run synchronously. With no cursor, the URI's own path is
			// used. An empty cursor or an empty path ends with an error toast.
			String[] proj = { MediaStore.Images.Media.DATA };
			CursorLoader loader = new CursorLoader(context, imageUri, proj,
					null, null, null);
			Cursor cursor = loader.loadInBackground();
			String path;
			if (cursor == null) {
				path = imageUri.getPath();
				if ("".equals(path) || path == null) {
					ToastUtil.getInstance().showShortToastBottom(
							"出错啦，换张图片试试吧");
					return;
				}
			} else {
				if (!cursor.moveToFirst()) {
					cursor.close();
					ToastUtil.getInstance().showShortToastBottom(
							"出错啦，换张图片试试吧");
					return;
				}
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
				cursor.close();
			}
			// The cropper is started with the same request code 2; its reply arrives with
			// resultCode 2 and is handled by the next branch.
			Intent intent = new Intent(this, ClipPictureActivity.class);
			intent.putExtra("path", path);
			intent.putExtra("uid", userId);
			intent.putExtra("codeActivity", 7);
			startActivityForResult(intent, 2);
		} else if (requestCode == 2 && resultCode == 2 && null != data) {// 裁剪图片返回,内容样式
			Info info = (Info) data.getSerializableExtra("info");
			if (info != null) {
				deleteLayout.setVisibility(View.VISIBLE);
				changeLayout.setVisibility(View.VISIBLE);
				faceImageView.setVisibility(View.VISIBLE);

				// The cropped image's attachment id and local path replace the cover, and
				// faceImgChanged 1 marks the path as a local file.
				faceImgAid = info.getAid_();
				faceImgUrl = info.getImagePath();
				faceImgChanged = 1;
				String av = " info result=" + faceImgUrl;
				faceImageView.setImageBitmap(ImageUtil
						.decodeBitmapForDisplay(faceImgUrl));
			}
		}
	}

	@Override
	public void share(int type, String url) {

	}

	// The back key runs goBack, which always finishes this screen; false is returned for every
	// key, including back.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}

	// Codes 33 and 44 wrap the Info in a Bundle and post it to resultHandler, so those results are
	// handled on the thread that created the activity.
	@Override
	public void doHandler(int handlerCode, Info info) {
		switch (handlerCode) {
		case 33:
			Message msg2 = new Message();
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("info", info);
			msg2.setData(bundle2);
			msg2.what = 33;
			resultHandler.sendMessage(msg2);
			break;
		case 44:
			Message msg3 = new Message();
			Bundle bundle3 = new Bundle();
			bundle3.putSerializable("info", info);
			msg3.setData(bundle3);
			msg3.what = 44;
			resultHandler.sendMessage(msg3);
			break;
		case 77:// 更新标签UI
			// A tag update stores the text and id, mirrors them into labelText, then recolors the
			// publish hint the same way refreshViews does.
			tags = info.getTags();
			tagId = info.getIdString();
			labelText.setText(info.getTags());
			labelText.setTag(info.getIdString());

			if ((purposeText.getText().toString() == null || ""
					.equals(purposeText.getText().toString()))
					|| (labelText.getText().toString() == null || ""
							.equals(labelText.getText().toString()))) {
				issueDesText.setTextColor(getResources().getColor(
						R.color.light_gray));
			} else {
				issueDesText.setTextColor(getResources().getColor(
						R.color.blue_27a0c9));
			}
			break;
		case 32:// 更新目的地UI
			// A destination update stores the city name and guide id, mirrors them into
			// purposeText, then recolors the hint.
			purposeName = info.getCityName();
			guideId = info.getGuideid();
			purposeText.setText(info.getCityName());
			purposeText.setTag(info.getGuideid());
			if ((purposeText.getText().toString() == null || ""
					.equals(purposeText.getText().toString()))
					|| (labelText.getText().toString() == null || ""
							.equals(labelText.getText().toString()))) {
				issueDesText.setTextColor(getResources().getColor(
						R.color.light_gray));
			} else {
				issueDesText.setTextColor(getResources().getColor(
						R.color.blue_27a0c9));
			}
			break;
		default:
			break;
		}
	}

	// 相册权限请求结果回调
	@Override
	public void batmanFuction0(@Nullable Object o, @Nullable Object o1, @Nullable Object o2) {
		// Reads the permission outcome from its string form, ignoring case. "Granted" opens the
		// picker with request code 2, "requestagain" asks again, and "Setting", any other value or
		// null does nothing.
		if (o!=null){
			if ("Granted".equalsIgnoreCase(o.toString())){
				Intent picture = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, 2);
			}else if ("requestagain".equalsIgnoreCase(o.toString())){
				PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
				permissionHelper.requestAlbumPermission(context,this);
			}else if ("Setting".equalsIgnoreCase(o.toString())){

			}
		}
	}

}
