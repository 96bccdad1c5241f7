/*
 * Drives a RecyclerView list that mixes several kinds of cards: articles, questions, answers, live
 * posts, tips, yueban posts, follow notices, recommended friends, a banner, a load-more footer and
 * empty-state rows. getItemViewType turns each Info's type string into an int view type.
 * onCreateViewHolder inflates the matching holder, and setData_ fills it. Every clickable view in
 * every holder shares the one listener, which reads the Integer position tag set during binding,
 * looks up the Info and opens a screen, reporting to ConcernOrCancelListener on the way. setUtil
 * and initParamsDiscovery must run before rows are created and clicked, because holders, binding
 * and clicks read their values. Report and delete requests run on new threads and return through
 * handlerReport.
 */
package com.zenvabex.cn.mvpv;

import com.mvc.widget.CircleTransform;

import com.lorvinix.view.ArticleActivity;
import com.selvirix.ArticleUtil;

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
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.DynamicConcernAndFansActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.PlLiveMapActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.mvc.activity.QaaQuestionActivity;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.mvc.tag.TagView;
import com.seldavio.cn.util.JuneUtil;
import android.support.v7.widget.RecyclerView;
import com.squareup.picasso.Picasso;
import java.util.List;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import com.mvc.activity.EditReportActivity;
import unnamed.FanApi;
import com.seldavio.cn.parse.FanParse;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.bean.HistoryBean;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import com.seldavio.cn.activity.CoordCommentDetailActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.PartnerDetail;
import com.lorvinix.view.LiveListActivity;
import com.mvc.activity.PlLiveTagActivity;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.QaaGambitActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.mvc.tablepic.ImagePagerActivity;
import com.mvc.util.NetworkChecker;
import java.util.ArrayList;
import com.mvc.view.LiveTextRelativeLayout;
import com.mvc.view.CircleImageView;

//发现和动态adapter
@SuppressLint("NewApi")
public class FanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener, View.OnLongClickListener {

	private Dialog mCancelConcernDialog = null;// 对动态详情列表中的取消关注Dialog
	/**
	 * positionDialog and infoDialog are written each time the unfollow sheet is opened and read by
	 * cancelListener only when its confirm row is tapped later. The unfollow request therefore
	 * always targets the row whose followed area was tapped last.
	 */
	private int positionDialog = 0;
	private Info infoDialog = null;
	
	

	private LinearLayout dynamic_dppa_cancel_dialog; // 取消关注或隐藏直播 dialog
	/**
	 * These sizes, and the widBanner, widLivePic and phoneDensity values below, come only from
	 * initParamsDiscovery. Holder constructors copy them into LayoutParams once, so a holder built
	 * before that call keeps zero sizes. Binding also passes the live and article sizes to
	 * Picasso's resize.
	 */
	private int heiArticlePic;// 文章图片的高度
	private int heiBanner;// banner图片的高度
	// ddpa
	private RelativeLayout relativeLayout_ddpa_dialog_cancel;

	private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern; // 取消关注
	/**
	 * Filled by initDialog from the report_detail_dialog layout. All four reason rows and the
	 * cancel row send their clicks to reportListener, which tells them apart by view id.
	 */
	private TextView tv_reort_1;
	private TextView tv_reort_2;
	private TextView tv_reort_3;
	private TextView tv_reort_4;
	private TextView tv_reort_cancle; // 举报详细页dialog

	private int widArticlePic;// 文章图片的宽度
	private int widBanner;// banner图片的宽度
	
	private ConcernOrCancelListener mConcernOrCancelListener;//点击回调监听
	private DongBeiShuiJiao mDongBeiShuiJiao = null;// 专门用来监听长按事件
	private Context context = null;
	private List<Info> list = null;
	private LayoutInflater inflater = null;

	private int widLivePic = 0;// 直播图片的宽度
	private int heiLivePic = 0;// 直播图片的高度
	/**
	 * Converts the medal icon's dp sizes into pixels when a recommended-friend row is bound. At
	 * the default of 1.0 the icon stays 12 by 14 pixels with 5 pixels of padding; at 3.0 it
	 * becomes 36 by 42 with 15.
	 */
	private float phoneDensity = 1.0f;
	private ArticleUtil mArticleUtil = null;
	private JuneUtil mJuneUtil = null;
	/**
	 * One Intent object reused across clicks rather than built fresh each time. It is created on
	 * first need. When it is passed to mArticleUtil.startActivityWithInfo, the returned Intent
	 * replaces it, and later setClass and putExtra calls overwrite the class and the 'info' extra.
	 */
	private Intent intentParams = null;
	/**
	 * When true, head images use Picasso's normal caching. When false, each head bind first calls
	 * customClick(0, null) on the listener and then loads the image with the caches bypassed.
	 * Changed only through setHeadImgWithCache.
	 */
	private boolean headWithCache = true;
	private Picasso mPicasso = null;
	private boolean isException = false; // recycleview总的在控制是否显示，本页列表是否有数据
	
	private int IS_INITED = 1;
	//自定义统计文本
	private String custom_name = "";
	/**
	 * One Info shared by every report sent with code 73052. Only its name_1 changes per click, so
	 * the listener receives the same object each time and must not hold on to it expecting its
	 * label to stay the same.
	 */
	private Info infoCt = new Info();
	/**
	 * Defaults to 15 and is replaced through setUtil. Click handling compares it with 15, 16 and
	 * 17 to decide which extra callbacks fire. For example, 16 sends customClickIssueOrZan(1,
	 * null) and 17 sends customClickIssueOrZan(2, null) before most navigation.
	 */
	private int FRAGMENT_TYPE = 15; // 标识fragment,首页还是动态fragment
	private SharedPreferences sp = null;
	/**
	 * Reloaded from sp under PrefKeys.UID_KEY when the report control is tapped and again when the
	 * report sheet opens. The report and delete worker threads read whatever value it held last.
	 */
	private String uid = "";
	/**
	 * Holds the SpannableString of the yueban row being bound. The shared spanClick is attached to
	 * its leading characters before it is placed in the content text.
	 */
	private SpannableString spanDestination = null;
	/**
	 * The Info of the row currently being bound. setData_ overwrites it on every call, so it never
	 * means the clicked row; click handling uses infoClick for that.
	 */
	private Info info = null;
	
	//自定义回调点击
	public static interface ConcernOrCancelListener{
		/**
		 * Implemented by the host. setConcernOrCancel receives 'add' from the follow control and
		 * 'del' from the unfollow sheet, each with the row's Info and position. deleteLive's
		 * worker thread also calls it with 'needmaster', a null Info and 0, so on that path an
		 * implementation runs off the main thread.
		 */
		void setConcernOrCancel(String addOrCancel,Info info,int position);

		/**
		 * Called with codes 73053 and 73052 together with a labelled Info when a click is
		 * reported, and with (0, null) from setData_ each time a head image loads without cache.
		 */
		void customClick(int code,Info info);
		
		/**
		 * Every call in this adapter passes 0 as the type, the clicked row's type string, and the
		 * row's Info.
		 */
		void serviceRecordForClick(int type,String typeForRecord,Info info);
		//收藏或评论或赞
		void zanOrCommentOrCollectClick(int type,String typeForRecord,Info info);

		/**
		 * Sent 1 when FRAGMENT_TYPE is 16 and 2 when it is 17, always with a null Info. Most click
		 * routes call it before they navigate.
		 */
		void customClickIssueOrZan(int type,Info info);
	}
	
	/**
	 * The host receives a freshly built Info. Its code is 2 when the recommended-friend close
	 * control is tapped, with codeActivity holding the row position, and 1 when the bottom
	 * recommended-friend area is tapped.
	 */
	public static interface ForDynamicCallback{
		void setOnCallbackClick(Info info);
	}
	public ForDynamicCallback forDynamicCallback;//回调对象
	
	/**
	 * Receives views from the adapter's own onClick and onLongClick, which pass them to chaoShou
	 * and shuiJiao. It is set through setDongBeiShuiJiao, and both calls are skipped while it is
	 * null.
	 */
	public static interface DongBeiShuiJiao{
		void chaoShou(View view);
		void shuiJiao(View view);
	}
	
	//标签点击
	TagView.DynamicTagListener mDynamicTagListener = new TagView.DynamicTagListener() {
		// Opens DynamicPersionPageActivity for the tapped tag's uid, with flag '是', on a fresh
		// Info passed as 'info'. A null Info, or a uid equal to the literal 'newfollow', does
		// nothing. The shared intentParams is reused as the Intent.
		@Override
		public void onItemTagClick(int i, Info info) {
			if (info != null) {
				if (!"newfollow".equals(info.getUid())) {
					Info infoFriend = new Info();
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
	
	/**
	 * Set by toOriginPic1 to the tapped row's live image URLs and handed to the image pager.
	 */
	private List<String> strList = null;
	/**
	 * positionClick and infoClick are written at the start of every click on a card.
	 * reportListener reads infoClick later, so a chosen report reason applies to the row whose
	 * report control was tapped most recently.
	 */
	private int positionClick = 0;
	private Info infoClick = null;
	/**
	 * Scratch Info rebuilt for most clicks. For live rows it becomes infoClick itself, so its
	 * setters change the list item in place.
	 */
	private Info info2 = null;
	
	/**
	 * The click handler shared by every holder. Each view it is attached to must carry its row
	 * position as an Integer tag, set in setData_, because the cast runs before any routing. The
	 * handler then dispatches on the view id, reports to the listener where a label applies, and
	 * opens the destination screen.
	 */
	View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View view)
		{
			positionClick = (Integer) view.getTag();
			// A position past the end of the list, for example after rows were removed without a
			// rebind, makes get throw. The click is then dropped silently.
			try {
				infoClick = list.get(positionClick);
			} catch (Exception e) {
				return;
			}
			
			// Dispatch is by view id alone, so a view with the same id in different card layouts
			// takes the same branch whatever the row's type.
			switch (view.getId())
			{
				//发现banner
				case R.id.img_discovery_fragment_banner:
					// Only rows whose type is 'disbanner' are reported, labelled as a banner, and
					// only when a listener is set. Navigation through discoveryBannerIntent
					// happens in every case.
					if ("disbanner".equals(infoClick.getType_())){
						custom_name = "发现banner";
						if (mConcernOrCancelListener != null && !"".equals(custom_name)) {
							infoClick.setName_1(custom_name);
							mConcernOrCancelListener.customClick(73053, infoClick);
						}
					}
					discoveryBannerIntent(infoClick);
					break;
				// Tip and yueban item containers share the title routing. The same branch chain is
				// repeated in the next case, so a destination added to one chain has to be added
				// to the other.
				case R.id.relativeLayout_discovery_fragment_discoveryTipItem:
				case R.id.relativeLayout_discovery_item_yueban:{
					if (mConcernOrCancelListener != null) {
						// With FRAGMENT_TYPE 15 nothing extra fires here. With 16 or 17 the host
						// gets customClickIssueOrZan with 1 or 2.
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
					info2 = new Info();
					// Each branch sets custom_name as the statistics label. The generic dynamic
					// types leave it empty and so skip reporting. Article rows copy log id, uid,
					// avatar and subject into a fresh Info with codeActivity 0 and pass it with
					// ArticleActivity's class to mArticleUtil.startActivityWithInfo, keeping the
					// Intent it returns.
					if ("wenzhang".equals(infoClick.getType_()) || "newarticle_from".equals(infoClick.getType_())) {
						custom_name = "文章";//自定义统计
						info2.setIdString(infoClick.getLogId());
						info2.setUid(infoClick.getUid());
						info2.setAvatarurl(infoClick.getAvatarurl());
						info2.setSubject(infoClick.getSubject());
						info2.setCodeActivity(0);
						intentParams = mArticleUtil.startActivityWithInfo(info2, intentParams, new ArticleActivity().getClass());
					} else if ("question".equals(infoClick.getType_()) || "newquestion_from".equals(infoClick.getType_())) {
						custom_name = "问题";
						// Question rows pass their log id as the qid. Answer rows, in the next
						// branch, pass their own qid instead, so both open QaaQuestionActivity on
						// the question.
						info2.setQid_(infoClick.getLogId());
						intentParams = mArticleUtil.startActivityWithInfo(info2, intentParams, new QaaQuestionActivity().getClass());
					} else if ("answer".equals(infoClick.getType_()) || "newanswer_from".equals(infoClick.getType_())) {
						custom_name = "回答";
						info2.setQid_(infoClick.getQid_());
						intentParams = mArticleUtil.startActivityWithInfo(info2, intentParams, new QaaQuestionActivity().getClass());
					} else if ("live".equals(infoClick.getType_()) || "newlive_from".equals(infoClick.getType_())) {
						custom_name = "直播详情";
						// Live rows reuse infoClick, adding its log id as live id, the row
						// position and the tag 'fromComment'. PlLiveScanDetailActivity is then
						// started for a result with request code 2015, and the cast needs context
						// to be an Activity.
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
						// replaceAll turns 'newyueban_from' into 'newyueban' before JuneUtil picks
						// a destination. Yueban passes a fresh Info holding only the log id, while
						// the tip branch below passes the whole row.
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
						// The thirteen plain dynamic types go to JuneUtil with 'subject' as the
						// clicked part. custom_name is cleared so no statistics are sent.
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
						// When a label was set, reports go in this order: the row Info with the
						// label under 73053, then the shared infoCt with the same label under
						// 73052, then the service record. setName_1 changes the list item itself.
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
					// This case routes and reports exactly like the container case above, for
					// title, cover image, behaviour text and display text taps.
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
						intentParams = mArticleUtil.startActivityWithInfo(info2, intentParams, new ArticleActivity().getClass());
					} else if ("question".equals(infoClick.getType_()) || "newquestion_from".equals(infoClick.getType_())) {
						custom_name = "问题";
						info2.setQid_(infoClick.getLogId());
						intentParams = mArticleUtil.startActivityWithInfo(info2, intentParams, new QaaQuestionActivity().getClass());
					} else if ("answer".equals(infoClick.getType_()) || "newanswer_from".equals(infoClick.getType_())) {
						custom_name = "回答";
						info2.setQid_(infoClick.getQid_());
						intentParams = mArticleUtil.startActivityWithInfo(info2, intentParams, new QaaQuestionActivity().getClass());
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
					// Body-text taps route differently from title taps. Answers open
					// AnswerQuestionActivity with answer id, qid, avatar and subject. Generic
					// types pass 'content' as the clicked part. Tip rows send a fresh Info holding
					// only the log id, not the whole row.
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
						intentParams = mArticleUtil.startActivityWithInfo(info2, intentParams, new AnswerQuestionActivity().getClass());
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
						// replace here is a literal replacement, so for this fixed text it gives
						// the same 'newyueban' result as replaceAll in the title cases.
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
						Info info3 = new Info();
						info3.setIdString(infoClick.getLogId());
						mJuneUtil.toWhichActivityByType(typeAdvertise, info3, "content", intentParams, context);
					} else {
						custom_name = "";
					}
					
					//正文统计
					if (mConcernOrCancelListener != null && !"".equals(custom_name)) {
						// Unlike the title case, infoCt always receives custom_name directly, with
						// no special handling for live rows.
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
					// Only 'live' and 'newlive_from' rows get statistics here, and infoCt is
					// labelled as live detail. 'newlive' and 'zanlive' rows open through JuneUtil
					// without reporting, and other types do nothing.
					if (mConcernOrCancelListener != null) {
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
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
						// Dynamic live cards route through JuneUtil with 'subject', the same as a
						// title tap.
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
						infoCt.setName_1("直播详情");
						mConcernOrCancelListener.customClick(73052, infoCt);
						//动态服务统计
						mConcernOrCancelListener.serviceRecordForClick(0, infoClick.getType_(), infoClick);
					}
					
					break;}
				//直播图片点击
				case R.id.img_discovery_fragment_img1: {
					// Each of the three thumbnails reports every time a listener exists. The row
					// Info, labelled as the big image, is sent under both 73053 and 73052,
					// followed by the service record. The pager then opens at index 0, 1 or 2.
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
					// Opens PlLiveMapActivity with the row Info for any row type whose card shows
					// a location. Only live rows are reported, and only under 73053 plus the
					// service record.
					if (mConcernOrCancelListener != null) {
						if (FRAGMENT_TYPE == 16) {
							mConcernOrCancelListener.customClickIssueOrZan(1, null);
						}
						if (FRAGMENT_TYPE == 17) {
							mConcernOrCancelListener.customClickIssueOrZan(2, null);
						}
					}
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
					intentParams = mArticleUtil.startActivityWithInfo(infoClick, intentParams, new PlLiveMapActivity().getClass());
					break;}
				//直播赞
				case R.id.img_discovery_fragment_liveZan:
				case R.id.tv_discovery_fragment_liveZan: {
					// Like, comment and collect are passed to the host with the row position, a
					// verb and the row. This adapter changes no like state itself; the like bar is
					// re-read from the row whenever a live card is rebound.
					if (mConcernOrCancelListener != null) {
						mConcernOrCancelListener.zanOrCommentOrCollectClick(positionClick, "zan", infoClick);
					}
					break;}
				//直播评论
				case R.id.img_discovery_fragment_liveComment:
				case R.id.tv_discovery_fragment_liveComment: {
					if (mConcernOrCancelListener != null) {
						// Comment taps also report under 73052 and 73053 and record the service,
						// which like and collect taps do not.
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
					// Reads the uid fresh from preferences. If it is empty, the report sheet opens
					// only when checkLoginForIntent returns true; a non-empty uid always opens it.
					uid = sp.getString(PrefKeys.UID_KEY, "");
					if (("".equals(uid) || uid == null) && !mArticleUtil.checkLoginForIntent(uid, sp, intentParams, null)) {
						break;
					}
					showReport(context, infoClick);
					break;}
				//用户头像图片点击跳转到主页
				case R.id.img_discovery_fragment_head:
				case R.id.tv_discovery_fragment_username:
				case R.id.img_dcf_head:
				case R.id.tv_dcf_name:
				case R.id.tv_dcf_des:{
					// Head, name and description taps label the row as the user head. The 73053
					// report and service record fire only for FRAGMENT_TYPE 15. Every path then
					// opens DynamicPersionPageActivity for the row's uid with flag '是'.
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
					intentParams = mArticleUtil.startActivityWithInfo(info2, intentParams, new DynamicPersionPageActivity().getClass());
					break;}
				//发现item跳转各自的主页面
				case R.id.tv_discovery_fragment_type:
				case R.id.tv_discovery_fragment_time:{
					// Type and time labels: the generic dynamic types route through JuneUtil.
					// 'newfollow' opens DynamicConcernAndFansActivity for the row's uid with code
					// 1, content and follows '0' and booleanPl false. The two '_from' types follow
					// their title routes, and any other type does nothing.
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
						intentParams = mArticleUtil.startActivityWithInfo(info2, intentParams, new DynamicConcernAndFansActivity().getClass());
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
					break;}
				//未关注点击自身执行添加关注
				case R.id.relativeLayout_dcf_concern:{
					// Only FRAGMENT_TYPE 16 sends the extra callback here. Without network a toast
					// is shown and no follow request is made; otherwise the host is asked to 'add'
					// the row at its position.
					if (mConcernOrCancelListener != null && FRAGMENT_TYPE == 16) {
						mConcernOrCancelListener.customClickIssueOrZan(1, null);
					}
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
					// The unfollow sheet's layout is built once through setDialogLayout and the
					// dialog once through JuneUtil.ShowBottomDialog, then shown again on later
					// taps. The row is recorded after the sheet is shown, and cancelListener reads
					// it only on a later tap.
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
					// The close control sends code 2 with the row position in codeActivity. The
					// bottom area in the next case sends code 1 without a position. Nothing
					// happens unless forDynamicCallback is set.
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
					if (forDynamicCallback != null) {
						Info infoC = new Info();
						infoC.setCode(1);
						forDynamicCallback.setOnCallbackClick(infoC);
					}
					break;}
					//新关注好友跳转主页
				case R.id.tv_dis_newFollow_friend: {
					// Opens the person page for the row's own uid, using the same literal
					// 'newfollow' guard and flag as mDynamicTagListener.
					if (infoClick != null) {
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

	/**
	 * The list is kept by reference, not copied, so the caller's later changes appear after the
	 * matching notify call. Picasso.with(context) returns the shared Picasso instance used for
	 * every image load here.
	 */
	public FanRecyclerViewAdapter(Context context, List<Info> list,
			boolean isException) {
		super();
		this.context = context;
		this.list = list;
		this.isException = isException;
		inflater = LayoutInflater.from(context);
		mPicasso = Picasso.with(context);
	}

	public void setDongBeiShuiJiao(DongBeiShuiJiao mDongBeiShuiJiao) {
		this.mDongBeiShuiJiao = mDongBeiShuiJiao;
	}

	/**
	 * Must run before the first holder is created, because holder constructors copy these sizes
	 * into LayoutParams once. Later calls change only holders built afterwards and the resize
	 * sizes used in binding.
	 */
	public void initParamsDiscovery(int widLivePic, int heiLivePic,
			int widArticlePic, int heiArticlePic, int widBanner, int heiBanner,
			float phoneDensity) {
		this.widLivePic = widLivePic;
		this.heiLivePic = heiLivePic;
		this.widArticlePic = widArticlePic;
		this.heiArticlePic = heiArticlePic;
		this.widBanner = widBanner;
		this.heiBanner = heiBanner;
		this.phoneDensity = phoneDensity;
	}

	/**
	 * Supplies helpers that clicks, yueban binding and the report flows use without null checks,
	 * so it must be called before rows show. FRAGMENT_TYPE decides which extra callbacks fire.
	 */
	public void setUtil(ArticleUtil mArticleUtil, JuneUtil mJuneUtil,
			int FRAGMENT_TYPE, SharedPreferences sp) {
		this.mArticleUtil = mArticleUtil;
		this.mJuneUtil = mJuneUtil;
		this.FRAGMENT_TYPE = FRAGMENT_TYPE;
		this.sp = sp;
	}

	/**
	 * Affects only binds that actually run. setData_ skips holders already bound to the same
	 * position, so visible rows keep their earlier head loads until they are rebound elsewhere.
	 */
	public void setHeadImgWithCache(boolean headWithCache) {
		this.headWithCache = headWithCache;
	}

	/**
	 * 加载更多
	 */
	public void setLoadMore(int position) {
		// Notifies a single insertion at the given index. The caller must already have added the
		// Info at that index in the shared list, or RecyclerView's counts will not match
		// getItemCount.
		notifyItemInserted(position);
	}

	// =====================startclass====================================//

	class HolderBanner extends RecyclerView.ViewHolder {
		/**
		 * The banner image takes widBanner and heiBanner at construction. The -2 values are
		 * WRAP_CONTENT placeholders that are overwritten straight away.
		 */
		private RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(-2, -2);
		private ImageView img_discovery_fragment_banner;
		private TextView tv_dis_banner_divider;

		public HolderBanner(View itemView) {
			super(itemView);
			img_discovery_fragment_banner = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_banner);
			tv_dis_banner_divider = (TextView) itemView.findViewById(R.id.tv_dis_banner_divider);
			lp1.height = heiBanner;
			lp1.width = widBanner;
			img_discovery_fragment_banner.setLayoutParams(lp1);
			img_discovery_fragment_banner.setOnClickListener(listener);
		}
	}
    /**
     * The footer holder binds nothing, and setData_ has no branch for it, so it only shows the
     * inflated new_refresh_footer layout.
     */
    class HolderLoadmore extends RecyclerView.ViewHolder{

        public HolderLoadmore(View itemView) {
            super(itemView);
        }

    }
	
	/**
	 * Used for both 'nodynamic' and 'noconcern' rows. Only the description text is looked up and
	 * bound; the divider field stays null.
	 */
	class HolderNoDynamicOrConcern extends RecyclerView.ViewHolder {
		private TextView tv_discovery_fragment_divider = null;
		private TextView tv_dif_des = null;

		public HolderNoDynamicOrConcern(View itemView) {
			super(itemView);
			tv_dif_des = (TextView) itemView.findViewById(R.id.tv_dif_des);
		}
	}

	/**
	 * The confirm row dismisses the sheet first. It then shows a toast and stops if there is no
	 * network, or otherwise asks the host to 'del' the row recorded when the sheet opened. The
	 * cancel row only dismisses.
	 */
	View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeLayout_ddpa_dialog_cancelConcern:
				if (mCancelConcernDialog != null) {
					mCancelConcernDialog.dismiss();
				}
				if (!checkNetwork(context)) {
					toastMes(context.getString(R.string.no_network), context);
					break;
				}
				if (mConcernOrCancelListener != null) {
					mConcernOrCancelListener.setConcernOrCancel("del",
							infoDialog, positionDialog);
				}
				break;
			case R.id.relativeLayout_ddpa_dialog_cancel:
				if (mCancelConcernDialog != null) {
					mCancelConcernDialog.dismiss();
				}
				break;
			}
		}
	};

	// --------------------------------举报--------------------------------------

	private Dialog report = null;
	/** 四种举报方式的dialog */
	private Dialog mInformReasonsDialog = null;
	/**
	 * Inflated once by initDialog on the first request for the reasons sheet, then reused with
	 * mInformReasonsDialog for every later report.
	 */
	private LinearLayout layout_ = null;
	/**
	 * fanApi and fanParse are created on first use by sendReportDetail or deleteLive, and are then
	 * shared by both.
	 */
	private FanApi fanApi = null;
	private FanParse fanParse = null;
	/**
	 * Written on the report and delete worker threads and read by handlerReport after their
	 * message arrives. Message 4 does nothing while it is null.
	 */
	private Info parseInfo = null;

	/**
	 * Reasons 1 to 3 send the matching string resource as the report text for infoClick, and their
	 * sheet stays open until message 5 closes it. Reason 4 opens EditReportActivity with tag
	 * 'live' and the log id and closes the sheet at once.
	 */
	View.OnClickListener reportListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_reort_1:
				sendReportDetail(context.getString(R.string.tv_reason_inform1),
						infoClick);
				break;
			case R.id.tv_reort_2:
				sendReportDetail(context.getString(R.string.tv_reason_inform2),
						infoClick);
				break;
			case R.id.tv_reort_3:
				sendReportDetail(context.getString(R.string.tv_reason_inform3),
						infoClick);
				break;
			case R.id.tv_reort_4:// 其他原因
				Intent i1 = new Intent(context, EditReportActivity.class);
				Info infoType = new Info();
				infoType.setTag("live");
				infoType.setIdString(infoClick.getLogId() + "");
				i1.putExtra("info", infoType);
				context.startActivity(i1);
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				break;
			case R.id.tv_reort_cancle:
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				break;
			}
		}
	};
	/**
	 * Built with the default constructor, so messages run on the Looper of the thread that created
	 * the adapter. Message 4 follows deleteLive and message 5 follows sendReportDetail.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerReport = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 4) {
				if (parseInfo != null) {
					Info infoDeleted = (Info) msg.obj;
					// indexOf finds msg.obj in the shared list. If the row is already gone it
					// returns -1, and that -1 is still passed to the host as the position.
					int positionDeleted = list.indexOf(infoDeleted);
					Log.i("result4", " delete position=" + positionDeleted);
					if (parseInfo != null) {
						// Only status '1' asks the host to remove the row, with the verb 'delete'.
						// The server's admin message is shown as a toast in every case where
						// parseInfo exists.
						if ("1".equals(parseInfo.getStatus())) {
							if (mConcernOrCancelListener != null)
								mConcernOrCancelListener
										.zanOrCommentOrCollectClick(
												positionDeleted, "delete",
												infoDeleted);
						}
					}
					Toast.makeText(context, parseInfo.getMsgAdminInfo(),
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 5) {
				// A report result closes the reasons sheet, if it was built, before toasting the
				// server's message.
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				if (parseInfo != null) {
					Toast.makeText(context, parseInfo.getMsgAdminInfo(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	// -------------------------------举报------------------------------------------------------------------

	ClickableSpan spanClick = new ClickableSpan() {
		// Tapping the span does nothing. The span only recolours the covered prefix with
		// destination_999999 through updateDrawState, so each yueban row's leading label text
		// appears in gray.
		@Override
		public void onClick(View widget) {

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(
					R.color.destination_999999));
		}
	};

	// =====================endclass====================================//
	// =====================start getItemCount，getItemViewType====================================//

	@Override
	public int getItemCount() {
		// A null or empty list counts as zero rows, so onBindViewHolder is never asked for a row
		// that does not exist.
		if (list == null || list.size() == 0) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Maps each row's type string to a fixed int that onCreateViewHolder switches on, so the
		// two methods must change together. For example 'newlive' gives 101, which builds
		// HolderDynamicLive. Unknown types, and any exception such as a null row, fall back to 91
		// and show as an article card.
		try {
			Info info = list.get(position);
			if ("disbanner".equals(info.getType_())) { // 动态第一个假头
				return 96;

			} else if ("recycleview_loadmore".equals(info.getType_())) {
				return 97;

			} else if ("wenzhang".equals(info.getType_())
					|| "newarticle_from".equals(info.getType_())) {
				return 91;

			} else if ("question".equals(info.getType_())
					|| "newquestion_from".equals(info.getType_())) {
				return 92;

			} else if ("answer".equals(info.getType_())
					|| "newanswer_from".equals(info.getType_())) {
				return 93;

			} else if ("live".equals(info.getType_())
					|| "newlive_from".equals(info.getType_())) {
				return 94;

			} else if ("newyueban_from".equals(info.getType_())) {
				return 119;

			} else if ("newtip_from".equals(info.getType_())) {
				return 118;

			} else if ("newfollow".equals(info.getType_())) {
				return 98;

			} else if ("newquestion".equals(info.getType_())) {
				return 99;

			} else if ("newanswer".equals(info.getType_())) {
				return 100;

			} else if ("newlive".equals(info.getType_())) {
				return 101;

			} else if ("zanlive".equals(info.getType_())) {
				return 102;

			} else if ("newthread".equals(info.getType_())) {
				return 103;

			} else if ("newarticle".equals(info.getType_())) {
				return 104;

			} else if ("newtip".equals(info.getType_())) {
				return 105;

			} else if ("newyueban".equals(info.getType_())) {
				return 106;

			} else if ("favequestion".equals(info.getType_())) {
				return 107;

			} else if ("zananswer".equals(info.getType_())) {
				return 108;

			} else if ("zanthread".equals(info.getType_())) {
				return 109;

			} else if ("zanarticle".equals(info.getType_())) {
				return 110;

			} else if ("zantip".equals(info.getType_())) {
				return 111;

			} else if ("recommendfriend".equals(info.getType_())) {
				return 112;

			} else if ("nodynamic".equals(info.getType_())) {
				return 114;

			} else if ("noconcern".equals(info.getType_())) {
				return 115;

			} else {
				return 91;
			}

		} catch (Exception e) {
			return 91;
		}
	}

	/**
	 * Returns the default, RecyclerView.NO_ID, so items have no stable ids.
	 */
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	// =====================end getItemCount，getItemViewType=======================//
	// =====================start onCreateViewHolder，onBindViewHolder=======================//

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Each layout is inflated against parent without attaching to it, so rows receive parent
		// layout params. Holder constructors read the size fields at this point. Types with no
		// case, after logging, get an article card, the same fallback getItemViewType uses.
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case 96:
			holder = new HolderBanner(inflater.inflate(
					R.layout.discovery_item_banner, parent, false));
			break;
		case 94:
			holder = new HolderLive(inflater.inflate(
					R.layout.discovery_item_live, parent, false));
			break;
		case 92:
			holder = new HolderQuestion(inflater.inflate(
					R.layout.discovery_item_question, parent, false));
			break;
		case 93:
			holder = new HolderAnswer(inflater.inflate(
					R.layout.discovery_item_answer, parent, false));
			break;
		case 91:
			holder = new HolderArticle(inflater.inflate(
					R.layout.discovery_item_article, parent, false));
			break;
		case 119:
			holder = new HolderYueban(inflater.inflate(
					R.layout.discovery_item_yueban, parent, false));
			break;
		case 118:
			holder = new HolderTip(inflater.inflate(
					R.layout.discovery_item_tip, parent, false));
			break;
		case 97:
			holder = new HolderLoadmore(inflater.inflate(
					R.layout.new_refresh_footer, parent, false));
			break;

		case 98: // 关注了
			holder = new HolderDynamicNewFollow(inflater.inflate(
					R.layout.dynamic_item_newfollow, parent, false));
			break;
		case 99: // 提了一个问题
			holder = new HolderDynamicQaaQuestion(inflater.inflate(
					R.layout.dynamic_item_question, parent, false));
			break;

		case 100: // 回答了一个问题
			holder = new HolderDynamicQaa(inflater.inflate(
					R.layout.dynamic_item_qaa, parent, false));
			break;
		case 101: // 发起活动
			holder = new HolderDynamicLive(inflater.inflate(
					R.layout.dynamic_item_live, parent, false));
			break;
		case 102: // 我收藏的活动
			holder = new HolderDynamicLive(inflater.inflate(
					R.layout.dynamic_item_live, parent, false));
			break;
		case 103: // 话题(旧)
			holder = new HolderDynamicArticle(inflater.inflate(
					R.layout.dynamic_item_article, parent, false));
			break;
		case 104: // 话题(新)
			holder = new HolderDynamicArticle(inflater.inflate(
					R.layout.dynamic_item_article, parent, false));
			break;
		case 105: // 约伴(旧)
			holder = new HolderDynamicQaa(inflater.inflate(
					R.layout.dynamic_item_qaa, parent, false));
			break;
		case 106: // 约伴(新)
			holder = new HolderDynamicQaaQuestion(inflater.inflate(
					R.layout.dynamic_item_question, parent, false));
			break;
		case 107: // 我收藏的问题
			holder = new HolderDynamicQaaQuestion(inflater.inflate(
					R.layout.dynamic_item_question, parent, false));
			break;
		case 108: // 我收藏的回答
			holder = new HolderDynamicQaa(inflater.inflate(
					R.layout.dynamic_item_qaa, parent, false));
			break;

		case 109: // 我收藏的话题(旧)
			holder = new HolderDynamicArticle(inflater.inflate(
					R.layout.dynamic_item_article, parent, false));
			break;
		case 110: // 我收藏的话题(新)
			holder = new HolderDynamicArticle(inflater.inflate(
					R.layout.dynamic_item_article, parent, false));
			break;

		case 111: // 我收藏的约伴（新旧合为一个类型）
			holder = new HolderDynamicQaa(inflater.inflate(
					R.layout.dynamic_item_qaa, parent, false));
			break;
		case 112: // 推荐好友
			holder = new HolderRecommendFriend(inflater.inflate(
					R.layout.dynamic_item_recommend_friend, parent, false));
			break;
		case 114: // 动态无数据
			holder = new HolderNoDynamicOrConcern(inflater.inflate(
					R.layout.dynamic_no_concern_or_dynamic, parent, false));
			break;
		case 115: // 无关注
			holder = new HolderNoDynamicOrConcern(inflater.inflate(
					R.layout.dynamic_no_concern_or_dynamic, parent, false));
			break;
		default:
			Log.i("result2", " holder 5=");
			holder = new HolderArticle(inflater.inflate(
					R.layout.discovery_item_article, parent, false));
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Binding is entirely in setData_, which may skip the work when the holder was last bound
		// to the same position.
		setData_(holder, position);
	}

	// =====================end onCreateViewHolder，onBindViewHolder=======================//

	@Override
	public boolean onLongClick(View v) {
		// Returns false, so the long click is not consumed and the normal click can still follow.
		if (mDongBeiShuiJiao != null)
			mDongBeiShuiJiao.shuiJiao(v);
		return false;
	}


    /**
     * Binds one row by checking the holder's concrete type, so a subclass must be tested before
     * its parent or it takes the parent's branch. Every branch except the recommended-friend one first compares the row's position
     * with the Integer tag stored on one of its views. When they match, the whole block is
     * skipped, so binding the same position again does not pick up changed data unless that tag is
     * cleared first. Any tag set on these views must be an Integer or null, because the cast would
     * fail otherwise.
     */
    private void setData_(final RecyclerView.ViewHolder holder, int position) {
		// Throws if position is past the end of the list. The row is read into the shared info
		// field that every branch below uses.
		info = list.get(position);

        if(holder instanceof HolderBanner){

            // The banner image's tag serves both as the last bound position and as the position
            // the click listener reads.
            if(null == ((HolderBanner) holder).img_discovery_fragment_banner.getTag() ||
                    position != (Integer)((HolderBanner) holder).img_discovery_fragment_banner.getTag()){
                ((HolderBanner) holder).img_discovery_fragment_banner.setTag(position);

                // A row without a banner hides the image. When it is shown, the load skips the
                // memory cache lookup and falls back to the light gray image on error.
                if(info.getWithBanner()){
                    ((HolderBanner) holder).img_discovery_fragment_banner.setVisibility(View.VISIBLE);
                    mPicasso.load(info.getImg_path_5s()).fit().noFade().memoryPolicy(MemoryPolicy.NO_CACHE).
                            error(R.drawable.live_pic_light_gray).into(((HolderBanner) holder).img_discovery_fragment_banner);
                }else{
                    ((HolderBanner) holder).img_discovery_fragment_banner.setVisibility(View.GONE);
                }
            }

        }else if(holder instanceof HolderRecommendFriend){

            {
                ((HolderRecommendFriend) holder).img_dcf_head.setTag(position);
                ((HolderRecommendFriend) holder).tv_dcf_name.setTag(position);
                ((HolderRecommendFriend) holder).tv_dcf_des.setTag(position);
                ((HolderRecommendFriend) holder).relativeLayout_dcf_beenConcerned.setTag(position);
                ((HolderRecommendFriend) holder).relativeLayout_dcf_concern.setTag(position);
                ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setTag(position);
                ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setTag(position);

                ((HolderRecommendFriend) holder).relativeLayout_dca_layout.setVisibility(View.VISIBLE);
                ((HolderRecommendFriend) holder).tv_dcf_divider_forList.setVisibility(View.VISIBLE);
                ((HolderRecommendFriend) holder).tv_dcf_divider.setVisibility(View.GONE);

                //reset the top and bottom parts, as the view is reused
                if( "top".equals(info.getRecommendLocation()) ){
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendTopGray.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendTop.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendBottomGray.setVisibility(View.GONE);
                    // isException hides both close controls for 'top' and 'top_end' rows and shows
                    // them otherwise. The 'end' branch and unknown locations leave the close
                    // controls untouched.
                    if(isException){
                        ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setVisibility(View.GONE);
                        ((HolderRecommendFriend) holder).img_ddfa_recommendFriendClose.setVisibility(View.GONE);
                    }else{
                        ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
                        ((HolderRecommendFriend) holder).img_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
                    }

                }else if( "top_end".equals(info.getRecommendLocation()) ){
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendTopGray.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendTop.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendBottomGray.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_dcf_divider_forList.setVisibility(View.GONE);
                    // 'top_end' shows the top header and bottom footer together and hides the list
                    // divider. 'end' shows only the footer.
                    if(isException){
                        ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setVisibility(View.GONE);
                        ((HolderRecommendFriend) holder).img_ddfa_recommendFriendClose.setVisibility(View.GONE);
                    }else{
                        ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
                        ((HolderRecommendFriend) holder).img_ddfa_recommendFriendClose.setVisibility(View.VISIBLE);
                    }

                }else if( "end".equals(info.getRecommendLocation()) ){
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendTopGray.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendTop.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendBottomGray.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_dcf_divider_forList.setVisibility(View.GONE);

                }else{
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendTopGray.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendTop.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_ddfa_recommendFriendBottom.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).tv_ddfa_recommendFriendBottomGray.setVisibility(View.GONE);
                }

                // Without a description, the description view is hidden and the name is centred
                // vertically. With one, the name loses CENTER_VERTICAL and gets a dp8 top margin.
                // New LayoutParams are built on every bind, replacing the name's earlier rules,
                // and margins are read in pixels from dimen resources.
                if("".equals(info.getDescription()) || null == info.getDescription()){
                    ((HolderRecommendFriend) holder).tv_dcf_des.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    lp.leftMargin = (int)context.getResources().getDimension(R.dimen.dp60);
                    lp.rightMargin = (int)context.getResources().getDimension(R.dimen.dp100);
                    ((HolderRecommendFriend) holder).tv_dcf_name.setLayoutParams(lp);

                }else{
                    ((HolderRecommendFriend) holder).tv_dcf_des.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).tv_dcf_des.setText(info.getDescription());

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                    lp.leftMargin = (int)context.getResources().getDimension(R.dimen.dp60);
                    lp.topMargin = (int)context.getResources().getDimension(R.dimen.dp8);
                    lp.rightMargin = (int)context.getResources().getDimension(R.dimen.dp100);
                    ((HolderRecommendFriend) holder).tv_dcf_name.setLayoutParams(lp);
                }
                ((HolderRecommendFriend) holder).tv_dcf_name.setText(info.getUser_name());

                // The medal icon appears only when the user name is non-empty and
                // judgeMedalColorResource returns a positive id. Otherwise the compound drawables
                // are cleared, so a reused view shows no leftover icon.
                if(!HomepageUtil.isNullString_(info.getUser_name())){
                    String medal_level = info.getMedal_level_url();
                    int imgID = HomepageUtil.judgeMedalColorResource(medal_level);

                    if(imgID > 0){
                        Drawable dr_right_img = HistoryBean.mNowContext.getResources().getDrawable(imgID);
                        dr_right_img.setBounds(0, 0,  (int)(12 * phoneDensity),  (int)(14 * phoneDensity));

                        ((HolderRecommendFriend) holder).tv_dcf_name.setCompoundDrawables(null, null, dr_right_img, null);
                        ((HolderRecommendFriend) holder).tv_dcf_name.setCompoundDrawablePadding((int)(5 * phoneDensity));
                    }else{
                        ((HolderRecommendFriend) holder).tv_dcf_name.setCompoundDrawables(null, null, null, null);
                    }
                }else{
                    ((HolderRecommendFriend) holder).tv_dcf_name.setCompoundDrawables(null, null, null, null);
                }

                //"code" indicates the status of the concern of the specific friend with the current login user
                if(info.getCode() == 1){
                    ((HolderRecommendFriend) holder).relativeLayout_dcf_concern.setVisibility(View.GONE);
                    ((HolderRecommendFriend) holder).relativeLayout_dcf_beenConcerned.setVisibility(View.VISIBLE);

                }else{
                    ((HolderRecommendFriend) holder).relativeLayout_dcf_concern.setVisibility(View.VISIBLE);
                    ((HolderRecommendFriend) holder).relativeLayout_dcf_beenConcerned.setVisibility(View.GONE);
                }
                // The avatar loads only for a non-empty URL and skips both network cache read and
                // store. An empty URL leaves the view's current image unchanged.
                if(!"".equals(info.getAvatarurl()) && null != info.getAvatarurl()){
                    mPicasso.load(info.getAvatarurl()).fit().noFade().placeholder(R.drawable.head_me_graycircle).
                            networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(((HolderRecommendFriend) holder).img_dcf_head);
                }
            }

        }else if(holder instanceof HolderArticle){

			// Every clickable view gets the position tag so the shared listener can find the row,
			// including the cover image, which is clickable as well. The guard reads only the
			// head's tag.
			if(null == ((HolderArticle) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderArticle) holder).img_discovery_fragment_head.getTag()){
				((HolderArticle) holder).img_discovery_fragment_head.setTag(position);
                ((HolderArticle) holder).img_discovery_fragment_faceImg.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_username.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_display.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderArticle) holder).tv_discovery_fragment_info1Count.setTag(position);

                ((HolderArticle) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderArticle) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderArticle) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                // isNullString_ also treats the literal text 'null' as empty, so that value hides
                // the count line.
                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }
                ((HolderArticle) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());

                // Without a cover, the count line gets a dp5 top margin; with one, dp10. Its
                // LayoutParams are replaced on every bind.
                if(isNullString_(info.getImg600())){
                    ((HolderArticle) holder).img_discovery_fragment_faceImg.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.topMargin = (int)context.getResources().getDimension(R.dimen.dp5);
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setLayoutParams(rlp);

                }else{
                    ((HolderArticle) holder).img_discovery_fragment_faceImg.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.topMargin = (int)context.getResources().getDimension(R.dimen.dp10);
                    ((HolderArticle) holder).tv_discovery_fragment_info1Count.setLayoutParams(rlp);

                    // The cover is resized to the article size from initParamsDiscovery,
                    // centre-cropped and decoded as RGB_565. If both sizes are still zero,
                    // Picasso's resize rejects them.
                    mPicasso.load(info.getImg600()).
                            resize(widArticlePic, heiArticlePic).
                            centerCrop().
                            config(Bitmap.Config.RGB_565).
                            error(R.drawable.live_pic_light_gray).
                            into(((HolderArticle) holder).img_discovery_fragment_faceImg);
                }

                // With cache, the head uses Picasso's memory cache. Without it, the host is first
                // notified with customClick(0, null) and the load neither reads nor writes the
                // memory cache. Both paths crop to a circle in ARGB_4444 with the gray head
                // placeholder.
                if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderArticle) holder).img_discovery_fragment_head);

                }else {
                    //without head cache: notify the listener, then load the head bypassing the cache
                    if(mConcernOrCancelListener != null){
                        mConcernOrCancelListener.customClick(0, null);
                    }

                    mPicasso.load(info.getAvatarurl()).
                            fit().
                            config(Bitmap.Config.ARGB_4444).
                            memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
                            transform(new CircleTransform()).
                            placeholder(R.drawable.head_me_graycircle).
                            into(((HolderArticle) holder).img_discovery_fragment_head);
                }
			}

		}else if(holder instanceof HolderQuestion){

			// Question cards bind the same way as articles, but have no cover image and no cover
			// layout change.
			if(null == ((HolderQuestion) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderQuestion) holder).img_discovery_fragment_head.getTag()){
				((HolderQuestion) holder).img_discovery_fragment_head.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_username.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_display.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderQuestion) holder).tv_discovery_fragment_info1Count.setTag(position);

				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderQuestion) holder).img_discovery_fragment_head);

				}else {
					//refer to the above articles
                    if(mConcernOrCancelListener != null){
                        mConcernOrCancelListener.customClick(0, null);
                    }
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderQuestion) holder).img_discovery_fragment_head);
				}

                ((HolderQuestion) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderQuestion) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderQuestion) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderQuestion) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());
                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderQuestion) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderQuestion) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderQuestion) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }
			}

		}else if(holder instanceof HolderAnswer){

			// Answer cards also bind and tag the body text, which the listener sends to
			// AnswerQuestionActivity.
			if(null == ((HolderAnswer) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderAnswer) holder).img_discovery_fragment_head.getTag()){
				((HolderAnswer) holder).img_discovery_fragment_head.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_username.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_display.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_content.setTag(position);
				((HolderAnswer) holder).tv_discovery_fragment_info1Count.setTag(position);

				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderAnswer) holder).img_discovery_fragment_head);

				}else {
                    if(mConcernOrCancelListener != null){
                        mConcernOrCancelListener.customClick(0, null);
                    }

					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderAnswer) holder).img_discovery_fragment_head);
				}

                ((HolderAnswer) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderAnswer) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderAnswer) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderAnswer) holder).tv_discovery_fragment_content.setText(info.getContent());
                ((HolderAnswer) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());
                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderAnswer) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderAnswer) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderAnswer) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }

			}

		}else if(holder instanceof HolderTip){

			// Tip cards also tag the whole-item container, which routes through the same branch
			// chain as a title tap.
			if(null == ((HolderTip) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderTip) holder).img_discovery_fragment_head.getTag()){
				((HolderTip) holder).relativeLayout_discovery_fragment_discoveryTipItem.setTag(position);
				((HolderTip) holder).img_discovery_fragment_head.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_username.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_display.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_content.setTag(position);
				((HolderTip) holder).tv_discovery_fragment_info1Count.setTag(position);

				if(headWithCache) {
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderTip) holder).img_discovery_fragment_head);

				}else{
					//refer to the articles
					if(mConcernOrCancelListener != null){
						mConcernOrCancelListener.customClick(0, null);
					}

                    mPicasso.load(info.getAvatarurl()).
                            fit().
                            config(Bitmap.Config.ARGB_4444).
                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                            transform(new CircleTransform()).
                            placeholder(R.drawable.head_me_graycircle).
                            into(((HolderTip) holder).img_discovery_fragment_head);
                }

                ((HolderTip) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderTip) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderTip) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderTip) holder).tv_discovery_fragment_content.setText(info.getContent());
                ((HolderTip) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());
                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderTip) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderTip) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderTip) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }

			}

		}else if(holder instanceof HolderYueban){

			// Yueban cards tag the container, describe block, destination view and text labels.
			// The start and back times are joined as 'start~back'.
			if(null == ((HolderYueban) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderYueban) holder).img_discovery_fragment_head.getTag()){
				((HolderYueban) holder).relativeLayout_discovery_item_yueban.setTag(position);
				((HolderYueban) holder).linearLayout_discovery_yueban_describe.setTag(position);
				((HolderYueban) holder).img_discovery_fragment_head.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_username.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_typeBehavior.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_display.setTag(position);
				((HolderYueban) holder).tv_discovery_yueban_startAndBackTimeDisplay.setTag(position);
				((HolderYueban) holder).tagView_discovery_yueban_destination.setTag(position);
				((HolderYueban) holder).tv_discovery_yueban_describe.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_content.setTag(position);
				((HolderYueban) holder).tv_discovery_fragment_info1Count.setTag(position);

				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderYueban) holder).img_discovery_fragment_head);

				}else{
					//refer to the articles
					if(mConcernOrCancelListener != null){
						mConcernOrCancelListener.customClick(0, null);
					}
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderYueban) holder).img_discovery_fragment_head);
				}

                ((HolderYueban) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderYueban) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderYueban) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());
                ((HolderYueban) holder).tv_discovery_yueban_startAndBackTimeDisplay.setText(info.getStartTime() + "~" + info.getBackTime());
                // mArticleUtil must already be set through setUtil. Empty content hides the
                // describe block and clears its text, so a reused view shows no old description.
                if(!mArticleUtil.isEmptyString(info.getContent())){
                    ((HolderYueban) holder).linearLayout_discovery_yueban_describe.setVisibility(View.VISIBLE);
                    ((HolderYueban) holder).tv_discovery_yueban_describe.setText(info.getContent());
                }else{
                    ((HolderYueban) holder).linearLayout_discovery_yueban_describe.setVisibility(View.GONE);
                    ((HolderYueban) holder).tv_discovery_yueban_describe.setText("");
                }

                // The span covers the first N characters of the row's span string, where N is the
                // length of the partner_place string. Any exception while doing so, such as a
                // string shorter than N, is caught, and the content view keeps its previous text.
                spanDestination = info.getSpanStr();
                if(null != spanDestination){
                    try{
                        spanDestination.setSpan(spanClick, 0, context.getString(R.string.partner_place).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        ((HolderYueban) holder).tv_discovery_fragment_content.setText(spanDestination);
                    }catch(Exception e){

                    }
                }else{
                    ((HolderYueban) holder).tv_discovery_fragment_content.setText("");
                }

                if(!isNullString_(info.getDisplayorderBottom1())){
                    ((HolderYueban) holder).tv_discovery_fragment_info1Count.setText(info.getDisplayorderBottom1());
                    ((HolderYueban) holder).tv_discovery_fragment_info1Count.setVisibility(View.VISIBLE);
                }else{
                    ((HolderYueban) holder).tv_discovery_fragment_info1Count.setVisibility(View.GONE);
                }
			}

		}else if(holder instanceof HolderLive){

			// Inside the guard, live cards bind head, text, location, image slots and most
			// position tags. The like, favourite and comment state after the guard refreshes on
			// every bind, even for the same position.
			if(null == ((HolderLive) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderLive) holder).img_discovery_fragment_head.getTag()){

				//refresh用户头像-------------------------------------------------------------
                ((HolderLive) holder).img_discovery_fragment_head.setTag(position);
                ((HolderLive) holder).tv_discovery_fragment_username.setTag(position);
                ((HolderLive) holder).tv_discovery_fragment_typeBehavior.setTag(position);
                ((HolderLive) holder).tv_discovery_fragment_display.setTag(position);
                ((HolderLive) holder).tv_discovery_fragment_subject.setTag(position);

				if(headWithCache){
					//refer as articles
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderLive) holder).img_discovery_fragment_head);

				}else{
                    if(mConcernOrCancelListener != null){
                        mConcernOrCancelListener.customClick(0, null);
                    }

					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderLive) holder).img_discovery_fragment_head);
				}

                ((HolderLive) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderLive) holder).tv_discovery_fragment_typeBehavior.setText(info.getTypeBehavior());
                ((HolderLive) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderLive) holder).tv_discovery_fragment_display.setText(info.getDisplayorder());

				//refresh动态图片（Dynamic）-------------------------------------------------
				if("".equals(info.getLive_location()) || null == info.getLive_location()){
					((HolderLive) holder).linearLayout_discovery_fragment_liveLocation.setVisibility(View.GONE);
				}else{
					((HolderLive) holder).linearLayout_discovery_fragment_liveLocation.setVisibility(View.VISIBLE);
					((HolderLive) holder).tv_discovery_fragment_liveLocation.setText(info.getLive_location());
				}

                ((HolderLive) holder).linearLayout_discovery_fragment_liveLocation.setTag(position);
				((HolderLive) holder).img_discovery_fragment_img1.setTag(position);
				((HolderLive) holder).img_discovery_fragment_img2.setTag(position);
				((HolderLive) holder).img_discovery_fragment_img3.setTag(position);
				((HolderLive) holder).relativeLayout_discovery_fragment_discoveryLiveItem.setTag(position);
				((HolderLive) holder).relativeLayout_discovery_fragment_liveZanOrCommentOrCollect.setTag(position);
				((HolderLive) holder).img_discovery_fragment_liveZan.setTag(position);
				((HolderLive) holder).tv_discovery_fragment_liveZan.setTag(position);
				((HolderLive) holder).img_discovery_fragment_liveComment.setTag(position);
				((HolderLive) holder).tv_discovery_fragment_liveComment.setTag(position);
				((HolderLive) holder).img_discovery_fragment_liveCollect.setTag(position);
				((HolderLive) holder).tv_discovery_fragment_liveMore.setTag(position);

				((HolderLive) holder).picList = info.getListImg();
				// Slots follow imgCount, not the list size. Above 3, three thumbnails show plus
				// the total; 3, 2 and 1 show that many; 0 or less hides the image block. For
				// example imgCount 5 shows three thumbnails and the text '5', while imgCount 2
				// hides the third slot.
				if(null != ((HolderLive) holder).picList && ((HolderLive) holder).picList.size() != 0){
					((HolderLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.VISIBLE);
					((HolderLive) holder).tv_discovery_fragment_picNum.setVisibility(View.GONE);
					((HolderLive) holder).imgCount = info.getImgCount();
					// Copies the first three img200 URLs into the holder. A shorter list stops the
					// copying at the first missing index without raising an error.
					try{
                        ((HolderLive) holder).imgStr0 = ((HolderLive) holder).picList.get(0).getImg200();
                        ((HolderLive) holder).imgStr1 = ((HolderLive) holder).picList.get(1).getImg200();
                        ((HolderLive) holder).imgStr2 = ((HolderLive) holder).picList.get(2).getImg200();
					}catch(Exception e){}

					if(((HolderLive) holder).imgCount > 3){
						((HolderLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img3.setVisibility(View.VISIBLE);
						((HolderLive) holder).tv_discovery_fragment_picNum.setVisibility(View.VISIBLE);

						// Each slot loads only a non-empty URL, with the gray placeholder and
						// error image, resized to the live size, centre-cropped and decoded in
						// ARGB_8888.
						if(!"".equals(((HolderLive) holder).imgStr0) && null != ((HolderLive) holder).imgStr0){
							mPicasso.load(((HolderLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img1);

						}
						if(!"".equals(((HolderLive) holder).imgStr1) && null != ((HolderLive) holder).imgStr1){
							mPicasso.load(((HolderLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img2);

						}
						if(!"".equals(((HolderLive) holder).imgStr2) && null != ((HolderLive) holder).imgStr2){
							mPicasso.load(((HolderLive) holder).imgStr2).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img3);

						}
                        ((HolderLive) holder).tv_discovery_fragment_picNum.setText(((HolderLive) holder).imgCount + "");

					}else if (((HolderLive) holder).imgCount == 3){
						((HolderLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img3.setVisibility(View.VISIBLE);
						if(!"".equals(((HolderLive) holder).imgStr0) && null != ((HolderLive) holder).imgStr0){
							mPicasso.load(((HolderLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img1);

						}
						if(!"".equals(((HolderLive) holder).imgStr1) && null != ((HolderLive) holder).imgStr1){
							mPicasso.load(((HolderLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img2);

						}
						if(!"".equals(((HolderLive) holder).imgStr2) && null != ((HolderLive) holder).imgStr2){
							mPicasso.load(((HolderLive) holder).imgStr2).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img3);

						}
					}else if (((HolderLive) holder).imgCount == 2){
						((HolderLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img3.setVisibility(View.GONE);
						if(!"".equals(((HolderLive) holder).imgStr0) && null != ((HolderLive) holder).imgStr0){
							mPicasso.load(((HolderLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img1);

						}
						if(!"".equals(((HolderLive) holder).imgStr1) && null != ((HolderLive) holder).imgStr1){
							mPicasso.load(((HolderLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img2);

						}
					}else if (((HolderLive) holder).imgCount == 1){
						((HolderLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderLive) holder).img_discovery_fragment_img2.setVisibility(View.GONE);
						((HolderLive) holder).img_discovery_fragment_img3.setVisibility(View.GONE);
						if(!"".equals(((HolderLive) holder).imgStr0) && null != ((HolderLive) holder).imgStr0){
							mPicasso.load(((HolderLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.ARGB_8888).
									into(((HolderLive) holder).img_discovery_fragment_img1);

						}
					}else{
						((HolderLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.GONE);
					}
				}else{
					((HolderLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.GONE);
				}
			}

			//refresh点赞和评论-----------------------------------------------------------
			if("0".equals(info.getZan())){
				((HolderLive) holder).tv_discovery_fragment_liveZan.setText("");
			}else{
                ((HolderLive) holder).tv_discovery_fragment_liveZan.setText(info.getZan());
			}

			// isZan '1' switches to the liked icon and a blue count; anything else restores the
			// plain icon and gray count. A like count of '0' is shown as empty text.
			if("1".equals(info.getIsZan())){
				((HolderLive) holder).img_discovery_fragment_liveZan.setImageResource(R.drawable.live_zaned);
				((HolderLive) holder).tv_discovery_fragment_liveZan.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
			}else{
				((HolderLive) holder).img_discovery_fragment_liveZan.setImageResource(R.drawable.live_zan);
				((HolderLive) holder).tv_discovery_fragment_liveZan.setTextColor(context.getResources().getColor(R.color.destination_999999));
			}

			// isFav '1' shows the collected icon; any other value, including null, shows the plain
			// collect icon.
			if("1".equals(info.getIsFav())){
				((HolderLive) holder).img_discovery_fragment_liveCollect.setImageResource(R.drawable.live_collected);
			}else{
				((HolderLive) holder).img_discovery_fragment_liveCollect.setImageResource(R.drawable.live_collect);
			}

            // A comment count of exactly '0' shows as empty text; other values, null included, are
            // passed to setText as they are.
            if("0".equals(info.getComment_count())){
                ((HolderLive) holder).tv_discovery_fragment_liveComment.setText("");
            }else{
                ((HolderLive) holder).tv_discovery_fragment_liveComment.setText(info.getComment_count());
            }

		}else if(holder instanceof HolderDynamicLive){

			// Dynamic live cards show time and type labels instead of display text and have no
			// like bar. Their thumbnails decode as RGB_565 rather than ARGB_8888.
			if(null == ((HolderDynamicLive) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicLive) holder).img_discovery_fragment_head.getTag()){

				//refresh用户头像-------------------------------------------------------------
				((HolderDynamicLive) holder).img_discovery_fragment_head.setTag(position);
                ((HolderDynamicLive) holder).tv_discovery_fragment_username.setTag(position);
                ((HolderDynamicLive) holder).tv_discovery_fragment_time.setTag(position);
                ((HolderDynamicLive) holder).tv_discovery_fragment_subject.setTag(position);

				((HolderDynamicLive) holder).img_discovery_fragment_img1.setTag(position);
				((HolderDynamicLive) holder).img_discovery_fragment_img2.setTag(position);
				((HolderDynamicLive) holder).img_discovery_fragment_img3.setTag(position);
				((HolderDynamicLive) holder).linearLayout_discovery_fragment_liveLocation.setTag(position);
				((HolderDynamicLive) holder).tv_discovery_fragment_type.setTag(position);
				((HolderDynamicLive) holder).relativeLayout_discovery_fragment_dynamicLiveItem.setTag(position);

                if(headWithCache){
					//refer to the articles
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicLive) holder).img_discovery_fragment_head);

				}else{
					//refer to the articles
                    if(mConcernOrCancelListener != null){
                        mConcernOrCancelListener.customClick(0, null);
                    }

					// Dynamic cards bypass the network-level cache through networkPolicy, while
					// discovery cards bypass Picasso's memory cache through memoryPolicy.
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicLive) holder).img_discovery_fragment_head);
				}

                ((HolderDynamicLive) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderDynamicLive) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderDynamicLive) holder).tv_discovery_fragment_time.setText(info.getDateOld());
                ((HolderDynamicLive) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());

                //refresh动态图片（Dynamic）-------------------------------------------------
				if("".equals(info.getLive_location()) || null == info.getLive_location()){
					((HolderDynamicLive) holder).linearLayout_discovery_fragment_liveLocation.setVisibility(View.GONE);
				}else{
					((HolderDynamicLive) holder).linearLayout_discovery_fragment_liveLocation.setVisibility(View.VISIBLE);
					((HolderDynamicLive) holder).tv_discovery_fragment_liveLocation.setText(info.getLive_location());
				}

				// Tags show only for a non-empty list, which is passed whole to setTagText;
				// otherwise the tag view is hidden.
				if(info.getListTag() != null && info.getListTag().size() != 0){
					((HolderDynamicLive) holder).tag_discovery_fragment_liveTag.setVisibility(View.VISIBLE);
					((HolderDynamicLive) holder).tag_discovery_fragment_liveTag.setTagText(info.getListTag());
				}else{
					((HolderDynamicLive) holder).tag_discovery_fragment_liveTag.setVisibility(View.GONE);
				}

				((HolderDynamicLive) holder).picList = info.getListImg();
				if(null != ((HolderDynamicLive) holder).picList && ((HolderDynamicLive) holder).picList.size() != 0){
					((HolderDynamicLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.VISIBLE);
					((HolderDynamicLive) holder).tv_discovery_fragment_picNum.setVisibility(View.GONE);
					((HolderDynamicLive) holder).imgCount = info.getImgCount();
					try{
						((HolderDynamicLive) holder).imgStr0 = ((HolderDynamicLive) holder).picList.get(0).getImg200();
						((HolderDynamicLive) holder).imgStr1 = ((HolderDynamicLive) holder).picList.get(1).getImg200();
						((HolderDynamicLive) holder).imgStr2 = ((HolderDynamicLive) holder).picList.get(2).getImg200();
					}catch(Exception e){}

					// Same slot rule as the discovery live card: more than three shows three
					// thumbnails and the total count text.
					if(((HolderDynamicLive) holder).imgCount > 3){
						((HolderDynamicLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img3.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).tv_discovery_fragment_picNum.setVisibility(View.VISIBLE);

						if(!"".equals(((HolderDynamicLive) holder).imgStr0) && null != ((HolderDynamicLive) holder).imgStr0){
							mPicasso.load(((HolderDynamicLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img1);

						}
						if(!"".equals(((HolderDynamicLive) holder).imgStr1) && null != ((HolderDynamicLive) holder).imgStr1){
							mPicasso.load(((HolderDynamicLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img2);

						}
						if(!"".equals(((HolderDynamicLive) holder).imgStr2) && null != ((HolderDynamicLive) holder).imgStr2){
							mPicasso.load(((HolderDynamicLive) holder).imgStr2).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img3);

						}
                        ((HolderDynamicLive) holder).tv_discovery_fragment_picNum.setText(((HolderDynamicLive) holder).imgCount + "");

					}else if (((HolderDynamicLive) holder).imgCount == 3){
						((HolderDynamicLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img3.setVisibility(View.VISIBLE);
						if(!"".equals(((HolderDynamicLive) holder).imgStr0) && null != ((HolderDynamicLive) holder).imgStr0){
							mPicasso.load(((HolderDynamicLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img1);

						}
						if(!"".equals(((HolderDynamicLive) holder).imgStr1) && null != ((HolderDynamicLive) holder).imgStr1){
							mPicasso.load(((HolderDynamicLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img2);

						}
						if(!"".equals(((HolderDynamicLive) holder).imgStr2) && null != ((HolderDynamicLive) holder).imgStr2){
							mPicasso.load(((HolderDynamicLive) holder).imgStr2).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img3);

						}
					}else if (((HolderDynamicLive) holder).imgCount == 2){
						((HolderDynamicLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img2.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img3.setVisibility(View.GONE);
						if(!"".equals(((HolderDynamicLive) holder).imgStr0) && null != ((HolderDynamicLive) holder).imgStr0){
							mPicasso.load(((HolderDynamicLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img1);

						}
						if(!"".equals(((HolderDynamicLive) holder).imgStr1) && null != ((HolderDynamicLive) holder).imgStr1){
							mPicasso.load(((HolderDynamicLive) holder).imgStr1).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img2);

						}
					}else if (((HolderDynamicLive) holder).imgCount == 1){
						((HolderDynamicLive) holder).img_discovery_fragment_img1.setVisibility(View.VISIBLE);
						((HolderDynamicLive) holder).img_discovery_fragment_img2.setVisibility(View.GONE);
						((HolderDynamicLive) holder).img_discovery_fragment_img3.setVisibility(View.GONE);
						if(!"".equals(((HolderDynamicLive) holder).imgStr0) && null != ((HolderDynamicLive) holder).imgStr0){
							mPicasso.load(((HolderDynamicLive) holder).imgStr0).
									placeholder(R.drawable.live_pic_light_gray).
									error(R.drawable.live_pic_light_gray).
									resize(widLivePic, heiLivePic).centerCrop().
									config(Bitmap.Config.RGB_565).
									into(((HolderDynamicLive) holder).img_discovery_fragment_img1);

						}
					}else{
						((HolderDynamicLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.GONE);
					}
				}else{
					((HolderDynamicLive) holder).relativeLayout_discovery_fragment_livePic.setVisibility(View.GONE);
				}
			}

		}else if(holder instanceof HolderDynamicArticle){

			// Dynamic article cards have no count line. The cover shows only when img600 passes
			// isNullString_, and it is loaded with the same size rules as articles.
			if(null == ((HolderDynamicArticle) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicArticle) holder).img_discovery_fragment_head.getTag()){

				((HolderDynamicArticle) holder).tv_discovery_fragment_time.setTag(position);
				((HolderDynamicArticle) holder).img_discovery_fragment_head.setTag(position);
				((HolderDynamicArticle) holder).tv_discovery_fragment_username.setTag(position);
				((HolderDynamicArticle) holder).tv_discovery_fragment_subject.setTag(position);
                ((HolderDynamicArticle) holder).img_discovery_fragment_faceImg.setTag(position);
				((HolderDynamicArticle) holder).tv_discovery_fragment_type.setTag(position);

                ((HolderDynamicArticle) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderDynamicArticle) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderDynamicArticle) holder).tv_discovery_fragment_time.setText(info.getDateOld());
                ((HolderDynamicArticle) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());

                // The cover is hidden for null, empty or 'null'. Unlike discovery articles, the
                // rest of the card's layout is not changed.
                if(isNullString_(info.getImg600())){
                    ((HolderDynamicArticle) holder).img_discovery_fragment_faceImg.setVisibility(View.GONE);
                }else{
                    ((HolderDynamicArticle) holder).img_discovery_fragment_faceImg.setVisibility(View.VISIBLE);
                    mPicasso.load(info.getImg600()).
                            resize(widArticlePic, heiArticlePic).
                            error(R.drawable.live_pic_light_gray).
                            config(Bitmap.Config.RGB_565).
                            centerCrop().
                            into(((HolderDynamicArticle) holder).img_discovery_fragment_faceImg);
                }

                if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicArticle) holder).img_discovery_fragment_head);

				}else{
					//refer to the above in HolderArticles
                    if(mConcernOrCancelListener != null){
                        mConcernOrCancelListener.customClick(0, null);
                    }

					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicArticle) holder).img_discovery_fragment_head);
				}
			}

		}else if(holder instanceof HolderDynamicQaaQuestion){

			// Used for view types 99, 106 and 107, which are new questions, new yueban and
			// favourite questions.
			if(null == ((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head.getTag()){

				((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head.setTag(position);
				((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_username.setTag(position);
				((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_time.setTag(position);
				((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_type.setTag(position);

				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head);

				}else{
					//refer to the above in HolderArticles
                    if(mConcernOrCancelListener != null){
                        mConcernOrCancelListener.customClick(0, null);
                    }

					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicQaaQuestion) holder).img_discovery_fragment_head);
				}

                // Yueban rows show getPartner_cutcontent in the subject slot. The check ignores
                // case and also accepts the '_from' form, although getItemViewType sends that form
                // to HolderYueban.
                if("newyueban".equalsIgnoreCase(info.getType_()) || "newyueban_from".equalsIgnoreCase(info.getType_())){
                    ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_subject.setText(info.getPartner_cutcontent());
                }else{
                    ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                }
                ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());
                ((HolderDynamicQaaQuestion) holder).tv_discovery_fragment_time.setText(info.getDateOld());
			}

		}else if(holder instanceof HolderDynamicQaa){
			// Shared by view types 100, 105, 108 and 111.
			if(null == ((HolderDynamicQaa) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicQaa) holder).img_discovery_fragment_head.getTag()){

				((HolderDynamicQaa) holder).img_discovery_fragment_head.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_username.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_time.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_subject.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_content.setTag(position);
				((HolderDynamicQaa) holder).tv_discovery_fragment_type.setTag(position);

				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicQaa) holder).img_discovery_fragment_head);

				}else{
					//refer to the above in HolderArticles
                    if(mConcernOrCancelListener != null){
                        mConcernOrCancelListener.customClick(0, null);
                    }

					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicQaa) holder).img_discovery_fragment_head);
				}

                ((HolderDynamicQaa) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                // A null or empty behaviour text clears the type label explicitly, so a reused
                // view drops its old label.
                if(info.getTypeBehavior() == null || "".equals(info.getTypeBehavior())){
                    ((HolderDynamicQaa) holder).tv_discovery_fragment_type.setText("");
                }else{
                    ((HolderDynamicQaa) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());
                }
                ((HolderDynamicQaa) holder).tv_discovery_fragment_subject.setText(info.getSubject());
                ((HolderDynamicQaa) holder).tv_discovery_fragment_content.setText(info.getContent());
                ((HolderDynamicQaa) holder).tv_discovery_fragment_time.setText(info.getDateOld());
			}

		}else if(holder instanceof HolderDynamicNewFollow){
			// Follow cards tag the friend name as well, and the listener opens that row's uid from
			// it.
			if(null == ((HolderDynamicNewFollow) holder).img_discovery_fragment_head.getTag() ||
					position != (Integer)((HolderDynamicNewFollow) holder).img_discovery_fragment_head.getTag()){

				((HolderDynamicNewFollow) holder).img_discovery_fragment_head.setTag(position);
				((HolderDynamicNewFollow) holder).tv_discovery_fragment_username.setTag(position);
				((HolderDynamicNewFollow) holder).tv_discovery_fragment_time.setTag(position);
				((HolderDynamicNewFollow) holder).tv_discovery_fragment_type.setTag(position);
                ((HolderDynamicNewFollow) holder).tv_dis_newFollow_friend.setTag(position);

				if(headWithCache){
					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicNewFollow) holder).img_discovery_fragment_head);

				}else{
					//refer to the above
                    if(mConcernOrCancelListener != null){
                        mConcernOrCancelListener.customClick(0, null);
                    }

					mPicasso.load(info.getAvatarurl()).
							fit().
							config(Bitmap.Config.ARGB_4444).
							networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
							transform(new CircleTransform()).
							placeholder(R.drawable.head_me_graycircle).
							into(((HolderDynamicNewFollow) holder).img_discovery_fragment_head);
				}

                ((HolderDynamicNewFollow) holder).tv_discovery_fragment_username.setText(info.getUser_name());
                ((HolderDynamicNewFollow) holder).tv_discovery_fragment_time.setText(info.getDateOld());
                ((HolderDynamicNewFollow) holder).tv_discovery_fragment_type.setText(info.getTypeBehavior());
                // Shows the first entry of getListLucky as the friend's name. A null or empty list
                // leaves the label untouched.
                if(null != info.getListLucky() && info.getListLucky().size() != 0){

                    ((HolderDynamicNewFollow) holder).tv_dis_newFollow_friend.setText(info.getListLucky().get(0).getUser_name());
                }
			}

		}else if(holder instanceof HolderNoDynamicOrConcern){

            // Empty-state rows bind only the description, guarded on the description view's own
            // tag.
            if(null == ((HolderNoDynamicOrConcern) holder).tv_dif_des.getTag() ||
                    position != (Integer)((HolderNoDynamicOrConcern) holder).tv_dif_des.getTag()){

                ((HolderNoDynamicOrConcern) holder).tv_dif_des.setTag(position);
                ((HolderNoDynamicOrConcern) holder).tv_dif_des.setText(info.getDescription());
            }
        }
	}
	
	/**
	 * True for null, the empty string, and 'null' in any letter case, such as 'NULL'. A string
	 * holding only spaces counts as not empty.
	 */
	public boolean isNullString_(final String value) {
		return ((value == null) || ("".equals(value)) || "null"
				.equalsIgnoreCase(value));
	}

	/**
	 * Used only when the adapter itself is set as a view's click listener. It forwards the view to
	 * chaoShou; card views use the shared listener instead.
	 */
	@Override
	public void onClick(View v) {
		if (mDongBeiShuiJiao != null) {
			mDongBeiShuiJiao.chaoShou(v);
		}
	}

	

	/**
	 * Opens ImagePagerActivity at the given index with the row's live image list. The cast needs
	 * getLive_images to return an ArrayList. A null or empty list shows a toast instead, and a
	 * null Info does nothing.
	 */
	private void toOriginPic1(int position, Info infoClick) {
		if (infoClick != null) {

			strList = infoClick.getLive_images();
			if (strList == null || strList.size() == 0) {
				Toast.makeText(context, "strList=null", 1000).show();
			} else {
				Intent in = new Intent(context,
						ImagePagerActivity.class);
				in.putExtra("image_index", position);
				in.putExtra("image_urls", (ArrayList<String>) strList);
				context.startActivity(in);
			}
		}
	}

	/*************************************** 接口设置 ************************************************/
	public void setDynamicCallback(
			ForDynamicCallback forDynamicCallback) {
		this.forDynamicCallback = forDynamicCallback;
	}

	/**
	 * Every callback site checks for null, so without a listener clicks still navigate, but
	 * reports and the host's follow, like, comment, collect and delete handling do not happen.
	 */
	public void setCCListener(ConcernOrCancelListener mConcernOrCancelListener) {
		this.mConcernOrCancelListener = mConcernOrCancelListener;
	}

	/*************************************** dialog布局 ************************************************/
	/**
	 * 取消关注
	 */
	public void setDialogLayout() {
		// Inflates the unfollow sheet with no parent and wires both rows to cancelListener.
		// Calling it again replaces the fields with a newly built layout.
		dynamic_dppa_cancel_dialog = (LinearLayout) inflater.inflate(
				R.layout.dynamic_dppa_cancel_dialog, null);
		relativeLayout_ddpa_dialog_cancelConcern = (RelativeLayout) dynamic_dppa_cancel_dialog
				.findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
		relativeLayout_ddpa_dialog_cancel = (RelativeLayout) dynamic_dppa_cancel_dialog
				.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);

		relativeLayout_ddpa_dialog_cancelConcern
				.setOnClickListener(cancelListener);
		relativeLayout_ddpa_dialog_cancel.setOnClickListener(cancelListener);
	}

	// 判断是否有网络
	public boolean checkNetwork(Context context) {
		// Builds a new NetworkChecker on each call. Follow, unfollow, report and delete all check
		// it before acting.
		NetworkChecker network = new NetworkChecker(
				context);
		return network.isConnected();

	}

	// 提示信息
	public void toastMes(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Routes a banner by its mod and info fields. A missing mod, mod 'ie' or a missing id opens
	 * the URL in FanBrowser. Otherwise mod is split into a prefix and a suffix that choose the
	 * screen. For example 'live_info' opens PlLiveScanDetailActivity with the id as live id. The
	 * row Info itself is changed and passed along.
	 */
	public void discoveryBannerIntent(Info infoIntent) {
		// 直播topic_bannel其他页面处理
		String url = infoIntent.getLive_tu_http();
		String mod = infoIntent.getLive_tu_mod();
		String info_id = infoIntent.getLive_tu_info();
		Intent intentPic = new Intent();

		if (mod == null || "".equals(mod) || "ie".equals(mod) || info_id == null
				|| "".equals(info_id)) {
			intentToHttp(intentPic, url);
		} else {
			// Splits at the first underscore, so 'yiqi_info' gives 'yiqi' and 'info', and 'a_b_c'
			// gives the suffix 'b_c'.
			String mod1 = mod.substring(0, mod.indexOf("_"));
			String mod2 = mod.substring(mod.indexOf("_") + 1, mod.length());

			if ("thread".equals(mod2)) { // 贴子详情页
				intentPic.setClass(context, ArticleActivity.class);
				infoIntent.setCodeActivity(3);
				infoIntent.setIdString(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("home".equals(mod2)) { // 用户详情页
				intentPic.setClass(context, DynamicPersionPageActivity.class);
				infoIntent.flag = "是";
				infoIntent.setUid(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("tips".equals(mod2)) { // 帖子点评
				intentPic.setClass(context, CoordCommentDetailActivity.class);
				infoIntent.setCoord_commentId(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("position".equals(mod2)) { // 景点详情
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("1");
				intentPic.putExtra("coord", infoIntent);
			} else if ("hotel".equals(mod2)) { // 酒店详情
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("2");
				intentPic.putExtra("coord", infoIntent);
			} else if ("restaurant".equals(mod2)) { // 餐厅详情页
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("3");
				intentPic.putExtra("coord", infoIntent);
			} else if ("shopping".equals(mod2)) { // 购物详情页
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("4");
				intentPic.putExtra("coord", infoIntent);
			} else if ("question".equals(mod2)) { // 问题详情页
				intentPic.setClass(context, QaaQuestionActivity.class);
				infoIntent.setQid_(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("answer".equals(mod2)) { // 回答问题页
				// Answer banners take the question id from the URL text between 'question/' and
				// '/answer'. For '.../question/123/answer/...' this gives '123', since 9 is the
				// length of 'question/'. The banner id becomes the answer id.
				String qid = url.substring(url.indexOf("question/") + 9,
						url.indexOf("/answer")); // 问题id
				intentPic.setClass(context, AnswerQuestionActivity.class);
				Log.i("result2", " qid=" + qid + " aid=" + info_id);
				infoIntent.setQid_(qid);
				infoIntent.setAid_(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("tags".equals(mod2)) { // 话题详情页
				intentPic.setClass(context, QaaGambitActivity.class);
				infoIntent.setTagId(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("region".equals(mod2)) { // 热门地区
				intentPic.setClass(context, LiveListActivity.class);
				String id_ = "";
				String fid_ = "";
				if ("".equals(info_id) || info_id == null) {
					return;
				} else {
					// An id without '_' is used whole, with an empty fid. An id 'f_r' gives fid
					// 'f' and region id 'r'.
					if (info_id.indexOf("_") == -1) {
						id_ = info_id;
					} else {
						id_ = info_id.substring(info_id.indexOf("_") + 1,
								info_id.length());
						fid_ = info_id.substring(0, info_id.indexOf("_"));
					}
					infoIntent.setLive_hr_id(id_);
					infoIntent.setFid(fid_);
					intentPic.putExtra("info", infoIntent);
				}
			} else if ("tag".equals(mod2)) { // 热门话题
				intentPic.setClass(context, PlLiveTagActivity.class);
				String id_ = "";
				String fid_ = "";
				if ("".equals(info_id) || info_id == null) {
					return;
				} else {
					// Same split as regions, but a bare id takes its fid from the 'regionId'
					// preference, defaulting to '0'.
					if (info_id.indexOf("_") == -1) {
						id_ = info_id;
						try {
							fid_ = sp.getString("regionId", "0");
						} catch (Exception e) {
						}
					} else {
						id_ = info_id.substring(info_id.indexOf("_") + 1,
								info_id.length());
						fid_ = info_id.substring(0, info_id.indexOf("_"));
					}
					infoIntent.setLive_ht_id(id_);
					infoIntent.setFid(fid_);
					intentPic.putExtra("info", infoIntent);
				}
			} else if ("live".equals(mod2)) { // 个人直播页
				intentPic.setClass(context, PlMeLiveActivity.class);
				infoIntent.setUid(info_id);
				intentPic.putExtra("uid", info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("info".equals(mod2)) { // 直播详情页
				// For the 'info' suffix the prefix decides: 'live' opens live detail, 'yiqi' opens
				// PartnerDetail, and anything else opens the browser.
				if ("live".equals(mod1)) {
					intentPic.setClass(context, PlLiveScanDetailActivity.class);
					infoIntent.setLive_id(info_id);
					intentPic.putExtra("info", infoIntent);
				} else if ("yiqi".equals(mod1)) {
					intentPic.setClass(context, PartnerDetail.class);
					infoIntent.setPartner_id(info_id);
					intentPic.putExtra("info", infoIntent);
				} else {
					intentToHttp(intentPic, url);
					return;
				}
			} else if ("detail".equals(mod2)) { // 福利详情页
				intentPic.setClass(context, WelfareActivity.class);
				intentPic.putExtra("info", infoIntent);
			} else if ("wenzhang_a".equals(mod)) {
				Info infoArticleItem = new Info();
				infoArticleItem.setCodeActivity(3);
				infoArticleItem.setIdString(info_id);
				intentPic.setClass(context, ArticleActivity.class);
				intentPic.putExtra("info", infoArticleItem);
			} else {
				intentToHttp(intentPic, url);
				return;
			}

			if (intentPic != null) {
				context.startActivity(intentPic);
			}
		}

	}

	/**
	 * Reuses the caller's Intent, pointing it at FanBrowser with the raw URL under 'url'.
	 */
	private void intentToHttp(Intent intentPic, String url) {
		intentPic.setClass(context, FanBrowser.class);
		intentPic.putExtra("url", url);
		context.startActivity(intentPic);
	}

	

	/**
	 * 举报
	 */
	@SuppressLint("InflateParams")
	public Dialog showReport(final Context context, final Info info) {
		// 创建自定义样式dialog
		final Dialog dlg = new Dialog(context,
				R.style.MMTheme_DataSheet);
		// Builds a new bottom sheet on every call and stores it in report so the row handlers can
		// dismiss it. The sheet uses this method's own inflater and context parameters.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.report_dialog, null);
		final LinearLayout ll_report_detail = (LinearLayout) layout
				.findViewById(R.id.ll_report_detail);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);
		TextView line = (TextView) layout.findViewById(R.id.tv_line);
		final TextView report_line = (TextView) layout
				.findViewById(R.id.report_line);

		line.setVisibility(View.VISIBLE);
		
		// When the row's uid equals the stored uid, the sheet offers delete and hides the report
		// row and its line. Otherwise the report row stays as the layout defines it.
		uid = sp.getString(PrefKeys.UID_KEY, "");
		if (info.getUid().equals(uid))
		{
			ll_del.setVisibility(View.VISIBLE);
			ll_report_detail.setVisibility(View.GONE);
			report_line.setVisibility(View.GONE);
		}

		// Starts the delete request and closes the sheet. The result arrives later through
		// handlerReport message 4.
		ll_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteLive(info);
				
				if (report!=null) {
					report.dismiss();
				}
			}
		});
		// Closes this sheet and opens the reasons sheet. Its layout is built once through
		// initDialog and the dialog once through showReportDetail, and both are reused on later
		// reports.
		ll_report_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (report != null) {
					report.dismiss();
				}

				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.show();
				} else {
					if (layout_ == null) {
						initDialog();
					}
					mInformReasonsDialog = showReportDetail(context, layout_);
				}
			}
		});
		tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (report != null)
					report.dismiss();

			}
		});

		// A minimum width of 10000 pixels is larger than any screen width, so the sheet fills the
		// full dialog width.
		layout.setMinimumWidth(10000);

		// 定义Dialog布局和参数
		Window w = dlg.getWindow();
		// Gravity BOTTOM anchors the window to the screen bottom. onWindowAttributesChanged
		// applies the edited attributes before the content is set and the dialog is shown.
		WindowManager.LayoutParams lp = w.getAttributes();

		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;

		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		report = dlg;
		return dlg;
	}
	
	
	@SuppressLint("InflateParams")
	private void initDialog() {
		// Must run before layout_ is handed to showReportDetail. It inflates with no parent and
		// sends all five rows to reportListener.
		layout_ = (LinearLayout) inflater.inflate(
				R.layout.report_detail_dialog, null);
		tv_reort_1 = (TextView) layout_.findViewById(R.id.tv_reort_1);
		tv_reort_2 = (TextView) layout_.findViewById(R.id.tv_reort_2);
		tv_reort_3 = (TextView) layout_.findViewById(R.id.tv_reort_3);
		tv_reort_4 = (TextView) layout_.findViewById(R.id.tv_reort_4);
		tv_reort_cancle = (TextView) layout_.findViewById(R.id.tv_reort_cancle);

		tv_reort_1.setOnClickListener(reportListener);
		tv_reort_2.setOnClickListener(reportListener);
		tv_reort_3.setOnClickListener(reportListener);
		tv_reort_4.setOnClickListener(reportListener);
		tv_reort_cancle.setOnClickListener(reportListener);
	}
	
	/**
	 * Sets up the same full-width bottom sheet as showReport around the given view. The view must
	 * not already have a parent, which holds here because layout_ is passed in only once and its
	 * dialog is then reused.
	 */
	public Dialog showReportDetail(Context context, LinearLayout view) {
		final Dialog dlg = new Dialog(context,
				R.style.MMTheme_DataSheet);
		view.setMinimumWidth(10000);

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();

		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;

		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(view);
		dlg.show();
		return dlg;
	}
	
	/**
	 * 发送举报深度页内容
	 */
	public void sendReportDetail(final String content, final Info info) {
		// Creates the API and parser on first use and checks the network. It then sends the report
		// on a new thread with type 'live' and the current uid, and the parsed reply returns as
		// message 5.
		if (fanApi == null) {
			fanApi = new FanApi(context);
		}
		if (fanParse == null) {
			fanParse = new FanParse(context);
		}

		if (!checkNetwork(context)) {
			Toast.makeText(context,
					context.getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		} else {
			if (!"".equals(info.getLogId() + "")
					&& info.getLogId() + "" != null) {
				if ("".equals(content) || content == null) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.live_report_fail),
							Toast.LENGTH_LONG).show();
				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Runs on the worker thread. Only parseInfo and the handler message
							// pass back to the main thread, and no views are touched here.
							String result = fanApi.reportLive(info.getLogId()
									+ "", "live", uid, content);
							parseInfo = fanParse.parseLiveDelete(result);
							handlerReport.sendEmptyMessage(5);
						}
					}).start();
				}
			} else {
				Toast.makeText(context,
						context.getResources().getString(R.string.live_null),
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Checks the network and that the log id is not empty. It then deletes on a new thread; the
	 * Info travels in message 4 so the handler can find its row in the list.
	 */
	public void deleteLive(final Info info) {
		if (fanApi == null)
			fanApi = new FanApi(context);
		if (fanParse == null)
			fanParse = new FanParse(context);

		if (!checkNetwork(context)) {
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else {
			if ("".equals(info.getLogId()) || info.getLogId() == null) {
				Toast.makeText(context, "无id", Toast.LENGTH_LONG).show();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The host's setConcernOrCancel('needmaster', null, 0) is called on this
						// worker thread before the reply is parsed.
						String result = fanApi.deleteByType(info.getLogId() + "", uid, "live");
						Log.i("result4", " del=" + result);
						if (mConcernOrCancelListener != null) {
							mConcernOrCancelListener.setConcernOrCancel("needmaster", null, 0);
						}

						parseInfo = fanParse.parseLiveDelete(result);
						Message msg = new Message();
						msg.what = 4;
						msg.obj = info;
						handlerReport.sendMessage(msg);
					}
				}).start();
			}
		}
	}


	// 动态Follow ViewHolder
	class HolderDynamicNewFollow extends RecyclerView.ViewHolder {
		/**
		 * Follow cards send their username, head, time, type and friend name taps to the shared
		 * listener. Each of these views gets its position tag in setData_.
		 */
		private RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		private TextView tv_discovery_fragment_username;
		private TextView tv_discovery_fragment_type;
		private TextView tv_discovery_fragment_time;
		private TextView tv_dis_newFollow_friend;
		private TextView tv_discovery_fragment_divider;
		private ImageView img_discovery_fragment_head;

		public HolderDynamicNewFollow(View itemView) {
			super(itemView);
			tv_discovery_fragment_username = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_username);
			tv_discovery_fragment_type = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_type);
			img_discovery_fragment_head = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_head);
			tv_dis_newFollow_friend = (TextView) itemView
					.findViewById(R.id.tv_dis_newFollow_friend);
			tv_discovery_fragment_time = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_time);
			tv_discovery_fragment_username.setOnClickListener(listener);
			img_discovery_fragment_head.setOnClickListener(listener);
			tv_discovery_fragment_time.setOnClickListener(listener);
			tv_discovery_fragment_type.setOnClickListener(listener);
			tv_dis_newFollow_friend.setOnClickListener(listener);
		}
	}

	// 动态QaaQuestion ViewHolder
	class HolderDynamicQaaQuestion extends RecyclerView.ViewHolder {
		/**
		 * The subject tap routes by the row's type through the title branch chain.
		 */
		private TextView tv_discovery_fragment_username;
		private TextView tv_discovery_fragment_type;
		private TextView tv_discovery_fragment_subject;
		private TextView tv_discovery_fragment_time;
		private TextView tv_discovery_fragment_divider;
		private ImageView img_discovery_fragment_head;

		public HolderDynamicQaaQuestion(View itemView) {
			super(itemView);
			tv_discovery_fragment_username = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_username);
			tv_discovery_fragment_type = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_type);
			tv_discovery_fragment_subject = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_subject);
			tv_discovery_fragment_time = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_time);
			img_discovery_fragment_head = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_head);
			tv_discovery_fragment_username.setOnClickListener(listener);
			img_discovery_fragment_head.setOnClickListener(listener);
			tv_discovery_fragment_time.setOnClickListener(listener);
			tv_discovery_fragment_type.setOnClickListener(listener);
			tv_discovery_fragment_subject.setOnClickListener(listener);
		}
	}

	// 动态Qaa ViewHolder
	class HolderDynamicQaa extends RecyclerView.ViewHolder {
		private TextView tv_discovery_fragment_username;
		private TextView tv_discovery_fragment_type;
		private TextView tv_discovery_fragment_subject;
		private TextView tv_discovery_fragment_time;
		private TextView tv_discovery_fragment_content;
		private TextView tv_discovery_fragment_divider;
		private ImageView img_discovery_fragment_head;

		/**
		 * Adds a body text view that routes through the body-text case, which passes 'content' to
		 * JuneUtil.
		 */
		public HolderDynamicQaa(View itemView) {
			super(itemView);
			tv_discovery_fragment_username = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_username);
			tv_discovery_fragment_type = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_type);
			tv_discovery_fragment_subject = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_subject);
			tv_discovery_fragment_content = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_content);
			tv_discovery_fragment_time = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_time);
			img_discovery_fragment_head = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_head);
			tv_discovery_fragment_username.setOnClickListener(listener);
			img_discovery_fragment_head.setOnClickListener(listener);
			tv_discovery_fragment_time.setOnClickListener(listener);
			tv_discovery_fragment_type.setOnClickListener(listener);
			tv_discovery_fragment_subject.setOnClickListener(listener);
			tv_discovery_fragment_content.setOnClickListener(listener);
		}
	}

	// 动态Live ViewHolder
	class HolderDynamicLive extends RecyclerView.ViewHolder {
		private TextView tv_discovery_fragment_username;
		private TextView tv_discovery_fragment_type;
		private TextView tv_discovery_fragment_time;
		private TextView tv_discovery_fragment_subject;
		private TextView tv_discovery_fragment_divider;
		private ImageView img_discovery_fragment_head;
		private RelativeLayout relativeLayout_discovery_fragment_dynamicLiveItem;
		private RelativeLayout relativeLayout_discovery_fragment_livePic;
		private ImageView img_discovery_fragment_img1;
		private ImageView img_discovery_fragment_img2;
		private ImageView img_discovery_fragment_img3;
		private TextView tv_discovery_fragment_picNum;// 图片个数
		private String imgStr1 = "";// 图片路径
		private String imgStr2 = "";// 图片路径
		private String imgStr0 = "";
		private int imgCount = 0;
		private List<Info> picList = null;
		private int resize = 340;// 图片重定尺寸
		private LinearLayout linearLayout_discovery_fragment_liveLocation;// 地址整体
		private TextView tv_discovery_fragment_liveLocation;// 动态地址
		private LiveTextRelativeLayout tag_discovery_fragment_liveTag;// 动态标签
		private RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		private RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		private RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		public HolderDynamicLive(View itemView) {
			super(itemView);
			tv_discovery_fragment_username = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_username);
			tv_discovery_fragment_type = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_type);
			tv_discovery_fragment_time = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_time);
			tv_discovery_fragment_subject = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_subject);
			img_discovery_fragment_head = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_head);
			relativeLayout_discovery_fragment_dynamicLiveItem = (RelativeLayout) itemView
					.findViewById(R.id.relativeLayout_discovery_fragment_dynamicLiveItem);
			relativeLayout_discovery_fragment_livePic = (RelativeLayout) itemView
					.findViewById(R.id.relativeLayout_discovery_fragment_livePic);
			img_discovery_fragment_img1 = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_img1);
			img_discovery_fragment_img2 = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_img2);
			img_discovery_fragment_img3 = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_img3);
			tv_discovery_fragment_picNum = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_picNum);
			// The three thumbnails take the live size from initParamsDiscovery and are placed left
			// to right with RIGHT_OF rules and a fixed left margin.
			lp1.height = heiLivePic;
			lp1.width = widLivePic;
			img_discovery_fragment_img1.setLayoutParams(lp1);
			lp2.height = heiLivePic;
			lp2.width = widLivePic;
			lp2.leftMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_live_pic_margin));
			lp2.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img1);
			img_discovery_fragment_img2.setLayoutParams(lp2);
			lp3.height = heiLivePic;
			lp3.width = widLivePic;
			lp3.leftMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_live_pic_margin));
			lp3.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img2);
			img_discovery_fragment_img3.setLayoutParams(lp3);
			linearLayout_discovery_fragment_liveLocation = (LinearLayout) itemView
					.findViewById(R.id.linearLayout_discovery_fragment_liveLocation);
			tv_discovery_fragment_liveLocation = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_liveLocation);
			tag_discovery_fragment_liveTag = (LiveTextRelativeLayout) itemView
					.findViewById(R.id.tag_discovery_fragment_liveTag);
			tv_discovery_fragment_username.setOnClickListener(listener);
			img_discovery_fragment_head.setOnClickListener(listener);
			tv_discovery_fragment_time.setOnClickListener(listener);
			tv_discovery_fragment_type.setOnClickListener(listener);
			tv_discovery_fragment_subject.setOnClickListener(listener);
			img_discovery_fragment_img1.setOnClickListener(listener);
			img_discovery_fragment_img2.setOnClickListener(listener);
			img_discovery_fragment_img3.setOnClickListener(listener);
			linearLayout_discovery_fragment_liveLocation.setOnClickListener(listener);
			relativeLayout_discovery_fragment_dynamicLiveItem
					.setOnClickListener(listener);
		}
	}

	// 动态Answer ViewHolder
	class HolderAnswer extends RecyclerView.ViewHolder {
		private TextView tv_discovery_fragment_username;
		private TextView tv_discovery_fragment_typeBehavior;
		private TextView tv_discovery_fragment_subject;
		private TextView tv_discovery_fragment_content;
		private TextView tv_discovery_fragment_info1Count;
		private TextView tv_discovery_fragment_divider;
		private ImageView img_discovery_fragment_head;
		private TextView tv_discovery_fragment_display;

		/**
		 * The behaviour, display and count texts are clickable as well, and all of them use the
		 * title and container routing.
		 */
		public HolderAnswer(View itemView) {
			super(itemView);
			tv_discovery_fragment_username = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_username);
			tv_discovery_fragment_typeBehavior = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_typeBehavior);
			tv_discovery_fragment_subject = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_subject);
			tv_discovery_fragment_content = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_content);
			tv_discovery_fragment_info1Count = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_info1Count);
			img_discovery_fragment_head = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_head);
			tv_discovery_fragment_display = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_display);
			tv_discovery_fragment_username.setOnClickListener(listener);
			tv_discovery_fragment_typeBehavior.setOnClickListener(listener);
			img_discovery_fragment_head.setOnClickListener(listener);
			tv_discovery_fragment_display.setOnClickListener(listener);
			tv_discovery_fragment_subject.setOnClickListener(listener);
			tv_discovery_fragment_content.setOnClickListener(listener);
			tv_discovery_fragment_info1Count.setOnClickListener(listener);
		}
	}

	// 动态Article ViewHolder
	class HolderArticle extends RecyclerView.ViewHolder {
		private TextView tv_discovery_fragment_username;
		private TextView tv_discovery_fragment_typeBehavior;
		private TextView tv_discovery_fragment_subject;
		private TextView tv_discovery_fragment_info1Count;
		private TextView tv_discovery_fragment_divider;
		private ImageView img_discovery_fragment_head;
		private ImageView img_discovery_fragment_faceImg;
		private RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		private TextView tv_discovery_fragment_display;

		public HolderArticle(View itemView) {
			super(itemView);
			tv_discovery_fragment_username = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_username);
			tv_discovery_fragment_typeBehavior = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_typeBehavior);
			tv_discovery_fragment_subject = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_subject);
			tv_discovery_fragment_info1Count = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_info1Count);
			img_discovery_fragment_head = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_head);
			img_discovery_fragment_faceImg = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_faceImg);
			tv_discovery_fragment_display = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_display);
			// The cover sits below the subject with side margins and a dp12 top margin. These
			// params are built once per holder; binding changes only the count line's params.
			lp1.height = heiArticlePic;
			lp1.width = widArticlePic;
			lp1.leftMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_margin_left));
			lp1.rightMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_margin_right));
			lp1.topMargin = (int) (context.getResources().getDimension(R.dimen.dp12));
			lp1.addRule(RelativeLayout.BELOW, R.id.tv_discovery_fragment_subject);
			img_discovery_fragment_faceImg.setLayoutParams(lp1);
			tv_discovery_fragment_username.setOnClickListener(listener);
			tv_discovery_fragment_typeBehavior.setOnClickListener(listener);
			img_discovery_fragment_head.setOnClickListener(listener);
			tv_discovery_fragment_display.setOnClickListener(listener);
			tv_discovery_fragment_subject.setOnClickListener(listener);
			tv_discovery_fragment_info1Count.setOnClickListener(listener);
			img_discovery_fragment_faceImg.setOnClickListener(listener);
		}
	}

	// 动态 TYPE_DYNAMIC_ARTICLE ViewHolder
	class HolderDynamicArticle extends RecyclerView.ViewHolder {
		private TextView tv_discovery_fragment_username;
		private TextView tv_discovery_fragment_type;
		private TextView tv_discovery_fragment_subject;
		private TextView tv_discovery_fragment_time;
		private TextView tv_discovery_fragment_divider;
		private ImageView img_discovery_fragment_head;
		private ImageView img_discovery_fragment_faceImg;
		private RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		public HolderDynamicArticle(View itemView) {
			super(itemView);
			tv_discovery_fragment_username = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_username);
			tv_discovery_fragment_type = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_type);
			tv_discovery_fragment_subject = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_subject);
			img_discovery_fragment_head = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_head);
			img_discovery_fragment_faceImg = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_faceImg);
			tv_discovery_fragment_time = (TextView) itemView
					.findViewById(R.id.tv_discovery_fragment_time);
			// Same cover placement as the discovery article card, built once when the holder is
			// constructed.
			lp1.height = heiArticlePic;
			lp1.width = widArticlePic;
			lp1.leftMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_margin_left));
			lp1.rightMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_margin_right));
			lp1.topMargin = (int) (context.getResources().getDimension(R.dimen.dp12));
			lp1.addRule(RelativeLayout.BELOW, R.id.tv_discovery_fragment_subject);// 在tv_discovery_fragment_subject下方
			img_discovery_fragment_faceImg.setLayoutParams(lp1);
			tv_discovery_fragment_username.setOnClickListener(listener);
			img_discovery_fragment_head.setOnClickListener(listener);
			tv_discovery_fragment_time.setOnClickListener(listener);
			tv_discovery_fragment_type.setOnClickListener(listener);
			tv_discovery_fragment_subject.setOnClickListener(listener);
			img_discovery_fragment_faceImg.setOnClickListener(listener);
		}
	}

    class HolderLive extends RecyclerView.ViewHolder{
        private String imgStr1= "",imgStr2= "",imgStr0= "";
        private int imgCount = 0;
        private List<Info> picList = null;
        private int resize = 340;
        private RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        private RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        private RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        private TextView tv_discovery_fragment_username,
                tv_discovery_fragment_typeBehavior,tv_discovery_fragment_subject,tv_discovery_fragment_divider;
        private ImageView img_discovery_fragment_head;
        private TextView tv_discovery_fragment_display;

        //live
        private RelativeLayout relativeLayout_discovery_fragment_livePic,relativeLayout_discovery_fragment_discoveryLiveItem;
        private ImageView img_discovery_fragment_img1,img_discovery_fragment_img2,img_discovery_fragment_img3;
        private TextView tv_discovery_fragment_picNum;

        private LinearLayout linearLayout_discovery_fragment_liveLocation;
        private TextView tv_discovery_fragment_liveLocation;

        private LiveTextRelativeLayout tag_discovery_fragment_liveTag;

        private RelativeLayout relativeLayout_discovery_fragment_liveZanOrCommentOrCollect;
        private ImageView img_discovery_fragment_liveZan;
        private TextView tv_discovery_fragment_liveZan;
        private ImageView img_discovery_fragment_liveComment;
        private TextView tv_discovery_fragment_liveComment;
        private ImageView img_discovery_fragment_liveCollect;
        private ImageView img_discovery_fragment_liveMore;
        private TextView tv_discovery_fragment_liveMore;


        public HolderLive(View itemView) {
            super(itemView);

            tv_discovery_fragment_username = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
            tv_discovery_fragment_typeBehavior = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
            tv_discovery_fragment_subject = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
            img_discovery_fragment_head = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
            tv_discovery_fragment_display = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_display);

            //live
            relativeLayout_discovery_fragment_livePic = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_livePic);
            img_discovery_fragment_img1 = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_img1);
            img_discovery_fragment_img2 = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_img2);
            img_discovery_fragment_img3 = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_img3);
            tv_discovery_fragment_picNum = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_picNum);
            relativeLayout_discovery_fragment_discoveryLiveItem = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_discoveryLiveItem);

            // Same three-slot thumbnail layout as the dynamic live card, sized when the holder is
            // built.
            lp1.height = heiLivePic;
            lp1.width = widLivePic;
            img_discovery_fragment_img1.setLayoutParams(lp1);

            lp2.height = heiLivePic;
            lp2.width = widLivePic;
            lp2.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
            lp2.addRule(RelativeLayout.RIGHT_OF,R.id.img_discovery_fragment_img1);
            img_discovery_fragment_img2.setLayoutParams(lp2);

            lp3.height = heiLivePic;
            lp3.width = widLivePic;
            lp3.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
            lp3.addRule(RelativeLayout.RIGHT_OF,R.id.img_discovery_fragment_img2);
            img_discovery_fragment_img3.setLayoutParams(lp3);

            linearLayout_discovery_fragment_liveLocation = (LinearLayout) itemView.findViewById(R.id.linearLayout_discovery_fragment_liveLocation);
            tv_discovery_fragment_liveLocation = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_liveLocation);

            tag_discovery_fragment_liveTag = (LiveTextRelativeLayout) itemView.findViewById(R.id.tag_discovery_fragment_liveTag);

            relativeLayout_discovery_fragment_liveZanOrCommentOrCollect = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_liveZanOrCommentOrCollect);
            img_discovery_fragment_liveZan = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_liveZan);
            tv_discovery_fragment_liveZan = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_liveZan);
            img_discovery_fragment_liveComment = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_liveComment);
            tv_discovery_fragment_liveComment = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_liveComment);
            img_discovery_fragment_liveCollect = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_liveCollect);
            img_discovery_fragment_liveMore = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_liveMore);
            tv_discovery_fragment_liveMore = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_liveMore);

            tv_discovery_fragment_username.setOnClickListener(listener);
            tv_discovery_fragment_typeBehavior.setOnClickListener(listener);
            img_discovery_fragment_head.setOnClickListener(listener);
            tv_discovery_fragment_display.setOnClickListener(listener);
            tv_discovery_fragment_subject.setOnClickListener(listener);

            img_discovery_fragment_img1.setOnClickListener(listener);
            img_discovery_fragment_img2.setOnClickListener(listener);
            img_discovery_fragment_img3.setOnClickListener(listener);
            linearLayout_discovery_fragment_liveLocation.setOnClickListener(listener);

            relativeLayout_discovery_fragment_discoveryLiveItem.setOnClickListener(listener);

            // The like, comment, collect and more controls each depend on the position tag set in
            // setData_. The more text opens the report sheet.
            img_discovery_fragment_liveZan.setOnClickListener(listener);
            tv_discovery_fragment_liveZan.setOnClickListener(listener);
            img_discovery_fragment_liveComment.setOnClickListener(listener);
            tv_discovery_fragment_liveComment.setOnClickListener(listener);
            img_discovery_fragment_liveCollect.setOnClickListener(listener);
            tv_discovery_fragment_liveMore.setOnClickListener(listener);
        }

    }
    class HolderYueban extends RecyclerView.ViewHolder{

        private TextView tv_discovery_fragment_divider;

        private RelativeLayout relativeLayout_discovery_item_yueban;

        private LinearLayout linearLayout_discovery_yueban_describe;
        private ImageView img_discovery_fragment_head;
        private TextView tv_discovery_fragment_username,
                tv_discovery_fragment_typeBehavior,tv_discovery_yueban_startAndBackTimeDisplay;

        private TagView tagView_discovery_yueban_destination;

        private TextView tv_discovery_yueban_describe;
        private TextView tv_discovery_fragment_content,tv_discovery_fragment_info1Count,
                tv_discovery_fragment_display;

        public HolderYueban(View itemView) {
            super(itemView);
            // Only the container, head and text labels get the listener. The container routes
            // through the title branch chain as 'newyueban_from'.
            relativeLayout_discovery_item_yueban = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_item_yueban);

            linearLayout_discovery_yueban_describe = (LinearLayout) itemView.findViewById(R.id.linearLayout_discovery_yueban_describe);
            img_discovery_fragment_head = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
            tv_discovery_fragment_username = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
            tv_discovery_fragment_typeBehavior = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
            tv_discovery_yueban_startAndBackTimeDisplay = (TextView) itemView.findViewById(R.id.tv_discovery_yueban_startAndBackTimeDisplay);
            tagView_discovery_yueban_destination = (TagView) itemView.findViewById(R.id.tagView_discovery_yueban_destination);
            tv_discovery_yueban_describe = (TextView) itemView.findViewById(R.id.tv_discovery_yueban_describe);

            tv_discovery_fragment_content = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_content);
            tv_discovery_fragment_info1Count = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_info1Count);
            tv_discovery_fragment_display = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_display);

            tv_discovery_fragment_username.setOnClickListener(listener);
            tv_discovery_fragment_typeBehavior.setOnClickListener(listener);
            img_discovery_fragment_head.setOnClickListener(listener);
            tv_discovery_fragment_display.setOnClickListener(listener);
            tv_discovery_fragment_info1Count.setOnClickListener(listener);
            relativeLayout_discovery_item_yueban.setOnClickListener(listener);
        }
    }
    class HolderTip extends RecyclerView.ViewHolder{

        private TextView tv_discovery_fragment_divider;

        private RelativeLayout relativeLayout_discovery_fragment_discoveryTipItem;

        private TextView tv_discovery_fragment_username,
                tv_discovery_fragment_typeBehavior,tv_discovery_fragment_subject,tv_discovery_fragment_content;
        private TextView tv_discovery_fragment_info1Count;
        private ImageView img_discovery_fragment_head;
        private TextView tv_discovery_fragment_display;

        public HolderTip(View itemView) {
            super(itemView);

            // The whole tip container also carries the listener and routes 'newtip_from' through
            // JuneUtil.
            relativeLayout_discovery_fragment_discoveryTipItem = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_discoveryTipItem);

            tv_discovery_fragment_username = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
            tv_discovery_fragment_typeBehavior = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
            tv_discovery_fragment_subject = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
            tv_discovery_fragment_content = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_content);

            tv_discovery_fragment_info1Count = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_info1Count);
            img_discovery_fragment_head = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
            tv_discovery_fragment_display = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_display);

            tv_discovery_fragment_username.setOnClickListener(listener);
            tv_discovery_fragment_typeBehavior.setOnClickListener(listener);
            img_discovery_fragment_head.setOnClickListener(listener);
            tv_discovery_fragment_display.setOnClickListener(listener);
            tv_discovery_fragment_subject.setOnClickListener(listener);
            tv_discovery_fragment_content.setOnClickListener(listener);
            tv_discovery_fragment_info1Count.setOnClickListener(listener);
            relativeLayout_discovery_fragment_discoveryTipItem.setOnClickListener(listener);
        }
    }
    class HolderQuestion extends RecyclerView.ViewHolder{

        private TextView tv_discovery_fragment_divider;

        private TextView tv_discovery_fragment_username,
                tv_discovery_fragment_typeBehavior,tv_discovery_fragment_subject;
        private TextView tv_discovery_fragment_info1Count;
        private ImageView img_discovery_fragment_head;
        private TextView tv_discovery_fragment_display;

        /**
         * Question cards have no body text, so body-text taps never reach them.
         */
        public HolderQuestion(View itemView) {
            super(itemView);
            tv_discovery_fragment_username = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
            tv_discovery_fragment_typeBehavior = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_typeBehavior);
            tv_discovery_fragment_subject = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);

            tv_discovery_fragment_info1Count = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_info1Count);
            img_discovery_fragment_head = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
            tv_discovery_fragment_display = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_display);

            tv_discovery_fragment_username.setOnClickListener(listener);
            tv_discovery_fragment_typeBehavior.setOnClickListener(listener);
            img_discovery_fragment_head.setOnClickListener(listener);
            tv_discovery_fragment_display.setOnClickListener(listener);
            tv_discovery_fragment_subject.setOnClickListener(listener);
            tv_discovery_fragment_info1Count.setOnClickListener(listener);
        }
    }

    class HolderRecommendFriend extends RecyclerView.ViewHolder{
        private TextView tv_ddfa_recommendFriendTopGray;

        private RelativeLayout relativeLayout_ddfa_recommendFriendTop;
        private TextView tv_ddfa_recommendFriendClose;
        private ImageView img_ddfa_recommendFriendClose;

        private RelativeLayout relativeLayout_dca_layout;

        private TextView tv_dcf_name;
        private RelativeLayout relativeLayout_dcf_concern;
        private RelativeLayout relativeLayout_dcf_beenConcerned;
        private CircleImageView img_dcf_head;

        private TextView tv_dcf_divider_forList,tv_dcf_divider;

        private RelativeLayout relativeLayout_ddfa_recommendFriendBottom;
        private TextView tv_ddfa_recommendFriendBottomGray;

        private TextView tv_dcf_des;


        public HolderRecommendFriend(View itemView) {
            super(itemView);

            tv_ddfa_recommendFriendTopGray = (TextView) itemView.findViewById(R.id.tv_ddfa_recommendFriendTopGray);

            relativeLayout_ddfa_recommendFriendTop = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_ddfa_recommendFriendTop);
            tv_ddfa_recommendFriendClose = (TextView) itemView.findViewById(R.id.tv_ddfa_recommendFriendClose);
            img_ddfa_recommendFriendClose = (ImageView) itemView.findViewById(R.id.img_ddfa_recommendFriendClose);

            relativeLayout_dca_layout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_dca_layout);

            tv_dcf_name = (TextView) itemView.findViewById(R.id.tv_dcf_name);
            tv_dcf_des = (TextView) itemView.findViewById(R.id.tv_dcf_des);

            relativeLayout_dcf_concern = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_dcf_concern);
            relativeLayout_dcf_beenConcerned = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_dcf_beenConcerned);
            img_dcf_head = (CircleImageView) itemView.findViewById(R.id.img_dcf_head);
            tv_dcf_divider_forList = (TextView) itemView.findViewById(R.id.tv_dcf_divider_forList);
            tv_dcf_divider = (TextView) itemView.findViewById(R.id.tv_dcf_divider);

            relativeLayout_ddfa_recommendFriendBottom = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_ddfa_recommendFriendBottom);
            tv_ddfa_recommendFriendBottomGray = (TextView) itemView.findViewById(R.id.tv_ddfa_recommendFriendBottomGray);

            // Seven views share the listener. setData_ tags all of them on every bind, without the
            // position guard the other cards use.
            img_dcf_head.setOnClickListener(listener);
            tv_dcf_name.setOnClickListener(listener);
            tv_dcf_des.setOnClickListener(listener);
            relativeLayout_dcf_beenConcerned.setOnClickListener(listener);
            relativeLayout_dcf_concern.setOnClickListener(listener);
            relativeLayout_ddfa_recommendFriendBottom.setOnClickListener(listener);
            tv_ddfa_recommendFriendClose.setOnClickListener(listener);
        }

    }
}
