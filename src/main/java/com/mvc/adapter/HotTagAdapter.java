/*
 * Renders hot-tag rows (image, name and description) from Info records. It relies on
 * BaseInfoAdapter for the inflater, context, list and the shared currentInfo field. getView reuses
 * holders stored in the view tag and loads each tag image with Picasso.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotTagAdapter extends BaseInfoAdapter {
	
	public HotTagAdapter(Context context, List<Info> infoList){
		super(context, infoList);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotTagViewHolder viewHolder = null;

		// An untagged recycled view cannot give a holder, so a new row is inflated.
		if (convertView == null || convertView.getTag() == null) {

			viewHolder = new HotTagViewHolder();
			convertView = inflater.inflate(R.layout.home_stream_hottag_adapter_item, null);

			viewHolder.image = (ImageView) convertView.findViewById(R.id.img_hsha);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_hsha_name);
			viewHolder.descriptionText = (TextView) convertView.findViewById(R.id.tv_hsha_des);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotTagViewHolder) convertView.getTag();
		}

		// A null entry clears the recycled view's image and text before returning it.
		currentInfo = infoList.get(position);
		if(currentInfo ==null){
			// Cancelling the pending request stops an image started for an earlier position from
			// landing in this reused view after it is cleared.
			Picasso.with(context).cancelRequest(viewHolder.image);
			viewHolder.image.setImageDrawable(null);
			viewHolder.nameText.setText("");
			viewHolder.descriptionText.setText("");
			return convertView;
		}
		// Picasso replaces any earlier request aimed at the same ImageView, so a recycled row ends
		// up showing only this entry's image.
		Picasso.with(context).load(currentInfo.getTag_img()).into(viewHolder.image);
		viewHolder.nameText.setText(currentInfo.getTagName());
		viewHolder.descriptionText.setText(currentInfo.getDescription());
		
		return convertView;

	}

	/*
	 * Item List 的ViewHolder
	 */
	class HotTagViewHolder {
		ImageView image;
		TextView nameText;
		TextView descriptionText;
	}
	
}
