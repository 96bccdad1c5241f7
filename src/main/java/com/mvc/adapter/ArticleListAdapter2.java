/*
 * Binds a list of Info records to article rows, reusing each inflated row through a holder kept in
 * the view's tag. The constructor sets up the image display options and the image loader once, and
 * getView uses them for every row that has a thumbnail URL. A row without a thumbnail hides the
 * image, shows the other divider and gives the author name a wider maximum. A missing subject or
 * user name shows "...", and the stats line lists only reply and like counts that are present and
 * non-zero.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ArticleListAdapter2 extends BaseAdapter {
	
	private DisplayImageOptions displayOptions = null;
	private ImageLoader imageLoader = null;
	private SimpleImageLoadingListener loadingListener = null;
	private Context context = null;
	private List<Info> infos = null;
	private LayoutInflater inflater = null;

	public ArticleListAdapter2(Context context, List<Info> infos) {

		this.context = context;
		this.infos = infos;
		inflater = LayoutInflater.from(context);

		displayOptions = AppUtil.createArticleImageOptions();
		// Runs before the singleton is fetched on the next line; getView passes these same options
		// to every displayImage call.
		AppUtil.initImageLoader(context, displayOptions);

		imageLoader = ImageLoader.getInstance();
		loadingListener = new SimpleImageLoadingListener();
	}

	/*
	 * 将 |space| 和 |enter| 标记还原成空格和换行
	 */
	public String expandTokens(String urlContent) {

		String resultString = "";

		// A null input does not throw, because "".equals(null) is false and the null check that
		// follows catches it; both cases return "".
		if ("".equals(urlContent) || urlContent == null) {
			return "";
		}

		// replaceAll treats its pattern as a regex, so the pipes are escaped. For example,
		// "a|space|b|enter|c" becomes "a b\nc".
		resultString = urlContent.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");

		return resultString;

	}
	
	/**
	 * Null, empty or the literal text "null" in any case (such as "NULL") becomes "...".
	 */
	private String textOrPlaceholder(String value) {
		if ("".equals(value) || value == null || "null".equalsIgnoreCase(value)) {
			return "...";
		}
		return value;
	}
	
	/**
	 * timeText is never read. Each count that is non-null, non-empty, not "0" and not "null" is
	 * appended with a leading " · ". For example, reply "3" and like "0" give " · 3 评论", and two
	 * zero counts give "".
	 */
	private String buildStatsText(String timeText, String replyCount, String likeCount) {
		String result = "";
		if (replyCount != null && !"".equalsIgnoreCase(replyCount) && !"0".equalsIgnoreCase(replyCount) && !"null".equalsIgnoreCase(replyCount)) {
			result = result + " · " + replyCount + " 评论";
		}
		if (likeCount != null && !"".equalsIgnoreCase(likeCount) && !"0".equalsIgnoreCase(likeCount) && !"null".equalsIgnoreCase(likeCount)) {
			result = result + " · " + likeCount + " 赞";
		}
		return result;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		if (infos != null) {
			return infos.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (infos != null) {
			return infos.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ArticleViewHolder viewHolder = null;
		
		// A recycled view without a tag cannot be cast to a holder, so a fresh row is inflated for
		// it.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ArticleViewHolder();
			convertView = inflater.inflate(R.layout.article_list_fragment_item, null);
			
			viewHolder.threadDivider = (LinearLayout) convertView.findViewById(R.id.linearLayout_alfi_threadDivider);
			viewHolder.threadDividerNoImg = (LinearLayout) convertView.findViewById(R.id.linearLayout_alfi_threadDividerNoImg);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_alfi_title);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_alfi_name);
			viewHolder.replyText = (TextView) convertView.findViewById(R.id.tv_alfi_reply);
			viewHolder.kingBadge = (TextView) convertView.findViewById(R.id.tv_alfi_king1);
			viewHolder.secondKingBadge = (TextView) convertView.findViewById(R.id.tv_alfi_king2);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img_alfi);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ArticleViewHolder) convertView.getTag();
		}
		
		// If the list is empty or the entry is null, the row is returned without setting its
		// content.
		if (infos == null || infos.size() == 0) {
			return  convertView;
		}
		
		Info info = infos.get(position);
		if (info == null) {
			return  convertView;
		}
		
		// The first two checks return false on null, so a null URL reaches the final check and
		// also takes the no-image branch.
		if ("".equals(info.getImg200()) || "null".equalsIgnoreCase(info.getImg200()) || info.getImg200()==null) {
			viewHolder.image.setVisibility(View.GONE);
			viewHolder.threadDividerNoImg.setVisibility(View.VISIBLE);
			viewHolder.threadDivider.setVisibility(View.GONE);
			// Recycled rows may come from either branch, so the width is reset on every bind. The
			// name gets dp200 of room without an image and dp100 beside one.
			viewHolder.nameText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			viewHolder.nameText.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.dp200));
		} else {
			viewHolder.image.setVisibility(View.VISIBLE);
			viewHolder.threadDividerNoImg.setVisibility(View.GONE);
			viewHolder.threadDivider.setVisibility(View.VISIBLE);
			String fixUrl = info.getImg200();
			imageLoader.displayImage(fixUrl, viewHolder.image, displayOptions, loadingListener);
			viewHolder.nameText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			viewHolder.nameText.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.dp100));
		}
		
		if ("1".equals(info.getDigest())) {
			viewHolder.kingBadge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.kingBadge.setVisibility(View.GONE);
		}
		// The second badge is hidden on every bind, whatever the data holds.
		viewHolder.secondKingBadge.setVisibility(View.GONE);
		
		viewHolder.titleText.setText(textOrPlaceholder(info.getSubject()));
		viewHolder.nameText.setText(textOrPlaceholder(info.getUser_name()));
		// The empty time argument is ignored by buildStatsText.
		viewHolder.replyText.setText(buildStatsText("", info.getReply(), info.getZan()));
		
		return convertView;
	}

	/*
	 * Item List 的ViewHolder
	 */
	class ArticleViewHolder {
		LinearLayout threadDivider;
		LinearLayout threadDividerNoImg;
		TextView titleText;
		TextView nameText;
		TextView replyText;
		TextView kingBadge;
		TextView secondKingBadge;
		ImageView image;
	}
	
}
