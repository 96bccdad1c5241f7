/*
 * Binds one live-post row of a feed list. initViews builds the data binding for the item view,
 * sizes and chains three picture slots side by side, and gives the binding a set of click tasks of
 * fragment type 23. bindLive runs once per row: it points each task at the row's Info, then fills
 * in the user line, the location, up to three pictures with a count badge, the like, favourite and
 * comment state, and a horizontally paged strip of related entries. setBottomListener has to run
 * before bindLive, because bindLive passes the stored listener to the binding.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.DiscoveryItemLiveBinding;
import com.zenvabex.app.databinding.DiscoveryLayoutFragmentUserBinding;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.adapter.LiveRelateCoordHotelAdapter;
import com.mvc.callback.LiveBottomInterface;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;
import com.mvc.view.LiveTextRelativeLayout;
import com.mvc.view.decoration.LiveRelateDecoration;
import com.lorvinix.base.BaseTask;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.DetailTask;
import com.lorvinix.presenter.TaskBillboardDetail;
import com.lorvinix.view.LiveDetailActivity;
import com.lorvinix.view.PersionActivity;

import java.util.List;

public class HolderLiveBind extends BaseViewHolder {
    public LiveTextRelativeLayout liveTextLayout;
    public LinearLayout locationLayout;
    public RelativeLayout imageLayout;

    public ImageView headImage;
    /**
     * URLs of the first three images. bindLive resets all three to the empty string before reading
     * the list, so any slot the list does not fill stays empty and its load is skipped.
     */
    public String firstImageUrl = "", secondImageUrl = "", thirdImageUrl = "";
    public ImageView firstPicture;
    public ImageView secondPicture;
    public ImageView thirdPicture;
    /**
     * Declared image total. The first constructor seeds it, and bindLive replaces it with the
     * row's getImgCount, which decides how many picture slots show.
     */
    public int imageCount = 0;
    public List<Info> listImages = null;
    public TextView typeBehaviorText;
    public TextView usernameText;
    public TextView titleText;
    public TextView locationText;
    public TextView zanCountText;
    public TextView commentCountText;

    public LinearLayout relateHotelLayout;
    public RecyclerView relateRecyclerView;

    /**
     * Each picture keeps its own params object because the three differ in margin and RIGHT_OF
     * rule; sharing one object would give all three the same rules.
     */
    public RelativeLayout.LayoutParams firstPicParams
            = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    public RelativeLayout.LayoutParams secondPicParams
            = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    public RelativeLayout.LayoutParams thirdPicParams
            = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    public int picHeight = 340;

    /** Databinding. */
    private DiscoveryItemLiveBinding binding = null;

    /**
     * Null until setBottomListener runs; bindLive passes whatever is stored at that moment to the
     * binding.
     */
    private LiveBottomInterface bottomListener = null;
    /**
     * The same object the binding returns from getSubjectDetail, so bindLive's writes through the
     * binding also change this task.
     */
    private TaskBillboardDetail taskDetail = null;
    /**
     * Snap helper that the last bindLive attached to the related strip, kept so the next bind can
     * detach it before attaching a fresh one.
     */
    private PagerSnapHelper relateSnapHelper = null;
    private String sourceName = "";

    /**
     * Only this constructor sets the context, picture width and height, and click listener itself.
     * initViews reads the picture size and the context, so they are assigned before it runs.
     */
    public HolderLiveBind(View v, Context context, View.OnClickListener listener,
                          int widLivePic, int heightLivePic, int imageCount, int picHeight) {
        super(v);
        this.context = context;
        this.widLivePic = widLivePic;
        this.heiLivePic = heightLivePic;
        this.clickListener = listener;
        this.imageCount = imageCount;
        this.picHeight = picHeight;
        initViews();
    }

    public HolderLiveBind(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderLiveBind(View view) {
        super(view);
        initViews();
    }

    public HolderLiveBind(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }

    public HolderLiveBind(View view, Context context, Info info, View.OnClickListener listener) {
        super(view, context, info, listener);
        initViews();
    }

    public HolderLiveBind(View view, Context context, Info info, Intent intent, ArticleUtil articleUtil) {
        super(view, context, info, intent, articleUtil);
        initViews();
    }

    private void initViews() {

        // Binds to the existing item view rather than inflating one; every later step reads views
        // and setters from this binding, so it has to come first.
        binding = DataBindingUtil.bind(itemView);

        /** Pictures. */
        firstPicture = binding.avatarImage;
        secondPicture = binding.shareIcon;
        thirdPicture = binding.commentIcon;
        DiscoveryLayoutFragmentUserBinding userBinding = binding.userBlock;
        headImage = userBinding.avatarView;
        typeBehaviorText = userBinding.nameView;

        /** Pictures. */
        firstPicParams.height = super.heiLivePic;
        firstPicParams.width = super.widLivePic;
        firstPicture.setLayoutParams(firstPicParams);
        secondPicParams.height = super.heiLivePic;
        secondPicParams.width = super.widLivePic;
        // The margin resource is a pixel float truncated to int. The first picture gets no margin,
        // so gaps appear only between pictures.
        secondPicParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
        // The RIGHT_OF rules chain the pictures left to right by the ids of the first and second
        // picture views.
        secondPicParams.addRule(RelativeLayout.RIGHT_OF, firstPicture.getId());
        secondPicture.setLayoutParams(secondPicParams);
        thirdPicParams.height = super.heiLivePic;
        thirdPicParams.width = super.widLivePic;
        thirdPicParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
        thirdPicParams.addRule(RelativeLayout.RIGHT_OF, secondPicture.getId());
        thirdPicture.setLayoutParams(thirdPicParams);

        liveTextLayout = binding.liveTextLayout;
        locationLayout = binding.headerLayout;

        // taskDetail backs the subject slot; the top, bottom, live and user slots and subjectBlock
        // each get their own TaskBillboardDetail, so bindLive sets their fields separately.
        // The fragment type 23 is also set on every task in bindLive; keep the two in step.
        taskDetail = newTaskDetail();
        /** 详细 onClick. */
        binding.setPresenter(new DetailPresenter(context));
        binding.setTopDetail(newTaskDetail());
        binding.setSubjectDetail(taskDetail);
        binding.setBottomDetail(newTaskDetail());
        binding.setLiveDetail(newTaskDetail());
        // Fixed slot numbers, handed to the binding once per holder; bindLive sets only the live
        // position, which changes per row.
        binding.setTopPosition(12);
        binding.setUserPosition(13);
        binding.setBottomPosition(11);
        binding.setSubjectPosition(14);
        binding.setUserDetail(newTaskDetail());
        binding.userBlock.setPresenter(new BasicDetailPresenter(context));
        // Built with the info, intent and articleUtil the holder has at construction. bindLive
        // later overwrites its info, task code and fragment type, while intent and articleUtil
        // stay as captured here.
        binding.userBlock.setUserPresenter(new DetailTask(context, 23,
                1, info, intent, articleUtil));
        binding.subjectBlock.setPresenter(new BasicDetailPresenter(context));
        binding.subjectBlock.setDetail(newTaskDetail());

        // The related strip is looked up by id, not through the binding; both ids must exist in
        // the item layout, or the later setVisibility calls on these fields hit a null reference.
        relateHotelLayout = itemView.findViewById(R.id.ll_relate_coord_hotel);
        relateRecyclerView = itemView.findViewById(R.id.rv_live_relate_coord_hotel);
    }

    /** A task of the fragment type 23 for one of the row's click slots. */
    private TaskBillboardDetail newTaskDetail() {
        return new TaskBillboardDetail(context, 23, 8, info, intent, articleUtil, null);
    }

    /**
     * Fills the holder for one row. Because holders are reused, each task's info, task code and
     * fragment type is rewritten here; otherwise a click would act on the row this holder showed
     * before.
     */
    public void bindLive(Info info, int position, Intent intent, ArticleUtil articleUtil) {
        // The position is written onto info before info goes to the binding and the tasks, so each
        // of them sees the current row's position.
        info.setPositionClick(position);
        binding.setInfo(info);
        binding.setBottomListener(bottomListener);
        binding.setLivePosition(position);
        ((BaseTask) binding.getSubjectDetail()).info = info;
        binding.getSubjectDetail().taskCode = 8;
        ((BaseTask) binding.getSubjectDetail()).fragmentType = 23;
        ((BaseTask) binding.getUserDetail()).info = info;
        binding.getUserDetail().taskCode = 5;
        ((BaseTask) binding.getUserDetail()).fragmentType = 23;
        // Each bind creates a new activity object as the task's host. The user, top, live and
        // subject-block tasks get one; the subject, bottom and user-presenter tasks do not.
        binding.getUserDetail().hostActivity = new LiveDetailActivity();
        ((BaseTask) binding.getTopDetail()).info = info;
        binding.getTopDetail().taskCode = 1;
        ((BaseTask) binding.getTopDetail()).fragmentType = 23;
        binding.getTopDetail().hostActivity = new PersionActivity();
        ((BaseTask) binding.getLiveDetail()).info = info;
        binding.getLiveDetail().taskCode = 10;
        ((BaseTask) binding.getLiveDetail()).fragmentType = 23;
        binding.getLiveDetail().hostActivity = new PlLiveMapActivity();
        ((BaseTask) binding.getBottomDetail()).info = info;
        binding.getBottomDetail().taskCode = 4;
        ((BaseTask) binding.getBottomDetail()).fragmentType = 23;

        binding.userBlock.setInfo(info);
        ((BaseTask) binding.userBlock.getUserPresenter()).info = info;
        binding.userBlock.getUserPresenter().taskCode = 1;
        ((BaseTask) binding.userBlock.getUserPresenter()).fragmentType = 23;
        binding.subjectBlock.setInfo(info);
        ((BaseTask) binding.subjectBlock.getDetail()).info = info;
        binding.subjectBlock.getDetail().taskCode = 5;
        ((BaseTask) binding.subjectBlock.getDetail()).fragmentType = 23;
        binding.subjectBlock.getDetail().hostActivity = new LiveDetailActivity();
        // Applies the pending binding updates now instead of at the next frame, so they land
        // before the direct view changes that follow.
        binding.executePendingBindings();

        loadAvatar(headImage, info);

        setIconDrawable(info.getUser_name(), info.getMedal_level_url(), typeBehaviorText);
        typeBehaviorText.setText(info.getTypeBehavior());


        // The location row hides for an empty or null location. The empty check runs first, and
        // equals(null) returns false, so the null case does not throw.
        if ("".equals(info.getLive_location())||info.getLive_location()==null){
            locationLayout.setVisibility(View.GONE);
        }else{
            locationLayout.setVisibility(View.VISIBLE);

        }
        // On every bind, whatever the row's data, the more block is hidden and the title is shown.
        binding.moreBlock.getRoot().setVisibility(View.GONE);
        binding.titleView.setVisibility(View.VISIBLE);

        /**
         * 判断是否显示照片
         */

        listImages = info.getListImg();
        // With no image list or an empty one, the whole picture area is hidden and the count badge
        // is left as it was.
        if (listImages == null || listImages.size() == 0) {
            binding.bottomRelativeLayout.setVisibility(View.GONE);
        } else {
            binding.bottomRelativeLayout.setVisibility(View.VISIBLE);
            // The count badge starts hidden; only the more-than-three case shows it again.
            binding.descView.setVisibility(View.GONE);
            // The branches below follow the declared total from getImgCount, not the list size.
            // For example, a list of three with a total of 7 takes the more-than-three branch and
            // shows 7 on the badge.
            imageCount = info.getImgCount();
            firstImageUrl = secondImageUrl = thirdImageUrl = "";
            // get throws IndexOutOfBoundsException once the list runs out, and the empty catch
            // stops there. So a list of two fills the first and second URLs and leaves the third
            // empty.
            try {
                firstImageUrl = listImages.get(0).getImg200();
                secondImageUrl = listImages.get(1).getImg200();
                thirdImageUrl = listImages.get(2).getImg200();

            } catch (Exception e) {
            }

            // All three slots show and the badge carries the full total; at most three pictures
            // load, whatever the total.
            if (imageCount > 3) {
                binding.avatarImage.setVisibility(View.VISIBLE);
                binding.shareIcon.setVisibility(View.VISIBLE);
                binding.commentIcon.setVisibility(View.VISIBLE);
                binding.descView.setVisibility(View.VISIBLE);

                // Each load is skipped for an empty or null URL. Picasso resizes to the slot size,
                // crops to the centre, and shows the light gray drawable while loading and on
                // failure.
                if (!"".equals(firstImageUrl) && firstImageUrl != null) {
                    picasso.load(firstImageUrl)
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .resize(super.widLivePic, super.heiLivePic)
                            .centerCrop()
                            .config(Bitmap.Config.ARGB_8888)
                            .into(binding.avatarImage);
                }
                if (!"".equals(secondImageUrl) && secondImageUrl != null) {
                    picasso.load(secondImageUrl)
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .resize(super.widLivePic, super.heiLivePic)
                            .centerCrop()
                            .config(Bitmap.Config.ARGB_8888)
                            .into(binding.shareIcon);
                }
                if (!"".equals(thirdImageUrl) && thirdImageUrl != null) {
                    picasso.load(thirdImageUrl)
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .resize(super.widLivePic, super.heiLivePic)
                            .centerCrop()
                            .config(Bitmap.Config.ARGB_8888)
                            .into(binding.commentIcon);
                }

                binding.descView.setText("" + imageCount);
            } else if (imageCount == 3) {
                // Exactly three: all slots show, and there is no badge.
                binding.avatarImage.setVisibility(View.VISIBLE);
                binding.shareIcon.setVisibility(View.VISIBLE);
                binding.commentIcon.setVisibility(View.VISIBLE);

                if (!"".equals(firstImageUrl) && firstImageUrl != null) {
                    picasso.load(firstImageUrl)
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .resize(super.widLivePic, super.heiLivePic)
                            .centerCrop()
                            .config(Bitmap.Config.ARGB_8888)
                            .into(binding.avatarImage);
                }
                if (!"".equals(secondImageUrl) && secondImageUrl != null) {
                    picasso.load(secondImageUrl)
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .resize(super.widLivePic, super.heiLivePic)
                            .centerCrop()
                            .config(Bitmap.Config.ARGB_8888)
                            .into(binding.shareIcon);
                }
                if (!"".equals(thirdImageUrl) && thirdImageUrl != null) {
                    picasso.load(thirdImageUrl)
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .resize(super.widLivePic, super.heiLivePic)
                            .centerCrop()
                            .config(Bitmap.Config.ARGB_8888)
                            .into(binding.commentIcon);
                }
            } else if (imageCount == 2) {
                // Two: the third slot is removed from the layout.
                binding.avatarImage.setVisibility(View.VISIBLE);
                binding.shareIcon.setVisibility(View.VISIBLE);
                binding.commentIcon.setVisibility(View.GONE);
                if (!"".equals(firstImageUrl) && firstImageUrl != null) {
                    picasso.load(firstImageUrl)
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .resize(super.widLivePic, super.heiLivePic)
                            .centerCrop()
                            .config(Bitmap.Config.ARGB_8888)
                            .into(binding.avatarImage);
                }
                if (!"".equals(secondImageUrl) && secondImageUrl != null) {
                    picasso.load(secondImageUrl)
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .resize(super.widLivePic, super.heiLivePic)
                            .centerCrop()
                            .config(Bitmap.Config.ARGB_8888)
                            .into(binding.shareIcon);
                }
            } else if (imageCount == 1) {
                // One: only the first slot shows.
                binding.avatarImage.setVisibility(View.VISIBLE);
                binding.shareIcon.setVisibility(View.GONE);
                binding.commentIcon.setVisibility(View.GONE);
                if (!"".equals(firstImageUrl) && firstImageUrl != null) {
                    picasso.load(firstImageUrl)
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .resize(super.widLivePic, super.heiLivePic)
                            .centerCrop()
                            .config(Bitmap.Config.ARGB_8888)
                            .into(binding.avatarImage);
                }
            } else {
                // A total of zero or less hides the picture area even when the list has items.
                binding.bottomRelativeLayout.setVisibility(View.GONE);
            }
        }

        // A like count of "0" shows as blank text; any other string is shown as it is.
        if ("0".equals(info.getZan())) {
            binding.priceView.setText("");
        } else {
            binding.priceView.setText(info.getZan());
        }
        // Only the string "1" counts as liked. It switches the icon and colours the count blue;
        // any other value uses the gray pair.
        if ("1".equals(info.getIsZan())) {
            binding.closeIcon.setImageResource(R.drawable.live_zaned_0714);
            binding.priceView.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
        } else {
            binding.closeIcon.setImageResource(R.drawable.live_zan_0714);
            binding.priceView.setTextColor(context.getResources().getColor(R.color.gray_666666));
        }

        // Only "1" marks the post as favourited.
        if ("1".equals(info.getIsFav())) {
            binding.likeIcon.setImageResource(R.drawable.live_collected_0714);
        } else {
            binding.likeIcon.setImageResource(R.drawable.live_collect_0714);
        }

        // Same rule as the like count: "0" clears the comment count text.
        if ("0".equals(info.getComment_count())) {
            binding.timeView.setText("");
        } else {
            binding.timeView.setText(info.getComment_count());
        }

        // These three views stay hidden on every live-row bind.
        binding.userBlock.displayTypeBinding.avatarView.setVisibility(View.GONE);
        binding.nameView.setVisibility(View.GONE);
        binding.playIcon.setVisibility(View.GONE);


        List<Info> listCoordHotel = info.getRelateCoordHotelList();
        // The related strip shows only for a non-empty list. Its layout manager, snap helper,
        // adapter and decoration are rebuilt on every bind.
        if (listCoordHotel != null && listCoordHotel.size() > 0) {
            relateHotelLayout.setVisibility(View.VISIBLE);
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the
            // RecyclerView already has a fling listener, so any listener left from an earlier bind
            // is cleared first.
            relateRecyclerView.setOnFlingListener(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            relateRecyclerView.setLayoutManager(layoutManager);

            // Detaching the previous helper removes its listeners before the new helper is
            // attached.
            if (relateSnapHelper != null) {
                relateSnapHelper.attachToRecyclerView(null);
            }
            final PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(relateRecyclerView);
            relateSnapHelper = snapHelper;

            LiveRelateCoordHotelAdapter relateAdapter = new LiveRelateCoordHotelAdapter(
                    context, listCoordHotel);
            relateAdapter.setConfig(false, 23, false);
            relateRecyclerView.setAdapter(relateAdapter);

            // The decoration is given the item count. Existing decorations are removed before the
            // new one is added, so repeated binds keep a single decoration.
            LiveRelateDecoration liveRelateDecoration = new LiveRelateDecoration(listCoordHotel.size());
            int itemDecorationCount = relateRecyclerView.getItemDecorationCount();
            if (itemDecorationCount > 0) {
                for (int i = 0; i < itemDecorationCount; i++) {
                    relateRecyclerView.removeItemDecorationAt(i);
                }
            }
            relateRecyclerView.addItemDecoration(liveRelateDecoration);

            // A view event is tracked on every bind that shows the related strip, so a row
            // scrolled back into view is tracked again.
            HomeUtil.trackEventMap(context, context.getString(R.string.Live_mentioned_view),
                    context.getString(R.string.Live_mentioned_view_id), "榜单");
        } else {
            relateHotelLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Call this before bindLive. The listener is handed to the binding only during a bind, so a
     * later change takes effect at the next bind.
     */
    public void setBottomListener(LiveBottomInterface bottomListener, String sourceName) {
        this.bottomListener = bottomListener;
        this.sourceName = sourceName;
    }
}
