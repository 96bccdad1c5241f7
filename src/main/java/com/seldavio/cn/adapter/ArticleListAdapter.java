/*
 * Shows the travel article list, one article_list_fragment_item row per Info, with a thumbnail
 * layout when the entry has an img200 URL and a text-only layout otherwise. The constructor builds
 * display options with a failure picture and initialises the ImageLoader with them before taking
 * its instance, so thumbnails load through that configuration. getView inflates and tags a holder
 * only for new rows, then rebinds each view of the row so a recycled row does not keep another
 * article's state.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.JuneUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 游记列表适配器
 * 
 */
public class ArticleListAdapter extends BaseAdapter {

	private List<Info> list = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private Item mItem = null;
	private Info info = null;
	private DisplayImageOptions options = null;// 缓存配置器
	private ImageLoader mImageLoader = null; // 加载图片
	private SimpleImageLoadingListener mSimpleImageLoadingListener = null; // 简单图片监听器
	private int resizeW = 220;
	private int resizeH = 150;

	public ArticleListAdapter(List<Info> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		options = JuneUtil.getOptionsWithFailedPic();// 配置器
		JuneUtil.initImageLoader(context, options);
		mImageLoader = ImageLoader.getInstance();
		mSimpleImageLoadingListener = new SimpleImageLoadingListener();
	}

	@Override
	public int getCount() {
		return list != null && list.size() != 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null && list.size() != 0 ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// The holder is created only with a new row; the tag is read back just below for both new
		// and reused rows.
		if (v == null || v.getTag() == null) {
			Item mItem = new Item();
			v = inflater.inflate(R.layout.article_list_fragment_item,
					null);
			mItem.linearLayout_alfi_threadDivider = (LinearLayout) v
					.findViewById(R.id.linearLayout_alfi_threadDivider);
			mItem.linearLayout_alfi_threadDividerNoImg = (LinearLayout) v
					.findViewById(R.id.linearLayout_alfi_threadDividerNoImg);
			mItem.tv_alfi_title = (TextView) v
					.findViewById(R.id.tv_alfi_title);
			mItem.tv_alfi_name = (TextView) v.findViewById(R.id.tv_alfi_name);
			mItem.tv_alfi_reply = (TextView) v
					.findViewById(R.id.tv_alfi_reply);
			mItem.tv_alfi_zan = (TextView) v.findViewById(R.id.tv_alfi_zan);
			mItem.tv_alfi_king1 = (TextView) v.findViewById(R.id.tv_alfi_king1);
			mItem.tv_alfi_king2 = (TextView) v.findViewById(R.id.tv_alfi_king2);
			mItem.img_alfi = (ImageView) v.findViewById(R.id.img_alfi);
			v.setTag(mItem);
		}

		Item mItem = (Item) v.getTag();
		if (list != null && list.size() != 0) {
			info = list.get(position);
			if (info != null) {

				// 有无大图判断
				if ("".equals(info.getImg200())
						|| "null".equalsIgnoreCase(info.getImg200())
						|| info.getImg200() == null) {
					mItem.img_alfi.setVisibility(View.GONE);
					mItem.linearLayout_alfi_threadDividerNoImg
							.setVisibility(View.VISIBLE);
					mItem.linearLayout_alfi_threadDivider
							.setVisibility(View.GONE);
					// -2 is LayoutParams.WRAP_CONTENT: the name wraps its text up to dp200 when
					// there is no image and up to dp100 when the image takes room.
					mItem.tv_alfi_name.getLayoutParams().width = -2;
					mItem.tv_alfi_name.setMaxWidth(context.getResources()
							.getDimensionPixelSize(R.dimen.dp200));
				} else {
					mItem.img_alfi.setVisibility(View.VISIBLE);
					mItem.linearLayout_alfi_threadDividerNoImg
							.setVisibility(View.GONE);
					mItem.linearLayout_alfi_threadDivider
							.setVisibility(View.VISIBLE);
					mImageLoader.displayImage(info.getImg200(), mItem.img_alfi,
							options, mSimpleImageLoadingListener);
					mItem.tv_alfi_name.getLayoutParams().width = -2;
					mItem.tv_alfi_name.setMaxWidth(context.getResources()
							.getDimensionPixelSize(R.dimen.dp100));
				}

				// 精华与置顶判断
				if (!"0".equals(info.getDigest())) {
					mItem.tv_alfi_king1.setVisibility(View.VISIBLE);
				} else {
					mItem.tv_alfi_king1.setVisibility(View.GONE);
				}
				if ("1".equals(info.getDisplayorder())) {
					mItem.tv_alfi_king2.setVisibility(View.VISIBLE);
				} else {
					mItem.tv_alfi_king2.setVisibility(View.GONE);
				}

				mItem.tv_alfi_title.setText(forNullString_(info.getSubject()));
				mItem.tv_alfi_name.setText(forNullString_(info.getUser_name()));
				// Missing counts show "...", so a null zan reads " · ...".
				mItem.tv_alfi_zan.setText(" · "
						+ forNullString_(info.getZan()));
				mItem.tv_alfi_reply.setText(" · "
						+ forNullString_(info.getReply()));
			}
		}
		return v;
	}

	private String forNullString_(String str) {
		// Maps empty, null and "null" in any case to "..." and returns other strings unchanged.
		return "".equals(str) || str == null || "null".equalsIgnoreCase(str) ? "..."
				: str;
	}

	class Item {
		RelativeLayout relativeLayout_alfi_right;
		LinearLayout linearLayout_alfi_threadDivider;
		LinearLayout linearLayout_alfi_threadDividerNoImg;
		TextView tv_alfi_title, tv_alfi_name, tv_alfi_reply, tv_alfi_zan,
				tv_alfi_king1, tv_alfi_king2;
		ImageView img_alfi;
	}

}
