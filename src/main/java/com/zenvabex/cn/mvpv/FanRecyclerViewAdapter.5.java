package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.v7.RecyclerView;
import com.seldavio.cn.view.LiveTextRelativeLayout;
import java.util.List;

/**
 * Every holder is an inner class and reads the adapter's size fields, context and listener at
 * construction time. Those must therefore be set before the RecyclerView starts creating holders.
 */
@SuppressLint("NewApi")
public class FanRecyclerViewAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		View.OnClickListener, View.OnLongClickListener {

	/**
	 * The article, banner and live sizes are in pixels and are applied as fixed LayoutParams
	 * sizes. They are read once per holder, in its constructor.
	 */
	private int widArticlePic;// 文章图片的宽度
	private int heiArticlePic;// 文章图片的高度
	private int widBanner;// banner图片的宽度
	private int heiBanner;// banner图片的高度
	/**
	 * This must be non-null before any HolderDynamicLive, HolderArticle or HolderDynamicArticle is
	 * created, because their constructors call getResources on it. The other holders do not use
	 * it.
	 */
	private Context context = null;

	private int widLivePic = 0;// 直播图片的宽度
	private int heiLivePic = 0;// 直播图片的高度

	// Banner ViewHolder
	class HolderBanner extends RecyclerView.ViewHolder {
		/**
		 * This LayoutParams belongs to this holder alone, so setting the banner size here does not
		 * affect other rows.
		 */
		private RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		private ImageView img_discovery_fragment_banner;

		private TextView tv_dis_banner_divider;

		public HolderBanner(View itemView) {
			super(itemView);
			img_discovery_fragment_banner = (ImageView) itemView
					.findViewById(R.id.img_discovery_fragment_banner);
			tv_dis_banner_divider = (TextView) itemView
					.findViewById(R.id.tv_dis_banner_divider);
			// The banner size is fixed to widBanner by heiBanner when the holder is built. With
			// the default of 0, the banner is not visible.
			lp1.height = heiBanner;
			lp1.width = widBanner;
			img_discovery_fragment_banner.setLayoutParams(lp1);
			// Only the banner image takes clicks. The divider text gets no listener.
			img_discovery_fragment_banner.setOnClickListener(listener);
		}
	}

	// 动态Follow ViewHolder
	class HolderDynamicNewFollow extends RecyclerView.ViewHolder {
		/**
		 * lp1 is created in this holder but never applied to any view. Follow rows keep the sizes
		 * set in their layout.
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
			// Every tappable part of the row shares one listener. The listener has to tell them
			// apart by the view it receives.
			tv_discovery_fragment_username.setOnClickListener(listener);
			img_discovery_fragment_head.setOnClickListener(listener);
			tv_discovery_fragment_time.setOnClickListener(listener);
			tv_discovery_fragment_type.setOnClickListener(listener);
			tv_dis_newFollow_friend.setOnClickListener(listener);
		}
	}

	// 动态QaaQuestion ViewHolder
	class HolderDynamicQaaQuestion extends RecyclerView.ViewHolder {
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
			// Question rows have the same clickable parts as follow rows, with the subject in
			// place of the friend text.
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
			// This is the same as the question row, plus the content text.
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
		/**
		 * These fields are filled in elsewhere during binding. They start as empty strings and a
		 * count of 0.
		 */
		private String imgStr1 = "";// 图片路径
		private String imgStr2 = "";// 图片路径
		private String imgStr0 = "";
		private int imgCount = 0;
		private List<Info> picList = null;
		/**
		 * This is the size the pictures are resized to when loaded, not the size of the view. The
		 * view size comes from widLivePic and heiLivePic.
		 */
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

		/**
		 * The three image views each get their own LayoutParams object. Sharing one instance would
		 * tie their size and rules together, and img2 and img3 need different RIGHT_OF anchors.
		 * The sizes are copied from the outer fields when the holder is built, so later changes to
		 * widLivePic or heiLivePic do not reach holders that already exist.
		 */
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
			// widLivePic and heiLivePic start at 0. If this holder is built before they are given
			// real values, all three images are laid out with zero size and never show.
			lp1.height = heiLivePic;
			lp1.width = widLivePic;
			img_discovery_fragment_img1.setLayoutParams(lp1);
			lp2.height = heiLivePic;
			lp2.width = widLivePic;
			// getDimension returns pixels as a float, and the cast drops the fraction. For
			// example, 10.5 becomes 10. The same margin is applied before img2 and before img3, so
			// the row spans 3 * widLivePic + 2 * margin. With a width of 200 and a margin of 8,
			// that is 616 px.
			lp2.leftMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_live_pic_margin));
			// This chains img2 to the right of img1, and line 213 chains img3 to the right of
			// img2. The rule only works if the referenced ids are siblings in the same
			// RelativeLayout, and the order must stay img1, then img2, then img3.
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
			// Both the picture tiles and the whole item container take clicks, along with the
			// location block. The tag view gets no listener here.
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
			// The display text and the count text are clickable here, unlike in the dynamic
			// holders.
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
			// This uses the article picture size, plus left, right and top margins in pixels that
			// are truncated from the dimension values.
			lp1.height = heiArticlePic;
			lp1.width = widArticlePic;
			lp1.leftMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_margin_left));
			lp1.rightMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_margin_right));
			lp1.topMargin = (int) (context.getResources().getDimension(R.dimen.dp12));
			// BELOW places the cover image under the subject. It depends on
			// tv_discovery_fragment_subject being in the same RelativeLayout as the image.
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
			// The sizing and placement here are the same as in HolderArticle. If one changes, the
			// other should change with it, or the two kinds of article rows will show different
			// cover sizes.
			lp1.height = heiArticlePic;
			lp1.width = widArticlePic;
			lp1.leftMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_margin_left));
			lp1.rightMargin = (int) (context.getResources()
					.getDimension(R.dimen.divider_discovery_fragment_margin_right));
			lp1.topMargin = (int) (context.getResources().getDimension(R.dimen.dp12));
			// As in HolderArticle, this rule only holds while the subject view shares a
			// RelativeLayout parent with the image.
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

}
