package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.EditReportActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.v7.RecyclerView;
import com.squareup.picasso.Picasso;
import java.util.List;

@SuppressLint("NewApi")
public class FanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		View.OnClickListener, View.OnLongClickListener {
	private DongBeiShuiJiao mDongBeiShuiJiao = null;// 专门用来监听长按事件

	public interface DongBeiShuiJiao {
		public void shuiJiao(View v); // 长按

		public void chaoShou(View v); // 点击专门用来处理，点击事件
	}

	private Context context = null;
	private List<Info> list = null;
	private LayoutInflater inflater = null;
	private int widLivePic = 0;
	private int heiLivePic = 0;
	private float phoneDensity = 1;
	private ArticleUtil mArticleUtil = null;
	private JuneUtil mJuneUtil = null;
	private boolean headWithCache = true;
	private Picasso mPicasso = null;
	private boolean isException = false; // recycleview总的在控制是否显示，本页列表是否有数据
	private int FRAGMENT_TYPE = 15; // 标识fragment,首页还是动态fragment
	private SharedPreferences sp = null;
	private ConcernOrCancelListener mConcernOrCancelListener;
	private RelativeLayout relativeLayout_ddpa_dialog_cancel;
	private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern;
	private Info info = null;
	private int positionClick = 0;
	private Info infoClick = null;

	/**
	 * The list is kept by reference, so later changes made by the caller show up here only after a
	 * matching notify call. isException is stored for the caller's display logic.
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

	private int widArticlePic, heiArticlePic, widBanner, heiBanner;

	/**
	 * The sizes are pixel values that holders read when they are built, so this must be called
	 * before the first onCreateViewHolder. For example, HolderBanner fixes its image to widBanner
	 * x heiBanner in its constructor, and calling this later does not resize holders that already
	 * exist.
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

	public void setUtil(ArticleUtil mArticleUtil, JuneUtil mJuneUtil,
			int FRAGMENT_TYPE, SharedPreferences sp) {
		this.mArticleUtil = mArticleUtil;
		this.mJuneUtil = mJuneUtil;
		this.FRAGMENT_TYPE = FRAGMENT_TYPE;
		this.sp = sp;
	}

	public void setHeadImgWithCache(boolean headWithCache) {
		this.headWithCache = headWithCache;
	}

	/**
	 * 加载更多
	 */
	public void setLoadMore(int position) {
		notifyItemInserted(position);
	}

	// =====================startclass====================================//

	class HolderBanner extends RecyclerView.ViewHolder {
		/**
		 * -2 is WRAP_CONTENT, but both height and width are overwritten just below, so the banner
		 * always gets an explicit size. With the defaults of 0 the image gets a zero size.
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
			// listener is declared in another part of this class; each banner holder wires its
			// image to it once, when the holder is built.
			img_discovery_fragment_banner.setOnClickListener(listener);
		}
	}

	class HolderLoadmore extends RecyclerView.ViewHolder {
		public HolderLoadmore(View itemView) {
			super(itemView);
		}
	}
	
	class HolderNoDynamicOrConcern extends RecyclerView.ViewHolder {
		private TextView tv_discovery_fragment_divider = null;
		private TextView tv_dif_des = null;

		public HolderNoDynamicOrConcern(View itemView) {
			super(itemView);
			tv_dif_des = (TextView) itemView.findViewById(R.id.tv_dif_des);
		}
	}

	private Dialog mCancelConcernDialog = null;// 对动态详情列表中的取消关注Dialog
	private int positionDialog = 0;
	private Info infoDialog = null;

	/**
	 * Handles the two buttons of the unfollow dialog. The dialog is dismissed before the network
	 * check, so an offline tap closes it and shows a toast without sending "del". infoDialog and
	 * positionDialog must be set before the dialog is shown.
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
	private LinearLayout layout_ = null;

	/**
	 * 举报原因选项
	 */
	private TextView tv_reort_1, tv_reort_2, tv_reort_3, tv_reort_4,
			tv_reort_cancle;
	private FanApi fanApi = null;
	private FanParse fanParse = null;
	private Info parseInfo = null;

	/**
	 * The report reasons act on infoClick, so infoClick must be set before the dialog opens. The
	 * "other reason" option reads getLogId() from it directly and would throw if it were null.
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
				// EditReportActivity receives a fresh Info that carries only the tag "live" and
				// the log id as a string, not the whole clicked item.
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
	@SuppressLint("HandlerLeak")
	Handler handlerReport = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 4 is the delete result: the removal callback runs only when the status is "1",
			// but the server message is shown as a toast either way. what 5 is the report result,
			// which also closes the reason dialog.
			if (msg.what == 4) {
				if (parseInfo != null) {
					Log.i("result4", " delete position=" + positionClick);
					if (parseInfo != null) {
						if ("1".equals(parseInfo.getStatus())) {
							if (mConcernOrCancelListener != null)
								mConcernOrCancelListener
										.zanOrCommentOrCollectClick(
												positionClick, "delete",
												infoClick);
						}
					}
					Toast.makeText(context, parseInfo.getMsgAdminInfo(),
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 5) {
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
		// A null list counts as empty, so the adapter can be built before any data arrives.
		if (list == null || list.size() == 0) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		try {
			Info info = list.get(position);
			// The banner item is a placeholder entry in the list, so its position counts toward
			// getItemCount like any other item.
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

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	// =====================end getItemCount，getItemViewType=======================//
	// =====================start onCreateViewHolder，onBindViewHolder=======================//

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
		// Unreachable for codes that getItemViewType can return, because every one of them has a
		// case above; this branch only covers codes added there without a matching case.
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
		setData_(holder, position);
	}

	// =====================end onCreateViewHolder，onBindViewHolder=======================//

	@Override
	public boolean onLongClick(View v) {
		if (mDongBeiShuiJiao != null)
			mDongBeiShuiJiao.shuiJiao(v);
		return false;
	}

}
