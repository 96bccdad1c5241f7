/*
 * Fills one article row through data binding while still driving several of its views by hand.
 * initBinding, run by every constructor, binds the item view and attaches a presenter and two
 * TaskBillboardDetail objects. It also maps the binding's child views onto the public view fields
 * and gives the display-type view its own nested binding and detail. setParams stores the host
 * activity, ArticleUtil, display-type flag and viewer uid, and bind copies the activity and
 * ArticleUtil into the detail objects, so setParams must come before bind. bind then pushes the
 * row's Info into both bindings, executes them, and sets the count, essence mark, cover image,
 * display-type visibility and follow button by hand.
 */
package com.dalnelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.DiscoveryLayoutDisplayTypeBinding;
import com.zenvabex.app.databinding.ViewholderArticleBindBinding;
import com.mvc.info.Info;
import com.lorvinix.base.BaseTask;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;
import com.lorvinix.view.PersionActivity;

public class HolderArticleBind extends BaseViewHolder {
    public TextView descriptionView, typeBehaviorView, subjectView,
            info1CountView, displayView, concernView, essenceView;
    public ImageView avatarView, pictureView;
    public TextView usernameView;
    /**
     * Filled once in initBinding and given only to pictureView.
     */
    public RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    public ViewholderArticleBindBinding binding = null;
    public DiscoveryLayoutDisplayTypeBinding displayTypeBinding = null;

    /**
     * These start null, and initBinding runs before setParams can be called, so the details built
     * there receive null for them. bind writes activity and articleUtil3 into the details
     * afterwards.
     */
    private Intent intent4 = null;
    private ArticleUtil articleUtil3 = null;
    /**
     * Decides in bind whether displayView is shown. It stays false unless setParams passes true.
     */
    private boolean showDisplayType = false;

    private Activity activity = null;

    public HolderArticleBind(View itemView) {
        super(itemView);
        initBinding();
    }

    public HolderArticleBind(View itemView, Context context) {
        super(itemView, context);
        initBinding();
    }

    public HolderArticleBind(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initBinding();
    }

    public HolderArticleBind(View itemView, Context context, Info info, View.OnClickListener clickListener) {
        super(itemView, context, info, clickListener);
        initBinding();
    }

    private void initBinding() {
        binding = (ViewholderArticleBindBinding) DataBindingUtil.bind(itemView);
        binding.setBillboardPresenter(new DetailPresenter(context));
        // bind later overwrites hostActivity, info and articleUtil on both details, and also the
        // code and type on the billboard one.
        binding.setHeaderDetail(new TaskBillboardDetail(context, 23, 5, info, intent4, articleUtil3, activity));
        binding.setBillboardDetail(new TaskBillboardDetail(context, 23, 1, info, intent4, articleUtil3, activity));

        avatarView = binding.authorImage;
        pictureView = binding.coverImage;
        // displayView is looked up inside bodyContainer rather than across the whole item, then
        // bound on its own below.
        displayView = (TextView) binding.bodyContainer.findViewById(R.id.tv_discovery_fragment_display);
        typeBehaviorView = binding.sourceText;
        info1CountView = binding.summaryText;
        essenceView = binding.likeText;
        concernView = (TextView) itemView.findViewById(R.id.tv_viewholder_top_concernOrConcerned);


        // The display-type view gets a separate binding with its own presenter and detail, and
        // bind executes it separately.
        displayTypeBinding = (DiscoveryLayoutDisplayTypeBinding) DataBindingUtil.bind(displayView);
        displayTypeBinding.setPresenter(new BasicDetailPresenter(context));
        displayTypeBinding.setDetail(new TaskBillboardDetail(context, 23, 5, info, intent4, articleUtil3, activity));

        // The cover takes the base class's article picture size and sits below the subject view,
        // with margins read from dimension resources.
        layoutParams.height = super.heiArticlePic;
        layoutParams.width = super.widArticlePic;
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
        layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
        layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp12);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_discovery_fragment_subject);
        pictureView.setLayoutParams(layoutParams);

        // Only the follow button receives the optional listener.
        if (null != clickListener) {
            concernView.setOnClickListener(clickListener);
        }
    }

    /**
     * uid is the base class field that bind uses to hide the follow button on the viewer's own
     * posts. bind reads every value set here, so call this first.
     */
    public void setParams(Intent intent4, ArticleUtil articleUtil3, boolean showDisplayType, Activity activity, String uid) {
        this.intent4 = intent4;
        this.articleUtil3 = articleUtil3;
        this.showDisplayType = showDisplayType;
        this.activity = activity;
        this.uid = uid;
    }

    public void bind(Info info, int position) {
        binding.setInfo(info);
        // The header and display-type details get the activity from setParams, while the billboard
        // detail below gets a new PersionActivity on every bind.
        binding.getHeaderDetail().hostActivity = activity;
        ((BaseTask) binding.getHeaderDetail()).info = info;
        binding.getHeaderDetail().articleUtil = articleUtil3;

        displayTypeBinding.setInfo(info);
        displayTypeBinding.getDetail().hostActivity = activity;
        ((BaseTask) displayTypeBinding.getDetail()).info = info;
        displayTypeBinding.getDetail().articleUtil = articleUtil3;

        ((BaseTask) binding.getBillboardDetail()).type = 23;
        // The billboard detail's code and type are reset on each bind, keeping the 1 and 23 it was
        // built with.
        binding.getBillboardDetail().articleUtil = articleUtil3;
        binding.getBillboardDetail().taskCode = 1;
        ((BaseTask) binding.getBillboardDetail()).info = info;
        binding.getBillboardDetail().hostActivity = new PersionActivity();
        // Both bindings are applied now, before the manual changes below. Any value the layouts
        // bind is therefore in place first, and the hand-set text and visibility come after it.
        binding.executePendingBindings();

        displayTypeBinding.executePendingBindings();

        // The medal icon goes on typeBehaviorView, which here is the binding's sourceText.
        setIconDrawable(info.getUser_name(), info.getMedal_level_url(), typeBehaviorView);

        // When hidden, the count keeps the text of whatever row last used this holder.
        if (!isEmptyOrNull(info.getDisplayorderBottom1())) {
            info1CountView.setText(info.getDisplayorderBottom1());
            info1CountView.setVisibility(View.VISIBLE);
        } else {
            info1CountView.setVisibility(View.GONE);
        }

        // Without Img600 the cover is hidden and the count's top margin comes from dp5; with it,
        // the margin comes from dp10 and the cover loads. Each branch sets new params on the
        // count, which drops any RelativeLayout rules it had.
        if (isEmptyOrNull(info.getImg600())) {
            pictureView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams infoCountLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            infoCountLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp5);

            // Example: Region_essence "1" with DisplayorderBottom1 "3" shows the dp12 square
            // essence mark at left margin dp15 and moves the count to dp20. A null Region_essence
            // fails the literal-first equals and hides the mark.
            if ("1".equals(info.getRegion_essence())
                    && !isEmptyOrNull(info.getDisplayorderBottom1())) {
                infoCountLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp20);
                RelativeLayout.LayoutParams essenceViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                essenceViewLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp8);
                essenceViewLayoutParams.width = (int) context.getResources().getDimension(R.dimen.dp12);
                essenceViewLayoutParams.height = (int) context.getResources().getDimension(R.dimen.dp12);
                essenceViewLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp15);
                essenceView.setVisibility(View.VISIBLE);
                essenceView.setLayoutParams(essenceViewLayoutParams);
            } else {
                essenceView.setVisibility(View.GONE);
            }

            info1CountView.setLayoutParams(infoCountLayoutParams);
        } else {
            pictureView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams infoCountLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            infoCountLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp10);
            if ("1".equals(info.getRegion_essence())
                    && !isEmptyOrNull(info.getDisplayorderBottom1())) {
                // 设置了标杆帖, 并且有评论数量,显示精华
                infoCountLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp20);
                RelativeLayout.LayoutParams essenceViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // With a cover the mark sits at dp13 instead of dp8, matching the count's larger
                // top margin.
                essenceViewLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp13);
                essenceViewLayoutParams.width = (int) context.getResources().getDimension(R.dimen.dp12);
                essenceViewLayoutParams.height = (int) context.getResources().getDimension(R.dimen.dp12);
                essenceViewLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp15);
                essenceView.setLayoutParams(essenceViewLayoutParams);
                essenceView.setVisibility(View.VISIBLE);
            } else {
                essenceView.setVisibility(View.GONE);
            }

            info1CountView.setLayoutParams(infoCountLayoutParams);
            // The image is centre-cropped to the base picture size and decoded as RGB_565 at 2
            // bytes per pixel. The gray drawable replaces it only when loading fails.
            picasso.load(info.getImg600()).resize(super.widArticlePic,
                    super.heiArticlePic).centerCrop().config(Bitmap.Config.RGB_565)
                    .error(R.drawable.live_pic_light_gray).into(pictureView);
        }

        loadAvatar(avatarView, info);
        updateRedRecommend(info.isRecommend(), info.isTop_(), displayView);

        // The flag from setParams sets displayView's visibility last, after updateRedRecommend has
        // worked on that view.
        if (showDisplayType) {
            displayView.setVisibility(View.VISIBLE);
        } else {
            displayView.setVisibility(View.GONE);
        }

        concernView.setTag(position);
        // Reset to GONE before setConcernState, so a recycled row does not carry over the previous
        // row's button. The own-post check below acts only if the button ends up visible.
        concernView.setVisibility(View.GONE);
        setConcernState(concernView, position, info.getShowConcernOrConcered());
        // 如果是自己, 不能关注
        if (concernView.getVisibility() == View.VISIBLE && uid != null && uid.equalsIgnoreCase(info.getUid())) {
            concernView.setVisibility(View.GONE);
        }
    }
}
