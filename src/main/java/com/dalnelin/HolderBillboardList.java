/*
 * Binds one billboard list entry through data binding. initViews creates the binding and its two
 * presenters once per holder. setArticleArgs stores an Intent and an ArticleUtil, and bindData
 * copies those and the Info onto the item presenter before loading the cover image. Because
 * bindData copies the fields on each call, setArticleArgs has to run before bindData for the
 * presenter to receive them.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ViewholderBillboardListItemBinding;
import com.mvc.info.Info;
import com.lorvinix.base.BaseTask;
import com.lorvinix.presenter.DetailPresenter;
import com.squareup.picasso.Picasso;

public class HolderBillboardList extends BaseViewHolder {

    public ImageView image;
    public TextView titleText, descText;
    public ViewholderBillboardListItemBinding binding = null;
    public Intent intent5 = null;
    public ArticleUtil articleUtil4 = null;
    /**
     * Pixel size that the cover image is resized to before center-cropping.
     */
    private int imageWidth = 220, imageHeight = 150;

    public HolderBillboardList(View view) {
        super(view);
        initViews();
    }

    public HolderBillboardList(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderBillboardList(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }

    public HolderBillboardList(View view, Context context, Info info,
                               OnClickListener listener) {
        super(view, context, info, listener);
        initViews();
    }

    public void initViews() {
        binding = (ViewholderBillboardListItemBinding) DataBindingUtil.bind(itemView);
        binding.setBillboardPresenter(new DetailPresenter(context));
        // Built from whatever info, intent5 and articleUtil4 hold at construction. bindData
        // replaces these on the presenter each time.
        binding.setItemPresenter(new com.lorvinix.presenter.BillboardTask(context, 23, 5, info, intent5,
                articleUtil4));

    }

    public void setArticleArgs(Intent intent, ArticleUtil articleUtil) {
        this.intent5 = intent;
        this.articleUtil4 = articleUtil;
    }


    public void bindData(Info info, int position) {

        binding.setInfo(info);
        // Overwritten on every bind, so a recycled row's presenter acts on the current item and
        // the latest arguments.
        binding.getItemPresenter().articleUtil = this.articleUtil4;
        ((BaseTask) binding.getItemPresenter()).intent = this.intent5;
        ((BaseTask) binding.getItemPresenter()).info = info;

        // The cover is loaded only for a non-empty URL; otherwise the view is hidden, so a
        // recycled row keeps no old image.
        if (!isEmptyOrNull(info.getFaceImg())) {
            binding.coverImage.setVisibility(View.VISIBLE);
            Picasso
                    .with(context)
                    .load(info.getFaceImg())
                    .resize(imageWidth, imageHeight)
                    .centerCrop()
                    .placeholder(R.drawable.article_list_img_background)
                    .into(binding.coverImage);
        } else {
            binding.coverImage.setVisibility(View.GONE);
        }

        // Pushes the new Info into the views immediately instead of waiting for the next frame.
        binding.executePendingBindings();

    }

}
