/*
 * Binds the rows of a post's detail view, a list of Info items, to one reused item layout, picking
 * per row by its tag whether it shows a floor header, a quote, body text with a picture, a plain
 * message or a reply button. Body text arrives with pipe-delimited markup such as |space|,
 * |enter|, |strong|, |tid=...|, |uid=...| and |a=...|. The replace helpers lay bold, link, colour
 * and image spans over that markup and cover the leftover tags with an image span; the text itself
 * is never changed, so every pass can reuse the match offsets. Scratch fields such as str,
 * spanStr, matcher, info and item are shared by getView and the helpers, so the helpers act on the
 * row bound last. The constructor starts a thread that writes each row to an SQLite table through
 * FanDBOperator, and a reply tap leads to login, e-mail activation or the reply screen depending
 * on stored preferences.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.mvc.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.ReplyActivity;
import com.seldavio.cn.application.AsyncImageView;
import com.mvc.application.FanApplication;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.util.FanClickableSpan;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ToastManager;
import com.seldavio.cn.util.FanOutsideURLSpan;
import com.mvc.util.NetworkChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The NewApi suppression covers calls such as setTextIsSelectable and the WebView settings, which
 * run here without any API level check.
 */
@SuppressLint("NewApi")
public class DetailAdapter extends FanBaseAdapter {

	/**
	 * Scratch text shared between getView and the replace helpers; replaceStrong and
	 * replaceAllForSpannable overwrite spanStr, and getView sets both back to null after each
	 * bind.
	 */
	String str = null;
	SpannableString spanStr;
	HashMap<String, Object> map;
	Matcher matcher;
	AsyncImageView meImageView;
	ArrayList<HashMap<String, Object>> mapList;
	ArrayList<String> strList;
	SpannableString tv_cold = null;
	String tv_cold_1 = "";
	String tv_cold_content = "";
	String tv_cold_from = "";
	int hei = 2;
	Bitmap bm22, bm223;

	/**
	 * Map from a face or icon key to a drawable resource id, fetched from FanApplication again at
	 * the start of every replace helper that draws images.
	 */
	LinkedHashMap<String, Integer> mapFace;
	/**
	 * Holder of the row bound most recently by getView; getAsyncImage, setWeb and getWebImage work
	 * on this row, not on a row passed to them.
	 */
	ItemClass item;
	/**
	 * Cache folder on external storage; the file-based helpers name a cached image by the last ten
	 * characters of its URL once ".thumb.jpg" is stripped.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/1fan16/";

	/**
	 * key is overwritten both by replaceSmallPicture, which puts the URL part of the last imgurl
	 * tag in it, and by getBitmapFromSDCard, which puts the cache file name in it.
	 */
	String key_jpg = "", key_width = "", key = "";
	int end = 0;
	int sizeNum = 1;
	ArrayList<SpannableString> lll = null;
	ArrayList<String> lll2 = null, lll3 = new ArrayList<String>();
	TextView tv_detail_subject = null;
	AsyncImageView img_detail_head = null;
	TextView tv_detail_username = null;
	TextView tv_detail_time = null;
	TextView tv_detail_floor = null;
	TextView tv_detail_cold = null;
	TextView tv_detail_cold_content = null;
	TextView tv_detail_cold_from = null;
	RelativeLayout tv_detail_cold_background = null;
	TextView tv_detail_cold_left = null;
	TextView tv_detail_reply = null;
	LinearLayout linear_detail_floor = null;
	LinearLayout linear_detail_quote = null;
	LinearLayout linear_detail_quote_detail = null;
	ScrollView tv_detail_cold_scrollView = null;
	TextView tv_detail_line = null;

	int SQcode;
	SQLiteDatabase db;
	String tableName;
	SharedPreferences sp;
	int screenWid;
	Drawable drawableSpan = null;
	Bitmap bmFace;
	Drawable bmWeibo;
	Drawable drFace;
	int bmId;
	LinearLayout.LayoutParams params;
	AlertDialog bigImageDialog;
	PopupWindow mPopupWindow = null;
	/**
	 * Decode options shared by the file-based bitmap loaders, set up once in the constructor.
	 */
	BitmapFactory.Options sDefaultOptions = null;
	/**
	 * Last bitmap read from the cache folder; getAsyncImage clears it, and the file loaders
	 * replace it.
	 */
	private Bitmap mBitmap;
	boolean isSliding = false;
	private String mFileName;
	String fileName = "";
	private Set<String> keySet;
	String login_email = "";

	/**
	 * A Handler built without a Looper argument runs on the Looper of the thread that creates the
	 * adapter; message 1 writes the shared info row to the table if it is not there yet.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				judgeDataDetailIsExist77(db, info.getDetailAuthorId(), "",
						info, tableName);
			} else if (msg.what == 434) {
			}
		}
	};

	/**
	 * list must hold the rows in display order; db and tableName are where SaveToDb and the
	 * handler store them.
	 */
	public DetailAdapter(Context context, ArrayList<Info> list, int SQcode,
			SQLiteDatabase db, String tableName) {
		super(context, list);
		this.SQcode = SQcode;
		this.db = db;
		this.tableName = tableName;
		// screenWid defaults to 0 when the width was never saved, and getWebImage then writes
		// width="0" into its HTML.
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
		screenWid = sp.getInt(Config.DISPLAYS_WIDTH, 0);

		// RGB_565 stores two bytes per pixel instead of four, halving the memory of every cached
		// picture, and inTargetDensity scales decoded bitmaps to the screen density.
		sDefaultOptions = new BitmapFactory.Options();
		sDefaultOptions.inDither = true;
		sDefaultOptions.inPurgeable = true;
		sDefaultOptions.inInputShareable = true;
		sDefaultOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		sDefaultOptions.inTargetDensity = context.getResources()
				.getDisplayMetrics().densityDpi;
		Log.i("result3", "/////////////////");

		// With no rows nothing needs saving, so the early return also skips starting the database
		// thread.
		if (list == null || list.size() == 0) {
			return;
		}
		// 开启子线程更新数据库
		new Thread(new Runnable() {
			public void run() {
				// SaveToDb runs off the UI thread, so getView may bind rows while writes to db are
				// still going on.
				SaveToDb();
			}
		}).start();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return (list != null && list.size() != 0) ? list.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("result2", "_______onDraw__adpater____arg0__" + position);

		// Holder pattern: a recycled view carries its ItemClass in its tag, so the findViewById
		// lookups below run only once per inflated view.
		if (convertView != null && convertView.getTag() != null) {
			item = (ItemClass) convertView.getTag();
		} else {
			item = new ItemClass();
			convertView = inflater.inflate(R.layout.detai_listview_item, null);
			item.tv_detail_subject = (TextView) convertView
					.findViewById(R.id.tv_detail_subject);
			item.img_detail_head = (AsyncImageView) convertView
					.findViewById(R.id.img_detail_head);
			item.tv_detail_username = (TextView) convertView
					.findViewById(R.id.tv_detail_username);
			item.tv_detail_time = (TextView) convertView
					.findViewById(R.id.tv_detail_time);
			item.tv_detail_floor = (TextView) convertView
					.findViewById(R.id.tv_detail_floor);
			item.tv_detail_cold = (EditText) convertView
					.findViewById(R.id.tv_detail_cold);
			item.tv_detail_cold_content = (TextView) convertView
					.findViewById(R.id.tv_detail_cold_content);
			item.tv_detail_cold_from = (TextView) convertView
					.findViewById(R.id.tv_detail_cold_from);
			item.tv_detail_reply = (TextView) convertView
					.findViewById(R.id.tv_detail_reply);
			item.linear_detail_floor = (LinearLayout) convertView
					.findViewById(R.id.linear_detail_floor);
			item.linear_detail_quote = (LinearLayout) convertView
					.findViewById(R.id.linear_detail_quote);
			item.linear_detail_quote_detail = (LinearLayout) convertView
					.findViewById(R.id.linear_detail_quote_detail);
			item.tv_detail_cold_left = (TextView) convertView
					.findViewById(R.id.tv_detail_cold_left);
			item.tv_detail_line = (TextView) convertView
					.findViewById(R.id.tv_detail_line);
			item.tv_detail_cold_picture = (AsyncImageView) convertView
					.findViewById(R.id.tv_detail_cold_picture);
			item.linear_detail_pic = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_imgPic);
			convertView.setTag(item);
		}
		// Hides carriage returns in the selectable body text; the view is an EditText cast from
		// the layout.
		item.tv_detail_cold
				.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
		// 为文字加上长按选定功能
		item.tv_detail_cold.setTextIsSelectable(true);
		// The shared info field is overwritten on every bind; the listeners below capture rowInfo
		// instead so they keep this row's data.
		info = list.get(position);
		// Floor header row: shows the avatar, the name, "N楼" and the time with status, and hides
		// every text, quote and picture part.
		if (Config.DETAIL_TOP.equals(info.getTag())) {
			item.tv_detail_subject.setVisibility(View.GONE);
			item.linear_detail_floor.setVisibility(View.VISIBLE);
			item.linear_detail_quote.setVisibility(View.GONE);
			item.tv_detail_cold.setVisibility(View.GONE);
			item.tv_detail_reply.setVisibility(View.GONE);
			item.tv_detail_cold_picture.setVisibility(View.GONE);
			item.linear_detail_pic.setVisibility(View.GONE);
			item.tv_detail_floor.setText(new StringBuilder(String.valueOf(info
					.getPosition())).append("楼").toString());
			item.tv_detail_username.setText(info.getAuthor());
			// getTime turns the Unix seconds in dateline into "yyyy-MM-dd HH:mm", and the post
			// status is appended after a space.
			item.tv_detail_time.setText(new StringBuilder(String
					.valueOf(getTime(info.getDateline()))).append(" ")
					.append(info.getStatus()).toString());
			item.img_detail_head.setVisibility(View.VISIBLE);
			if (SQcode == 222 && info.getUrlPicture() != null) {
				item.img_detail_head.setUrl(info.getAvatarurl());
			} else {
				item.img_detail_head.setUrl(info.getAvatarurl());
			}
		} else if (Config.DETAIL_QUOTE.equals(info.getTag())) {
			item.tv_detail_subject.setVisibility(View.GONE);
			item.tv_detail_reply.setVisibility(View.GONE);
			item.tv_detail_cold.setVisibility(View.GONE);
			item.linear_detail_floor.setVisibility(View.GONE);
			item.linear_detail_quote.setVisibility(View.VISIBLE);
			item.tv_detail_cold_picture.setVisibility(View.GONE);
			item.linear_detail_pic.setVisibility(View.GONE);

			// The emptiness check runs before the null check, which still gives the right result
			// because "".equals(null) is false.
			if (!"".equals(info.getUser_content())
					&& info.getUser_content() != null) {
				// Both |space| and |enter| become spaces, so a quote stays on one line; quotes get
				// only the outside-link pass, with no bold, face or local links.
				str = replaceSpecialFormat(info.getUser_content(), "\\|space\\|",
						" ");
				str = replaceSpecialFormat(str, "\\|enter\\|", " ");
				if (!"".equals(str) && str != null) {
					spanStr = new SpannableString(str);
					spanStr = replaceInterlinkageOutside(spanStr,
							Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
					item.tv_detail_cold_content.setText(spanStr);
				} else {
					item.tv_detail_cold_content.setText(str);
				}
				spanStr = null;
			} else {
				item.tv_detail_cold_content.setText("");
			}
			str = null;
			item.tv_detail_cold_from.setText(replaceSpecialFormat(
					info.getUser_name(), "\\|space\\|", " "));

			// getHeight returns the height from the block's last layout pass, so the side bar
			// matches the previous layout and is 0 on a view not yet laid out.
			item.tv_detail_cold_left.setHeight(item.linear_detail_quote_detail
					.getHeight());

		} else if (Config.DETAIL_PICTURE.equals(info.getTag())) {
			item.img_detail_head.setVisibility(View.GONE);
			item.tv_detail_reply.setVisibility(View.GONE);
			item.tv_detail_subject.setVisibility(View.GONE);
			item.linear_detail_floor.setVisibility(View.GONE);
			item.linear_detail_quote.setVisibility(View.GONE);
			item.tv_detail_cold_picture.setVisibility(View.VISIBLE);

			item.tv_detail_cold.setTextIsSelectable(true);
			// Picture row: body text with all markup passes, followed by the picture loaded
			// asynchronously.
			if (!"".equals(info.getDetail_content())
					&& info.getDetail_content() != null) {
				// A body that is only one |enter| has nothing to show; cancelEnter would not
				// remove it anyway, since it leaves strings shorter than eight characters as they
				// are.
				if ("|enter|".equals(info.getDetail_content())) {
					item.tv_detail_cold.setVisibility(View.GONE);
				} else {
					item.tv_detail_cold.setVisibility(View.VISIBLE);
					// cancelEnter runs first, dropping a leading and a trailing |enter| and
					// turning the rest into newlines before |space| becomes a space.
					str = replaceSpecialFormat(
							cancelEnter(info.getDetail_content()),
							"\\|space\\|", " ");
					// The three HTML entities are decoded by hand; no other entity is changed.
					str = str.replaceAll("\\&gt;", ">");
					str = str.replaceAll("\\&lt;", "<");
					str = str.replaceAll("\\&quot;", "\"");
					// Converting full-width characters to ASCII here keeps the markup patterns
					// below matching even when the post used full-width letters.
					str = ToDBC(str);
					// replaceStrong must come first because it is the only pass that builds the
					// SpannableString from a String; each later pass adds spans on the same text,
					// so the offsets found by earlier passes stay valid.
					spanStr = replaceStrong(str,
							Pattern.compile("\\|strong\\|(.+?)\\|\\/strong\\|"));
					spanStr = replaceInterlinkageLocal(spanStr,
							Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
					spanStr = replaceInterlinkageLocalPtid(spanStr,
							Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
					spanStr = replaceInterlinkageFriend(spanStr,
							Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
					spanStr = replaceFacePictureUrl(spanStr,
							Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"),
							0);
					spanStr = replaceSmallPicture(spanStr,
							Pattern.compile("\\|imgurl\\=(.+?)\\-(.+?)\\|"),
							0);
					spanStr = replaceFacePictureC(spanStr,
							Pattern.compile("\\:c \\((.+?)\\)\\:"),
							0);
					// The outside-link pass runs last, after the face and icon passes have already
					// covered any imgurl and icourl tags inside a link.
					spanStr = replaceInterlinkageOutside(spanStr,
							Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
					item.tv_detail_cold.setText(spanStr);
					item.tv_detail_cold.setMovementMethod(LinkMovementMethod
							.getInstance());
					spanStr = null;
					str = null;
				}
			} else {
				item.tv_detail_cold.setVisibility(View.GONE);
			}

			// The picture view and its container show only when the row has a picture name;
			// getAsyncImage below hides the picture again if the name is empty.
			if (!"".equals(info.getPic_name())
					&& info.getPic_name() != null) {
				item.tv_detail_cold_picture.setVisibility(View.VISIBLE);
				item.linear_detail_pic.setVisibility(View.VISIBLE);
			} else {
				item.tv_detail_cold_picture.setVisibility(View.GONE);
				item.linear_detail_pic.setVisibility(View.GONE);
			}
			// The cast needs the adapter's context to implement
			// AsyncImageView.OnImageViewLoadListener, or binding a picture row throws
			// ClassCastException.
			item.tv_detail_cold_picture
					.setOnImageViewLoadListener((AsyncImageView.OnImageViewLoadListener) context);
			item.tv_detail_cold_picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
			getAsyncImage(info.getPic_name());

		} else if (Config.DETAIL_MESSAGE.equals(info.getTag())) {
			item.tv_detail_cold.setVisibility(View.VISIBLE);
			item.img_detail_head.setVisibility(View.GONE);
			item.tv_detail_reply.setVisibility(View.GONE);
			item.tv_detail_subject.setVisibility(View.GONE);
			item.linear_detail_floor.setVisibility(View.GONE);
			item.linear_detail_quote.setVisibility(View.GONE);
			item.tv_detail_cold_picture.setVisibility(View.GONE);
			item.linear_detail_pic.setVisibility(View.GONE);

			item.tv_detail_cold.setTextIsSelectable(true);

			// Message rows differ from picture rows: |enter| becomes a newline without
			// cancelEnter, entities and full-width characters are left alone, and there is no ptid
			// pass.
			str = replaceSpecialFormat(info.getMessage(), "\\|space\\|", " ");
			str = replaceSpecialFormat(str, "\\|enter\\|", "\n");
			spanStr = replaceStrong(str,
					Pattern.compile("\\|strong\\|(.+?)\\|\\/strong\\|"));
			spanStr = replaceInterlinkageLocal(spanStr,
					Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
			spanStr = replaceInterlinkageFriend(spanStr,
					Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));

			spanStr = replaceFacePictureUrl(spanStr,
					Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"), 0);
			spanStr = replaceSmallPicture(spanStr,
					Pattern.compile("\\|imgurl\\=(.+?)\\-(.+?)\\|"), 0);
			spanStr = replaceFacePictureC(spanStr,
					Pattern.compile("\\:c \\((.+?)\\)\\:"), 0);
			spanStr = replaceInterlinkageOutside(spanStr,
					Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
			item.tv_detail_cold.setText(spanStr);
			item.tv_detail_cold.setMovementMethod(LinkMovementMethod
					.getInstance());
			spanStr = null;
			str = null;
		} else if (Config.DETAIL_BOTTOM.equals(info.getTag())) {
			// Bottom row shows only the reply button; its listener is set below for every row,
			// whatever the tag.
			item.tv_detail_reply.setVisibility(View.VISIBLE);
			item.tv_detail_subject.setVisibility(View.GONE);
			item.tv_detail_cold.setVisibility(View.GONE);
			item.linear_detail_floor.setVisibility(View.GONE);
			item.linear_detail_quote.setVisibility(View.GONE);
			item.tv_detail_cold_picture.setVisibility(View.GONE);
			item.linear_detail_pic.setVisibility(View.GONE);
		} else {
			// Rows with any other tag hide all parts; the avatar keeps whatever visibility it had
			// from the recycled view.
			item.tv_detail_reply.setVisibility(View.GONE);
			item.tv_detail_subject.setVisibility(View.GONE);
			item.tv_detail_cold.setVisibility(View.GONE);
			item.linear_detail_floor.setVisibility(View.GONE);
			item.linear_detail_quote.setVisibility(View.GONE);
			item.tv_detail_cold_picture.setVisibility(View.GONE);
			item.linear_detail_pic.setVisibility(View.GONE);
		}

		// Captured for the listeners because the shared info field changes with every later
		// getView call.
		final Info rowInfo = info;
		item.img_detail_head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Sets tid to the author id and the flag on the list's own Info object, then
				// passes that object to the profile screen.
				rowInfo.setTid(rowInfo.getAuthorid());
				rowInfo.flag = "是";
				Intent intent = new Intent(context,
						DynamicPersionPageActivity.class);
				intent.putExtra("info", rowInfo);
				context.startActivity(intent);
			}
		});

		item.tv_detail_reply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// uid is passed empty because doReply reads the logged-in uid from the preferences
				// itself.
				String pid = rowInfo.getPid();
				String uid = "";
				String tid = rowInfo.getTid();
				String author = rowInfo.getAuthor();
				if (checkNetwork(context)) {
					doReply(uid, pid, tid, author);
				} else {
					Toast.makeText(context, "请检查你的网络", 0).show();
				}
			}
		});

		item.tv_detail_cold_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, "长按成功", Toast.LENGTH_SHORT).show();
                return true; // 此处应该return true,如果return false 则长按和单击都会触发
            }
        });

        // onCreateActionMode returning true lets the selection mode start, and onActionItemClicked
        // returning false leaves every menu item to the default handling.
        item.tv_detail_cold_content.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
               return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            });

		return convertView;
	}

	/**
	 * Builds and shows a dialog with a single copy item that copies the whole text of tv; a tap
	 * outside does not close it.
	 */
	public Dialog test(final TextView tv) {
		final Dialog deleteDetail = new AlertDialog.Builder(context)
				.setTitle("提示")
				.setNegativeButton("取消", null)
				.setItems(new String[] { "复制" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								String string = tv.getText().toString();
								copy(string, context);
								Toast.makeText(context, "文本已复制到粘贴板", 2000).show();
							}
						}).create();
		// 点击空白处时,是否销毁弹出框
		deleteDetail.setCanceledOnTouchOutside(false);

		deleteDetail.show();
		return deleteDetail;
	}

	/***
	 * 复制单条信息
	 * 
	 * @Title: copy
	 * @param content
	 * @param context
	 * @return: void
	 */
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// content must not be null; surrounding whitespace is trimmed before it goes to the
		// clipboard.
		cmb.setText(content.trim());
	}

	/***
	 * 精确到分
	 * 
	 * @Title: getTime
	 * @param t
	 * @return
	 * @return: String
	 */
	private String getTime(String t) {
		// t holds seconds since the epoch, multiplied by 1000 for milliseconds and shown in the
		// device's default time zone; a non-numeric t throws NumberFormatException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(Long.parseLong(t) * 1000L);
	}

	/***
	 * 替换所有的特殊格式为显示格式
	 * 
	 * @Title: replaceAllForSpannable
	 * @param str
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceAllForSpannable(String str) {
		// Tags are removed here rather than hidden, so the result is shorter than the input; the
		// new SpannableString also overwrites the spanStr field.
		str = str.replaceAll("\\|space\\|", " ");
		str = str.replaceAll("\\|enter\\|", "\n");
		str = str.replaceAll("\\|quote\\|", "");
		str = str.replaceAll("\\|\\/quote\\|", "");
		spanStr = new SpannableString(str);
		return spanStr;
	}

	/***
	 * 替换所有的特殊格式为显示格式
	 * 
	 * @Title: replaceAllForString
	 * @param str
	 * @return
	 * @return: String
	 */
	public String replaceAllForString(String str) {
		str = str.replaceAll("\\|space\\|", " ");
		return str;
	}

	/***
	 * 替换字符串
	 * 
	 * @Title: replaceSpecialFormat
	 * @param str
	 * @param rule
	 * @param target
	 * @return
	 * @return: String
	 */
	public String replaceSpecialFormat(String str, String rule, String target) {
		// rule is a regular expression, so literal pipes in it must be escaped; null and empty
		// input are returned unchanged.
		if (!"".equals(str) && str != null) {
			str = str.replaceAll(rule, target);
		}
		return str;
	}

	/***
	 * 把所有的strong格式的规则下得对应的文字进行加粗
	 * 
	 * @Title: replaceStrong
	 * @param str
	 * @param pattern
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceStrong(String str, Pattern pattern) {
		// For "|strong|hi|/strong|" the match starts at 0 and is 19 long, so the bold span runs
		// from 0+8 to 19-9, that is 8 to 10, covering only "hi".
		spanStr = new SpannableString(str);
		matcher = pattern.matcher(str);
		while (matcher.find()) {
			int start = (matcher.start() + matcher.group().length());
			int end = "|strong|".length() + matcher.group(1).length()
					+ "|/strong|".length();
			spanStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
					matcher.start() + "|strong|".length(), start
							- "|/strong|".length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// 把strong标签替换为透明
		replaceRuleWithAlpha(spanStr, Pattern.compile("\\|strong\\|"));
		replaceRuleWithAlpha(spanStr, Pattern.compile("\\|\\/strong\\|"));
		return spanStr;
	}

	/***
	 * 外链接
	 * 
	 * @Title: replaceInterlinkageOutside
	 * @param spanStr
	 * @param pattern
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceInterlinkageOutside(SpannableString spanStr,
			Pattern pattern) {
		// 定义正则规则
		matcher = pattern.matcher(spanStr);
		while (matcher.find()) {
			Log.i("result1", "++++++++++++matcher+++++++++" + matcher.group());
			int start = matcher.start() + matcher.group().length();
			int num = "|a=|".length() + matcher.group(1).length()
					+ matcher.group(2).length() + "|/a|".length();
			// Group 1 is cut at its imgurl marker and group 2 is passed as the label. Both spans
			// share the same range.
			spanStr.setSpan(new FanOutsideURLSpan(new ArticleHtmlUtil(context).stripImgUrl(matcher
					.group(1)), context, matcher.group(2)), matcher.start()
					+ "|a=|".length() + matcher.group(1).length(), start
					- "|/a|".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置字色
			spanStr.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
					matcher.start() + "|a=|".length()
							+ matcher.group(1).length(), start
							- "|/a|".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (num >= str.length()) {
				break;
			}
		}

		// The opening tag with its URL and the closing tag are then covered by the blank image
		// span, so only the label stays visible.
		replaceRuleWithAlpha(spanStr, Pattern.compile("\\|a\\=(.+?)\\|"));
		replaceRuleWithAlpha(spanStr,
				Pattern.compile("\\|\\/a\\|"));
		return spanStr;
	}

	/***
	 * 对规则进行透明处理
	 * 
	 * @Title: replaceRuleWithAlpha
	 * @param spanStr
	 * @param pattern
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceRuleWithAlpha(SpannableString spanStr,
			Pattern pattern) {
		// Uses its own local matcher, so calling it from inside another helper's loop does not
		// disturb the shared matcher field that loop is using.
		Matcher matcher = pattern.matcher(spanStr);
		FanApplication.getInstance();
		mapFace = FanApplication.getMap();
		// Each match is covered by an ImageSpan of the "replace" drawable, which takes the place
		// of the tag's characters on screen without removing them from the text.
		while (matcher.find()) {
			// 替换为透明,这样文字就不会显示出来了,就达到了替换的效果
			bmFace = BitmapFactory.decodeResource(context.getResources(),
					mapFace.get("replace"));
			ImageSpan imgRe = new ImageSpan(bmFace);
			spanStr.setSpan(imgRe, matcher.start(),
					matcher.start() + matcher.group().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanStr;
	}

	/***
	 * 本地链接
	 * 
	 * @Title: replaceInterlinkageLocal
	 * @param spanStr
	 * @param pattern
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceInterlinkageLocal(SpannableString spanStr,
			Pattern pattern) {
		// 创建匹配模式
		matcher = pattern.matcher(spanStr);
		// For "|tid=123|title|/tid|" the span starts at 0+6+3=9, just after "|tid=123|", and ends
		// 6 before the match end, so only "title" is clickable and coloured.
		while (matcher.find()) {
			int start = matcher.start() + matcher.group().length();
			int num = "|a=|".length() + matcher.group(1).length()
					+ matcher.group(2).length() + "|/a|".length();
			// 将匹配成功的字符串设为超链接
			spanStr.setSpan(new FanClickableSpan(matcher.group(1), context,
					sp.getString(Config.SHARE_TID, "")), matcher.start()
					+ "|tid=|".length() + matcher.group(1).length(), start
					- "|/tid|".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置字色
			spanStr.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
					matcher.start() + "|tid=|".length()
							+ matcher.group(1).length(), start
							- "|/tid|".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (num >= str.length()) {
				break;
			}
		}
		replaceRuleWithAlpha(spanStr,
				Pattern.compile("\\|tid\\=(.+?)\\|"));
		replaceRuleWithAlpha(spanStr,
				Pattern.compile("\\|\\/tid\\|"));
		return spanStr;
	}

	/***
	 * 本地链接
	 * 
	 * @Title: replaceInterlinkageLocalPtid
	 * @param spanStr
	 * @param pattern
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceInterlinkageLocalPtid(SpannableString spanStr,
			Pattern pattern) {
		// 创建匹配模式
		matcher = pattern.matcher(spanStr);
		// "|ptid=&|" is 8 long, so the clickable range starts after both ids, the "&" and the
		// pipe; only the first id goes to FanClickableSpan, and the tag part is hidden afterwards.
		while (matcher.find()) {
			int start = matcher.start() + matcher.group().length();
			int num = "|ptid=|".length() + matcher.group(1).length()
					+ matcher.group(2).length() + "|/ptid|".length();
			// 将匹配成功的字符串设为超链接
			spanStr.setSpan(new FanClickableSpan(matcher.group(1), context,
					sp.getString(Config.SHARE_TID, "")), matcher.start()
					+ "|ptid=&|".length() + matcher.group(1).length()
					+ matcher.group(2).length(), start - "|/ptid|".length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置字色
			spanStr.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
					matcher.start() + "|ptid=|".length()
							+ matcher.group(1).length(), start
							- "|/ptid|".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (num >= str.length()) {
				break;
			}
		}
		replaceRuleWithAlpha(spanStr,
				Pattern.compile("\\|ptid\\=(.+?)\\|"));
		replaceRuleWithAlpha(spanStr,
				Pattern.compile("\\|\\/ptid\\|"));
		return spanStr;
	}

	/***
	 * 跳转到好友个人页面
	 * 
	 * @Title: replaceInterlinkageFriend
	 * @param spanStr
	 * @param pattern
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceInterlinkageFriend(SpannableString spanStr,
			Pattern pattern) {
		// 创建匹配模式
		matcher = pattern.matcher(spanStr);
		// The label between the tags becomes a clickable span built from the user id in group 1,
		// with the same offset arithmetic as the tid links.
		while (matcher.find()) {
			int start = matcher.start() + matcher.group().length();
			int num = "|uid=|".length() + matcher.group(1).length()
					+ matcher.group(2).length() + "|/uid|".length();
			// 将匹配成功的字符串设为超链接
			spanStr.setSpan(new ToastManager(matcher.group(1),
					context), matcher.start() + "|uid=|".length()
					+ matcher.group(1).length(), start - "|/uid|".length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置字色
			spanStr.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
					matcher.start() + "|uid=|".length()
							+ matcher.group(1).length(), start
							- "|/uid|".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (num >= str.length()) {
				break;
			}
		}
		replaceRuleWithAlpha(spanStr,
				Pattern.compile("\\|uid\\=(.+?)\\|"));
		replaceRuleWithAlpha(spanStr,
				Pattern.compile("\\|\\/uid\\|"));
		return spanStr;
	}

	/***
	 * 匹配表情(URL为'|FACE|')
	 * 
	 * @Title: replaceFacePictureUrl
	 * @param spanStr
	 * @param pattern
	 * @param start
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceFacePictureUrl(SpannableString spanStr,
			Pattern pattern, int start) {
		Matcher matcher = pattern.matcher(spanStr);
		FanApplication.getInstance();
		mapFace = FanApplication.getMap();
		String fof = "";
		ImageSpan img;
		// The patterns passed from getView match only the FACE and xiaolang folders,
		// case-insensitively, so exactly one branch below sets bmId for each match.
		while (matcher.find()) {
			String file = matcher.group(1);
			String key = matcher.group(2);
			int num = matcher.group().length();
			int end = matcher.start() + num;
			if ("FACE".equalsIgnoreCase(file)) {
				Integer faceId = mapFace.get("f" + key);
				if (faceId == null) {
					continue;
				}
				bmId = faceId;
				// Key "1abc" gives "f1abc", length 5, so fof is "a" and the face is drawn at its
				// own size; key "1abcd" gives "f1abcd", length 6, so fof is "f1a", which is still
				// not "ff1".
				if (("f" + key).length() > 5) {
					fof = ("f" + key).substring(0, 3);
				} else {
					fof = "a";
				}
			} else if ("xiaolang".equalsIgnoreCase(file)) {
				bmId = mapFace.get("x" + key);
				fof = "a";
			}
			Log.i("result2", "+++++++++++ff++++" + fof);
			Log.i("result2", "+++++++++++ff++key++f" + key);
			drawableSpan = context.getResources().getDrawable(bmId);
			drawableSpan.setBounds(0, 0, drawableSpan.getIntrinsicWidth(),
					drawableSpan.getIntrinsicHeight());
			// Only keys starting with "f1" whose "f"+key is longer than five characters give
			// "ff1", and those faces are drawn at double size.
			if ("ff1".equals(fof)) {
				BitmapDrawable bd = (BitmapDrawable) drawableSpan;
				// 图片放大
				bmFace = setBitmapSize(bd.getBitmap());
				img = new ImageSpan(bmFace, ImageSpan.ALIGN_BASELINE);
			} else {
				img = new ImageSpan(drawableSpan, ImageSpan.ALIGN_BASELINE);
			}
			// 设置图片的替换位置
			spanStr.setSpan(img, matcher.start(), end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (end >= spanStr.length()) {
				break;
			}
		}

		return spanStr;
	}

	/***
	 * 替换掉原有的不规则的表情(比如:c (270):,规则是“:c (i):”)
	 * 
	 * @Title: replaceFacePictureC
	 * @param spanStr
	 * @param pattern
	 * @param start
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceFacePictureC(SpannableString spanStr,
			Pattern pattern, int start) {
		Matcher matcher = pattern.matcher(spanStr);
		FanApplication.getInstance();
		mapFace = FanApplication.getMap();
		// ":c (270):" puts "270" in group 1, so the lookup key is "fc(270)"; keys missing from the
		// map are skipped and their text stays as it is.
		while (matcher.find()) {
			String file = matcher.group(1);
			int num = matcher.group().length();
			int end = matcher.start() + num;
			Integer faceId = mapFace.get("fc(" + file + ")");
			if (faceId == null) {
				continue;
			}
			bmId = faceId;
			drFace = context.getResources().getDrawable(bmId);
			drFace.setBounds(0, 0, drFace.getIntrinsicWidth(),
					drFace.getIntrinsicHeight());
			if (drFace == null) {
				continue;
			}
			ImageSpan img = new ImageSpan(drFace, ImageSpan.ALIGN_BASELINE);
			// 设置图片的替换位置
			spanStr.setSpan(img, matcher.start(), end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (end >= spanStr.length()) {
				break;
			}
		}
		return spanStr;
	}

	/***
	 * 匹配表情("url不为"|FACE|")
	 * 
	 * @Title: replaceFacePictureNotUrl
	 * @param spanStr
	 * @param pattern
	 * @param start
	 * @return
	 * @return: SpannableString
	 */
	public SpannableString replaceFacePictureNotUrl(SpannableString spanStr,
			Pattern pattern, int start) {
		Matcher matcherUrl = pattern.matcher(spanStr);
		FanApplication.getInstance();
		mapFace = FanApplication.getMap();
		// Same key scheme as replaceFacePictureC, but every face is decoded to a bitmap and drawn
		// at double size; a key missing from the map throws when the null id is unboxed.
		while (matcherUrl.find()) {
			String key = matcherUrl.group(1);
			int num = matcherUrl.group().length();
			int end = matcherUrl.start() + num;
			bmId = mapFace.get("fc(" + key + ")");
			bmFace = BitmapFactory.decodeResource(context.getResources(), bmId);
			bmFace = setBitmapSize(bmFace);
			ImageSpan img = new ImageSpan(bmFace);
			// 设置图片的替换位置
			spanStr.setSpan(img, matcherUrl.start(), end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (end >= spanStr.length()) {
				break;
			}
		}
		return spanStr;
	}

	/***
	 * 替换掉特殊的图片URL为本地的小图标,比如替换内置微博的小图标
	 * 
	 * @Title: replaceSmallPicture
	 * @param spanStr
	 * @param pattern
	 * @param start
	 * @return
	 * @return: SpannableString
	 */
	private SpannableString replaceSmallPicture(SpannableString spanStr,
			Pattern pattern, int start) {
		Matcher matcher = pattern.matcher(spanStr);
		int i = 0;
		String mapKey = "";
		FanApplication.getInstance();
		mapFace = FanApplication.getMap();
		// Group 1 is the URL up to the first "-", and the whole tag is replaced only when that URL
		// ends in one of the four known icon file names.
		while (matcher.find()) {
			mapKey = "";
			key = matcher.group(1);
			int keyLength = key.length();
			int num = matcher.group().length();
			int end = matcher.start() + num;
			// 截取图片URL末尾的字符,进行比较
			String endPic1 = key.substring(Math.max(0, keyLength - 15));
			String endPic2 = key.substring(Math.max(0, keyLength - 8));
			i++;
			// The checks run in order, so a later suffix match overrides an earlier one. mapKey is
			// declared outside the loop and is reset for each match.
			if ("weibo_link1.gif".equalsIgnoreCase(endPic1)) {
				mapKey = "weibo_link1";
			}
			if ("ding.gif".equalsIgnoreCase(endPic2)) {
				mapKey = "ding";
			}
			if ("q997.gif".equalsIgnoreCase(endPic2)) {
				mapKey = "x72";
			}
			if ("sina.gif".equalsIgnoreCase(endPic2)) {
				mapKey = "sina";
			}
			// Tags with no known suffix get no span here, so their text stays visible.
			if (!"".equals(mapKey) && mapKey != null) {
				bmWeibo = context.getResources().getDrawable(
						mapFace.get(mapKey));
				bmWeibo.setBounds(0, 0, bmWeibo.getIntrinsicWidth(),
						bmWeibo.getIntrinsicHeight());
				ImageSpan img = new ImageSpan(bmWeibo, ImageSpan.ALIGN_BASELINE);
				// 设置图片的替换位置
				spanStr.setSpan(img, matcher.start(), end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spanStr;
	}

	/***
	 * 设置图片的尺寸
	 * 
	 * @Title: setBitmapSize
	 * @param bm
	 * @return
	 * @return: Bitmap
	 */
	public Bitmap setBitmapSize(Bitmap bm) {
		// A 24x24 face becomes 48x48; the filter flag smooths the enlarged pixels.
		int width = bm.getWidth();
		int height = bm.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(2f, 2f);// 长和宽放大缩小的比例
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}

	/***
	 * 将规则隐藏
	 * 
	 * @Title: hideRule
	 * @param spanStr
	 * @param rule
	 * @return: void
	 */
	public void hideRule(SpannableString spanStr, String rule) {
		// Hides matches by shrinking them to a text size of 0 dip instead of covering them with an
		// image; the rule matches case-insensitively.
		matcher = Pattern.compile(rule, Pattern.CASE_INSENSITIVE).matcher(
				spanStr);
		while (matcher.find()) {
			spanStr.setSpan(new AbsoluteSizeSpan(0, true), matcher.start(),
					matcher.start() + matcher.group().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/***
	 * 查找到所有的imgurl的规则,把图片地址加入一个list
	 * 
	 * @Title: getUrl
	 * @return: void
	 */
	public void getUrl(SpannableString msg, int start, Pattern pattern) {
		// strList is replaced with a new list of every group-1 URL, while key_jpg and key_width
		// keep only the groups of the last match.
		matcher = pattern.matcher(msg);
		strList = new ArrayList<String>();
		while (matcher.find()) {
			key_jpg = matcher.group(1);
			key_width = matcher.group(2);
			strList.add(key_jpg);
			if (matcher.start() < start) {
			}
		}
	}

	/***
	 * 数据库中不存在该条数据时写入数据库
	 * 
	 * @return: void
	 */
	public void judgeDataDetailIsExist77(SQLiteDatabase db,
			String detailAuthorId, String title, Info info, String tableName) {
		// A row is inserted only when FanDBOperator reports "haveNotExist"; any other answer
		// leaves the table as it is.
		String exist_ = FanDBOperator.querySingleInfoDetail(db, detailAuthorId,
				tableName);
		if ("haveNotExist".equalsIgnoreCase(exist_)) {
			FanDBOperator.addDetailInfo(db, info, tableName);
		} else if ("haveExist".equalsIgnoreCase(exist_)) {
		}
	}

	/***
	 * 回复
	 * 
	 * @Title: doReply
	 * @param uid
	 * @param pid
	 * @param tid
	 * @param author
	 * @return: void
	 */
	public void doReply(String uid, String pid, String tid,
			String author) {
		Intent intent;
		// getUid must run before the check below because it is what loads activate_email from the
		// preferences.
		String uid1 = getUid(uid);
		sp.edit().putInt("login_back", 9093)
				.commit();
		// No uid sends the user to login, an activated e-mail ("1") goes to the reply screen with
		// a new Info, and any other value goes to e-mail activation.
		if ("".equals(uid1) || uid1 == null) {
			intent = new Intent(context, LoginAndRegisterActivity.class);
		} else if ("1".equals(activate_email)) {
			intent = new Intent(context, ReplyActivity.class);
			info = new Info();
			info.setCode(0);
			info.setUserInfo_uid(uid1);
			info.setPid(pid);
			info.setTid(tid);
			info.setSubject(sp.getString("detail_title", ""));
			info.setAuthor(author);
			intent.putExtra("info", info);
			info = null;
		} else {
			intent = new Intent(context, ActivateEmail.class);
		}
		context.startActivity(intent);
	}

	String activate_email = "";

	/**
	 * Both values come from the preferences, and activate_email is set as a side effect for
	 * doReply; the uid argument is not read.
	 */
	public String getUid(String uid) {
		String userInfo_uid = "";
		// The login is kept in the preferences (the old tb_fan_login table is gone).
		userInfo_uid = sp.getString(PrefKeys.UID, "");
		activate_email = sp.getString(PrefKeys.EMAIL_ACTIVATED, "");
		return userInfo_uid;
	}

	/**
	 * A new NetworkChecker is built for every check.
	 */
	public boolean checkNetwork(Context context) {
		NetworkChecker network = new NetworkChecker(context);
		return network.isConnected();
	}

	/***
	 * 下载图片并转换成PNG格式的byte[]
	 * 
	 * @Title: setPictureToSQLite
	 * @param url1
	 * @return
	 * @return: byte[]
	 */
	public byte[] setPictureToSQLite(String url1) {
		// Downloads the image and re-encodes it as PNG at quality 100; it returns null when
		// decoding fails or the download throws.
		byte bb[] = null;
		URL url;
		if (null == url1 && "".equals(url1)) {
			bb = null;
			Log.i("result", "====url==null===" + url1);
		} else {
			try {
				url = new URL(url1);
				InputStream is = url.openStream();
				Bitmap bm;
				try {
					bm = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
				if (bm == null) {
					return bb;
				}
				ByteArrayOutputStream bytePic = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.PNG, 100, bytePic);
				bb = bytePic.toByteArray();
				bytePic.flush();
				bytePic.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bb;
	}

	/***
	 * 异步处理加载图片
	 * 
	 * @Title: myAsyncImage
	 * @param url
	 * @param img
	 * @return: void
	 */
	public void myAsyncImage(String url, final AsyncImageView img) {
		// 初始化AsyncTask
		AsyncTask<String, Integer, Bitmap> task = new AsyncTask<String, Integer, Bitmap>() {
			// 这里表示任务参数类型为String,发布进度为Integer,任务结果为Bitmap
			@Override
			protected Bitmap doInBackground(String... params) {
				// 具体执行操作的方法,不要操作UI
				Bitmap bm = null;
				// Runs on a worker thread, so it only decodes and resizes and never touches views.
				String str = params[0];
				URL ur;
				try {
					ur = new URL(str);
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// inSampleSize 2 decodes at half width and half height, a quarter of the
					// pixels, before changeImageSize scales the result to 600 wide.
					opt.inSampleSize = 2;
					InputStream is = ur.openStream();
					try {
						bm = BitmapFactory.decodeStream(is, null, opt);
					} finally {
						is.close();
					}
					if (bm != null) {
						bm = changeImageSize(bm);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return bm;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// Runs on the UI thread; a failed download passes null, which clears the image
				// view.
				img.setImageBitmap(result);
			}

		};
		task.execute(url);
	}
	
	/**
	 * Action mode callback that fills the selection menu from R.menu.main and leaves every menu
	 * item to the default handling.
	 */
	class ActionBarCallBack implements ActionMode.Callback {


        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.main, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            item.getItemId();
        return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
           
        }
    }

	/***
	 * 更改图片大小
	 * 
	 * @Title: changeImageSize
	 * @param bm
	 * @return
	 * @return: Bitmap
	 */
	public Bitmap changeImageSize(Bitmap bm) {
		// Scales to a fixed width of 600 and keeps the aspect ratio: a 300x200 bitmap has ratio
		// 1.5, so newHeight is 400 and both scale factors are 2.0; smaller images are enlarged
		// too.
		int maxWidth = 600, width, height, newWidth, newHeight;
		float ratio;
		width = bm.getWidth();
		height = bm.getHeight();
		ratio = (float) width / height;
		newHeight = (int) (maxWidth / ratio);
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		newWidth = maxWidth;
		Log.i("result", "==========600iamgecache======");
		// 缩放图片
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		// 创建新的图片
		bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return bm;
	}

	/***
	 * 把list中的数据依次写入数据库
	 * 
	 * @Title: SaveToDb
	 * @return: void
	 */
	public void SaveToDb() {
		// When SQcode is 2014 no row is written at all.
		if (SQcode == 2014) {
			return;
		} else {
			for (int i = 0; i < list.size(); i++) {
				Info info = list.get(i);
				// Rows without a detail author id are skipped because that id is the key used to
				// check whether the row already exists.
				if (info == null || "".equals(info.getDetailAuthorId())
						|| info.getDetailAuthorId() == null) {
					continue;
				} else {
					judgeDataDetailIsExist77(db, info.getDetailAuthorId(), "",
							info, tableName);
				}
			}
		}
	}

	/**
	 * Unit conversions using the display density from the given context.
	 */
	public static class DensityUtil {
		/**
		 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
		 */
		public static int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.0 gives
			// 20.5, which becomes 20, and 10.5 dp gives 21.5, which becomes 21.
			return (int) (dpValue * scale + 0.5f);
		}

		/**
		 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
		 */
		public static int px2dip(Context context, float pxValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// 25 px at density 1.5 gives 16.67 plus 0.5, truncated to 17 dp.
			return (int) (pxValue / scale + 0.5f);
		}
	}

	/***
	 * 把全角字符转换成半角字符
	 * 
	 * @Title: ToDBC
	 * @param input
	 * @return
	 * @return: String
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the full-width ideographic space, which becomes an ordinary space (32).
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Full-width forms sit 65248 above their ASCII counterparts, so a full-width 'Ａ'
			// (65313) becomes 'A' (65).
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/***
	 * 得到Bitmap
	 * 
	 * @Title: getBitmap
	 * @param fileName
	 * @return: void
	 */
	public void getBitmap(String fileName) {
		// The URI constructor throws URISyntaxException for a path with characters such as spaces,
		// which is caught and logged.
		URI uri;
		try {
			uri = new URI(ALBUM_PATH + fileName);
			BitmapFactory.decodeFile(uri.toString());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 从SDCard读取Bitmap
	 * 
	 * @Title: getBitmapFromSDCard
	 * @param fileName
	 * @return: Bitmap
	 */
	public Bitmap getBitmapFromSDCard(String fileName) {
		key = "";
		String key1 = fileName.replaceAll("\\.thumb.jpg", "");
		// The cache file name is the last ten characters once ".thumb.jpg" is stripped; a shorter
		// name makes substring throw.
		key = key1.substring(key1.length() - 10);
		File file = new File(ALBUM_PATH + key);
		Log.i("result", "====file====" + file.exists());
		if (mBitmap != null && mBitmap.isRecycled()) {
			mBitmap.recycle();
			System.gc();
		}
		// Decodes with the shared RGB_565 options and returns null when the file is missing or
		// unreadable.
		mBitmap = BitmapFactory.decodeFile(ALBUM_PATH + key, sDefaultOptions);

		return mBitmap;
	}

	/***
	 * 取消掉用排版软件不好的换行
	 * 
	 * @Title: cancelEnter
	 * @param str
	 * @return: String
	 */
	public String cancelEnter(String str) {
		// "|enter|a|enter||enter|b|enter|" loses its leading and trailing tags to give
		// "a|enter||enter|b", and the double tag then becomes one newline, giving "a\nb"; strings
		// under eight characters are returned unchanged.
		if (str.length() >= 8) {
			String strStart = str.substring(0, 7);
			String strEnd = str.substring(str.length() - 7);
			if ("|enter|".equals(strStart)) {
				str = str.replaceFirst("\\|enter\\|", "");
			}
			if ("|enter|".equals(strEnd)) {
				str = str.substring(0, str.length() - 7);
			}
			str = str.replaceAll("\\|enter\\|\\|enter\\|", "\n");
			str = str.replaceAll("\\|enter\\|", "\n");
		}
		return str;
	}

	/***
	 * Inputstream
	 * 
	 * @Title: getBitmapFileInputStream
	 * @param fileName
	 * @return
	 * @return: Bitmap
	 */
	public Bitmap getBitmapFileInputStream(String fileName) {
		Log.i("result3", "+=============fileName==2=" + fileName);
		String key1 = fileName.replaceAll("\\.thumb.jpg", "");
		// Same cache naming as getBitmapFromSDCard: strip ".thumb.jpg", then keep the last ten
		// characters.
		String key2 = key1.substring(key1.length() - 10);
		try {
			Log.i("result3", "+================newThread==2=");
			FileInputStream fis = new FileInputStream(new File(ALBUM_PATH + key2));
			try {
				mBitmap = BitmapFactory.decodeStream(fis, null, sDefaultOptions);
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// When the file is missing, mBitmap keeps its previous value, and that value is returned.
		return mBitmap;
	}

	/***
	 * 设置WebView
	 * 
	 * @Title: setWeb
	 * @return: void
	 */
	public void setWeb() {
		// Configures the WebView of the current item: normal layout, JavaScript and automatic
		// windows allowed, and cached content preferred over the network.
		item.tv_detail_cold_picture1.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		item.tv_detail_cold_picture1.getSettings().setEnableSmoothTransition(
				true);
		item.tv_detail_cold_picture1.getSettings().setJavaScriptEnabled(true); // 支持js
		item.tv_detail_cold_picture1.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		item.tv_detail_cold_picture1.getSettings().setCacheMode(
				WebSettings.LOAD_CACHE_ELSE_NETWORK);
		item.tv_detail_cold_picture1.getSettings().setAppCacheEnabled(true);
	}

	/***
	 * 使用WebView
	 * 
	 * @Title: getWebImage
	 * @param str
	 * @return: void
	 */
	public void getWebImage(final String str) {
		if (!"".equals(str) && str != null) {
			fileName = str;
			// 判断并截取fileName
			fileName = fileName.replaceAll("\\.thumb.jpg", "");
			// Only names longer than ten characters are cut to their last ten, matching the cache
			// naming of the file loaders.
			if ((fileName.length() - 10) >= 1) {
				fileName = fileName.substring(fileName.length() - 10);
			}
			// 装载图片url

			Log.i("result3", "========screenwid====" + screenWid);
			// Two HTML snippets sized to the saved screen width: one loads the remote URL and the
			// other loads the cached file under ALBUM_PATH.
			final String data = "<p><img src=\"" + str + "\" width=\""
					+ screenWid + "\" /></p>";
			final String data1 = "<p><img src=\"file:///" + ALBUM_PATH
					+ fileName + "\" width=\"" + screenWid + "\" /></p>";
			// 清空
			item.tv_detail_cold_picture1.loadUrl("");

			File file = new File(ALBUM_PATH + fileName);
			// A cached file is shown from disk; otherwise the remote snippet is posted to the
			// handler's thread, and a throwaway AsyncImageView starts fetching the URL so a later
			// bind can find it.
			if (file.exists()) {
				Log.i("result3", "------------true-------");
				item.tv_detail_cold_picture1.loadDataWithBaseURL("", data1,
						"text/html", "utf-8", null);
			} else {
				Log.i("result3", "------------false-------");
				final WebView picture1 = item.tv_detail_cold_picture1;
				handler.post(new Runnable() {
					public void run() {
						picture1.loadDataWithBaseURL(str,
								data, "text/html", "utf-8", null);
					}
				});
				// 通过异步缓存到本地
				new AsyncImageView(context).setUrl(str);
			}
		}
	}

	/***
	 * 通过AsyncImageView加载图片
	 * 
	 * @Title: getAsyncImage
	 * @param str
	 * @return: void
	 */
	public void getAsyncImage(String str) {
		// A non-empty URL is handed to AsyncImageView to load; an empty or null one hides the
		// picture view.
		mBitmap = null;
		if (!"".equals(str) && str != null) {
			item.tv_detail_cold_picture.setUrl(str);
		} else {
			item.tv_detail_cold_picture.setVisibility(View.GONE);
		}
	}

	/**
	 * View holder cached in each row view's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	class ItemClass {
		TextView tv_detail_subject = null;
		AsyncImageView img_detail_head = null;
		TextView tv_detail_username = null;
		TextView tv_detail_time = null;
		TextView tv_detail_floor = null;
		EditText tv_detail_cold = null;
		TextView tv_detail_cold_content = null;
		TextView tv_detail_cold_from = null;
		RelativeLayout tv_detail_cold_background = null;
		TextView tv_detail_cold_left = null;
		TextView tv_detail_reply = null;
		LinearLayout linear_detail_floor = null;
		LinearLayout linear_detail_pic = null;
		LinearLayout linear_detail_quote = null;
		LinearLayout linear_detail_quote_detail = null;
		ScrollView tv_detail_cold_scrollView = null;
		TextView tv_detail_line = null;
		AsyncImageView tv_detail_cold_picture = null;
		WebView tv_detail_cold_picture1 = null;
	}

}
