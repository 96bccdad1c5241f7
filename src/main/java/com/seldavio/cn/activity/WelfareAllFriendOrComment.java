/*
 * Shows, for one welfare item passed in the launching Intent, either the friends taking part or
 * all of its comments, with the Info's code choosing which. onCreate reads the Intent and starts a
 * comment fetch. onStart then builds the two cache files from the welfare id, and setTitleBar
 * picks the layout; for the friend view it loads from the encrypted cache file or from the
 * network. Network fetches run on plain threads: they parse the response, write an encrypted copy
 * to the cache and report to the Handler by message number. Friend results are grouped into rows
 * of twelve on an AsyncTask before reaching the adapter.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.MeFragmentAdapter;
import com.seldavio.cn.adapter.WelfareFriendAdapter;
import unnamed.FanApi;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.WelfareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WelfareAllFriendOrComment extends BaseActivity {
	FanApi fanApi = null;
	FanParse fanParse = null;
	TextView welfare_reply, tv_welfareComment_back,
			tv_middle_welfareComment;
	/**
	 * Selects the view in setTitleBar: 0 and 3 show friends, 1 and 4 show comments, and any other
	 * value makes setTitleBar change nothing.
	 */
	int code;
	LinearLayout linearLayout_welfare_comment, linearLayout_welfare_friend;
	PullToRefreshListView lv_welfare_comment, lv_welfare_friend;
	Info info = null;
	MeFragmentAdapter adapter = null;
	/**
	 * listComment comes from the Intent; the two Refresh lists are written by worker threads and
	 * read on the UI thread once the matching Handler message arrives.
	 */
	List<Info> listComment = null, listCommentRefresh = null,
			listFriendRefresh = null;
	String welfareId = "";
	/**
	 * Set in onStart from welfareId; getFriendFromCache and the cache rewrites depend on them.
	 */
	File fileFriend = null, fileComment = null;
	DetailCache mDetailCache = null;
	CryptoUtils mEncryptCache = null;
	WelfareUtil mWelfareUtil = null;
	SpannableString 
	spn1 = null,  spn2 = null, spn3 = null, 
	spn4 = null,spn5 = null, spn6 = null;
	Info infoFf = null;
	/**
	 * Holds one Info per display row of up to twelve friends, rebuilt on each asyncText call.
	 */
	List<Info> friendList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_friend_comment);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		mDetailCache = new DetailCache(this);
		// The same fixed string is also passed to every desCbcEncrypt and desCbcDecrypt call, so a
		// file written by one fetch can be read back by getFriendFromCache.
		mEncryptCache = new CryptoUtils("20141230");
		mWelfareUtil = new WelfareUtil(this);
		// init runs first because the fetch started by getIntentData calls onRefreshComplete on
		// the list views when offline.
		init();
		getIntentData();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("result2", "=======onRestart=====");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart follows onCreate, so welfareId from the Intent is already set when the file
		// names are built from it.
		fileComment = mDetailCache.getCacheFile(welfareId,"_comment","_welfare");
		fileFriend = mDetailCache.getCacheFile(welfareId,"_friend","_welfare");
		// Must follow the file assignments, since the code 0 branch calls fileFriend.exists().
		setTitleBar();
	}

	//获取传递过来的数据
	private void getIntentData() {
		// Read under the lower-case key "info"; if it is absent, code keeps its default 0, so the
		// friend view opens with an empty welfareId.
		info = (Info) getIntent().getSerializableExtra("info");
		if (info != null) {
			listComment = info.getListInfo();
			code = info.getCode();
			welfareId = info.getWelfareId();
			//获取当前福利的评论
			getTheCommentFromNet(isNotificationAllowed(), fanApi, fanParse, welfareId);
		}
	}

	private void init() {
		welfare_reply = (TextView) findViewById(R.id.welfare_reply);
		tv_welfareComment_back = (TextView) findViewById(R.id.tv_welfareComment_back);
		tv_middle_welfareComment = (TextView) findViewById(R.id.tv_middle_welfareComment);
		tv_welfareComment_back.setOnClickListener(listenerComment);
		lv_welfare_comment = (PullToRefreshListView) findViewById(R.id.lv_welfare_comment);
		linearLayout_welfare_comment = (LinearLayout) findViewById(R.id.linearLayout_welfare_comment);
		// 回复
		welfare_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The reply screen receives a fresh Info with code 1 and this welfare id under the
				// extra "Info".
				pendingIntent = new Intent(WelfareAllFriendOrComment.this,PartnerExplain.class);
				Info info = new Info();
				info.setCode(1);
				info.setWelfareId(welfareId);
				pendingIntent.putExtra("Info", info);
				startActivity(pendingIntent);
			}
		});
		//刷新评论列表
		lv_welfare_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								getCurrentTimeText());
						getTheCommentFromNet(isNotificationAllowed(), fanApi,fanParse, welfareId);
					}
				});

		lv_welfare_friend = (PullToRefreshListView) findViewById(R.id.lv_welfare_friend);
		linearLayout_welfare_friend = (LinearLayout) findViewById(R.id.linearLayout_welfare_friend);
		lv_welfare_friend.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								getCurrentTimeText());
						getFriendFromNet(isNotificationAllowed(), fanApi, fanParse, welfareId);
					}
				});
	}

	// set the title
	private void setTitleBar() {
		// Only this branch shows the loading dialog; it is closed by Handler cases 122 and 9067,
		// by asyncText's onPostExecute or inside getFriendFromCache.
		if (code == 0) {// 参加朋友
			showLoadingDialog(this);
			linearLayout_welfare_friend.setVisibility(View.VISIBLE);
			linearLayout_welfare_comment.setVisibility(View.GONE);
			// 设置title文字
			tv_middle_welfareComment.setText(getString(R.string.welfare_friend));
			//先从缓存中获取文件目录下是否有缓存，没有的话，再从网络上获取
			if (fileFriend.exists()) {
				getFriendFromCache();
			} else {
				getFriendFromNet(isNotificationAllowed(), fanApi, fanParse, welfareId);
			}
		} else if (code == 1) {// 全部评论，可回复
			welfare_reply.setVisibility(View.VISIBLE);
			linearLayout_welfare_comment.setVisibility(View.VISIBLE);
			tv_middle_welfareComment
					.setText(getString(R.string.welfare_comment_all));
			//判断传递的数据是否合法
			if (listComment != null && listComment.size() != 0) {
				getAdapter((ArrayList<Info>) listComment);
			}
		} else if (code == 3) {// 参加朋友
			linearLayout_welfare_friend.setVisibility(View.VISIBLE);
			tv_middle_welfareComment
					.setText(getString(R.string.welfare_friend));
		} else if (code == 4) {// 全部评论
			linearLayout_welfare_comment.setVisibility(View.VISIBLE);
			tv_middle_welfareComment
					.setText(getString(R.string.welfare_comment_all));
			if (listComment != null && listComment.size() != 0) {
				getAdapter((ArrayList<Info>) listComment);
			}
		}
	}

	// 设置adapter
	public void getAdapter(ArrayList<Info> list) {
		adapter = new MeFragmentAdapter(this, list, 116,
				"");
		lv_welfare_comment.setAdapter(adapter);
	}

	// 点击事件
	View.OnClickListener listenerComment = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_welfareComment_back:
				finish();
				break;
			default:
				break;
			}

		}
	};

	// 查看当前福利的所有评论(更多)
	public void getTheCommentFromNet(boolean network, final FanApi fanApi,
			final FanParse fanParse, final String welfareId) {
		Log.i("Hello", "wId=" + welfareId);
		// Offline, no thread starts; the toast and onRefreshComplete end a pull gesture straight
		// away.
		if (!network) {
			showToast(getString(R.string.no_network));
			lv_welfare_comment.onRefreshComplete();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultComment = "";
					int whileCode = 0;
					// All three passes always run, but getFuliComments is called only while the
					// result is empty or null, so an empty reply followed by data makes two calls
					// and then stops requesting.
					while (whileCode < 3) {
						if ("".equals(resultComment) || resultComment == null) {
							// 进行网络请求
							resultComment = fanApi
									.getFuliComments(welfareId);
						}
						whileCode++;
					}
					// The first parsed entry's status decides: "0" sends 126 (no comments), any
					// other status sends 127 and rewrites the cache, and an empty parse or no
					// response sends 129.
					if (!"".equals(resultComment) && resultComment != null) {
						listCommentRefresh = fanParse.parseWelfareComment(
								resultComment, WelfareAllFriendOrComment.this);
						if (listCommentRefresh != null
								&& listCommentRefresh.size() != 0) {
							if ("0".equals(listCommentRefresh.get(0)
									.getStatus())) {
								handler.sendEmptyMessage(126);
							} else {
								if ("-2".equals(listCommentRefresh.get(0)
										.getStatus())) {
									listCommentRefresh = fanParse
											.parseWelfareComment(resultComment,
													WelfareAllFriendOrComment.this);
								}
								// The UI message goes out before the cache write, and the old file
								// is deleted before the new encrypted text is saved under the same
								// name parts as fileComment.
								handler.sendEmptyMessage(127);
								//创建缓存文件
								ArticleHtmlUtil.deleteRecursive(fileComment);
								resultComment = mEncryptCache.desCbcEncrypt("20141230",resultComment);
								mDetailCache.saveFile(resultComment,welfareId,"_comment","_welfare");
							}
						} else {
							handler.sendEmptyMessage(129);
						}

					} else {
						handler.sendEmptyMessage(129);
					}
				}
			}).start();
		}
	}

	// 查看参与朋友的网络链接
	private void getFriendFromNet(boolean network, final FanApi fanApi,
			final FanParse fanParse, final String welfareId) {
		if (!network) {
			showToast(getString(R.string.no_network));
			lv_welfare_friend.onRefreshComplete();
			if (loadingDialog!=null) {
				loadingDialog.dismiss();
			}
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultFriend = "";
					int whileCode = 0;
					// Same retry scheme as the comment fetch, using getFuliUsers.
					while (whileCode < 3) {
						if ("".equals(resultFriend) || resultFriend == null) {
							// 进行网络请求
							resultFriend = fanApi
									.getFuliUsers(welfareId);
						}
						whileCode++;
					}
					if (!"".equals(resultFriend) && resultFriend != null) {
						listFriendRefresh = fanParse.parseWelfareFriend(
								resultFriend, WelfareAllFriendOrComment.this);
						if (listFriendRefresh != null
								&& listFriendRefresh.size() != 0) {
							// "0" sends 122 (no friends); other statuses send 121, which starts
							// asyncText; failures send 9067 so the dialog is still closed.
							if ("0".equals(listFriendRefresh.get(0).getStatus())) {
								handler.sendEmptyMessage(122);
							} else {
								if ("-2".equals(listFriendRefresh.get(0)
										.getStatus())) {
									listFriendRefresh = fanParse
											.parseWelfareFriend(resultFriend,
													WelfareAllFriendOrComment.this);
								}
								handler.sendEmptyMessage(121);
								//创建缓存文件
								ArticleHtmlUtil.deleteRecursive(fileFriend);
								resultFriend = mEncryptCache.desCbcEncrypt("20141230",resultFriend);
								mDetailCache.saveFile(resultFriend,welfareId,"_friend","_welfare");
							}
						} else {
							handler.sendEmptyMessage(9067);
						}

					} else {
						handler.sendEmptyMessage(9067);
					}
				}
			}).start();
		}
	}

	// 处理评论和朋友数据的结果
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 126, 127 and 129 come from comment work; 121, 122 and 9067 from friend work; 129 is
			// also sent by getFriendFromCache.
			switch (msg.what) {
			case 126:
				showToast(getString(R.string.no_comment));
				lv_welfare_comment.onRefreshComplete();
				break;
			case 127:
				getAdapter((ArrayList<Info>) listCommentRefresh);
				lv_welfare_comment.onRefreshComplete();
				// Emptying the Intent list means the setTitleBar call in a later onStart skips it
				// and keeps the network comments on screen.
				if (listComment != null) {
					listComment.clear();
				}
				break;
			case 129:
				// Both lists are completed because the sender may be either the comment fetch or
				// the friend cache path.
				lv_welfare_comment.onRefreshComplete();
				lv_welfare_friend.onRefreshComplete();
				break;
				
			case 121:
				// The friend refresh is not completed here; asyncText's onPostExecute does it
				// after the rows are built.
				asyncText();
				break;
			case 122:
				showToast(getString(R.string.no_friend));
				lv_welfare_friend.onRefreshComplete();
				if (loadingDialog!=null) {
					loadingDialog.dismiss();
				}
				break;
			case 9067:
				lv_welfare_friend.onRefreshComplete();
				if (loadingDialog!=null) {
					loadingDialog.dismiss();
				}
				break;

			}
		};
	};
	//从缓存读取参与朋友
	private void getFriendFromCache() {
		// Runs on the calling thread and decrypts with the same string used when saving, then
		// follows the same status rules as getFriendFromNet.
		String resultFriend = mDetailCache.readFile(fileFriend);
		resultFriend = mEncryptCache.desCbcDecrypt("20141230", resultFriend);
		if (!"".equals(resultFriend) && resultFriend != null) {
			listFriendRefresh = fanParse.parseWelfareFriend(
					resultFriend, WelfareAllFriendOrComment.this);
			if (listFriendRefresh != null && listFriendRefresh.size() != 0) {
				if ("0".equals(listFriendRefresh.get(0).getStatus())) {
					// Every path that ends without asyncText closes the dialog here.
					if (loadingDialog!=null) {
						loadingDialog.dismiss();
					}
					handler.sendEmptyMessage(122);
				} else {
					if ("-2".equals(listFriendRefresh.get(0).getStatus())) {
						listFriendRefresh = fanParse
								.parseWelfareFriend(resultFriend,
										WelfareAllFriendOrComment.this);
					}
					handler.sendEmptyMessage(121);
				}
			} else {
				if (loadingDialog!=null) {
					loadingDialog.dismiss();
				}
				// An empty parse of the cached text posts 129, which also completes the friend
				// list's refresh.
				handler.sendEmptyMessage(129);
			}

		} else {
			if (loadingDialog!=null) {
				loadingDialog.dismiss();
			}
			lv_welfare_friend.onRefreshComplete();
		}
	}
	
	//处理数据
	private void asyncText(){
		// A new list on each call keeps rows from piling up across refreshes.
		friendList = new ArrayList<Info>();
		AsyncTask<String, Integer, SpannableString> task = new AsyncTask<String, Integer, SpannableString>() {
			@Override
			protected SpannableString doInBackground(String... params) {
				// Full rows and remainder, e.g. 30 friends give lengg 2 and lenggM 6: two rows of
				// twelve, then one of six; 12 friends give a single full row; 5 give lengg 0 and
				// one row of five.
				int lengg = listFriendRefresh.size()/12;
				int lenggM = listFriendRefresh.size()%12;
				ArticleHtmlUtil mDetailUtil = new ArticleHtmlUtil(WelfareAllFriendOrComment.this);
				Log.i("result4", "======lengg========" +lengg);
				if (lengg==0) {//如果列表小于12个
					getStringTextMList(0, lenggM, mDetailUtil);
				} else {//如果列表不少于12个
					getStringTextList(lengg, mDetailUtil);
					if (lenggM!=0) {
						getStringTextMList(lengg, lenggM, mDetailUtil);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(SpannableString result) {
				super.onPostExecute(result);

				// onPostExecute runs on the UI thread, where the adapter is replaced with the rows
				// built in the background and the spinner and dialog are closed.
				lv_welfare_friend.setAdapter(new WelfareFriendAdapter(WelfareAllFriendOrComment.this,friendList));
				lv_welfare_friend.onRefreshComplete();
				if (loadingDialog!=null) {
					loadingDialog.dismiss();
				}
			}

		};
		task.execute("");
	}
	
	//处理数据12个一次的
	private void getStringTextList(int lengg,ArticleHtmlUtil mDetailUtil){
			String content_ ="", name,uid_;
			// Row i takes indices (i-1)*12 to i*12-1, e.g. i=2 covers 12 to 23.
			for (int i = 1; i <= lengg; i++) {
				content_ = "";
				for (int j = (i-1)*12; j < i*12; j++) {
					if(j < listFriendRefresh.size() || j==listFriendRefresh.size()){
					name = listFriendRefresh.get(j).getUser_name();
					uid_ = listFriendRefresh.get(j).getUid();
					// Each friend becomes "|uid=<uid>|<name>|/uid|" followed by five spaces, the
					// markup the pattern below matches.
					content_ += "|uid=" + uid_ + "|" + name + "|/uid|" + "     ";
					
					}
				}
				String strFriend = content_;
				if (!"".equals(strFriend) || strFriend!=null) {
					// The non-greedy groups capture uid and name separately for each entry in the
					// row, and applyUidSpans turns the matched markup into spans.
					spn6 = mDetailUtil.applyUidSpans(new SpannableString(strFriend), Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"), 
							this, strFriend);
					infoFf = new Info();
					infoFf.setFriendSpan(spn6);
					friendList.add(infoFf);
					infoFf = null;
				}
			}
	}
	//处理数据12个以内，余数（不足12个）
	private String getStringTextMList(int lengg,int lenggM,ArticleHtmlUtil mDetailUtil){
		String content_ ="", name,uid_;
				// Starts after the full rows; called with lengg 0 it covers the whole list when
				// there are fewer than twelve friends.
				for (int j = lengg*12; j < lengg*12+lenggM; j++) {
					name = listFriendRefresh.get(j).getUser_name();
					uid_ = listFriendRefresh.get(j).getUid();
					content_ += "|uid=" + uid_ + "|" + name + "|/uid|" + "     ";
				}
				if (!"".equals(content_) || content_!=null) {
					spn6 = mDetailUtil.applyUidSpans(new SpannableString(content_), Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"), 
							this, content_);
					infoFf = new Info();
					infoFf.setFriendSpan(spn6);
					friendList.add(infoFf);
					infoFf = null;
				}
				return content_;
	}

}
