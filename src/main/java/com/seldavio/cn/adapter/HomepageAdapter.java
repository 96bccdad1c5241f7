package com.seldavio.cn.adapter;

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
import com.seldavio.cn.application.AsyncImageView;
import com.mvc.info.Info;

import java.io.File;
import java.util.List;

/**
 * Adapter for homepage post rows. placeCode 3 changes both image handling and badge visibility; an
 * Info whose getCode() is 22 always hides both badges.
 */
public class HomepageAdapter extends BaseAdapter {
	int code;
	Context context;
	List<Info> list;
	LayoutInflater inflater;
	int SQcode;
	int placeCode;
	private Bitmap mBitmap = null;
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/1fan16/";
	
	public HomepageAdapter(Context context, List<Info> list,int code,int SQcode,int placeCode){
		this.context = context;
		this.list = list;
		this.code = code;
		this.SQcode = SQcode;
		this.placeCode = placeCode;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows rather than failing.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ItemInfo {
		TextView tv_item_title;
		TextView tv_item_name;
		TextView tv_item_reply;
		TextView tv_item_zan;
		TextView tv_item_king1;
		TextView tv_item_king2;
		AsyncImageView img;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemInfo iItem;
		
		// A recycled view without an ItemInfo tag is inflated again, so the cast in the else
		// branch only ever sees a tagged view.
		if (convertView == null || convertView.getTag() == null) {
			iItem = new ItemInfo();
			convertView = inflater.inflate(R.layout.hompage_item,null);
			iItem.tv_item_title = (TextView)convertView.findViewById(R.id.tv_item_title);
			iItem.tv_item_name = (TextView)convertView.findViewById(R.id.tv_item_name);
			iItem.tv_item_reply = (TextView)convertView.findViewById(R.id.tv_item_reply);
			iItem.tv_item_zan = (TextView)convertView.findViewById(R.id.tv_item_zan);
			iItem.tv_item_king1 = (TextView)convertView.findViewById(R.id.tv_item_king1);
			iItem.tv_item_king2 = (TextView)convertView.findViewById(R.id.tv_item_king2);
			iItem.img = (AsyncImageView)convertView.findViewById(R.id.img_pic);
			convertView.setTag(iItem);
		} else{
			iItem = (ItemInfo)convertView.getTag();
		}
		
		
		// This runs before the null check below, so a null Info still reaches the switch and fails
		// there on getCode().
		final Info info = list.get(position);
		// Only placeCode 3 sets the image here, and the check further down leaves it as set for
		// placeCode 3.
		switch (placeCode) {
		case 3:
			if (info.getCode()==11) {//无图频道
				iItem.img.setVisibility(View.GONE);
			}else{
				iItem.img.setVisibility(View.VISIBLE);
				iItem.img.setUrl(info.getAvatarurl());
			}
			break;
		default:
			break;
		}
		
		if (info != null) {
			// The king1 badge needs all four checks to fail, and so does the image outside
			// placeCode 3. An empty digest image
			// URL hides them, but a null one does not match "".
			if ("0".equals(info.getDigest()) || info.getCode() == 22 
					|| placeCode == 3 || "".equals(info.getDigestimg())) {//判断是否可以显示国王标识（草根直播）
				iItem.tv_item_king1.setVisibility(View.GONE);
				if (placeCode != 3) {
					iItem.img.setVisibility(View.GONE);
				}
				// Recycled rows can keep the fixed dp50 width from the else branch, so the width
				// is reset in both branches.
				iItem.tv_item_name.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				iItem.tv_item_name.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp50);
				iItem.tv_item_king1.setVisibility(View.VISIBLE);
				iItem.img.setVisibility(View.VISIBLE);
				// getBitmapFromSDCard does not keep its bitmap in mBitmap, so each badged row loads
				// its own digest image URL.
				if (mBitmap!=null) {
					iItem.img.setImageBitmap(mBitmap);
				}else{
					iItem.img.setUrl(info.getDigestimg());
				}
			}
			if ("0".equals(info.getDisplayorder()) || info.getCode()==22 || placeCode == 3) {
				iItem.tv_item_king2.setVisibility(View.GONE);
			}else {
				iItem.tv_item_king2.setVisibility(View.VISIBLE);
			}
			
			// Markers are turned into spaces and newlines first, then the &quot; entity into a
			// double quote.
			iItem.tv_item_title.setText(getString(info.getSubject()).replaceAll("\\&quot\\;", "\""));
			iItem.tv_item_name.setText(info.getAuthor());
			iItem.tv_item_reply.setText(info.getReplies());
			iItem.tv_item_zan.setText(info.getRecommend_add());
		}
		
		return convertView;
	}
	
	public String getString(String string){
		// Null and empty both give "", so setText never gets null from here.
		if (!"".equals(string)&&string!=null) {
			string = string.replaceAll("\\|space\\|", " ");
			string = string.replaceAll("\\|enter\\|", "\n");
			return string;
		}else {
			return "";
		}
	}

	/**
	 * Drops ".thumb.jpg" and keeps the last 10 characters as the file name, so
	 * "a/b/1234567890.thumb.jpg" reads ALBUM_PATH + "1234567890". Names shorter than 10 characters
	 * make substring throw. The result is only returned: it is not kept in mBitmap, which getView
	 * would otherwise show on every badged row.
	 */
	public Bitmap getBitmapFromSDCard(String icon){
		icon = icon.replaceAll("\\.thumb.jpg", "");
		icon = icon.substring(icon.length()-10);
		File sdcard = new File(ALBUM_PATH + icon);
		return BitmapFactory.decodeFile(ALBUM_PATH + icon);
	}
}
