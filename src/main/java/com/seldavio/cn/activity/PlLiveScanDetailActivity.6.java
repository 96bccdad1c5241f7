package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.ShareWidget;

import java.io.File;

/**
 * Lint suppression covers API level checks, inflating layouts without a parent, and the Toast
 * calls below that pass 3000 as a duration instead of LENGTH_SHORT or LENGTH_LONG.
 */
@SuppressLint({ "NewApi", "InflateParams", "ShowToast" })
public class PlLiveScanDetailActivity extends BaseActivity implements
		View.OnClickListener,AbsListView.OnScrollListener,ShareWidget.DetailShare {

	// Shared by every background thread in this class; a second request started before the first
	// finishes overwrites it, so handlers must read the parsed Info, not this string.
	private String result;//网络请求返回结果
	
	private EditText et_live_comment;//评论输入框
	
	private Saila sv_detail;
	
	private String live_uid="";//当前直播的用户UID
	
	private String live_id="";//当前直播ID

	private Info info = null;//当前一条评论的信息模型
	private Info infoComment = null;//直播详情的解析结果
	private Info parseInfo = null;//赞之类的操作中用到的自定义信息模型

	private DetailUtil mDetailUtil;
    
	private String content="";//要写的评论内容
	
	private int page=1;//页码
	
	private String comment_id="";//要评论的目标ID
	
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private File fileLiveDetail = null;
	
	private int zan=0;//是否赞了
	
	private String c_id="";//快讯id
	
	private int comment=0;//是否评论了
	
	private FanEmojiUtil mFanEmojiUtil=null;
	private boolean withCache = false;
	
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private boolean needMaster=false;
	
	private String concernOrNot="0";//是否关注该创建直播的人
	private Context context = null;
	
	Handler handler;
	Handler handleSyn;
	/**
	 * 加载评论界面信息
	 */
	public void getDataFromNet() {
		infoComment = new Info();
		page=1;
		if (null==live_id || "".equals(live_id)||"0".equals(live_id) || "null".equals(live_id) )
			HomepageUtil.setCustomIncidentParamsNoCity(context, getString(R.string.LiveInfo_id_null),getString(R.string.LiveInfo_id_null_id));
		
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
			sv_detail.removeFootView();
            sv_detail.setRefreshing(false);
            if(dialog != null) dialog.dismiss();
		} 
		else if (!"".equals(live_id) && null != live_id) {
			Log.i("result2", " liveDetail c_id="+c_id+" liveId="+live_id);

			new Thread(new Runnable() {

				@Override
				public void run() {
					Print.LogPrint("PlLiveScanDetail--->getDataFromNet()");
					// Whether to read from the master source is decided per live, keyed as "live"
					// plus the live id, so a recent write on this live forces fresh data.
					needMaster =  mFanSynchronizationWriteCache.needMasterWhileRefresh("live"+live_id);
					Log.i("result2", " sendLiveDetail needMaster ="+needMaster);
					result = fanApi.sendLiveDetail(live_id, uid, c_id,needMaster);
					Log.i("result2", "  live ="+result);
					// handleSyn is signalled with 0 right after the detail request, before
					// parsing; writes below signal it with 1 instead.
					handleSyn.sendEmptyMessage(0);
					// 加判断网络请求的数据是否为null
					if (result != null && !"".equals(result)) {
						infoComment = fanParse.parseLiveDetail(result,mDetailUtil,mFanEmojiUtil);
						if(infoComment != null && "1".equals(infoComment.getStatus())) {

							if(infoComment.getIsZan() != null){
								// Integer.valueOf throws NumberFormatException on a non-numeric
								// value, which would end this thread before any handler message is
								// sent.
								zan=Integer.valueOf(infoComment.getIsZan());
							}
							if(infoComment.getFollows() != null){
								concernOrNot = infoComment.getFollows();
							}

							//保存详情接口的请求数据到本地
							if(fileLiveDetail.exists())
								DetailUtil.deletePicFile(fileLiveDetail);
							// The cache is written encoded under a fixed key string; reading it
							// back needs the same key, so both sides must change together.
							result = mEncryptCache.encode("20141230", result);
							// Stored under the live id with the "detail" and "liveInfo" names;
							// liveDetailMore saves under a different name pair, so the two caches
							// never overwrite each other.
							mDetailCache.saveJsonToFileTxt(result, live_id, "detail", "liveInfo");
							
						}
						// Runs even when status is not "1", so live_uid takes whatever uid the
						// parser returned for a failed response.
						live_uid=infoComment.getUid();
						// Any pagenow other than "1" is treated as more pages to load; message 0
						// means more, 1 means last page, 100 means empty or null response.
						if (!"1".equals(infoComment.getPagenow())) {
							// 表示还有下一页数据
							handler.sendEmptyMessage(0);
							Print.LogPrint("PlLiveScanDetail--->getDataFromNet().handler.sendEmptyMessage(0);");
						} else {
							Print.LogPrint("PlLiveScanDetail--->getDataFromNet().handler.sendEmptyMessage(1);");
							// 表示没有下一页数据
							handler.sendEmptyMessage(1);
						}
					} else {
						handler.sendEmptyMessage(100);
						Print.LogPrint("PlLiveScanDetail--->getDataFromNet().handler.sendEmptyMessage(100);");
					}

				}
			}).start();
		} else {
			toastMes(getString(R.string.live_null));
			sv_detail.removeFootView();
            sv_detail.setRefreshing(false);
            if(dialog != null) dialog.dismiss();
		}
	}
	

	/**
	 * 加载评论下一页
	 */
	public void liveDetailMore() {
		// page is reset to 1 here as well, so this load does not advance a page counter.
		infoComment = new Info();
		page=1;
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
			sv_detail.removeFootView();
            sv_detail.setRefreshing(false);
            if(dialog != null) dialog.dismiss();
		} 
		else if (!"".equals(live_id) && null != live_id) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Always asks for master data, unlike the first load, which asks only when
					// needed.
					result = fanApi.sendLiveDetail(live_id, uid, c_id,true);
					infoComment = fanParse.parseLiveDetail(result,mDetailUtil,mFanEmojiUtil);
					
					/** 保存本条快讯内容到本地 */
					if(infoComment != null && "1".equals(infoComment.getStatus())){
						
						if(fileLiveDetail.exists()){
							DetailUtil.deletePicFile(fileLiveDetail);
						}
						if(infoComment.getFollows() != null){
							concernOrNot = infoComment.getFollows();
						}
						result = mEncryptCache.encode("20141230", result);
						// Cache name combines uid, the literal "uid" and the live id, e.g. uid 12
						// and live 7 give "12uid7".
						mDetailCache.saveJsonToFileTxt(result, uid+"uid"+live_id, "live", "detail");
					}
					
					// Message 10 is sent whether or not parsing succeeded, so its handler must
					// cope with a null or failed infoComment.
					handler.sendEmptyMessage(10);

				}
			}).start();
		} else {
			toastMes(getString(R.string.live_null));
			sv_detail.removeFootView();
            sv_detail.setRefreshing(false);
            if(dialog != null) dialog.dismiss();
		}
	}

	/**
	 * 发表评论
	 */
	public void writeComment() {
		content = et_live_comment.getText().toString();
		// Created before the empty check so the handler can read info even when no request is
		// made.
		info=new Info();//提前先实例化，后面要调用info
		if(content!=null&&!"".equals(content))
		{
			if (!checkNetwork()) {
				if(dialog != null) dialog.dismiss();//关闭弹出窗口
				toastMes(getString(R.string.no_network));
			} else {
				// Marks that a comment was attempted before the request returns.
				comment=1;
				new Thread(new Runnable() {

					@Override
					public void run() {
						String liveComment = content;
				        // Emoji in the text are converted by FanEmojiUtil before sending.
				        liveComment = new FanEmojiUtil(
								PlLiveScanDetailActivity.this)
								.sendEmoji(liveComment);

						result = "";
						handleSyn.sendEmptyMessage(1);
						// Clearing this makes the next load skip the cache so the new comment
						// shows up.
						withCache = false;
							result = fanApi.writeLiveComment(uid, live_id,
									live_id, comment_id, "live", liveComment);
							// Passes for any non-empty result; a null result is not equal to ""
							// and also passes, so the parser may receive null.
							if (!"".equals(result) || null == result) {
								info = fanParse.parseWriteComment(result);
								handler.sendEmptyMessage(2);
								// Called from the worker thread, not the UI thread.
								sv_detail.canBeLoadingMore(true);
							}
					}
				}).start();
			}
		}else{
			if(dialog != null) dialog.dismiss();//关闭弹出窗口
			toastMes("评论内容不能为空！");
		}
		

	}
	
	public void sendZan() {
		// Api and parser are rebuilt on every call, replacing the shared instances.
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!checkNetwork()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		} else if (!"".equals(live_id) && null != live_id) {
			// Message 31 goes out before the request so the screen can update at once; message 3
			// follows with the parsed answer.
			handler.sendEmptyMessage(31);
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = fanApi.sendLiveZan(live_id, uid);
					handleSyn.sendEmptyMessage(1);
					parseInfo = fanParse.parseLiveZan(result);
					handler.sendEmptyMessage(3);

				}
			}).start();
		} else {
			Toast.makeText(this, getResources().getString(R.string.live_null),
					3000).show();
		}
	}
	
	public void cancelZan() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!checkNetwork()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		} else if (!"".equals(live_id) && null != live_id) {
			handler.sendEmptyMessage(32);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Cancelling uses the same zan request as sending; only the handler messages
					// differ (32 before, 33 after).
					result = fanApi.sendLiveZan(live_id, uid);
					handleSyn.sendEmptyMessage(1);
					parseInfo = fanParse.parseLiveZan(result);
					handler.sendEmptyMessage(33);

				}
			}).start();
		} else {
			Toast.makeText(this, getResources().getString(R.string.live_null),
					3000).show();
		}
	}
	
	public void sendCollect() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!checkNetwork()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		} else if (!"".equals(live_id) && null != live_id) {
			handler.sendEmptyMessage(41);
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = fanApi.sendLiveCollect(live_id, uid,"live");
					handleSyn.sendEmptyMessage(1);
					parseInfo = fanParse.parseLiveCollect(result);
					handler.sendEmptyMessage(4);

				}
			}).start();
		} else {
			Toast.makeText(this, getResources().getString(R.string.live_null),
					3000).show();
		}
	}
	
	public void sendReportDetail(final String content,final String id,final String type){
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!checkNetwork()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
							3000).show();
		} else if (!"".equals(id) && null != id) {
			// Without content, no request is sent and a report failure toast is shown instead.
			if(!"".equals(content)&& null != content)
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = fanApi.reportLive(id,type,uid,content);
					parseInfo = fanParse.parseLiveDelete(result);
					handler.sendEmptyMessage(7);

				}
			}).start();
			else 
				Toast.makeText(this, getResources().getString(R.string.live_report_fail),
						3000).show();
		} else {
			Toast.makeText(this, getResources().getString(R.string.live_null),
					3000).show();
		}
	}
	public void deleteLive(final String id,final String type){
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!checkNetwork()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
							3000).show();
		} else if ("".equals(id)) {
			// An empty id shows the no network message, the same text as a real network failure.
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					result= fanApi.sendLiveDelete(id, uid, type);
					handleSyn.sendEmptyMessage(1);
					parseInfo = fanParse.parseLiveDelete(result);
					handler.sendEmptyMessage(8);

				}
			}).start();
		}
	}
	
	public void deleteLiveComment(final String id,final String type){
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (!checkNetwork()) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
							3000).show();
		} else if ("".equals(id)) {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					3000).show();
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					result= fanApi.sendLiveCommentDelete(id, uid, type);
					handleSyn.sendEmptyMessage(1);
					Log.i("result2", "deleteLiveComment "+result);
					parseInfo = fanParse.parseLiveDelete(result);
					// Forces the next load to skip the cache so the deleted comment disappears.
					withCache = false;
					handler.sendEmptyMessage(9);
					// Called from the worker thread, not the UI thread.
					sv_detail.canBeLoadingMore(true);

				}
			}).start();
		}
	}
}
