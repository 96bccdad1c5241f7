/*
 * Binds a list of Info records to search result rows that show a subject, an author, a reply value
 * and a zan value as text. getView reuses a recycled row only when it carries a tag; otherwise it
 * inflates the layout and caches the four text views in a ViewHolder set as the tag. Subject text
 * goes through getString, which turns the |space| and |enter| markers into a space and a newline,
 * and then &quot; is turned into a double quote. getBitmapFromSDCard separately decodes an image
 * from a fixed folder on external storage, choosing the file by the last ten characters of a
 * thumbnail name.
 */
package com.mvc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.io.File;
import java.util.List;

public class SearchArticleAdapter extends BaseAdapter {
	List<Info> list;
	Context context;
	LayoutInflater inflater;
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/1fan16/";
	private Bitmap mBitmap = null;
	int code;
	int SQcode;
	int placeCode;
	public SearchArticleAdapter(Context context, List<Info> list,int code, int SQcode,int placeCode) {
		this.context = context;
		this.list = list;
		this.code = code;
		this.SQcode = SQcode;
		this.placeCode = placeCode;
		// The inflater is built once here so getView can inflate rows without looking it up on
		// each call.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view shows nothing instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder is built on every call, but it becomes the tag only when a row is inflated;
		// a reused row keeps its existing holder, which is read back below.
		ViewHolder newHolder = new ViewHolder();
		Info info = list.get(position);

		// A view without a tag is treated like no view, so the cast below always finds a
		// ViewHolder.
		if (convertView == null || convertView.getTag() == null) {

			convertView = inflater.inflate(R.layout.search_article_item, null);

			newHolder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
			newHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			newHolder.tv_item_reply = (TextView) convertView.findViewById(R.id.tv_item_reply);
			newHolder.tv_item_zan = (TextView) convertView.findViewById(R.id.tv_item_zan);

			convertView.setTag(newHolder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (info != null) {
			// Markers are replaced before the quote entity, so "a|space|&quot;b&quot;" becomes a
			// "b" with a space after the a and real double quotes around the b.
			holder.tv_item_title.setText(getString(info.getSubject()).replaceAll("\\&quot\\;", "\""));
			holder.tv_item_name.getLayoutParams().width=context.getResources().getDimensionPixelSize(R.dimen.dp50);
			holder.tv_item_name.setText(info.getAuthor());
			holder.tv_item_reply.setText(info.getReply());
			holder.tv_item_zan.setText(info.getZan());
		}
		return convertView;
	}

	public String getString(String thumb) {

		String displayStr = "";
		// A null or empty subject yields "", so the replaceAll call in getView always runs on a
		// non-null string.
		if ("".equals(thumb) || thumb == null) {
			return displayStr;
		} else {
			displayStr = thumb.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");
		}
		return displayStr;
	}

	class ViewHolder {
		TextView tv_item_title;
		TextView tv_item_name;
		TextView tv_item_reply;
		TextView tv_item_zan;
	}

	public Bitmap getBitmapFromSDCard(String thumb) {

		// For example, "x/1234567890.thumb.jpg" loses ".thumb.jpg" and keeps its last ten
		// characters, "1234567890". A name shorter than ten characters after stripping makes
		// substring throw.
		String thumbTemp = thumb.replaceAll("\\.thumb.jpg", "");
		String thumbTemp10 = thumbTemp.substring(thumbTemp.length() - 10);
		File fp = new File(ALBUM_PATH + thumbTemp10);
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
		// callers must handle a null result.
		mBitmap = BitmapFactory.decodeFile(ALBUM_PATH + thumbTemp10);
		return mBitmap;
	}

}
