/*
 * Shows either the signed-in user's remind list or their private-message (information) list in a
 * swipe-to-refresh ListView, chosen by the "code" intent extra. On start it reads the uid from
 * preferences. It then fills the first page either from an encrypted per-user cache file or from
 * the server, fetched on a worker thread with up to three tries. Workers store parsed rows in the
 * temporary lists and send a numbered message to handlerInformation, which builds or updates the
 * adapter on the main thread and dismisses the loading dialog. Pull-down refreshes, pull-up loads
 * the next page, tapping opens a detail screen, and long-pressing a message offers deletion.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.InformationDetail;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.QaaQuestionActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.lorvinix.view.ArticleActivity;
import com.selvirix.ArticleCommentFromRemindActivity;
import com.mvc.adapter.InformationAdapter;
import com.mvc.adapter.RemindAdapter;
import unnamed.FanApi;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FlowerDialog;
import com.mvc.util.NetworkChecker;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InformationActivityPush extends Activity
{ 
	Context context;
	SQLiteDatabase db;
	SharedPreferences sp;
	ListView lv_information_list;
	TextView tv_informationActivity_back,tv_infoAndRemind_title;
	
	// get server data
	List<Info> listRemindTemporary;
	/**
	 * Worker threads write parsed pages here; handlerInformation later moves them into listRemind
	 * or list, which back the adapters.
	 */
	List<Info> listInformationTemporary;
	List<Info> listRemind;
	List<Info> listInformation;
	ArrayList<Info> list;
	
	/**
	 * Set by getTid on each post click and left holding the last note's matches.
	 */
	Matcher matcher2, matcher3, matcher1;
	
	// 长按删除时选中的位置
	int position;
	
	/**
	 * Set to 1 by onRestart so that the following onStart skips reloading; onStart and onPause
	 * reset it to 0.
	 */
	private int restartCode=0;
	private int codeRemindOrInfo = 1;						// 0、1、11:remind ; 其他:information
	
	FlowerDialog mDialog = null;
	
	// 消息、通知列表的页码
	int pagenowInformation = 1,pagenowRemind=1;
	
	int remindCode=0;
	int informationCode=0;
	int itemCode = 0; // 0：提醒页面，1；消息页面
	InformationAdapter adapterInfo=null;
	RemindAdapter adapterRemind = null;
	
	String mUid="",status="";
	String tid = "";
	Intent intent = null;
	FanApi fanApi = null;
	FanParse fanParse=null;
	private ArrayList<Info> uidList;
	
	/**
	 * result is also the response buffer of the delete thread in del; the other four hold the
	 * profile values that getUid reads or blanks.
	 */
	private String result="",uid="",activate_email="",login_email="",userName="",imageUrl="";
	
	private Saila swipeRefreshLayout_saila;
	
	private FanEmojiUtil mFanEmojiUtil=null;
	
	//cache
	private File fileCacheRemind=null
	,fileCacheInfo=null
	,fileTimeInfo=null
	,fileTimeRemind = null;
	
	/**
	 * The three name parts passed to DetailCache; CACHE_NAME_2 becomes the uid in onStart, so
	 * every user gets their own cache and time-stamp files, while CACHE_NAME_3 stays empty.
	 */
	private String CACHE_NAME_1_REMIND="remind";
	private String CACHE_NAME_1_INFORMATION="information";
	private String CACHE_NAME_2="";
	private String CACHE_NAME_3="";
	private String TIME_REMIND = "timeremind";
	private String TIME_INFO = "timeinformation";
	
	private DetailCache mDetailCache=null;
	private CryptoUtils mEncryptCache = null;
	//加载更多时，list的位置
	int bottomInformation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_activity_layout);
		context = InformationActivityPush.this;
		sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(context);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		mFanEmojiUtil = new FanEmojiUtil(this);
		mDetailCache = new DetailCache(this);
		// The same key string is passed again to every encrypt and decrypt call, so cache files
		// can only be read back with matching arguments.
		mEncryptCache = new CryptoUtils("20141230");
		
		// Order matters here: codeRemindOrInfo must be read before init picks the title, and the
		// swipe layout must exist before any handler message calls setRefreshing on it.
		getIntentData();
		initSwipeRefresh();
		init(codeRemindOrInfo);
	}
	
	/*
	 * 重新回到界面时，onStart不再重复加载数据
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		restartCode = 1;
	}
	
	/*
	 * 开启这个界面
	 */
	protected void onStart()
	{
		super.onStart();
		getUid();
		mUid = uid;

		// Without a signed-in uid nothing is loaded and the list stays empty.
		if ("".equals(uid) || uid == null)
		{
			return;
		}
		// Coming back from another screen keeps the list as shown, so a detail screen closed with
		// back does not trigger a refetch.
		if (restartCode == 1)
		{
			restartCode = 0;
			return;
		} else
		{
			CACHE_NAME_2 = uid;
			// Codes 0, 1 and 11 mean the remind list; only the matching pair of cache and time
			// files is resolved, so the other pair stays null for the life of the activity.
			if(codeRemindOrInfo==1||codeRemindOrInfo==0|| codeRemindOrInfo == 11)
			{
				fileCacheRemind = mDetailCache.getCacheFile(CACHE_NAME_1_REMIND, CACHE_NAME_2, CACHE_NAME_3);
				fileTimeRemind = mDetailCache.getCacheFile(TIME_REMIND, CACHE_NAME_2, CACHE_NAME_3);
				doRemind();
			}else
			{
				fileCacheInfo = mDetailCache.getCacheFile(CACHE_NAME_1_INFORMATION, CACHE_NAME_2, CACHE_NAME_3);
				fileTimeInfo = mDetailCache.getCacheFile(TIME_INFO, CACHE_NAME_2, CACHE_NAME_3);
				sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
				
				doInfo();
			}
		}
	}
	
	protected void onPause()
	{
		super.onPause();
		restartCode = 0;
	}
	
	private void getIntentData()
	{
		// A missing extra yields 0, which is treated as the remind list.
		codeRemindOrInfo = getIntent().getIntExtra("code", 0);
	}
	
	private void init(int code)
	{
		lv_information_list = (ListView) findViewById(R.id.lv_information_list);
		tv_informationActivity_back = (TextView) findViewById(R.id.tv_informationActivity_back);
		tv_infoAndRemind_title = (TextView) findViewById(R.id.tv_infoAndRemind_title);
		tv_informationActivity_back.setOnClickListener(listenerInformation);
		
		// item's click listener
		lv_information_list.setOnItemClickListener(itemInformaitonListener);
		lv_information_list.setOnItemLongClickListener(longListenner);
		// The title follows the same code split that onStart uses to pick remind or information
		// loading.
		if(codeRemindOrInfo==1||codeRemindOrInfo==0||codeRemindOrInfo == 11)
		{
			tv_infoAndRemind_title.setText(getString(R.string.home_new_remind));
		}else
		{
			tv_infoAndRemind_title.setText(getString(R.string.home_new_information));
		}
	}
	
	/*
	 * do clic remind or information
	 */
	private void doRemind()
	{
		// itemCode decides which branch getDataFromNet, loadMoreInformationData and the click
		// listeners take.
		itemCode = 0;
		// 点击查看
		if (codeRemindOrInfo==11)
		{
			// The loading dialog is created and shown once, later shown again, and dismissed at
			// the end of every handler message.
			if (mDialog == null)
			{
				mDialog = getDialogQQAndSina(context);
			} else
			{
				mDialog.show();
			}
			getDataFromNet();
		} 
		// 点击提醒,先从缓存文件中取数据
		else
		{
			getUid();
			if (!"".equals(uid) && uid != null)
			{
				sp.edit().putInt(Config.INFORMATION_CHOOSE, 2).commit();
				// An existing adapter means the list has already been shown once, so a later start
				// refreshes from the server instead of rereading the cache.
				if (adapterRemind != null)
				{
					getDataFromNet();
				} else
				{
					if (mDialog == null)
					{
						mDialog = getDialogQQAndSina(context);
					} else
					{
						mDialog.show();
					}
					getRemindData();
				}
			}
		}
	}
	
	private void getRemindData()
	{
		listRemindTemporary=null;
		if(fileCacheRemind!=null)
		{
			// The cached text was encrypted by doCache, so it must be decrypted with the same key
			// before remindParse can read it.
			String resultC = mDetailCache.readFile(fileCacheRemind);
			resultC =  mEncryptCache.desCbcDecrypt("20141230", resultC);
			
			listRemindTemporary = fanParse.remindParse(resultC, db, mFanEmojiUtil);
			// An unreadable or empty cache falls back to the network, so the dialog is still
			// dismissed by whatever message the fetch sends.
			if(listRemindTemporary==null||listRemindTemporary.size()==0)
			{
				getDataFromNet();
			}else
			{
				// The page counter is rebuilt from how many cached rows there are at 30 per page,
				// so load-more continues after the cached rows.
				pagenowRemind = new HomepageUtil(context).getPagenow(listRemindTemporary.size(), 30);
				// remindCode marks that the rows shown came from the cache (1) and not the server
				// (0).
				remindCode=1;
				handlerInformation.sendEmptyMessage(2);
			}
		}else
		{
			getDataFromNet();
		}
	}
	
	private void doInfo()
	{
		sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		itemCode = 1;
		// Code 22 fetches from the server straight away, just as code 11 does for reminds.
		if (codeRemindOrInfo == 22)
		{
			if (mDialog == null)
			{
				mDialog = getDialogQQAndSina(context);
			} else
			{
				mDialog.show();
			}
			getDataFromNet();
		}else if ("".equals(uid) || uid == null)
		{
		} else
		{
			sp.edit().putInt(Config.INFORMATION_CHOOSE, 3).commit();
			if (adapterInfo != null)
			{
				getDataFromNet();
			} else
			{
				if (mDialog == null)
				{
					mDialog = getDialogQQAndSina(context);
				} else
				{
					mDialog.show();
				}
				// Unlike reminds, information is read from the cache only when offline; when
				// online, the first page always comes from the server.
				if(checkNetwork())
				{
					getDataFromNet();
				}else
				{
					getInformationData();
				}
			}
		}
		
	}
	private void getInformationData()
	{
		listInformationTemporary=null;
		if(fileCacheInfo!=null)
		{
			
			String resultC = mDetailCache.readFile(fileCacheInfo);
			resultC =  mEncryptCache.desCbcDecrypt("20141230", resultC);
			listInformationTemporary = fanParse.informationParse(resultC, db,mFanEmojiUtil);
			if(listInformationTemporary==null||listInformationTemporary.size()==0)
			{
				getDataFromNet();
			}else
			{
				// Information pages are counted at 10 rows each, so for example 25 cached rows
				// give a different page number than the 30-row pages used for reminds.
				pagenowInformation = new HomepageUtil(context).getPagenow(listInformationTemporary.size(), 10);
				informationCode=1;
				handlerInformation.sendEmptyMessage(1);
			}
		}else
		{
			getDataFromNet();
		}
	}
	
	/*
	 * getDataFromNet
	 */
	public void getDataFromNet()
	{
		// A refresh always reloads page 1, so both counters restart and the next load-more asks
		// for page 2.
		pagenowInformation = 1;
		pagenowRemind = 1;
		if (fanApi == null)
		{
			fanApi = new FanApi(context);
		}
		if (fanParse == null)
		{
			fanParse = new FanParse(context);
		}
		if (itemCode == 0)
		{
			// Offline sends message 4, which toasts and stops the spinner without touching the
			// current list.
			if (checkNetwork())
			{
				new Thread(new Runnable()
				{
					public void run()
					{
						String result="";
						listRemind = null;
						// Up to three attempts: each pass calls the server only while result is
						// still null or empty, so a reply on the first try makes the other two
						// passes do nothing.
						for (int whileCode = 0; whileCode <3 ; whileCode++)
						{
							if("".equals(result)||result==null)
							{
								result = fanApi.getUserNotice(uid
										, pagenowRemind+""
										,"30");
							}
						}
						Log.i("result2", " && refresh " + result);
						if (!"".equals(result) && result != null)
						{
							// The parsed rows are handed over through the shared field, and
							// message 2 makes the main thread display them.
							listRemindTemporary = fanParse.remindParse(result, db, mFanEmojiUtil);
							remindCode=0;
							handlerInformation.sendEmptyMessage(2);
							// Only a non-empty server reply is cached; it runs after the message
							// is sent, so writing the file on this worker thread does not hold up
							// the display.
							doCache(fileCacheRemind, fileTimeRemind, result, CACHE_NAME_1_REMIND, CACHE_NAME_2, "", TIME_REMIND);
						} else
						{
							// Message 7 only stops the refresh spinner (and dismisses the dialog),
							// leaving the shown list as it was.
							handlerInformation.sendEmptyMessage(7);
						}
					}
				}).start();
			}else
			{
				handlerInformation.sendEmptyMessage(4);
			}
			
		} else
		{
			informationCode=0;
			if (checkNetwork())
			{
				new Thread(new Runnable()
				{
					public void run()
					{
						String result="";
						for (int whileCode = 0; whileCode <3 ; whileCode++)
						{
							if("".equals(result)||result==null)
							{
								// The information request sends no page size, unlike the remind
								// request, which asks for 30 rows.
								result = fanApi.getPmList(uid, pagenowInformation+"");
							}
						}
						if (!"".equals(result) && result != null)
						{
							// Message 1 checks the status of the first parsed row before building
							// a new adapter.
							listInformationTemporary =(ArrayList<Info>) fanParse.informationParse(result, db,mFanEmojiUtil);
							handlerInformation.sendEmptyMessage(1);
							doCache(fileCacheInfo, fileTimeInfo, result, CACHE_NAME_1_INFORMATION, CACHE_NAME_2, "", TIME_INFO);
						}else
						{
							handlerInformation.sendEmptyMessage(7);
						}
					}
				}).start();
			}else
			{
				handlerInformation.sendEmptyMessage(4);
			}
		}

	}
	
	public void loadMoreInformationData()
	{
		if (fanApi == null)
		{
			fanApi = new FanApi(context);
		}
		if (fanParse == null)
		{
			fanParse = new FanParse(context);
		}
		if (itemCode== 0)
		{
			// The page number is advanced before the request, so a load-more right after a refresh
			// asks for page 2.
			pagenowRemind++;
			new Thread(new Runnable()
			{
				public void run()
				{
					String result="";
					for (int whileCode = 0; whileCode <3 ; whileCode++)
					{
						if("".equals(result)||result==null)
						{
							result = fanApi.getUserNotice(uid
									, pagenowRemind+""
									,"30");
						}
					}
					
					if (!"".equals(result) && result != null)
					{
						// Unlike a refresh, nothing is cached here; message 6 appends these rows
						// to listRemind.
						listRemindTemporary = fanParse.remindParse(result, db, mFanEmojiUtil);
						remindCode=0;
						handlerInformation.sendEmptyMessage(6);
					}else
					{
						// Message 44 stops both spinners and removes the list footer after a
						// second.
						handlerInformation.sendEmptyMessage(44);
					}
				}
			}).start();
		} else
		{
			pagenowInformation++;
			new Thread(new Runnable()
			{
				public void run()
				{
					String result="";
					for (int whileCode = 0; whileCode <3 ; whileCode++)
					{
						if("".equals(result)||result==null)
						{
							result = fanApi.getPmList(uid, pagenowInformation+"");
						}
					}
					// Load-more needs a first page to add to, so it fails over to message 44 when
					// no information list has been loaded yet.
					if (!"".equals(result) && result != null&&listInformationTemporary!=null)
					{
						final String resultMore = result;
						// Parsing is posted to the handler so that the shared list the adapter
						// shows is only changed on the main thread.
						handlerInformation.post(new Runnable()
						{
							public void run()
							{
								// The list passed is the same object that message 1 assigned to
								// list and gave to adapterInfo, so message 5 only has to notify
								// the adapter.
								fanParse.informationParseLoadmore(resultMore, db,(ArrayList<Info>)listInformationTemporary,mFanEmojiUtil);
								handlerInformation.sendEmptyMessage(5);
							}
						});
					}else
					{
						handlerInformation.sendEmptyMessage(44);
					}
				}
			}).start();
		}
	}
	
	private void getRemindAdapter()
	{
		// A new adapter is built on each full load; load-more reuses it and adds rows to
		// listRemind.
		adapterRemind = new RemindAdapter(context, listRemind);
	}
	private void getInformationAdapter()
	{
		// The adapter is built on list, the same object as listInformationTemporary, which
		// load-more later extends in place.
		adapterInfo = new InformationAdapter(context, list,2127,null);
	}
	
	/**
	 * Flag 2 is Pattern.CASE_INSENSITIVE. For a note holding "|tid=123|Title|/tid|", group 1 gives
	 * tid "123"; the ptid form is checked second, so when both are present its id wins.
	 */
	private void getTid(String note)
	{
		matcher2 = Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|", 2).matcher(note);
		matcher3 = Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|", 2).matcher(note);
		if (matcher2.find())
		{
			tid = matcher2.group(1);
		}
		
		if (matcher3.find())
		{
			tid = matcher3.group(1);
		}
	}
	/**
	 * Fills info from markup in a remind note, using patterns chosen by type_; "post" and any
	 * unknown type keep code 1, which matches no case, so info is left unchanged.
	 */
	public void getMatcheJudge(String type_, String note,Info info)
	{
		if ("".equals(note) || note == null)
		{
			// An empty note only shows a toast; the caller still starts its activity with info
			// unchanged.
			toastMes(" 出错啦，刷新重试吧");
		} else
		{
			Matcher matcher4 = null, matcher5 = null, matcher6 = null, matcher7 = null, matcher9 = null, matcher10 =null;
			int code =1;
			if ("qid".equals(type_))
			{
				code= 4;
				matcher4 = Pattern.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|", 2).matcher(note);
				matcher10 = Pattern.compile("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", 2).matcher(note);
			} else if ("aid".equals(type_))
			{
				code=5;
				matcher5 = Pattern.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", 2).matcher(note);
			} else if ("aidcomment".equals(type_))
			{
				code = 10;
				matcher4 = Pattern.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|", 2).matcher(note);
				matcher5 = Pattern.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", 2).matcher(note);
				matcher10 = Pattern.compile("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", 2).matcher(note);
			} else if ("post".equals(type_))
			{
			} else if ("yueban".equals(type_))
			{
				code=6;
				matcher6 = Pattern.compile("\\|yueban\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/yueban\\|", 2).matcher(note);
			}else if ("live".equals(type_))
			{
				code=7;
				matcher7 = Pattern.compile("\\|live\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/live\\|", 2).matcher(note);
				matcher9 = Pattern.compile("\\|live\\=(.+?)\\|(.+?)\\|\\/live\\|", 2).matcher(note);
			}
			switch (code)
			{
			case 4:
				String aid_,title,qid_;
				// For "|wenda=cid-abc&77|x|/wenda|", group 1 "abc" is not a number, so ccc stays 0
				// and "abc" becomes subject and title, with aid_ "77"; for "cid-5&77" only aid_ is
				// set.
				if (matcher10.find())
				{
					int ccc = 0;
					try
					{
						ccc = Integer.valueOf(matcher10.group(1));
					} catch (Exception e)
					{
					}
					if (ccc!=0)
					{
					} else
					{
						title = matcher10.group(1);
						info.setSubject(title);
						info.setTitle(title);
					}
					aid_=matcher10.group(2);
					info.setAid_(aid_);
				}
				// A qid marker sets the question id and overwrites the subject with its title
				// text, e.g. "|wenda=qid-42|Title|/wenda|" gives qid_ "42" and subject "Title".
				if (matcher4.find())
				{
					title = matcher4.group(2);
					qid_ = matcher4.group(1);
					info.setSubject(title);
					info.setQid_(qid_);
				}
				break;
			case 5:
				// In the aid form, group 1 is the question id, group 2 the answer id and group 3
				// the title shown.
				if (matcher5.find())
				{
					title = matcher5.group(3);
					qid_ = matcher5.group(1);
					aid_ = matcher5.group(2);
					info.setSubject(title);
					info.setTitle(title);
					info.setAid_(aid_);
					info.setQid_(qid_);
				}
				break;
			case 6:
				if (matcher6.find())
				{
					String partner_id = matcher6.group(1);
					String pid = matcher6.group(2);
					info.setPid(pid);
					info.setPartner_id(partner_id);
				}
				break;
			case 7:
				String live_id, c_id;
				// The live form with an "&" carries a comment id; only when it is absent is the
				// shorter form tried, which gives just the live id.
				if (matcher7.find())
				{
					live_id = matcher7.group(1);
					c_id = matcher7.group(2);
					info.setLive_id(live_id);
					info.setComment(c_id);
				}else
				{
					if(matcher9.find())
					{
						live_id = matcher9.group(1);
						info.setLive_id(live_id);
					}
				}
				break;
			// Applies the same cid and qid handling as case 4, so a comment reply carries both the
			// answer and the question ids.
			case 10:
				if (matcher10.find())
				{
					int ccc = 0;
					try
					{
						ccc = Integer.valueOf(matcher10.group(1));
					} catch (Exception e)
					{
					}
					if (ccc!=0)
					{
					} else
					{
						title = matcher10.group(1);
						info.setSubject(title);
						info.setTitle(title);
					}
					info.setAid_(matcher10.group(2));
				}
				if (matcher4.find())
				{
					title = matcher4.group(2);
					qid_ = matcher4.group(1);
					info.setSubject(title);
					info.setQid_(qid_);
				}
				if(matcher5.find())
				{
					matcher5.group(3);
					matcher5.group(1);
				}
				break;
			}
		}
	}
	
	/**
	 * 长按消息项，弹出删除选择框
	 */
	AdapterView.OnItemLongClickListener longListenner=new AdapterView.OnItemLongClickListener(){

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int pos, long id)
		{
			// Long-press only acts on the information page; returning true still consumes the
			// press on the remind page, so no click follows it.
			Info info = (Info)parent.getItemAtPosition(pos);
			if(info==null)
			{
				return false;
			}
			if(itemCode!=0)
			{
				// The position is kept for message 8, which removes this row once the server
				// confirms the delete.
				position=pos;
				showSelect(context, info);
			}
			return true;
		}
		
	};
	
	/**
	 * item点击监听器，根据type_跳转相应的activity
	 */
	AdapterView.OnItemClickListener itemInformaitonListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
				
				Info info = (Info) parent.getItemAtPosition(position);
				if(info==null)
				{return;}
				
				// On the remind page the target screen is chosen from type_ and typeDetail; the
				// information page always opens InformationDetail.
				if (itemCode == 0)
				{
					intent = null;
					Log.i("result2", "   type ="+info.getType_());
					if ("article12".equals(info.getType_())
							|| "article".equals(info.getType_()))
					{
						// For plain "article" reminds the article id comes from from_id; a
						// typeDetail other than the three article kinds leaves intent null, so the
						// click does nothing.
						if("article".equals(info.getType_()))
						info.setIdString(info.getFrom_id());
						if("article".equals(info.getTypeDetail())||"articlezan".equals(info.getTypeDetail()))
						{
							intent = new Intent(context, ArticleActivity.class);
							info.setCodeActivity(1);
						}else if("articlecomment".equals(info.getTypeDetail()))
						{
							intent = new Intent(context, ArticleCommentFromRemindActivity.class);
							info.setCodeActivity(1);
						}
					} else if("article".equals(info.getTypeDetail())||"articlecomment".equals(info.getTypeDetail())||"articlezan".equals(info.getTypeDetail()))
					{
						info.setIdString(info.getFrom_id());
						if("article".equals(info.getTypeDetail())||"articlezan".equals(info.getTypeDetail()))
						{
							intent = new Intent(context, ArticleActivity.class);
							info.setCodeActivity(1);
						}else if("articlecomment".equals(info.getTypeDetail()))
						{
							intent = new Intent(context, ArticleCommentFromRemindActivity.class);
							info.setCodeActivity(1);
						}
						
					}else if ("post".equals(info.getType_()))
					{
						// tid is a shared field that is reset after each launch, so an empty
						// result here means this note had no tid or ptid marker.
						getTid(info.getNote());
						if ("".equals(tid) || tid == null)
						{
							toastMes(getString(R.string.article_what_events));
							return;
						}
						{
							info.setIdString(tid);
							info.setCodeActivity(1);
							info.setOldTid(tid);
							intent = new Intent(context, ArticleActivity.class);
						}
					} else if ("qid".equals(info.getType_()))
					{
						getMatcheJudge("qid", info.getNote(), info);
						intent = new Intent(context, QaaQuestionActivity.class);
					} else if ("aid".equals(info.getType_()))
					{
						getMatcheJudge("aid", info.getNote(), info);
						intent = new Intent(context, AnswerQuestionActivity.class);
						intent.putExtra("from_information",true);
					} else if ("aidcomment".equals(info.getType_()))
					{
						getMatcheJudge("aidcomment", info.getNote(), info);
						// A reply to a question opens the question screen; every other answer
						// comment opens the answer screen.
						if("reply_question".equalsIgnoreCase(info.getTypeDetail()))
						{
							intent = new Intent(context, QaaQuestionActivity.class);
						}else
						{
							intent = new Intent(context, AnswerQuestionActivity.class);
						}
						info.setUid(info.getU_uid());
					} else if ("yueban".equals(info.getType_()))
					{
						getMatcheJudge("yueban", info.getNote(), info);
						intent = new Intent(context, PartnerDetail.class);
					} else if ("live".equals(info.getType_()))
					{
						info.setCodeLiveList(2);
						getMatcheJudge("live", info.getNote(), info);
						intent = new Intent(context, PlLiveScanDetailActivity.class);
					}else if ("welfare".equals(info.getType_()))
					{
						intent = null;
						toastMes("对不起,此消息暂时不支持跳转");
						return;
					}else
					{
						intent =null;
					}
				}else
				{
					Intent i=new Intent(context, InformationDetail.class);
					info.setUserInfo_uid(mUid);
					tid="";
					i.putExtra("info", info);
					// Request code 110 makes onActivityResult refetch the list when the detail
					// screen returns.
					startActivityForResult(i, 110);
				}
				if(intent!=null)
				{
					intent.putExtra("info", info);
					tid = "";
					context.startActivity(intent);
				}
		}
	};
	
	/*
	 * 所有界面的按钮监听器
	 */
	View.OnClickListener listenerInformation = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.tv_informationActivity_back:
					finish();
					break;
			}
		}
	};
	
	Handler handlerInformation = new Handler()
	{	
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(msg.what==1)
			{
				// An empty page still has to dismiss the dialog and stop the spinner here, because
				// the return skips the dismiss at the end of handleMessage.
				if(listInformationTemporary==null||listInformationTemporary.size()==0)
				{
					if (mDialog != null)
					{
						mDialog.dismiss();
					}
					swipeRefreshLayout_saila.setRefreshing(false);
					return;
				}
				list = (ArrayList<Info>)listInformationTemporary;
				// The first row carries the server status: "1" shows the rows, "-1" toasts that
				// there are no messages, and any other non-empty value is shown as the message
				// itself.
				status = list.get(0).getStatus();
				if("1".equals(status))
				{
					getInformationAdapter();
					lv_information_list.setAdapter(adapterInfo);
				}else if("-1".equals(status))
				{
					toastMes(getString(R.string.no_information));
				}else if(!"".equals(status)&&status!=null)
				{
					toastMes(status);
				}
				swipeRefreshLayout_saila.setRefreshing(false);
			}
			else if(msg.what==2)
			{
				listRemind = listRemindTemporary;
				getRemindAdapter();
				lv_information_list.setAdapter(adapterRemind);
				swipeRefreshLayout_saila.setRefreshing(false);
			}else if(msg.what ==4)
			{
				toastMes(getString(R.string.check_network));
				swipeRefreshLayout_saila.setRefreshing(false);
			}else if(msg.what ==44)
			{
				forNoNetwort();
			}else if(msg.what ==5)//加载更多
			{
				if(listInformationTemporary==null||listInformationTemporary.size()==0)
				{
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
					return;
				}
				list =(ArrayList<Info>)listInformationTemporary;
				status = list.get(0).getStatus();
				if("1".equals(status))
				{
					adapterInfo.notifyDataSetChanged();
					// Scrolls back to the first visible row captured before the load, so the list
					// does not jump to the top after the new rows arrive.
					lv_information_list.setSelection(bottomInformation);
				}else if("-1".equals(status))
				{
					toastMes(getString(R.string.no_information));
				}else if(!"".equals(status)&&status!=null)
				{
					toastMes(status);
				}
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
			}else if(msg.what ==6)//  remind
			{
				if(listRemindTemporary==null||listRemindTemporary.size()==0)
				{
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
					return;
				}
				try
				{
					// A failure while appending is swallowed, so the remind list stays as it was
					// and the spinners still stop.
					listRemind.addAll(listRemindTemporary);
					adapterRemind.notifyDataSetChanged();
				}catch (Exception e)
				{
				}
				lv_information_list.setSelection(bottomInformation);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
			}else if(msg.what==7)
			{
				swipeRefreshLayout_saila.setRefreshing(false);
			}else if(msg.what == 8)
			{
				// status here was set by the delete thread in del; "1" drops the long-pressed row
				// at the stored position.
				if("1".equals(status))
				{
					list.remove(position);
					adapterInfo.notifyDataSetChanged();
				}else if(!"".equals(status)&&status!=null)
				{
					toastMes(status);
				}
			}
			// Each message ends by dismissing the loading dialog, whichever branch ran.
			if (mDialog != null)
				mDialog.dismiss();
		}
	};
	/*
	 * 返回键关闭界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the screen; returning false for every key leaves other keys to default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
		}
		return false;
	}

	/**
	 * 底部对话框选择
	 */
	public Dialog showSelect(Context context,final Info info)
	{
	    final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
	    LinearLayout layout = (LinearLayout) ((LayoutInflater)context.
	    		getSystemService("layout_inflater")).
	    		inflate(R.layout.information_dialog, null);
	    TextView tv_del=(TextView)layout.findViewById(R.id.tv_del);
	    TextView tv_cancle=(TextView)layout.findViewById(R.id.tv_cancle);
	    tv_del.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				del(info);
				dlg.dismiss();
			}
		});
	    tv_cancle.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dlg.dismiss();
			}
		});
	    // The minimum width is larger than any screen, so the sheet is as wide as the dialog
	    // window allows; with bottom gravity and a large negative y it sits at the bottom edge.
	    layout.setMinimumWidth(10000);
	    final Window window = dlg.getWindow();
	    android.view.WindowManager.LayoutParams lp = window.getAttributes();
	    lp.x = 0;
	    lp.y = -1000;
	    lp.gravity = Gravity.BOTTOM;
	    dlg.onWindowAttributesChanged(lp);
	    dlg.setCanceledOnTouchOutside(true);
	    dlg.setContentView(layout);
	    dlg.show();
	    return dlg;
	}
	public void del(final Info info)
	{
		if (!checkNetwork())
		{
			toastMes(getString(R.string.no_network));
			return;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				result="";
				// Up to three tries, as in the fetch methods; if every try fails, the empty result
				// is still parsed and its status sent with message 8.
				for (int code = 0; code <3 ; code++)
				{
					if("".equals(result)||result==null)
					{
						// The delete removes the conversation with the row's touid, not a single
						// message.
						result = fanApi.deletePmUser(uid, info.getTouid());
					}
				}
				status = fanParse.delInfomation(result);
				handlerInformation.sendEmptyMessage(8);
			}
		}).start();
	}
	
	/* 
	 * 保存一次数据后，记录一下时间
	 */
	private void doCache(File fileCache,File fileTime,String result,String cache_name1,String cache_name2,String cache_name3,String time_1)
	{
		// The old cache file is removed first, and the new text is encrypted with the key that
		// getRemindData and getInformationData decrypt with.
		ArticleHtmlUtil.deleteRecursive(fileCache);					
		result = mEncryptCache.desCbcEncrypt("20141230", result);	
		mDetailCache.saveFile(result, cache_name1, cache_name2, cache_name3);
		// The time stamp is written under its own name parts, so each cache file has a matching
		// file recording when it was last saved.
		setCurrentTimeInCache(fileTime, time_1, cache_name2, cache_name3);
	}

	/* 
	 * 记录当前时间
	 */
	private void setCurrentTimeInCache(File fileTime,String n1time,String n2,String n3)
	{
		// Stored as text in the form year-month-day hour:minute:second, replacing any earlier
		// stamp file.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		Date dateNow = new Date(System.currentTimeMillis());
		String timenow = df.format(dateNow);
		if(fileTime!=null&&fileTime.exists())ArticleHtmlUtil.deleteRecursive(fileTime);
		mDetailCache.saveFile(timenow, n1time, n2, n3);
	}
	
	/**
	 * Reads the uid from preferences. If it is empty, it writes empty values back (the login is
	 * kept in the preferences only).
	 */
	public void getUid()
	{
		uid = sp.getString(PrefKeys.UID_KEY, "");
		if ("".equals(uid) || uid == null)
		{
			uidList = null;
			// The login is kept in the preferences only (the old tb_fan_login table is gone).
			if (uidList == null || uidList.size() == 0)
			{
				// All five profile fields are blanked, so a missing uid also clears the stored
				// email, name and avatar.
				uid = "";
				activate_email = "";
				login_email = "";
				userName = "";
				imageUrl = "";
			} else
			{
				Info info = uidList.get(0);
				uid = info.getUserInfo_uid();
				activate_email = info.getUserInfo_activate();
				login_email = info.getUserInfo_email();
				userName = info.getUserInfo_username();
				imageUrl = info.getUserInfo_avatarurl();
			}
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(PrefKeys.UID_KEY, uid);
			ed.putString(PrefKeys.KEY_ACTIVE_STATUS, activate_email);
			ed.putString(PrefKeys.EMAIL_KEY, login_email);
			ed.putString(PrefKeys.USERNAME_KEY, userName);
			ed.putString(PrefKeys.AVATAR_KEY, imageUrl);
			ed.commit();
		} else
		{
			// With a uid present, the remaining profile fields are only read, never written.
			activate_email = sp.getString(PrefKeys.KEY_ACTIVE_STATUS, "");
			login_email = sp.getString(PrefKeys.EMAIL_KEY, "");
			userName = sp.getString(PrefKeys.USERNAME_KEY, "");
			imageUrl = sp.getString(PrefKeys.AVATAR_KEY, "");
		}
			
		
	}
	
	public FlowerDialog getDialogQQAndSina(Context context)
	{
		// Always creates and shows a new dialog and stores it in mDialog, which callers then reuse
		// with show().
		mDialog = FlowerDialog.createDialog(context);
		mDialog.show();
		return mDialog;
	}
	/*
	 * message to toast
	 */
	public void toastMes(String message)
	{
		Toast toast=Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	
	/*
	 * check network
	 */
	public boolean checkNetwork()
	{
		NetworkChecker network=new NetworkChecker(this);
		// Each call builds a new checker, so the state is read afresh at the moment of the call.
		return network.isConnected();
	}
	
	private void forNoNetwort()
	{
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		// The footer is removed a second after both spinners stop, so the load-more indicator
		// disappears instead of staying visible.
		swipeRefreshLayout_saila.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}
	
	private void initSwipeRefresh()
	{
		final JuneUtil mJuneUtil = new JuneUtil(this);
		swipeRefreshLayout_saila =(Saila)this.findViewById(R.id.swipeRefreshLayout_informationActivity);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());//设置刷新时的颜色变化
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());//设置背景颜色
		
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener()
		{
			@Override
			public void onLoadMore()
			{
				if (checkNetwork())
				{
					// The 10 ms delay lets the list settle before the first visible row is
					// recorded as the spot to return to after loading.
					lv_information_list.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							bottomInformation = lv_information_list.getFirstVisiblePosition();
							loadMoreInformationData();
						}
					}, 10);
				} else
				{
					toastMes(getString(R.string.no_network));
					// When offline the load-more spinner is stopped after a second via
					// forNoNetwort, leaving the current rows in place.
					lv_information_list.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							forNoNetwort();
						}
					}, 1000);
				}
			}
		});
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// The one-second delay keeps the pull-down animation visible before the fetch
				// starts; load-more is re-enabled so that a fresh first page can be paged again.
				swipeRefreshLayout_saila.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						swipeRefreshLayout_saila.canBeLoadingMore(true);
						if (checkNetwork())
						{
							lv_information_list.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									getDataFromNet();
								}
							}, 10);
						} else
						{
							toastMes(getString(R.string.no_network));
							lv_information_list.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									swipeRefreshLayout_saila.setRefreshing(false);
								}
							}, 1000);
						}
					}
				}, 1000);
			}
		});
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refetches page 1 of the current list whenever any started-for-result screen returns,
		// whatever the request or result code.
		getDataFromNet();
	}
}
