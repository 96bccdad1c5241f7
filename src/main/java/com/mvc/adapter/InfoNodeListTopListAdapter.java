/*
 * Binds list entries of item type 1 to rows showing an image, a subject and a pair of counts with
 * names. The constructor registers one layout and a delegate that reads each entity's type.
 * convert takes the entity's ListBean, loads the image or a gray placeholder, formats the subject,
 * and passes both counts and both names to setPairedTextWithDot in the base adapter.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvabex.app.R;
import com.mvc.bean.InfoNodeListTopListBean;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.TopListItem;

public class InfoNodeListTopListAdapter extends BaseBaseQuickAdapter<TopListItem, BaseViewHolder> {
    private Context context9;

    public InfoNodeListTopListAdapter(Context mcontext, @Nullable List data) {
        super(mcontext, data);
        context9 = mcontext;
        // The row layout is chosen from each entity's own type. Only type 1 is registered and
        // bound.
        setMultiTypeDelegate(new MultiTypeDelegate<TopListItem>() {
            @Override
            protected int getItemType(TopListItem entity) {
                return entity.getItemType();
            }
        });

        getMultiTypeDelegate().registerItemType(1, R.layout.item_info_node_top_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopListItem entity) {
        switch (entity.getItemType()) {
            case 1:
                final InfoNodeListTopListBean.MsgBean.ListBean bean = entity.getListBean();
                // Returning on a null bean leaves a recycled row showing its previous content.
                if (bean == null) return;
                // The image loads only when the description, its image and get_$220 are all
                // non-null. Otherwise the view shows the placeholder.
                if (bean.getDescrip() != null && bean.getDescrip().getImg() != null && bean.getDescrip().getImg().get_$220() != null) {
                    String CDnURL = bean.getDescrip().getImg().get_$220();
                    ImageView artimg = (ImageView) helper.getView(R.id.img_blai);
                    ImageLoader2.loadImage(context9, CDnURL, artimg, R.drawable.live_pic_light_gray);
                } else {
                    // The placeholder is loaded explicitly so a recycled row does not keep another
                    // item's image.
                    ImageLoader2.loadResource(context9, R.drawable.live_pic_light_gray, (ImageView) helper.getView(R.id.img_blai));
                }
                String subject = bean.getSubject();
                // A subject for which isNull holds shows "..."; otherwise it goes through
                // contentFormatter.
                if (isNull(subject)) {
                    helper.setText(R.id.tv_blai_subject, "...");
                } else {
                    helper.setText(R.id.tv_blai_subject, contentFormatter.format(bean.getSubject()));
                }

                String onecount = bean.getOnecount();
                String twocount = bean.getTwocount();
                // The "one" name is held as rightName and the "two" name as leftName.
                // setPairedTextWithDot receives the counts first, then the names, both in
                // one-then-two order.
                String rightName = bean.getOnename();
                String leftName = bean.getTwoname();
                setPairedTextWithDot(onecount, twocount, rightName, leftName, (TextView) helper.getView(R.id.tv_blai_des));
                break;
        }
    }
}
