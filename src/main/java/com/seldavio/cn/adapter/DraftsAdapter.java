/*
 * Binds a list of Info records into rows with a type label, title, relative time and a content
 * preview, in one of two modes set by the constructor code. With code 12, rows follow list order
 * and the label is a fixed string. With code 13, both getItem and getView read the list back to
 * front, and the label comes from the record's type and detail. getView caches the row's TextViews
 * in an Item tag, fills in the label for the mode and then the shared fields, and passes content
 * through dealContent to turn attachment and image markup into a picture placeholder.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可适用于文章草稿箱   和   @好友和回复列表
 */
public class DraftsAdapter extends FanBaseAdapter {
	
	Context	context;
	/**
	 * 12 gives list order with a fixed label and 13 gives reversed order with a derived label; any
	 * other value makes getItem return null and getView set no type label.
	 */
	int codeActivity = 0;

	public DraftsAdapter(Context context, List<Info> list,int code) {

		super(context, list);
		this.context = context;
		this.codeActivity = code;
	}

	@Override
	public int getCount() {
		return (list != null && list.size() != 0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
			// Mode 13 maps a position to list.size()-1-position, so with five items position 0
			// reads index 4; getView applies the same mapping.
			if(codeActivity == 12){
				return (list != null && list.size() != 0) ? list.get(position) : null;
			}else if(codeActivity == 13){
				/**
				 * @好友和回复的列表倒序显示
				 */
				return (list != null && list.size() != 0) ? list.get(list.size()-1-position) : null;
			}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item mItem = null ;
		// A recycled view without an Item tag is rebuilt, so the getTag cast below always finds a
		// holder.
		if(convertView == null || convertView . getTag() == null){
			mItem =  new Item();
				convertView = inflater.inflate(R.layout.drafts_adapter_layout, null);
				mItem.tv_draftsAdapter_type = (TextView) convertView.findViewById(R.id.tv_draftsAdapter_type);
				mItem.tv_draftsAdapter_time = (TextView) convertView.findViewById(R.id.tv_draftsAdapter_time);
				mItem.tv_draftsAdapter_title = (TextView) convertView.findViewById(R.id.tv_draftsAdapter_title);
				mItem.tv_draftsAdapter_content = (TextView) convertView.findViewById(R.id.tv_draftsAdapter_content);
				mItem.tv_draftsAdapter_divider = (TextView) convertView.findViewById(R.id.tv_draftsAdapter_divider);
				convertView.setTag(mItem);
		}
		
		mItem = (Item) convertView.getTag();
		
		if(list != null){
		switch (codeActivity) {
		case 12:
			info = list.get(position);
			if(info != null){
				/**
				 * 此处写死
				 */
				mItem.tv_draftsAdapter_type.setText(context.getString(R.string.article_list_title)); 
			}else{
				// A null record returns the view unchanged, so a recycled row keeps its previous
				// text.
				return convertView;
			}
			break;
		case 13:
			info = list.get(list.size()-1 - position);
			if(info!= null){	
				// The label is cleared first so a recycled row shows no stale label when no case
				// below matches, such as type thread with detail edit.
				mItem.tv_draftsAdapter_type.setText("");
				if("thread".equals(info.getType_())){
					if("issue".equals(info.getTypeDetail())){
						mItem.tv_draftsAdapter_type.setText(context.getString(R.string.at_friend_issue)); 
					}else if("reply".equals(info.getTypeDetail())){
						mItem.tv_draftsAdapter_type.setText(context.getString(R.string.at_friend_reply)); 
					}
				}else if("qaa".equals(info.getType_())){
					if("reply".equals(info.getTypeDetail())){
						mItem.tv_draftsAdapter_type.setText(context.getString(R.string.drafts_list_qaa_reply)); 
					}else if("edit".equals(info.getTypeDetail())){
						mItem.tv_draftsAdapter_type.setText(context.getString(R.string.drafts_list_qaa_reply)); 
					}
				}else{
					// Types other than thread and qaa show the raw detail string as the label.
					mItem.tv_draftsAdapter_type.setText(info.getTypeDetail()); 
				}
			}else{
				return convertView;
			}
			break;
		default:
			break;
		}
		
		if("".equals(info.getTitle()) || info.getTitle() == null){
			mItem.tv_draftsAdapter_title.setText(context.getString(R.string.drafts_me_no_title));
		}else{
			mItem.tv_draftsAdapter_title.setText(info.getTitle());
		}
		if("".equals(info.getDateline()) || info.getDateline() == null){
			mItem.tv_draftsAdapter_time.setText("---");   
		}else{
			// The dateline is parsed as a long and divided by 1000, e.g. 1500000000000 becomes
			// 1500000000; a non-numeric value throws NumberFormatException.
			mItem.tv_draftsAdapter_time.setText(ChangTime.FromNowTime(Long.valueOf(info.getDateline())/1000));
		}
		if("".equals(info.getContent()) || info.getContent() == null){
			mItem.tv_draftsAdapter_content.setVisibility(View.GONE);
		}else{
			// The preview is made visible again because a recycled view may have been hidden for
			// an earlier empty record.
			mItem.tv_draftsAdapter_content.setVisibility(View.VISIBLE);
			mItem.tv_draftsAdapter_content.setText(dealContent(info.getContent()));
		}
		}
		return convertView;
	}
	
	/**
	 * 处理草稿文字内容
	 * 1。如果只有图片，则仅显示[图片]
	 * 2。没有草稿内容，无字符显示
	 * 3。若有草稿内容，但没有[图片]，则只显示草稿内容
	 * 4。若有草稿内容，也有[图片]，则显示【图片】+草稿内容
	 */
	private String dealContent(String content) {
		// A marker is appended before replacing and stripped afterwards. The first replaceAll in
		// each loop rewrites every match at once, and existImgFlagResult records that markup was
		// found. For example, hello[attach]5[/attach] becomes hello followed by the picture
		// string.
		if(!"".equals(content) && content != null){
			String drafts_str = "" ;
			
			boolean existImgFlagResult = false ;
			Pattern patternImg = Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"); 
			Matcher matcherImg = patternImg.matcher(content);
			String add_str = new StringBuilder(content).append("[kkk]uuuuuuuuuuuuuuuuuuuuuu[/kkk]").toString();
			while(matcherImg.find()){
				existImgFlagResult = true ;
				int lengthImg1 = "[attach]".length() + matcherImg.group(1).length() + "[/attach]".length();
				if(lengthImg1 > add_str.length()){
					break;
				}
				add_str = add_str.replaceAll("\\[attach\\](.+?)\\[\\/attach\\]", context.getString(R.string.drafts_me_only_pic));
				if(lengthImg1 > add_str.length()){
					break;
				}
			}

			Pattern patternImg1 = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-aid\\=(.+?)\\|"); 
			Matcher matcherImg1 = patternImg1.matcher(add_str);
			while(matcherImg1.find()){
				existImgFlagResult = true ;
				int lengthImg = "|imgurl=-width=-height=-aid=|".length() + matcherImg1.group(1).length()
								+ matcherImg1.group(2).length()
								+ matcherImg1.group(3).length() + matcherImg1.group(4).length();
				if(lengthImg > add_str.length()){
					break;
				}
				add_str = add_str.replaceAll("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-aid\\=(.+?)\\|", context.getString(R.string.drafts_me_only_pic));
				if(lengthImg > add_str.length()){
					break;
				}
			}
			drafts_str = add_str.replaceAll("\\[kkk\\]uuuuuuuuuuuuuuuuuuuuuu\\[\\/kkk\\]", "");
			
			if(existImgFlagResult){
				// With literal [图片] and line breaks removed, an empty remainder means the draft
				// held only images, so the preview becomes a single picture string.
				String markStr =  drafts_str.replaceAll("\\[图片\\]", "").replaceAll("\n", "").replaceAll("\r", "");
				if("".equals(markStr) || markStr.length() == 0){
					drafts_str = context.getString(R.string.drafts_me_only_pic);
				}
			}
			return drafts_str;
		}
		return "";
	}
	
	class Item{
		TextView tv_draftsAdapter_type ;
		TextView tv_draftsAdapter_time ;
		TextView tv_draftsAdapter_title ;
		TextView tv_draftsAdapter_content ;
		TextView tv_draftsAdapter_divider ;
	}
	
}
