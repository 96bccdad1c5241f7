/*
 * Binds each Info record from the inherited list to a row showing a head image and its description
 * text, reusing row views through a holder stored as the view tag.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RaidersAdapter extends FanBaseAdapter {
    private Context context = null;
    private Info info = null;

    public RaidersAdapter(Context context, List<Info> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // This fresh holder is only filled when a new row is inflated. For a reused row it is
        // replaced by the one in the tag, so the tag must always hold an ItemRaiders.
        ItemRaiders holder = new ItemRaiders();
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.raiders_adapter_layout, null);
            holder.img_raiders_head = (ImageView) convertView.findViewById(R.id.img_raiders_head);
            holder.tv_raiders_subject = (TextView) convertView.findViewById(R.id.tv_raiders_subject);
            convertView.setTag(holder);
        }
        holder = (ItemRaiders) convertView.getTag();
        // Stored in a field, so it holds the record of the row bound last. A null record leaves
        // the reused row showing its previous content.
        info = list.get(position);
        if (info != null) {
            // With no URL any pending load is cancelled and the placeholder is shown instead of an
            // earlier row's picture. NO_CACHE and NO_STORE make every bind fetch the image from the
            // network.
            if(!"".equals(info.getUrl())&&info.getUrl()!=null){
                Picasso.with(context).load(info.getUrl()).fit().networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).placeholder(R.drawable.live_pic_light_gray).into(holder.img_raiders_head);
            } else {
                Picasso.with(context).cancelRequest(holder.img_raiders_head);
                holder.img_raiders_head.setImageResource(R.drawable.live_pic_light_gray);
            }
            holder.tv_raiders_subject.setText(info.getDescription());
        }
        return convertView;

    }

    class ItemRaiders {
        ImageView img_raiders_head;
        TextView tv_raiders_subject;
    }
}
