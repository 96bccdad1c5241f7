package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.DynamicConcernAndFansActivity;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.PlLiveMapActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.seldavio.cn.activity.QaaQuestionActivity;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.tag.TagView;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.v7.RecyclerView;
import com.squareup.picasso.Picasso;
import java.util.List;

//发现和动态adapter
@SuppressLint("NewApi")
public class FanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener, View.OnLongClickListener {
		
	private Dialog mCancelConcernDialog = null;
	private int positionDialog = 0;
	private Info infoDialog = null;
	
	private LinearLayout dynamic_dppa_cancel_dialog;
	private int heiArticlePic;
	private int heiBanner;
	private RelativeLayout relativeLayout_ddpa_dialog_cancel;
	private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern;
	private TextView tv_reort_1;
	private TextView tv_reort_2;
	private TextView tv_reort_3;
	private TextView tv_reort_4;
	private TextView tv_reort_cancle;
	private int widArticlePic;
	private int widBanner;
	
	private ConcernOrCancelListener mConcernOrCancelListener;//点击回调监听
	private DongBeiShuiJiao mDongBeiShuiJiao = null;
	
	private Context context = null;
	private List<Info> list = null;
	private LayoutInflater inflater = null;
	
	private int widLivePic = 0;
	private int heiLivePic = 0;
	private float phoneDensity = 1.0f;
	private ArticleUtil mArticleUtil = null;
	private JuneUtil mJuneUtil = null;
	private Intent intentParams = null;
	private boolean headWithCache = true;
	private Picasso mPicasso = null;
	private boolean isException = false;
	
	private int IS_INITED = 1;
	//自定义统计文本
	private String custom_name = "";
	private Info infoCt = new Info();
	
	private int FRAGMENT_TYPE = 15;
	private SharedPreferences sp = null;
	private String uid = "";
	private SpannableString spanDestination = null;
	private Info info = null;
	
	//自定义回调点击
	public static interface ConcernOrCancelListener{
		void setConcernOrCancel(String addOrCancel,Info info,int position);

		void customClick(int code,Info info);
		
		void serviceRecordForClick(int type,String typeForRecord,Info info);
		//收藏或评论或赞
		void zanOrCommentOrCollectClick(int type,String typeForRecord,Info info);

		void customClickIssueOrZan(int type,Info info);
	}
	
	public static interface ForDynamicCallback{
		void setOnCallbackClick(Info info);
	}
	public ForDynamicCallback forDynamicCallback;//回调对象
	
	public static interface DongBeiShuiJiao{
		void chaoShou(View view);
		void shuiJiao(View view);
	}
	
	//标签点击
	TagView.DynamicTagListener mDynamicTagListener = new TagView.DynamicTagListener() {
		@Override
		public void dynamicTag(int i, Info info) {
			if (info != null) {
				if (!"newfollow".equals(info.getUid())) {
					Info infoFriend = new Info();
					// One Intent is created lazily and reused by every click in this adapter. Its
					// class and the "info" extra are overwritten each time, so extras from an
					// earlier click can remain on it.
					if (intentParams == null)
					{
						intentParams = new Intent();
					}
					intentParams.setClass(context, DynamicPersionPageActivity.class);
					infoFriend.setUid(info.getUid());
					infoFriend.flag = "是";
					intentParams.putExtra("info", infoFriend);
					context.startActivity(intentParams);
				}
			}
		}
	};
	
	private List<String> strList = null;
	private int positionClick = 0;
	private Info infoClick = null;
	private Info info2 = null;
	
	/**
	 * Shared click handler for every child view of every item. Each clickable view must carry its
	 * adapter position as an Integer tag. The cast happens outside the try, so a missing or
	 * non-Integer tag throws here instead of returning.
	 */
	View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View view)
		{
			positionClick = (Integer) view.getTag();
			// If the list is null or the tagged position is out of range, for example after the
			// data changed under a stale tag, the click is dropped without any action or
			// statistics.
			try {
				infoClick = list.get(positionClick);
			} catch (Exception e) {
				return;
			}
			
			// Most branches below first report customClickIssueOrZan: 1 when FRAGMENT_TYPE is 16,
			// 2 when it is 17, and nothing for the default 15.
			switch (view.getId())
			{
				//发现banner
				case R.id.img_discovery_fragment_banner:
					// Only banners typed "disbanner" are counted. The banner intent is started for
					// every type.
					if ("disbanner".equals(infoClick.getType_())){
						custom_name = "发现banner";
						if (mConcernOrCancelListener != null && !"".equals(custom_name)) {
							infoClick.setName_1(custom_name);
							mConcernOrCancelListener.customClick(73053, infoClick);
						}
					}
					discoveryBannerIntent(infoClick);
					break;
				case R.id.relativeLayout_discovery_fragment_discoveryTipItem:
				case R.id.relativeLayout_discovery_item_yueban:{
					if (mConcernOrCancelListener != null) {
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					// A new Info is built for the article, question and answer targets. The live
					// branch instead reuses the clicked list item itself, so the live id, position
					// and tag written there stay on the item in the list.
					info2 = new Info();
					if ("wenzhang".equals(infoClick.getType_()) || "newarticle_from".equals(infoClick.getType_())) {
						custom_name = "文章";//自定义统计
						info2.setIdString(infoClick.getLogId());
						info2.setUid(infoClick.getUid());
						info2.setAvatarurl(infoClick.getAvatarurl());
						info2.setSubject(infoClick.getSubject());
						info2.setCodeActivity(0);
						intentParams = mArticleUtil.intentParams(info2, intentParams, new ArticleActivity().getClass());
					} else if ("question".equals(infoClick.getType_()) || "newquestion_from".equals(infoClick.getType_())) {
						custom_name = "问题";
						info2.setQid_(infoClick.getLogId());
						intentParams = mArticleUtil.intentParams(info2, intentParams, new QaaQuestionActivity().getClass());
					} else if ("answer".equals(infoClick.getType_()) || "newanswer_from".equals(infoClick.getType_())) {
						custom_name = "回答";
						info2.setQid_(infoClick.getQid_());
						intentParams = mArticleUtil.intentParams(info2, intentParams, new QaaQuestionActivity().getClass());
					} else if ("live".equals(infoClick.getType_()) || "newlive_from".equals(infoClick.getType_())) {
						custom_name = "直播详情";
						info2 = infoClick;
						info2.setLive_id(infoClick.getLogId());
						info2.setPosition_(positionClick);
						info2.setTag("fromComment");
						if (intentParams == null) {
							intentParams = new Intent();
						}
						intentParams.setClass(context, PlLiveScanDetailActivity.class);
						intentParams.putExtra("info", info2);
						((Activity)context).startActivityForResult(intentParams, 2015);
					} else if ("newyueban_from".equalsIgnoreCase(infoClick.getType_())) {
						if (intentParams == null) {
							intentParams = new Intent();
						}
						custom_name = "约伴";
						// The "_from" suffix is stripped to get the plain type, for example
						// "newyueban_from" becomes "newyueban", and the navigation helper is
						// called with that type.
						String typeAdvertise = infoClick.getType_().replaceAll("_from", "");
						Info info3 = new Info();
						info3.setIdString(infoClick.getLogId());
						mJuneUtil.toWhichActivityByType(typeAdvertise, info3, "subject", intentParams, context);
					} else if ("newtip_from".equalsIgnoreCase(infoClick.getType_())) {
						if (intentParams == null) {
							intentParams = new Intent();
						}
						custom_name = "点评";
						String typeAdvertise = infoClick.getType_().replaceAll("_from", "");
						mJuneUtil.toWhichActivityByType(typeAdvertise, infoClick, "subject", intentParams, context);
					} else if ("newquestion".equals(infoClick.getType_()) ||
							"newanswer".equals(infoClick.getType_()) ||
							"newlive".equals(infoClick.getType_()) || "zanlive".equals(infoClick.getType_()) ||
							"newthread".equals(infoClick.getType_()) || "newarticle".equals(infoClick.getType_()) ||
							"newtip".equals(infoClick.getType_()) || "newyueban".equals(infoClick.getType_()) ||
							"favequestion".equals(infoClick.getType_()) || "zananswer".equals(infoClick.getType_()) ||
							"zanthread".equals(infoClick.getType_()) || "zanarticle".equals(infoClick.getType_()) ||
							"zantip".equals(infoClick.getType_())) {
						if (intentParams == null) {
							intentParams = new Intent();
						}
						// These plain dynamic types navigate but leave custom_name empty, so the
						// statistics block below is skipped for them.
						custom_name = "";
						mJuneUtil.toWhichActivityByType(infoClick.getType_(), infoClick, "subject", intentParams, context);
					} else {
						custom_name = "";
					}
					
					//发现统计
					if (mConcernOrCancelListener != null && !"".equals(custom_name)) {
						// setName_1 writes the label onto the list item itself, so the item keeps
						// the last label it was counted with.
						infoClick.setName_1(custom_name);
						mConcernOrCancelListener.customClick(73053, infoClick);
						if ("直播详情".equals(custom_name)) {
							infoCt.setName_1("直播详情");
						} else {    
							infoCt.setName_1(custom_name);
						}
						mConcernOrCancelListener.customClick(73052, infoCt);
						//动态服务统计
						mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
					}
					
					break;}
				//标题点击
				case R.id.tv_discovery_fragment_subject:
				case R.id.img_discovery_fragment_faceImg:
				case R.id.tv_discovery_fragment_typeBehavior:
				case R.id.tv_discovery_fragment_display:{
					if (mConcernOrCancelListener != null) {
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					
					info2 = new Info();
					if ("wenzhang".equals(infoClick.getType_()) || "newarticle_from".equals(infoClick.getType_())) {
						custom_name = "文章";//自定义统计
						info2.setIdString(infoClick.getLogId());
						info2.setUid(infoClick.getUid());
						info2.setAvatarurl(infoClick.getAvatarurl());
						info2.setSubject(infoClick.getSubject());
						info2.setCodeActivity(0);
						intentParams = mArticleUtil.intentParams(info2, intentParams, new ArticleActivity().getClass());
					} else if ("question".equals(infoClick.getType_()) || "newquestion_from".equals(infoClick.getType_())) {
						custom_name = "问题";
						info2.setQid_(infoClick.getLogId());
						intentParams = mArticleUtil.intentParams(info2, intentParams, new QaaQuestionActivity().getClass());
					} else if ("answer".equals(infoClick.getType_()) || "newanswer_from".equals(infoClick.getType_())) {
						custom_name = "回答";
						info2.setQid_(infoClick.getQid_());
						intentParams = mArticleUtil.intentParams(info2, intentParams, new QaaQuestionActivity().getClass());
					} else if ("live".equals(infoClick.getType_()) || "newlive_from".equals(infoClick.getType_())) {
						custom_name = "直播详情";
						info2 = infoClick;
						info2.setLive_id(infoClick.getLogId());
						info2.setPosition_(positionClick);
						info2.setTag("fromComment");
						if (intentParams == null) {
							intentParams = new Intent();
						}
						intentParams.setClass(context, PlLiveScanDetailActivity.class);
						intentParams.putExtra("info", info2);
						((Activity)context).startActivityForResult(intentParams, 2015);
					} else if ("newyueban_from".equalsIgnoreCase(infoClick.getType_())) {
						if (intentParams == null) {
							intentParams = new Intent();
						}
						custom_name = "约伴";
						String typeAdvertise = infoClick.getType_().replaceAll("_from", "");
						Info info3 = new Info();
						info3.setIdString(infoClick.getLogId());
						mJuneUtil.toWhichActivityByType(typeAdvertise, info3, "subject", intentParams, context);
					} else if ("newtip_from".equalsIgnoreCase(infoClick.getType_())) {
						if (intentParams == null) {
							intentParams = new Intent();
						}
						custom_name = "点评";
						String typeAdvertise = infoClick.getType_().replaceAll("_from", "");
						mJuneUtil.toWhichActivityByType(typeAdvertise, infoClick, "subject", intentParams, context);
					} else if ("newquestion".equals(infoClick.getType_()) ||
							"newanswer".equals(infoClick.getType_()) ||
							"newlive".equals(infoClick.getType_()) || "zanlive".equals(infoClick.getType_()) ||
							"newthread".equals(infoClick.getType_()) || "newarticle".equals(infoClick.getType_()) ||
							"newtip".equals(infoClick.getType_()) || "newyueban".equals(infoClick.getType_()) ||
							"favequestion".equals(infoClick.getType_()) || "zananswer".equals(infoClick.getType_()) ||
							"zanthread".equals(infoClick.getType_()) || "zanarticle".equals(infoClick.getType_()) ||
							"zantip".equals(infoClick.getType_())) {
						if (intentParams == null) {
							intentParams = new Intent();
						}
						custom_name = "";
						mJuneUtil.toWhichActivityByType(infoClick.getType_(), infoClick, "subject", intentParams, context);
					} else {
						custom_name = "";
					}
					
					//发现统计
					if (mConcernOrCancelListener != null && !"".equals(custom_name)) {
						infoClick.setName_1(custom_name);
						mConcernOrCancelListener.customClick(73053, infoClick);
						if ("直播详情".equals(custom_name)) {
							infoCt.setName_1("直播详情");
						} else {    
							infoCt.setName_1(custom_name);
						}
						mConcernOrCancelListener.customClick(73052, infoCt);
						//动态服务统计
						mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
					}
					
					break;}
				//正文点击
				case R.id.tv_discovery_fragment_content:{
					if (mConcernOrCancelListener != null) {
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					
					if ("answer".equals(infoClick.getType_()) || "newanswer_from".equals(infoClick.getType_())) {
						custom_name = "回答";
						info2 = new Info();
						info2.setAid_(infoClick.getLogId());
						info2.setQid_(infoClick.getQid_());
						info2.setAvatarurl(infoClick.getAvatarurl());
						info2.setSubject(infoClick.getSubject());
						intentParams = mArticleUtil.intentParams(info2, intentParams, new AnswerQuestionActivity().getClass());
					} else if ("newquestion".equals(infoClick.getType_()) ||
							"newanswer".equals(infoClick.getType_()) ||
							"newlive".equals(infoClick.getType_()) || "zanlive".equals(infoClick.getType_()) ||
							"newthread".equals(infoClick.getType_()) || "newarticle".equals(infoClick.getType_()) ||
							"newtip".equals(infoClick.getType_()) || "newyueban".equals(infoClick.getType_()) ||
							"favequestion".equals(infoClick.getType_()) || "zananswer".equals(infoClick.getType_()) ||
							"zanthread".equals(infoClick.getType_()) || "zanarticle".equals(infoClick.getType_()) ||
							"zantip".equals(infoClick.getType_())) {
						custom_name = "";
						if (intentParams == null) {
							intentParams = new Intent();
						}
						mJuneUtil.toWhichActivityByType(infoClick.getType_(), infoClick, "content", intentParams, context);
					} else if ("newyueban_from".equalsIgnoreCase(infoClick.getType_())) {
						custom_name = "约伴";
						if (intentParams == null) {
							intentParams = new Intent();
						}
						// Plain replace is used here, not replaceAll. For the literal "_from" both
						// give the same result.
						String typeAdvertise = infoClick.getType_().replace("_from", "");
						Info info3 = new Info();
						info3.setIdString(infoClick.getLogId());
						mJuneUtil.toWhichActivityByType(typeAdvertise, info3, "content", intentParams, context);
					} else if ("newtip_from".equalsIgnoreCase(infoClick.getType_())) {
						custom_name = "点评";
						if (intentParams == null) {
							intentParams = new Intent();
						}
						String typeAdvertise = infoClick.getType_().replace("_from", "");
						// Unlike the title branch, the tip target here receives a fresh Info
						// holding only the log id, not the whole clicked item.
						Info info3 = new Info();
						info3.setIdString(infoClick.getLogId());
						mJuneUtil.toWhichActivityByType(typeAdvertise, info3, "content", intentParams, context);
					} else {
						custom_name = "";
					}
					
					//正文统计
					if (mConcernOrCancelListener != null && !"".equals(custom_name)) {
						infoClick.setName_1(custom_name);
						mConcernOrCancelListener.customClick(73053, infoClick);
						infoCt.setName_1(custom_name);
						mConcernOrCancelListener.customClick(73052, infoCt);
						//动态服务统计
						mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
					}
					
					break;}
				//直播条目点击
				case R.id.relativeLayout_discovery_fragment_discoveryLiveItem:
				case R.id.relativeLayout_discovery_fragment_dynamicLiveItem:{
					if (mConcernOrCancelListener != null) {
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					// Live rows launch the detail page for result with request code 2015, the same
					// as the other live branches.
					if ("live".equals(infoClick.getType_()) || "newlive_from".equals(infoClick.getType_())) {
						custom_name = "直播详情";
						info2 = infoClick;
						info2.setLive_id(infoClick.getLogId());
						info2.setPosition_(positionClick);
						info2.setTag("fromComment");
						if (intentParams == null) {
							intentParams = new Intent();
						}
						intentParams.setClass(context, PlLiveScanDetailActivity.class);
						intentParams.putExtra("info", info2);
						((Activity)context).startActivityForResult(intentParams, 2015);
					} else if ("newlive".equals(infoClick.getType_()) || "zanlive".equals(infoClick.getType_())) {
						custom_name = "";
						if (intentParams == null) {
							intentParams = new Intent();
						}
						mJuneUtil.toWhichActivityByType(infoClick.getType_(), infoClick, "subject", intentParams, context);
					} else {
						custom_name = "";
					}
					
					if (mConcernOrCancelListener != null && !"".equals(custom_name)) {
						infoClick.setName_1(custom_name);
						mConcernOrCancelListener.customClick(73053, infoClick);
						// 73052 is always labelled "直播详情" here, whatever custom_name holds.
						infoCt.setName_1("直播详情");
						mConcernOrCancelListener.customClick(73052, infoCt);
						//动态服务统计
						mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
					}
					
					break;}
				//直播图片点击
				case R.id.img_discovery_fragment_img1: {
					if (mConcernOrCancelListener != null) {
						infoClick.setName_1("直播大图");
						mConcernOrCancelListener.customClick(73053, infoClick);
						mConcernOrCancelListener.customClick(73052, infoClick);
						mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					toOriginPic1(0,infoClick);
					break;}
				//直播图片点击
				case R.id.img_discovery_fragment_img2: {
					if (mConcernOrCancelListener != null) {
						infoClick.setName_1("直播大图");
						mConcernOrCancelListener.customClick(73053, infoClick);
						mConcernOrCancelListener.customClick(73052, infoClick);
						mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					toOriginPic1(1,infoClick);
					break;}
				//直播图片点击
				case R.id.img_discovery_fragment_img3: {
					if (mConcernOrCancelListener != null) {
						infoClick.setName_1("直播大图");
						mConcernOrCancelListener.customClick(73053, infoClick);
						mConcernOrCancelListener.customClick(73052, infoClick);
						mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					toOriginPic1(2,infoClick);
					break;}
				//直播地址点击
				case R.id.linearLayout_discovery_fragment_liveLocation:{
					if (mConcernOrCancelListener != null) {
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					// Only live types are counted. The map page is opened for every type.
					if ("live".equals(infoClick.getType_()) || "newlive_from".equals(infoClick.getType_())) {
						custom_name = "直播地址";
						//发现地址点击统计
						if (mConcernOrCancelListener != null && !"".equals(custom_name)) {
							infoClick.setName_1(custom_name);
							mConcernOrCancelListener.customClick(73053, infoClick);
							//动态服务统计
							mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
						}
					}
					intentParams = mArticleUtil.intentParams(infoClick, intentParams, new PlLiveMapActivity().getClass());
					break;}
				//直播赞
				case R.id.img_discovery_fragment_liveZan:
				// The first argument carries the position, not a type code. The listener receives
				// "zan", "comment" or "collect" as the action string.
				case R.id.tv_discovery_fragment_liveZan: {
					if (mConcernOrCancelListener != null) {
						mConcernOrCancelListener.zanOrCommentOrCollectClick(positionClick, "zan", infoClick);
					}
					break;}
				//直播评论
				case R.id.img_discovery_fragment_liveComment:
				case R.id.tv_discovery_fragment_liveComment: {
					if (mConcernOrCancelListener != null) {
						mConcernOrCancelListener.zanOrCommentOrCollectClick(positionClick, "comment", infoClick);
						//发现评论统计
						infoCt.setName_1("直播详情");
						mConcernOrCancelListener.customClick(73052, infoCt);
						infoClick.setName_1("直播详情");
						mConcernOrCancelListener.customClick(73053, infoClick);
						mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
					}
					break;}
				//直播收藏
				case R.id.img_discovery_fragment_liveCollect:{
					if (mConcernOrCancelListener != null) {
						mConcernOrCancelListener.zanOrCommentOrCollectClick(positionClick, "collect", infoClick);
					}
					break;}
				//直播举报
				case R.id.tv_discovery_fragment_liveMore:{
					// The login uid is reread on every click. If it is empty and forLoginStatus
					// returns false, the report dialog is not shown.
					uid = sp.getString(Config.SP_LOGIN_UID, "");
					if (("".equals(uid) || uid == null) && !mArticleUtil.forLoginStatus(uid, sp, intentParams, null)) {
						break;
					}
					showReport(context, infoClick);
					break;}
				//用户头像图片点击跳转到主页
				case R.id.img_discovery_fragment_head:
				// Avatar and name clicks open the user's personal page. Only the default
				// FRAGMENT_TYPE 15 sends the 73053 event and the service record.
				case R.id.tv_discovery_fragment_username:
				case R.id.img_dcf_head:
				case R.id.tv_dcf_name:
				case R.id.tv_dcf_des:{
					if (mConcernOrCancelListener != null) {
						infoClick.setName_1("用户头像");
						//动态头像点击统计
						if (FRAGMENT_TYPE == 15) {
							mConcernOrCancelListener.customClick(73053, infoClick);
							//动态服务统计
							mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
						}
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					info2 = new Info();
					info2.setUid(infoClick.getUid());
					info2.flag = "是";
					intentParams = mArticleUtil.intentParams(info2, intentParams, new DynamicPersionPageActivity().getClass());
					break;}
				//发现item跳转各自的主页面
				case R.id.tv_discovery_fragment_type:
				case R.id.tv_discovery_fragment_time:{
					if (mConcernOrCancelListener != null) {
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					if ("newquestion".equals(infoClick.getType_()) ||
							"newanswer".equals(infoClick.getType_()) ||
							"newlive".equals(infoClick.getType_()) || "zanlive".equals(infoClick.getType_()) ||
							"newthread".equals(infoClick.getType_()) || "newarticle".equals(infoClick.getType_()) ||
							"newtip".equals(infoClick.getType_()) || "newyueban".equals(infoClick.getType_()) ||
							"favequestion".equals(infoClick.getType_()) || "zananswer".equals(infoClick.getType_()) ||
							"zanthread".equals(infoClick.getType_()) || "zanarticle".equals(infoClick.getType_()) ||
							"zantip".equals(infoClick.getType_())) {
						if (intentParams == null) {
							intentParams = new Intent();
						}
						mJuneUtil.toWhichActivityByType(infoClick.getType_(), infoClick, "subject", intentParams, context);
					} else if ("newfollow".equals(infoClick.getType_())) {
						info2 = new Info();
						info2.setCode(1);
						info2.setContent("0");
						info2.setFollows("0");
						info2.setUidQlist(infoClick.getUid());
						info2.setBooleanPl(false);
						intentParams = mArticleUtil.intentParams(info2, intentParams, new DynamicConcernAndFansActivity().getClass());
					} else if ("newyueban_from".equalsIgnoreCase(infoClick.getType_())) {
						if (intentParams == null) {
							intentParams = new Intent();
						}
						String typeAdvertise = infoClick.getType_().replaceAll("_from", "");
						Info info3 = new Info();
						info3.setIdString(infoClick.getLogId());
						mJuneUtil.toWhichActivityByType(typeAdvertise, info3, "subject", intentParams, context);
					} else if ("newtip_from".equalsIgnoreCase(infoClick.getType_())) {
						if (intentParams == null) {
							intentParams = new Intent();
						}
						String typeAdvertise = infoClick.getType_().replaceAll("_from", "");
						mJuneUtil.toWhichActivityByType(typeAdvertise, infoClick, "subject", intentParams, context);
					}
					// Types outside the listed sets fall through with no navigation and no
					// statistics.
					break;}
				//未关注点击自身执行添加关注
				case R.id.relativeLayout_dcf_concern:{
					if (mConcernOrCancelListener != null && FRAGMENT_TYPE == 16) {
						mConcernOrCancelListener.customClickIssueOrZan(1, null);
					}
					// Adding a concern needs the network. Without it a toast is shown and the
					// listener is not called.
					if (!checkNetwork(context)) {
						toastMes(context.getString(R.string.no_network) , context);
						break;
					}
					//回调添加关注
					if (mConcernOrCancelListener != null) {
						mConcernOrCancelListener.setConcernOrCancel("add", infoClick, positionClick);
					}
					break;}
					//已关注点击自身执行取消关注
				case R.id.relativeLayout_dcf_beenConcerned:{
					if (mConcernOrCancelListener != null && FRAGMENT_TYPE == 16) {
						mConcernOrCancelListener.customClickIssueOrZan(1, null);
					}
					// The cancel-concern dialog is built once on first use and only shown again
					// after that. It reads its target from positionDialog and infoDialog, which
					// are set right after this on every click.
					if (mCancelConcernDialog != null) {
						mCancelConcernDialog.show();
					} else {
						setDialogLayout();
						mCancelConcernDialog = mJuneUtil.ShowBottomDialog(context, dynamic_dppa_cancel_dialog);
					}
					positionDialog = positionClick;
					infoDialog = infoClick;
					break;}
				// 这里是关闭好友推荐
				case R.id.tv_ddfa_recommendFriendClose: {
					if (mConcernOrCancelListener != null && FRAGMENT_TYPE == 16) {
						mConcernOrCancelListener.customClickIssueOrZan(1, null);
					}
					// Closing the recommendation sends code 2, with the item position carried in
					// codeActivity, so the host can remove that row.
					if (forDynamicCallback != null) {
						Info infoC = new Info();
						infoC.setCode(2);
						infoC.setCodeActivity(positionClick);
						forDynamicCallback.setOnCallbackClick(infoC);
					}
					break;}
				//底部好友推荐
				case R.id.relativeLayout_ddfa_recommendFriendBottom: {
					if (mConcernOrCancelListener != null && FRAGMENT_TYPE == 16) {
						mConcernOrCancelListener.customClickIssueOrZan(1, null);
					}
					// The bottom recommendation entry sends code 1 with no position.
					if (forDynamicCallback != null) {
						Info infoC = new Info();
						infoC.setCode(1);
						forDynamicCallback.setOnCallbackClick(infoC);
					}
					break;}
					//新关注好友跳转主页
				case R.id.tv_dis_newFollow_friend: {
					if (infoClick != null) {
						// This mirrors the tag listener: an entry whose uid is "newfollow" does
						// not open a personal page.
						if (!"newfollow".equals(infoClick.getUid())) {
							Info infoFriend = new Info();
							if (intentParams == null)
							{
								intentParams = new Intent();
							}
							intentParams.setClass(context, DynamicPersionPageActivity.class);
							infoFriend.setUid(infoClick.getUid());
							infoFriend.flag = "是";
							intentParams.putExtra("info", infoFriend);
							context.startActivity(intentParams);
						}
					}
					break;}
			}
		}
	};
}
