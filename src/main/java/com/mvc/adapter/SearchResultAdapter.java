/*
 * Shows mixed search results where each Info's code picks the row shape. Code 1 is a tag row with
 * a name and a small image; code 2 is a question row with a subject and two count labels. Both
 * shapes live in one inflated layout, and getView shows one and hides the other. Images load
 * through a Cube ImageLoader made per adapter and one static reuse config shared by every
 * instance. Count labels pass through bindCountLabels, which hides labels whose value counts as
 * empty.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfoManger;

import java.util.List;

/**
 * 搜索结果 Adapter
 */
public class SearchResultAdapter extends BaseAdapter
{
	private Context context;
	private List<Info> infos;
	private static final ImageReuseInfo smallImageConfig = new ImageReuseInfoManger(new String[]{"big_360", "small_180"}).create("small_180");
	private ImageLoader imageLoader;

	/**
	 * Treats null, the empty string, the text "null" in any case and "0" as empty, so a zero count
	 * is hidden like a missing one.
	 */
	private boolean isEmptyValue(String value) {
		return value == null || "".equalsIgnoreCase(value)
				|| "null".equalsIgnoreCase(value) || "0".equalsIgnoreCase(value);
	}

	/**
	 * Fills two stacked labels from two counts, moving the second count into the top label when
	 * the first is empty. With countA "12" and countB "0", the top reads "12 人关注" and the bottom
	 * is hidden. With countA "0" and countB "3", the top reads "3 回答" and the bottom is hidden.
	 * With both empty, both labels are hidden.
	 */
	private void bindCountLabels(String countA,
								  String countB,
								  TextView topText,
								  TextView bottomText,
								  String topSuffix,
								  String bottomSuffix) {
		// Both labels are made visible first because a recycled row may still have them hidden
		// from an earlier item.
		topText.setVisibility(View.VISIBLE);
		bottomText.setVisibility(View.VISIBLE);
		if (!isEmptyValue(countA)) {
			topText.setText(countA + topSuffix);
			if (!isEmptyValue(countB)) {
				bottomText.setText(countB + bottomSuffix);
			} else {
				bottomText.setText("");
				bottomText.setVisibility(View.GONE);
			}
			return;
		}

		if (!isEmptyValue(countB)) {
			topText.setText(countB + bottomSuffix);
		} else {
			topText.setText("");
			topText.setVisibility(View.GONE);
		}
		bottomText.setText("");
		bottomText.setVisibility(View.GONE);
	}

	public SearchResultAdapter(Context context, List<Info> infos)
	{
		this.context = context;
		this.infos = infos;
		imageLoader = ImageLoaderFactory.create(context);
	}

	@Override
	public int getCount()
	{
		return infos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return infos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class SearchHolder
	{
		RelativeLayout friendLayout;
		TextView nameText;
		CubeImageView picView;
		TextView replyText;
		TextView faveText;
		TextView subjectText;

		RelativeLayout questionLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		SearchHolder holder;
		if (convertView != null && convertView.getTag() != null)
		{
			holder = (SearchHolder) convertView.getTag();
		} else
		{
			holder = new SearchHolder();
			convertView = View.inflate(context, R.layout.search_qaa_holder, null);

			// 获取控件
			holder.friendLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_search_friend);
			
			holder.questionLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_search_question);

			holder.nameText = (TextView) convertView.findViewById(R.id.tv_search_name);

			holder.picView = (CubeImageView) convertView.findViewById(R.id.img_search_pic);

			holder.replyText = (TextView) convertView.findViewById(R.id.tv_search_reply);

			holder.faveText = (TextView) convertView.findViewById(R.id.tv_search_fave);

			holder.subjectText = (TextView) convertView.findViewById(R.id.tv_search_qaaSubject);

			convertView.setTag(holder);
		}
		Info info = infos.get(position);

		// A null entry returns the view without binding anything to it.
		if (info == null)
		{
			return convertView;
		}

		if (info.getCode() == 1)
		{
			holder.friendLayout.setVisibility(View.VISIBLE);
			holder.questionLayout.setVisibility(View.GONE);
			//绑定数据
			holder.nameText.setText(info.getTagName());
			holder.picView.loadImage(imageLoader, info.getTag_img(), smallImageConfig);
		} else if (info.getCode() == 2)
		{
			holder.friendLayout.setVisibility(View.GONE);
			holder.questionLayout.setVisibility(View.VISIBLE);
			//绑定数据
			holder.subjectText.setText(info.getSubject());
			bindCountLabels(
					info.getFave_count(),
					info.getAnswer_count(),
					holder.faveText,
					holder.replyText,
					" 人关注",
					" 回答");
		}

		return convertView;
	}
}
