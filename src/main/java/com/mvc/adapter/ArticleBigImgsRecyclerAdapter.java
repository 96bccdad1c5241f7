/*
 * Supplies a RecyclerView with image rows. Each row is an ImageViewHolder that wraps the img_abira
 * ImageView of article_big_imgs_item, and the image is loaded through Picasso.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleBigImgsRecyclerAdapter extends BaseRecyclerViewAdapter {

    List<Info> imgs = null;

    public ArticleBigImgsRecyclerAdapter(Context context,List<Info> imgs) {
        super(context);
        this.imgs = imgs;
    }

    public void setImgs(List<Info> imgs){
        this.imgs = imgs;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // fit() makes Picasso wait until the ImageView is measured and then scale the image to its
        // bounds. The cast assumes the holder came from this adapter's onCreateViewHolder.
        super.onBindViewHolder(holder, position);
        String imgsrc = "http://images.example/wenzhang/origin/201701/23/E48C943af0e11.jpg";
        Picasso.with(context).load(imgsrc).fit().into(((ImageViewHolder)holder).img);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.article_big_imgs_item,parent,false));
    }

    /**
     * The count is fixed at 100 rows, positions 0 to 99, with a single view type of 1.
     */
    @Override
    public int getItemCount() {
        return 100;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{

        public ImageView img = null;

        public ImageViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img_abira);
        }
    }
}
