/*
 * Binds a detail row through Android data binding. The constructor binds the generated binding to
 * itemView and reads the screen width once. It also gives the binding a presenter and a
 * TaskBillboardDetail built from the constructor's Info, Intent and ArticleUtil. bindData swaps in
 * each row's Info on both the binding and the task, then loads the cover image, chooses between
 * price and star rating from the score string, and rebuilds the tag row from the Info's describe
 * list. setScorer must be called before bindData meets a non-zero score, because the star count
 * comes from the scorer.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ViewholderTipsBindBinding;
import com.mvc.info.Info;
import com.mvc.util.AppUtil;
import com.mvc.util.HomeUtil;
import com.mvc.widget.tagview.TagItem;
import com.lorvinix.base.BaseTask;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;
import com.lorvinix.view.CoordDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HolderTipBind extends BaseViewHolder {

    private AppUtil scorer = null;
    /**
     * Starts at 1 and is replaced in initViews by the screen width, which sizes the tag row in
     * bindData.
     */
    private int screenWidth = 1;
    private List<String> describeList = null;


    //DataBinding
    private ViewholderTipsBindBinding binding = null;

    public HolderTipBind(View itemView, Context context, Info info, Intent intent,
                         ArticleUtil articleUtil) {
        super(itemView, context, info, intent, articleUtil);

        initViews();
    }

    private void initViews() {
        binding = DataBindingUtil.bind(itemView);

        screenWidth = HomeUtil.getScreenWidth();
        binding.setPresenter(new BasicDetailPresenter(context));
        // The task is built with the Info passed to the constructor; bindData later replaces its
        // info field with each row's Info.
        binding.setTaskBillboardDetail(new TaskBillboardDetail(context, 23, 5,
                info, intent,
                articleUtil, new CoordDetailActivity()));
    }

    public void setScorer(AppUtil scorer) {
        this.scorer = scorer;
    }

    public void bindData(Info info, int pos) {
        // The position is stored on the Info before the Info reaches the binding, so anything that
        // reads it from the Info sees the current row.
        info.setPositionClick(pos);
        binding.setInfo(info);
        // The cast expects the binding's TaskBillboardDetail to be a BaseTask. Its public info
        // field is updated so the task works on this row rather than on the constructor's Info.
        BaseTask baseTask = (BaseTask) binding.getTaskBillboardDetail();
        baseTask.info = info;

        //封面图
        if (!isEmptyOrNull(info.getImg600()))
            picasso.load(info.getImg600()).fit()
                    .into(binding.coverImage);
        else
            picasso.load(R.drawable.add_image).fit()
                    .into(binding.coverImage);

        // Null, empty and "0" scores show the price. Any other string is parsed: "0.0" reaches the
        // price through the zero check, and "abc" through the catch. Every price path also resets
        // the rating to 0.
        if (info.getCoord_score() == null || "".equals(info.getCoord_score()) || "0".equals(info.getCoord_score())) {// 没有分数, 直接显示价格
            binding.priceText.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
            binding.ratingBar.setVisibility(View.GONE);

            binding.ratingBar.setRating(0);
        } else {
            binding.priceText.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.ratingBar.setVisibility(View.VISIBLE);
            String score = info.getCoord_score();
            try {
                float fVal = Float.valueOf(score);
                if (fVal != 0.0f) {
                    // A non-zero score such as 4.5 is turned by the scorer into the star count
                    // shown in the rating bar.
                    float q1 = scorer.toStarCount(fVal);
                    binding.ratingBar.setRating(q1);
                } else { // 0, 直接显示价格,
                    binding.priceText.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.GONE);
                    binding.ratingBar.setVisibility(View.GONE);
                    binding.ratingBar.setRating(0);

                }
            } catch (Exception ex) { // 转换不成功, 直接显示价格
                binding.priceText.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
                binding.ratingBar.setVisibility(View.GONE);
                binding.ratingBar.setRating(0);
            }
        }
        // The tag row may use the screen width minus 142 dp, with the dp value converted to pixels
        // first.
        binding.tagView.setMaxWith(screenWidth
                - HomeUtil.dpToPx(142));
        // Old tags are cleared first because the same tag view is reused for each bound row.
        binding.tagView.removeAllTags();
        describeList = info.getDescribeList();
        List<TagItem> tagItems = new ArrayList<>();

        if (describeList != null && describeList.size() > 0) {
            binding.footerLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < describeList.size(); i++) {
                TagItem tag = new TagItem(describeList.get(i));
                tag.textColor = Color.parseColor("#F0A800");
                tag.backgroundColor = Color.parseColor("#FFF8DE");
                tag.borderColor = Color.parseColor("#FFF8DE");
                tag.maxWidth = 8;
                tag.textSize = 12;
                tag.padding = 0.5f;
                // This later borderColor assignment is the one that takes effect for each tag.
                tag.borderColor = Color.parseColor("#FFD97F");
                tag.deletable = false;
                tagItems.add(tag);
            }
            binding.tagView.addTags(tagItems);
        } else {
            // A null or empty describe list leaves no tags and hides the whole footer.
            binding.tagView.removeAllTags();
            binding.footerLayout.setVisibility(View.GONE);
        }
    }
}
