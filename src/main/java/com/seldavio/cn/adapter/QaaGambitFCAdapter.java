/*
 * Binds Info items to gambit_fc_adapter rows in one of two layouts chosen by code. A code of 1
 * shows a tag name with its image loaded from a URL. Any other value shows a name with a mark that
 * appears only when the item's own code is 1. getView inflates a layout only when there is no
 * tagged view to reuse, and keeps an ItemFc holder in the tag.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.application.AsyncImageView;
import com.mvc.info.Info;

import java.util.List;

public class QaaGambitFCAdapter extends FanBaseAdapter {
	int code = 0;

	public QaaGambitFCAdapter(Context context, List<Info> list, int code) {
		super(context, list);
		this.code = code;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on every call but filled and stored only when a view is inflated;
		// reused views take their holder from the tag below.
		ItemFc mItemFc = new ItemFc();
		if (convertView == null || convertView.getTag() == null) {

			convertView = inflater.inflate(R.layout.gambit_fc_adapter, null);
			mItemFc.tv_gambitFC_name = (TextView) convertView
					.findViewById(R.id.tv_gambitFC_name);
			mItemFc.img_gambitFC_name = (AsyncImageView) convertView
					.findViewById(R.id.img_gambitFC_name);
			mItemFc.relativeLayout_interpret_qaa = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_interpret_qaa);
			mItemFc.relativeLayout_qaa = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_qaa);
			mItemFc.tv_language_adapter = (TextView) convertView
					.findViewById(R.id.tv_language_adapter);
			mItemFc.tv_language_ensure = (TextView) convertView
					.findViewById(R.id.tv_language_ensure);
			convertView.setTag(mItemFc);
		}

		Info info = list.get(position);
		// A null item leaves the recycled row as it was.
		if (info != null) {
			ItemFc mItemFc1 = (ItemFc) convertView.getTag();
			if (code == 1) {
				mItemFc1.relativeLayout_interpret_qaa.setVisibility(View.GONE);
				mItemFc1.relativeLayout_qaa.setVisibility(View.VISIBLE);
				mItemFc1.tv_gambitFC_name.setText(info.getTagName());
				mItemFc1.img_gambitFC_name.setUrl(info.getTag_img());
			} else {
				mItemFc1.relativeLayout_interpret_qaa
						.setVisibility(View.VISIBLE);
				mItemFc1.relativeLayout_qaa.setVisibility(View.GONE);
				mItemFc1.tv_language_adapter.setText(info.getName());
				// The mark is hidden whenever the code is not 1, so a recycled row does not keep
				// it.
				if (info.getCode() == 1) {
					mItemFc1.tv_language_ensure.setVisibility(View.VISIBLE);
				} else {
					mItemFc1.tv_language_ensure.setVisibility(View.GONE);
				}

			}
		}
		return convertView;
	}

	class ItemFc {
		TextView tv_gambitFC_name;
		AsyncImageView img_gambitFC_name;
		RelativeLayout relativeLayout_interpret_qaa;
		RelativeLayout relativeLayout_qaa;
		TextView tv_language_adapter;
		TextView tv_language_ensure;
	}

}
