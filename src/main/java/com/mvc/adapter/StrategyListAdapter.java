/*
 * Adapts StrategyModel items to raiders_adapter_layout rows, each a header image over a
 * description. getView reuses a tagged row or inflates one with its holder. It then loads
 * region_imgurl through Picasso with NO_CACHE and NO_STORE, so the image is neither read from nor
 * written to the cache. When the URL is empty or null, it shows a grey placeholder instead.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.model.StrategyModel;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StrategyListAdapter extends BaseAdapter{
	
	private Context context = null;
	private StrategyModel currentModel = null;
	
	public List<StrategyModel> models = null;
	
	LayoutInflater inflater = null;

	public StrategyListAdapter(Context context, List<StrategyModel> models) {
		this.context = context;
		this.models = models;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (models == null || models.size() == 0) {
			return 0;
		} else {
			return models.size();
		}
	}

	@Override
	public Object getItem(int location) {
		if (models == null || models.size() == 0) {
			return null;
		} else {
			return models.get(location);
		}
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View convertView, ViewGroup parent) {

		// This new holder is kept only when a row is inflated; the holder read back from the tag
		// is the one actually used.
		StrategyHeadHolder holder = new StrategyHeadHolder();
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.raiders_adapter_layout, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.img_raiders_head);
			holder.subject = (TextView) convertView.findViewById(R.id.tv_raiders_subject);
			convertView.setTag(holder);
		}

		holder = (StrategyHeadHolder) convertView.getTag();
		
		currentModel = models.get(id);
		if (currentModel == null) {
			return convertView;
		}
		
		if (!"".equals(currentModel.getRegion_imgurl())
				&& currentModel.getRegion_imgurl() != null) {
			Picasso.with(context).load(currentModel.getRegion_imgurl()).fit()
					.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
					.placeholder(R.drawable.live_pic_light_gray)
					.into(holder.headImage);
		} else {
			// Cancelling any pending load keeps an earlier request for a recycled row from
			// replacing the placeholder.
			Picasso.with(context).cancelRequest(holder.headImage);
			holder.headImage.setImageResource(R.drawable.live_pic_light_gray);
		}
		
		// The description is shown as the subject text of the row.
		holder.subject.setText(currentModel.getDescription());

		return convertView;
	}

	class StrategyHeadHolder {
		ImageView headImage;
		TextView subject;
	}

}
