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
import com.seldavio.cn.tag.TagView;
import com.seldavio.cn.v7.RecyclerView;
import com.seldavio.cn.view.CircleImageView;
import com.seldavio.cn.view.LiveTextRelativeLayout;
import java.util.List;

/**
 * NewApi lint checks are suppressed for the whole adapter, so calls above the minimum API level
 * are not flagged anywhere in this class.
 */
@SuppressLint("NewApi")
public class FanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener,View.OnLongClickListener{

    private Context context = null;

    private int widLivePic = 0;
    private int heiLivePic = 0;

    /**
     * Holder for the empty-state row. Only the description text is looked up. The divider field is
     * declared but never assigned here, so it stays null.
     */
    class HolderNoDynamicOrConcern extends RecyclerView.ViewHolder{
        private TextView tv_dif_des,tv_discovery_fragment_divider;

        public HolderNoDynamicOrConcern(View itemView) {
            super(itemView);
            tv_dif_des = (TextView) itemView.findViewById(R.id.tv_dif_des);
        }
    }
    /**
     * Holder for a live post: author header, up to three pictures with a count, location, tag and
     * like/comment/collect/more actions.
     */
    class HolderLive extends RecyclerView.ViewHolder{
        private String imgStr1= "",imgStr2= "",imgStr0= "";
        private int imgCount = 0;
        private List<Info> picList = null;
        /**
         * Sizes and counts kept per holder, so each reused row carries its own picture state while
         * it is bound.
         */
        private int resize = 340;
        /**
         * Each holder has its own three LayoutParams objects because they are instance fields.
         * Sharing one instance across holders or images would let a change to one image's size or
         * rules move the others too.
         */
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

            // The three image sizes are read from the adapter's widLivePic and heiLivePic when the
            // holder is built, not when it is bound, so those fields must be set before the first
            // live holder is created. A holder built while they are still 0 gets images 0 pixels
            // wide and high, and keeps that size when reused.
            lp1.height = heiLivePic;
            lp1.width = widLivePic;
            img_discovery_fragment_img1.setLayoutParams(lp1);

            lp2.height = heiLivePic;
            lp2.width = widLivePic;
            // getResources() is called on the adapter's context here, so context has to be
            // assigned before any HolderLive is constructed or this line throws a
            // NullPointerException.
            lp2.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
            // Images two and three are chained with RIGHT_OF, each after the one before, so the
            // row reads img1, img2, img3 left to right. Removing a rule stacks that image at the
            // parent's left edge on top of img1.
            lp2.addRule(RelativeLayout.RIGHT_OF,R.id.img_discovery_fragment_img1);
            img_discovery_fragment_img2.setLayoutParams(lp2);

            lp3.height = heiLivePic;
            lp3.width = widLivePic;
            // Only img2 and img3 get the margin, so the gap appears only between images. With a
            // margin of m and image width w, the row is 3w + 2m wide.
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

            // Every clickable child is wired to the same listener. Clicks are told apart by the
            // view passed to it, so these ids must stay unique within one item layout.
            tv_discovery_fragment_username.setOnClickListener(listener);
            tv_discovery_fragment_typeBehavior.setOnClickListener(listener);
            img_discovery_fragment_head.setOnClickListener(listener);
            tv_discovery_fragment_display.setOnClickListener(listener);
            tv_discovery_fragment_subject.setOnClickListener(listener);

            img_discovery_fragment_img1.setOnClickListener(listener);
            img_discovery_fragment_img2.setOnClickListener(listener);
            img_discovery_fragment_img3.setOnClickListener(listener);
            linearLayout_discovery_fragment_liveLocation.setOnClickListener(listener);

            // The whole live item is clickable as well as its children, so a tap on a gap between
            // children still reaches the listener.
            relativeLayout_discovery_fragment_discoveryLiveItem.setOnClickListener(listener);

            img_discovery_fragment_liveZan.setOnClickListener(listener);
            tv_discovery_fragment_liveZan.setOnClickListener(listener);
            img_discovery_fragment_liveComment.setOnClickListener(listener);
            tv_discovery_fragment_liveComment.setOnClickListener(listener);
            img_discovery_fragment_liveCollect.setOnClickListener(listener);
            tv_discovery_fragment_liveMore.setOnClickListener(listener);
        }

    }
    /**
     * Holder for a yueban row: author header, start and back times, destination tags, description
     * and a count.
     */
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

            // The description container and content text are found but not made clickable; taps on
            // them reach the listener through the row's outer layout.
            tv_discovery_fragment_username.setOnClickListener(listener);
            tv_discovery_fragment_typeBehavior.setOnClickListener(listener);
            img_discovery_fragment_head.setOnClickListener(listener);
            tv_discovery_fragment_display.setOnClickListener(listener);
            tv_discovery_fragment_info1Count.setOnClickListener(listener);
            relativeLayout_discovery_item_yueban.setOnClickListener(listener);
        }
    }
    /**
     * Holder for a tip row. Subject, content and the count are each clickable on their own as well
     * as through the whole item layout.
     */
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
    /**
     * Holder for a question row. There is no outer item layout here, so only the listed children
     * respond to taps.
     */
    class HolderQuestion extends RecyclerView.ViewHolder{

        private TextView tv_discovery_fragment_divider;

        private TextView tv_discovery_fragment_username,
                tv_discovery_fragment_typeBehavior,tv_discovery_fragment_subject;
        private TextView tv_discovery_fragment_info1Count;
        private ImageView img_discovery_fragment_head;
        private TextView tv_discovery_fragment_display;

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

    /**
     * Holder for a recommended-friend row, with optional top and bottom sections, concern and
     * already-concerned buttons, and a close control.
     */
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

            img_dcf_head.setOnClickListener(listener);
            tv_dcf_name.setOnClickListener(listener);
            tv_dcf_des.setOnClickListener(listener);
            // Both concern states get the listener. Which one is visible decides which action a
            // tap means.
            relativeLayout_dcf_beenConcerned.setOnClickListener(listener);
            relativeLayout_dcf_concern.setOnClickListener(listener);
            relativeLayout_ddfa_recommendFriendBottom.setOnClickListener(listener);
            // Only the close text is wired. A tap on the close image next to it does not reach the
            // listener unless it falls within a clickable parent.
            tv_ddfa_recommendFriendClose.setOnClickListener(listener);
        }

    }
    /**
     * Holder for the load-more footer. It has no child views to look up or wire.
     */
    class HolderLoadmore extends RecyclerView.ViewHolder{

        public HolderLoadmore(View itemView) {
            super(itemView);
        }

    }

}
